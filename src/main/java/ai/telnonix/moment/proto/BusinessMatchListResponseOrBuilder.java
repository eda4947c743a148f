/*
 * Adds nothing to MessageLiteOrBuilder; BusinessMatchListResponse and its Builder both implement
 * it as a common read-only type.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BusinessMatchListResponseOrBuilder extends MessageLiteOrBuilder {
}
