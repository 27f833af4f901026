package com.talsatra.core.base;

/**
 * A set of utility functions used for asserting execution postconditions, or the final required
 * state of a system at the end of a successful execution. Any inputs, outputs, or internal-state of
 * an application can be checked as an ensured post-condition.
 */
public final class Postconditions extends ContractConditions {
  /**
   * Ensures that a {@code result} of any running code is not null.
   *
   * @throws NullPointerException the result did not meet the contract.
   */
  public static <T> T ensureNotNull(T result, String message) {
    // The message is used verbatim with no "%s" substitution. The checked value is returned so the
    // call can wrap a return expression.
    return checkNull(result, message);
  }

  /**
   * Ensures that a {@code result} of any running code is not null.
   *
   * @throws NullPointerException the result did not meet the contract.
   */
  public static <T> T ensureNotNull(T result, String format, Object arg) {
    // Each "%s" in the format is replaced by the argument, and only when the result is null.
    return checkNull(result, format, arg);
  }

  /**
   * Ensures that a {@code result} of any running code is not null.
   *
   * @throws NullPointerException the result did not meet the contract.
   */
  public static <T> T ensureNotNull(T result, String format, Object arg1, Object arg2) {
    return checkNull(result, format, arg1, arg2);
  }

  /**
   * Ensures that a {@code result} of any running code is not null.
   *
   * @throws NullPointerException the result did not meet the contract.
   */
  public static <T> T ensureNotNull(T result, String format, Object arg1, Object arg2, Object arg3) {
    return checkNull(result, format, arg1, arg2, arg3);
  }

  /**
   * Ensures that a {@code result} of any running code is not null.
   *
   * @throws NullPointerException the result did not meet the contract.
   */
  public static <T> T ensureNotNull(T result) {
    // Delegates with a fixed default message and throws NullPointerException when the result is
    // null.
    return ensureNotNull(result, "Invalid [null] result returned.");
  }

  /**
   * Assesses a boolean condition, throwing an exception if false. This can be used to ensure any
   * other facet of a system is in a required state upon successful execution.
   */
  public static void ensure(boolean expression, String format, Object arg1, Object arg2, Object arg3) {
    // A false expression throws IllegalStateException with each "%s" replaced by arg1, arg2 and
    // arg3 in order.
    checkState(expression, format, arg1, arg2, arg3);
  }

  /**
   * Assesses a boolean condition, throwing an exception if false. This can be used to ensure any
   * other facet of a system is in a required state upon successful execution.
   */
  public static void ensure(boolean expression, String format, Object arg1, Object arg2) {
    checkState(expression, format, arg1, arg2);
  }

  /**
   * Assesses a boolean condition, throwing an exception if false. This can be used to ensure any
   * other facet of a system is in a required state upon successful execution.
   */
  public static void ensure(boolean expression, String format, Object arg) {
    checkState(expression, format, arg);
  }

  /**
   * Assesses a boolean condition, throwing an exception if false. This can be used to ensure any
   * other facet of a system is in a required state upon successful execution.
   */
  public static void ensure(boolean expression, String message) {
    // The message is used verbatim, and a false expression throws IllegalStateException.
    checkState(expression, message);
  }

  /**
   * Assesses a boolean condition, throwing an exception if false. This can be used to ensure any
   * other facet of a system is in a required state upon successful execution.
   */
  public static void ensure(boolean expression) {
    // Delegates with a fixed default message, throwing IllegalStateException when the expression
    // is false.
    ensure(expression, "Result did not meet postconditions contract.");
  }
}
