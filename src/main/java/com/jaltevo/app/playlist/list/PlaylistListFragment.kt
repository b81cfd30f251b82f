/*
 * Inflates the list screen, puts the adapter on its recycler and hands the radio slug from its
 * arguments to the presenter, which loads the playlists and answers through bindList,
 * showKebabDialog and navigateToPlaylist. The adapter's two callbacks are PlaylistClickHandler
 * instances, one for each TYPE constant. The presenter is created with the fragment and outlives
 * its view: it gets its view back in onViewCreated and loses it in onDestroyView.
 */
package com.jaltevo.app.playlist.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.MoreProgramKebabDialog
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import x6.PlaylistClickHandler

/**
 * The playlists of one radio, opened by MainActivity.navigateToPlaylistList. A tap opens the
 * playlist's detail; the more button opens its kebab dialog.
 */
class PlaylistListFragment : Fragment(), PlaylistListPresenter.View {

    companion object {
        private const val keyRadioSlug = "radioSlugKey"

        /**
         * The slug travels in the arguments, so it is still there when the system re-creates the
         * fragment.
         */
        fun newInstance(radioSlug: String) = PlaylistListFragment().apply {
            arguments = bundleOf(keyRadioSlug to radioSlug)
        }
    }

    val presenter = PlaylistListPresenter(this)

    private val adapter = PlaylistListAdapter(PlaylistClickHandler(this, PlaylistClickHandler.TYPE_CLICK),
        PlaylistClickHandler(this, PlaylistClickHandler.TYPE_MORE))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_playlist_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.playlistRecyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Set again here because onDestroyView cleared it, and the same presenter serves every
        // view this fragment creates.
        presenter.view = this
        // Without a slug nothing is loaded and the list stays empty.
        arguments?.getString(keyRadioSlug)?.let { presenter.onViewCreated(it) }
    }

    override fun onDestroyView() {
        // Cleared before the view goes away.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun bindList(playlists: List<Content>) = adapter.submit(playlists)

    override fun showKebabDialog(content: Content, radio: Radio) {
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        MoreProgramKebabDialog.newInstance(content, radio).show(childFragmentManager, MoreProgramKebabDialog::class.java.simpleName)
    }

    /**
     * Outside MainActivity a tap opens nothing.
     */
    override fun navigateToPlaylist(content: Content, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio)
    }
}
