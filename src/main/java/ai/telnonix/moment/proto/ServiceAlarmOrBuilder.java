/*
 * No members of its own; implementers satisfy only MessageLiteOrBuilder.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ServiceAlarmOrBuilder extends
    MessageLiteOrBuilder {
}
