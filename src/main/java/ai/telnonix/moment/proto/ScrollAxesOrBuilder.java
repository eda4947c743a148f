/*
 * Read-only protobuf-lite view exposing nothing beyond MessageLiteOrBuilder's inherited methods.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ScrollAxesOrBuilder extends
    MessageLiteOrBuilder {
}
