package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyRequest extends GeneratedMessageLite<EmptyRequest, EmptyRequest.Builder> implements EmptyRequestOrBuilder {
    private static final EmptyRequest DEFAULT_INSTANCE;
    private static volatile Parser<EmptyRequest> PARSER;

    static {
        EmptyRequest emptyRequest = new EmptyRequest();
        DEFAULT_INSTANCE = emptyRequest;
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest.class, emptyRequest);
    }

    private EmptyRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyRequest, Builder> implements EmptyRequestOrBuilder {
        private Builder() {
            super(EmptyRequest.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser<EmptyRequest> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyRequest();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyRequest> parser2 = PARSER;
                Parser<EmptyRequest> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (EmptyRequest.class) {
                        Parser<EmptyRequest> parser4 = PARSER;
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

    public static EmptyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
