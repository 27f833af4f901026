package com.talsatra.core.base;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

/**
 * Helper functions that can be used to create helpful multiline
 * {@link Object#toString()} methods without having to write that code yourself. This can make the
 * code easier to write, as well as make sure that your {@code toString()} methods are consistent.
 *
 * <p>
 * This is similar to {@link com.google.common.base.MoreObjects.ToStringHelper} except for the
 * formatting of the {@code toString()} result. The {@code toString()} of
 * {@link com.google.common.base.MoreObjects.ToStringHelper} is intended for a one-line output,
 * whereas this instead allows for multiline, indented output.
 * <p>
 * Example:
 *
 * <pre>
 * MultilineToStringHelper helper = MultilineToStringHelper.of(this);
 * for (Integer field : myFields) {
 *   helper.add("field", field);
 * }
 * return helper.toString();
 * </pre>
 *
 * This creates strings like the following:
 *
 * <pre>
 * MyObject[
 *   field=1234
 *   field=5678
 * ]
 * </pre>
 *
 * Or, for nested helpers:
 *
 * <pre>
 * OuterObject[
 *   inner=MyObject[
 *     field=1234
 *     field=5678
 *   ]
 * ]
 * </pre>
 *
 * Each toString method should take in a pre-determined "currentIndent" parameter that determines
 * how many spaces will be prepended to each line. The outermost class being printed should pass in
 * zero. Nested classes should pass in "zero plus
 * {@link MultilineToStringHelper#INDENT_INCREMENT}".
 *
 * @see com.google.common.base.MoreObjects.ToStringHelper
 */
@GwtCompatible
public class MultilineToStringHelper {
  /**
   * The number of spaces by which each nested level is indented.
   */
  public static final int INDENT_INCREMENT = 2;

  private final int indentIncrement;
  private final String newlineAndIndent;
  private final String fieldNewlineAndIndent;

  private final StringBuilder sb;

  private MultilineToStringHelper(String title, int currentIndent, int indentIncrement) {
    this.indentIncrement = indentIncrement;
    // Precomputes both separators. For example, with currentIndent 2 and indentIncrement 2, the
    // closing line uses "\n" plus 2 spaces and each field uses "\n" plus 4 spaces.
    newlineAndIndent = "\n" + Strings.repeat(" ", currentIndent);
    fieldNewlineAndIndent = "\n" + Strings.repeat(" ", currentIndent + indentIncrement);

    // The buffer always starts with the title and '[', and fields are appended after it.
    // toString() adds the closing line only temporarily.
    sb = new StringBuilder(32).append(title).append('[');
  }

  /**
   * Returns a MultilineToStringHelper for the given object, with no indentation of the outermost
   * level, and where each added field is printed on its own line.
   *
   * @param o the object whose name should be used as the value's "type"
   */
  public static MultilineToStringHelper of(Object o) {
    return of(o, 0);
  }

  /**
   * Returns a MultilineToStringHelper for the given object, with the provided currentIndent level
   * specified (for how much to indent all subsequent lines), and where each added field is printed
   * on its own line.
   *
   * @param o the object whose name should be used as the value's "type"
   * @param currentIndent the number of spaces to indent by. This should be zero for the outermost
   *        object
   */
  public static MultilineToStringHelper of(Object o, int currentIndent) {
    // A null o throws NullPointerException from getClass().
    return new MultilineToStringHelper(
        Classes.simpleName(o.getClass()), currentIndent, INDENT_INCREMENT);
  }

  /**
   * Adds a name/value pair to the formatted output in {@code name=value} format.
   *
   * Identical to {@link com.google.common.base.MoreObjects.ToStringHelper#add(String, Object)} for
   * purpose of simplicity.
   */
  public MultilineToStringHelper add(String name, Object value) {
    return add(name, value, ToStringFunction.objectToString());
  }

  /**
   * Adds a name and the items of {@code value} to the formatted output, each item on its own
   * line.
   */
  public <T> MultilineToStringHelper add(String name, Iterable<T> value) {
    return this.<T>add(name, value, ToStringFunction.<T>objectToString());
  }

  /**
   * Adds a name/value pair to the formatted output in {@code name=value} format, using
   * {@code toStringFunction} to format the value.
   */
  public <T> MultilineToStringHelper add(String name, T value, ToStringFunction<T> toStringFunction) {
    Preconditions.checkNotNull(name);
    // The value is passed through toStringFunction, so with the default function a null value
    // prints "null".
    appendFieldNewlineAndIndent().append(name).append('=').append(toStringFunction.apply(value));
    return this;
  }

  /**
   * Adds a name and the items of {@code value} to the formatted output, each item on its own
   * line, using {@code toStringFunction} to format the items.
   */
  public <T> MultilineToStringHelper add(
      String name, Iterable<T> value, ToStringFunction<T> toStringFunction) {
    // A null name throws NullPointerException before anything is appended.
    Preconditions.checkNotNull(name);
    appendFieldNewlineAndIndent().append(name);
    if (value == null) {
      sb.append("=null");
    } else {
      // The iterable is walked twice, once here to count and again by the Joiner. It must
      // therefore yield the same items both times, or the printed count will not match the list.
      int size = Iterables.size(value);
      if (size == 0) {
        sb.append("=[]");
      } else {
        // For example, items a and b at currentIndent 0 produce "\n  name (2):\n    a\n    b",
        // with items indented one step deeper than fields.
        sb.append(" (").append(size).append("):");
        String newlineAndItemIndent = fieldNewlineAndIndent + Strings.repeat(" ", indentIncrement);
        sb.append(newlineAndItemIndent);
        Joiner.on(newlineAndItemIndent).appendTo(sb, Iterables.transform(value, toStringFunction));
      }
    }
    return this;
  }

  /**
   * Returns the added properties formatted as follows:
   *
   * <pre>
   * MyObject[
   *   field=1234
   *   field=5678
   * ]
   * </pre>
   * <p>
   * After calling this method, you can keep adding more properties to later call toString() again
   * and get more properties.
   *
   * <p>
   * The closing bracket is temporarily appended to the internal buffer, but that internal buffer
   * will be reset to the state before this function was invoked when the function returns.
   */
  @Override
  public String toString() {
    try {
      // The ']' must stay last, because the finally block strips exactly newlineAndIndent plus one
      // character.
      return sb.append(newlineAndIndent).append(']').toString();
    } finally {
      // Reset the buffer so that more properties can be added and toString() can be
      // called again.
      sb.setLength(sb.length() - newlineAndIndent.length() - 1);
    }
  }

  /**
   * Appends a newline followed by the indentation used for fields.
   */
  private StringBuilder appendFieldNewlineAndIndent() {
    return sb.append(fieldNewlineAndIndent);
  }
}
