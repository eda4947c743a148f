/*
 * Declares no accessors; carries only what MessageLiteOrBuilder provides in protobuf-lite.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FocusableItemOrBuilder extends
    MessageLiteOrBuilder {
}
