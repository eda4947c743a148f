/*
 * Read accessors shared by the cashback trigger message and its builder: an event and an optional
 * duration.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CashbackTransactionTriggerOrBuilder extends MessageLiteOrBuilder {

    Duration getDuration();

    CashbackTriggerEvent getEvent();

    int getEventValue();

    boolean hasDuration();
}
