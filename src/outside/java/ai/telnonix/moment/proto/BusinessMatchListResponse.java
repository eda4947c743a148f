package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

public final class BusinessMatchListResponse extends GeneratedMessageLite<BusinessMatchListResponse, BusinessMatchListResponse.Builder> implements BusinessMatchListResponseOrBuilder {
    public static final int BUSINESS_MATCH_FIELD_NUMBER = 1;
    private static final BusinessMatchListResponse DEFAULT_INSTANCE;
    private static volatile Parser<BusinessMatchListResponse> PARSER;
    private Internal.ProtobufList<BusinessMatch> businessMatch_ = emptyProtobufList();

    static {
        BusinessMatchListResponse businessMatchListResponse = new BusinessMatchListResponse();
        DEFAULT_INSTANCE = businessMatchListResponse;
        GeneratedMessageLite.registerDefaultInstance(BusinessMatchListResponse.class, businessMatchListResponse);
    }

    private BusinessMatchListResponse() {
    }


    public final List<BusinessMatch> getBusinessMatchList() {
        return this.businessMatch_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BusinessMatchListResponse, Builder> implements BusinessMatchListResponseOrBuilder {
        private Builder() {
            super(BusinessMatchListResponse.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser<BusinessMatchListResponse> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BusinessMatchListResponse();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"businessMatch_", BusinessMatch.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BusinessMatchListResponse> parser2 = PARSER;
                Parser<BusinessMatchListResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (BusinessMatchListResponse.class) {
                        Parser<BusinessMatchListResponse> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static BusinessMatchListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BusinessMatchListResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
