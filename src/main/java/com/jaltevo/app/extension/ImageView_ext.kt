/*
 * Converts between dp and px and loads bitmaps, drawables, URLs and drawable resources into an
 * ImageView through Glide. Every loader first checks the view's context with isAvailable and does
 * nothing if the check fails, so the view keeps its previous image. The bitmap and drawable
 * loaders report success through an optional onReady callback. The URL and resource loaders first
 * build a RequestOptions with a disk cache strategy and transformations, and treat their radius as
 * dp.
 */
package com.jaltevo.app.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import kotlin.math.roundToInt

/**
 * Int versions truncate toward zero while Float versions round, and both use the system display
 * density rather than the view's context; with density 2.75, 10.toPx gives 27 but 10f.toPx gives
 * 28.
 */
val Int.toDp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.toPx
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Float.toDp
    get() = (this / Resources.getSystem().displayMetrics.density).roundToInt()
val Float.toPx
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Function used to detect whether context is available.
 * It is used to load imgs with Glide, but it also can be used
 * to detect whether the context was destroyed already, because context
 * loses its life cycle, for example when screen rotates.
 */
fun Context?.isAvailable(): Boolean {
    // A null context is never available; an Application always counts as available, an activity
    // only until it is destroyed, and any other context type falls through to true.
    if (this == null) {
        return false
    }
    if (this !is Application) {
        if (this is FragmentActivity) {
            return !isDestroyed
        } else if (this is Activity) {
            return !isDestroyed
        }
    }
    return true
}

/**
 * Returns without touching the view when src is null; radius is used in raw pixels here, and
 * onReady fires only on success.
 */
fun ImageView.loadBitmap(src: Bitmap?, centerCrop: Boolean = true, animated: Boolean = false, radius: Int = 0, onReady: (() -> Unit)? = null) {
    if (src == null) {
        return
    }
    if (context.isAvailable()) {
        Glide.with(context).load(src)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onReady?.invoke()
                        // Returning false lets Glide go on to set the resource into the ImageView
                        // after onReady has run.
                        return false
                    }
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // to the target, and onReady is not called.
                        return true
                    }
                })
                .apply {
                    if (animated) transition(DrawableTransitionOptions.withCrossFade())
                    if (centerCrop) centerCrop()
                    if (radius > 0) {
                        transform(RoundedCorners(radius))
                    }
                }
                .into(this)
    }
}

fun ImageView.loadDrawable(src: Drawable?, centerCrop: Boolean = true, animated: Boolean = false, onReady: (() -> Unit)? = null) {
    if (src == null) {
        return
    }
    if (context.isAvailable()) {
        Glide.with(context).load(src)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onReady?.invoke()
                        return false
                    }
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return true
                    }
                })
                .apply {
                    if (animated) transition(DrawableTransitionOptions.withCrossFade())
                    // Unlike loadBitmap, the non-crop case explicitly falls back to fitCenter.
                    if (centerCrop) centerCrop() else fitCenter()
                }
                .into(this)
    }
}

/**
 * CheckResult is suppressed because the transform and circleCrop calls below rely on changing
 * their builder and drop the returned value.
 */
@SuppressLint("CheckResult")
fun ImageView.loadImg(imageUrl: String, radius: Int = 0, @DrawableRes placeholder: Int = 0, listener: RequestListener<Drawable>? = null,
                      centerCrop: Boolean = true, centerInside: Boolean = false, circleCrop: Boolean = false,
                      cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC, fadeIn: Boolean = true) {
    // Only one transformation branch below applies: radius 8 with centerCrop crops and then rounds
    // by 8.toPx, and radius 8 without centerCrop only rounds; centerInside takes effect only when
    // radius is 0 and centerCrop is false, which is not the default.
    val options = RequestOptions().diskCacheStrategy(cacheStrategy)

    // Appliquer les transformations
    if (radius > 0 && centerCrop)
        options.transform(CenterCrop(), RoundedCorners(radius.toPx))
    else if (radius > 0)
        options.transform(RoundedCorners(radius.toPx))
    else if (centerCrop)
        options.transform(CenterCrop())
    else if (centerInside)
        options.transform(CenterInside())

    if (context.isAvailable()) {
        // Options apply to this request only, and the request-level calls below
        // apply on top of them.
        val glide = Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .placeholder(placeholder)
                .listener(listener)

        if (circleCrop) {
            glide.circleCrop()
        }
        // Cross-fade is on by default; both paths end in into(this), which starts the load.
        if (fadeIn) {
            glide.transition(DrawableTransitionOptions.withCrossFade()).into(this)
        } else {
            glide.into(this)
        }
    }
}

/**
 * Uses the same transformation rules as loadImg, without centerInside, a listener or a fade; src
 * is a drawable resource id and goes through the same context check.
 */
fun ImageView.loadSrc(@DrawableRes src: Int,
                      radius: Int = 0,
                      @DrawableRes placeholder: Int = 0,
                      centerCrop: Boolean = true,
                      circleCrop: Boolean = false,
                      cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
) {
    val options = RequestOptions().diskCacheStrategy(cacheStrategy)

    // Appliquer les transformations
    if (radius > 0 && centerCrop)
        options.transform(CenterCrop(), RoundedCorners(radius.toPx))
    else if (radius > 0)
        options.transform(RoundedCorners(radius.toPx))
    else if (centerCrop)
        options.transform(CenterCrop())

    if (context.isAvailable()) {
        val glide = Glide.with(context)
                .load(src)
                .apply(options)
                .placeholder(placeholder)

        if (circleCrop) {
            glide.circleCrop()
        }
        glide.into(this)
    }
}
