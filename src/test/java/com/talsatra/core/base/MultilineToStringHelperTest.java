/*
 * Checks the text MultilineToStringHelper produces: a title from the object's simple class name
 * and an opening bracket, one "name=value" line per field indented two spaces, then a closing
 * bracket. Iterables print as "name (n):" followed by one item per line, two spaces deeper. A
 * nested helper started at INDENT_INCREMENT lines up inside the outer one, and toString shows
 * every field added up to that call.
 */
package com.talsatra.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MultilineToStringHelperTest {

  static class Outer {
  }

  static class Inner {
  }

  @Test
  void printsIndentedFieldsAndNestedHelpers() {
    // Starting at INDENT_INCREMENT puts the inner field at four spaces and the inner bracket at
    // two, so the block fits when used as a value of the outer helper.
    String inner = MultilineToStringHelper.of(new Inner(), MultilineToStringHelper.INDENT_INCREMENT)
        .add("field", 1234)
        .toString();
    String outer = MultilineToStringHelper.of(new Outer())
        .add("inner", inner)
        .add("none", (Object) null)
        .toString();
    assertEquals("Outer[\n  inner=Inner[\n    field=1234\n  ]\n  none=null\n]", outer);
  }

  @Test
  void printsIterablesOneItemALine() {
    List<String> none = null;
    String s = MultilineToStringHelper.of(new Outer())
        .add("items", Arrays.asList("a", "b"))
        .add("empty", Collections.emptyList())
        .add("missing", none)
        .add("ids", Arrays.asList(1, 2), new ToStringFunction<Integer>() {
          @Override
          protected String doToString(Integer i) {
            return "#" + i;
          }
        })
        .toString();
    // An empty list prints inline as "[]" and a null list as "null", not as counted blocks; each
    // ids item goes through the given ToStringFunction.
    assertEquals(
        "Outer[\n  items (2):\n    a\n    b\n  empty=[]\n  missing=null\n  ids (2):\n    #1\n    #2\n]", s);
  }

  @Test
  void toStringCanBeCalledAgainAfterMoreFields() {
    MultilineToStringHelper helper = MultilineToStringHelper.of(new Outer()).add("a", 1);
    assertEquals("Outer[\n  a=1\n]", helper.toString());
    helper.add("b", 2);
    assertEquals("Outer[\n  a=1\n  b=2\n]", helper.toString());
  }

  @Test
  void titleIsTheSimpleNameOfNestedAndLocalClasses() {
    // A local class has a numbered '$' suffix in its binary name, yet the title comes out as just
    // "Local".
    class Local {
    }
    assertEquals("Local[\n]", MultilineToStringHelper.of(new Local()).toString());
    assertEquals("String[\n]", MultilineToStringHelper.of("x").toString());
  }

  @Test
  void nullNameIsRefused() {
    MultilineToStringHelper helper = MultilineToStringHelper.of(new Outer());
    // Both the plain and the iterable overload reject a null name, and the failed calls add no
    // line.
    assertThrows(NullPointerException.class, () -> helper.add(null, 1));
    assertThrows(NullPointerException.class, () -> helper.add(null, Arrays.asList(1)));
    assertEquals("Outer[\n]", helper.toString());
  }
}
