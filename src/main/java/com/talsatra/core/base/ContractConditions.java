package com.talsatra.core.base;

/**
 * Contract conditions base-class.  This class provides methods used for postconditions and
 * assumptions (the contract terminology for 'preconditions').
 */
class ContractConditions {
  protected static <T> T checkNull(T state, String message) throws NullPointerException {
    if (null == state) {
      throw nullPointerException(message);
    }
    return state;
  }

  protected static void checkState(boolean expression, String format, Object arg)
      throws IllegalStateException {
    if (!expression) {
      throw stateException(format, arg);
    }
  }

  protected static void checkState(boolean expression, String format, Object arg1, Object arg2)
      throws IllegalStateException {
    if (!expression) {
      throw stateException(format, arg1, arg2);
    }
  }

  protected static void checkState(
      boolean expression, String format, Object arg1, Object arg2, Object arg3)
      throws IllegalStateException {
    if (!expression) {
      throw stateException(format, arg1, arg2, arg3);
    }
  }

  protected static void checkState(boolean expression, String message)
      throws IllegalStateException {
    if (!expression) {
      // A message given alone is used verbatim, so any "%s" in it is left as is.
      throw new IllegalStateException(message);
    }
  }

  /**
   * The fixed-arity callers only build this varargs array and format the message once a check has
   * failed.
   */
  protected static IllegalStateException stateException(String format, Object... args) {
    return new IllegalStateException(format(format, args));
  }

  protected static <T> T checkNull(T state, String format, Object arg) throws NullPointerException {
    if (null == state) {
      throw nullPointerException(format, arg);
    }
    return state;
  }


  protected static <T> T checkNull(T state, String format, Object arg1, Object arg2)
      throws NullPointerException {
    if (null == state) {
      throw nullPointerException(format, arg1, arg2);
    }
    return state;
  }

  protected static <T> T checkNull(T state, String format, Object arg1, Object arg2, Object arg3)
      throws NullPointerException {
    if (null == state) {
      throw nullPointerException(format, arg1, arg2, arg3);
    }
    return state;
  }

  protected static NullPointerException nullPointerException(String format, Object... args) {
    return new NullPointerException(format(format, args));
  }

  private static String format(String format, Object... args) {
    // Splits around each "%s" and puts the arguments in order between the pieces, using
    // String.valueOf so a null argument prints "null". For example, "a=%s b=%s" with (1, 2) splits
    // into "a=", " b=" and "", giving "a=1 b=2". A positive limit keeps the trailing empty piece,
    // and a limit of one piece more than the arguments leaves any extra "%s" in the last piece.
    String[] split = format.split("%s", args.length + 1);
    StringBuilder msg = new StringBuilder();
    for (int i = 0; i < split.length - 1; i++) {
      msg.append(split[i]);
      msg.append(String.valueOf(args[i]));
    }
    msg.append(split[split.length - 1]);
    return msg.toString();
  }
}
