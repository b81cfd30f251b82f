/*
 * Builds the replay list screen and lets the presenter fill it. onCreateView makes a new presenter
 * over a LocalReplayRepository; onViewCreated wires the back button, pull-to-refresh, the error
 * retry and scroll paging, then asks the presenter for the first page. The presenter answers
 * through the View methods: setSydaZoList puts a new adapter on the list, addMoreReplayViewItems
 * appends a page, and setLoading, setError and onShowEmptyView switch between the spinner, the
 * error area and the list. Playback and download updates are passed to whatever adapter the list
 * holds at that moment.
 */
package com.jaltevo.app.replayList

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.FragmentRefreshListener
import app.replay.ReplayClickHandler
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

/**
 * A list of replays: a rubric or tag of a radio, a thematic, a deeplink's filters, or the account's
 * resume-listening and download lists. The list it shows travels in its arguments as a
 * TypeFromReplayList, which the presenter loads and pages.
 */
class ReplayListFragment : Fragment(), ReplayListContract.View {

    /**
     * Created in onCreateView; the list's click handlers reach it through the fragment.
     */
    lateinit var presenter: ReplayListPresenter

    companion object {

        private const val keyTypeFromReplayList = "keyTypeFromReplayList"

        /**
         * Every public factory wraps its parameters in one TypeFromReplayList and goes through
         * here, so the arguments always hold exactly one parcelable under one key.
         */
        private fun newInstance(typeFromReplayList: TypeFromReplayList) = ReplayListFragment().apply {
            arguments = bundleOf(keyTypeFromReplayList to typeFromReplayList)
        }

        fun newInstance(categorizable: Categorizable, radio: Radio) =
            newInstance(CategorizableReplayList(categorizable, radio))

        fun newInstance(tagList: List<Content.FluxTag>, radio: Radio) =
            newInstance(TagListReplayList(tagList, radio))

        /**
         * The deeplink form keeps only the radio slug with an optional rubric and optional tags.
         */
        fun newInstance(tagList: List<String>?, rubrique: String?, radioSlug: String) =
            newInstance(NavigationReplayList(radioSlug, rubrique, tagList))

        fun newThematicInstance(query: String, radio: Radio, title: String?) =
            newInstance(ThematicReplayList(title, query, radio))

        fun newTimeReplayPodcastInstance(query: String, radio: Radio, title: String?) =
            newInstance(TimeReplayPodcastList(title, query, radio))

        /**
         * The account lists hold the replays of every radio, so radioSlug selects nothing.
         */
        fun newInstanceFromAccount(radioSlug: String? = null) = newInstance(AccountReplayList)

        fun newInstanceFromAccountDownload(radioSlug: String? = null) = newInstance(AccountDownloadReplayList)
    }

    /**
     * The bundle is read again on each access; without arguments the presenter receives null.
     */
    private val typeFromReplayList: TypeFromReplayList?
        get() = arguments?.getParcelable(keyTypeFromReplayList)

    /**
     * Read from the recycler on each access, so it is null before the first setSydaZoList and once
     * the view is gone; the callers below then do nothing.
     */
    private val adapter: ReplayListAdapter?
        get() = view?.findViewById<RecyclerView>(R.id.replayList)?.adapter as? ReplayListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is lateinit, so refresh and the click handlers that reach it need
        // onCreateView to have run first.
        presenter = ReplayListPresenter(this, LocalReplayRepository())
        return inflater.inflate(R.layout.fragment_replay_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.backButtonReplayList).setOnClickListener { presenter.onClickBack() }
        view.findViewById<SwipeRefreshLayout>(R.id.replayListSwipeRefresh)
            .setOnRefreshListener(FragmentRefreshListener(this, 2))
        // The retry button reloads from the first page, the same way a pull on the list does.
        view.findViewById<View>(R.id.errorBtnReplayList).setOnClickListener { refresh() }

