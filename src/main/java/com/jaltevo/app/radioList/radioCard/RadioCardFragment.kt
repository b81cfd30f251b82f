/*
 * Shows a single radio station as a card. The station comes from the fragment arguments and is
 * handed to a RadioCardPresenter, which pushes display data back through the
 * RadioCardContract.View methods below. Clicks on the card and its buttons, and the pause, resume
 * and destroy-view lifecycle calls, are forwarded to the presenter. The presenter is only built in
 * onViewCreated, so every forwarding path relies on the view having been created first. Player
 * display and navigation requests go to the hosting activity only when it is a MainActivity.
 */
package com.jaltevo.app.radioList.radioCard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.jaltevo.app.R
import com.jaltevo.app.custom.OnOneOffClickListener
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.mobile.Radio

import kotlinx.android.synthetic.main.fragment_radio_card.*

import kotlin.math.roundToInt

/**
 * startRadio arrives through the constructor, not the arguments bundle, and is only used when
 * building the presenter.
 */
class RadioCardFragment(private val startRadio: Boolean = false) : Fragment(), RadioCardContract.View {

    companion object {
        /**
         * The radio is stored under "keyRadio", the same key onViewCreated reads back.
         */
        fun newInstance(radio: Radio, startRadio: Boolean = false): RadioCardFragment {
            val fragment = RadioCardFragment(startRadio)
            fragment.arguments = bundleOf("keyRadio" to radio)
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated; any lifecycle call that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: RadioCardPresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_radio_card, container, false)
    }

    override fun onDestroyView() {
        // The presenter is told about the teardown before the superclass destroys the view.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        logd("--Navigation--", "[RadioCard] onPause")
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logd("--Navigation--", "[RadioCard] onResume")
        presenter.onResume()
    }

