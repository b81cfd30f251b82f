/*
 * Shows one replay tab of a programme (its episodes, integrals or videos) and acts as the view the
 * SydaZoSubPresenter drives. The presenter is built in onCreateView. onViewCreated then installs
 * an empty adapter and the paging listener before handing the fragment arguments to the presenter,
 * so every page the presenter sends finds an adapter in place. After that, each view method looks
 * up the adapter again and forwards to it, or goes to MainActivity for navigation. Once the view
 * is destroyed, the presenter is detached and the adapter lookups return null, so late updates are
 * dropped.
 */
package com.jaltevo.app.detail.program.replay

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import sydazo.ReplayActionHandler

/**
 * One replay tab of the programme detail: the episodes, the integrals or the videos of a
 * programme, paged by SydaZoSubPresenter, with the order button on top of the list.
 */
class SydaZoSubFragment : Fragment(), SydaZoSubContract.View {

    /**
     * Created in onCreateView; the click handlers of the list reach it through the fragment.
     */
    lateinit var presenter: SydaZoSubPresenter

    companion object {

        /**
         * The bundle keys under which newInstance stores the arguments that onViewCreated reads
         * back; Content and Radio are read with getParcelable, so both must be Parcelable.
         */
        private const val keyContent = "keyContent"
        private const val keyRadio = "keyRadio"
        private const val keyIsVideo = "keyIsVideo"
        private const val keyFromTab = "keyFromTab"

        fun newInstance(content: Content, radio: Radio, isVideoFragment: Boolean = false, fromTab: String) =
            SydaZoSubFragment().apply {
                arguments = bundleOf(
                    keyContent to content,
                    keyRadio to radio,
                    keyIsVideo to isVideoFragment,
                    keyFromTab to fromTab
                )
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter must exist before onViewCreated, because the adapter's click lambdas and
        // the scroll listener call it.
        presenter = SydaZoSubPresenter(this)
        return inflater.inflate(R.layout.sub_fragment_replay_list_program, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val radio: Radio? = arguments?.getParcelable(keyRadio)
        val list = view.findViewById<RecyclerView>(R.id.sydaZoList)
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        // The adapter starts empty with the radio from the arguments; rows arrive later through
        // setItems and addSydaZo.
        list.adapter = SydaZoSubAdapter(
            mutableListOf(),
            radio,
            { presenter.onClickOrder() },
            ReplayActionHandler(0, this),
            ReplayActionHandler(1, this),
            { replay, content -> presenter.onClickPlayVideoReplay(replay, content) },
            { replay, radioOfReplay, content, people -> presenter.onClickMoreReplay(replay, radioOfReplay, content, people) },
            ReplayActionHandler(2, this)
        )
        // The next page is asked for once the last row, the loading row, comes into view.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter = recyclerView.adapter as? SydaZoSubAdapter ?: return
                // This runs on every scroll event while the last row is on screen, so one swipe
                // can call onLoadMore many times; the adapter's loading flag goes with each call
                // so the presenter can tell whether a page is already pending.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    presenter.onLoadMore(adapter.isLoading())
                }
            }
        })

        // Any argument may come back null, for example when there is no bundle, and the presenter
        // then shows the error.
        presenter.onCreateView(
            arguments?.getParcelable(keyContent),
            radio,
            arguments?.getBoolean(keyIsVideo),
            arguments?.getString(keyFromTab)
        )
    }

    override fun onDestroyView() {
        // The presenter is detached before the view goes, so it stops calling this fragment once
        // the view methods below can no longer reach a view.
        presenter.onDetachView()
        super.onDestroyView()
    }

    private val adapter: SydaZoSubAdapter?
        get() = view?.findViewById<RecyclerView>(R.id.sydaZoList)?.adapter as? SydaZoSubAdapter

    override fun setLoading() {
        // requireView throws if the view is gone, so these calls are only valid while the view
        // exists.
        requireView().findViewById<ProgressBar>(R.id.loadingSydaZo).visible()
        requireView().findViewById<TextView>(R.id.errorSydaZo).gone()
    }

    override fun setItems(items: List<ReplayViewItem>) {
        requireView().findViewById<ProgressBar>(R.id.loadingSydaZo).gone()
        val adapter = adapter ?: return
        // Example: the list shows 20 rows and the new list still gives 20, so the count does not
        // change and the loading row is removed.
        val previousCount = adapter.itemCount
        adapter.updateNewProgramList(items)
        // A page that adds no replay was the last one: the loading row goes.
        if (adapter.itemCount == previousCount) adapter.finishLoading()
    }

    override fun setError(content: Content?) {
        requireView().findViewById<ProgressBar>(R.id.loadingSydaZo).gone()
        // The list itself is hidden, not just emptied, so only the error text shows.
        requireView().findViewById<RecyclerView>(R.id.sydaZoList).gone()
        requireView().findViewById<TextView>(R.id.errorSydaZo).visible()
    }

    override fun updateNewStateRequested(order: SydaZoRepository.Order) {
        adapter?.updateNewStateRequested(order)
    }

    override fun navigateToDetailSound(replayCellClicked: Replay, content: Content, pair: Pair<String?, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSound(replayCellClicked, content, pair)
    }

    override fun navigateToVideo(replay: Replay, content: Content) {
        (activity as? MainActivity)?.navigateToReplayVideo(replay, content)
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun showMoreReplayKebabDialog(replayMoreClicked: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>) {
        MoreReplayKebabDialog.newInstance(replayMoreClicked, content, radio, peopleOfReplay.map { it.id })
            .show(parentFragmentManager, "--More--SydaZo--KebabDialog--")
    }

    override fun updateItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        adapter?.updateCurrentItemProgress(progressThousandage, progressPosition, mediaPlaying)
    }

    override fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        adapter?.updateCurrentItemState(state, mediaPlaying)
    }

    override fun updateItemDownload(download: Download, progress: Int?) {
        adapter?.updateCurrentItemDownload(download, progress)
    }

    override fun updateRemovedItemDownload(replayRevoId: String) {
        adapter?.updateRemovedDownload(replayRevoId)
    }

    override fun setSydaZoList(radio: Radio?, items: List<ReplayViewItem>, order: SydaZoRepository.Order) {
        // The radio is not used here; the adapter already got it from the arguments when it was
        // created.
        updateNewProgramList(items, order)
    }

    override fun updateNewProgramList(items: List<ReplayViewItem>, order: SydaZoRepository.Order) {
        // The order goes to the adapter before the items, so the order control is updated even if
        // setItems returns early without an adapter.
        updateNewStateRequested(order)
        setItems(items)
    }

    override fun addSydaZo(items: List<ReplayViewItem>) {
        adapter?.addItem(items)
    }

    override fun noMoreReplay() {
        adapter?.finishLoading()
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }
}
