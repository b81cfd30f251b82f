/*
 * Decides what the download action does for one replay and keeps the dialog's picture of that
 * download up to date. onCreateView stores the replay and content, binds to the download service
 * through the dialog's context, looks up any download by revoId and asks the view to build its UI;
 * onDetachView unbinds again. onClickDownload works only for a logged-in session and otherwise
 * sends the user to the account screen. Download events from the player base presenter go through
 * onDownloadChanged, which keeps only those for this replay.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.APlayerPresenter

/**
 * The base class receives the view cast to the dialog, so it gets null for any other view type.
 */
class MoreSoundKebabPresenter(override var view: MoreSoundKebabContract.View?) :
        APlayerPresenter(view as? MoreSoundKebabDialog), MoreSoundKebabContract.Presenter {

    /**
     * These are set in onCreateView, and onClickDownload and onDownloadChanged read them, so
     * neither may run before it.
     */
    private lateinit var replay: Replay
    private lateinit var content: Content
    private var download: Download? = null

    override fun onCreateView(replay: Replay,  content: Content) {
        this.replay = replay
        this.content = content
        (view as MoreSoundKebabDialog).context?.let { bindToDownloadService(it) }
        // null here sends the next click down the start-download branch.
        download = DownloadManager.getDownload(replay.revoId)

        view?.initUi(download, replay, content)
    }

    override fun onDetachView() {
        (view as MoreSoundKebabDialog).context?.let { unbindToDownloadService(it) }
        // The explicit qualifier selects the contract's onDetachView among the inherited
        // implementations.
        super<MoreSoundKebabContract.Presenter>.onDetachView()
    }

    override fun onClickDownload() {
        if (Session.isLoggedIn()) {
            if (download == null) {
                // If the service is not bound yet, the safe call skips the request and no download
                // starts, but the event is still tracked.
                downloadServiceManager.service?.downloadReplay(replay)
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.DOWNLOAD,
                    ATIManager.Click.Custom(content.title),
                    ATIManager.Chapter1.ReplayPageMenuDownload,
                    replay.title
                )
            } else {
                // Downloading cancels the download, re-downloading and error start it again, and
                // downloaded removes the stored record; other states do nothing.
                if (download?.state == DownloadState.DOWNLOADING) {
                    downloadServiceManager.service?.cancelDownloadOfReplay(replay)
                    ATIManager.trackATIEvent(
                        ATIManager.EventClick.DOWNLOAD,
                        ATIManager.Click.Custom(content.title),
                        ATIManager.Chapter1.ReplayPageMenuDownloadCancel,
                        replay.title
                    )
                } else if (download?.state == DownloadState.RE_DOWNLOADING) {
                    downloadServiceManager.service?.downloadReplay(replay)
                } else if (download?.state == DownloadState.DOWNLOADED) {
                    DownloadManager.removeDownload(replay.revoId)
                } else if (download?.state == DownloadState.ERROR) {
                    downloadServiceManager.service?.downloadReplay(replay)
                }
            }
        } else {
            view?.onNavigateToAccount()
        }
    }

    override fun onDownloadStarted(download: Download) {
        onDownloadChanged(download)
    }

    override fun onDownloadFinished(download: Download) {
        onDownloadChanged(download)
    }

    override fun onDownloadError(download: Download) {
        onDownloadChanged(download)
    }

    private fun onDownloadChanged(download: Download) {
        // The match uses replay.id, while the lookup in onCreateView used revoId.
        if (replay.id == download.replay.id) {
            this.download = download
            view?.updateDownloadState(download)
        }
    }
}
