/*
 * Declares the presenter and view contract for a single radio card. The presenter receives card
 * and button clicks, the lifecycle calls and the radio in onViewCreated. The view handles
 * navigation, player and error display, play-button state, background and live-display updates,
 * and starting and stopping radio updates.
 */
package com.jaltevo.app.radioList.radioCard

import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.Radio

interface RadioCardContract {

    interface Presenter : ParentContract.Presenter<View> {

        fun onClickCard()

        fun onDestroy()

        fun onClickListenButton()

        fun onClickKnowMoreButton()

        fun onPause()

        fun onResume()

        fun onClickShowVideo()

        fun onViewCreated(radio: Radio?)
    }

    interface View : ParentContract.View {

        fun navigateToParentOpenVertical(liveRadioDisplay: LiveRadioDisplay)

        fun showPlayer()

        fun showError()

        /**
         * A null state is the default when the caller has no playback state to pass.
         */
        fun setStatePlayButton(playbackState: PlaybackStateCompat? = null)

        fun navigateToVideo(radio: Radio)

        fun setBackgroundRadio(radio: Radio)

        fun setLiveRadioDisplay(liveRadioDisplay: LiveRadioDisplay, parentRadio: Radio?)

        fun startUpdatingRadio()

        fun stopUpdatingRadio()
    }
}
