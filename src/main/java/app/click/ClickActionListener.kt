/*
 * Turns a view click into one of thirteen branches by switching on an integer mode and casting the
 * three stored arguments to the types that mode expects. Callers pick the mode and put the
 * arguments in the matching slots; the secondary constructor does this for the program share
 * action by fixing the mode to 3. The playback, toggle, share and card modes act on app dialogs,
 * adapters and callbacks, while the higher modes pass their arguments plus the clicked view to
 * static handlers. Nothing is checked at construction, so a mode given the wrong argument types
 * throws ClassCastException only when the view is clicked.
 */
package app.click

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.account.communication.CommunicationAdapter
import com.jaltevo.app.account.interest.InterestAdapter
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.program.MoreProgramKebabDialog
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Interest
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.JalteVoAPIObjectManager
import com.jaltevo.app.network.model.BlockAstroServer
import com.jaltevo.app.player.RadioPlayerService
import com.jaltevo.app.program.ProgramAsked
import com.jaltevo.app.program.ProgramChronicleListViewItem
import com.jaltevo.app.program.ProgramMainContentViewItem
import com.jaltevo.app.subscription.ContentSubscribedAdapter
import io.didomi.sdk.ae_2
import io.didomi.sdk.ag_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.fg_2
import io.didomi.sdk.i4_2
import io.didomi.sdk.i8_2
import io.didomi.sdk.kg_2
import io.didomi.sdk.la_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.zd_2
import kotlinx.coroutines.launch

/**
 * Click listener that runs one of several actions, chosen by [mode],
 * on the three captured arguments.
 */
