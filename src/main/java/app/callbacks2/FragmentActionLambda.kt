/*
 * Routes two-argument callbacks to one action, chosen by the integer kind fixed at construction,
 * so one class can stand in for many separate lambdas. invoke casts the untyped arguments and the
 * target to the types that kind expects, then calls into the matching fragment, presenter, service
 * or library object; a wrong type raises ClassCastException. Kinds 1 and 4 share
 * handleCommunicationClick, and kinds 2 and 14 share handleFavoriteSong; each helper switches on
 * kind again to pick its target type. Kinds 0 to 18 return Unit, kind 19 returns a Boolean, and
 * any other kind returns an Int from the flow-collector check or throws.
 */
package app.callbacks2

import android.app.Activity
import android.os.Bundle
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerSettings
import com.facebook.internal.Utility
import com.facebook.k_2
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.communication.CommunicationFragment
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsFragment
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog.Companion.FromScreen
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.program.about.AboutProgramSubFragment
import com.jaltevo.app.detail.program.replay.SydaZoSubFragment
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.AdBreak
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Interest
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.TimerManager
import com.jaltevo.app.player.goplayer.SwitchAdManager
import com.jaltevo.app.program.ProgramListFragment
import com.jaltevo.app.program.ProgramListPresenter
import com.jaltevo.app.qect.QectListFragment
import com.jaltevo.app.qect.QectViewHolder
import com.jaltevo.app.settings.AutomaticLiveFragment
import com.jaltevo.app.subscription.ContentSubscribedFragment
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.goplayer.exoplayer.MusicService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.transitiveCoroutineParent

