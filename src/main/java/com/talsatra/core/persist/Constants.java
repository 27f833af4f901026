package com.talsatra.core.persist;

/**
 * Shared restrictions or other facts that are shared by the persistence interfaces
 */
public final class Constants {

  /**
   * Private, so this holder of constants is never instantiated.
   */
  private Constants() {
    // unused
  }

  /**
   * Maximum length of a column holding a UUID.
   */
  public static final int COL_MAXLEN_UUID = 255;

  /**
   * Maximum length of strings intended to be query parameters, small enough to be easily indexable.
   */
  public static final int COL_MAXLEN_INDEXABLE = 255;

  /**
   * Maximum number of characters in a non-CLOB or non-TEXT field.
   *
   * UUIDs or indexable fields are smaller than this limit.
   */
  public static final int COL_MAXLEN_MAX_NON_CLOB = 4000;


  /**
   * The global maximum size that an expression in the database should be.
   */
  public static final int COL_MAXLEN_EXPRESSION=32768;

  /**
   * The global maximum size that an expression generated as part of management UI code
   * should be.
   */
  public static final int COL_MAXLEN_GENERATED_EXPRESSION = 64*1024;

  /**
   * Same value as COL_MAXLEN_MAX_NON_CLOB but a separate literal, so changing one leaves the other
   * unchanged.
   */
  public static final int USER_ENTERED_EXPRESSION_MAXLEN = 4000;

}
