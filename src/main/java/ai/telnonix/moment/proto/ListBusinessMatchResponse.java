package ai.telnonix.moment.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class ListBusinessMatchResponse extends GeneratedMessageLite<ListBusinessMatchResponse, ListBusinessMatchResponse.Builder> implements ListBusinessMatchResponseOrBuilder {
    public static final int ANTIPHISHING_BLACK_BLOOMFILTER_URL_FIELD_NUMBER = 2;
    public static final int ANTIPHISHING_WHITE_BLOOMFILTER_URL_FIELD_NUMBER = 3;
    public static final int BUSINESS_MATCH_INFO_FIELD_NUMBER = 1;
    private static volatile Parser<ListBusinessMatchResponse> PARSER;
    private static final ListBusinessMatchResponse DEFAULT_INSTANCE;
    private MapFieldLite<String, BusinessMatchInfo> businessMatchInfo_ = MapFieldLite.emptyMapField();
    private String antiphishingBlackBloomfilterUrl_ = "";
    private String antiphishingWhiteBloomfilterUrl_ = "";

    static final class DefaultEntryHolder {
        static final MapEntryLite<String, BusinessMatchInfo> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, BusinessMatchInfo.getDefaultInstance());
    }

    static {
        ListBusinessMatchResponse listBusinessMatchResponse = new ListBusinessMatchResponse();
        DEFAULT_INSTANCE = listBusinessMatchResponse;
        GeneratedMessageLite.registerDefaultInstance(ListBusinessMatchResponse.class, listBusinessMatchResponse);
    }

    private ListBusinessMatchResponse() {
    }

    private MapFieldLite<String, BusinessMatchInfo> internalGetBusinessMatchInfo() {
        return this.businessMatchInfo_;
    }

    private MapFieldLite<String, BusinessMatchInfo> internalGetMutableBusinessMatchInfo() {
        if (!this.businessMatchInfo_.isMutable()) {
            this.businessMatchInfo_ = this.businessMatchInfo_.mutableCopy();
        }
        return this.businessMatchInfo_;
    }

    public final int getBusinessMatchInfoCount() {
        return internalGetBusinessMatchInfo().size();
    }

    public final boolean containsBusinessMatchInfo(String key) {
        return internalGetBusinessMatchInfo().containsKey(key);
    }

    @Deprecated
    public final Map<String, BusinessMatchInfo> getBusinessMatchInfo() {
        return getBusinessMatchInfoMap();
    }

    public final Map<String, BusinessMatchInfo> getBusinessMatchInfoMap() {
        return Collections.unmodifiableMap(internalGetBusinessMatchInfo());
    }

    public final BusinessMatchInfo getBusinessMatchInfoOrDefault(String key, BusinessMatchInfo defaultValue) {
        MapFieldLite<String, BusinessMatchInfo> map = internalGetBusinessMatchInfo();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public final BusinessMatchInfo getBusinessMatchInfoOrThrow(String key) {
        MapFieldLite<String, BusinessMatchInfo> map = internalGetBusinessMatchInfo();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new java.lang.IllegalArgumentException();
    }

    private Map<String, BusinessMatchInfo> getMutableBusinessMatchInfoMap() {
        return internalGetMutableBusinessMatchInfo();
    }

    public final String getAntiphishingBlackBloomfilterUrl() {
        return this.antiphishingBlackBloomfilterUrl_;
    }

    public final ByteString getAntiphishingBlackBloomfilterUrlBytes() {
        return ByteString.copyFromUtf8(this.antiphishingBlackBloomfilterUrl_);
    }

    private void setAntiphishingBlackBloomfilterUrl(String value) {
        this.antiphishingBlackBloomfilterUrl_ = value;
    }

    private void clearAntiphishingBlackBloomfilterUrl() {
        this.antiphishingBlackBloomfilterUrl_ = getDefaultInstance().getAntiphishingBlackBloomfilterUrl();
    }

    private void setAntiphishingBlackBloomfilterUrlBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.antiphishingBlackBloomfilterUrl_ = value.toStringUtf8();
    }

    public final String getAntiphishingWhiteBloomfilterUrl() {
        return this.antiphishingWhiteBloomfilterUrl_;
    }

    public final ByteString getAntiphishingWhiteBloomfilterUrlBytes() {
        return ByteString.copyFromUtf8(this.antiphishingWhiteBloomfilterUrl_);
    }

    private void setAntiphishingWhiteBloomfilterUrl(String value) {
        this.antiphishingWhiteBloomfilterUrl_ = value;
    }

    private void clearAntiphishingWhiteBloomfilterUrl() {
        this.antiphishingWhiteBloomfilterUrl_ = getDefaultInstance().getAntiphishingWhiteBloomfilterUrl();
    }

    private void setAntiphishingWhiteBloomfilterUrlBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.antiphishingWhiteBloomfilterUrl_ = value.toStringUtf8();
    }

    public static ListBusinessMatchResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListBusinessMatchResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListBusinessMatchResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListBusinessMatchResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListBusinessMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListBusinessMatchResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListBusinessMatchResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListBusinessMatchResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListBusinessMatchResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ListBusinessMatchResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListBusinessMatchResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListBusinessMatchResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ListBusinessMatchResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListBusinessMatchResponse();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\u0001\0\0\u00012\u0002\u0208\u0003\u0208", new Object[]{"businessMatchInfo_", DefaultEntryHolder.defaultEntry, "antiphishingBlackBloomfilterUrl_", "antiphishingWhiteBloomfilterUrl_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ListBusinessMatchResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ListBusinessMatchResponse.class) {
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

    public static ListBusinessMatchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListBusinessMatchResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ListBusinessMatchResponse, Builder> implements ListBusinessMatchResponseOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(ListBusinessMatchResponse.DEFAULT_INSTANCE);
        }

        public final int getBusinessMatchInfoCount() {
            return instance.getBusinessMatchInfoMap().size();
        }

        public final boolean containsBusinessMatchInfo(String key) {
            return instance.getBusinessMatchInfoMap().containsKey(key);
        }

        @Deprecated
        public final Map<String, BusinessMatchInfo> getBusinessMatchInfo() {
            return getBusinessMatchInfoMap();
        }

        public final Map<String, BusinessMatchInfo> getBusinessMatchInfoMap() {
            return java.util.Collections.unmodifiableMap(instance.getBusinessMatchInfoMap());
        }

        public final BusinessMatchInfo getBusinessMatchInfoOrDefault(String key, BusinessMatchInfo defaultValue) {
            return instance.getBusinessMatchInfoOrDefault(key, defaultValue);
        }

        public final BusinessMatchInfo getBusinessMatchInfoOrThrow(String key) {
            return instance.getBusinessMatchInfoOrThrow(key);
        }

        public final String getAntiphishingBlackBloomfilterUrl() {
            return instance.getAntiphishingBlackBloomfilterUrl();
        }

        public final ByteString getAntiphishingBlackBloomfilterUrlBytes() {
            return instance.getAntiphishingBlackBloomfilterUrlBytes();
        }

        public final String getAntiphishingWhiteBloomfilterUrl() {
            return instance.getAntiphishingWhiteBloomfilterUrl();
        }

        public final ByteString getAntiphishingWhiteBloomfilterUrlBytes() {
            return instance.getAntiphishingWhiteBloomfilterUrlBytes();
        }
    }
}
