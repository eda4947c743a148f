/*
 * Declares no accessors of its own; ActivityEvent and its Builder both implement it as their
 * shared read-only view type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ActivityEventOrBuilder extends MessageLiteOrBuilder {
}
