/*
 * Reports a failure to load frequency data with a toast, then makes the city search field and the
 * frequency list visible again.
 */
package app.player.kebab

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.custom.AutoFocusEditText
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.visible
import com.jaltevo.app.player.kebab.FrequencyListFragment
import kotlinx.coroutines.CoroutineScope

class ShowLoadErrorLambda(private val fragment: FrequencyListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fragment must be attached, because requireContext throws otherwise.
        fragment.requireContext().showToast(fragment.getString(R.string.errorGetPrefGeoBo))
        fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).visible()
        fragment.view!!.findViewById<RecyclerView>(R.id.radioFrequencyList).visible()
    }
}
