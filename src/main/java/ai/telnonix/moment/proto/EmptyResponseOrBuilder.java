/*
 * Empty, like the field-less EmptyResponse message; both EmptyResponse and its Builder implement
 * it.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyResponseOrBuilder extends MessageLiteOrBuilder {
}
