/*
 * Shows the bottom-sheet menu for the podcast player, built from the content passed through
 * `newInstance`. Two rows each hand a `PodcastKebabClickListener` a fixed index, 0 or 1, that
 * tells the shared listener which row was tapped.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf

import app.player.kebab.PodcastKebabClickListener

import com.jaltevo.app.R
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.mobile.Content
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PlayerPodcastKebabBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The content is stored under "keyContent", the same key that `onViewCreated` reads.
         */
        fun newInstance(content: Content) = PlayerPodcastKebabBottomDialog().apply {
            arguments = bundleOf("keyContent" to content)
        }
    }

    override fun getTheme(): Int =
        if (requireContext().isGestureNavigationMode) R.style.BottomSheetDialogGestureTheme else R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_dialog_more_player_podcast, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true
        val argument = arguments
        // With no arguments the sheet closes and returns early, so no row listeners are attached.
        if (argument == null) {
            dismiss()
            return
        }

        val content = argument.getParcelable<Content>("keyContent")

        // The search row uses index 0 and the content row uses index 1, so both rows share one
        // listener class.
        view.findViewById<LinearLayout>(R.id.navigateToSearchPodcastPlayer)
            .setOnClickListener(PodcastKebabClickListener(this, 0))

        view.findViewById<LinearLayout>(R.id.navigateToKebabContentPodcastPlayer)
            .setOnClickListener(PodcastKebabClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
