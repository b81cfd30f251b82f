/*
 * Extension helpers on Context read resources, system settings and services, convert units, and
 * launch store or mail intents. Each call works from the receiver's resources or package manager,
 * and no state is kept between calls. The signature helpers fetch a package's certificates, hash
 * them with a digest algorithm named by KeySignature, and render the bytes as colon-separated
 * uppercase hex. One of them logs and toasts every certificate; the other returns the first. The
 * text paint getters use the font helper, so a paint's typeface comes from the same Context, and
 * only the email helper reads account state from Session.
 */
package com.jaltevo.app.extension

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val Context.isGestureNavigationMode: Boolean
    get() {

        // && binds tighter than ||, so this is true when navigation_mode is 2 on any device, or
        // when it is 3 and Build.MANUFACTURER equals the given string exactly; a missing setting
        // defaults to 0 and yields false.
        return Settings.Secure.getInt(contentResolver, "navigation_mode", 0) ==
                3 && Build.MANUFACTURER == "samsung" ||
                Settings.Secure.getInt(contentResolver, "navigation_mode", 0) ==
                2
    }

val Context.isInDarkMode: Boolean
    get() = resources.getBoolean(R.bool.darkMode)

fun Context.localResource(@AnyRes resourceId: Int) = with(resources) {
    Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(getResourcePackageName(resourceId))
        .appendPath(getResourceTypeName(resourceId))
        .appendPath(getResourceEntryName(resourceId)).build()
}

val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

fun Context.startMarket(packageName: String) {

    // The market scheme opens an installed store app; when no activity handles it, the web details
    // page for the same package id is opened instead.
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW,
                   Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(Intent.ACTION_VIEW,
                   Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

fun Context.color(@ColorRes idColor: Int): Int {
    return ContextCompat.getColor(this, idColor)
}

fun Context.drawable(@DrawableRes idDrawable: Int): Drawable? {
    return ContextCompat.getDrawable(this, idDrawable)
}

fun Context.font(@FontRes idFont: Int): Typeface? {
    return ResourcesCompat.getFont(this, idFont)
}

fun Context.dimens(@DimenRes idDimen: Int): Float {
    return resources.getDimension(idDimen)
}

/**
 * getDimensionPixelSize rounds to whole pixels and makes a nonzero size at least 1 px, unlike
 * dimens, which returns the raw float.
 */
fun Context.dimensInPx(@DimenRes idDimen: Int): Int {
    return resources.getDimensionPixelSize(idDimen)
}

/**
 * Scales by the display density through TypedValue, so 16 dp at density 2.0 gives 32.0 px.
 */
fun Context.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
    )
}

fun Context.pxToDp(px: Int): Float {
    // Inverse of dpToPx with the same density: 48 px at density 3.0 gives 16.0 dp, and the result
    // is not rounded.
    return px.toFloat() / resources.displayMetrics.density
}

fun Context.int_(@IntegerRes idInt: Int): Int {
    return resources.getInteger(idInt)
}

fun Context.statusBarHeight(): Int {

    // Looks up the platform's own dimension by name; getIdentifier returns 0 when the name is
    // absent, and that case maps to a height of 0.
    val resourceId = resources.getIdentifier("status_bar_height",
                                             "dimen", "android"
    )

    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

fun Context.isAppInstalled(app: App): Boolean {

    // Any exception, not only NameNotFoundException, counts as not installed; the returned
    // PackageInfo is discarded, and only whether the lookup throws matters.
    return try {

        packageManager.getPackageInfo(app.packageName,
                                      PackageManager.GET_META_DATA
        )
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.isPackageInstalled(packageName: String): Boolean {

    // Unlike isAppInstalled, only NameNotFoundException is caught here, so other failures reach
    // the caller.
    return try {

        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

val Context.isNotificationEnabled: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()

val isInternetAvailable: Boolean
    get() {
        // Resolves a host name through DNS on the calling thread; an UnknownHostException, raised
        // when resolution fails, makes the result false.
        return try {
            !InetAddress.getByName("www.google.com").equals("")
        } catch (e: UnknownHostException) {
            // Usually this error happened, when network is unavailable.
            return false
        }
    }

/**
 * Composes a feedback mail with a subject built from a string resource filled with today's date
 * and an app name, and a body of blank lines and a rule followed by device details, addressed to
 * the address resource.
 */
fun Context.emailRating() {
    //  récupération de la date du jour
    val dateDuJour = SimpleDateFormat(" dd/MM/yyyy", Locale.FRENCH).format(Date())
    val subject = getString(R.string.subject_rating, dateDuJour, getString(R.string.app_name_mail))
    val builder = StringBuilder("\n")
        .append("\n")
        .append("\n")
        .append("\n")
        .append("________________")
        .append("\n")
        .append("\n")

    // The account e-mail line is added only while Session reports a logged-in user.
    if (Session.isLoggedIn()) {
        builder.append("E-mail du compte : ").append(Session.user?.email).append('\n')
    }
    builder.append("Version Application : 5.7.6(1500084)\nVersion Android : ").append(Build.VERSION.SDK_INT)
        .append(" \nAndroid \n")

    val intent = Intent(Intent.ACTION_SEND, null).apply {
        // The message/rfc822 type limits the choice of handlers to apps that handle mail.
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.adress_email)))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, builder.toString())
    }

    // When no app can handle the intent, the exception is swallowed and the call does nothing
    // visible.
    try {
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        // no mail application available
    }
}

fun Context.showToast(
    message: String,
    length: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, message, length).show()
}

