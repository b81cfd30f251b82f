/*
 * One item-click listener serves several dropdown lists, and the action number passed at
 * construction selects which one. The choices are the civility list, the astro-sign list and the
 * spinner in a CustomDialog. Each branch casts the fragment to the type it needs, so a mismatched
 * action and fragment throws ClassCastException.
 */
package i5

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.custom.CustomDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EditProfileItemClickListener(private val fragment: Fragment, private val action: Int) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (action) {
            0 -> {
                // Set selected civility
                (fragment as EditProfileFragment).presenter.setCivility(position)
                fragment.view!!.findViewById<TextInputEditText>(R.id.editTextFirstname).requestFocus()
            }
            1 -> {
                // Set selected astro sign
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.AccountAstro)
                (fragment as EditProfileFragment).presenter.setAstroSign(AstroManager.getAstroSignsList().get(position).key)
            }
            else -> {
                // Every action other than 0 or 1 requires the fragment to be a CustomDialog.
                val spinnerList = (fragment as CustomDialog).spinnerList
                // The picked entry becomes the spinner's hint; a null spinnerList sets it to null.
                fragment.requireView().findViewById<TextInputLayout>(R.id.spinner).hint = spinnerList?.get(position)
            }
        }
    }
}
