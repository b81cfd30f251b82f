/*
 * Runs the detail screen for a program, podcast or playlist: a collapsing header with image, title
 * and action buttons, and a tabbed pager beneath it. newInstance stores a FromDetailProgram
 * variant and a navigation origin in the arguments. onCreateView builds the presenter with this
 * fragment as its view, and onViewCreated passes the arguments to presenter.onCreateView before
 * wiring the buttons. The overridden contract methods (bind, set, show and navigate) update the
 * screen but are never called from inside this class. The presenter must exist before
 * onViewCreated and is detached in onDestroyView.
 */
package com.jaltevo.app.detail.program

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.jaltevo.app.R
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.ATIManager.Click
import com.jaltevo.app.analytics.ATIManager.EventClick
import com.jaltevo.app.analytics.ATIManager.trackATIEvent
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics.Event
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics.trackEvent
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics.trackScreen
import com.jaltevo.app.custom.OnOneOffClickListener
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.network.Melvarel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.util.Date

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_detail_program.*

import account.ClickHandler
import app.listeners2.DetailButtonListener
import app.listeners2.DetailProgramClickListener
import app.listeners2.PermissionDialogListener
import app.listeners2.ProgramTabsAdapter
import app.listeners2.ToolbarColorListener

class DetailProgramFragment : DeepFragment(), DetailProgramContract.View {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException. Because each new view hierarchy builds a fresh
     * presenter, a view restored from the back stack gets a new one too.
     */
    lateinit var presenter: DetailProgramPresenter

    /**
     * Written only by the app bar offset listener in bindHeader; true only while the vertical
     * offset is exactly 0, that is, fully expanded.
     */
    private var isExpanded = false

    companion object {

        /**
         * With isRevoSlug true, the Universal variant is stored and no isFromDeeplinkKey is
         * written, so onViewCreated reads the flag as false whatever was passed.
         */
        fun newInstance(
            navigationOrigin: String, contentId: String, isRevoSlug: Boolean = false,
            isFromDeeplink: Boolean = false
        ):
                DetailProgramFragment {
            return DetailProgramFragment().apply {
                arguments =
                    if (isRevoSlug) bundleOf("keyFrom" to FromDetailProgram.Universal(contentId), "navigationOriginKey" to navigationOrigin)
                    else bundleOf("keyFrom" to FromDetailProgram.Away(contentId), "navigationOriginKey" to navigationOrigin, "isFromDeeplinkKey" to isFromDeeplink)
            }
        }

        /**
         * Carries the full content, radio and optional schedule. onViewCreated reads it back with
         * getParcelable, so FromDetailProgram has to survive the Bundle as a Parcelable.
         */
        fun newInstance(
            navigationOrigin: String, content: Content, radio: Radio, schedule:
            Schedule? = null
        ): DetailProgramFragment {
            return DetailProgramFragment().apply {
                arguments = bundleOf("keyFrom" to FromDetailProgram.Local(content, radio, schedule), "navigationOriginKey" to navigationOrigin)
            }
        }

        const val backStackName = "DetailProgramFragment"

        /**
         * Lives in the companion, so one value is shared by every instance for the life of the
         * process, across fragment recreation.
         */
        var isPermanentlyDeclined: Boolean = false
    }