    override fun onStop() {
        logd("--Navigation--", "[RadioCard] onStop")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is built on every view creation, so it never outlives the views it
        // drives.
        presenter = RadioCardPresenter(this, startRadio)
        // Each clickable view forwards to exactly one presenter handler; the fragment makes no
        // decisions here.
        parentRadioCard
            .setOnClickListener(object : OnOneOffClickListener() {
                override fun onSingleClick(v: View?) {
                    presenter.onClickCard()
                }
            })
        btnListenEmissionRadio.setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(v: View?) {
                presenter.onClickListenButton()
            }
        })
        btnKnowMoreEmissionRadio.setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(v: View?) {
                presenter.onClickKnowMoreButton()
            }
        })
        btnWatchLiveEmissionRadioLiveCard.setOnClickListener(object : OnOneOffClickListener() {
            override fun onSingleClick(v: View?) {
                presenter.onClickShowVideo()
            }
        })
        // The cast is to a nullable Radio, so a missing argument reaches the presenter as null
        // instead of throwing.
        presenter.onViewCreated(arguments?.getParcelable("keyRadio") as Radio?)
    }

    override fun setBackgroundRadio(radio: Radio) {
        // Alpha is kept and each channel is scaled by 0.8 and rounded; for example (200, 100, 50)
        // becomes (160, 80, 40).
        val card = parentRadioCard
        // Darken the radio colour by 20%
        val color = Color.argb(
            radio.backgroundColor.alpha, (radio.backgroundColor.red * 0.80f)
                .roundToInt().coerceAtMost(255),
            (radio.backgroundColor.green * 0.80f)
                .roundToInt().coerceAtMost(255),
            (radio.backgroundColor.blue * 0.80f)
                .roundToInt().coerceAtMost(255)
        )
        card.setCardBackgroundColor(color)
    }

    @SuppressLint("SetTextI18n")
    override fun setLiveRadioDisplay(liveRadioDisplay: LiveRadioDisplay, parentRadio: Radio?) {
        // The image uses the first vertical image from the schedule. If there is no schedule, or
        // it has no vertical image, it takes the content's vertical image when content exists, and
        // otherwise the radio's own.
        val image =
            (liveRadioDisplay.schedule?.imageList?.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                ?: if (liveRadioDisplay.content != null) {
                    liveRadioDisplay.content.imageList.firstOrNull {
                        it.type ==
                                ImageFlux.Type.Vertical
                    }?.url
                } else {
                    liveRadioDisplay.radio.imageList.firstOrNull {
                        it.type ==
                                ImageFlux.Type.Vertical
                    }?.url
                })
        // Blank or missing URLs skip loading, so the card keeps whatever image it already shows.
        if (image != null && image.isNotEmpty() && !image.isBlank()) {
            imageEmissionRadio
                .loadImg(image, centerCrop = true)
        }
        // A web radio without a live video gets no buttons and a stop icon instead of pause.
        // invisible keeps the know-more button's space, while gone removes the watch-live group
        // from layout.
        if (liveRadioDisplay.radio.type is Radio.Type.WebRadio &&
            liveRadioDisplay.radio.videoLive.isEmptyOrBlank()
        ) {
            btnKnowMoreEmissionRadio.invisible()
            groupBtnWatchLiveEmissionRadioLiveCard.gone()

            pauseIconVerticale
                .setImageResource(R.drawable.ic_stop)
        } else {
            // Watch-live is shown for the slugs "rtl2" and "fun_radio" and for any radio with a
            // live video, except the slug "rtl". That slug always falls through to the know-more
            // button.
            if ((liveRadioDisplay.radio.slug == "rtl2" || liveRadioDisplay.radio.slug == "fun_radio" || liveRadioDisplay.radio.videoLive.isNotEmptyNorBlank())
                && liveRadioDisplay.radio.slug != "rtl") {
                groupBtnWatchLiveEmissionRadioLiveCard.visible()
                btnKnowMoreEmissionRadio.invisible()
            } else {
                btnKnowMoreEmissionRadio.visible()
                groupBtnWatchLiveEmissionRadioLiveCard.gone()
                // The button label is the radio title with a "+ de " prefix; this literal is why
                // SetTextI18n is suppressed.
                btnKnowMoreEmissionRadio.text = "+ de ${liveRadioDisplay.radio.title}"
            }
            pauseIconVerticale
                .setImageResource(R.drawable.ic_pause)
        }
        // With a schedule, its date text is shown. Without one, Live radios hide the hour, and
        // WebRadio only sets the text, leaving visibility unchanged.
        if (liveRadioDisplay.schedule != null) {
            hourEmissionRadio.text = liveRadioDisplay.schedule.homeDateData
            hourEmissionRadio.visible()
        } else {
            when (liveRadioDisplay.radio.type) {
                is Radio.Type.Live -> {
                    hourEmissionRadio.invisible()
                }
                is Radio.Type.WebRadio -> {
                    hourEmissionRadio.text = getString(R.string.textWebRadio)
                }
            }
        }
        // The title follows the same priority as the image: schedule, then content, then radio.
        nameEmissionRadio.text = liveRadioDisplay.schedule?.title
            ?: if (liveRadioDisplay.content != null) {
                liveRadioDisplay.content.title
            } else {
                liveRadioDisplay.radio.title
            }
        // Names are joined with ", " when the people list is non-empty; otherwise the radio's
        // baseline is shown.
        peopleEmissionRadio.text =
            if (liveRadioDisplay.peopleList != null && !liveRadioDisplay.peopleList.isNullOrEmpty()) {
                liveRadioDisplay.peopleList.getFullName(", ")
            } else {
                liveRadioDisplay.radio.baseline
            }
    }

    override fun setStatePlayButton(playbackState: PlaybackStateCompat?) {
        // Exactly one of the three icons stays visible: pause while playing, loading while
        // buffering, and play for every other state, including null. Safe calls tolerate views
        // that are already gone.
        if (playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            playIconVerticale?.gone()
            pauseIconVerticale?.visible()
            loadingIconVerticale?.gone()
        } else if (playbackState != null && playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
            playIconVerticale?.gone()
            pauseIconVerticale?.gone()
            loadingIconVerticale?.visible()
        } else {
            playIconVerticale?.visible()
            pauseIconVerticale?.gone()
            loadingIconVerticale?.gone()
        }
    }

    override fun showError() {
        logd("--RadioCard--", "Show Error Radio Card")
    }

    override fun startUpdatingRadio() {
        // The fade starts from the current alpha, so an interrupted fade continues without a jump,
        // and ends at 0.2 after 300 ms. If the view is missing, it starts from 1.
        val a = ValueAnimator.ofFloat(
            parentFragmentRadioCard?.alpha
                ?: 1f, 0.20f
        )

        a.addUpdateListener { parentFragmentRadioCard?.alpha = it.animatedValue as Float }
        a.duration = 300
        a.start()
    }

    override fun stopUpdatingRadio() {
        val a =
            ValueAnimator.ofFloat(
                parentFragmentRadioCard?.alpha
                    ?: .20f, 1f
            )

        a.addUpdateListener { parentFragmentRadioCard?.alpha = it.animatedValue as Float }
        a.duration = 300
        a.start()
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    override fun navigateToParentOpenVertical(liveRadioDisplay: LiveRadioDisplay) {
        (activity as? MainActivity)?.navigateToVertical(liveRadioDisplay)
    }

    override fun navigateToVideo(radio: Radio) {
        (activity as? MainActivity)?.navigateToVideo(radio.slug)
    }
}
