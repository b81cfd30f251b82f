/*
 * Shows the auto-play setting as a single switch backed by PreferenceManager, and the back button
 * returns to the previous screen. The switch is checked when isAutoPlayEnabled is false, and each
 * click flips the stored flag, so the two stay opposite.
 */
package com.jaltevo.app.account.autoPlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager

class AutoPlayFragment() : Fragment() {

    companion object {
        const val backStackName = "AutoPLayFragment"

        fun newInstance() = AutoPlayFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_auto_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferenceManager = PreferenceManager(SwitchApplication.get())

        requireView().findViewById<SwitchCompat>(R.id.autoPlaySwitch)
            .isChecked = !preferenceManager.isAutoPlayEnabled

        requireView().findViewById<ImageButton>(R.id.backButtonAutoPlay)
            .setOnClickListener {
            parentFragmentManager.popBackStack()

        }

        requireView().findViewById<SwitchCompat>(R.id.autoPlaySwitch)
            .setOnClickListener {
                // Flips the stored value rather than reading isChecked, so the value stays in step
                // with the switch only while every change goes through this click.
                preferenceManager.isAutoPlayEnabled = !preferenceManager.isAutoPlayEnabled
            }
    }
}