    override fun bindHeader(content: Content, radio: Radio, schedule: Schedule?) {

        // Only the first Square image is used. A null, empty or blank URL skips loading and leaves
        // the header image unchanged.
        content.imageList.find { it.type == ImageFlux.Type.Square }?.also { image ->
            image.url?.also {
                if (it.isNotEmptyNorBlank())
                    imageHeaderDetailProgram.loadImg(it, 7)
            }
        }

        titleToolbarDetailProgram.text = content.title
        titleHeaderDetailProgram.text = content.title
        timeInformationHeaderDetailProgram.text = content.subtitle

        // Any non-null voxmUrl shows the button, including an empty one.
        btnStopOuEncore.visibility =
            if (content.voxmUrl == null) View.GONE else View.VISIBLE

        titleBtnStopOuEncore.text = content.voxmText

        btnStopOuEncore.setOnClickListener(DetailProgramClickListener(this, content))

        // Shown only when the radio slug is exactly "fun_radio".
        btnLinkTree.visibility = if (radio.slug == "fun_radio") View.VISIBLE else View.GONE
        btnLinkTree.setOnClickListener(DetailButtonListener(this, 0))

        // isParticipable is checked before isAssistable. Participable content gets the participate
        // label on "rtl" and "fun_radio" with listener variants 1 and 2. Assistable content gets a
        // button only on "rtl". Every other case hides the button.
        if (content.isParticipable) {
            when (radio.slug) {
                "rtl" -> {
                    btnEnterShowHeaderDetailProgramTitle.setText(R.string.participableBtnTextPlayer)
                    btnEnterShowHeaderDetailProgram?.setOnClickListener(DetailProgramClickListener(content, this, 1))
                }
                "fun_radio" -> {
                    btnEnterShowHeaderDetailProgramTitle.setText(R.string.participableBtnTextPlayer)
                    btnEnterShowHeaderDetailProgram?.setOnClickListener(DetailProgramClickListener(content, this, 2))
                }
                else -> {
                    btnEnterShowHeaderDetailProgram?.setOnClickListener(null)
                    btnEnterShowHeaderDetailProgram?.gone()
                    // setPadding also resets left, top and right padding to 0. The same 16dp
                    // bottom value is set in every hidden-button branch, so hiding both buttons
                    // gives the same padding as hiding one.
                    includeHeaderFicheSon.setPadding(0, 0, 0, requireContext().dpToPx(16).toInt())
                }
            }
        }
        else if (content.isAssistable ) {
            when (radio.slug) {
                "rtl" -> {
                    btnEnterShowHeaderDetailProgramTitle.setText(R.string.assistableBtnTextPlayer)
                    btnEnterShowHeaderDetailProgram?.setOnClickListener(
                        DetailProgramClickListener(
                            content, this,
                            3
                        )
                    )
                }
                else -> {
                    btnEnterShowHeaderDetailProgram?.setOnClickListener(null)
                    btnEnterShowHeaderDetailProgram?.gone()
                    includeHeaderFicheSon.setPadding(0, 0, 0, requireContext().dpToPx(16).toInt())
                }
            }
        }

        else {
            btnEnterShowHeaderDetailProgram?.setOnClickListener(null)
            btnEnterShowHeaderDetailProgram?.gone()
            includeHeaderFicheSon.setPadding(0, 0, 0, requireContext().dpToPx(16).toInt())
        }

        // Live status is worked out once, at bind time, from the current clock. The live button
        // does not change on its own when the slot starts or ends later.
        schedule?.also { schedule ->
            val currentDate = Date()
            val isLive = currentDate.between(schedule.dateStart, schedule.dateEnd)
            if (isLive) {
                btnLiveShowHeaderDetailProgram.visible()
            } else {
                btnLiveShowHeaderDetailProgram.gone()
                includeHeaderFicheSon.setPadding(0, 0, 0, requireContext().dpToPx(16).toInt())
            }

        } ?: run {
            btnLiveShowHeaderDetailProgram.gone()
            includeHeaderFicheSon.setPadding(0, 0, 0, requireContext().dpToPx(16).toInt())
        }

        val gradient = requireContext().drawable(R.drawable.gradient_mask_card_emission_radio)
        // A content-specific color wins over the radio's background color; the gradient drawable
        // is layered on top of it.
        val colorDrawable = ColorDrawable(content.color ?: radio.backgroundColor)

        appBarLayoutDetailProgram.background = LayerDrawable(arrayOf(colorDrawable, gradient))

        collapsingToolbarDetailProgram.minimumHeight = requireContext().dpToPx(64).toInt()

        // Fades the header and colors the toolbar as the app bar collapses
        appBarLayoutDetailProgram.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // Starts at -1 so the first callback, whose fraction is at least 0 or NaN, always
            // passes the change check below.
            private var lastOffset = -1f
            // Records whether the collapse color animation has run, so the reverse animation plays
            // once, on the first offset after leaving full collapse.
            private var toolbarColored = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 down to -totalScrollRange. For example, -150 with a
                // range of 300 gives 0.5. A range of 0 makes the float division yield NaN rather
                // than throw.
                val offsetPercent =
                    abs(verticalOffset.toFloat()) / appBarLayout.totalScrollRange.toFloat()
                val isTop = verticalOffset == 0
                isExpanded = isTop
                // Skips unchanged fractions, which also stops the collapse animation from
                // restarting while the bar stays at 1.
                if (lastOffset != offsetPercent) {
                    lastOffset = offsetPercent // on met la nouvelle valeur à jour
                    val color = content.color ?: radio.backgroundColor
                    // The factor passed to manipulateColor is 1 when expanded and 0 when fully
                    // collapsed; for example, a fraction of 0.25 gives 0.75. The 24 is passed
                    // through as it stands.
                    this@DetailProgramFragment.rootDetailProgram.background =
                        ColorDrawable(color.manipulateColor(abs(1f - offsetPercent), 24))
                    // The toolbar title fades in as the header collapses: transparent when
                    // expanded, opaque at full collapse.
                    titleToolbarDetailProgram.alpha = offsetPercent
                    // The 1.9 multiplier makes the header content fade out about twice as fast. At
                    // a fraction of 0.5 alpha is 0.05, so it is effectively gone near the halfway
                    // point, well before the toolbar title is fully shown.
                    containerImageHeaderDetailProgram.alpha =
                        1f - abs(offsetPercent * (1.9f))
                    titleHeaderDetailProgram.alpha = 1f - abs(offsetPercent * (1.9f))
                    peopleHeaderDetailProgram.alpha = 1f - abs(offsetPercent * (1.9f))
                    timeInformationHeaderDetailProgram.alpha = 1f - abs(offsetPercent * (1.9f))
                    btnEnterShowHeaderDetailProgram.alpha = 1f - abs(offsetPercent * (1.9f))
                    btnLiveShowHeaderDetailProgram.alpha = 1f - abs(offsetPercent * (1.9f))

                    // Only an exact 1f counts as fully collapsed. The toolbar is then animated
                    // over 100 ms from color int 0 (transparent) to backgroundDetailProgramReplay
                    // through ToolbarColorListener variant 0.
                    if (offsetPercent == 1f) {
                        toolbarColored = true
                        val colorFrom = 0
                        val colorTo = resources.color(R.color.backgroundDetailProgramReplay)
                        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
                            addUpdateListener(
                                ToolbarColorListener(
                                    this@DetailProgramFragment,
                                    0
                                )
                            )
                            duration = 100L
                        }.start()
                    } else if (toolbarColored) {
                        // Cleared before starting the reverse animation (variant 1), so later
                        // partial offsets fall through to the transparent branch.
                        toolbarColored = false
                        val colorFrom =
                            resources.color(R.color.backgroundDetailProgramReplay)
                        val colorTo =
                            0
                        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
                            addUpdateListener(
                                ToolbarColorListener(
                                    this@DetailProgramFragment,
                                    1
                                )
                            )
                            duration = 100L
                        }.start()
                    } else {
                        // Between transitions the toolbar background is reset straight to
                        // transparent, with no animation.
                        toolbarDetailProgram.background = ColorDrawable(Color.TRANSPARENT)
                    }
                }
            }
        })

        // Made visible only after all header content and listeners are set.
        appBarLayoutDetailProgram.visible()
    }

    /**
     * Nothing is built if the fragment is not attached to an activity.
     */
    override fun bindPager(content: Content, radio: Radio, hasLocalContent: Boolean) {
        activity?.also {
            val hasReplay = content.nbReplay > 0
            val hasVideo = content.hasVideo
            // A null isDisplayIntegralsTab counts as false.
            val hasIntegral = content.isDisplayIntegralsTab == true
            // Tab order is fixed: Replay, Integral, Video, Local, then About, which is always
            // last. For example, content with replays and video only gives [Replay, Video, About].
            // The same list instance drives the adapter, the tab labels and the analytics lookup.
            val tabList = arrayListOf<TabType>()
            context?.let { context ->
                if (hasReplay) {
                    tabList.add(TabType.Replay(context, content))
                }

                if (hasIntegral) {
                    tabList.add(TabType.Integral(context, content))
                }

                if (hasVideo) {
                    tabList.add(TabType.Video(context))
                }

                if (hasLocalContent) {
                    tabList.add(TabType.Local(context))
                }

                tabList.add(TabType.About(context))
            }

            pagerDetailProgram.adapter = ProgramTabsAdapter(content, radio, pagerDetailProgram, tabList, it)

            // Labels come from tabList by page position. attach needs the pager's adapter to be
            // set first, which the line above ensures.
            TabLayoutMediator(tabLayoutDetailProgram, pagerDetailProgram) { tab, position ->
                tab.text = tabList[position].name
            }.attach()


            // Registered after attach, so the tab selected while the tabs are first populated is
            // not reported to this listener.
            tabLayoutDetailProgram.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Worked out once, when the listener is created, from content.type. The when
                // covers Program, Podcast and Playlist.
                private val action = when (content.type) {
                    Content.Type.Program -> Event.Action.Program
                    Content.Type.Podcast -> Event.Action.Podcasts
                    Content.Type.Playlist -> Event.Action.Playlist
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab or a position outside tabList skips tracking entirely.
                    tab?.position?.let { if (it <= tabList.lastIndex) tabList[it] else null }?.run {
                        when (this) {
                            is TabType.Replay -> {
                                trackEvent(action, Event.Name.Replays, Event.Category.Content)
                                trackATIEvent(
                                    EventClick.NAVIGATION,
                                    Click.Custom("replays"),
                                    ATIManager.Chapter1.ContentFilter
                                )
                            }
                            is TabType.Integral -> {
                                trackEvent(action, Event.Name.Integrals, Event.Category.Content)
                                trackATIEvent(
                                    EventClick.NAVIGATION,
                                    Click.Custom("intégrales"),
                                    ATIManager.Chapter1.ContentFilter
                                )
                            }
                            is TabType.Video -> {
                                // Video is the only tab that sends no trackEvent call, just the
                                // ATI event.
                                trackATIEvent(
                                    EventClick.NAVIGATION,
                                    Click.Custom("videos"),
                                    ATIManager.Chapter1.ContentFilter
                                )
                            }
                            is TabType.Local -> {
                                trackEvent(action, Event.Name.Reprendre, Event.Category.Content)
                                trackATIEvent(EventClick.NAVIGATION, Click.Custom("reprendre"), ATIManager.Chapter1.ContentFilter  )
                            }
                            is TabType.About -> {
                                trackEvent(action, Event.Name.About, Event.Category.Content)
                                // About also sends a Melvarel event with the content's revoId.
                                Melvarel.sendClickAboutEmissionEvent(content.revoId)
                                trackATIEvent(
                                    EventClick.NAVIGATION,
                                    Click.Custom("a_propos"),
                                    ATIManager.Chapter1.ContentFilter
                                )
                            }
                        }
                    }
                }

            })
        }
    }

    override fun bindPeopleHeader(peopleFullName: String) {
        peopleHeaderDetailProgram.text = peopleFullName
    }

    /**
     * Each tab's label is computed at construction and passed up as name. The "" default is never
     * used by the shown subclasses. Because these are data classes, equality also compares the
     * held Context.
     */
    sealed class TabType(open val name: String = "") {
        data class Replay(val context: Context, val content: Content) :
            TabType(
                when (content.type) {
                    Content.Type.Program, Content.Type.Playlist -> context.getString(R.string.titleReplayTabDetailProgram)
                    /**
                     * Podcasts use a plural resource with nbReplay as both the quantity and the
                     * format argument; for example, 3 picks the plural form for 3 and formats it
                     * with 3.
                     */
                    Content.Type.Podcast -> context.resources.getQuantityString(
                        R.plurals.titleReplayTabDetailProgramPodcast,
                        content.nbReplay,
                        content.nbReplay
                    )
                }
            )

        /**
         * Holds content, but the label does not depend on it.
         */
        data class Integral(val context: Context, val content: Content) :
            TabType(context.getString(R.string.titleIntegralsTabDetailProgram))

        data class Video(val context: Context) :
            TabType(context.getString(R.string.titleVideoTabDetailProgram))

        data class Local(val context: Context) :
            TabType(context.getString(R.string.titleLocalTabDetailProgram))

        data class About(val context: Context) :
            TabType(context.getString(R.string.titleAboutTabDetailProgram))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new repository and presenter are created each time the view is created.
        val repository =LocalReplayRepository()
        presenter = DetailProgramPresenter(this, repository)
        return inflater.inflate(R.layout.fragment_detail_program, container, false)
    }

    override fun onDestroyView() {
        // Detaches the presenter before super tears the view down.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, a null FromDetailProgram and a null origin go to the presenter. The
        // "== true" check turns missing arguments or a missing flag into false.
        val fromDetailProgram = arguments?.getParcelable<FromDetailProgram>("keyFrom")

        presenter.onCreateView(
            fromDetailProgram,
            arguments?.getString("navigationOriginKey"),
            arguments?.getBoolean("isFromDeeplinkKey") == true
        )

        // Read immediately after presenter.onCreateView and captured once, so the notification and
        // more-button listeners keep this object.
        val content = presenter.content

        followButtonDetailProgram.setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(v: View?) {
                // Loading is shown before the presenter is called, so the button reacts before any
                // follow work runs.
                followButtonDetailProgram.setLoading()
                presenter.onClickFollowButton()
            }
        })

        activity?.also { it.clearLightStatusBar() }

        btnLiveShowHeaderDetailProgram.setOnClickListener(DetailButtonListener(this, 1))

        // A new ClickHandler is built on each click and invoked straight away.
        notificationButton.setOnClickListener { ClickHandler(4,
            content, this)() }

        backButtonDetailProgram.setOnClickListener(DetailButtonListener(this, 2))
        moreButtonDetailProgram.setOnClickListener(DetailProgramClickListener(content, this, 4))

        // Only the top inset is applied; the other padding stays.
        ViewCompat.setOnApplyWindowInsetsListener(rootDetailProgram) { v, windowInsets ->
            v.setPadding(v.paddingLeft, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, v.paddingBottom)
            // The insets are returned unconsumed, so child views can still receive them.
            windowInsets
        }
        activity?.also {
            // Runs on every view creation, including a return from the back stack.
            trackScreen(it, SwitchFirebaseAnalytics.ScreenName.DetailsProgram)
        }
    }

    override fun setError(errorMessage: String) {
        // Errors are only logged; nothing is shown to the user.
        logd("--DetailProgramFragment--", "Error Message = $errorMessage")
    }

    override fun setFollowedButton(isFollowed: Boolean) {
        if (isFollowed) {
            followButtonDetailProgram.setFollowed()

        } else {
            followButtonDetailProgram.setIsNotFollowed()
        }
    }

    override fun setNotificationButton(programNotification: ProgramNotification?) {
        if (programNotification != null) {
            // The button is on if either live or replay notifications are enabled. A null
            // notification means off.
            notificationButton.setState(programNotification.isLiveOn || programNotification.isReplayOn)
        } else {
            notificationButton.setState(false)
        }
    }

    override fun setStateHeaderButton(playbackState: PlaybackStateCompat?) {
        // A null state or any state other than buffering or playing, such as paused, stopped or
        // error, falls to the play icon.
        when (playbackState?.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                iconPlayHeaderDetailProgram.gone()
                iconPauseHeaderDetailProgram.gone()
                loadingHeaderDetailProgram.visible()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                iconPlayHeaderDetailProgram.gone()
                iconPauseHeaderDetailProgram.visible()
                loadingHeaderDetailProgram.gone()
            }
            else -> {
                iconPlayHeaderDetailProgram.visible()
                iconPauseHeaderDetailProgram.gone()
                loadingHeaderDetailProgram.gone()
            }
        }
    }

    override fun showKebabDialog(content: Content, radio: Radio) {
        // Shown on the parent fragment manager under a fixed tag.
        MoreProgramKebabDialog.newInstance(content, radio)
            .show(parentFragmentManager, "--KebabDialogDetailProgram--")
    }

    override fun showNotificationDialog(
        content: Content,
        type: NotificationSwitch.Type,
        buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed
    ) {
        // The safe cast means nothing happens when the host is not MainActivity. The same holds
        // for the navigation methods below.
        val mainActivity = activity as? MainActivity
        mainActivity?.navigateToBottomNotification(
            content,
            type,
            NotificationKebabBottomDialog::class.java.name,
            NotificationKebabBottomDialog.Companion.FromScreen.DETAIL_PROGRAM,
            buttonPressed
        )
    }

    override fun showPlayer() {
        val mainActivity = activity as? MainActivity
        mainActivity?.showStickyPlayer()
    }

    override fun navigateBack() {
        val mainActivity = activity as? MainActivity
        mainActivity?.backFromFragment(this)
    }

    override fun navigateToAccount() {
        val mainActivity = activity as? MainActivity
        mainActivity?.navigateToAccountNeeded()
    }

    override fun onShowDeletedFromFavoriteToast() {
        // The toast is skipped when the fragment is not attached to a context.
        context?.also {
            it.showToast(getString(R.string.deletedFromFavoriteToast))
        }
    }

    override fun showLoading() {
        loadingDeeplinkDetailProgram.visible()
    }

    override fun hideLoading() {
        loadingDeeplinkDetailProgram.gone()
    }

    fun showAlertDialog(
        title: String,
        message: String,
        ok: String,
        openSettings: Boolean
    ) {
        // Requires the fragment to be attached to an AppCompatActivity, since the activity is cast
        // directly.
        val mActivity = activity
        MaterialAlertDialogBuilder(mActivity as AppCompatActivity).apply {
            setTitle(title)
            setMessage(message)
            // The positive button's behavior, including whether settings open, is delegated to
            // PermissionDialogListener with the openSettings flag.
            setPositiveButton(ok, PermissionDialogListener(openSettings, 0, this@DetailProgramFragment))
            create()
        }.show()
    }


    override fun onNavigateToIntegralsTab() {
        // Jumps to page 1 with no animation. Given the fixed tab order, page 1 is the Integral tab
        // only when both Replay and Integral tabs were added.
        pagerDetailProgram.setCurrentItem(1, false)
    }
}
