package com.zalnenor.proto;

import app.concurrent.futures.AppUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Tags$GetNativeTagRequest extends GeneratedMessageLite<Tags$GetNativeTagRequest, Tags$GetNativeTagRequest.RequestBuilder2> implements MessageLiteOrBuilder {
   public static final int AD_TYPE_FIELD_NUMBER = 1;
   public static final int APP_ID_FIELD_NUMBER = 2;
   public static final int AUTORELOAD_FIELD_NUMBER = 3;
   public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 14;
   public static final int CONNECTIVITY_FIELD_NUMBER = 4;
   public static final int CONSENT_IABTCF_FIELD_NUMBER = 18;
   public static final int CONTENT_URL_FIELD_NUMBER = 17;
   public static final int CUSTOM_PARAMETERS_FIELD_NUMBER = 13;
   public static final int DEVICE_APPLE_IDFA_FIELD_NUMBER = 20;
   public static final int DEVICE_GOOGLE_ADID_FIELD_NUMBER = 21;
   public static final int DEVICE_ORIENTATION_FIELD_NUMBER = 16;
   public static final int GDPR_FIELD_NUMBER = 19;
   public static final int GEOLOCATION_ACCURACY_FIELD_NUMBER = 5;
   public static final int GEOLOCATION_LATITUDE_FIELD_NUMBER = 6;
   public static final int GEOLOCATION_LONGITUDE_FIELD_NUMBER = 7;
   private static volatile Parser<Tags$GetNativeTagRequest> PARSER;
   public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 15;
   public static final int PLACEMENT_ID_FIELD_NUMBER = 8;
   public static final int PREVIOUS_TAG_ID_FIELD_NUMBER = 9;
   public static final int PREVIOUS_TAG_SUCCESS_FIELD_NUMBER = 10;
   public static final int PUBLISHER_ID_FIELD_NUMBER = 11;
   public static final int SESSION_ID_FIELD_NUMBER = 12;
   private static final Tags$GetNativeTagRequest DEFAULT_INSTANCE = new Tags$GetNativeTagRequest();
   private int adType_;
   private String appId_;
   private boolean autoreload_;
   private MapFieldLite<String, String> customParameters_ = MapFieldLite.emptyMapField();
   private int connectivity_;
   private double geolocationAccuracy_;
   private double geolocationLatitude_;
   private double geolocationLongitude_;
   private String placementId_;
   private String previousTagId_;
   private boolean previousTagSuccess_;
   private String publisherId_;
   private String sessionId_;
   private String clientRequestCycleId_;
   private int placementContext_;
   private int deviceOrientation_;
   private String contentUrl_;
   private String consentIabtcf_;
   private boolean gdpr_;
   private String deviceAppleIdfa_;
   private String deviceGoogleAdid_;

   static {
      GeneratedMessageLite.registerDefaultInstance(Tags$GetNativeTagRequest.class, DEFAULT_INSTANCE);
   }

   private Tags$GetNativeTagRequest() {
      this.appId_ = "";
      this.placementId_ = "";
      this.previousTagId_ = "";
      this.publisherId_ = "";
      this.sessionId_ = "";
      this.clientRequestCycleId_ = "";
      this.contentUrl_ = "";
      this.consentIabtcf_ = "";
      this.deviceAppleIdfa_ = "";
      this.deviceGoogleAdid_ = "";
   }

   private void clearAdType() {
      this.adType_ = 0;
   }

   private void clearAppId() {
      this.appId_ = getDefaultInstance().getAppId();
   }

   private void clearAutoreload() {
      this.autoreload_ = false;
   }

   private void clearClientRequestCycleId() {
      this.clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
   }

   private void clearConnectivity() {
      this.connectivity_ = 0;
   }

   private void clearConsentIabtcf() {
      this.consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
   }

   private void clearContentUrl() {
      this.contentUrl_ = getDefaultInstance().getContentUrl();
   }

   private void clearDeviceAppleIdfa() {
      this.deviceAppleIdfa_ = getDefaultInstance().getDeviceAppleIdfa();
   }

   private void clearDeviceGoogleAdid() {
      this.deviceGoogleAdid_ = getDefaultInstance().getDeviceGoogleAdid();
   }

   private void clearDeviceOrientation() {
      this.deviceOrientation_ = 0;
   }

   private void clearGdpr() {
      this.gdpr_ = false;
   }

   private void clearGeolocationAccuracy() {
      this.geolocationAccuracy_ = 0.0D;
   }

   private void clearGeolocationLatitude() {
      this.geolocationLatitude_ = 0.0D;
   }

   private void clearGeolocationLongitude() {
      this.geolocationLongitude_ = 0.0D;
   }

   private void clearPlacementContext() {
      this.placementContext_ = 0;
   }

   private void clearPlacementId() {
      this.placementId_ = getDefaultInstance().getPlacementId();
   }

   private void clearPreviousTagId() {
      this.previousTagId_ = getDefaultInstance().getPreviousTagId();
   }

   private void clearPreviousTagSuccess() {
      this.previousTagSuccess_ = false;
   }

   private void clearPublisherId() {
      this.publisherId_ = getDefaultInstance().getPublisherId();
   }

   private void clearSessionId() {
      this.sessionId_ = getDefaultInstance().getSessionId();
   }

   public static Tags$GetNativeTagRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private Map<String, String> getMutableCustomParametersMap() {
      return this.internalGetMutableCustomParameters();
   }

   private MapFieldLite<String, String> internalGetCustomParameters() {
      return this.customParameters_;
   }

   private MapFieldLite<String, String> internalGetMutableCustomParameters() {
      if (!this.customParameters_.isMutable()) {
         this.customParameters_ = this.customParameters_.mutableCopy();
      }

      return this.customParameters_;
   }

   public static Parser<Tags$GetNativeTagRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setAdType(AdType value) {
      value.getClass();
      this.adType_ = value.getNumber();
   }

   private void setAdTypeValue(int value) {
      this.adType_ = value;
   }

   private void setAppId(String value) {
      value.getClass();
      this.appId_ = value;
   }

   private void setAppIdBytes(ByteString value) {
      this.appId_ = AppUtils.utf8String(value, value);
   }

   private void setAutoreload(boolean value) {
      this.autoreload_ = value;
   }

   private void setClientRequestCycleId(String value) {
      value.getClass();
      this.clientRequestCycleId_ = value;
   }

   private void setClientRequestCycleIdBytes(ByteString value) {
      this.clientRequestCycleId_ = AppUtils.utf8String(value, value);
   }

   private void setConnectivity(int value) {
      this.connectivity_ = value;
   }

   private void setConsentIabtcf(String value) {
      value.getClass();
      this.consentIabtcf_ = value;
   }

   private void setConsentIabtcfBytes(ByteString value) {
      this.consentIabtcf_ = AppUtils.utf8String(value, value);
   }

   private void setContentUrl(String value) {
      value.getClass();
      this.contentUrl_ = value;
   }

   private void setContentUrlBytes(ByteString value) {
      this.contentUrl_ = AppUtils.utf8String(value, value);
   }

   private void setDeviceAppleIdfa(String value) {
      value.getClass();
      this.deviceAppleIdfa_ = value;
   }

   private void setDeviceAppleIdfaBytes(ByteString value) {
      this.deviceAppleIdfa_ = AppUtils.utf8String(value, value);
   }

   private void setDeviceGoogleAdid(String value) {
      value.getClass();
      this.deviceGoogleAdid_ = value;
   }

   private void setDeviceGoogleAdidBytes(ByteString value) {
      this.deviceGoogleAdid_ = AppUtils.utf8String(value, value);
   }

   private void setDeviceOrientation(DeviceOrientation value) {
      value.getClass();
      this.deviceOrientation_ = value.getNumber();
   }

   private void setDeviceOrientationValue(int value) {
      this.deviceOrientation_ = value;
   }

   private void setGdpr(boolean value) {
      this.gdpr_ = value;
   }

   private void setGeolocationAccuracy(double value) {
      this.geolocationAccuracy_ = value;
   }

   private void setGeolocationLatitude(double value) {
      this.geolocationLatitude_ = value;
   }

   private void setGeolocationLongitude(double value) {
      this.geolocationLongitude_ = value;
   }

   private void setPlacementContext(PlacementContext value) {
      value.getClass();
      this.placementContext_ = value.getNumber();
   }

   private void setPlacementContextValue(int value) {
      this.placementContext_ = value;
   }

   private void setPlacementId(String value) {
      value.getClass();
      this.placementId_ = value;
   }

   private void setPlacementIdBytes(ByteString value) {
      this.placementId_ = AppUtils.utf8String(value, value);
   }

   private void setPreviousTagId(String value) {
      value.getClass();
      this.previousTagId_ = value;
   }

   private void setPreviousTagIdBytes(ByteString value) {
      this.previousTagId_ = AppUtils.utf8String(value, value);
   }

   private void setPreviousTagSuccess(boolean value) {
      this.previousTagSuccess_ = value;
   }

   private void setPublisherId(String value) {
      value.getClass();
      this.publisherId_ = value;
   }

   private void setPublisherIdBytes(ByteString value) {
      this.publisherId_ = AppUtils.utf8String(value, value);
   }

   private void setSessionId(String value) {
      value.getClass();
      this.sessionId_ = value;
   }

   private void setSessionIdBytes(ByteString value) {
      this.sessionId_ = AppUtils.utf8String(value, value);
   }

   public static Tags$GetNativeTagRequest.RequestBuilder2 newBuilder() {
      return (Tags$GetNativeTagRequest.RequestBuilder2)DEFAULT_INSTANCE.createBuilder();
   }

   public static Tags$GetNativeTagRequest.RequestBuilder2 newBuilder(Tags$GetNativeTagRequest prototype) {
      return (Tags$GetNativeTagRequest.RequestBuilder2)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Tags$GetNativeTagRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Tags$GetNativeTagRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Tags$GetNativeTagRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Tags$GetNativeTagRequest parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Tags$GetNativeTagRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Tags$GetNativeTagRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Tags$GetNativeTagRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Tags$GetNativeTagRequest parseFrom(InputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Tags$GetNativeTagRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Tags$GetNativeTagRequest parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Tags$GetNativeTagRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Tags$GetNativeTagRequest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public boolean containsCustomParameters(String key) {
      key.getClass();
      return this.internalGetCustomParameters().containsKey(key);
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Tags$GetNativeTagRequest();
         case NEW_BUILDER:
            return new Tags$GetNativeTagRequest.RequestBuilder2();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"adType_", "appId_", "autoreload_", "connectivity_", "geolocationAccuracy_", "geolocationLatitude_", "geolocationLongitude_", "placementId_", "previousTagId_", "previousTagSuccess_", "publisherId_", "sessionId_", "customParameters_", CustomParametersEntryHolder.defaultEntry, "clientRequestCycleId_", "placementContext_", "deviceOrientation_", "contentUrl_", "consentIabtcf_", "gdpr_", "deviceAppleIdfa_", "deviceGoogleAdid_"};
            String info = "\u0000\u0015\u0000\u0000\u0001\u0015\u0015\u0001\u0000\u0000\u0001\f\u0002\u0208\u0003\u0007\u0004\u0004\u0005\u0000\u0006\u0000\u0007\u0000\b\u0208\t\u0208\n\u0007\u000b\u0208\f\u0208\r2\u000e\u0208\u000f\f\u0010\f\u0011\u0208\u0012\u0208\u0013\u0007\u0014\u0208\u0015\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Tags$GetNativeTagRequest> parser = PARSER;
            if (parser == null) {
               synchronized(Tags$GetNativeTagRequest.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public AdType getAdType() {
      AdType adType = AdType.forNumber(this.adType_);
      if (adType == null) {
         adType = AdType.UNRECOGNIZED;
      }

      return adType;
   }

   public int getAdTypeValue() {
      return this.adType_;
   }

   public String getAppId() {
      return this.appId_;
   }

   public ByteString getAppIdBytes() {
      return ByteString.copyFromUtf8(this.appId_);
   }

   public boolean getAutoreload() {
      return this.autoreload_;
   }

   public String getClientRequestCycleId() {
      return this.clientRequestCycleId_;
   }

   public ByteString getClientRequestCycleIdBytes() {
      return ByteString.copyFromUtf8(this.clientRequestCycleId_);
   }

   public int getConnectivity() {
      return this.connectivity_;
   }

   public String getConsentIabtcf() {
      return this.consentIabtcf_;
   }

   public ByteString getConsentIabtcfBytes() {
      return ByteString.copyFromUtf8(this.consentIabtcf_);
   }

   public String getContentUrl() {
      return this.contentUrl_;
   }

   public ByteString getContentUrlBytes() {
      return ByteString.copyFromUtf8(this.contentUrl_);
   }

   @Deprecated
   public Map<String, String> getCustomParameters() {
      return this.getCustomParametersMap();
   }

   public int getCustomParametersCount() {
      return this.internalGetCustomParameters().size();
   }

   public Map<String, String> getCustomParametersMap() {
      return Collections.unmodifiableMap(this.internalGetCustomParameters());
   }

   public String getCustomParametersOrDefault(String key, String defaultValue) {
      key.getClass();
      MapFieldLite<String, String> parameters = this.internalGetCustomParameters();
      String result = defaultValue;
      if (parameters.containsKey(key)) {
         result = parameters.get(key);
      }

      return result;
   }

   public String getCustomParametersOrThrow(String key) {
      key.getClass();
      MapFieldLite<String, String> parameters = this.internalGetCustomParameters();
      if (parameters.containsKey(key)) {
         return parameters.get(key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public String getDeviceAppleIdfa() {
      return this.deviceAppleIdfa_;
   }

   public ByteString getDeviceAppleIdfaBytes() {
      return ByteString.copyFromUtf8(this.deviceAppleIdfa_);
   }

   public String getDeviceGoogleAdid() {
      return this.deviceGoogleAdid_;
   }

   public ByteString getDeviceGoogleAdidBytes() {
      return ByteString.copyFromUtf8(this.deviceGoogleAdid_);
   }

   public DeviceOrientation getDeviceOrientation() {
      DeviceOrientation orientation = DeviceOrientation.forNumber(this.deviceOrientation_);
      if (orientation == null) {
         orientation = DeviceOrientation.UNRECOGNIZED;
      }

      return orientation;
   }

   public int getDeviceOrientationValue() {
      return this.deviceOrientation_;
   }

   public boolean getGdpr() {
      return this.gdpr_;
   }

   public double getGeolocationAccuracy() {
      return this.geolocationAccuracy_;
   }

   public double getGeolocationLatitude() {
      return this.geolocationLatitude_;
   }

   public double getGeolocationLongitude() {
      return this.geolocationLongitude_;
   }

   public PlacementContext getPlacementContext() {
      PlacementContext context = PlacementContext.forNumber(this.placementContext_);
      if (context == null) {
         context = PlacementContext.UNRECOGNIZED;
      }

      return context;
   }

   public int getPlacementContextValue() {
      return this.placementContext_;
   }

   public String getPlacementId() {
      return this.placementId_;
   }

   public ByteString getPlacementIdBytes() {
      return ByteString.copyFromUtf8(this.placementId_);
   }

   public String getPreviousTagId() {
      return this.previousTagId_;
   }

   public ByteString getPreviousTagIdBytes() {
      return ByteString.copyFromUtf8(this.previousTagId_);
   }

   public boolean getPreviousTagSuccess() {
      return this.previousTagSuccess_;
   }

   public String getPublisherId() {
      return this.publisherId_;
   }

   public ByteString getPublisherIdBytes() {
      return ByteString.copyFromUtf8(this.publisherId_);
   }

   public String getSessionId() {
      return this.sessionId_;
   }

   public ByteString getSessionIdBytes() {
      return ByteString.copyFromUtf8(this.sessionId_);
   }

   public static final class RequestBuilder2 extends Builder<Tags$GetNativeTagRequest, Tags$GetNativeTagRequest.RequestBuilder2> implements MessageLiteOrBuilder {
      public RequestBuilder2() {
         super(Tags$GetNativeTagRequest.DEFAULT_INSTANCE);
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 putAllCustomParameters(Map<String, String> parameters) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).getMutableCustomParametersMap().putAll(parameters);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setAdType3(AdType value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setAdType(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setAppId2(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setAppId(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setAutoreload2(boolean value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setAutoreload(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setClientRequestCycleId3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setClientRequestCycleId(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setConnectivity3(int value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setConnectivity(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setConsentIabtcf3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setConsentIabtcf(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setDeviceGoogleAdid3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setDeviceGoogleAdid(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setDeviceOrientation2(DeviceOrientation value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setDeviceOrientation(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setGdpr3(boolean value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setGdpr(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setGeolocationAccuracy3(double value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setGeolocationAccuracy(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setGeolocationLatitude3(double value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setGeolocationLatitude(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setGeolocationLongitude3(double value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setGeolocationLongitude(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setPlacementContext2(PlacementContext value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setPlacementContext(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setPlacementId3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setPlacementId(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setPreviousTagId2(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setPreviousTagId(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setPreviousTagSuccess2(boolean value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setPreviousTagSuccess(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setPublisherId3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setPublisherId(value);
         return this;
      }

      public Tags$GetNativeTagRequest.RequestBuilder2 setSessionId3(String value) {
         this.copyOnWrite();
         ((Tags$GetNativeTagRequest)this.instance).setSessionId(value);
         return this;
      }
   }

   public static final class CustomParametersEntryHolder {
      public static final MapEntryLite<String, String> defaultEntry;

      static {
         WireFormat.FieldType type = WireFormat.FieldType.STRING;
         defaultEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
      }
   }
}
