package com.talsatra.core.base;

import com.google.common.annotations.GwtCompatible;

/**
 * Static utility functions for working with {@link Class} objects.
 */
@GwtCompatible
public final class Classes {

  /**
   * Private, so this static utility class is never instantiated.
   */
  private Classes() {
  }

  /**
   * Keeps only the text after the last '$', or after the last '.' if there is no '$'. For example,
   * "a.b.Outer$Inner" gives "Inner", "a.b.Outer$1Inner" becomes "a.b.Outer$Inner" and gives
   * "Inner", and "a.b.Top" gives "Top".
   */
  public static String simpleName(Class<?> clazz) {
    String name = clazz.getName();

    // the nth anonymous class has a class name ending in "Outer$n"
    // and local inner classes have names ending in "Outer$1Inner"
    name = name.replaceAll("\\$[0-9]+", "\\$");

    // we want the name of the inner class all by its lonesome
    int start = name.lastIndexOf('$');

    // if this isn't an inner class, just find the start of the
    // top level class name.
    if (start == -1) {
      start = name.lastIndexOf('.');
    }
    return name.substring(start + 1);
  }
}
