/*
 * Extends MessageLiteOrBuilder with no extra methods, serving only as a named protobuf-lite view
 * type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ShouldUpRecreateTaskOrBuilder extends MessageLiteOrBuilder {
}
