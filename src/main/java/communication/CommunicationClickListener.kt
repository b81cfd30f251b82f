/*
 * Handles clicks for a CommunicationFragment. Kind 0 makes a hosting SettingsSubActivity go back,
 * and any other kind asks the fragment's presenter to send.
 */
package communication

import android.view.View
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.communication.CommunicationFragment

/**
 * A class describing the CommunicationFragment listener callback
 */
class CommunicationClickListener(private val owner: CommunicationFragment, private val opKind: Int) : View.OnClickListener {
	override fun onClick(p1: View?) {
		when (opKind) {
			0 -> {
				val host = owner.activity
				// A kind 0 click does nothing under any other host.
				if (host is SettingsSubActivity) {
					host.onBackPressed()
				}
			}
			else -> owner.presenter.send()
		}
	}
}
