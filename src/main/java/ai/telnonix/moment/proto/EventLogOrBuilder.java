package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no getters, so DeviceEvent's fields cannot be read through this interface.
 */
public interface EventLogOrBuilder extends
        MessageLiteOrBuilder {
}
