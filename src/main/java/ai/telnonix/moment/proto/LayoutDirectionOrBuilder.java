/*
 * Declares no members, so implementers only need what MessageLiteOrBuilder already requires.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LayoutDirectionOrBuilder extends MessageLiteOrBuilder {
}
