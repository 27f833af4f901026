package com.talsatra.core.base;

/**
 * A set of utility functions used for asserting known execution assumptions.
 */
public final class Assume extends ContractConditions {
  /**
   * Assumes {@code state} is not null, and throws a {@code NullPointerException} if the assumption
   * is wrong.
   */
  public static <T> T notNull(T state, String message) {
    // The message is used verbatim with no "%s" substitution. The argument is returned, so the
    // check can wrap an expression inline.
    return checkNull(state, message);
  }

  /**
   * Assumes {@code state} is not null, and throws a {@code NullPointerException} if the assumption
   * is wrong.
   */
  public static <T> T notNull(T state, String format, Object arg) {
    return checkNull(state, format, arg);
  }

  /**
   * Assumes {@code state} is not null, and throws a {@code NullPointerException} if the assumption
   * is wrong.
   */
  public static <T> T notNull(T state, String format, Object arg1, Object arg2) {
    return checkNull(state, format, arg1, arg2);
  }

  /**
   * Assumes {@code state} is not null, and throws a {@code NullPointerException} if the assumption
   * is wrong.
   */
  public static <T> T notNull(T state, String format, Object arg1, Object arg2, Object arg3) {
    return checkNull(state, format, arg1, arg2, arg3);
  }

  /**
   * Assumes {@code state} is not null, and throws a {@code NullPointerException} if the assumption
   * is wrong.
   */
  public static <T> T notNull(T state) {
    // Delegates with a fixed default message.
    return notNull(state, "Non-nullity assumption not met.");

  }

  /**
   * Assumption about the execution state, and throws an {@code IllegalStateException} if the
   * assumption is wrong.
   */
  public static void that(boolean expression, String message) {
    // The message is used verbatim; only the overloads that take arguments substitute "%s".
    checkState(expression, message);
  }

  /**
   * Assumption about the execution state, and throws an {@code IllegalStateException} if the
   * assumption is wrong.
   */
  public static void that(boolean expression, String format, Object arg) {
    checkState(expression, format, arg);
  }

  /**
   * Assumption about the execution state, and throws an {@code IllegalStateException} if the
   * assumption is wrong.
   */
  public static void that(boolean expression, String format, Object arg1, Object arg2) {
    checkState(expression, format, arg1, arg2);
  }

  /**
   * Assumption about the execution state, and throws an {@code IllegalStateException} if the
   * assumption is wrong.
   */
  public static void that(boolean expression, String format, Object arg1, Object arg2, Object arg3) {
    checkState(expression, format, arg1, arg2, arg3);
  }

  /**
   * Assumption about the execution state, and throws an {@code IllegalStateException} if the
   * assumption is wrong.
   */
  public static void that(boolean expression) {
    // Delegates with a fixed default message, still throwing IllegalStateException.
    that(expression, "Assumption about execution state not met.");
  }

}