        val layoutManager = LinearLayoutManager(requireContext())
        val list = view.findViewById<RecyclerView>(R.id.replayList)
        list.layoutManager = layoutManager
        // The next page is asked for once the last replay comes into view, one request at a time.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter = recyclerView.adapter as? ReplayListAdapter ?: return
                // Only a downward scroll counts. For example, with 20 rows, showing position 19
                // starts a load; the loading flag is set first, so the scroll events that follow
                // during the request do not call onLoadMore again.
                if (dy > 0 && !adapter.isLoading() && layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    adapter.setLoading()
                    presenter.onLoadMore()
                }
            }
        })

        // The first load uses the presenter's default for the second argument, where refresh
        // passes false.
        presenter.onCreateView(typeFromReplayList)
        presenter.dataLayerTracking(typeFromReplayList, 0)
    }

    override fun onDestroyView() {
        // The presenter is told while the view still exists.
        presenter.onDetachView()
        super.onDestroyView()
    }

    /**
     * Loads the list again from its first page, as a pull on the list does.
     */
    fun refresh() {
        presenter.onCreateView(typeFromReplayList, false)
    }

    private fun showList() {
        // Called only by setSydaZoList: it hides the spinner, the error area and the
        // pull-to-refresh indicator before the list appears.
        requireView().findViewById<ProgressBar>(R.id.loadingReplayList).gone()
        requireView().findViewById<View>(R.id.errorReplayList).gone()
        requireView().findViewById<SwipeRefreshLayout>(R.id.replayListSwipeRefresh).isRefreshing = false
        requireView().findViewById<RecyclerView>(R.id.replayList).visible()
    }

    override fun setSydaZoList(sydaZoDataList: List<ReplayViewItem>) {
        showList()
        // Each full list gets a new adapter, so a refresh replaces every row along with any paging
        // state. The items are copied into a mutable list so that later pages can be appended to
        // it.
        requireView().findViewById<RecyclerView>(R.id.replayList).adapter = ReplayListAdapter(
            sydaZoDataList.toMutableList(),
            ReplayClickHandler(this, 0),
            ReplayClickHandler(this, 1),
            ReplayClickHandler(this, 2)
        )
    }

    override fun addMoreReplayViewItems(replayViewItems: List<ReplayViewItem>) {
        // Dropped when the list has no adapter yet.
        adapter?.addMoreReplay(replayViewItems)
    }

    override fun stopAdapterLoading() {
        adapter?.stopLoading()
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.titleReplayList).text = title
    }

    override fun setTitle(titleRes: Int) {
        requireView().findViewById<TextView>(R.id.titleReplayList).setText(titleRes)
    }

    override fun setLoading() {
        // The list is left as it is; only the error area gives way to the spinner.
        requireView().findViewById<View>(R.id.errorReplayList).gone()
        requireView().findViewById<ProgressBar>(R.id.loadingReplayList).visible()
    }

    override fun setError() {
        requireView().findViewById<ProgressBar>(R.id.loadingReplayList).gone()
        requireView().findViewById<SwipeRefreshLayout>(R.id.replayListSwipeRefresh).isRefreshing = false
        // The list is hidden, so only the error area and its retry button remain on screen.
        requireView().findViewById<RecyclerView>(R.id.replayList).gone()
        requireView().findViewById<View>(R.id.errorReplayList).visible()
    }

    /**
     * The error area is shown as the empty state of the account lists: no retry button, their own
     * title and description.
     */
    override fun onShowEmptyView(isDownload: Boolean) {
        // This fills the error area and hides its retry button, but does not change whether the
        // area itself is shown.
        requireView().findViewById<View>(R.id.errorBtnReplayList).gone()
        requireView().findViewById<TextView>(R.id.messageErrorReplayList).text = getString(
            if (isDownload) R.string.fragment_account_download_empty_title
            else R.string.fragment_account_resume_listening_empty_title
        )
        requireView().findViewById<TextView>(R.id.descErrorReplayList).text = getString(
            if (isDownload) R.string.fragment_account_download_empty_desc
            else R.string.fragment_account_resume_listening_empty_desc
        )
        requireView().findViewById<TextView>(R.id.descErrorReplayList).visible()
        requireView().findViewById<ImageView>(R.id.imageErrorReplayList).setImageResource(R.drawable.ic_empty)
    }

    /**
     * This screen has no radio selector; the lists it shows hold a single radio.
     */
    override fun updateRadioList(oldIndex: Int, newIndex: Int) {
    }

    override fun showKebabMoreDialog(replay: Replay, radio: Radio, content: Content, peopleList: List<People>) {
        // The dialog receives only the ids of the people.
        MoreReplayKebabDialog.newInstance(replay, content, radio, peopleList.map { it.id })
            .show(parentFragmentManager, "--More--ReplayList--KebabDialog--")
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer(true)
    }

    override fun updateItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        // This and the two methods below go to the current adapter and do nothing when the list
        // has none.
        adapter?.updateCurrentItemProgress(progressThousandage, progressPosition, mediaPlaying)
    }

    override fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        adapter?.updateCurrentItemState(state, mediaPlaying)
    }

    override fun updateItemDownload(download: Download, progress: Int?) {
        adapter?.updateCurrentItemDownload(download, progress)
    }

    override fun navigateToBack() {
        (activity as? MainActivity)?.backFromFragment(this, false)
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun navigateToDetailSound(replay: Replay, programDetailInformation: Pair<String?, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSoundBySingleReplay(replay, programDetailInformation)
    }
}
