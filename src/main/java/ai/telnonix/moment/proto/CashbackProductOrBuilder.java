/*
 * Read-only accessors shared by the product message and its Builder, so code can read either one.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CashbackProductOrBuilder
extends MessageLiteOrBuilder {
    public CashbackCommission getCommission();

    public CashbackCommissionType getCommissionType();

    /**
     * Returns the raw stored number, even when getCommissionType reports UNRECOGNIZED for it.
     */
    public int getCommissionTypeValue();

    public long getEndDateTimestampMillis();

    public CashbackPlatforms getPlatforms();

    public int getPlatformsValue();

    public long getStartDateTimestampMillis();

    public String getTarget();

    public ByteString getTargetBytes();

    public CashbackTransactionTrigger getTransactionConfirmed();

    public CashbackTransactionTrigger getTransactionCreated();

    /**
     * Unset message fields read as default instances, never null, so this tells unset from empty.
     */
    public boolean hasCommission();

    public boolean hasTransactionConfirmed();

    public boolean hasTransactionCreated();
}
