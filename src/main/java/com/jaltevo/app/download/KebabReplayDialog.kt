/*
 * A bottom-sheet menu of actions for one replay. onViewCreated looks up the replay's local
 * download and playback record, routes every action row's clicks to this fragment, and shows or
 * hides rows by replay type, download status and login. onClick maps the tapped view id to a
 * KebabReplayListener call, a playback-state write or a share intent. It usually dismisses the
 * sheet, and for most actions it sends an ATIManager event whose chapter depends on fromScreen.
 * The dl and playback fields are filled only in onViewCreated, so onClick acts on the state
 * captured when the sheet opened.
 */
package com.jaltevo.app.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tapptic.rtl2.R.id.changeState
import com.tapptic.rtl2.R.id.deleteDownload
import com.tapptic.rtl2.R.id.download
import com.tapptic.rtl2.R.id.goToDetails
import com.tapptic.rtl2.R.id.listen
import com.tapptic.rtl2.R.id.reDownload
import com.tapptic.rtl2.R.id.removePlayback
import com.tapptic.rtl2.R.id.share
import com.tapptic.rtl2.R.id.watch

/**
 * replay is the item acted on and listener receives the user's choice. fromScreen only selects
 * analytics chapters; its default, UNKNOWN, maps every tracked action to Chapter1.Empty.
 */
