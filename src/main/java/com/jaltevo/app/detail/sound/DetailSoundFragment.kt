/*
 * Shows the detail screen for one replay: a collapsing header with artwork, titles, people and
 * listen/watch buttons, and below it a list built from view items. The fragment is the passive
 * view of DetailSoundPresenter. It builds the presenter in onCreateView, hands it the parcelled
 * navigation source and origin in onViewCreated, and forwards header and toolbar clicks to it,
 * while the contract's set*, bind*, update*, show* and navigate* methods let the presenter drive
 * the screen. Between onViewCreated and onDestroyView it is registered as a PlaybackManager UI
 * listener. Row-level updates go through the DetailSoundAdapter that bindList installs, and any
 * that arrive before that adapter exists are dropped.
 */
package com.jaltevo.app.detail.sound

import app.replay.menu.DetailSoundContentCallback
import app.replay.menu.DetailSoundReplayCallback
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.ReplayPodcastUIListener
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.formattedWithSeparator
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.extension.visible
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs
import kotlinx.android.parcel.Parcelize

/**
 * Every view method looks its views up through requireView(), which throws once the view is
 * destroyed, so these methods are only valid between onViewCreated and onDestroyView.
 */
class DetailSoundFragment : DeepFragment(), DetailSoundContract.View, ReplayPodcastUIListener {

    companion object {
        const val backStackName: String = "DetailSoundFragment"

        /**
         * Each newInstance overload stores one FromNavigationDetailSound case under
         * "fromNavigationDetailSoundKey" and the origin under "navigationOriginKey". These keys
         * must match the ones read in onViewCreated exactly, or the presenter receives null. This
         * overload is for a caller that already holds both the replay and its parent program
         * content.
         */
        fun newInstance(
            navOrigin: String, replay: Replay, programParentContent: Content,
            previousDetailProgramInformation: Pair<String?, Boolean>
        ) = DetailSoundFragment().apply {
            arguments = bundleOf(
                "fromNavigationDetailSoundKey" to
                        FromNavigationDetailSound.ByAllLocal(
                            replay = replay,
                            programParentContent = programParentContent,
                            previousDetailProgramInformation =
                            previousDetailProgramInformation.toDetailSoundProgram()
                        ),
                "navigationOriginKey" to navOrigin
            )
        }

        /**
         * For a caller that holds the replay object but not its program content.
         */
        fun newInstance(
            navOrigin: String, replay: Replay,
            previousDetailProgramInformation: Pair<String?, Boolean>
        ) = DetailSoundFragment().apply {
            arguments = bundleOf(
                "fromNavigationDetailSoundKey" to
                        FromNavigationDetailSound.ByReplayLocal(
                            replay = replay,
                            previousDetailProgramInformation =
                            previousDetailProgramInformation.toDetailSoundProgram()
                        ),
                "navigationOriginKey" to navOrigin
            )
        }

        /**
         * For a caller that has only the replay id, so no replay or content object travels in the
         * bundle.
         */
        fun newInstance(
            navOrigin: String, replayId: String,
            previousDetailProgramInformation: Pair<String?, Boolean>
        ) = DetailSoundFragment().apply {
            arguments = bundleOf(
                "fromNavigationDetailSoundKey" to
                        FromNavigationDetailSound.ByReplayAway(
                            replayId = replayId,
                            previousDetailProgramInformation =
                            previousDetailProgramInformation.toDetailSoundProgram()
                        ),
                "navigationOriginKey" to navOrigin
            )
        }

        /**
         * For a caller that has the program content and the replay id, but not the replay object
         * itself.
         */
        fun newInstance(
            navOrigin: String, replayId: String, content: Content,
            previousDetailProgramInformation: Pair<String?, Boolean>
        ) = DetailSoundFragment().apply {
            arguments = bundleOf(
                "fromNavigationDetailSoundKey" to
                        FromNavigationDetailSound.ByContentLocal(
                            replayId = replayId,
                            content = content,
                            previousDetailProgramInformation =
                            previousDetailProgramInformation.toDetailSoundProgram()
                        ),
                "navigationOriginKey" to navOrigin
            )
        }
    }

    /**
     * Returns null until onCreateView has built the presenter, so reading it on a fragment that
     * has no view yet gives null instead of throwing on the lateinit property.
     */
    val detailSoundProgramInformation: DetailSoundContract.DetailSoundProgramInformation?
        get() = if (::presenter.isInitialized) presenter.detailSoundProgramInformation else null

