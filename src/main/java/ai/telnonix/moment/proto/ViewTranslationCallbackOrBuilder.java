/*
 * Extends MessageLiteOrBuilder without adding members, so it serves only as a distinct
 * protobuf-lite view type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ViewTranslationCallbackOrBuilder extends MessageLiteOrBuilder {
}
