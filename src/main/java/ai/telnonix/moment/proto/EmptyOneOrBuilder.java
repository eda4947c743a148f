/*
 * Empty marker type; EmptyMessageOne and its builder both implement it.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyOneOrBuilder extends
        MessageLiteOrBuilder {
}