    /**
     * Rebuilt in every onCreateView, so a view that is destroyed and recreated gets a fresh
     * presenter. The previous presenter was already detached in onDestroyView.
     */
    lateinit var presenter: DetailSoundPresenter

    // Pair of (deeplink content id, from web deeplink)
    private fun Pair<String?, Boolean>.toDetailSoundProgram() =
        DetailSoundContract.DetailSoundProgramInformation(second, first)

    /**
     * Records which data the opener already had. It is Parcelable so it can live in the arguments
     * bundle, and every case carries the previous program information converted by
     * toDetailSoundProgram.
     */
    sealed class FromNavigationDetailSound : Parcelable {

        abstract val previousDetailProgramInformation: DetailSoundContract.DetailSoundProgramInformation

        @Parcelize
        data class ByAllLocal(
            val replay: Replay,
            val programParentContent: Content,
            override val previousDetailProgramInformation: DetailSoundContract.DetailSoundProgramInformation
        )
            : FromNavigationDetailSound()

        @Parcelize
        data class ByReplayLocal(
            val replay: Replay,
            override val previousDetailProgramInformation: DetailSoundContract.DetailSoundProgramInformation
        ) : FromNavigationDetailSound()

        @Parcelize
        data class ByContentLocal(
            val replayId: String,
            val content: Content,
            override val previousDetailProgramInformation: DetailSoundContract.DetailSoundProgramInformation
        ) : FromNavigationDetailSound()

        @Parcelize
        data class ByReplayAway(
            val replayId: String,
            override val previousDetailProgramInformation: DetailSoundContract.DetailSoundProgramInformation
        ) : FromNavigationDetailSound()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before inflation so that the presenter exists by the time onViewCreated hands it
        // the arguments.
        presenter = DetailSoundPresenter(
            this,
            LocalReplayRepository()
        )
        return inflater.inflate(R.layout.fragment_detail_sound, container, false)
    }

    /**
     * Undoes onViewCreated in reverse order: first the playback listener is removed, then the
     * presenter is detached, both before the view itself is released.
     */
    override fun onDestroyView() {
        PlaybackManager.removeUIListener(this)
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read back by the keys written in newInstance. If the fragment was created
        // without them, both values arrive at the presenter as null.
        presenter.onCreateView(
            arguments?.getParcelable<FromNavigationDetailSound>("fromNavigationDetailSoundKey"),
            arguments?.getString("navigationOriginKey")
        )

        // Registered only after the presenter has received its input. The matching removal is in
        // onDestroyView.
        PlaybackManager.addUIListener(this)

        activity?.clearLightStatusBar()

        // The list is a plain vertical list. Its adapter is attached later, in bindList.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<View>(R.id.btnListenHeaderDetailSound).setOnClickListener {
            presenter.onClickListenDetailSound()
        }

        requireView().findViewById<View>(R.id.btnWatchHeaderDetailSound).setOnClickListener {
            presenter.onClickWatchDetailSound()
        }

        requireView().findViewById<FrameLayout>(R.id.playBtnToolBarDetailSound)
            .setOnClickListener { presenter.onClickTopListenDetailSound() }

        requireView().findViewById<ImageButton>(R.id.backButtonDetailSound)
            .setOnClickListener { presenter.onClickBack() }
        requireView().findViewById<ImageButton>(R.id.moreButtonDetailSound)
            .setOnClickListener { presenter.onClickMore() }

