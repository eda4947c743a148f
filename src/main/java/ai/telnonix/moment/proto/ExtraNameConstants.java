/*
 * Declares an interface that adds no members to the protobuf lite message-or-builder contract.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ExtraNameConstants extends
    MessageLiteOrBuilder {
}
