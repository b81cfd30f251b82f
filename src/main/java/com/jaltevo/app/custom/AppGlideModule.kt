/*
 * Registers the app's Glide module so Glide generates its API.
 */
package com.jaltevo.app.custom

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
