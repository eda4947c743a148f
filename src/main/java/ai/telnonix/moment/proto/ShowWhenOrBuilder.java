/*
 * Adds no methods; it only gives this protobuf-lite message view its own type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ShowWhenOrBuilder extends MessageLiteOrBuilder {
}
