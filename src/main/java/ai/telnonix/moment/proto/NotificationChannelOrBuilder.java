/*
 * Empty read-only view type, inheriting only protobuf-lite's MessageLiteOrBuilder methods.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NotificationChannelOrBuilder extends
    MessageLiteOrBuilder {
}
