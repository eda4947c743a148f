/*
 * Static helpers that forward each holder and reference-count operation (copy, duplicate, replace,
 * retain, retainedDuplicate, touch) to the given StompFrame and return its result typed as one of
 * the frame's supertypes: ByteBufHolder, LastStompContentSubframe, StompContentSubframe or
 * ReferenceCounted. Nothing is computed here. Each method is a single call, so any effect on the
 * content buffer or on reference counts is whatever StompFrame's own method does. The Holder,
 * Last, Content and Ref families differ only in their declared return type. That lets code
 * implementing one of those interfaces hand back the frame's result without a cast.
 */
package io.netty.handler.codec.stomp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufHolder;
import io.netty.util.ReferenceCounted;

public final class StompFrameDefaults {


    /**
     * copy gives a frame with its own content bytes, so changes to one frame's buffer do not show
     * in the other.
     */
    public static ByteBufHolder copyHolder(StompFrame frame) {
        return frame.copy();
    }

    public static LastStompContentSubframe copyLast(StompFrame frame) {
        return frame.copy();
    }

    public static StompContentSubframe copyContent(StompFrame frame) {
        return frame.copy();
    }

    /**
     * duplicate shares the content bytes but keeps separate reader and writer indexes, and does
     * not change the reference count.
     */
    public static ByteBufHolder duplicateHolder(StompFrame frame) {
        return frame.duplicate();
    }

    public static LastStompContentSubframe duplicateLast(StompFrame frame) {
        return frame.duplicate();
    }

    public static StompContentSubframe duplicateContent(StompFrame frame) {
        return frame.duplicate();
    }

    /**
     * The returned frame holds the given content buffer in place of the current one.
     */
    public static ByteBufHolder replaceHolder(StompFrame frame, ByteBuf content) {
        return frame.replace(content);
    }

    public static LastStompContentSubframe replaceLast(StompFrame frame, ByteBuf content) {
        return frame.replace(content);
    }

    public static StompContentSubframe replaceContent(StompFrame frame, ByteBuf content) {
        return frame.replace(content);
    }

    /**
     * retain raises the frame's reference count by one, or by increment in the two-argument
     * overloads, and each raise needs a matching release.
     */
    public static ByteBufHolder retainHolder(StompFrame frame) {
        return frame.retain();
    }

    public static ByteBufHolder retainHolder(StompFrame frame, int increment) {
        return frame.retain(increment);
    }

    public static LastStompContentSubframe retainLast(StompFrame frame) {
        return frame.retain();
    }

    public static LastStompContentSubframe retainLast(StompFrame frame, int increment) {
        return frame.retain(increment);
    }

    public static StompContentSubframe retainContent(StompFrame frame) {
        return frame.retain();
    }

    public static StompContentSubframe retainContent(StompFrame frame, int increment) {
        return frame.retain(increment);
    }

    public static ReferenceCounted retainRef(StompFrame frame) {
        return frame.retain();
    }

    public static ReferenceCounted retainRef(StompFrame frame, int increment) {
        return frame.retain(increment);
    }

    /**
     * retainedDuplicate shares the content like duplicate but also raises the count, so the
     * returned holder must be released on its own.
     */
    public static ByteBufHolder retainedDuplicateHolder(StompFrame frame) {
        return frame.retainedDuplicate();
    }

    public static LastStompContentSubframe retainedDuplicateLast(StompFrame frame) {
        return frame.retainedDuplicate();
    }

    public static StompContentSubframe retainedDuplicateContent(StompFrame frame) {
        return frame.retainedDuplicate();
    }

    /**
     * touch records the current access point for Netty's leak detection, and the hint overloads
     * attach the given object to that record.
     */
    public static ByteBufHolder touchHolder(StompFrame frame) {
        return frame.touch();
    }

    public static ByteBufHolder touchHolder(StompFrame frame, Object hint) {
        return frame.touch(hint);
    }

    public static LastStompContentSubframe touchLast(StompFrame frame) {
        return frame.touch();
    }

    public static LastStompContentSubframe touchLast(StompFrame frame, Object hint) {
        return frame.touch(hint);
    }

    public static StompContentSubframe touchContent(StompFrame frame) {
        return frame.touch();
    }

    public static StompContentSubframe touchContent(StompFrame frame, Object hint) {
        return frame.touch(hint);
    }

    public static ReferenceCounted touchRef(StompFrame frame) {
        return frame.touch();
    }

    public static ReferenceCounted touchRef(StompFrame frame, Object hint) {
        return frame.touch(hint);
    }
}
