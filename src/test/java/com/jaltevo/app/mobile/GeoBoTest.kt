/*
 * Round-trips one GeoBo through kotlinx.serialization JSON and through an Android Parcel, and
 * checks that each copy equals the original.
 */
package com.jaltevo.app.mobile

import android.app.Application
import android.os.Parcel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A geo-located stream travels both as JSON and in bundles: both compiler plugins must have run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoBoTest {
    private val geoBo = GeoBo("https://stream.example/live.mp3", "Paris 101.2")

    @Test
    fun travelsAsJsonAndAsParcel() {
        assertEquals(geoBo, Json.decodeFromString<GeoBo>(Json.encodeToString(geoBo)))

        val parcel = Parcel.obtain()
        geoBo.writeToParcel(parcel, 0)
        // The read must start where the write started; without rewinding, the creator would read
        // from the end of the written data.
        parcel.setDataPosition(0)
        // CREATOR is read by reflection as a public static field, the place Android's Parcelable
        // contract puts it.
        val creator = GeoBo::class.java.getField("CREATOR").get(null) as android.os.Parcelable.Creator<*>
        assertEquals(geoBo, creator.createFromParcel(parcel))
        parcel.recycle()
    }
}
