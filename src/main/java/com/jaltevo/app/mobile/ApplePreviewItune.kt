/*
 * Wraps one preview URL; as a plain class, equality is by reference.
 */
package com.jaltevo.app.mobile

public class ApplePreviewItune(

    public val previewAppleUrl: String,

    ) : MobileModel
