/*
 * Bottom sheet with pre-production tools. It shows build info, the signing signature and the user
 * id, and copies them on a long press. It can also clear downloads and toggle three debug
 * preference flags. Each checkbox starts from its preference, and each click writes the new
 * checked state back at once.
 */
package com.jaltevo.app.account

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jaltevo.app.R
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.KeySignature
import com.jaltevo.app.extension.getSig
import com.jaltevo.app.manager.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox

import java.text.SimpleDateFormat
import java.util.Date

class KebabPreprodToolsDialog : BottomSheetDialogFragment() {

    val preferences = PreferenceManager(SwitchApplication.get())

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_preprod_tools, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        // The fixed timestamp is formatted with the device's default locale and time zone.
        val format = SimpleDateFormat("yyyyMMddHHmm")
        val date =
            Date()
        date.time = "1687347131454".toLong()
        val dateFormatted = format.format(date)

        // Shows the SHA1 signature from getSig, or "Not connected" when there is no user.
        view.findViewById<TextView>(R.id.tvInfos).text = "Version: 5.7.6 (1500084)($dateFormatted)\n" +
            "${this.context?.getSig(KeySignature.SHA1)}\n" +
            "USER_ID = ${Session.user?.uuid ?: "Not connected"}"

        view.findViewById<TextView>(R.id.clearDownload)
            .setOnClickListener { DownloadManager.clear(force = true) }

        view.findViewById<MaterialCheckBox>(R.id.removeAds).apply {
            isChecked = preferences.isRemoveAdsOn
        }
        view.findViewById<MaterialCheckBox>(R.id.dlExpire).apply {
            isChecked = preferences.isExpireDownloadIn5MinOn
        }
        view.findViewById<MaterialCheckBox>(R.id.dlDelete).apply {
            isChecked = preferences.isDeleteDownloadIn10MinOn
        }

        // Copies the whole info text under the label "infos"; returning true consumes the long
        // press.
        view.findViewById<TextView>(R.id.tvInfos).setOnLongClickListener {
            val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("infos", (it as TextView).text))
            true
        }
        // The box has already toggled when the click listener runs, so isChecked is the new value.
        view.findViewById<MaterialCheckBox>(R.id.removeAds).setOnClickListener {
            preferences.isRemoveAdsOn = (it as MaterialCheckBox).isChecked
        }
        view.findViewById<MaterialCheckBox>(R.id.dlExpire).setOnClickListener {
            preferences.isExpireDownloadIn5MinOn = (it as MaterialCheckBox).isChecked
        }
        view.findViewById<MaterialCheckBox>(R.id.dlDelete).setOnClickListener {
            preferences.isDeleteDownloadIn10MinOn = (it as MaterialCheckBox).isChecked
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
