package com.jaltevo.app.account.consent.atInternet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import app.consent.ATInternetClickListener
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.main.DeepFragment

/**
 * Audience measurement consent, opened from the privacy settings: the switch shows the stored
 * visitor mode (anything but opt-out counts as on) and each tap applies the new state at once.
 */
class ATInternetFragment : DeepFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_at_internet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.atInternetBackButton).setOnClickListener(ATInternetClickListener(this, 0))
        view.findViewById<SwitchCompat>(R.id.atInternetSwitch).apply {
            isChecked = ATIManager.getVisitorMode() != ATIManager.VisitorMode.OPTOUT.value
            setOnClickListener(ATInternetClickListener(this@ATInternetFragment, 1))
        }
    }

    companion object {
        fun newInstance() = ATInternetFragment()
    }
}
