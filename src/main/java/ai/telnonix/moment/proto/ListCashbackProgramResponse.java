package ai.telnonix.moment.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ListCashbackProgramResponse extends GeneratedMessageLite<ListCashbackProgramResponse, ListCashbackProgramResponse.Builder> implements ListCashbackProgramResponseOrBuilder {
    public static final int CASHBACK_PROGRAM_FIELD_NUMBER = 1;
    private static volatile Parser<ListCashbackProgramResponse> PARSER;
    private static final ListCashbackProgramResponse DEFAULT_INSTANCE;
    private Internal.ProtobufList<CashbackProgram> cashbackProgram_ = emptyProtobufList();

    private ListCashbackProgramResponse() {
    }

    public final List<CashbackProgram> getCashbackProgramList() {
        return this.cashbackProgram_;
    }

    public final List<? extends CashbackProgramOrBuilder> getCashbackProgramOrBuilderList() {
        return this.cashbackProgram_;
    }

    public final int getCashbackProgramCount() {
        return this.cashbackProgram_.size();
    }

    public final CashbackProgram getCashbackProgram(int index) {
        return this.cashbackProgram_.get(index);
    }

    public final CashbackProgramOrBuilder getCashbackProgramOrBuilder(int index) {
        return this.cashbackProgram_.get(index);
    }

    private void ensureCashbackProgramIsMutable() {
        if (!this.cashbackProgram_.isModifiable()) {
            this.cashbackProgram_ = GeneratedMessageLite.mutableCopy(this.cashbackProgram_);
        }
    }

    private void setCashbackProgram(int index, CashbackProgram value) {
        ensureCashbackProgramIsMutable();
        this.cashbackProgram_.set(index, value);
    }

    private void addCashbackProgram(CashbackProgram value) {
        ensureCashbackProgramIsMutable();
        this.cashbackProgram_.add(value);
    }

    private void addCashbackProgram(int index, CashbackProgram value) {
        ensureCashbackProgramIsMutable();
        this.cashbackProgram_.add(index, value);
    }

    private void addAllCashbackProgram(Iterable<? extends CashbackProgram> values) {
        ensureCashbackProgramIsMutable();
        AbstractMessageLite.addAll(values, this.cashbackProgram_);
    }

    private void clearCashbackProgram() {
        this.cashbackProgram_ = emptyProtobufList();
    }

    private void removeCashbackProgram(int index) {
        ensureCashbackProgramIsMutable();
        this.cashbackProgram_.remove(index);
    }

    public static ListCashbackProgramResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListCashbackProgramResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListCashbackProgramResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListCashbackProgramResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListCashbackProgramResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListCashbackProgramResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListCashbackProgramResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListCashbackProgramResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListCashbackProgramResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ListCashbackProgramResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListCashbackProgramResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListCashbackProgramResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ListCashbackProgramResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListCashbackProgramResponse();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"cashbackProgram_", CashbackProgram.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ListCashbackProgramResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ListCashbackProgramResponse.class) {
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
        ListCashbackProgramResponse listCashbackProgramResponse = new ListCashbackProgramResponse();
        DEFAULT_INSTANCE = listCashbackProgramResponse;
        GeneratedMessageLite.registerDefaultInstance(ListCashbackProgramResponse.class, listCashbackProgramResponse);
    }

    public static ListCashbackProgramResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListCashbackProgramResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ListCashbackProgramResponse, Builder> implements ListCashbackProgramResponseOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(ListCashbackProgramResponse.DEFAULT_INSTANCE);
        }

        public final List<CashbackProgram> getCashbackProgramList() {
            return java.util.Collections.unmodifiableList(instance.getCashbackProgramList());
        }

        public final int getCashbackProgramCount() {
            return instance.getCashbackProgramCount();
        }

        public final CashbackProgram getCashbackProgram(int index) {
            return instance.getCashbackProgram(index);
        }

        public final Builder addCashbackProgram(CashbackProgram value) {
            copyOnWrite();
            instance.addCashbackProgram(value);
            return this;
        }
    }
}
