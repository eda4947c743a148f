/*
 * Declares nothing beyond MessageLiteOrBuilder, so it imposes no requirements on implementers
 * beyond that interface.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SizeOrBuilder extends MessageLiteOrBuilder {
}
