package favorites

import android.view.View
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentFragment

/**
 * The buttons of the favourite-content screen; kind 0 back, 1 validate (account), 2 next
 * (onboarding), 3 ignore. Validate and next both send the checked programmes.
 */
class FavoriteContentClickListener(private val fragment: FavoriteContentFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.onDismissView()
            1, 2 -> fragment.presenter.sendFavoriteContentsList(fragment.adapter.getContentsListChecked())
            else -> fragment.presenter.didTapIgnoreButton()
        }
    }
}
