/*
 * Shows a bottom-sheet menu for the Radio stored in its arguments under "keyRadio". The content
 * row is hidden for web radios; otherwise it shows a label built from the radio title. All four
 * rows use the same KebabDialogClickListener type with distinct indexes 0 to 3. openExplorer reads
 * the same argument to build an in-app explorer deeplink and passes it to MainActivity's
 * navigation.
 */
package com.jaltevo.app.vertical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jaltevo.app.R
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Radio
import app.click.PeekHeightListener
import app.vertical.radio.KebabDialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VerticaleMainKebabDialog : BottomSheetDialogFragment() {

	companion object {
		/**
		 * The radio goes into the arguments bundle, so onViewCreated and openExplorer must read it
		 * back with the same "keyRadio" key.
		 */
		fun newInstance(radio: Radio): VerticaleMainKebabDialog {
			val fragment = VerticaleMainKebabDialog()
			fragment.arguments = bundleOf("keyRadio" to radio)
			return fragment
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.bottom_dialog_kebab_main_verticale, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		isCancelable = true

		dialog?.setOnShowListener(PeekHeightListener(this, 4))

		val checkRadio = arguments?.getParcelable<Radio>("keyRadio")
		// A missing radio is not treated as a web radio, so the row stays visible with an empty
		// title.
		if (checkRadio?.isWebRadio == true) {
			requireView().findViewById<LinearLayout>(R.id.contentKebabMainVerticale)
				.visibility = View.GONE
		} else {
			requireView().findViewById<LinearLayout>(R.id.contentKebabMainVerticale)
				.visibility = View.VISIBLE
			val titleRadio: String = checkRadio?.title ?: ""
			requireView().findViewById<TextView>(R.id.textContentKebabMainVerticale).text =
				getString(R.string.textContentKebabMainVerticalDialog, titleRadio)
		}
		// Each row's index tells the shared listener type which row was tapped; the indexes must
		// stay distinct.
		requireView().findViewById<LinearLayout>(R.id.searchKebabMainVerticale)
			.setOnClickListener(
				KebabDialogClickListener(
					this, 0
				)
			)
		requireView().findViewById<LinearLayout>(R.id.programKebabMainVerticale)
			.setOnClickListener(
				KebabDialogClickListener(
					this, 1
				)
			)
		requireView().findViewById<LinearLayout>(R.id.contentKebabMainVerticale)
			.setOnClickListener(
				KebabDialogClickListener(
					this, 2
				)
			)
		requireView().findViewById<LinearLayout>(R.id.shareKebabMainVerticale)
			.setOnClickListener(
				KebabDialogClickListener(
					this, 3
				)
			)
	}

	override fun getTheme(): Int {
		// The theme depends on the context, so this needs the fragment to be attached.
		return if (requireContext().isGestureNavigationMode) R.style.BottomSheetDialogGestureTheme
		else R.style.BottomSheetDialogTheme
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	fun openExplorer() {

		val explorerGenreUuid = arguments?.getParcelable<Radio>("keyRadio")
		// A slug of "jazz" gives ":/explorer/jazz", and no radio gives ":/explorer".
		val explorerUuid = if (explorerGenreUuid == null) "" else "/" + explorerGenreUuid.slug
		val navigation = (activity as? MainActivity)?.navigation
		val deeplinkPlayer = Block.Deeplink(Block.Deeplink.Type.Inapp, ":/explorer$explorerUuid")
		// If the host activity is not MainActivity, navigation is null and nothing happens.
		navigation?.handleDeeplinkButton(parentFragment, deeplinkPlayer)
	}
}
