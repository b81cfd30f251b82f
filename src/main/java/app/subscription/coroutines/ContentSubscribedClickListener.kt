/*
 * Handles clicks on the subscribed-content screen. Action 0 forwards a back press to the
 * fragment's presenter, and any other action value opens a dialog with the privacy policy text.
 */
package app.subscription.coroutines

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.subscription.ContentSubscribedFragment

class ContentSubscribedClickListener(private val fragment: ContentSubscribedFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.presenter.onClickBack()
            }

            else -> {
                val dialog = CustomDialog().with(fragment)
                    .setTitle("Politique de confidentialité")
                    .setText(fragment.getString(R.string.info_policy_follow).replace("URL_CHARTE_CONFIDENTIALITE", fragment.getString(R.string.confidentialityPoliticUrl)), true)
                dialog.show()
            }
        }
    }
}
