/*
 * Lite protobuf message type that declares no fields. The runtime drives it through dynamicMethod,
 * which hands out new instances, builders, the shared default instance and one lazily built
 * parser, while the static block registers that default instance.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder> implements EmptyMessageOrBuilder {
    private static final EmptyMessage DEFAULT_INSTANCE;
    private static volatile Parser<EmptyMessage> PARSER;

    private EmptyMessage() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                // No field-name array is passed because the class declares no fields.
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read under the lock stops two threads from each building one.
                Parser<EmptyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // With no fields there is nothing that could be missing, so the message always
                // reports itself initialized and the set request is ignored.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        EmptyMessage defaultInstance = new EmptyMessage();
        // DEFAULT_INSTANCE is assigned before registration, so the runtime, parser() and Builder
        // all see the same non-null instance.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, defaultInstance);
    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage, Builder> implements EmptyMessageOrBuilder {
        /**
         * Package-private entry used by dynamicMethod for NEW_BUILDER; the byte only tells this
         * signature apart from the private no-argument constructor.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(EmptyMessage.DEFAULT_INSTANCE);
        }
    }
}
