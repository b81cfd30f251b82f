/*
 * Wraps uuid, slug and params in a VerticaleInfo and asks the navigation's activity to open the
 * event vertical with it and the given live display.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleInfo

class NavigateToEventVertical(private val uuid: String, private val slug: String, private val params: Map<String, String>, private val navigation: Navigation, private val display: LiveRadioDisplay) {

    suspend operator fun invoke() {
        val verticalesInfo = VerticaleInfo(uuid, slug, params)
        navigation.activity.navigateToEventVertical(display, verticalesInfo)
    }
}