        // This listener replaces the root view's own inset handling and hands the insets back
        // untouched, so the root adds no padding or margins of its own for them.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<FrameLayout>(R.id.rootDetailSound)
        ) { _, insets: WindowInsetsCompat ->
            insets
        }

        // Runs once per view creation, so returning to this screen after its view was destroyed
        // tracks the screen again.
        activity?.let {
            SwitchFirebaseAnalytics.trackScreen(it, SwitchFirebaseAnalytics.ScreenName.DetailsReplay)
        }
    }

    /**
     * setContent, setError and setLoading switch the whole screen between three exclusive states.
     * After each call exactly one of the spinner, the error text and the content root is visible.
     */
    override fun setContent() {
        requireView().findViewById<ProgressBar>(R.id.loadingDetailSound).gone()
        requireView().findViewById<AppCompatTextView>(R.id.errorDetailSound).gone()
        requireView().findViewById<CoordinatorLayout>(R.id.rootContentDetailSound).visible()
    }

    override fun setError() {
        requireView().findViewById<ProgressBar>(R.id.loadingDetailSound).gone()
        requireView().findViewById<AppCompatTextView>(R.id.errorDetailSound).visible()
        requireView().findViewById<CoordinatorLayout>(R.id.rootContentDetailSound).gone()
    }

    /**
     * The list area has its own state, separate from the screen state. A shared scroll container
     * holds the list spinner and the list error text, and the recycler stays hidden until bindList
     * shows it and hides the container.
     */
    override fun setErrorList() {
        requireView().findViewById<NestedScrollView>(R.id.containerLoadingErrorListDetailSound)
            .visible()
        requireView().findViewById<ProgressBar>(R.id.loadingListDetailSound).gone()
        requireView().findViewById<AppCompatTextView>(R.id.errorListDetailSound).visible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).gone()
    }

    /**
     * Does nothing until bindList has installed a DetailSoundAdapter, because the cast yields null
     * before then. The same holds for the other adapter-forwarding methods below.
     */
    override fun setFollowedItem(
        isFollowed: Boolean, positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
    ) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
            ?.setFollowItem(isFollowed, positionToUpdate, itemChanged)
    }

    override fun setLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingDetailSound).visible()
        requireView().findViewById<AppCompatTextView>(R.id.errorDetailSound).gone()
        requireView().findViewById<CoordinatorLayout>(R.id.rootContentDetailSound).gone()
    }

    override fun setLoadingList() {
        requireView().findViewById<NestedScrollView>(R.id.containerLoadingErrorListDetailSound)
            .visible()
        requireView().findViewById<ProgressBar>(R.id.loadingListDetailSound).visible()
        requireView().findViewById<AppCompatTextView>(R.id.errorListDetailSound).gone()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).gone()
    }

    /**
     * Header buttons are only ever made visible here, and the toolbar play button is only ever
     * hidden. A later call with null therefore leaves in place a header button shown by an earlier
     * call.
     */
    override fun setPlayButtons(audioReplay: Replay?, videoReplay: Replay?) {
        if (audioReplay != null) {
            requireView().findViewById<View>(R.id.btnListenHeaderDetailSound).visible()
        }
        if (audioReplay == null) {
            requireView().findViewById<FrameLayout>(R.id.playBtnToolBarDetailSound)
                .gone()
        }
        if (videoReplay != null) {
            requireView().findViewById<View>(R.id.btnWatchHeaderDetailSound).visible()
        }
        // The spacer between the two header buttons appears only when both an audio and a video
        // replay exist.
        if (videoReplay != null && audioReplay != null) {
            requireView().findViewById<Space>(R.id.headerDetailSoundBtnSpace).visible()
        }
    }

    /**
     * Header and toolbar controls are kept in step: each state sets the same icons in both. A null
     * state, or any state other than playing or buffering (for example paused or stopped), falls
     * into the last branch and shows the play icon.
     */
    override fun setStateHeaderPlayButton(playbackState: PlaybackStateCompat?) {
        when (playbackState?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                requireView().findViewById<ImageView>(R.id.iconPlayHeaderDetailSound)
                    .gone()
                requireView().findViewById<ImageView>(R.id.iconPauseHeaderDetailSound)
                    .visible()
                requireView().findViewById<ProgressBar>(R.id.loadingHeaderDetailSound)
                    .gone()

                requireView().findViewById<ImageView>(R.id.playIconToolBarDetailSound)
                    .gone()
                requireView().findViewById<ImageView>(R.id.pauseIconToolBarDetailSound)
                    .visible()
                requireView().findViewById<ProgressBar>(R.id.loadingToolBarDetailSound)
                    .gone()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                requireView().findViewById<ImageView>(R.id.iconPlayHeaderDetailSound)
                    .gone()
                requireView().findViewById<ImageView>(R.id.iconPauseHeaderDetailSound)
                    .gone()
                requireView().findViewById<ProgressBar>(R.id.loadingHeaderDetailSound)
                    .visible()

                requireView().findViewById<ImageView>(R.id.playIconToolBarDetailSound)
                    .gone()
                requireView().findViewById<ImageView>(R.id.pauseIconToolBarDetailSound)
                    .gone()
                requireView().findViewById<ProgressBar>(R.id.loadingToolBarDetailSound)
                    .visible()
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.iconPlayHeaderDetailSound)
                    .visible()
                requireView().findViewById<ImageView>(R.id.iconPauseHeaderDetailSound)
                    .gone()
                requireView().findViewById<ProgressBar>(R.id.loadingHeaderDetailSound)
                    .gone()

                requireView().findViewById<ImageView>(R.id.playIconToolBarDetailSound)
                    .visible()
                requireView().findViewById<ImageView>(R.id.pauseIconToolBarDetailSound).gone()
                requireView().findViewById<ProgressBar>(R.id.loadingToolBarDetailSound)
                    .gone()
            }
        }
    }

    /**
     * Each kebab dialog has a distinct tag in the parent fragment manager: this screen's, as the
     * dialog has none of its own before it is shown.
     */
    override fun showKebabMoreDialog(replay: Replay, content: Content) {
        // Each dialog type gets its own fixed tag in the parent fragment manager, so the two kebab
        // dialogs can be told apart there.
        MoreSoundKebabDialog.newInstance(replay, content).run {
            show(this@DetailSoundFragment.parentFragmentManager, "--MoreSoundKebabDialog--")
        }
    }

    override fun showKebabMoreDialogReplayList(
        replay: Replay, content: Content, radio: Radio,
        idPeopleList: List<String>
    ) {
        // Shown with a different tag from MoreSoundKebabDialog.
        MoreReplayKebabDialog.newInstance(replay, content, radio, idPeopleList).run {
            show(this@DetailSoundFragment.parentFragmentManager, "--MoreReplayKebabDialog--")
        }
    }

    override fun updateItemDownload(download: Download, progress: Int?) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
            ?.setReplayDownload(download, progress)
    }

    override fun updateRemovedItemDownload(replayRevoId: String) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
            ?.updateRemovedDownload(replayRevoId)
    }

    /**
     * Only the replay's id reaches the adapter, which matches rows by that id.
     */
    override fun updateStateUi(state: Int, replay: Replay, hasEnded: Boolean) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
            ?.updateReplayState(state, replay.id, hasEnded)
    }

    /**
     * Every navigate* method goes through MainActivity. If the host activity is of another type,
     * or the fragment is detached, the cast yields null and nothing happens.
     */
    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun navigateToBack() {
        (activity as? MainActivity)?.backFromFragment(this)
    }

    override fun navigateToDeeplink(deeplink: Block.Deeplink) {
        (activity as? MainActivity)?.navigation?.handleDeeplinkButton(
            this,
            deeplink
        )
    }

    override fun navigateToDetailProgram(
        content: Content, idPeopleList: List<String>, radio: Radio
    ) {
        (activity as? MainActivity)?.navigateToDetailProgram(
            content,
            radio
        )
    }

    override fun navigateToDetailSound(
        replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>
    ) {
        (activity as? MainActivity)?.navigateToDetailSound(
            replay,
            content,
            programDetailInformation
        )
    }

    override fun navigateToReplayVideo(replayClicked: Replay, content: Content) {
        (activity as? MainActivity)?.navigateToReplayVideo(
            replayClicked,
            content
        )
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * The three values are passed through unchanged to the adapter's setReplayProgress.
     */
    override fun updateReplayProgress(
        progressThousandage: Int,
        progressPosition: Long,
        mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
            ?.setReplayProgress(
                progressThousandage,
                progressPosition,
                mediaPlaying
            )
    }

    override fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        // Without metadata the adapter is not told anything, so rows keep their previous playback
        // state.
        if (mediaPlaying != null) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter as? DetailSoundAdapter)
                ?.setReplayState(state, mediaPlaying)
        }
    }

    override fun bindHeader(
        content: Content,
        replay: Replay,
        peopleList: List<People>,
        radio: Radio
    ) {
        // Uses the replay's Square image when it yields a non-blank URL. Otherwise it falls back
        // to the first Square image in the content's imageList. When neither has one, the header
        // image view is not touched.
        replay.getImageUrlByType(
            content, ImageFlux.Type.Square
        )?.takeIf { it.isNotEmptyNorBlank() }
            ?.let {
                requireView().findViewById<AppCompatImageView>(R.id.imageHeaderDetailSound)
                    .loadImg(it, 7)
            }
            ?: run {
                content.imageList
                    .firstOrNull { it.type == ImageFlux.Type.Square }
                    ?.url
                    ?.takeIf { it.isNotEmptyNorBlank() }
                    ?.let {
                        requireView().findViewById<AppCompatImageView>(R.id.imageHeaderDetailSound)
                            .loadImg(it, 7)
                    }
            }

        // The same replay title fills both the collapsed toolbar title and the expanded header
        // title. The alpha values in the offset listener cross-fade the two.
        requireView().findViewById<AppCompatTextView>(R.id.titleToolbarDetailSound).text =
            replay.title
        requireView().findViewById<AppCompatTextView>(R.id.titleHeaderDetailSound).text =
            replay.title
        requireView().findViewById<AppCompatTextView>(R.id.programTitleHeaderDetailSound).text =
            content.title

        // The call without arguments serves only as a null test. When the speakers give null, the
        // line shows the people names joined by " & "; otherwise it shows the speakers joined by
        // ", ".
        requireView().findViewById<TextView>(R.id.peopleHeaderDetailSound).text =
            if (replay.speakers.formattedWithSeparator() == null) {
                peopleList.getFullName(" & ")
            } else {
                replay.speakers.formattedWithSeparator(", ")
            }

        // The journalists block is hidden when the formatted journalist list is null. Otherwise a
        // plural string chosen by the list size, for example the one-journalist form for size 1,
        // is formatted with the names joined by ", ".
        if (replay.journalists.formattedWithSeparator() == null) {
            requireView().findViewById<LinearLayoutCompat>(R.id.journalistsContainerHeaderDetailSound).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.journalistsContainerHeaderDetailSound).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.journalistsTextviewHeaderDetailSound).text =
                replay.journalists?.run {
                    // When the fragment has no context, this chain yields null and the text view
                    // is cleared.
                    context?.resources?.getQuantityString(
                        R.plurals.journalist_title_header_detail_sound, size
                    )?.format(this.formattedWithSeparator(", "))
                }
        }

        // The listen button label embeds the replay's formatted duration through the
        // playDetailSound string argument.
        requireView().findViewById<TextView>(R.id.textBtnListenDetailSound).text =
            getString(
                R.string.playDetailSound, replay.durationFormatDetailSound
            )

        // The app bar background layers a solid colour, the content's own colour or else the
        // radio's background colour, beneath a gradient mask drawable.
        requireContext().run {
            LayerDrawable(
                arrayOf(
                    ColorDrawable(content.color ?: radio.backgroundColor),
                    drawable(R.drawable.gradient_mask_card_emission_radio)
                )
            ).let {
                requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDetailSound).background =
                    it
            }
        }

        // Sets the collapsed height to 64dp, so the collapsing toolbar stops shrinking at that
        // height and the toolbar row stays on screen.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarContentList)
            .minimumHeight = requireContext().dpToPx(64).toInt()

        // Drives every collapse effect from one normalised factor: the root background colour, the
        // toolbar background, and the fading of toolbar and header views.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDetailSound)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

                // True after the bar has reached full collapse. It lets the first offset below
                // full collapse run the reverse animation exactly once.
                private var wasCollapsed = false
                // Starts at -1, a value the factor never takes, so the first callback always
                // passes the change check.
                private var lastOffset = -1f

                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // The factor runs from 0 when fully expanded to 1 when fully collapsed. For
                    // example, an offset of -200 with a totalScrollRange of 400 gives 0.5.
                    val factor = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

                    // Skips callbacks whose factor has not changed. This also means that repeated
                    // callbacks at full collapse do not restart the toolbar animation.
                    if (lastOffset != factor) {
                        lastOffset = factor

                        // Derived from the same base colour as the app bar background, with 1 -
                        // factor passed in, so the root colour shifts as the bar collapses (the
                        // argument is 1 when expanded and 0 when collapsed).
                        val computedNeutralColor = (content.color
                            ?: radio.backgroundColor).let {
                            it.manipulateColor(abs(1.0f - factor), 24)
                        }

                        requireView().findViewById<FrameLayout>(R.id.rootDetailSound).background =
                            ColorDrawable(computedNeutralColor)

                        when {
                            // On reaching full collapse, the toolbar background animates from
                            // transparent to the screen background colour over 100 ms.
                            factor == 1f -> {
                                wasCollapsed = true
                                ValueAnimator.ofObject(
                                    ArgbEvaluator(),
                                    Color.TRANSPARENT,
                                    resources.color(R.color.backgroundDetailProgramReplay)
                                ).apply {
                                    addUpdateListener {
                                        requireView().findViewById<Toolbar>(R.id.toolbarContentList).background =
                                            ColorDrawable(it.animatedValue as Int)
                                    }
                                    duration = 100
                                    start()
                                }
                            }
                            // On leaving full collapse, the opposite animation runs once, and
                            // clearing the flag keeps further scrolling from repeating it.
                            wasCollapsed -> {
                                wasCollapsed = false
                                ValueAnimator.ofObject(
                                    ArgbEvaluator(),
                                    resources.color(R.color.backgroundDetailProgramReplay),
                                    Color.TRANSPARENT
                                ).apply {
                                    addUpdateListener {
                                        requireView().findViewById<Toolbar>(R.id.toolbarContentList).background =
                                            ColorDrawable(it.animatedValue as Int)
                                    }
                                    duration = 100
                                    start()
                                }
                            }
                            else -> {
                                // At any other partial offset the toolbar stays transparent, so it
                                // blends with the header behind it.
                                requireView().findViewById<Toolbar>(R.id.toolbarContentList).background =
                                    ColorDrawable(Color.TRANSPARENT)
                            }
                        }

                        // The toolbar play button and toolbar title fade in directly with the
                        // factor, reaching full opacity only when the bar is fully collapsed.
                        requireView().findViewById<FrameLayout>(R.id.playBtnToolBarDetailSound).alpha =
                            factor

                        requireView().findViewById<AppCompatTextView>(R.id.titleToolbarDetailSound).alpha =
                            factor

                        // Fades header content about twice as fast as the bar collapses. For
                        // example, a factor of 0.25 gives 0.525, and the value reaches 0 at a
                        // factor of about 0.53, so the header content is gone while the bar is
                        // still half open.
                        val factorFaster = 1.0f - abs(factor * 1.9f)

                        requireView().findViewById<FrameLayout>(R.id.containerImageHeaderDetailSound).alpha =
                            factorFaster

                        requireView().findViewById<AppCompatTextView>(R.id.titleHeaderDetailSound).alpha =
                            factorFaster

                        requireView().findViewById<AppCompatTextView>(R.id.peopleHeaderDetailSound).alpha =
                            factorFaster

                        requireView().findViewById<View>(R.id.btnListenHeaderDetailSound).alpha =
                            factorFaster
                    }
                }
            })
    }

    /**
     * Before the adapter is built, each content-list item has its greatest height computed from
     * the content text paints and the vertical-card dimensions. This is done once here, for the
     * whole list.
     */
    override fun bindList(detailSoundViewItemList: List<DetailSoundViewItem>) {
        with(requireContext()) {
            detailSoundViewItemList.forEach { viewItem ->
                if (viewItem is DetailSoundViewItemContentList) {
                    viewItem.setGreaterHeightItem(
                        contentTitleTextPaint,
                        contentPeopleTextPaint,
                        dimensInPx(R.dimen.widthContentVertical),
                        dimensInPx(R.dimen.widthContentVertical),
                        dimensInPx(R.dimen.marginTopContentTitleVerticale),
                        dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                        dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                        dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                        dimensInPx(R.dimen.heightFollowButtonContentVerticale)
                    )
                }
            }
        }

        // A new adapter replaces any earlier one on each call. The two lambdas route their clicks
        // to the presenter, and the other callbacks are DetailSoundContentCallback and
        // DetailSoundReplayCallback instances, each built with this fragment and an index of 0, 1
        // or 2.
        with(requireView()) {
            findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).adapter =
                DetailSoundAdapter(
                    detailSoundViewItemList,
                    DetailSoundContentCallback(this@DetailSoundFragment, 0),
                    DetailSoundContentCallback(this@DetailSoundFragment, 1),
                    {
                        presenter.onClickMiscButton(it)
                    },
                    DetailSoundContentCallback(this@DetailSoundFragment, 2),
                    DetailSoundReplayCallback(this@DetailSoundFragment, 0),
                    DetailSoundReplayCallback(this@DetailSoundFragment, 1),
                    { replay, radio, content, peopleList ->
                        presenter.onClickMoreReplay(replay, radio, content, peopleList)
                    },
                    DetailSoundReplayCallback(this@DetailSoundFragment, 2)
                )

            // Ends the list loading or error state begun by setLoadingList or setErrorList: the
            // shared container and both of its children are hidden, and the list is shown.
            findViewById<NestedScrollView>(R.id.containerLoadingErrorListDetailSound).gone()
            findViewById<ProgressBar>(R.id.loadingListDetailSound).gone()
            findViewById<AppCompatTextView>(R.id.errorListDetailSound).gone()
            findViewById<RecyclerView>(R.id.recyclerViewListDetailSound).visible()
        }
    }
}
