/*
 * Defines the contract between the account screen and its presenter. The View takes finished
 * decisions: show or hide a section, which thumbnails to display, where a button leads, and badge
 * counts. The Presenter exposes the did… entry points that turn raw counts and lists into those
 * calls. The presenter also extends Session.SessionListener, so sign-in and sign-out reach it
 * directly. Subscribed contents, episodes, downloads and favorite titles follow one shape: a count
 * or list goes in, and either an add prompt or thumbnails come out, usually paired with a
 * navigation target.
 */
package com.jaltevo.app.account

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.ParentContract
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.User

interface AccountContract {
    interface View : ParentContract.View {
        /**
         * Each content is paired with the people already resolved for it; radios are passed
         * alongside the list.
         */
        fun setContentSubscribed(contentSubscribed: List<Pair<Content, List<People>>>, radios : List<Radio>)
        fun showAccount(user: User)
        fun hideAccount()
        fun navigateToContent(content: Content, radio: Radio)
        fun onShowProposalPodcast()
        fun onHideProposalPodcast()

        fun onShowThumbnailsContent(imagesList: List<String>)

        fun onShowThumbnailsEpisode()

        fun onShowThumbnailsDownload()

        fun onShowThumbnailsFavoriteTitle()

        fun onNavigateToFavoriteContent()
        fun onNavigateToFavoriteContentsMyAccount()
        fun onNavigateToExplorer()
        fun onNavigateToDownloadsList()
        fun onNavigateToFavoriteTitles()
        fun onNavigateToSelectFavoriteTitles()

        fun onShowAddContent()

        fun onShowAddEpisode()

        fun onShowAddDownload()

        fun onShowAddFavoriteTitle()
        /**
         * The state is never null here, but either media may be null, for example when nothing was
         * loaded before the change.
         */
        fun onPlaybackChange(state: PlaybackStateCompat, currentMedia : MediaMetadataCompat?, oldMedia : MediaMetadataCompat?)
        fun onShowStickyPlayer()
        fun onShowNoResumeListeningView()
        fun onShowResumeListeningView()
        fun onUpdateIsAllUserInfoInformed(isAllUserInfoInformed: Boolean)
        fun restartUI()
        fun onHideRedDot()
        fun onShowRedDot()
        fun setAlarmCount(alarmCount: Int)
        fun setNotificationCount(count : Int)
    }

    interface Presenter : ParentContract.Presenter<View>, Session.SessionListener {
        fun onCreateView(context : Context)

        /**
         * An empty list selects the proposal branch, and a non-empty list selects the thumbnail
         * branch.
         */
        fun didShowContentEmptyScreen(contentSubscribed: List<Pair<Content, List<People>>>)

        fun didShowEpisodeEmptyScreen(replayListSize: Int)

        fun didShowDownloadEmptyScreen(downloadCount: Int)

        fun didShowFavoriteTitleEmptyScreen(favoriteTitleCount: Int)
        fun didShowRedDotBtnSettings(context : Context)
        fun getReplayResumeListeningList(): List<ReplayViewItem.Squared>
        fun didNotifyAlarmCount(alarmCount: Int)

        fun didShowResumeListeningEmptyScreen(playbackSize: Int)

        fun didClickPlay(replay: ReplayViewItem.Squared)
    }
}
