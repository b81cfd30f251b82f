/*
 * Picks a vertical image for the automatic-live screen's background and loads it with Picasso. The
 * schedule display built for the radio's slug is checked first, and the radio's own images are
 * used only when no display is built.
 */
package app.settings.actions

import android.widget.ImageView
import com.jaltevo.app.R
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.getFirstType
import com.jaltevo.app.settings.AutomaticLiveFragment
import com.squareup.picasso.Picasso

internal suspend fun loadBackgroundImage(radio: Radio, fragment: AutomaticLiveFragment) {

        val display = ScheduleManager.buildModelDisplay(radio.slug, true)


    // Prefer the schedule image, then the content image, then the radio image
    val imageFlux = if (display != null) {
        val schedule = display.schedule
        val content = display.content
        when {
            schedule != null -> {
                // When a schedule exists but its image list is null, the result is null and no
                // other source is tried.
                schedule.imageList?.getFirstType(ImageFlux.Type.Vertical)
            }
            content != null -> content.imageList.getFirstType(ImageFlux.Type.Vertical)
            else -> display.radio.imageList.getFirstType(ImageFlux.Type.Vertical)
        }
    } else radio.imageList.getFirstType(ImageFlux.Type.Vertical)

    val url = imageFlux?.url
    // A missing or blank address leaves the current background untouched. Picasso loads
    // asynchronously and needs the fragment's view to exist at this point.
    if (!url.isNullOrBlank() && url.isNotEmpty()) {
        Picasso.get()
            .load(url)
            .into(fragment.requireView().findViewById<ImageView>(R.id.backgroundAutomaticLive))
    }
}
