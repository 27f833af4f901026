/*
 * Checks the three shared ToStringFunction instances on a list and a map entry: objectToString
 * uses the object's own toString, identityToString gives the full class name, '@' and the identity
 * hash in hex, and identitySimpleClassNameToString does the same with the simple class name. All
 * three print null as "null".
 */
package com.talsatra.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.AbstractMap;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ToStringFunctionTest {

  @Test
  void toStringFunctionsAreNullSafe() {
    Object list = new ArrayList<String>();
    Object entry = new AbstractMap.SimpleEntry<>("k", "v");
    String listHash = Integer.toHexString(System.identityHashCode(list));

    assertEquals("k=v", ToStringFunction.objectToString().apply(entry));
    assertEquals("java.util.ArrayList@" + listHash, ToStringFunction.identityToString().apply(list));
    assertEquals("ArrayList@" + listHash,
        ToStringFunction.identitySimpleClassNameToString().apply(list));
    // SimpleEntry is nested in AbstractMap, so its simple name drops the enclosing class.
    assertEquals("SimpleEntry@" + Integer.toHexString(System.identityHashCode(entry)),
        ToStringFunction.identitySimpleClassNameToString().apply(entry));

    assertEquals("null", ToStringFunction.objectToString().apply(null));
    assertEquals("null", ToStringFunction.identityToString().apply(null));
    assertEquals("null", ToStringFunction.identitySimpleClassNameToString().apply(null));
  }
}
