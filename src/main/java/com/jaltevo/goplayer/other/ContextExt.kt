/*
 * Builds an android.resource URI naming a resource by package, type and entry name.
 */
package com.jaltevo.goplayer.other

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

fun Context.resourceUri(resourceId: Int): Uri {
    val resources = this.resources
    // An unknown resource ID makes the Resources lookups throw.
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()
}
