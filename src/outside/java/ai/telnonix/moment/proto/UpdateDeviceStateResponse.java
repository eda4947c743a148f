/*
 * Lite protobuf response message with no fields, plus static helpers to parse it and build it.
 * Every parseFrom and parseDelimitedFrom overload passes the shared DEFAULT_INSTANCE to the
 * GeneratedMessageLite parsing helpers, which build a fresh instance through dynamicMethod. The
 * static block must run first, because it creates and registers that default instance and the
 * parser, the builders and the parse helpers all start from it. Builders copy on write from the
 * default instance, so the shared one is never changed.
 */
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

public final class UpdateDeviceStateResponse extends GeneratedMessageLite<UpdateDeviceStateResponse, UpdateDeviceStateResponse.Builder> implements UpdateDeviceStateResponseOrBuilder {
    private static final UpdateDeviceStateResponse DEFAULT_INSTANCE;
    private static volatile Parser<UpdateDeviceStateResponse> PARSER;

    private UpdateDeviceStateResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateDeviceStateResponse();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                // Null field-name array, since no fields are declared.
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // PARSER is volatile and checked again inside the class lock, so all callers share
                // exactly one parser even under concurrent first use.
                Parser<UpdateDeviceStateResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateDeviceStateResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returns 1 without checking anything, because a message with no fields has no
                // required fields to be missing; the memoized-state setter is a no-op.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        UpdateDeviceStateResponse defaultInstance = new UpdateDeviceStateResponse();
        // The assignment must come before registerDefaultInstance so that anything the runtime
        // looks up by class gets this non-null instance.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UpdateDeviceStateResponse.class, defaultInstance);
    }

    /**
     * Each parseFrom overload takes the same steps, differing only in input type; malformed bytes
     * raise InvalidProtocolBufferException. Fields the empty schema does not know are not
     * rejected.
     */
    public static UpdateDeviceStateResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The extension registry is passed through unchanged; this message declares no extensions of
     * its own.
     */
    public static UpdateDeviceStateResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateDeviceStateResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateDeviceStateResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateDeviceStateResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateDeviceStateResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Stream variants can also raise plain IOException from the underlying read.
     */
    public static UpdateDeviceStateResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateDeviceStateResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages
     * written one after another can be read from one stream.
     */
    public static UpdateDeviceStateResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateDeviceStateResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * CodedInputStream variant, for callers already decoding a larger stream with their own
     * limits.
     */
    public static UpdateDeviceStateResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateDeviceStateResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the shared default instance; the builder copies it before its first change,
        // so the default stays unchanged.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UpdateDeviceStateResponse prototype) {
        // Builder seeded with the contents of prototype, which itself is left as it is.
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static UpdateDeviceStateResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UpdateDeviceStateResponse> parser() {
        // Same single lazily built parser that dynamicMethod returns for GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UpdateDeviceStateResponse, Builder> implements UpdateDeviceStateResponseOrBuilder {
        /**
         * Called by dynamicMethod for NEW_BUILDER; the byte argument is ignored and only separates
         * this constructor from the private one.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(UpdateDeviceStateResponse.DEFAULT_INSTANCE);
        }
    }
}
