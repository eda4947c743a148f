/*
 * Static helpers that each take a StompContentSubframe and call the same-named method on it,
 * returning the result typed as ByteBufHolder or ReferenceCounted. Nothing is stored here; any
 * effect, such as a reference-count change from retain, comes from the subframe's own method.
 */
package io.netty.handler.codec.stomp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufHolder;
import io.netty.util.ReferenceCounted;

public final class StompContentSubframe$_CC {
  public static ByteBufHolder $default$replace(StompContentSubframe m, ByteBuf content) {
    return m.replace(content);
  }

  public static ByteBufHolder $default$copy(StompContentSubframe m) {
    return m.copy();
  }

  public static ByteBufHolder $default$duplicate(StompContentSubframe m) {
    return m.duplicate();
  }

  public static ByteBufHolder $default$retainedDuplicate(StompContentSubframe subframe) {
    return subframe.retainedDuplicate();
  }

  public static ByteBufHolder $default$retain(StompContentSubframe subframe) {
    return subframe.retain();
  }

  public static ByteBufHolder $default$touch(StompContentSubframe subframe) {
    return subframe.touch();
  }

  /**
   * Java cannot overload on return type alone, so this ReferenceCounted-typed twin of the
   * no-argument retain carries the _2 suffix.
   */
  public static ReferenceCounted $default$retain_2(StompContentSubframe subframe) {
    return subframe.retain();
  }

  /**
   * increment is passed through unchecked, so any rule on its range is up to the subframe's
   * retain.
   */
  public static ReferenceCounted $default$retain_3(StompContentSubframe subframe, int increment) {
    return subframe.retain(increment);
  }

  public static ReferenceCounted $default$touch_2(StompContentSubframe subframe) {
    return subframe.touch();
  }

  public static ReferenceCounted $default$touch_3(StompContentSubframe subframe, Object hint) {
    return subframe.touch(hint);
  }

  public static ByteBufHolder $default$touch(StompContentSubframe subframe, Object hint) {
    return subframe.touch(hint);
  }

  /**
   * Forwards the same call as retain_3, typed as ByteBufHolder instead.
   */
  public static ByteBufHolder $default$retain(StompContentSubframe subframe, int increment) {
    return subframe.retain(increment);
  }
}
