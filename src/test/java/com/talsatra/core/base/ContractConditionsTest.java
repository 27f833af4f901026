/*
 * Fixes the exception type and message of the Assume and Postconditions checks: the null checks
 * throw NullPointerException and the state checks IllegalStateException, and ensureNotNull and
 * notNull hand back their argument when it is non-null. Templates are filled with one argument per
 * %s in order, unfilled %s stay literal, surplus arguments are dropped, a template with no
 * arguments is kept as written, and calls without a message use fixed default texts.
 */
package com.talsatra.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ContractConditionsTest {

  @Test
  void assumeChecksNullityAndState() {
    Object value = new Object();
    // A passing check returns the very same instance, which assertSame checks by reference.
    assertSame(value, Assume.notNull(value, "unused %s", 1));
    Assume.that(true, "unused");

    NullPointerException npe =
        assertThrows(NullPointerException.class, () -> Assume.notNull(null, "id %s of %s", 7, "user"));
    assertEquals("id 7 of user", npe.getMessage());
    IllegalStateException ise =
        assertThrows(IllegalStateException.class, () -> Assume.that(false, "%s>%s>%s", 3, 2, 1));
    assertEquals("3>2>1", ise.getMessage());
  }

  @Test
  void postconditionsCheckNullityAndState() {
    assertEquals("ok", Postconditions.ensureNotNull("ok", "unused"));
    Postconditions.ensure(true);

    NullPointerException npe = assertThrows(NullPointerException.class,
        () -> Postconditions.ensureNotNull(null, "%s and %s", "a", "b"));
    assertEquals("a and b", npe.getMessage());
    IllegalStateException ise =
        assertThrows(IllegalStateException.class, () -> Postconditions.ensure(false, "got %s", 5));
    assertEquals("got 5", ise.getMessage());
  }

  @Test
  void messageAloneIsVerbatimAndNullArgumentsPrintNull() {
    // With no arguments the template is not formatted, so "100%s" stays as written.
    assertEquals("100%s sure", assertThrows(IllegalStateException.class,
        () -> Assume.that(false, "100%s sure")).getMessage());
    assertEquals("100%s sure", assertThrows(NullPointerException.class,
        () -> Postconditions.ensureNotNull(null, "100%s sure")).getMessage());
    // The cast passes null as a single argument rather than as a null varargs array, and it prints
    // as "null".
    assertEquals("x=null", assertThrows(NullPointerException.class,
        () -> Assume.notNull(null, "x=%s", (Object) null)).getMessage());
  }

  @Test
  void extraPlaceholdersStayAndExtraArgumentsAreDropped() {
    // One argument fills only the first %s; the other two placeholders remain literal.
    assertEquals("x=1 y=%s z=%s", assertThrows(NullPointerException.class,
        () -> Assume.notNull(null, "x=%s y=%s z=%s", 1)).getMessage());
    assertEquals("a=1 b=%s", assertThrows(IllegalStateException.class,
        () -> Postconditions.ensure(false, "a=%s b=%s", 1)).getMessage());
    // Arguments 2 and 3 have no placeholder and are left out of the message.
    assertEquals("a=1", assertThrows(IllegalStateException.class,
        () -> Assume.that(false, "a=%s", 1, 2, 3)).getMessage());
  }

  @Test
  void defaultMessages() {
    // Each of the four checks has its own default text when no message is given.
    assertEquals("Non-nullity assumption not met.",
        assertThrows(NullPointerException.class, () -> Assume.notNull(null)).getMessage());
    assertEquals("Assumption about execution state not met.",
        assertThrows(IllegalStateException.class, () -> Assume.that(false)).getMessage());
    assertEquals("Invalid [null] result returned.",
        assertThrows(NullPointerException.class, () -> Postconditions.ensureNotNull(null)).getMessage());
    assertEquals("Result did not meet postconditions contract.",
        assertThrows(IllegalStateException.class, () -> Postconditions.ensure(false)).getMessage());
  }
}
