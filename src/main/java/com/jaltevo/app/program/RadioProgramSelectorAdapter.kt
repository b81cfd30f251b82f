/*
 * Horizontal selector of radios in which one item is highlighted by cross-fading two background
 * layers. A full bind sets the layers' alpha directly from indexSelected. Later selection changes
 * go through update(), which sends Selection payloads so that the partial-bind overload animates
 * only the two affected rows. Each row also tints its checked background with the radio's colour,
 * loads its logo and reports taps by position.
 */
package com.jaltevo.app.program

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio

/**
 * Full binds always highlight indexSelected, which update() keeps current; later selection moves
 * through update() payloads.
 */
class RadioProgramSelectorAdapter(
	private val dataList: List<Radio>,
	private val clickListener: (Int) -> Unit,
	private var indexSelected: Int
): RecyclerView.Adapter<RadioProgramSelectorAdapter.RadioProgramSelectorViewHolder>() {

	/**
	 * The caller must pass the currently highlighted position as oldPosition so that it fades out.
	 */
	fun update(oldPosition: Int, newPosition: Int) {
		indexSelected = newPosition
		notifyItemChanged(oldPosition, Change.Selection(false))
		notifyItemChanged(newPosition, Change.Selection(true))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioProgramSelectorViewHolder {
		return RadioProgramSelectorViewHolder(parent.inflate(R.layout.item_program_radio))
	}

	override fun onBindViewHolder(holder: RadioProgramSelectorViewHolder, position: Int) {
		val radio = dataList[position]
		// bind view
		holder.bind(radio, clickListener, position, position == indexSelected)
	}

	override fun onBindViewHolder(
		holder: RadioProgramSelectorViewHolder,
		position: Int,
		payloads: MutableList<Any>
	) {
		// With no payloads, the base implementation falls back to the two-argument full bind.
		if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
		else {
			// Only the first Change payload is used; if no Change is present, nothing is rebound.
			when(val change = payloads.filterIsInstance<Change>().firstOrNull()) {
				is Change.Selection -> {
					val newValue = change.isSelected
					when(newValue) {
						true -> {
							holder.animateChecked()
						}
						false -> {
							holder.animateUnchecked()
						}
					}
				}
				else -> {}
			}
		}
	}

	override fun getItemCount(): Int  {
		return dataList.size
	}

	/**
	 * Payload type that lets selection changes bypass a full rebind.
	 */
	sealed class Change {
		class Selection(val isSelected: Boolean): Change()
	}

	class RadioProgramSelectorViewHolder(view: View): RecyclerView.ViewHolder(view) {
		/**
		 * Views are looked up once per holder and reused on every bind.
		 */
		private val checkedBackground: View = itemView.findViewById(R.id.backgroundCheckedProgramRadioSelector)
		private val uncheckedBackground: View = itemView.findViewById(R.id.backgroundUncheckedProgramRadioSelector)
		private val radioLogo: ImageView = itemView.findViewById(R.id.radioLogoProgramSelector)

		/**
		 * Fades the checked layer in and the unchecked layer out together over 250 ms. Both start
		 * from fixed 0/1 values, not from the layers' current alpha.
		 */
		fun animateChecked() {
			AnimatorSet().apply {
				playTogether(
					ValueAnimator.ofFloat(0f, 1f).apply{
						addUpdateListener { checkedBackground.alpha = it.animatedValue as Float }
						duration = 250L
					},
					ValueAnimator.ofFloat(1f, 0f).apply {
						addUpdateListener { uncheckedBackground.alpha = it.animatedValue as Float }
						duration = 250L
					}
				)
				start()
			}
		}

		fun animateUnchecked() {
			AnimatorSet().apply {
				playTogether(
					ValueAnimator.ofFloat(1f, 0f).apply{
						addUpdateListener { checkedBackground.alpha = it.animatedValue as Float }
						duration = 250L
					},
					ValueAnimator.ofFloat(0f, 1f).apply {
						addUpdateListener { uncheckedBackground.alpha = it.animatedValue as Float }
						duration = 250L
					}
				)
				start()
			}
		}

		/**
		 * Sets the alpha values without animation, so recycled rows show the correct state
		 * immediately.
		 */
		fun bind(radio: Radio, clickListener: (Int) -> Unit, position: Int, isSelected: Boolean) {
			if (isSelected) {
				checkedBackground.alpha = 1f
				uncheckedBackground.alpha = 0f
  			} else {
				checkedBackground.alpha = 0f
				uncheckedBackground.alpha = 1f
			}

			// If the drawable is not a GradientDrawable, the safe cast yields null and the
			// background is cleared.
			checkedBackground.background =
				(itemView.context.drawable(R.drawable.background_radio_program_selector_checked) as? GradientDrawable)
					?.apply {
						setColor(radio.backgroundLogoColor)
					}

			// Uses the first image of type Logo, if there is one.
			val logoImage = radio.imageList.firstOrNull {
				it.type == ImageFlux.Type.Logo
			}?.url

			if (logoImage != null && logoImage.isNotBlank() && logoImage.isNotEmpty()) {
				radioLogo.loadImg(logoImage)
			}

			// The position is captured at bind time, and each bind replaces the previous listener.
			itemView.setOnClickListener { clickListener(position) }
		}

		companion object
	}
}
