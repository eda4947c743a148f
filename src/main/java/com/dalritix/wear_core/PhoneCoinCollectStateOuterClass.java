/*
 * Defines a protocol buffer lite message holding one string, field number 1, along with its
 * builder, parsers and runtime hooks. Callers read the value through getters found on both the
 * message and the Builder; to change it they take a Builder, which copies the message it wraps
 * before calling the private setters. All parsing and builder creation begins from the single
 * DEFAULT_INSTANCE, and dynamicMethod supplies the protobuf runtime with new objects, the schema
 * description and a parser built on first request.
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

public final class PhoneCoinCollectStateOuterClass {

    private PhoneCoinCollectStateOuterClass() {
    }

    /**
     * Empty because no extensions are declared, so calling it changes nothing.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface PhoneCoinCollectStateOrBuilder extends MessageLiteOrBuilder {
        String getLastPhoneCoinCollectedDateTime();

        ByteString getLastPhoneCoinCollectedDateTimeBytes();
    }

    public static final class PhoneCoinCollectState extends GeneratedMessageLite<PhoneCoinCollectState, PhoneCoinCollectState.Builder> implements PhoneCoinCollectStateOrBuilder {
        public static final int LASTPHONECOINCOLLECTEDDATETIME_FIELD_NUMBER = 1;

        private static final PhoneCoinCollectState DEFAULT_INSTANCE = new PhoneCoinCollectState();

        /**
         * Written once under the class lock in dynamicMethod; volatile makes that write visible to
         * readers that take no lock.
         */
        private static volatile Parser<PhoneCoinCollectState> PARSER;

        /**
         * Starts empty and stays non-null, since the setters reject null and bytes are decoded to
         * a string.
         */
        private String lastPhoneCoinCollectedDateTime_ = "";

        private PhoneCoinCollectState() {
        }

        public String getLastPhoneCoinCollectedDateTime() {
            return lastPhoneCoinCollectedDateTime_;
        }

        public ByteString getLastPhoneCoinCollectedDateTimeBytes() {
            return ByteString.copyFromUtf8(lastPhoneCoinCollectedDateTime_);
        }

        private void setLastPhoneCoinCollectedDateTime(String lastPhoneCoinCollectedDateTime) {
            // Dereferencing through getClass() raises NullPointerException on null before any
            // assignment happens.
            lastPhoneCoinCollectedDateTime.getClass();
            lastPhoneCoinCollectedDateTime_ = lastPhoneCoinCollectedDateTime;
        }

        private void clearLastPhoneCoinCollectedDateTime() {

            // Copies the default instance's value, so after clearing the getter returns what an
            // unset field returns.
            lastPhoneCoinCollectedDateTime_ = getDefaultInstance().getLastPhoneCoinCollectedDateTime();
        }

        private void setLastPhoneCoinCollectedDateTimeBytes(ByteString value) {
            // Rejects non-UTF-8 bytes with an exception before the assignment, so invalid input
            // never reaches the field.
            checkByteStringIsUtf8(value);
            lastPhoneCoinCollectedDateTime_ = value.toStringUtf8();
        }

        /**
         * These overloads all delegate to the inherited static parseFrom with DEFAULT_INSTANCE as
         * the template; overloads with an ExtensionRegistryLite forward it, and bad bytes raise
         * InvalidProtocolBufferException.
         */
        public static PhoneCoinCollectState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PhoneCoinCollectState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PhoneCoinCollectState parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PhoneCoinCollectState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PhoneCoinCollectState parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PhoneCoinCollectState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PhoneCoinCollectState parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PhoneCoinCollectState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message and reads only that many bytes, leaving
         * the rest of the stream; yields null when the stream is already exhausted.
         */
        public static PhoneCoinCollectState parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PhoneCoinCollectState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PhoneCoinCollectState parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PhoneCoinCollectState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Wraps a message instance and forwards getters to it; each setter calls copyOnWrite first
         * so messages built earlier are not altered.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PhoneCoinCollectState, Builder> implements PhoneCoinCollectStateOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getLastPhoneCoinCollectedDateTime() {
                return ((PhoneCoinCollectState)this.instance).getLastPhoneCoinCollectedDateTime();
            }

            public ByteString getLastPhoneCoinCollectedDateTimeBytes() {
                return ((PhoneCoinCollectState)this.instance).getLastPhoneCoinCollectedDateTimeBytes();
            }

            public Builder setLastPhoneCoinCollectedDateTime(String value) {
                copyOnWrite();
                ((PhoneCoinCollectState)this.instance).setLastPhoneCoinCollectedDateTime(value);
                return this;
            }

            public Builder clearLastPhoneCoinCollectedDateTime() {
                copyOnWrite();
                ((PhoneCoinCollectState)this.instance).clearLastPhoneCoinCollectedDateTime();
                return this;
            }

            public Builder setLastPhoneCoinCollectedDateTimeBytes(ByteString value) {
                copyOnWrite();
                ((PhoneCoinCollectState)this.instance).setLastPhoneCoinCollectedDateTimeBytes(value);
                return this;
            }
        }

        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PhoneCoinCollectState();

                case NEW_BUILDER:
                    return new Builder();

                case BUILD_MESSAGE_INFO:
                    // Runtime reflection finds the field by the name in this array, so it must
                    // stay equal to lastPhoneCoinCollectedDateTime_; the encoded string beside it
                    // describes the schema and is paired with that name.
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001Ȉ", new Object[] { "lastPhoneCoinCollectedDateTime_" });

                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER:
                    // Falls out of the switch into the parser setup that follows.
                    break;

                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always 1, so every instance counts as initialized without a field check.
                    return (byte) 1;

                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;

                default:
                    // Any other runtime request is not supported by this message.
                    throw new UnsupportedOperationException();
            }
            // Checks without locking first, then rechecks under the class lock, so at most one
            // parser is created and published even when threads race here.
            Parser<PhoneCoinCollectState> parser = PARSER;
            if (parser == null)
                synchronized (PhoneCoinCollectState.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            return parser;
        }

        public static PhoneCoinCollectState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PhoneCoinCollectState> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            // Starts a builder from the default instance, so its field reads as unset until set.
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PhoneCoinCollectState prototype) {
            // The builder begins with the prototype's value merged in, so only fields set
            // afterwards differ.
            return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        static {
            // Runs at class load and records DEFAULT_INSTANCE against the class, letting the
            // runtime obtain it from the class alone.
            GeneratedMessageLite.registerDefaultInstance(PhoneCoinCollectState.class, DEFAULT_INSTANCE);
        }
    }
}
