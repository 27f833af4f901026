package com.talsatra.core.base;

import com.google.common.annotations.GwtCompatible;

/**
 * A throwable used only to capture and store a stack trace.
 */
@GwtCompatible
public final class StackTrace extends Throwable {
  // fixed text so that toString() does not build a description from the class name and message
  @Override
  public String toString() {
    // printStackTrace() writes this line first, then the captured frames.
    return "stack trace";
  }
}
