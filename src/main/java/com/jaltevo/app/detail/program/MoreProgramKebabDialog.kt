/*
 * Shows a bottom-sheet menu of program actions. newInstance packs content, radio and a context tag
 * into the fragment arguments, and onViewCreated reads them back after inflation to wire the menu
 * rows. A playlist opened from a listing gets a playlist row instead of the replay-search row, and
 * sharing is wired whenever content is present.
 */
package com.jaltevo.app.detail.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.click.ClickActionListener
import app.click.PeekHeightListener
import app.listeners2.KebabMenuClickListener
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MoreProgramKebabDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * Callers should build the dialog here so the arguments hold the exact keys onViewCreated
         * reads; the context defaults to the detail screen.
         */
        fun newInstance(
            content: Content,
            radio: Radio,
            context: String = CONTEXT_DETAIL
        ): MoreProgramKebabDialog {
            return MoreProgramKebabDialog().apply {
                arguments = bundleOf(
                    "keyContent" to content,
                    "keyRadio" to radio,
                    "keyContext" to context,
                )
            }
        }

        const val CONTEXT_DETAIL = "CONTEXT_DETAIL"
        const val CONTEXT_LISTING = "CONTEXT_LISTING"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_detail_program, container, false)
    }

    /**
     * Picks the gesture-navigation sheet style when the device uses gesture navigation, otherwise
     * the standard one.
     */
    override fun getTheme(): Int {
        val dialogTheme =
            if (requireContext().isGestureNavigationMode) R.style.BottomSheetDialogGestureTheme else R.style.BottomSheetDialogTheme
        return dialogTheme
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        dialog?.setOnShowListener(PeekHeightListener(this, 1))
        val radio = arguments?.getParcelable<Radio>("keyRadio")
        val content = arguments?.getParcelable<Content>("keyContent")
        val context = arguments?.getString("keyContext")
        // Only a playlist with CONTEXT_LISTING takes this branch; for example, a playlist from
        // CONTEXT_DETAIL, a non-playlist from a listing, or null content all fall through to the
        // replay-search row.
        if (content?.type == Content.Type.Playlist && context == CONTEXT_LISTING) {
            requireView().findViewById<LinearLayout>(R.id.navigateToSearchInReplay).gone()
            requireView().findViewById<LinearLayout>(R.id.navigateToPlaylist).visible()
            requireView().findViewById<LinearLayout>(R.id.navigateToPlaylist).setOnClickListener(
                KebabMenuClickListener(radio, this, content)
            )
        } else {
            // The safe call tolerates a layout without this row, whereas the lookups in the branch
            // above assume their rows exist.
            requireView().findViewById<LinearLayout>(R.id.navigateToSearchInReplay)
                ?.setOnClickListener(
                    KebabMenuClickListener(content, radio, this)
                )
        }
        // Reads the content again so the share row gets a listener only when content is present;
        // with no content it stays inert.
        arguments?.getParcelable<Content>("keyContent")?.let { sharedContent ->
            requireView().findViewById<LinearLayout>(R.id.shareKebabDetailProgram)
                ?.setOnClickListener(
                    ClickActionListener(
                        content,
                        this,
                        sharedContent
                    )
                )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
