/*
 * Wraps each communication in a list item, then, on the main dispatcher, puts a new
 * CommunicationAdapter on the fragment's recycler view. The adapter's click and enable callbacks
 * go to the fragment's presenter, and its activated flag comes from editable.
 */
package s5

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.communication.CommunicationAdapter
import com.jaltevo.app.account.communication.ContentCommunicationListViewItem
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.mobile.Communication

suspend inline fun buildItems(
    communications: List<Communication>?,
    fragment: HandleNotificationFragment,
    editable: Boolean,
) {

    val items = arrayListOf<ContentCommunicationListViewItem>()

    // A null list gives an empty item list, so the adapter is still replaced and shows no rows.
    communications?.forEach {

        items.add(
            ContentCommunicationListViewItem(
                communication = it
            )
        )

    }

    withContextMain {
        // The fragment's view must exist by the time this runs; if it is null, the !! throws.
        val recyclerView = fragment.view!!
            .findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.adapter = CommunicationAdapter(
            items,
            { communication, isClicked -> fragment.presenter.onClickCommunication(communication, isClicked) },
            { fragment.presenter.onClickEnableNotification() },
            fragment::class.java.name,
            activated = editable
        )
    }
}
