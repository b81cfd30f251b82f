/*
 * Opens the video screen for the given radio by passing its slug to the navigation's activity.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.mobile.Radio

class NavigateToRadioVideo(private val navigation: Navigation, private val radio: Radio) {

    suspend operator fun invoke() {
        navigation.activity.navigateToVideo(radio.slug)
    }
}
