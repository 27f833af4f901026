/*
 * Checks that a new StackTrace prints a "stack trace" header whose first frame names the test
 * method that constructed it, so the trace records where it was made.
 */
package com.talsatra.core.base;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class StackTraceTest {

  @Test
  void capturesWhereItWasMade() {
    StringWriter out = new StringWriter();
    new StackTrace().printStackTrace(new PrintWriter(out, true));
    String trace = out.toString();
    assertTrue(trace.startsWith("stack trace" + System.lineSeparator()
        + "\tat " + StackTraceTest.class.getName() + ".capturesWhereItWasMade("), trace);
  }
}
