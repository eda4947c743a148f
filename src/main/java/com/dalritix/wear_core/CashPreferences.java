/*
 * Defines a protocol buffer lite message with a single UTF-8 string field, tag 1, and the code to
 * build and parse it. Reads go through getters shared with the Builder; writes happen only through
 * the Builder, which copies its wrapped instance before each change and then calls the message's
 * private setters. Every parse method and builder factory starts from one shared default instance,
 * and dynamicMethod is the hook through which the protobuf runtime asks for new instances,
 * builders, schema info and a lazily created parser.
 */
package com.dalritix.wear_core;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CashPreferences {

    private CashPreferences() {
    }

    /**
     * No extensions are declared here, so the registry passed in is left as it was.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface UserDataOrBuilder extends MessageLiteOrBuilder {
        String getReferralCode();

        ByteString getReferralCodeBytes();
    }

    public static final class UserData extends GeneratedMessageLite<UserData, UserData.Builder> implements UserDataOrBuilder {
        public static final int REFERRALCODE_FIELD_NUMBER = 1;

        /**
         * Created eagerly at class load; it is the template for every parse and builder and the
         * source of the cleared value.
         */
        private static final UserData DEFAULT_INSTANCE = new UserData();

        private static volatile Parser<UserData> PARSER;

        /**
         * Never null through the shown setters, which reject null and decode bytes to a non-null
         * string.
         */
        private String referralCode_ = "";

        private UserData() {
        }

        public String getReferralCode() {
            return referralCode_;
        }

        public ByteString getReferralCodeBytes() {
            return ByteString.copyFromUtf8(referralCode_);
        }

        private void setReferralCode(String referralCode) {
            // getClass() throws NullPointerException for a null argument, so null is refused
            // before the field is replaced.
            referralCode.getClass();
            referralCode_ = referralCode;
        }

        private void clearReferralCode() {

            // Takes the default instance's value so a cleared field reads the same as one never
            // set.
            referralCode_ = getDefaultInstance().getReferralCode();
        }

        private void setReferralCodeBytes(ByteString value) {
            // Throws for bytes that are not valid UTF-8, so the field keeps its old value on bad
            // input.
            checkByteStringIsUtf8(value);
            referralCode_ = value.toStringUtf8();
        }

        /**
         * Each parseFrom overload hands the input and DEFAULT_INSTANCE, the type template, to the
         * inherited parser; the forms taking a registry pass it along, and malformed data ends in
         * InvalidProtocolBufferException.
         */
        public static UserData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserData parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; returns null if the stream is already at its end.
         */
        public static UserData parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UserData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserData parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UserData, Builder> implements UserDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getReferralCode() {
                return ((UserData)this.instance).getReferralCode();
            }

            public ByteString getReferralCodeBytes() {
                return ((UserData)this.instance).getReferralCodeBytes();
            }

            public Builder setReferralCode(String value) {
                // Must run before the setter so the builder mutates its own copy, leaving messages
                // already built from it unchanged.
                copyOnWrite();
                ((UserData)this.instance).setReferralCode(value);
                return this;
            }

            public Builder clearReferralCode() {
                copyOnWrite();
                ((UserData)this.instance).clearReferralCode();
                return this;
            }

            public Builder setReferralCodeBytes(ByteString value) {
                copyOnWrite();
                ((UserData)this.instance).setReferralCodeBytes(value);
                return this;
            }
        }

        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UserData();

                case NEW_BUILDER:
                    return new Builder();

                case BUILD_MESSAGE_INFO:
                    // The array names the Java field the runtime reads and writes by reflection,
                    // so it has to match referralCode_ exactly; renaming the field without
                    // updating it breaks parsing and serialization.
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001Ȉ", new Object[] { "referralCode_" });

                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER:
                    break;

                case GET_MEMOIZED_IS_INITIALIZED:
                    // Answers 1, meaning initialized, for every instance, so isInitialized never
                    // has to inspect fields.
                    return (byte) 1;

                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;

                default:
                    throw new UnsupportedOperationException();
            }
            // Double-checked locking: the volatile PARSER is read once without a lock and again
            // inside it, so two racing threads cannot each install a parser, and unlocked readers
            // see it fully built.
            Parser<UserData> parser = PARSER;
            if (parser == null)
                synchronized (UserData.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            return parser;
        }

        public static UserData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UserData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UserData prototype) {
            // The new builder starts with the prototype's field merged in rather than from
            // defaults.
            return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        static {
            // Registers the default instance by class at load time so the runtime can find it from
            // the class alone.
            GeneratedMessageLite.registerDefaultInstance(UserData.class, DEFAULT_INSTANCE);
        }
    }
}
