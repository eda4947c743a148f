package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyResponse extends GeneratedMessageLite<EmptyResponse, EmptyResponse.Builder> implements EmptyResponseOrBuilder {
    private static final EmptyResponse DEFAULT_INSTANCE;
    private static volatile Parser<EmptyResponse> PARSER;

    static {
        EmptyResponse emptyResponse = new EmptyResponse();
        DEFAULT_INSTANCE = emptyResponse;
        GeneratedMessageLite.registerDefaultInstance(EmptyResponse.class, emptyResponse);
    }

    private EmptyResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyResponse, Builder> implements EmptyResponseOrBuilder {
        private Builder() {
            super(EmptyResponse.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser<EmptyResponse> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyResponse();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyResponse> parser2 = PARSER;
                Parser<EmptyResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (EmptyResponse.class) {
                        Parser<EmptyResponse> parser4 = PARSER;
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

    public static EmptyResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
