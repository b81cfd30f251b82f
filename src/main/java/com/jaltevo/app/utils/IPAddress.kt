package com.jaltevo.app.utils

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * First non-loopback address of this device in the asked family, for the contact diagnostic;
 * an IPv6 address loses its zone suffix ("%wlan0"). Null when the device has none.
 */
fun getIPAddress(useIPv4: Boolean): String? =
    NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { !it.isLoopbackAddress && (it is Inet4Address) == useIPv4 }
        ?.hostAddress?.substringBefore('%')
