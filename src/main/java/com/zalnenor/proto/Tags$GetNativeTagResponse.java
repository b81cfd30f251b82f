package com.zalnenor.proto;

import app.concurrent.futures.AppUtils;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Tags$GetNativeTagResponse extends GeneratedMessageLite<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse.GetNativeTagResponseBuilder> implements MessageLiteOrBuilder {
    private final static Tags$GetNativeTagResponse DEFAULT_INSTANCE;
    public final static int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
    private static volatile Parser<Tags$GetNativeTagResponse> PARSER;
    public final static int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
    public final static int MAX_BITRATE_FIELD_NUMBER = 7;
    public final static int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 8;
    public final static int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
    public final static int TAG_FIELD_NUMBER = 1;
    public final static int TAG_REQUEST_ID_FIELD_NUMBER = 2;
    public final static int TRACKING_CONFIG_FIELD_NUMBER = 5;
    private int maxBitrate_;
    private int maxWrapperDepth_;
    private boolean reportingShouldSample_;
    private Models$Tag tag_;
    private Models$TrackingConfig trackingConfig_;
    private Internal.ProtobufList<String> groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    private String placementGroupId_ = "";
    private String tagRequestId_ = "";

    public static final class GetNativeTagResponseBuilder extends GeneratedMessageLite.Builder<Tags$GetNativeTagResponse, GetNativeTagResponseBuilder> implements MessageLiteOrBuilder {


        public GetNativeTagResponseBuilder() {

            super(Tags$GetNativeTagResponse.DEFAULT_INSTANCE);
        }

        public Tags$GetNativeTagResponse.GetNativeTagResponseBuilder setTag2(Models$Tag.TagBuilder builder) {
            this.copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTag(builder);
            return this;
        }
    }


    private void addAllGroupPlacementIds(Iterable<String> iterable) {
        ensureGroupPlacementIdsIsMutable();
        AbstractMessageLite.addAll(iterable, groupPlacementIds_);
    }


    private void addGroupPlacementIds(String string) {
        string.getClass();
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.add(string);
    }


    private void addGroupPlacementIdsBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.add(byteString.toStringUtf8());
    }


    private void clearGroupPlacementIds() {
        groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    }


    private void clearMaxBitrate() {
        maxBitrate_ = 0;
    }


    private void clearMaxWrapperDepth() {
        maxWrapperDepth_ = 0;
    }


    private void clearPlacementGroupId() {
        placementGroupId_ = getDefaultInstance().getPlacementGroupId();
    }


    private void clearReportingShouldSample() {
        reportingShouldSample_ = false;
    }


    private void clearTag() {
        tag_ = null;
    }


    private void clearTagRequestId() {
        tagRequestId_ = getDefaultInstance().getTagRequestId();
    }


    private void clearTrackingConfig() {
        trackingConfig_ = null;
    }


    private void ensureGroupPlacementIdsIsMutable() {
        if (!groupPlacementIds_.isModifiable()) {
            groupPlacementIds_ = GeneratedMessageLite.mutableCopy(groupPlacementIds_);
        }
    }


    public static Tags$GetNativeTagResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    private void mergeTag(Models$Tag models$Tag) {
        models$Tag.getClass();
        Models$Tag models$Tag2 = tag_;
        if (models$Tag2 != null && models$Tag2 != Models$Tag.getDefaultInstance()) {
            models$Tag = (Models$Tag) ((Models$Tag.TagBuilder) Models$Tag.newBuilder(tag_).mergeFrom(models$Tag)).buildPartial();
        }
        tag_ = models$Tag;
    }


    private void mergeTrackingConfig(Models$TrackingConfig models$TrackingConfig) {
        models$TrackingConfig.getClass();
        Models$TrackingConfig models$TrackingConfig2 = trackingConfig_;
        if (models$TrackingConfig2 != null && models$TrackingConfig2 != Models$TrackingConfig.getDefaultInstance()) {
            models$TrackingConfig = (Models$TrackingConfig) ((Models$TrackingConfig.TrackingConfigBuilder) Models$TrackingConfig.newBuilder(trackingConfig_).mergeFrom(models$TrackingConfig)).buildPartial();
        }
        trackingConfig_ = models$TrackingConfig;
    }


    public static Parser<Tags$GetNativeTagResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


    private void setGroupPlacementIds(int i, String string) {
        string.getClass();
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.set(i, string);
    }


    private void setMaxBitrate(int i) {
        maxBitrate_ = i;
    }


    private void setMaxWrapperDepth(int i) {
        maxWrapperDepth_ = i;
    }


    private void setPlacementGroupId(String string) {
        string.getClass();
        placementGroupId_ = string;
    }


    private void setPlacementGroupIdBytes(ByteString byteString) {
        placementGroupId_ = AppUtils.utf8String(byteString, byteString);
    }


    private void setReportingShouldSample(boolean z) {
        reportingShouldSample_ = z;
    }


    private void setTag(Models$Tag.TagBuilder b2) {
        tag_ = (Models$Tag) b2.build();
    }


    private void setTag(Models$Tag models$Tag) {
        models$Tag.getClass();
        tag_ = models$Tag;
    }


    private void setTagRequestId(String string) {
        string.getClass();
        tagRequestId_ = string;
    }


    private void setTagRequestIdBytes(ByteString byteString) {
        tagRequestId_ = AppUtils.utf8String(byteString, byteString);
    }


    private void setTrackingConfig(Models$TrackingConfig.TrackingConfigBuilder builder) {
        trackingConfig_ = (Models$TrackingConfig) builder.build();
    }


    private void setTrackingConfig(Models$TrackingConfig models$TrackingConfig) {
        models$TrackingConfig.getClass();
        trackingConfig_ = models$TrackingConfig;
    }


    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Tags$GetNativeTagResponse();
            case NEW_BUILDER:
                return new GetNativeTagResponseBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Tags$GetNativeTagResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\t\u0002\u0208\u0003\u021a\u0004\u0208\u0005\t\u0006\u0007\u0007\u0004\b\u0004", new Object[]{"tag_", "tagRequestId_", "groupPlacementIds_", "placementGroupId_", "trackingConfig_", "reportingShouldSample_", "maxBitrate_", "maxWrapperDepth_"});
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }


    public String getGroupPlacementIds(int i) {
        return (String) groupPlacementIds_.get(i);
    }


    public ByteString getGroupPlacementIdsBytes(int i) {
        return ByteString.copyFromUtf8((String) groupPlacementIds_.get(i));
    }


    public int getGroupPlacementIdsCount() {
        return groupPlacementIds_.size();
    }


    public List<String> getGroupPlacementIdsList() {
        return groupPlacementIds_;
    }


    public int getMaxBitrate() {
        return maxBitrate_;
    }


    public int getMaxWrapperDepth() {
        return maxWrapperDepth_;
    }


    public String getPlacementGroupId() {
        return placementGroupId_;
    }


    public ByteString getPlacementGroupIdBytes() {
        return ByteString.copyFromUtf8(placementGroupId_);
    }


    public boolean getReportingShouldSample() {
        return reportingShouldSample_;
    }


    public Models$Tag getTag() {
        Models$Tag models$Tag = tag_;
        return models$Tag == null ? Models$Tag.getDefaultInstance() : models$Tag;
    }


    public String getTagRequestId() {
        return tagRequestId_;
    }


    public ByteString getTagRequestIdBytes() {
        return ByteString.copyFromUtf8(tagRequestId_);
    }


    public Models$TrackingConfig getTrackingConfig() {
        Models$TrackingConfig models$TrackingConfig = trackingConfig_;
        return models$TrackingConfig == null ? Models$TrackingConfig.getDefaultInstance() : models$TrackingConfig;
    }


    public boolean hasTag() {
        return tag_ != null;
    }


    public boolean hasTrackingConfig() {
        return trackingConfig_ != null;
    }

    public static GetNativeTagResponseBuilder newBuilder() {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetNativeTagResponseBuilder newBuilder(Tags$GetNativeTagResponse getNativeTagResponse) {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder(getNativeTagResponse);
    }

    private Tags$GetNativeTagResponse() {
    }

    public static Tags$GetNativeTagResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Tags$GetNativeTagResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Tags$GetNativeTagResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    static {
        Tags$GetNativeTagResponse tags$GetNativeTagResponse = new Tags$GetNativeTagResponse();
        DEFAULT_INSTANCE = tags$GetNativeTagResponse;
        GeneratedMessageLite.registerDefaultInstance(Tags$GetNativeTagResponse.class, tags$GetNativeTagResponse);
    }
}
