/*
 * Bottom sheet offering three actions about a piece of content and its radio. newInstance stores
 * both values as fragment arguments, and onViewCreated reads them back. It then fills the contact
 * label with the radio title and gives each of the three buttons a ParticipateDialogClickListener
 * holding this dialog and that button's own index. If the arguments or either value are missing,
 * the sheet dismisses itself instead of showing without data.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jaltevo.app.R
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.player.kebab.ParticipateDialogClickListener

class ParticipateKebabBottomDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(content: Content, radio: Radio): ParticipateKebabBottomDialog {
            val fragment = ParticipateKebabBottomDialog()
            // Both values are read back with getParcelable under these same keys, so the keys must
            // match in both places and Content and Radio must be Parcelable.
            val args = bundleOf(
                "keyContent" to content,
                "keyRadio" to radio
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_participate_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets a tap outside the sheet or the back button close it.
        isCancelable = true

        // The missing-arguments path (the elvis at the end) and the missing-value path both
        // dismiss, so the buttons are never wired up without both values.
        arguments?.let {
            val content = it.getParcelable<Content>("keyContent")
            val radio = it.getParcelable<Radio>("keyRadio")
            if (content != null && radio != null) {
                view.findViewById<TextView>(R.id.textContactRadioPlayerKebabDialog).text =
                    resources.getString(R.string.textKebabDialogContactRadioPlayer, radio.title)
                view.findViewById<LinearLayout>(R.id.btnCallRadioPlayer).setOnClickListener(
                    ParticipateDialogClickListener(
                        this,
                        0
                    )
                )
                view.findViewById<LinearLayout>(R.id.btnParticipateShowPlayer).setOnClickListener(
                    ParticipateDialogClickListener(
                        this,
                        1
                    )
                )
                view.findViewById<LinearLayout>(R.id.btnContactRadioPlayer).setOnClickListener(
                    ParticipateDialogClickListener(
                        this,
                        2
                    )
                )
            } else {
                dismiss()
            }
        } ?: dismiss()
    }

    /**
     * DialogFragment asks for the theme when it builds the dialog, so the gesture variant is used
     * only when the device is in gesture navigation mode at that moment.
     */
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
}
