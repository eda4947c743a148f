/*
 * Declares no methods beyond MessageLiteOrBuilder, so it only gives this protobuf-lite message
 * view a distinct type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CashbackDetailHtmlOrBuilder extends MessageLiteOrBuilder {
}
