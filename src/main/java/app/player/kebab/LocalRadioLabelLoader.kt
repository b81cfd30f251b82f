/*
 * Looks up the frequency saved for a radio and writes its name into the dialog's local-radio
 * entry, doing the lookup first and touching views only inside withContextMain.
 */
package app.player.kebab

import android.widget.TextView
import com.jaltevo.app.R
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.player.kebab.PlayerLiveReplayKebabBottomDialog

// Shows the saved local frequency of the radio next to the "listen local radio" entry.
suspend fun PlayerLiveReplayKebabBottomDialog.loadLocalRadioLabel(radio: Radio) {
    val savedSelectedFrequencyData = context?.let {
        GeoBoRepository.getSavedSelectedFrequencyData(radio.slug, it)
    }
    // A saved name such as PARIS becomes Paris; a missing or blank name falls back to Auto.
    var localRadioLabel = savedSelectedFrequencyData?.geoBoFrequency?.name?.toLowerCase()?.capitalize()
    if(localRadioLabel.isNullOrBlank())
        localRadioLabel = "Auto"
    withContextMain {
        // With no context or nothing saved the entry keeps its layout text; otherwise view must be
        // non-null here or !! throws.
        if(savedSelectedFrequencyData != null) {
            view!!.findViewById<TextView>(R.id.textPickLocalRadioPlayerKebab).text = getString(R.string.textKebabDialogListenLocalRadio) + if (localRadioLabel.isNotNullNorBlank()) " : $localRadioLabel" else ""
        }
    }
}
