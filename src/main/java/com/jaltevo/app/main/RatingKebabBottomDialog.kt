/*
 * Shows a bottom sheet that asks the user to rate the app and routes them by the score they give.
 * onViewCreated fills in the title, attaches listeners and tracks the screen, and both buttons
 * send taps to onClick, which branches on the view id. A score at or above minimumRating opens the
 * store listing; a lower score asks MainActivity for the bad-rating dialog.
 */
package com.jaltevo.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.startMarket
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.utils.getRadioName
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tapptic.rtl2.R as RtlR
import app.coroutines.RatingBarChangeListener

class RatingKebabBottomDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read once when the fragment is created; a null config or null field falls back to 4.
     */
    val minimumRating = RemoteConfig.get()?.minimumRating ?: DEFAULT_MINIMUM_RATING

    override fun onClick(view: View?) {
        // Disabling the clicked view blocks a repeat tap from running a branch twice; each branch
        // enables it again.
        view?.isEnabled = false
        when (view?.id) {
            RtlR.id.closeButtonRating -> {
                dismiss()
                view?.isEnabled = true
                BatchManager.setDoNotDisturb(false)
            }
            RtlR.id.buttonKebabRating -> {
                val ratingBar = getView()!!.findViewById<RatingBar>(R.id.ratingBarKebabRating)
                // With the default threshold 4, a rating of 4.0 opens the store listing while 3.5
                // takes the bad-rating path.
                if (ratingBar.rating >= minimumRating) {
                    requireContext().startMarket(requireContext().packageName)
                    dismiss()
                    BatchManager.setDoNotDisturb(false)
                } else {
                    (activity as? MainActivity)?.navigateToBadRatingDialog()
                    dismiss()
                }
                view?.isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getView()!!) {
            findViewById<TextView>(R.id.titleKebabRating).text = getString(R.string.kebab_rating_title, getRadioName())
            findViewById<RatingBar>(R.id.ratingBarKebabRating).onRatingBarChangeListener = RatingBarChangeListener()
            findViewById<AppCompatButton>(R.id.buttonKebabRating).setOnClickListener(this@RatingKebabBottomDialog)
            findViewById<ImageView>(R.id.closeButtonRating).setOnClickListener(this@RatingKebabBottomDialog)
        }

        // Runs on every view creation, so a recreated view logs the screen again.
        ATIManager.trackATIScreen(
            page = ATIManager.Page.RATE,
            pageChapter1 = ATIManager.PageChapter1.Settings
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_MINIMUM_RATING = 4F
        const val zeroValue = 0
    }

}
