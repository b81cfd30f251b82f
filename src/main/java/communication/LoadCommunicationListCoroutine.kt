package communication

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.account.communication.CommunicationListViewItem
import com.jaltevo.app.R
import com.jaltevo.app.account.communication.CommunicationAdapter
import com.jaltevo.app.account.communication.CommunicationFragment
import com.jaltevo.app.account.communication.ContentCommunicationListViewItem
import com.jaltevo.app.account.communication.HeaderCommunicationListViewItem
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.mobile.Radio
import java.util.ArrayList
import java.util.Collections

/**
 * Load the communications adapter list: the "other" section first, then one section per live radio
 */
suspend fun loadCommunicationList(communications: List<Communication>?, v: CommunicationFragment) {
	// Only live radios get a section, and every other radio type is dropped.
	val radios = ScheduleManager.getRadioList().filterTo(ArrayList<Radio>()) { it.type is Radio.Type.Live }

	// Radio sections follow the order given by the BY_POSITION comparison.
	Collections.sort(radios) { a, b -> CommunicationOps.BY_POSITION.invoke(a, b) }

	val resultList = ArrayList<CommunicationListViewItem>()
	// The "other" header is always added first, even when communications is null or empty.
	resultList.add(HeaderCommunicationListViewItem("other"))

	communications?.filter { it.domain == "other" }?.forEach {
		resultList.add(ContentCommunicationListViewItem(it))
	}

	// Each live radio gets a header even when it has no matching communications.
	radios.forEach { radio ->
		resultList.add(HeaderCommunicationListViewItem(radio.slug))
		communications?.let { list ->
			list.filter { it.domain == radio.slug }
				.forEach {
					resultList.add(ContentCommunicationListViewItem(it))
				}
		}
	}

	withContextMain {
		// Nothing is set if the fragment has no view by the time this runs on the main context.
		v.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = CommunicationAdapter(
			resultList,
			{ communication, isClicked -> v.presenter.clickCommunication(communication, isClicked) },
			// The adapter keeps its notification banner off (activated), so its listener has nothing to do.
			{},
			v::class.java.name
		)
	}
}