class KebabReplayDialog(
    val replay: Replay,
    private val listener: KebabReplayListener,
    private val fromScreen : FromScreen = FromScreen.UNKNOWN
) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Local download looked up by replay.revoId, or null when the lookup finds none. It is set in
     * onViewCreated and read again by onClick.
     */
    var dl: Download? = null
    /**
     * First playback record whose replayId equals replay.id, or null. It matches on id, while dl
     * matches on revoId.
     */
    var playback : Playback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme; setStyle has to run in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        R.layout.bottom_dialog_kebab_download,
        container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dl = DownloadManager.getDownload(replay.revoId)
        playback = PlaybackManager.get().find { it.replayId == replay.id }

        // All rows share this fragment as click listener; onClick tells them apart by view id.
        requireView().findViewById<AppCompatTextView>(R.id.listen)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<AppCompatTextView>(R.id.watch)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.download)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.reDownload)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.deleteDownload)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.changeState)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.removePlayback)
            .setOnClickListener(this@KebabReplayDialog)

        requireView().findViewById<AppCompatTextView>(R.id.goToDetails)
            .setOnClickListener(this@KebabReplayDialog)
        requireView().findViewById<LinearLayout>(R.id.share)
            .setOnClickListener(this@KebabReplayDialog)

        // Only audio replays get the listen, download and read-state rows. Any other type just
        // swaps listen for watch and leaves the other rows as the layout declares them.
        when {
            replay.type == Replay.Type.Audio -> {
                requireView().findViewById<AppCompatTextView>(R.id.listen).visible()
                requireView().findViewById<View>(R.id.listen_separator).visible()
                requireView().findViewById<AppCompatTextView>(R.id.watch).gone()
                requireView().findViewById<View>(R.id.watch_separator).gone()

                // Exactly one download row is made visible here. With no download it is download;
                // if expired or in ERROR it is reDownload; in any other state, including
                // DOWNLOADING, it is deleteDownload.
                dl?.let { dl ->
                    if (dl.isExpired || dl.state == DownloadState.ERROR) {
                        requireView().findViewById<LinearLayout>(R.id.reDownload).visible()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.deleteDownload).visible()
                    }
                } ?: requireView().findViewById<LinearLayout>(R.id.download).visible()

                if (Session.isLoggedIn()) {
                    requireView().findViewById<LinearLayout>(R.id.changeState).visible()
                    // The label shows what a tap will do: a READ playback shows markAsNotRead, and
                    // any other state or a missing playback shows markAsRead.
                    requireView().findViewById<AppCompatTextView>(R.id.tvChangeState).text =
                        if(playback?.state == Playback.State.READ.ordinal) getString(R.string.markAsNotRead)
                        else getString(R.string.markAsRead)

                    // Removing resume progress is offered only when a playback exists and is not
                    // already DELETED.
                    if (playback != null && playback?.state != Playback.State.DELETED.ordinal) {
                        requireView().findViewById<LinearLayout>(R.id.removePlayback).visible()
                    }
                }

            }
            else -> {
                requireView().findViewById<AppCompatTextView>(R.id.listen).gone()
                requireView().findViewById<View>(R.id.listen_separator).gone()
                requireView().findViewById<AppCompatTextView>(R.id.watch).visible()
                requireView().findViewById<View>(R.id.watch_separator).visible()
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // An id that matches none of the imported R.id constants does nothing.
        when (id) {
            listen -> {
                listener.listen(replay)
                dismiss()
                // Tracking runs after dismiss(). REPLAY_LIST, LOCAL_REPLAY, PLAYER and UNKNOWN
                // have no mapping here or below and fall to Chapter1.Empty.
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodeListen
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodeListen
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodePlay
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            // watch and reDownload send no analytics event.
            watch -> {
                listener.watch(replay)
                dismiss()
            }
            download -> {
                listener.download(replay)
                dismiss()
                ATIManager.trackATIEvent(ATIManager.EventClick.DOWNLOAD, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodeDownload
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodeDownload
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodeDownload
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            reDownload -> {
                listener.reDownload(replay)
                dismiss()
            }
            deleteDownload -> {
                // While the download is still DOWNLOADING, this row calls listener.download
                // instead of deleteDownload. With dl null, no listener call is made and the sheet
                // stays open, yet the event below is still tracked.
                dl?.let {
                    if (it.state == DownloadState.DOWNLOADING) {
                        listener.download(replay)
                    } else {
                        listener.deleteDownload(replay)
                    }
                    dismiss()
                }
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodeDeleteDownload
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodeDeleteDownload
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodeDeleteDownload
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            goToDetails -> {
                listener.goToDetails(replay)
                dismiss()
                ATIManager.trackATIEvent(ATIManager.EventClick.NAVIGATION, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodePage
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodePage
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodeEpisodePage
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            changeState -> {
                // Toggle: READ becomes STARTED, and anything else, including no playback, becomes
                // READ. For example, playback.state equal to READ.ordinal sends STARTED.ordinal to
                // the listener.
                val state =
                    if (playback?.state == Playback.State.READ.ordinal) Playback.State.STARTED.ordinal
                    else Playback.State.READ.ordinal
                listener.changeState(state)
                dismiss()
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        // The NotRead chapter is chosen when the new state is STARTED, meaning the
                        // replay was READ before the tap.
                        FromScreen.REPLAY_PROGRAM -> if (state == Playback.State.STARTED.ordinal) ATIManager.Chapter1.ContentMenuEpisodeNotRead else ATIManager.Chapter1.ContentMenuEpisodeRead
                        FromScreen.DETAIL_SOUND -> if (state == Playback.State.STARTED.ordinal) ATIManager.Chapter1.ReplayPageMenuEpisodeNotRead else ATIManager.Chapter1.ReplayPageMenuEpisodeRead
                        FromScreen.VERTICALE_BLOCK -> if (state == Playback.State.STARTED.ordinal) ATIManager.Chapter1.MenuCardEpisodeNotRead else ATIManager.Chapter1.MenuCardEpisodeRead
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            removePlayback -> {
                playback?.let {
                    // Marks the in-memory record DELETED, then persists through
                    // PlaybackManager.updatePlaybackState keyed by replay. With no playback
                    // nothing is written and the sheet stays open, but tracking still fires.
                    it.state = Playback.State.DELETED.ordinal
                    PlaybackManager.updatePlaybackState(Playback.State.DELETED.ordinal, replay)
                    dismiss()
                }
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodeDeleteResumeReading
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodeDeleteResumeReading
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodeDeleteResumeReading
                        else -> ATIManager.Chapter1.Empty
                    })
            }
            share -> {
                // A plain-text ACTION_SEND carrying replay.shareUrl, shown through a chooser with
                // no title; unlike the other actions, the sheet is not dismissed.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, replay.shareUrl)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, null))
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(replay.title),
                    when(fromScreen) {
                        FromScreen.REPLAY_PROGRAM -> ATIManager.Chapter1.ContentMenuEpisodeShare
                        FromScreen.DETAIL_SOUND -> ATIManager.Chapter1.ReplayPageMenuEpisodeShare
                        FromScreen.VERTICALE_BLOCK -> ATIManager.Chapter1.MenuCardEpisodeShare
                        else -> ATIManager.Chapter1.Empty
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Identifies the calling screen. Only REPLAY_PROGRAM, DETAIL_SOUND and VERTICALE_BLOCK get
         * dedicated analytics chapters in onClick.
         */
        enum class FromScreen {
            REPLAY_LIST,
            REPLAY_PROGRAM,
            DETAIL_SOUND,
            LOCAL_REPLAY,
            PLAYER,
            VERTICALE_BLOCK,
            UNKNOWN,
        }
    }
}
