/*
 * Marker interface over the lite protobuf message-or-builder contract, adding no accessors.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AccessOrBuilder extends MessageLiteOrBuilder {
}
