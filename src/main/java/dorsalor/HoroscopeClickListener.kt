package dorsalor

import android.view.View
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment

/**
 * Shared by two buttons: kind 0 forwards clicks to didTapButton, and any other kind to
 * didTapIgnoreButton; the clicked view is ignored.
 */
class HoroscopeClickListener(
    private val fragment: HoroscopeFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> this.fragment.presenter.didTapButton()
            else -> this.fragment.presenter.didTapIgnoreButton()
        }
    }
}
