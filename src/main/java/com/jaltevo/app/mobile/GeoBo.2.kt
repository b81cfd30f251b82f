package com.jaltevo.app.mobile

import android.location.Location

/**
 * Builds a new value on every read, keeping only latitude and longitude.
 */
val Location.geoBo: LocationGeoBo
   get() = LocationGeoBo(latitude, longitude)
