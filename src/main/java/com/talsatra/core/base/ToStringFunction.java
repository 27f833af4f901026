package com.talsatra.core.base;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;

/**
 * An extension to Guava's {@link Function} that simply appends the logic for defensive nullity
 * checking, and functional object toString implementations to the {@code toString()} method
 * instead of directly invoking it on the argument. This allows a full semantic match to
 * {@link Object#toString()} while adding functionality.
 */
@GwtCompatible
public abstract class ToStringFunction<T> implements Function<T, String> {
  @Override
  public String apply(T t) {
    // Null is handled here, so doToString only receives non-null values when called through apply.
    return t == null ? "null" : doToString(t);
  }

  /**
   * Subclasses should implement this method, and return the {@code toString()} for their object.
   */
  protected abstract String doToString(T t);

  public static <T> ToStringFunction<T> objectToString() {
    // One shared instance serves every T. The cast is unchecked, but the instance accepts any
    // Object.
    return (ToStringFunction<T>) ObjectToString.INSTANCE;
  }

  private static final class ObjectToString extends ToStringFunction<Object> {
    static final ObjectToString INSTANCE = new ObjectToString();
    @Override
    protected String doToString(Object t) {
      return t.toString();
    }
  }

  public static <T> ToStringFunction<T> identityToString() {
    return (ToStringFunction<T>) IdentityToString.INSTANCE;
  }

  private static final class IdentityToString extends ToStringFunction<Object> {
    static final IdentityToString INSTANCE = new IdentityToString();

    @Override
    protected String doToString(Object o) {
      // This matches the form of the default Object.toString(), with the identity hash even where
      // a class overrides hashCode.
      return o == null
          ? "null"
          :
          o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }
  }

  public static <T> ToStringFunction<T> identitySimpleClassNameToString() {
    return (ToStringFunction<T>) IdentitySimpleClassNameToString.INSTANCE;
  }

  private static final class IdentitySimpleClassNameToString extends ToStringFunction<Object> {
    static final IdentitySimpleClassNameToString INSTANCE = new IdentitySimpleClassNameToString();

    @Override
    protected String doToString(Object o) {
      // Same form as identityToString, but it uses the simple class name instead of the fully
      // qualified one.
      return o == null
          ? "null"
          : Classes.simpleName(o.getClass()) + "@"
              + Integer.toHexString(System.identityHashCode(o));
    }
  }
}
