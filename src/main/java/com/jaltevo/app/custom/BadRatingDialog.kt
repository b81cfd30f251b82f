/*
 * A dialog fragment with three controls: one button calls emailRating on the context and then
 * closes, while a dismiss text and a close icon just close. All three are wired to this fragment
 * as one click listener in onViewCreated, and every close through dismiss() also turns
 * BatchManager's do-not-disturb off.
 */
package com.jaltevo.app.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.emailRating
import com.tapptic.rtl2.R

class BadRatingDialog : DialogFragment(), View.OnClickListener {

    /**
     * Do-not-disturb is cleared only after the dialog has been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        BatchManager.setDoNotDisturb(false)
    }

    override fun onClick(view: View?) {
        // Disabling the tapped view first keeps a quick double tap from running the action twice
        // before the dialog goes away.
        view?.isEnabled = false
        when (view?.id) {
            R.id.badRatingButton -> {
                requireContext().emailRating()
                dismiss()
                view?.isEnabled = true
            }
            // The dismiss text and the close icon share one branch and do the same thing.
            R.id.badRatingDismissButton,
            R.id.badRatingCloseButton -> {
                dismiss()
                view?.isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(com.jaltevo.app.R.layout.fragment_badrating_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(com.jaltevo.app.R.id.badRatingButton).setOnClickListener(this)
        requireView().findViewById<TextView>(com.jaltevo.app.R.id.badRatingDismissButton).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.jaltevo.app.R.id.badRatingCloseButton).setOnClickListener(this)
    }
}