class ClickActionListener(
    private val mode: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : View.OnClickListener {

    /**
     * Fixes mode 3 and puts the nullable Content in the second slot and the non-null Content in
     * the third, matching how branch 3 reads them: the second only supplies the tracked title, the
     * third the shared URL.
     */
    constructor(
        thirdArg: Content?,
        firstArg: MoreProgramKebabDialog,
        secondArg: Content
    ) : this(3, firstArg, thirdArg, secondArg)

    /**
     * Each branch does its own casts, so argument types are only enforced when a click arrives.
     */
    override fun onClick(v: View) {
        when (mode) {

            // The replay-dialog play work runs in the dialog's coroutine scope, so nothing runs if
            // that scope is already cancelled.
            0 -> {
               val firstArg = firstArg as MoreReplayKebabDialog
               val secondArg = secondArg as Content
               val thirdArg = thirdArg as Radio

                firstArg.scope.launch {
                    // The activity check comes first because requireActivity throws when the
                    // fragment is detached; in that case the click does nothing.
                    if (firstArg.activity != null) {
                        val replayCurrent = Replay(secondArg, thirdArg)
                        // The back stack is popped before playback starts, on both the live and
                        // the replay path.
                        firstArg.requireActivity().supportFragmentManager.popBackStack()
                        // Live content ignores the Replay built above and starts the live player;
                        // otherwise the replay is played with a follow-up list built from the
                        // radio and content.
                        if (secondArg.live) {
                            RadioPlayerService.startLivePlayer(firstArg.requireActivity() as AppCompatActivity)
                        } else {
                            RadioPlayerService.playReplayContent(
                                replayCurrent,
                                firstArg.requireActivity() as AppCompatActivity,
                                JalteVoAPIObjectManager.retrieveReplayFollowContentList(thirdArg, secondArg)
                            )
                        }
                    }
                }
            }

            1 -> {
                val vh = firstArg as CommunicationAdapter.ContentViewHolder
                val onToggleChange = secondArg as (Communication, Boolean) -> Unit
                val item = thirdArg as Communication

                // The switch is flipped in code, e.g. unchecked becomes checked and true is passed
                // on. The view is updated before the callback, so the displayed state already
                // matches the value the callback receives.
                val checked = !vh.toggleView.isChecked
                vh.toggleView.isChecked = checked
                onToggleChange(item, checked)
            }

            // Same flip-then-notify order as mode 1, for an Interest and the holder's toggle view.
            2 -> {
                val vh = firstArg as InterestAdapter.ContentViewHolder
                val onToggleChange = secondArg as (Interest, Boolean) -> Unit
                val item = thirdArg as Interest

                val checked = !vh.toggle.isChecked
                vh.toggle.isChecked = checked
                onToggleChange(item, checked)
            }

            3 -> {
                val firstArg = firstArg as MoreProgramKebabDialog
                val secondArg = secondArg as Content?
                val thirdArg = thirdArg as Content

                // The share touch is tracked first, labelled with the optional content's title or
                // an empty string when that content is null.
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom(secondArg?.title ?: ""),
                    ATIManager.Chapter1.ContentMenuShare
                )

                // The third content's shareUrl is sent as plain text through ACTION_SEND.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, thirdArg.shareUrl)
                    type = "text/plain"
                }

                // A null chooser title leaves the system default; starting from the dialog
                // fragment requires it to be attached, or startActivity throws.
                val shareIntent = Intent.createChooser(sendIntent, null)
                firstArg.startActivity(shareIntent)
            }

            // The chronicle item's content, people list and radio are spread into the play
            // callback next to the replay; the callback's type allows each of them to be null.
            4 -> {
                val onPlayClick = firstArg as (Replay, Content?, List<Any>?, Radio?) -> Unit
                val replay = secondArg as Replay
                val replayChronicleDetail = thirdArg as ProgramChronicleListViewItem.ChronicleViewItem

                onPlayClick(
                    replay,
                    replayChronicleDetail.content,
                    replayChronicleDetail.peopleList,
                    replayChronicleDetail.radio
                )
            }

            5 -> {
                val onPlayClick: (ProgramAsked.ReplayPodcast) -> Unit =
                    firstArg as (ProgramAsked.ReplayPodcast) -> Unit
                // ReplayPodcast needs a replay: the holder hands the one its play button plays.
                val replay = secondArg as Replay
                // The podcast request bundles the replay with this item's content and people list.
                val programMainContentViewItem = thirdArg as ProgramMainContentViewItem

                onPlayClick(
                    ProgramAsked.ReplayPodcast(
                        replay,
                        programMainContentViewItem.content,
                        programMainContentViewItem.peopleList
                    )
                )
            }

            // Nothing happens when the holder has no onClickContent callback set; the radio may be
            // null.
            6 -> {
                val vh = firstArg as ContentSubscribedAdapter.ContentSubscribedViewHolder
                val content = secondArg as Content
                val radio = thirdArg as Radio?
                vh.onClickContent?.invoke(content, radio)
            }

            7 -> {
                val astro = firstArg as BlockAstroServer.BlockAstroCard
                val onClickCard: (Block.Deeplink, String, String) -> Unit =
                    secondArg as (Block.Deeplink, String, String) -> Unit
                val astroSign = thirdArg as String
                // The card only reacts when it has a deeplink and toMobile returns non-null; a
                // missing firstPart becomes an empty string, so a card with a deeplink but no
                // firstPart calls onClickCard(link, sign, "").
                astro.deeplink?.toMobile()?.also {
                    onClickCard(it, astroSign, astro.firstPart ?: "")
                }
            }

            // Modes 8 to 11 and the default forward their three arguments with the clicked view to
            // a static handler; the casts must match that handler's parameter types.
            8 -> {
                val owner = firstArg as i4_2
                val item = secondArg as zd_2.j_2
                // Only the Function1 type is checked at runtime, not its String parameter and
                // result, so a wrongly typed function fails later inside the handler.
                val stringProvider = thirdArg as Function1<String, String>
                ae_2.b(owner, item, stringProvider, v)
            }

            9 -> {
                val owner = firstArg as fg_2
                val item = secondArg as ag_2.a_2
                val parent = thirdArg as eg_2
                eg_2.b(owner, item, parent, v)
            }

            // Same argument layout as the default branch, a PurposeCategory and a Button, but
            // routed to i8_2.B instead of la_2.C.
            10 -> {
                val owner = firstArg as i8_2
                val purposeCategory = secondArg as PurposeCategory
                val materialButton = thirdArg as Button

                i8_2.B(owner, purposeCategory, materialButton, v)
            }

            11 -> {
                val owner = firstArg as kg_2
                val item = secondArg as eg_2.a_2
                val titleView = thirdArg as ag_2.c_2
                kg_2.e(owner, item, titleView, v)
            }

            else -> {
                // Any mode outside 0 to 11, including negative values, ends up here.
                val owner = firstArg as la_2
                val purposeCategory = secondArg as PurposeCategory
                val materialButton = thirdArg as Button

                la_2.C(owner, purposeCategory, materialButton, v)
            }
        }
    }
}
