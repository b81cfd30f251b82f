/*
 * Implements a one-argument click callback whose behaviour is chosen by kind. For kind 0 the
 * argument is a MyAccountInfo entry, and the code navigates through the fragment's MainActivity to
 * program notifications or to alarms. For any other kind the argument is a replay item, which goes
 * to the fragment presenter's didClickPlay. Every path returns Unit.
 */
package account

import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.accountInfos.MyAccountInfo
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.bundle.CmpErrorBundle
import kotlin.jvm.internal.Lambda

class AccountClickLambda(
    val fragment: AccountFragment,
    val kind: Int
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val item = p as MyAccountInfo
                // Entries other than NotifiedPrograms and Alarms fall through with no action, as
                // does a host activity that is not a MainActivity.
                if (item == MyAccountInfo.NotifiedPrograms) {
                    (fragment.activity as? MainActivity)?.let { activity ->
                        if (BatchManager.isEnabled()) {
                            activity.navigateToProgramNotification()
                        } else {
                            // While BatchManager is disabled, an error screen opens instead, and
                            // its bundle carries the notification fragment's class name.
                            activity.navigateToNotificationCmpError(CmpErrorBundle(ProgramNotificationFragment::class.java.name))
                        }
                    }
                } else if (item == MyAccountInfo.Alarms) {
                    (fragment.activity as? MainActivity)?.navigateToAlarm()
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 reaches this cast, so a non-Squared argument throws
                // ClassCastException.
                val item = p as ReplayViewItem.Squared
                fragment.presenter.didClickPlay(item)
                return Unit
            }
        }
    }
}
