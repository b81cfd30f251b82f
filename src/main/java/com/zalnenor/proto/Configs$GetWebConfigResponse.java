package com.zalnenor.proto;

import com.zalnenor.android.min.ProtoLiteBuilder;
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

public final class Configs$GetWebConfigResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
  public static final int PLACEMENT_GROUPS_FIELD_NUMBER = 1;
  
  private Internal.ProtobufList<Models$PlacementGroup> placementGroups_ = emptyProtobufList();
  
  private static final Configs$GetWebConfigResponse DEFAULT_INSTANCE = new Configs$GetWebConfigResponse();
  
  private static volatile Parser<Configs$GetWebConfigResponse> PARSER;
  
  static {
    GeneratedMessageLite.registerDefaultInstance(Configs$GetWebConfigResponse.class, DEFAULT_INSTANCE);
  }
  
  private Configs$GetWebConfigResponse() {}
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Configs$GetWebConfigResponse();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = { "placementGroups_", Models$PlacementGroup.class };
        return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<Configs$GetWebConfigResponse> parser = PARSER;
        if (parser == null)
          synchronized (Configs$GetWebConfigResponse.class) {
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
  
  public List<Models$PlacementGroup> getPlacementGroupsList() {
    return this.placementGroups_;
  }
  
  public List<? extends ProtoLiteBuilder> getPlacementGroupsOrBuilderList() {
    return this.placementGroups_;
  }
  
  public int getPlacementGroupsCount() {
    return this.placementGroups_.size();
  }
  
  public Models$PlacementGroup getPlacementGroups(int index) {
    return this.placementGroups_.get(index);
  }
  
  public ProtoLiteBuilder getPlacementGroupsOrBuilder(int index) {
    return this.placementGroups_.get(index);
  }
  
  private void ensurePlacementGroupsIsMutable() {
    if (!this.placementGroups_.isModifiable())
      this.placementGroups_ = GeneratedMessageLite.mutableCopy(this.placementGroups_); 
  }
  
  private void setPlacementGroups(int index, Models$PlacementGroup value) {
    value.getClass();
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.set(index, value);
  }
  
  private void setPlacementGroups(int index, Models$PlacementGroup.Builder builderForValue) {
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.set(index, builderForValue.build());
  }
  
  private void addPlacementGroups(Models$PlacementGroup value) {
    value.getClass();
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.add(value);
  }
  
  private void addPlacementGroups(int index, Models$PlacementGroup value) {
    value.getClass();
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.add(index, value);
  }
  
  private void addPlacementGroups(Models$PlacementGroup.Builder builderForValue) {
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.add(builderForValue.build());
  }
  
  private void addPlacementGroups(int index, Models$PlacementGroup.Builder builderForValue) {
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.add(index, builderForValue.build());
  }
  
  private void addAllPlacementGroups(Iterable<? extends Models$PlacementGroup> values) {
    ensurePlacementGroupsIsMutable();
    AbstractMessageLite.addAll(values, this.placementGroups_);
  }
  
  private void clearPlacementGroups() {
    this.placementGroups_ = emptyProtobufList();
  }
  
  private void removePlacementGroups(int index) {
    ensurePlacementGroupsIsMutable();
    this.placementGroups_.remove(index);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Configs$GetWebConfigResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Configs$GetWebConfigResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Builder newBuilder(Configs$GetWebConfigResponse prototype) {
    return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public Builder() {
      super(Configs$GetWebConfigResponse.DEFAULT_INSTANCE);
    }
  }
  
  public static Configs$GetWebConfigResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static Parser<Configs$GetWebConfigResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
