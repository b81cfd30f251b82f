/*
 * Handles clicks on the frequency list screen, choosing the action by an integer type fixed at
 * construction. Type 0 starts a save-and-refresh coroutine on the fragment's uiScope. Type 1 goes
 * through the activity's back-press dispatcher. Any other value resets the city search field.
 */
package app.player.kebab

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.jaltevo.app.custom.AutoFocusEditText
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.player.kebab.FrequencyListFragment
import kotlinx.coroutines.launch

class FrequencyListClickListener(val fragment: FrequencyListFragment, private val type: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.uiScope.launch(block = FrequencySaveAndRefresh(fragment))
            }
            1 -> {
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                // The search field is reset only when it holds non-blank text. Every lookup here
                // needs the fragment's view to exist, because the !! throws otherwise.
                if (!fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).text.toString().isEmptyOrBlank()) {
                    fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).setText("")
                    fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).clearFocus()
                    // Turns the clear button back into a search icon and makes it unclickable,
                    // undoing its clear-text role.
                    fragment.view!!.findViewById<ImageView>(R.id.clearButton).setImageDrawable(ContextCompat.getDrawable(v!!.context, R.drawable.ic_search))
                    fragment.view!!.findViewById<ImageView>(R.id.clearButton).isClickable = false
                }
            }
        }
    }
}
