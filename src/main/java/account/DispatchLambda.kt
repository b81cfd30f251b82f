/*
 * Implements a two-argument callback in which kind selects one of seven behaviours. The fields
 * receiver and holder carry captured values, and their real types depend on kind. Kinds 0 and 1
 * route a content selection through handleContentSelected. Kind 2 selects a radio for alarm
 * creation, kind 3 handles a carousel click with analytics, and kind 4 selects a thematic. Kind 5
 * fills an array slot from a shared counter, and every other kind compares two descriptor pairs.
 */
package account

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.detail.program.about.AboutProgramSubFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.jaltevo.app.vertical.VerticaleRadioFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val holder: Any?
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    // Opens the content directly when its radio is known, otherwise defers it through the fragment's trigger
    fun Content.handleContentSelected(radio: Radio?) {
        val content = this
        // Kind 0 expects holder to be an AccountFragment, and every other kind expects a
        // FavoriteContentsMyAccountFragment, so a mismatched holder throws ClassCastException.
        when (kind) {
            0 -> {
                if (radio != null) {
                    (holder as AccountFragment).navigateToContent(content, radio)
                } else {
                    val fragment = holder as AccountFragment
                    fragment.clickDebouncer.trigger(ContentTriggerLambda(fragment, content))
                }
            }
            else -> {
                if (radio != null) {
                    (holder as FavoriteContentsMyAccountFragment).navigateToContent(content, radio)
                } else {
                    val fragment = holder as FavoriteContentsMyAccountFragment
                    // This branch goes through the fragment's clickGuard, while the branch for
                    // kind 0 uses clickDebouncer with the two-argument trigger constructor.
                    fragment.clickGuard.trigger(ContentTriggerLambda(2, fragment, content))
                }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                (p1 as com.jaltevo.app.mobile.Content).handleContentSelected(p2 as com.jaltevo.app.mobile.Radio?)
                return Unit
            }
            1 -> {
                (p1 as com.jaltevo.app.mobile.Content).handleContentSelected(p2 as com.jaltevo.app.mobile.Radio?)
                return Unit
            }
            2 -> {
                // Here holder is the radio list and p2 is an index into it. For example, index 3
                // highlights adapter row 3, sends holder[3].slug to the presenter and scrolls to
                // row 3.
                val radio = p1 as com.jaltevo.app.mobile.Radio
                val slugIdentifier = (p2 as Number).toInt()
                val fragment = receiver as com.jaltevo.app.account.alarm.create.CreateAlarmFragment
                // The non-null assertion throws if the fragment has no view at this point.
                val view = fragment.view!!
                val adapter = view.findViewById<RecyclerView>(R.id.radioListAlarm).adapter
                (adapter as? com.jaltevo.app.account.alarm.create.CreateAlarmFragment.RadioAdapter)?.updateSelected(slugIdentifier)
                fragment.presenter.setRadio(((holder as List<*>)[slugIdentifier] as Radio).slug)
                fragment.scrollToRadio(slugIdentifier)
                return Unit
            }
            3 -> {
                val content = p1 as com.jaltevo.app.mobile.Content
                // the element type is erased at this point
                val params = p2 as List<Nothing>
                val fragment = receiver as AboutProgramSubFragment
                fragment.presenter.onClickItemCarousel(content, params)
                // The click label comes from the title of the content held in holder, and the
                // selected carousel content's title is the final argument.
                com.jaltevo.app.analytics.ATIManager.trackATIEvent(
                    com.jaltevo.app.analytics.ATIManager.EventClick.NAVIGATION,
                    com.jaltevo.app.analytics.ATIManager.Click.Custom((holder as com.jaltevo.app.mobile.Content).title),
                    com.jaltevo.app.analytics.ATIManager.Chapter1.ContentAboutContentDiscover,
                    content.title
                )
                return Unit
            }
            4 -> {
                val thematic = p1 as Thematic
                val pos = (p2 as Number).toInt()
                // Tapping a thematic that is already checked does nothing, so reselecting it
                // neither updates the adapter nor fetches replays.
                if (thematic.isChecked.not()) {
                    val fragment = receiver as VerticaleRadioFragment
                    val adapter = fragment.view!!.findViewById<RecyclerView>(R.id.blockListVerticale).adapter
                    (adapter as? VerticaleBlockAdapter)?.selectThematic(thematic, pos)
                    val query = thematic.query
                    if (query != null) {
                        // A null holder still triggers the fetch, using the fallback id.
                        val radioId = (holder as Radio?)?.id ?: ""
                        // The fetch runs only when the thematic has a query, though the adapter
                        // selection above happens either way.
                        ThematicManager.getLastReplaysForCheckedThematic(radioId, query)
                    }
                }
                return Unit
            }
            5 -> {
                val unit = p1 as Unit
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                val row = receiver as Array<kotlin.coroutines.CoroutineContext>
                val ref = holder as Ref.IntRef
                // The element is written at the current index, then the counter advances. The
                // first call fills slot 0 and leaves the counter at 1, so repeated calls fill
                // consecutive slots. One call more than the array length throws
                // ArrayIndexOutOfBoundsException.
                row[ref.element++] = element
                return Unit
            }
            else -> {
                val prog = p1 as DeclarationDescriptor
                val real = p2 as DeclarationDescriptor
                val parent = receiver as CallableDescriptor
                val obj = holder as CallableDescriptor
                // The result is a Boolean and is true only when p1 equals receiver and p2 equals
                // holder.
                return prog == parent && real == obj
            }
        }
    }
}
