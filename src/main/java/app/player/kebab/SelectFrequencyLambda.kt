/*
 * Runs on the main thread to mark one frequency as chosen. It switches the auto toggle off, flags
 * only the list items whose frequency name equals the chosen one, and redraws the whole list.
 */
package app.player.kebab

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.app.player.kebab.RadioFrequencyAdapter
import com.jaltevo.app.player.kebab.ViewItemRadioFrequencyGeoBoFrequency
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.CoroutineScope

class SelectFrequencyLambda(private val fragment: FrequencyListFragment, private val frequency: GeoBoFrequency) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.view!!.findViewById<SwitchMaterial>(R.id.toggleAuto).isChecked = false
        (fragment.view!!.findViewById<RecyclerView>(R.id.radioFrequencyList).adapter as? RadioFrequencyAdapter?)?.dataList?.forEach { item ->
            if (item is ViewItemRadioFrequencyGeoBoFrequency) {
                // Items are matched by name, so every item with that name is selected and every
                // other frequency item is cleared.
                item.isSelected = item.geoBoFrequency.name == frequency.name
            }
        }
        fragment.view!!.findViewById<RecyclerView>(R.id.radioFrequencyList).adapter?.notifyDataSetChanged()
    }
}
