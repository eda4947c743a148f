/*
 * Adds no accessors; its whole contract comes from protobuf-lite's MessageLiteOrBuilder.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NonConfigurationStateOrBuilder extends
    MessageLiteOrBuilder {
}
