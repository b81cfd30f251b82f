// Stand-in for com.taltator.addapptr.internal.http.AdRequestParams of the AATKit SDK, which no registry serves.
package com.taltator.addapptr.internal.http

import android.os.Build
import com.taltator.addapptr.AATKit

/** What AATKit sends with each ad request, read from its configuration and the device. */
object AdRequestParams {
    val appID: String
        get() = AATKit.configuration?.application?.packageName.orEmpty()

    val testAppBundle: String?
        get() = AATKit.configuration?.alternativeBundleId

    fun getTestAppId(): Int = AATKit.configuration?.testModeAccountId ?: 0

    fun getModel(): String = Build.MODEL
}
