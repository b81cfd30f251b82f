/*
 * String helpers for building query parameters, joining lists, parsing colors, dates and JSON
 * arrays, rendering HTML and measuring wrapped text. Most parsers here swallow failures and fall
 * back to a default instead of throwing; toDate is the exception and lets ParseException escape.
 */
package com.jaltevo.app.extension

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.EditText
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.appendParam(condition: Boolean, modifier: () -> String): String {
    // The ampersand is added only when something precedes it: "" plus "a=1" gives "a=1", then
    // "a=1" plus "b=2" gives "a=1&b=2".
    val joiningWord = if (isNotEmptyNorBlank()) "&" else ""
    return if (condition) "$this$joiningWord${modifier.invoke()}"
    else "${this}"
}

/**
 * Returns null for a null or empty list. Otherwise the separator goes before every item but the
 * first, so ["a","b"] with "," gives "a,b".
 */
fun List<String>?.formattedWithSeparator(separator: String = ""): String? =
    if (isNullOrEmpty()) null else this
        .mapIndexed { index, s ->
            var result = ""
            if (index > 0) result += separator
            result + s
        }
        .reduce { acc, string -> acc + string }


fun getRandomString(length: Int = 15): String {
    val allowedChars = ('A'..'Z') + ('a'..'z')
    return (1..length)
        .map { allowedChars.random() }
        .joinToString("")
}

val String.toHtml: Spanned
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
            this,
            Html.FROM_HTML_MODE_LEGACY
        )
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

fun String.heightMultilineTextInView(
    textPaintToMeasure: TextPaint,
    widthViewText: Int,
    textLineSpacing: Float,
    textLineSpacingAdd: Float,
    alignment: Layout.Alignment,
): Int =
    StaticLayout.Builder
        .obtain(this, 0, length, textPaintToMeasure, widthViewText)
        .setLineSpacing(textLineSpacingAdd, textLineSpacing)
        .setIncludePad(false)
        .setAlignment(alignment)
        .build()
        .height

fun String.isEmptyOrBlank() =
    isEmpty() || isBlank()

fun String.isNotEmptyNorBlank() =
    isEmptyOrBlank().not()

fun String?.isNotNullNorBlank() =
    isNullOrBlank().not()

/**
 * Falls back to 0 on null, empty or unparsable input. Indexing an empty string throws inside the
 * try, so that case is caught as well.
 */
fun String?.parseColor(): Int {
    var color = 0x000000
    this?.let {
        try {
            // Adds a leading '#' when it is absent, so both "FF0000" and "#FF0000" parse.
            val colorCode = if (this[0] == '#') this else "#${this}"
            color = Color.parseColor(colorCode)
        } catch (e: Exception) {
        }
    }

    return color
}

fun String.tryToParseColor(@ColorInt defaultColor: Int): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        defaultColor
    }
}

fun EditText.select() {
    this.setSelection(this.text?.length ?: 0)
}

/**
 * Rewrites the "/~c/<digits>v<digits>/" path segment, so "/~c/100v50/" with 300 and 200 becomes
 * "/~c/300v200/".
 */
fun String.switchImageWithSize(width: Int, height: Int) =
    Regex("/~c/[0-9]+v[0-9]+/").replace(this, "/~c/${width}v${height}/")

fun TextInputLayout.text(): String =
    editText?.text.toString().trim()

fun String.toDate(): Date? =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)

/** Use to format Api Dates to Date for Model */
fun String.toDateFromServerMillis(): Date = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSz").run {
        timeZone = TimeZone.getTimeZone("Etc/UTC")
        // Trims fractional seconds to three digits so they parse as milliseconds, for example
        // ".123456" becomes ".123"; any parse failure yields the current time.
        parse(this@toDateFromServerMillis.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
    } ?: Date()
} catch (e: ParseException) {
    Date()
}

fun List<*>.toJson(): String {
    return Gson().toJson(this)
}

/**
 * Each array element is converted on its own. If parsing fails partway, the elements already
 * converted are returned and the rest are dropped.
 */
fun <T>String.toListOf(cls: Class<T>): MutableList<T> {
    val list = ArrayList<T>()

    try {
        val gson = Gson()
        val array = JsonParser.parseString(this).asJsonArray
        for (each in array) {
            list.add(gson.fromJson(each, cls))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return list
}