// Two-argument callback; `kind` selects which action runs on `target`.
class FragmentActionLambda(
    val target: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive as Any?, so every branch first casts them; the cast order fixes which
     * argument must be which type, and a null passed where a non-null cast is used throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val urlString = p1 as String
                // p2 may be null here, because it is cast to a nullable Int.
                val retryCount = p2 as Int?
                val inters = target as List<*>
                // Builds a k_2 from the constant 5, the retry count and the target list, and hands
                // it to Utility.runOnNonUiThread; invoke then returns Unit.
                Utility.runOnNonUiThread(k_2(5, retryCount, inters))
                return Unit
            }

            1 -> {
                handleCommunicationClick(p1 as Communication, p2 as Boolean)
                return Unit
            }

            2 -> {
                handleFavoriteSong(p1 as Boolean, p2 as SongPlayed)
                return Unit
            }

            3 -> {
                val interest = p1 as Interest
                val isChecked = p2 as Boolean
                (target as InterestFragment).presenter.clickInterest(
                    interest,
                    isChecked
                )
                return Unit
            }

            4 -> {
                handleCommunicationClick(p1 as Communication, p2 as Boolean)
                return Unit
            }

            5 -> {
                val isLive = p1 as Boolean
                val isReplay = p2 as Boolean
                // The target is smart-cast to NotificationKebabBottomDialog for the rest of this
                // branch, so its fields can be read directly below.
                target as NotificationKebabBottomDialog
                // Only a switch turned on is tracked; the live switch takes precedence
                if (isLive != target.programNotification.isLiveOn && !target.programNotification.isLiveOn) {
                    // Example: both stored flags are false and the call brings (true, true). The
                    // first test passes, so only the live event is sent, although both flags are
                    // stored below.
                    ATIManager.trackATIEvent(
                        ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(target.content.title),
                        when (target.fromScreen) {
                            // The analytics chapter depends on the screen that opened the dialog;
                            // any screen other than these two is tracked under Empty.
                            FromScreen.PROGRAM_LIST -> ATIManager.Chapter1.BellProgramLive
                            FromScreen.DETAIL_PROGRAM -> ATIManager.Chapter1.ContentFavoriteStart
                            else -> ATIManager.Chapter1.Empty
                        },
                    )
                } else if (isReplay != target.programNotification.isReplayOn && !target.programNotification.isReplayOn) {
                    ATIManager.trackATIEvent(
                        ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(target.content.title),
                        when (target.fromScreen) {
                            FromScreen.PROGRAM_LIST -> ATIManager.Chapter1.BellProgramReplay
                            FromScreen.DETAIL_PROGRAM -> ATIManager.Chapter1.ContentFavoriteNew
                            else -> ATIManager.Chapter1.Empty
                        },
                    )
                }
                // The flags are written only after both comparisons, because those tests read the
                // old values; writing first would make both tests false.
                target.programNotification.isLiveOn = isLive
                target.programNotification.isReplayOn = isReplay
                target.logd(
                    "--BatchManager--",
                    "OnSwitchClick - ${target.programNotification}"
                )
                // The notification state is persisted on every call, including calls where no
                // event was tracked.
                BatchManager.setProgramNotification(target.programNotification)
                return Unit
            }

            6 -> {
                val item = p1 as SubItemCarouselItemAdapter.SubContentViewItem
                // Going through Number accepts any boxed numeric type, so a Long 3 or an Int 3
                // both give position 3.
                val pos = (p2 as Number).toInt()
                (target as AboutProgramSubFragment).presenter.onClickFollowContent(
                    item,
                    pos
                )
                return Unit
            }

            7 -> {
                val replay = p1 as Replay
                val content = p2 as Content
                (target as SydaZoSubFragment).presenter.onClickPlayVideoReplay(
                    replay,
                    content
                )
                return Unit
            }

            8 -> {
                p1 as String
                p2 as Bundle
                (target as RecyclerView).smoothScrollToPosition(0)
                return Unit
            }

            9 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle

                // The helper takes the bundle first, so the two arguments are swapped here.
                handleBundleResult(bundle, requestKey)
                return Unit
            }

            10 -> {
                // The delay is given in whole minutes; toInt truncates a fractional Number.
                val delayMin = (p1 as Number).toInt()
                val text = p2 as String
                (target as PlayerPresenter).apply {
                    // The remaining-time text is stored and the dialog reference dropped before
                    // the view refresh, so the presenter state and the view show the same text.
                    sleepRemainingTime = text
                    sleepDialog = null
                    view?.updateSleepProgress(text)

                    // Example: 30 minutes converts to 1,800,000 ms. The presenter itself is passed
                    // to TimerManager under KEY_SLEEP_TIMER, and the timer starts at once.
                    TimerManager.initTimer(
                        KEY_SLEEP_TIMER,
                        TimeUnit.MILLISECONDS.convert(
                            delayMin.toLong(), TimeUnit.MINUTES
                        ),
                        this,
                        true,
                        startImmediately = true
                    )
                }
                return Unit
            }

            11 -> {
                val adManager = p1 as AdManager?
                val error = p2 as Error?
                (target as SwitchAdManager).apply {
                    logd("--GoPlayerAdManager--", "connectObleno: requestAds")
                    // The field is assigned before the checks, so a null result also clears any
                    // earlier manager.
                    this.adManager = adManager
                    // The request counts as failed if an error came back, the manager is null, or
                    // its ads list is null or empty.
                    if (error != null || adManager == null || adManager.ads.isNullOrEmpty()) {
                        logd(
                            "--GoPlayerAdManager--",
                            "connectObleno: requestAds failure"
                        )
                        error?.printStackTrace()
                        clearObleno(false)
                        // The failure path clears the ad state and then marks the ad break as
                        // FAIL.
                        setAdBreakState(state = AdBreak.State.FAIL)
                    } else {
                        logd(
                            "--GoPlayerAdManager--",
                            "connectObleno: requestAds SUCCESS"
                        )

                        setPlayingAd(true)
                        // An RtlAdPlayer is created at most once and only while a player exists;
                        // without a player, no ad-player settings are attached.
                        player?.let { player ->
                            if (rtlAdPlayer == null) rtlAdPlayer =
                                RtlAdPlayer()

                            rtlAdPlayer?.let { rtAdPlayer ->
                                this.adManager?.adManagerSettings =
                                    AdManagerSettings.Builder().adPlayerInstance(rtAdPlayer).build()
                            }
                        }

                        // The listener is set before prepare, so events raised during preparation
                        // reach this SwitchAdManager.
                        adManager.setListener(this)
                        adManager.prepare()
                    }
                }
                return Unit
            }

            12 -> {
                val goMediaLibrary = p1 as Content
                val typeSwitchNotification = p2 as NotificationSwitch.Type
                (target as ProgramListFragment).presenter.onClickNotification(
                    goMediaLibrary,
                    typeSwitchNotification
                )
                return Unit
            }

            13 -> {
                // Both values can come in as any Number type and are converted to Int.
                val position = (p1 as Number).toInt()
                val verticaleId = (p2 as Number).toInt()
                (target as ProgramListPresenter).handleClickChangeTypeChronicle(
                    position,
                    verticaleId
                )
                return Unit
            }
            14 -> {
                handleFavoriteSong(p1 as Boolean, p2 as SongPlayed)
                return Unit
            }

            15 -> {
                val isSelected = p1 as Boolean
                val drawable = p2 as Drawable
                (target as QectViewHolder).apply {
                    // Only the drawable from p2 is applied to the favourite icon.
                    favoriteIcon.setImageDrawable(drawable)
                }
                return Unit
            }
            16 -> {
                val radio = p1 as Radio
                val pos = (p2 as Number).toInt()

                (target as AutomaticLiveFragment).apply {
                    // The fragment must have a view; view!! throws NullPointerException otherwise.
                    val recyclerView =
                        view!!.findViewById<RecyclerView>(R.id.radioListAutomaticLive)
                    // This is read before updateSelected runs below, so it still holds the
                    // previous selection, or null when the adapter is not an
                    // AutomaticRadioAdapter.
                    val previousRadioPos =
                        (recyclerView.adapter as? AutomaticLiveFragment.AutomaticRadioAdapter)?.indexSelected
                    // Tapping the selected radio again clears the preference. Example: with 2
                    // selected, a tap on 2 sets the slug to null, while a tap on 3 stores that
                    // radio's slug.
                    if (previousRadioPos != null && pos == previousRadioPos) {
                        preference.automaticLiveRadioSlug = null
                    } else {
                        preference.automaticLiveRadioSlug = radio.slug
                    }

                    loadBackgroundImage(radio)

                    (recyclerView.adapter as? AutomaticLiveFragment.AutomaticRadioAdapter)?.updateSelected(pos)
                    // The background, adapter selection and scroll position are updated for every
                    // tap, including a tap that cleared the preference.
                    scrollToItem(pos)
                }

                return Unit
            }

            17 -> {
                val pos = p1 as Content
                // A null radio skips the click entirely, and the branch still returns Unit.
                val radio = p2 as Radio?
                if (radio != null) {
                    (target as ContentSubscribedFragment).apply {
                        presenter.onClickContent(pos, radio)
                    }
                }

                return Unit
            }

            18 -> {
                val media = p1 as MediaMetadataCompat
                val isPrepared = p2 as Boolean
                (target as MusicService).goMusicSource.addMedia(media, isPrepared)
                return Unit
            }

            19 -> {
                val annotationArgument = p1 as EnumValue
                val annotationTarget = p2 as AnnotationQualifierApplicabilityType
                // Returns a Boolean: true when the enum entry's identifier is among the Kotlin
                // target names mapped from the applicability type's Java target.
                return (target as AnnotationTypeQualifierResolver).toKotlinTargetNames(annotationTarget.javaTarget)
                    .contains(
                        annotationArgument.enumEntryName.identifier
                    )
            }

            else -> {
                // Every kind not listed above, including negative values, lands here.
                val count = (p1 as Number).toInt()
                val collectorJob = p2 as CoroutineContext.Element
                (target as SafeCollector<*>).run {
                    // This is the element the collector's context holds under the same key; it is
                    // null if that key is absent.
                    val previousJob = collectContext[collectorJob.key]
                    // A Job element is checked through its parent chain; any other element must be
                    // the exact same instance.
                    return if (collectorJob.key == Job) {
                        val expectedJob = previousJob as Job?
                        val result = transitiveCoroutineParent(
                            collectorJob as Job, expectedJob
                        )
                        // Example: with no Job in collectContext and a transitive parent of null,
                        // the count is returned unchanged; with a matching Job, it goes from 0 to
                        // 1.
                        if (result === expectedJob) {
                            if (expectedJob == null) count else count + 1
                        } else {
                            // A parent that differs from the expected Job throws
                            // IllegalStateException with this message, so nothing is returned.
                            error(
                                "Flow invariant is violated:\n" +
                                        "\t\tEmission from another coroutine is detected.\n" +
                                        "\t\tChild of $result, expected child of $expectedJob.\n" +
                                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                            )
                        }
                    } else {
                        // Example: count 4 with the identical element gives 5, and a different
                        // instance gives Int.MIN_VALUE.
                        if (collectorJob === previousJob) count + 1 else Int.MIN_VALUE
                    }
                }
            }
        }
    }

    /**
     * Applies a fragment result from the bundle to the NewHomeFragment target; requestKey is
     * passed in but does not affect the result.
     */
    private fun handleBundleResult(bundle: Bundle, requestKey: String) {
        (target as NewHomeFragment).apply {
            // A missing key yields false, which also turns off swiping in the pager below.
            val isOnTop = bundle.getBoolean(
                "isVerticaleOnTopBundleKey"
            )
            isVerticaleOnTop = isOnTop
            // The pager accepts swipes only while the verticale is on top.
            view!!.findViewById<ViewPager2>(R.id.viewPagerNewHome).isUserInputEnabled = isOnTop

            // The value is true while the carousel is moving, so the negated tests below require
            // both views to be idle.
            val radioLogoScrollIdle =
                view!!.findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome).scrollState != RecyclerView.SCROLL_STATE_IDLE
            val verticaleScrollIdle =
                view!!.findViewById<ViewPager2>(R.id.viewPagerNewHome).scrollState != ViewPager2.SCROLL_STATE_IDLE
            val verticaleScrollOffset = bundle.getInt(
                "verticaleScrollOffsetKey",
                -1
            )
            // Example: both views idle and offset 120 calls handleVerticaleScroll(120). A missing
            // offset returns the default -1, which skips the call.
            if (!radioLogoScrollIdle && !verticaleScrollIdle && verticaleScrollOffset != -1)
                handleVerticaleScroll(verticaleScrollOffset)

            // Runs on every result, whether or not the scroll was handled.
            initMotionEvent()
        }
    }

    /**
     * Only kinds 4 and 1 do anything here; any other kind makes the call a no-op.
     */
    private fun handleCommunicationClick(communication: Communication, isClicked: Boolean) {
        when (kind) {
            4 -> {
                val fragment = target as HandleNotificationFragment

                fragment.presenter.onClickCommunication(communication, isClicked)
            }

            1 -> {
                val fragment = target as CommunicationFragment

                fragment.presenter.clickCommunication(communication, isClicked)
            }
        }
    }

    /**
     * Only kinds 2 and 14 act; song!! throws if the song is null, and the fragment's activity must
     * be an Activity.
     */
    private fun handleFavoriteSong(isFavorite: Boolean, song: SongPlayed?) {
        when (kind) {
            2 -> {
                val fragment = target as FavoriteSongsFragment

                // Kind 2 always passes false, whatever isFavorite holds, and tags the call with
                // the FavoriteSongsFragment class name.
                FavoriteManager.handleFavoriteAction(
                    false, song!!, fragment.activity as Activity,
                    FavoriteSongsFragment::class.java.name
                )
                return
            }

            14 -> {
                val fragment = target as QectListFragment
                fragment.apply {
                    // Kind 14 passes the received favourite flag through and tags the call with
                    // the QectListFragment class name.
                    FavoriteManager.handleFavoriteAction(
                        isFavorite,
                        song!!,
                        activity as Activity,
                        QectListFragment::class.java.name
                    )
                }
                return
            }
        }
    }


}
