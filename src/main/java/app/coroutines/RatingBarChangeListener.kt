package app.coroutines

import android.view.View
import android.widget.RatingBar
import com.jaltevo.app.R

/**
 * The rating sheet's stars: its button sends the rating on (store or bad-rating dialog), so it is
 * enabled only while at least part of a star is given.
 */
class RatingBarChangeListener : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        ratingBar.rootView.findViewById<View>(R.id.buttonKebabRating)?.isEnabled = rating > 0f
    }
}
