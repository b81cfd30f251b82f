/*
 * Shows a bottom sheet with one search action for a Radio that is passed in through the fragment
 * arguments. newInstance stores the Radio in those arguments. onViewCreated reads it back and
 * wires the action row to a ClickDispatcher given the dialog and the radio, or closes the sheet
 * when the Radio is absent. The sheet's style depends on whether the device uses gesture
 * navigation.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.click.ClickDispatcher
import com.jaltevo.app.R
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.mobile.Radio
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SearchKebabBottomDialog: BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button and taps outside the sheet close it.
        isCancelable = true
        val radio = arguments?.getParcelable<Radio>(KEY_RADIO)

        if (radio != null) {
            this.view!!
                .findViewById<LinearLayout>(R.id.navigateToSearchInWebRadio)
                .setOnClickListener(ClickDispatcher(19, this, radio))
        }else{
            // Without a Radio the action has nothing to act on, so the sheet closes at once.
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return if (requireContext().isGestureNavigationMode) {
            R.style.BottomSheetDialogGestureTheme
        } else {
            R.style.BottomSheetDialogTheme
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val KEY_RADIO = "keyRadio"

        /**
         * Keeping the Radio in the arguments rather than a field lets it survive when the fragment
         * is recreated.
         */
        fun newInstance(radio: Radio) = SearchKebabBottomDialog().apply {
            arguments = bundleOf(KEY_RADIO to radio)
        }
    }
}