val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

/**
 * Hashes every signing certificate of a fixed package id and shows each result in a log line and a
 * toast; any failure, including a missing package or an unknown algorithm name in key.key, is only
 * logged.
 */
fun Context.displaySig(key: KeySignature) {
    try {
        val info = packageManager.getPackageInfo("com.tapptic.rtl2",
                                                 PackageManager.GET_SIGNATURES
        )
        info.signatures.forEach { signature ->
            val md = MessageDigest.getInstance(key.key)
            md.update(signature.toByteArray())
            val signatureBase64 = StringBuilder()
            // Each byte is masked to 0..255 and written as two hex digits, zero-padded and joined
            // by colons: bytes 10 and -1 give "0a:ff", which becomes "0A:FF" after uppercasing.
            md.digest().forEachIndexed { index, byte ->
                if (index != 0) signatureBase64.append(":")
                val hexString = Integer.toHexString(0xFF and byte.toInt())
                if (hexString.length == 1) signatureBase64.append('0')
                signatureBase64.append(hexString)
            }

            logd(
                "Cert --", "Signature = ${signatureBase64.toString().uppercase(Locale.getDefault())}"
            )
            showToast("Certificat = ${signatureBase64.toString().uppercase(Locale.getDefault())}")
        }
    } catch (e: PackageManager.NameNotFoundException) {
        logd("Cert -- name not found", "$e")
    } catch (e: NoSuchAlgorithmException) {
        logd("Cert -- no such an algorithm", "$e")
    } catch (e: Exception) {
        logd("Cert -- exception", "$e")
    }
}

/**
 * Uses the same digest as displaySig but only for the first certificate, returned with the
 * "Certificat = " prefix; an empty string comes back when the package has no certificates or any
 * step throws.
 */
fun Context.getSig(key: KeySignature): String {
    try {
        val info = packageManager.getPackageInfo("com.tapptic.rtl2",
                                                 PackageManager.GET_SIGNATURES
        )
        info.signatures.firstOrNull()?.let { signature ->
            val md = MessageDigest.getInstance(key.key)
            md.update(signature.toByteArray())
            val signatureBase64 = StringBuilder()
            md.digest().forEachIndexed { index, byte ->
                if (index != 0) signatureBase64.append(":")
                val hexString = Integer.toHexString(0xFF and byte.toInt())
                if (hexString.length == 1) signatureBase64.append('0')
                signatureBase64.append(hexString)
            }

            logd(
                "Cert --", "Signature = ${signatureBase64.toString().uppercase(Locale.getDefault())}"
            )

            return "Certificat = ${signatureBase64.toString().uppercase(Locale.getDefault())}"
        }
    } catch (e: PackageManager.NameNotFoundException) {
        logd("Cert -- name not found", "$e")
    } catch (e: NoSuchAlgorithmException) {
        logd("Cert -- no such an algorithm", "$e")
    } catch (e: Exception) {
        logd("Cert -- exception", "$e")
    }

    return ""
}

val Context.screenWidth: Int
    get() {
        val metrics: DisplayMetrics = resources.displayMetrics
        return metrics.widthPixels
    }

val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.isTablet)

/**
 * A new TextPaint is built on every read, with the pixel-rounded dimension as the text size and
 * the bold font as the typeface.
 */
val Context.contentTitleTextPaint: TextPaint
    get() {

        val textSizePx = resources.getDimensionPixelSize(R.dimen.textContentTitleVerticale).toFloat()

        return TextPaint().apply {
            textSize = textSizePx
            style = Paint.Style.FILL
            typeface = font(R.font.roboto_bold)
            isAntiAlias = true
        }
    }

/**
 * Built the same way as contentTitleTextPaint, with its own dimension and the regular font.
 */
val Context.contentPeopleTextPaint: TextPaint
    get() {

        val textSizePx = resources.getDimensionPixelSize(R.dimen.textPeopleContentVerticale).toFloat()
        return TextPaint().apply {
            textSize = textSizePx
            style = Paint.Style.FILL
            typeface = font(R.font.roboto)
            isAntiAlias = true
        }
    }

// Reified generic extensions

inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
    // From API 33 the typed overload checks the class; below that, the deprecated untyped call is
    // used and the result is cast to T through the return type. T is reified so that T::class.java
    // is available.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    // Same version split as the Intent variant, applied to a Bundle.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}
