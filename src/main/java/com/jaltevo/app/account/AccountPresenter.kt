/*
 * Drives the account screen from several managers: it registers as a listener on session,
 * playback, downloads, favorites, alarms and notifications, and turns each count or list they
 * report into View calls through the did… methods. Content subscriptions arrive through
 * ContentSubscriptionRepository and are resolved against the contentById and peopleById lookup
 * tables before being shown. Work runs in two coroutine scopes, a main one for UI jobs and an IO
 * one for schedule loading. onCreateView must run first to register listeners. onDetachView
 * unregisters them and cancels both scopes, after which coroutines launched in them are cancelled
 * at once.
 */
package com.jaltevo.app.account

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment

import app.concurrent.futures.AppUtils

import com.jaltevo.app.account.alarm.AlarmCountListener
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.ATIManager.Page
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.DownloadListener
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.User
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.qect.QectViewItem
import com.jaltevo.app.subscription.ContentSubscriptionRepository

import kotlin.random.Random
import kotlin.random.nextInt
import account.LoadScheduleCoroutine
import account.accountRefreshJob
import account.hideAccountJob
import account.setNotificationCountJob
import account.showAccountAndContentJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountPresenter(override var view : AccountContract.View?) :
    APlayerPresenter(view as? AccountFragment, true, true, true),
    AccountContract.Presenter,
    Session.SessionListener,
    PlaybackListener,
    DownloadListener,
    AlarmCountListener,
    FavoriteListener,
    ProgramNotificationListener {
    /**
     * Both jobs are cancelled in onDetachView, which stops every coroutine launched in scope or
     * ioScope.
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
    private val ioJob = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    /**
     * These lookup tables resolve ids from subscriptions and replays; while they are empty,
     * subscriptions and resume-listening items resolve to nothing.
     */
    var radioList : List<Radio> = emptyList()
    var peopleById : Map<String, People> = emptyMap()
    var contentById : Map<String, Content> = emptyMap()

    init {
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
        // Schedule loading starts at construction on the IO dispatcher, before onCreateView is
        // called.
        ioScope.launch { LoadScheduleCoroutine(this@AccountPresenter) }
    }

    fun onNewSubscribedList(list: List<SubscriptionContent>) {
        // Runs in scope, so a list that arrives after detach is not applied.
        scope.launch { adaptContentList(list) }
    }

    // Most recent subscriptions first, with the people of each content
    fun adaptContentList(list: List<SubscriptionContent>) {
        if (list.isNotEmpty()) {
            // Sorting is ascending by createdAt and the result is reversed below; subscriptions
            // whose contentId is missing from contentById are dropped.
            val contentList = list.sortedWith(SubscriptionCreatedComparator()).mapNotNull { subscription ->
                contentById[subscription.contentId]?.let { content ->
                    Pair(content, content.peopleIdList.mapNotNull { peopleById[it] })
                }
            }
            didShowContentEmptyScreen(contentList.reversed())
        } else {
            didShowContentEmptyScreen(emptyList())
        }
    }

    private fun dataLayerTracking() {
        // Tracking needs a context from a Fragment, so it is skipped for any other view.
        val fragment = view as? Fragment ?: return
        DataLayerTracking.track(
                DataLayerScreenTag(
                        DataLayerUser(fragment.requireContext()),
                        DataLayerPage.Compte()
                )
        )
    }

    override fun didNotifyAlarmCount(alarmCount: Int) {
        view?.setAlarmCount(alarmCount)
    }

    override fun playbackCountChange(newCount: Int) {
        didShowResumeListeningEmptyScreen(newCount)
    }

    override fun didShowResumeListeningEmptyScreen(playbackSize: Int) {
        // When logged out, neither resume-listening view is shown.
        if (Session.isLoggedIn()) {
            if (playbackSize == 0) {
                view?.onShowNoResumeListeningView()
            } else {
                view?.onShowResumeListeningView()
            }
        }
    }

    override fun didShowRedDotBtnSettings(context: Context) {
        // The red dot appears only for a logged-in user whose preferences say the profile is
        // incomplete.
        when {
            !Session.isLoggedIn() -> view?.onHideRedDot()
            Session.isLoggedIn() && PreferenceManager(context).isAllUserInfoInformed -> view?.onHideRedDot()
            else -> view?.onShowRedDot()
        }
    }

    override fun didClickPlay(replay: ReplayViewItem.Squared) {
        // If the tapped replay is the one already loaded, playback toggles; otherwise the replay
        // starts at normal speed and the sticky player is shown.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replay.sydaZo.id) {
            togglePlayPause()
        } else {
            playReplay(replay.sydaZo, replay.content, replay.peopleList)
            transportControls?.setPlaybackSpeed(1f)
            view?.onShowStickyPlayer()
        }
    }

    override fun alarmCountChange(newCount: Int) {
        didNotifyAlarmCount(newCount)
        view?.setAlarmCount(newCount)
    }

    override fun playbacksReadyToBeFetched() {
        val historicReplayList = PlaybackManager.getHistoricReplayList()
        didShowResumeListeningEmptyScreen(historicReplayList.size)
    }

    override fun getReplayResumeListeningList(): List<ReplayViewItem.Squared> {
        val replayList = ArrayList<ReplayViewItem.Squared>()

        // Replays whose programId has no entry in contentById are skipped, and people ids missing
        // from peopleById are dropped, so the result can be shorter than the history.
        for (replay in PlaybackManager.getHistoricReplayList()) {
            val program = replay
            val content = contentById[program.programId]
            val peopleIdList = content?.peopleIdList ?: emptyList()
            val peopleList = peopleIdList.mapNotNull { peopleById[it] }

            if (content != null) replayList.add(ReplayViewItem.Squared(program, content, peopleList))
        }

        return replayList.toList()
    }

    override fun didShowContentEmptyScreen(contentSubscribed: List<Pair<Content, List<People>>>) {
        val listWithQect = mutableListOf<Pair<Content, List<People>>>()

        // Proposals come from every known content with at least one replay; contents whose
        // nbReplay is zero or negative are excluded.
        for ((_, content) in contentById) {
            val replayCount = content.nbReplay
            val qect = if (replayCount <= 0) {
                null
            } else {
                val peopleIdList = content.peopleIdList
                val peopleList = peopleIdList.mapNotNull { peopleById[it] }

                Pair(
                        content,
                        peopleList
                )

            }

            if (qect != null) {
                listWithQect.add(qect)
            }
        }

        // At most four distinct contents, picked at random when there are more
        val contentToShow = if (listWithQect.count() <= 4) {
            listWithQect
        } else {
            val contentRandomList = mutableListOf<Pair<Content, List<People>>>()
            do {
                // Indices are drawn with replacement and duplicates by content id are ignored, so
                // with six candidates the loop keeps drawing until four different ids are
                // collected.
                val contentRandom = listWithQect[Random.nextInt(listWithQect.indices)]
                if (contentRandomList.filter { it.first.id == contentRandom.first.id }.isEmpty()) {
                    contentRandomList.add(contentRandom)
                }
            } while (contentRandomList.count() < 4)

            contentRandomList
        }

        // A content with no square image yields an empty string, so urls keeps one entry per
        // subscribed content in the same order.
        val urls = contentSubscribed.map { (content, _) -> content.imageList.firstOrNull { image -> image.type == ImageFlux.Type.Square }?.url ?: "" }

       // The random proposals are sent only when nothing is subscribed; otherwise thumbnails
       // replace the proposal block.
       if (contentSubscribed.isEmpty()) {
            view?.onShowAddContent()
            view?.onShowProposalPodcast()
            view?.setContentSubscribed(contentToShow, radioList)
            view?.onNavigateToFavoriteContent()
        } else {
            view?.onShowThumbnailsContent(urls)
            view?.onHideProposalPodcast()
            view?.onNavigateToFavoriteContentsMyAccount()
        }
    }

    override fun didShowDownloadEmptyScreen(downloadCount: Int) {
        // A zero count shows the add prompt and sends the button to the explorer instead of the
        // downloads list.
        if (downloadCount == 0) {
            view?.onShowAddDownload()
            view?.onNavigateToExplorer()
        } else {
            view?.onShowThumbnailsDownload()
            view?.onNavigateToDownloadsList()
        }
    }

    override fun didShowEpisodeEmptyScreen(replayListSize: Int) {
        if (replayListSize == 0) {
            view?.onShowAddEpisode()
        } else {
            view?.onShowThumbnailsEpisode()
        }
    }

    override fun didShowFavoriteTitleEmptyScreen(favoriteTitleCount: Int) {
        // A zero count sends the button to the selection screen rather than the favorite titles
        // list.
        if (favoriteTitleCount == 0) {
            view?.onShowAddFavoriteTitle()
            view?.onNavigateToSelectFavoriteTitles()
        } else {
            view?.onShowThumbnailsFavoriteTitle()
            view?.onNavigateToFavoriteTitles()
        }
    }

    override fun onDownloadCountChange(newCount: Int) {
        didShowDownloadEmptyScreen(newCount)
    }

    override fun onFavoriteViewItemListFetched(viewItemList: List<QectViewItem>) {

    }

    override fun onFavoriteCountChanged(newCount: Int) {
        didShowFavoriteTitleEmptyScreen(newCount)
    }

    override fun onCreateView(context: Context) {
        // The refresh is launched before the listeners below are registered.
        scope.launch { accountRefreshJob(this@AccountPresenter) }

        ATIManager.trackATIScreen(if (Session.isLoggedIn()) Page.HOMECONNECTED else Page.HOMENOTCONNECTED)
        dataLayerTracking()
        // Any pending user-creation state in Session is cleared each time the view is created.
        Session.clearUserCreation()

        Session.addListener(this)
        PlaybackManager.addListener(this)
        DownloadManager.addListener(this)
        FavoriteManager.addListener(this)
        SwitchAlarmManager.addListener(this)
        BatchManager.addProgramNotificationListener(this)
    }

    override fun onDetachView() {
        // The jobs are cancelled before listeners are removed, so queued UI coroutines do not
        // reach the view during teardown.
        job.cancel()
        ioJob.cancel()

        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)

        Session.removeListener(this)
        PlaybackManager.removeListener(this)
        DownloadManager.removeListener(this)
        FavoriteManager.removeListener(this)
        SwitchAlarmManager.removeListener(this)
        BatchManager.removeProgramNotificationListener(this)

        super.onDetachView()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(state)

        // A null state is passed to the superclass but not to the view.
        if (state != null) {
            view?.onPlaybackChange(state, currentMedia, previousMedia)
        }
    }

    override fun signIn(user: User) {

        user.profile?.let {
            // The profile counts as complete when civility is non-zero and the names, username and
            // astro sign are non-empty. A null birthday, address or zipcode also counts as
            // informed; only an empty string fails. If the profile is null, no update is sent.
            val isAllUserInfoInformed = if (  it.civility != 0  &&
                it.firstname.isNotEmpty() &&
                it.lastname.isNotEmpty() &&
                user.username.isNotEmpty() &&
                (it.birthday == null || it.birthday.isNotEmpty()) &&
                it.address?.zipcode?.isEmpty() != true &&
                it.astroSign.isNotEmpty()
            ) {
                    true
            } else {
                false
            }
            view?.onUpdateIsAllUserInfoInformed(isAllUserInfoInformed)
        }

        // The UI restarts before the account load is launched, so the load fills a freshly reset
        // screen.
        view?.restartUI()
        scope.launch { showAccountAndContentJob(this@AccountPresenter, user) }

        dataLayerTracking()
        ATIManager.trackATIScreen(Page.HOMECONNECTED)

    }

    override fun signOut() {

        // Here the hide job is launched before the UI restart, the reverse of signIn.
        scope.launch { hideAccountJob(this@AccountPresenter) }
        view?.restartUI()

        dataLayerTracking()
        ATIManager.trackATIScreen(Page.HOMENOTCONNECTED)

    }

    /**
     * These callbacks are required by the listener interfaces but have no effect on this screen.
     */
    override fun refresh() = Unit

    override fun onFavoriteStateChanged(favorite: Favorite, sender: String) = Unit

    override fun onUserChanged(user: User) = Unit

    override fun onProgramNotificationChanged(programNotification: ProgramNotification) = Unit

    override fun onProgramNotificationCountChanged(n : Int) {
        // The count update runs in scope, so it is dropped after detach.
        scope.launch { setNotificationCountJob(this@AccountPresenter, n) }
    }
}
