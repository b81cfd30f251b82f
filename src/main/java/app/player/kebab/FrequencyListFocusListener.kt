/*
 * Handles focus changes for several targets. The integer kind, fixed at construction, decides
 * which type target is cast to and what happens. Kind 0 expands the fragment's bottom sheet on
 * focus and hides the soft keyboard on blur. Kind 1 hides the keyboard once no field in a group of
 * edit texts has focus. Kind 2 reapplies a holder's current state. Any other kind updates a
 * FadeTarget's focus flag and visibility.
 */
package app.player.kebab

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ca.FadeTarget
import ca.StateHolder
import com.jaltevo.app.R
import com.jaltevo.app.custom.AutoFocusEditText
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ViewUtils

class FrequencyListFocusListener(val target: Any, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as FrequencyListFragment
                if (hasFocus) {
                    fragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                } else {
                    // The keyboard is hidden using the search field's window token, so the
                    // fragment's view must still exist when focus is lost.
                    val imm =
                        fragment.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(
                        fragment.view!!.findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).windowToken,
                        0
                    )
                }
            }
            1 -> {
                val editTexts = target as Array<EditText>
                // Every edit text in the group is checked, so moving focus from one field of the
                // group to another keeps the keyboard open.
                if (editTexts.none { it.hasFocus() }) {
                    ViewUtils.hideKeyboard(v)
                }
            }
            2 -> {
                val holder = target as StateHolder
                holder.applyState(holder.currentState())
            }
            else -> {
                val t = target as FadeTarget
                t.focused = hasFocus
                t.refresh()
                // After the refresh, losing focus also hides the target and clears its pending
                // flag.
                if (!hasFocus) {
                    t.setVisible(false)
                    t.pending = false
                }
            }
        }
    }
}
