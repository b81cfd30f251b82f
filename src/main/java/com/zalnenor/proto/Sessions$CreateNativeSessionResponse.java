package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Sessions$CreateNativeSessionResponse extends GeneratedMessageLite<Sessions$CreateNativeSessionResponse, Sessions$CreateNativeSessionResponse.CreateNativeSessionResponseBuilder> implements MessageLiteOrBuilder {
    private static final Sessions$CreateNativeSessionResponse DEFAULT_INSTANCE;
    private static volatile Parser<Sessions$CreateNativeSessionResponse> PARSER = null;
    public static final int SESSION_FIELD_NUMBER = 1;
    private Models$NativeSession session_;

    private Sessions$CreateNativeSessionResponse() {
    }

    public static final class CreateNativeSessionResponseBuilder extends GeneratedMessageLite.Builder<Sessions$CreateNativeSessionResponse, CreateNativeSessionResponseBuilder> implements MessageLiteOrBuilder {
        public CreateNativeSessionResponseBuilder() {
            super(Sessions$CreateNativeSessionResponse.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Sessions$CreateNativeSessionResponse();
            case NEW_BUILDER:
                return new CreateNativeSessionResponseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"session_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Sessions$CreateNativeSessionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionResponse.class) {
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

    public static CreateNativeSessionResponseBuilder newBuilder(Sessions$CreateNativeSessionResponse sessions$CreateNativeSessionResponse) {
        return (CreateNativeSessionResponseBuilder) DEFAULT_INSTANCE.createBuilder(sessions$CreateNativeSessionResponse);
    }

    public boolean hasSession() {
        return this.session_ != null;
    }

    public Models$NativeSession getSession() {
        Models$NativeSession result = this.session_;
        return result == null ? Models$NativeSession.getDefaultInstance() : result;
    }

    static {
        Sessions$CreateNativeSessionResponse defaultInstance = new Sessions$CreateNativeSessionResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Sessions$CreateNativeSessionResponse.class, defaultInstance);
    }

    private void setSession(Models$NativeSession value) {
        value.getClass();
        this.session_ = value;
    }

    private void setSession(Models$NativeSession.NativeSessionBuilder builderForValue) {
        this.session_ = (Models$NativeSession) builderForValue.build();
    }

    private void mergeSession(Models$NativeSession value) {
        value.getClass();
        Models$NativeSession models$NativeSession = this.session_;
        if (models$NativeSession == null || models$NativeSession == Models$NativeSession.getDefaultInstance()) {
            this.session_ = value;
        } else {
            this.session_ = (Models$NativeSession) ((Models$NativeSession.NativeSessionBuilder) Models$NativeSession.newBuilder(this.session_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearSession() {
        this.session_ = null;
    }

    public static Sessions$CreateNativeSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CreateNativeSessionResponseBuilder newBuilder() {
        return (CreateNativeSessionResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Sessions$CreateNativeSessionResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
