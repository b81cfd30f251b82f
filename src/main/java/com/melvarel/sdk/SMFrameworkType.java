package com.melvarel.sdk;

/**
 * The framework the host app is written with, sent along with the device information.
 */
public enum SMFrameworkType {
    none, Xamarin, Cordova, ReactNative, Flutter
}
