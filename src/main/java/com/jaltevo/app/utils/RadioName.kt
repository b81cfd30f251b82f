package com.jaltevo.app.utils

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.ScheduleManager

/**
 * The app's own radio, as the alarm, rating and player texts name it: the application's name.
 */
fun getRadioName(): String = SwitchApplication.get().getString(R.string.app_name)

/**
 * The title of the radio with this slug or id among the live radios fetched last; null for a null
 * or unknown one, so that callers fall back to their own title.
 */
fun getRadioName(radio: String?): String? =
    radio?.let { key -> ScheduleManager.activeLiveRadios.firstOrNull { it.slug == key || it.id == key }?.title }
