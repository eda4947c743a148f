/*
 * Adds no accessors to MessageLiteOrBuilder and serves only as a distinct protobuf-lite view type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ErrorOrBuilder extends MessageLiteOrBuilder {
}
