/*
 * A bottom-sheet menu for one sound replay, with actions to search within the replay, share it,
 * and download or delete it. newInstance puts the replay and its content into the fragment
 * arguments. onViewCreated reads them back and passes them to a presenter made in onCreateView; if
 * either is missing, the sheet closes. The presenter calls back initUi to wire the buttons, and
 * calls updateDownloadState when a download event for this replay arrives. Both redraw the
 * download row through bindDownloadButtons. onDestroyView detaches the presenter before the view
 * is torn down.
 */
package com.jaltevo.app.detail.sound

import app.replay.menu.ReplayMenuClickListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.jaltevo.app.R
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MoreSoundKebabDialog : BottomSheetDialogFragment(), MoreSoundKebabContract.View {

    lateinit var presenter: MoreSoundKebabPresenter

    /**
     * The sheet style depends on whether the device uses gesture navigation.
     */
    override fun getTheme(): Int {
        return if (requireContext().isGestureNavigationMode)
            R.style.BottomSheetDialogGestureTheme
        else
            R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        // This runs before super, so the presenter can still reach the dialog's context and unbind
        // from the download service.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        presenter = MoreSoundKebabPresenter(this)
        return inflater.inflate(R.layout.bottom_dialog_kebab_detail_sound, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones newInstance writes.
        val replay = arguments?.getParcelable<Replay>("keyReplay")
        val content = arguments?.getParcelable<Content>("keyContent")

        // The sheet has nothing to show without both arguments, so it dismisses itself.
        if (replay != null && content != null) {
            presenter.onCreateView(replay, content)
        } else {
            dismiss()
        }
    }

    /**
     * The presenter calls this from its onCreateView; download is null when no download record
     * exists for this replay.
     */
    override fun initUi(download: Download?, replay: Replay, content: Content) {
        isCancelable = true
        bindDownloadButtons(download)
        // Show the whole sheet as soon as the dialog appears
        dialog?.setOnShowListener {
            // The fragment view's parent is the bottom sheet container, so a peek height equal to
            // its height opens the sheet fully instead of at the default peek.
            val bottomSheet = view?.parent as? View
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).peekHeight = bottomSheet.height
            }
        }
        requireView().findViewById<LinearLayout>(R.id.navigateToSearchInReplaySound)
            ?.setOnClickListener(ReplayMenuClickListener(replay, this, content))
        requireView().findViewById<LinearLayout>(R.id.shareKebabDetailSound)?.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // A content titled "Morning Show" with a replay titled "Episode 3" shares the text
                // "Morning Show - Episode 3".
                putExtra(Intent.EXTRA_TEXT, "${content.title} - ${replay.title}")
            }
            // A null title lets the system chooser use its default heading.
            startActivity(Intent.createChooser(shareIntent, null))
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.downloadKebabDetailSound).setOnClickListener {
            // The presenter acts on the download state it has cached; the row's label was drawn
            // from that same state.
            presenter.onClickDownload()
            dismiss()
        }
    }

    override fun onNavigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun updateDownloadState(download: Download?) {
        bindDownloadButtons(download)
    }

    private fun bindDownloadButtons(download: Download?) {
        // Both downloaded and downloading show the delete icon and text; any other state,
        // including a null download, shows download.
        if (download?.state == DownloadState.DOWNLOADED || download?.state == DownloadState.DOWNLOADING) {
            requireView().findViewById<AppCompatImageView>(R.id.downloadImageKebabDetailSound).setImageResource(R.drawable.ic_bottom_delete)
            requireView().findViewById<AppCompatTextView>(R.id.downloadTextViewKebabDetailSound).text= getString(R.string.downloadDelete)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.downloadImageKebabDetailSound).setImageResource(R.drawable.ic_bottom_download)
            requireView().findViewById<AppCompatTextView>(R.id.downloadTextViewKebabDetailSound).text= getString(R.string.download)
        }
    }

    companion object {
        /**
         * Putting the replay and content in arguments, rather than in constructor parameters, lets
         * the framework restore them when it recreates the fragment.
         */
        fun newInstance(
            replay: Replay,
            content: Content
        ) : MoreSoundKebabDialog {
            return MoreSoundKebabDialog().apply {
                arguments = bundleOf(
                    "keyReplay" to replay,
                    "keyContent" to content,
                )
            }
        }
    }
}
