package com.talsatra.core.base;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Ticker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

/**
 * A wrapper function that times the {@link #apply(Object)} method on the wrapped function.
 * <p>
 * This function is thread safe as long as the delegate function is also thread-safe.
 * </p>
 */
@GwtCompatible
public class TimedFunction<F, T> implements Function<F, T> {
  private TimedFunction(Function<F, T> f) {
    this.f = f;
  }

  /**
   * Returns a wrapped function that times the {@link #apply(Object)} method on the given function,
   * {@code f}.
   * <p>
   * This uses the system ticker.
   * </p>
   */
  public static <F, T> TimedFunction<F, T> timed(Function<F, T> f) {
    return timed(f, true);
  }

  /**
   * Returns a wrapped function that times the {@link #apply(Object)} method on the given function,
   * {@code f}. If apply should be timed is configured by {@code timingEnabled}.
   * <p>
   * This uses the system ticker.
   * </p>
   */
  public static <F, T> TimedFunction<F, T> timed(Function<F, T> f, boolean timingEnabled) {
    if (timingEnabled) {
      return new TimedFunction<>(f);
    }
    // The returned object still has type TimedFunction, so callers can keep calling
    // getTotalMillis(), which reports 0.
    return new NoTimingTimedFunction<>(f);
  }

  protected final Function<F, T> f;
  private final AtomicLong totalExecutionTimeMs = new AtomicLong();

  @Override
  public T apply(@Nullable F input) {
    // The ticker reads nanoseconds. If f.apply throws, nothing is added to the total.
    long start = Ticker.systemTicker().read();
    T value = f.apply(input);
    long end = Ticker.systemTicker().read();
    // Each call is truncated to whole milliseconds before it is summed. For example, three calls
    // of 0.9 ms each add 0 to the total.
    long elapsedMs = TimeUnit.NANOSECONDS.toMillis(end - start);
    // The atomic add keeps concurrent calls from losing each other's time.
    totalExecutionTimeMs.addAndGet(elapsedMs);
    return value;
  }

  /**
   * Returns the total number of milliseconds spend in the wrapped {@link #apply(Object)} method.
   */
  public long getTotalMillis() {
    return totalExecutionTimeMs.get();
  }

  /**
   * A version of {@link TimedFunction} that just delegates to the wrapped function without timing
   * execution.
   */
  private static class NoTimingTimedFunction<F, T> extends TimedFunction<F, T> {
    private NoTimingTimedFunction(Function<F, T> f) {
      super(f);
    }

    @Override
    public T apply(@Nullable F input) {
      return f.apply(input);
    }

    @Override
    public long getTotalMillis() {
      // Always 0, because this variant never measures anything.
      return 0;
    }
  }
}
