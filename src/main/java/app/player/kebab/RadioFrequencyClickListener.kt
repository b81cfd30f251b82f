/*
 * Bridges a frequency row's click to a caller-supplied lambda, handing it the GeoBoFrequency held
 * by the row's view item so the list owner decides what selecting it does.
 */
package app.player.kebab

import android.view.View
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.player.kebab.ViewItemRadioFrequencyGeoBoFrequency

class RadioFrequencyClickListener(
    val clickListener: (GeoBoFrequency) -> Unit,
    val viewItem: ViewItemRadioFrequencyGeoBoFrequency,
    val action: Int
) : View.OnClickListener {
    /**
     * Every action value passes the same frequency to the callback.
     */
    override fun onClick(view: View?) {
        when(action) {
            // The frequency is read from viewItem at click time, not captured when the listener is
            // built.
            0 -> clickListener.invoke(viewItem.geoBoFrequency)
            else -> clickListener.invoke(viewItem.geoBoFrequency)
        }
    }
}
