/*
 * Checks that TimedFunction returns the wrapped function's results unchanged while adding up the
 * time each call takes, and that the variant built with false keeps no time.
 */
package com.talsatra.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Function;

import org.junit.jupiter.api.Test;

class TimedFunctionTest {

  private static final Function<Integer, Integer> SLOW_DOUBLE = input -> {
    try {
      Thread.sleep(input);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
    return input * 2;
  };

  @Test
  void sumsWholeMillisecondsOfEachCall() {
    TimedFunction<Integer, Integer> timed = TimedFunction.timed(SLOW_DOUBLE);
    assertEquals(0, timed.getTotalMillis());
    assertEquals(20, (int) timed.apply(10));
    assertEquals(40, (int) timed.apply(20));
    long total = timed.getTotalMillis();
    // The 10 ms and 20 ms sleeps add up to at least 30; the loose upper bound leaves room for
    // scheduler delay.
    assertTrue(total >= 30 && total < 1000, "total was " + total);
  }

  @Test
  void untimedVariantReportsZero() {
    // The false flag turns timing off, so the total stays 0 even after a 10 ms call.
    TimedFunction<Integer, Integer> untimed = TimedFunction.timed(SLOW_DOUBLE, false);
    assertEquals(20, (int) untimed.apply(10));
    assertEquals(0, untimed.getTotalMillis());
  }
}
