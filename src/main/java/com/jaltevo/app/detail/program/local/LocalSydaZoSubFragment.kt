/*
 * Shows the list of locally stored replays for one Content and Radio, and acts as the view that a
 * LocalSydaZoPresenter drives. newInstance puts both objects in the arguments. onCreateView
 * creates the presenter and inflates the layout, and onViewCreated sets up the list and the
 * empty-state views before reading the arguments back and passing them to the presenter. The
 * presenter answers with setSydaZoList, which installs the adapter. From then on, the playback,
 * download and state callbacks look up that adapter and forward their updates to it. onDestroyView
 * undoes the playback registration and detaches the presenter, so the presenter must exist before
 * onViewCreated runs.
 */
package com.jaltevo.app.detail.program.local

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.ReplayPodcastUIListener
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

import soundcallbacks.DetailSoundItemCallback

import app.replay2.ErrorViewToggle
import app.replay2.ReplayClickHandler

/**
 * Replay list at Local Repositories
 */

class LocalSydaZoSubFragment : Fragment(), LocalReplayContract.View,
    ReplayPodcastUIListener {

    /**
     * Assigned in onCreateView, and read in onViewCreated and onDestroyView, so those two steps
     * depend on onCreateView having run first.
     */
    lateinit var presenter: LocalSydaZoPresenter

    companion object {

        private const val keyContent = "keyContent"
        private const val keyRadio = "keyRadio"

        /**
         * The arguments bundle is read back with getParcelable under the same keys, so both values
         * travel as Parcelables and are restored when the fragment is recreated.
         */
        fun newInstance(content: Content, radio: Radio) =
            LocalSydaZoSubFragment().apply {
                arguments= bundleOf(
                    keyContent to content,
                    keyRadio to radio
                )
            }
    }

    /**
     * This does nothing when the host is not a MainActivity, because the as? cast gives null.
     */
    override fun navigateToDetailSound(
            replayCellClicked: Replay,
            content: Content,
            pair: Pair<String?, Boolean>
    ) {
        (activity as? MainActivity)?.navigateToDetailSound(
            replayCellClicked,
            content,
            pair
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The presenter is built here, ahead of onViewCreated, because onViewCreated calls
        // presenter.onCreateView.
        presenter = LocalSydaZoPresenter(this, LocalReplayRepository())
        return inflater.inflate(R.layout.sub_fragment_local_replay_list_program, container, false)
    }

    override fun onDestroyView() {
        // The playback listener is removed before the presenter is detached, so no further
        // playback callbacks reach this fragment once its view is gone; those callbacks call
        // requireView().
        PlaybackManager.removeUIListener(this)
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This registration is what feeds updateItemProgress and updateItemState while the view
        // exists.
        PlaybackManager.addUIListener(this)

        requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).layoutManager = LinearLayoutManager(requireContext())

        // The error and empty views are prepared once here with the retry button hidden, the
        // empty-state title, description and icon set, and the description made visible.
        requireView().findViewById<AppCompatButton>(
            R.id.errorBtnReplayList
        ).gone()

        requireView().findViewById<TextView>(
            R.id.messageErrorReplayList
        ).text = getString(R.string.fragment_account_resume_listening_empty_title)

        requireView().findViewById<TextView>(
            R.id.descErrorReplayList
        ).text = getString(R.string.fragment_account_resume_listening_empty_desc)

        requireView().findViewById<TextView>(
            R.id.descErrorReplayList
        ).visible()

        requireView().findViewById<ImageView>(
            R.id.imageErrorReplayList
        ).setImageResource(R.drawable.ic_empty)

        super.onViewCreated(view, savedInstanceState)

        // The arguments or either key can be missing, so the presenter receives nullable values
        // and must handle null.
        val contentTransfer: Content? = arguments?.getParcelable(keyContent)
        val radioTransfer: Radio? = arguments?.getParcelable(keyRadio)

        presenter.onCreateView(contentTransfer, radioTransfer)
    }

    /**
     * Each call replaces the adapter, and the adapter gets its own mutable copy of the list rather
     * than the presenter's list.
     */
    override fun setSydaZoList(sydaZoDataList: List<ReplayViewItem>) {
        requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter = LocalReplayAdapter(
            sydaZoDataList.toMutableList(),
            ReplayClickHandler(0, this),
            ReplayClickHandler(1, this),
            DetailSoundItemCallback(this, 1),
            ReplayClickHandler(2, this),
        )
    }

    override fun showMoreReplayKebabDialog(
            replayMoreClicked: Replay,
            radio: Radio,
            content: Content,
            peopleOfReplay: List<People>
    ) {
        MoreReplayKebabDialog.newInstance(
            replayGeneric = replayMoreClicked,
            content = content,
            radio = radio,
            idPeopleList = peopleOfReplay.map { it.id }
        ).show(parentFragmentManager,"--More--SydaZo--Local--KebabDialog--")
    }

    /**
     * The update is forwarded only when the current adapter is a LocalReplayAdapter; before
     * setSydaZoList runs, the adapter is null and the call is ignored.
     */
    override fun updateItemDownload(download: Download, progress: Int?) {
        (requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter as? LocalReplayAdapter)?.updateCurrentItemDownload(download, progress)
    }

    /**
     * The download identified by replayRevoId is forwarded to the adapter, and nothing happens
     * when no LocalReplayAdapter is installed.
     */
    override fun updateRemovedItemDownload(replayRevoId: String) {
        (requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter as? LocalReplayAdapter)?.updateRemovedDownload(replayRevoId)
    }

    /**
     * The adapter receives only the replay id, plus two ErrorViewToggle callbacks that it can
     * invoke depending on whether the list ends up empty or filled.
     */
    override fun updateStateUi(state: Int, replay: Replay, hasEnded: Boolean) {
        (requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter as? LocalReplayAdapter)?.updateReplayState(
            state = state,
            replayId = replay.id,
            onEmptyList = ErrorViewToggle(0, this),
            onListFilled = ErrorViewToggle(1, this),
            hasEnded = hasEnded
        )
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * The progress values and current metadata pass to the adapter unchanged, and are ignored
     * until an adapter is set.
     */
    override fun updateItemProgress(
            progressThousandage: Int,
            progressPosition: Long,
            mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter as? LocalReplayAdapter)?.updateCurrentItemProgress(
            progressThousandage,
            progressPosition,
            mediaPlaying
        )
    }

    /**
     * Both arguments are nullable, and they are handed to the adapter unchanged.
     */
    override fun updateItemState(
            state: PlaybackStateCompat?,
            mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().findViewById<RecyclerView>(
            R.id.replayLocalProgramList
        ).adapter as? LocalReplayAdapter)?.updateCurrentItemState(state, mediaPlaying)
    }
}
