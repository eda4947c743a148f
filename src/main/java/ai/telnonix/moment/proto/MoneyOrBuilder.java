/*
 * Empty marker type; Money and its builder both implement it.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MoneyOrBuilder extends
        MessageLiteOrBuilder {
}
