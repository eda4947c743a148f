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

public final class CashbackTransactionTrigger
        extends GeneratedMessageLite<CashbackTransactionTrigger, CashbackTransactionTrigger.Builder>
        implements CashbackTransactionTriggerOrBuilder {

    public static final int DURATION_FIELD_NUMBER = 2;

    private static final CashbackTransactionTrigger DEFAULT_INSTANCE;

    public static final int EVENT_FIELD_NUMBER = 1;

    private static volatile Parser<CashbackTransactionTrigger> PARSER;

    private Duration duration_;

    private int event_;

    private CashbackTransactionTrigger() {
    }

    @Override
    public final int getEventValue() {
        return this.event_;
    }

    @Override
    public final CashbackTriggerEvent getEvent() {
        CashbackTriggerEvent result = CashbackTriggerEvent.forNumber(this.event_);
        return result == null ? CashbackTriggerEvent.UNRECOGNIZED : result;
    }

    @Override
    public final boolean hasDuration() {
        return this.duration_ != null;
    }

    @Override
    public final Duration getDuration() {
        Duration duration = this.duration_;
        return duration == null ? Duration.getDefaultInstance() : duration;
    }

    public static CashbackTransactionTrigger parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static CashbackTransactionTrigger parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static CashbackTransactionTrigger parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static CashbackTransactionTrigger parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CashbackTransactionTrigger parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CashbackTransactionTrigger parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static CashbackTransactionTrigger parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static CashbackTransactionTrigger.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CashbackTransactionTrigger.Builder newBuilder(CashbackTransactionTrigger cashbackTransactionTrigger) {
        return DEFAULT_INSTANCE.createBuilder(cashbackTransactionTrigger);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CashbackTransactionTrigger();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] fields = {"event_", "duration_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\t", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CashbackTransactionTrigger> parser = PARSER;
                if (parser == null) {
                    synchronized (CashbackTransactionTrigger.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        CashbackTransactionTrigger cashbackTransactionTrigger = new CashbackTransactionTrigger();
        DEFAULT_INSTANCE = cashbackTransactionTrigger;
        GeneratedMessageLite.registerDefaultInstance(CashbackTransactionTrigger.class, cashbackTransactionTrigger);
    }

    public static CashbackTransactionTrigger getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CashbackTransactionTrigger> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<CashbackTransactionTrigger, CashbackTransactionTrigger.Builder>
            implements CashbackTransactionTriggerOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public final int getEventValue() {
            return ((CashbackTransactionTrigger) this.instance).getEventValue();
        }

        public final CashbackTransactionTrigger.Builder setEventValue(int i) {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).event_ = i;
            return this;
        }

        @Override
        public final CashbackTriggerEvent getEvent() {
            return ((CashbackTransactionTrigger) this.instance).getEvent();
        }

        public final CashbackTransactionTrigger.Builder setEvent(CashbackTriggerEvent cashbackTriggerEvent) {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).event_ = cashbackTriggerEvent.getNumber();
            return this;
        }

        public final CashbackTransactionTrigger.Builder clearEvent() {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).event_ = 0;
            return this;
        }

        @Override
        public final boolean hasDuration() {
            return ((CashbackTransactionTrigger) this.instance).hasDuration();
        }

        @Override
        public final Duration getDuration() {
            return ((CashbackTransactionTrigger) this.instance).getDuration();
        }

        public final CashbackTransactionTrigger.Builder setDuration(Duration duration) {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).duration_ = duration;
            return this;
        }

        public final CashbackTransactionTrigger.Builder setDuration(Duration.Builder builder) {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).duration_ = builder.build();
            return this;
        }

        public final CashbackTransactionTrigger.Builder mergeDuration(Duration duration) {
            copyOnWrite();
            CashbackTransactionTrigger cashbackTransactionTrigger = (CashbackTransactionTrigger) this.instance;
            Duration duration2 = cashbackTransactionTrigger.duration_;
            if (duration2 == null || duration2 == Duration.getDefaultInstance()) {
                cashbackTransactionTrigger.duration_ = duration;
            } else {
                cashbackTransactionTrigger.duration_ = Duration.newBuilder(cashbackTransactionTrigger.duration_).mergeFrom(duration).buildPartial();
            }
            return this;
        }

        public final CashbackTransactionTrigger.Builder clearDuration() {
            copyOnWrite();
            ((CashbackTransactionTrigger) this.instance).duration_ = null;
            return this;
        }
    }
}
