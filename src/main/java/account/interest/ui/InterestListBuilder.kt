/*
 * Turns the live radios and the given domain interests into one flat, grouped list and installs it
 * as the fragment's RecyclerView adapter. Inside the suspending build, radios from ScheduleManager
 * are filtered to live ones and sorted, and each radio adds a header row followed by the interests
 * of the domains whose domain equals its slug. The adapter is assigned on the main context and
 * wired to the presenter callbacks and the enabled flag.
 */
package account.interest.ui

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.interest.ContentInterestListViewItem
import com.jaltevo.app.account.interest.HeaderInterestListViewItem
import com.jaltevo.app.account.interest.InterestAdapter
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.interest.InterestListViewItem
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.DomainInterest
import com.jaltevo.app.mobile.Radio
import communication.CommunicationOps
import java.util.Collections

class InterestListBuilder(val domainInterests: List<DomainInterest>?,
                          val fragment: InterestFragment,
                          val enabled: Boolean) {

    suspend fun build() {
        ScheduleManager.getRadioList()
            .filter { it.type is Radio.Type.Live }
            .also {  Collections.sort(it) { a, b -> CommunicationOps.PAIR_UP.invoke(a, b) } }
            .fold(ArrayList<InterestListViewItem>()) { acc, radio ->  acc.add(HeaderInterestListViewItem(radio.slug))

                // A null domainInterests gives each live radio a header with no rows; e.g. radios
                // a and b with interests only under b yield header a, header b, then b's
                // interests.
                val interestDomainList: List<DomainInterest>? = this.domainInterests?.filter {
                    it.domain == radio.slug
                }
                interestDomainList?.forEach {
                    it.interests?.forEach { interest -> acc.add(ContentInterestListViewItem(interest)) }
                }
                acc
            }
            .also {
                withContextMain {
                    this@InterestListBuilder.fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        InterestAdapter(it,
                            this@InterestListBuilder.fragment.presenter::clickInterest,
                            this@InterestListBuilder.fragment.presenter::onClickEnableNotification,
                            this@InterestListBuilder.fragment::class.java.name,
                            this@InterestListBuilder.enabled )
                }
            }

    }

}
