/*
 * Empty marker type; EmptyMessageThree and its builder both implement it.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CustomOrBuilder extends
        MessageLiteOrBuilder {
}
