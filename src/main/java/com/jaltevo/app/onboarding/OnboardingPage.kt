/*
 * Holds one step's texts, raw video id and number; the defaults give video 0, which the activity
 * skips.
 */
package com.jaltevo.app.onboarding

import androidx.annotation.RawRes

data class OnboardingPage(val pageType: String = "",
                          val textContent: String = "",
                          val textButton: String = "",
                          @RawRes val video: Int = 0,
                          val pageNumber: Int = -1)
