package com.zalnenor.proto;

import com.zalnenor.android.min.UserSyncOrBuilder;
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

public final class Tags$GetWebTagResponse extends GeneratedMessageLite<
        Tags$GetWebTagResponse, Tags$GetWebTagResponse.Builder>
    implements MessageLiteOrBuilder {
  private Tags$GetWebTagResponse() {
	groupPlacementIds_ = emptyProtobufList();
    placementGroupId_ = "";
    tagRequestId_ = "";
    userSyncs_ = emptyProtobufList();
  }
  public static final int TAG_FIELD_NUMBER = 1;
  private Models$Tag tag_;
  public boolean hasTag() {
    return tag_ != null;
  }
  public Models$Tag getTag() {
    return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
  }
  private void setTag(Models$Tag value) {
    value.getClass();
    tag_ = value;
    
    }
  private void setTag(
      Models$Tag.TagBuilder builderForValue) {
    tag_ = builderForValue.build();
    
  }
  private void mergeTag(Models$Tag value) {
    value.getClass();
    if (tag_ != null &&
        tag_ != Models$Tag.getDefaultInstance()) {
      tag_ =
        Models$Tag.newBuilder(tag_).mergeFrom(value).buildPartial();
    } else {
      tag_ = value;
    }
    
  }
  private void clearTag() {  tag_ = null;
    
  }

  public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
  private String tagRequestId_;
  public String getTagRequestId() {
    return tagRequestId_;
  }
  public ByteString
      getTagRequestIdBytes() {
    return ByteString.copyFromUtf8(tagRequestId_);
  }
  private void setTagRequestId(
      String value) {
    value.getClass();
    
    tagRequestId_ = value;
  }
  private void setTagRequestIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    tagRequestId_ = value.toStringUtf8();
    
  }
  private void clearTagRequestId() {
    
    tagRequestId_ = getDefaultInstance().getTagRequestId();
  }

  public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> groupPlacementIds_;
  public List<String>
      getGroupPlacementIdsList() {
    return groupPlacementIds_;
  }
  public int getGroupPlacementIdsCount() {
    return groupPlacementIds_.size();
  }
  public String getGroupPlacementIds(int index) {
    return groupPlacementIds_.get(index);
  }
  public ByteString
      getGroupPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(
        groupPlacementIds_.get(index));
  }
  private void ensureGroupPlacementIdsIsMutable() {
    if (!groupPlacementIds_.isModifiable()) {
      groupPlacementIds_ = mutableCopy(groupPlacementIds_);
    }
  }
  private void setGroupPlacementIds(
      int index, String value) {
    value.getClass();
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.set(index, value);
  }
  private void addGroupPlacementIds(
      String value) {
    value.getClass();
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value);
  }
  private void addAllGroupPlacementIds(
      Iterable<String> values) {
    ensureGroupPlacementIdsIsMutable();
    AbstractMessageLite.addAll(
        values, groupPlacementIds_);
  }
  private void clearGroupPlacementIds() {
    groupPlacementIds_ = emptyProtobufList();
  }
  private void addGroupPlacementIdsBytes(
      ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value.toStringUtf8());
  }

  public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
  private String placementGroupId_;
  public String getPlacementGroupId() {
    return placementGroupId_;
  }
  public ByteString
      getPlacementGroupIdBytes() {
    return ByteString.copyFromUtf8(placementGroupId_);
  }
  private void setPlacementGroupId(
      String value) {
    value.getClass();
    
    placementGroupId_ = value;
  }
  private void setPlacementGroupIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    placementGroupId_ = value.toStringUtf8();
    
  }
  private void clearPlacementGroupId() {
    
    placementGroupId_ = getDefaultInstance().getPlacementGroupId();
  }

  public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
  private Models$TrackingConfig trackingConfig_;
  public boolean hasTrackingConfig() {
    return trackingConfig_ != null;
  }
  public Models$TrackingConfig getTrackingConfig() {
    return trackingConfig_ == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig_;
  }
  private void setTrackingConfig(Models$TrackingConfig value) {
    value.getClass();
    trackingConfig_ = value;
    
    }
  private void setTrackingConfig(
      Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
    trackingConfig_ = builderForValue.build();
    
  }
  private void mergeTrackingConfig(Models$TrackingConfig value) {
    value.getClass();
    if (trackingConfig_ != null &&
        trackingConfig_ != Models$TrackingConfig.getDefaultInstance()) {
      trackingConfig_ =
        Models$TrackingConfig.newBuilder(trackingConfig_).mergeFrom(value).buildPartial();
    } else {
      trackingConfig_ = value;
    }
    
  }
  private void clearTrackingConfig() {  trackingConfig_ = null;
    
  }

  public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
  private boolean reportingShouldSample_;
  public boolean getReportingShouldSample() {
    return reportingShouldSample_;
  }
  private void setReportingShouldSample(boolean value) {
    
    reportingShouldSample_ = value;
  }
  private void clearReportingShouldSample() {
    
    reportingShouldSample_ = false;
  }

  public static final int USER_SYNCS_FIELD_NUMBER = 7;
  private Internal.ProtobufList<Models$UserSync> userSyncs_;
  public List<Models$UserSync> getUserSyncsList() {
    return userSyncs_;
  }
  public List<? extends UserSyncOrBuilder>
      getUserSyncsOrBuilderList() {
    return userSyncs_;
  }
  public int getUserSyncsCount() {
    return userSyncs_.size();
  }
  public Models$UserSync getUserSyncs(int index) {
    return userSyncs_.get(index);
  }
  public UserSyncOrBuilder getUserSyncsOrBuilder(
      int index) {
    return userSyncs_.get(index);
  }
  private void ensureUserSyncsIsMutable() {
    if (!userSyncs_.isModifiable()) {
      userSyncs_ = mutableCopy(userSyncs_);
    }
  }
  private void setUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, value);
  }
  private void setUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, builderForValue.build());
  }
  private void addUserSyncs(Models$UserSync value) {
    value.getClass();
    ensureUserSyncsIsMutable();
    userSyncs_.add(value);
  }
  private void addUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, value);
  }
  private void addUserSyncs(
      Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(builderForValue.build());
  }
  private void addUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, builderForValue.build());
  }
  private void addAllUserSyncs(
      Iterable<? extends Models$UserSync> values) {
    ensureUserSyncsIsMutable();
    AbstractMessageLite.addAll(
        values, userSyncs_);
  }
  private void clearUserSyncs() {
    userSyncs_ = emptyProtobufList();
  }
  private void removeUserSyncs(int index) {
    ensureUserSyncsIsMutable();
    userSyncs_.remove(index);
  }

  public static final int SAFE_FRAME_ACCESS_FIELD_NUMBER = 8;
  private int safeFrameAccess_;
  public int getSafeFrameAccessValue() {
    return safeFrameAccess_;
  }
  public SafeFrameAccess getSafeFrameAccess() {
    SafeFrameAccess result;
    switch (safeFrameAccess_) {
      case 0: result = SafeFrameAccess.Restricted; break;
      case 1: result = SafeFrameAccess.Open; break;
      default: result = null;
    }
    return result == null ? SafeFrameAccess.UNRECOGNIZED : result;
  }
  private void setSafeFrameAccessValue(int value) {
      safeFrameAccess_ = value;
  }
  private void setSafeFrameAccess(SafeFrameAccess value) {
    value.getClass();
    safeFrameAccess_ = value.getNumber();
    
  }
  private void clearSafeFrameAccess() {
    
    safeFrameAccess_ = 0;
  }

  public static final int MAX_BITRATE_FIELD_NUMBER = 9;
  private int maxBitrate_;
  public int getMaxBitrate() {
    return maxBitrate_;
  }
  private void setMaxBitrate(int value) {
    
    maxBitrate_ = value;
  }
  private void clearMaxBitrate() {
    
    maxBitrate_ = 0;
  }

  public static final int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 10;
  private int maxWrapperDepth_;
  public int getMaxWrapperDepth() {
    return maxWrapperDepth_;
  }
  private void setMaxWrapperDepth(int value) {
    
    maxWrapperDepth_ = value;
  }
  private void clearMaxWrapperDepth() {
    
    maxWrapperDepth_ = 0;
  }

  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Tags$GetWebTagResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Tags$GetWebTagResponse, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tags$GetWebTagResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "tag_",
            "tagRequestId_",
            "groupPlacementIds_",
            "placementGroupId_",
            "trackingConfig_",
            "reportingShouldSample_",
            "userSyncs_",
            Models$UserSync.class,
            "safeFrameAccess_",
            "maxBitrate_",
            "maxWrapperDepth_",
          };
          String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0002\u0000\u0001\t\u0002\u0208\u0003\u021a" +
              "\u0004\u0208\u0005\t\u0006\u0007\u0007\u001b\b\f\t\u0004\n\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Tags$GetWebTagResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Tags$GetWebTagResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<Tags$GetWebTagResponse>(
                          DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Tags$GetWebTagResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Tags$GetWebTagResponse();
    GeneratedMessageLite.registerDefaultInstance(
      Tags$GetWebTagResponse.class, DEFAULT_INSTANCE);
  }

  public static Tags$GetWebTagResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Tags$GetWebTagResponse> PARSER;

  public static com.google.protobuf.Parser<Tags$GetWebTagResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
