package ai.telnonix.moment.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CashbackProduct
extends GeneratedMessageLite<CashbackProduct, CashbackProduct.Builder>
implements CashbackProductOrBuilder {
    public static final int COMMISSION_FIELD_NUMBER = 5;
    public static final int COMMISSION_TYPE_FIELD_NUMBER = 4;
    private static final CashbackProduct DEFAULT_INSTANCE;
    public static final int END_DATE_TIMESTAMP_MILLIS_FIELD_NUMBER = 3;
    private static volatile Parser<CashbackProduct> PARSER;
    public static final int PLATFORMS_FIELD_NUMBER = 6;
    public static final int START_DATE_TIMESTAMP_MILLIS_FIELD_NUMBER = 2;
    public static final int TARGET_FIELD_NUMBER = 1;
    public static final int TRANSACTION_CONFIRMED_FIELD_NUMBER = 8;
    public static final int TRANSACTION_CREATED_FIELD_NUMBER = 7;
    private int commissionType_;
    private CashbackCommission commission_;
    private long endDateTimestampMillis_;
    private int platforms_;
    private long startDateTimestampMillis_;
    private CashbackTransactionTrigger transactionConfirmed_;
    private CashbackTransactionTrigger transactionCreated_;
    private String target_ = "";

    static {
        CashbackProduct cashbackProduct;
        DEFAULT_INSTANCE = cashbackProduct = new CashbackProduct();
        GeneratedMessageLite.registerDefaultInstance(CashbackProduct.class, cashbackProduct);
    }

    private CashbackProduct() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            default: {
                throw new UnsupportedOperationException();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new CashbackProduct();
            }
            case NEW_BUILDER: {
                return new Builder((byte) 0);
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0002\u0004\f\u0005\t\u0006\f\u0007\t\b\t", new Object[]{"target_", "startDateTimestampMillis_", "endDateTimestampMillis_", "commissionType_", "commission_", "platforms_", "transactionCreated_", "transactionConfirmed_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily create the parser with double-checked locking
                Parser<CashbackProduct> parser = PARSER;
                if (parser == null) {
                    synchronized (CashbackProduct.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CashbackProduct>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
    }

    @Override
    public final CashbackCommission getCommission() {
        CashbackCommission cashbackCommission = this.commission_;
        if (cashbackCommission == null) {
            cashbackCommission = CashbackCommission.getDefaultInstance();
        }
        return cashbackCommission;
    }

    @Override
    public final CashbackCommissionType getCommissionType() {
        CashbackCommissionType cashbackCommissionType = CashbackCommissionType.forNumber(this.commissionType_);
        if (cashbackCommissionType == null) {
            cashbackCommissionType = CashbackCommissionType.UNRECOGNIZED;
        }
        return cashbackCommissionType;
    }

    @Override
    public final int getCommissionTypeValue() {
        return this.commissionType_;
    }

    @Override
    public final long getEndDateTimestampMillis() {
        return this.endDateTimestampMillis_;
    }

    @Override
    public final CashbackPlatforms getPlatforms() {
        CashbackPlatforms cashbackPlatforms = CashbackPlatforms.forNumber(this.platforms_);
        if (cashbackPlatforms == null) {
            cashbackPlatforms = CashbackPlatforms.UNRECOGNIZED;
        }
        return cashbackPlatforms;
    }

    @Override
    public final int getPlatformsValue() {
        return this.platforms_;
    }

    @Override
    public final long getStartDateTimestampMillis() {
        return this.startDateTimestampMillis_;
    }

    @Override
    public final String getTarget() {
        return this.target_;
    }

    @Override
    public final ByteString getTargetBytes() {
        return ByteString.copyFromUtf8(this.target_);
    }

    @Override
    public final CashbackTransactionTrigger getTransactionConfirmed() {
        CashbackTransactionTrigger cashbackTransactionTrigger = this.transactionConfirmed_;
        if (cashbackTransactionTrigger == null) {
            cashbackTransactionTrigger = CashbackTransactionTrigger.getDefaultInstance();
        }
        return cashbackTransactionTrigger;
    }

    @Override
    public final CashbackTransactionTrigger getTransactionCreated() {
        CashbackTransactionTrigger cashbackTransactionTrigger = this.transactionCreated_;
        if (cashbackTransactionTrigger == null) {
            cashbackTransactionTrigger = CashbackTransactionTrigger.getDefaultInstance();
        }
        return cashbackTransactionTrigger;
    }

    @Override
    public final boolean hasCommission() {
        return this.commission_ != null;
    }

    @Override
    public final boolean hasTransactionConfirmed() {
        return this.transactionConfirmed_ != null;
    }

    @Override
    public final boolean hasTransactionCreated() {
        return this.transactionCreated_ != null;
    }

    private void clearTarget() {
        this.target_ = getDefaultInstance().getTarget();
    }

    private void setTargetBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.target_ = byteString.toStringUtf8();
    }

    private void clearStartDateTimestampMillis() {
        this.startDateTimestampMillis_ = 0L;
    }

    private void clearEndDateTimestampMillis() {
        this.endDateTimestampMillis_ = 0L;
    }

    private void setCommissionType(CashbackCommissionType cashbackCommissionType) {
        this.commissionType_ = cashbackCommissionType.getNumber();
    }

    private void clearCommissionType() {
        this.commissionType_ = 0;
    }

    private void mergeCommission(CashbackCommission cashbackCommission) {
        CashbackCommission current = this.commission_;
        if (current != null && current != CashbackCommission.getDefaultInstance()) {
            this.commission_ = CashbackCommission.newBuilder(this.commission_).mergeFrom(cashbackCommission).buildPartial();
            return;
        }
        this.commission_ = cashbackCommission;
    }

    private void clearCommission() {
        this.commission_ = null;
    }

    private void setPlatforms(CashbackPlatforms cashbackPlatforms) {
        this.platforms_ = cashbackPlatforms.getNumber();
    }

    private void clearPlatforms() {
        this.platforms_ = 0;
    }

    private void mergeTransactionCreated(CashbackTransactionTrigger cashbackTransactionTrigger) {
        CashbackTransactionTrigger current = this.transactionCreated_;
        if (current != null && current != CashbackTransactionTrigger.getDefaultInstance()) {
            this.transactionCreated_ = CashbackTransactionTrigger.newBuilder(this.transactionCreated_).mergeFrom(cashbackTransactionTrigger).buildPartial();
            return;
        }
        this.transactionCreated_ = cashbackTransactionTrigger;
    }

    private void clearTransactionCreated() {
        this.transactionCreated_ = null;
    }

    private void mergeTransactionConfirmed(CashbackTransactionTrigger cashbackTransactionTrigger) {
        CashbackTransactionTrigger current = this.transactionConfirmed_;
        if (current != null && current != CashbackTransactionTrigger.getDefaultInstance()) {
            this.transactionConfirmed_ = CashbackTransactionTrigger.newBuilder(this.transactionConfirmed_).mergeFrom(cashbackTransactionTrigger).buildPartial();
            return;
        }
        this.transactionConfirmed_ = cashbackTransactionTrigger;
    }

    private void clearTransactionConfirmed() {
        this.transactionConfirmed_ = null;
    }

    public static CashbackProduct parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byteBuffer);
    }

    public static CashbackProduct parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static CashbackProduct parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byteString);
    }

    public static CashbackProduct parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static CashbackProduct parseFrom(byte[] byArray) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byArray);
    }

    public static CashbackProduct parseFrom(byte[] byArray, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, byArray, extensionRegistryLite);
    }

    public static CashbackProduct parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, inputStream);
    }

    public static CashbackProduct parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CashbackProduct parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(CashbackProduct.DEFAULT_INSTANCE, inputStream);
    }

    public static CashbackProduct parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(CashbackProduct.DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CashbackProduct parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, codedInputStream);
    }

    public static CashbackProduct parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(CashbackProduct.DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CashbackProduct cashbackProduct) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(cashbackProduct);
    }

    public static CashbackProduct getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CashbackProduct> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder
    extends GeneratedMessageLite.Builder<CashbackProduct, Builder>
    implements CashbackProductOrBuilder {
        Builder(byte by) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder clearCommission() {
            this.copyOnWrite();
            this.instance.clearCommission();
            return this;
        }

        public final Builder clearCommissionType() {
            this.copyOnWrite();
            this.instance.clearCommissionType();
            return this;
        }

        public final Builder clearEndDateTimestampMillis() {
            this.copyOnWrite();
            this.instance.clearEndDateTimestampMillis();
            return this;
        }

        public final Builder clearPlatforms() {
            this.copyOnWrite();
            this.instance.clearPlatforms();
            return this;
        }

        public final Builder clearStartDateTimestampMillis() {
            this.copyOnWrite();
            this.instance.clearStartDateTimestampMillis();
            return this;
        }

        public final Builder clearTarget() {
            this.copyOnWrite();
            this.instance.clearTarget();
            return this;
        }

        public final Builder clearTransactionConfirmed() {
            this.copyOnWrite();
            this.instance.clearTransactionConfirmed();
            return this;
        }

        public final Builder clearTransactionCreated() {
            this.copyOnWrite();
            this.instance.clearTransactionCreated();
            return this;
        }

        @Override
        public final CashbackCommission getCommission() {
            return this.instance.getCommission();
        }

        @Override
        public final CashbackCommissionType getCommissionType() {
            return this.instance.getCommissionType();
        }

        @Override
        public final int getCommissionTypeValue() {
            return this.instance.getCommissionTypeValue();
        }

        @Override
        public final long getEndDateTimestampMillis() {
            return this.instance.getEndDateTimestampMillis();
        }

        @Override
        public final CashbackPlatforms getPlatforms() {
            return this.instance.getPlatforms();
        }

        @Override
        public final int getPlatformsValue() {
            return this.instance.getPlatformsValue();
        }

        @Override
        public final long getStartDateTimestampMillis() {
            return this.instance.getStartDateTimestampMillis();
        }

        @Override
        public final String getTarget() {
            return this.instance.getTarget();
        }

        @Override
        public final ByteString getTargetBytes() {
            return this.instance.getTargetBytes();
        }

        @Override
        public final CashbackTransactionTrigger getTransactionConfirmed() {
            return this.instance.getTransactionConfirmed();
        }

        @Override
        public final CashbackTransactionTrigger getTransactionCreated() {
            return this.instance.getTransactionCreated();
        }

        @Override
        public final boolean hasCommission() {
            return this.instance.hasCommission();
        }

        @Override
        public final boolean hasTransactionConfirmed() {
            return this.instance.hasTransactionConfirmed();
        }

        @Override
        public final boolean hasTransactionCreated() {
            return this.instance.hasTransactionCreated();
        }

        public final Builder mergeCommission(CashbackCommission cashbackCommission) {
            this.copyOnWrite();
            this.instance.mergeCommission(cashbackCommission);
            return this;
        }

        public final Builder mergeTransactionConfirmed(CashbackTransactionTrigger cashbackTransactionTrigger) {
            this.copyOnWrite();
            this.instance.mergeTransactionConfirmed(cashbackTransactionTrigger);
            return this;
        }

        public final Builder mergeTransactionCreated(CashbackTransactionTrigger cashbackTransactionTrigger) {
            this.copyOnWrite();
            this.instance.mergeTransactionCreated(cashbackTransactionTrigger);
            return this;
        }

        public final Builder setCommission(CashbackCommission.Builder builder) {
            this.copyOnWrite();
            this.instance.commission_ = builder.build();
            return this;
        }

        public final Builder setCommission(CashbackCommission cashbackCommission) {
            this.copyOnWrite();
            this.instance.commission_ = cashbackCommission;
            return this;
        }

        public final Builder setCommissionType(CashbackCommissionType cashbackCommissionType) {
            this.copyOnWrite();
            this.instance.setCommissionType(cashbackCommissionType);
            return this;
        }

        public final Builder setCommissionTypeValue(int n) {
            this.copyOnWrite();
            this.instance.commissionType_ = n;
            return this;
        }

        public final Builder setEndDateTimestampMillis(long l) {
            this.copyOnWrite();
            this.instance.endDateTimestampMillis_ = l;
            return this;
        }

        public final Builder setPlatforms(CashbackPlatforms cashbackPlatforms) {
            this.copyOnWrite();
            this.instance.setPlatforms(cashbackPlatforms);
            return this;
        }

        public final Builder setPlatformsValue(int n) {
            this.copyOnWrite();
            this.instance.platforms_ = n;
            return this;
        }

        public final Builder setStartDateTimestampMillis(long l) {
            this.copyOnWrite();
            this.instance.startDateTimestampMillis_ = l;
            return this;
        }

        public final Builder setTarget(String string) {
            this.copyOnWrite();
            this.instance.target_ = string;
            return this;
        }

        public final Builder setTargetBytes(ByteString byteString) {
            this.copyOnWrite();
            this.instance.setTargetBytes(byteString);
            return this;
        }

        public final Builder setTransactionConfirmed(CashbackTransactionTrigger.Builder builder) {
            this.copyOnWrite();
            this.instance.transactionConfirmed_ = builder.build();
            return this;
        }

        public final Builder setTransactionConfirmed(CashbackTransactionTrigger cashbackTransactionTrigger) {
            this.copyOnWrite();
            this.instance.transactionConfirmed_ = cashbackTransactionTrigger;
            return this;
        }

        public final Builder setTransactionCreated(CashbackTransactionTrigger.Builder builder) {
            this.copyOnWrite();
            this.instance.transactionCreated_ = builder.build();
            return this;
        }

        public final Builder setTransactionCreated(CashbackTransactionTrigger cashbackTransactionTrigger) {
            this.copyOnWrite();
            this.instance.transactionCreated_ = cashbackTransactionTrigger;
            return this;
        }
    }

}
