package com.zalnenor.proto;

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

public final class Configs$GetWebConfigRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
  public static final int APP_BUNDLE_ID_FIELD_NUMBER = 1;
  private String appBundleId_ = "";
  public static final int APP_HYBRID_FIELD_NUMBER = 2;
  private boolean appHybrid_;
  public static final int APP_NAME_FIELD_NUMBER = 3;
  private String appName_ = "";
  public static final int DEVICE_PLATFORM_FIELD_NUMBER = 4;
  private int devicePlatform_;
  public static final int PAGE_URL_FIELD_NUMBER = 5;
  private String pageUrl_ = "";
  public static final int PLACEMENT_IDS_FIELD_NUMBER = 6;
  private Internal.ProtobufList<String> placementIds_ = GeneratedMessageLite.emptyProtobufList();
  public static final int PUBLISHER_ID_FIELD_NUMBER = 7;
  private String publisherId_ = "";
  
  public static final int SDK_VERSION_FIELD_NUMBER = 8;
  private String sdkVersion_ = "";
  
  private static final Configs$GetWebConfigRequest DEFAULT_INSTANCE = new Configs$GetWebConfigRequest();
  
  private static volatile Parser<Configs$GetWebConfigRequest> PARSER;
  
  static {
    GeneratedMessageLite.registerDefaultInstance(Configs$GetWebConfigRequest.class, DEFAULT_INSTANCE);
  }
  
  private Configs$GetWebConfigRequest() {}
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Configs$GetWebConfigRequest();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = { "appBundleId_", "appHybrid_", "appName_", "devicePlatform_", "pageUrl_", "placementIds_", "publisherId_", "sdkVersion_" };
        return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\u0001\0\u0001\u0208\u0002\u0007\u0003\u0208\u0004\f\u0005\u0208\u0006\u021a\u0007\u0208\b\u0208", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<Configs$GetWebConfigRequest> parser = PARSER;
        if (parser == null)
          synchronized (Configs$GetWebConfigRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            } 
          }  
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    } 
    throw new UnsupportedOperationException();
  }
  
  public String getAppBundleId() {
    return this.appBundleId_;
  }
  
  public ByteString getAppBundleIdBytes() {
    return ByteString.copyFromUtf8(this.appBundleId_);
  }
  
  private void setAppBundleId(String value) {
    value.getClass();
    this.appBundleId_ = value;
  }
  
  private void clearAppBundleId() {
    this.appBundleId_ = getDefaultInstance().getAppBundleId();
  }
  
  private void setAppBundleIdBytes(ByteString value) {
    this.appBundleId_ = ProtoUtils.AppUtils.utf8String(value, value);
  }
  
  public boolean getAppHybrid() {
    return this.appHybrid_;
  }
  
  private void setAppHybrid(boolean value) {
    this.appHybrid_ = value;
  }
  
  private void clearAppHybrid() {
    this.appHybrid_ = false;
  }
  
  public String getAppName() {
    return this.appName_;
  }
  
  public ByteString getAppNameBytes() {
    return ByteString.copyFromUtf8(this.appName_);
  }
  
  private void setAppName(String value) {
    value.getClass();
    this.appName_ = value;
  }
  
  private void clearAppName() {
    this.appName_ = getDefaultInstance().getAppName();
  }
  
  private void setAppNameBytes(ByteString value) {
    this.appName_ = ProtoUtils.AppUtils.utf8String(value, value);
  }
  
  public int getDevicePlatformValue() {
    return this.devicePlatform_;
  }
  
  public DevicePlatform getDevicePlatform() {
    DevicePlatform result = DevicePlatform.forNumber(this.devicePlatform_);
    return (result == null) ? DevicePlatform.UNRECOGNIZED : result;
  }
  
  private void setDevicePlatformValue(int value) {
    this.devicePlatform_ = value;
  }
  
  private void setDevicePlatform(DevicePlatform value) {
    value.getClass();
    this.devicePlatform_ = value.getNumber();
  }
  
  private void clearDevicePlatform() {
    this.devicePlatform_ = 0;
  }
  
  public String getPageUrl() {
    return this.pageUrl_;
  }
  
  public ByteString getPageUrlBytes() {
    return ByteString.copyFromUtf8(this.pageUrl_);
  }
  
  private void setPageUrl(String value) {
    value.getClass();
    this.pageUrl_ = value;
  }
  
  private void clearPageUrl() {
    this.pageUrl_ = getDefaultInstance().getPageUrl();
  }
  
  private void setPageUrlBytes(ByteString value) {
    this.pageUrl_ = ProtoUtils.AppUtils.utf8String(value, value);
  }
  
  public List<String> getPlacementIdsList() {
    return this.placementIds_;
  }
  
  public int getPlacementIdsCount() {
    return this.placementIds_.size();
  }
  
  public String getPlacementIds(int index) {
    return this.placementIds_.get(index);
  }
  
  public ByteString getPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(this.placementIds_.get(index));
  }
  
  private void ensurePlacementIdsIsMutable() {
    if (!this.placementIds_.isModifiable())
      this.placementIds_ = GeneratedMessageLite.mutableCopy(this.placementIds_); 
  }
  
  private void setPlacementIds(int index, String value) {
    value.getClass();
    ensurePlacementIdsIsMutable();
    this.placementIds_.set(index, value);
  }
  
  private void addPlacementIds(String value) {
    value.getClass();
    ensurePlacementIdsIsMutable();
    this.placementIds_.add(value);
  }
  
  private void addAllPlacementIds(Iterable<String> values) {
    ensurePlacementIdsIsMutable();
    AbstractMessageLite.addAll(values, this.placementIds_);
  }
  
  private void clearPlacementIds() {
    this.placementIds_ = emptyProtobufList();
  }
  
  private void addPlacementIdsBytes(ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    ensurePlacementIdsIsMutable();
    this.placementIds_.add(value.toStringUtf8());
  }
  
  public String getPublisherId() {
    return this.publisherId_;
  }
  
  public ByteString getPublisherIdBytes() {
    return ByteString.copyFromUtf8(this.publisherId_);
  }
  
  private void setPublisherId(String value) {
    value.getClass();
    this.publisherId_ = value;
  }
  
  private void clearPublisherId() {
    this.publisherId_ = getDefaultInstance().getPublisherId();
  }
  
  private void setPublisherIdBytes(ByteString value) {
    this.publisherId_ = ProtoUtils.AppUtils.utf8String(value, value);
  }
  
  public String getSdkVersion() {
    return this.sdkVersion_;
  }
  
  public ByteString getSdkVersionBytes() {
    return ByteString.copyFromUtf8(this.sdkVersion_);
  }
  
  private void setSdkVersion(String value) {
    value.getClass();
    this.sdkVersion_ = value;
  }
  
  private void clearSdkVersion() {
    this.sdkVersion_ = getDefaultInstance().getSdkVersion();
  }
  
  private void setSdkVersionBytes(ByteString value) {
    this.sdkVersion_ = ProtoUtils.AppUtils.utf8String(value, value);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Builder newBuilder(Configs$GetWebConfigRequest prototype) {
    return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public Builder() {
      super(Configs$GetWebConfigRequest.DEFAULT_INSTANCE);
    }
  }
  
  public static Configs$GetWebConfigRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static Parser<Configs$GetWebConfigRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
