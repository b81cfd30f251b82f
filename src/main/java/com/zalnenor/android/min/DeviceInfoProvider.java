/*
 * Supplies device and network values for ad requests by wrapping another DeviceRequestParams and
 * overriding several of its getters. Some values come from Lazy or TimedCache holders whose
 * suppliers call back into this object through ValueSupplier2 with ids 0 to 4. Others are read
 * fresh on every call through readTelephony or readWifiInfo, each with a FunctionDispatcher
 * mapper. Every read first checks the matching Android permission and yields null, or 0 for the
 * connection code, when that permission is not granted.
 */
package com.zalnenor.android.min;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ads.ValueSupplier2;
import app.feedad.dispatch.FunctionDispatcher;

public class DeviceInfoProvider extends DelegatingRequestParams {
   public final Lazy<String> operatorNameCache;
   public final Lazy<String> deviceIdCache;
   public final Lazy<String> simSerialCache;
   public final Lazy<String> subscriberIdCache;
   public final TimedCache<Integer> networkTypeCache;
   public final Context context;

   public DeviceInfoProvider(@NonNull DeviceRequestParams requestParams, @NonNull Context context) {
      super(requestParams);
      // Keeps the application context rather than the one passed in, so this long-lived provider
      // does not hold on to a shorter-lived context.
      this.context = context.getApplicationContext();
      this.operatorNameCache = new Lazy<>(new ValueSupplier2(this, 0));
      this.deviceIdCache = new Lazy<>(new ValueSupplier2(this, 1));
      this.simSerialCache = new Lazy<>(new ValueSupplier2(this, 2));
      this.subscriberIdCache = new Lazy<>(new ValueSupplier2(this, 3));
      // Unlike the four Lazy holders, the network value is held by a TimedCache built with 1000 as
      // its second argument.
      this.networkTypeCache = new TimedCache<>(new ValueSupplier2(this, 4), 1000);
   }

   /**
    * Turns the active network into a numeric code: 0 when there is no permission, no connection or
    * an unknown mobile type, 1 for any connected non-mobile network, and 2, 4 or 8 for mobile
    * networks.
    */
   public final int getConnectionType2() {
      // A result of 0 from checkSelfPermission is PackageManager.PERMISSION_GRANTED, and the same
      // test is used for every permission check in this class.
      if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
         ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
         if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE. Any other connected network, such as
            // Wi-Fi, returns 1 without reading the phone state.
            if (activeNetwork.getType() == 0) {
               if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") == 0) {
                  TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                  // Groups TelephonyManager network-type constants. For example, 1 (GPRS) returns
                  // 2, 3 (UMTS) returns 4 and 13 (LTE) returns 8.
                  switch (telephonyManager.getNetworkType()) {
                     case 1:
                     case 2:
                     case 4:
                     case 7:
                     case 11:
                     case 16:
                        return 2;
                     case 3:
                     case 5:
                     case 6:
                     case 8:
                     case 9:
                     case 10:
                     case 12:
                     case 14:
                     case 15:
                     case 17:
                        return 4;
                     case 13:
                        return 8;
                  }

                  // Network types not listed above, including 0 for an unknown type, fall through
                  // to 0.
                  return 0;
               } else {
                  return 0;
               }
            } else {
               return 1;
            }
         } else {
            return 0;
         }
      } else {
         return 0;
      }
   }

   @SuppressLint("HardwareIds")
   public final String getDeviceId() {
      return this.readTelephony(new FunctionDispatcher(25));
   }

   public final String getSubscriberId() {
      return this.readTelephony(new FunctionDispatcher(23));
   }

   @SuppressLint("HardwareIds")
   public final String getImei() {
      return this.readTelephony(new FunctionDispatcher(26));
   }

   public final String getSimSerial() {
      return this.readTelephony(new FunctionDispatcher(22));
   }

   /**
    * Returns null when READ_PHONE_STATE is missing and also when getting the manager or applying
    * the mapper throws anything, so callers must handle null.
    */
   @Nullable
   public final String readTelephony(Mapper<TelephonyManager, String> mapper) {
      try {
         if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") == 0) {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            return mapper.apply(telephonyManager);
         } else {
            return null;
         }
      }
      catch (Throwable e) {
         return null;
      }
   }

   /**
    * Returns null when ACCESS_WIFI_STATE is missing or there is no connection info. Unlike
    * readTelephony it catches nothing, so an exception from the mapper reaches the caller.
    */
   @Nullable
   public final String readWifiInfo(Mapper<WifiInfo, String> mapper) {
      String ret = null;
      if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_WIFI_STATE") == 0) {
         WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo = wifiManager.getConnectionInfo();
         if (wifiInfo != null) {
            ret = mapper.apply(wifiInfo);
         }
      }
      return ret;
   }

   @Override
   public int getScreenWidth() {
      // Unboxes the value held by networkTypeCache. It does not read any display metric.
      return (Integer) this.networkTypeCache.get();
   }

   @Override
   @Nullable
   public String getCarrier() {
      return (String) this.operatorNameCache.get();
   }

   @Override
   @Nullable
   public String getAdvertisingId() {
      return this.readWifiInfo(new FunctionDispatcher(21));
   }

   @Override
   @Nullable
   public String getInstallId() {
      return (String) this.subscriberIdCache.get();
   }

   @Override
   @Nullable
   public String getConnectionType() {
      return (String) this.simSerialCache.get();
   }

   @Override
   @Nullable
   public String getAppId() {
      return this.readWifiInfo(new FunctionDispatcher(24));
   }

   @Override
   @Nullable
   public String getReferrer() {
      return (String) this.deviceIdCache.get();
   }

}
