/*
 * Holds a user's profile data and turns its optional "yyyy-MM-dd" birthday string into a Date or
 * into a day-first display string. Both birthday helpers use the same input pattern in the device
 * locale, and both treat a null or blank birthday as absent.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.extension.isNotNullNorBlank
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Profile(
    val address: Address?,
    val astroSign: String,
    val avatar: String,
    val birthday: String?,
    val civility: Int,
    val firstname: String,
    val lastname: String
) : MobileModel, Parcelable {


    /**
     * Returns null when birthday is null or blank. Otherwise parse runs unguarded, so a malformed
     * value throws ParseException to the caller.
     */
    fun birthdayAsDate(): Date? {

        return if (birthday.isNotNullNorBlank()) {
         SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday)
        } else {
            null
        }
    }

    /**
     * Converts the stored birthday for display, for example "1990-04-23" becomes "23/04/1990". A
     * missing birthday gives an empty string.
     */
    fun birthdayInFrench(): String {
        return if (birthday.isNotNullNorBlank())  {
            val fromDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val toDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val from = try {
                fromDateFormat.parse(birthday)
            } catch (e: ParseException) {
                e.printStackTrace()
                // An unparsable birthday is shown like a missing one
                return ""
            }
            toDateFormat.format(from)
        } else {
            ""
        }
    }
}
