package com.jaltevo.app.linktree

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.navigation.findNavController

import com.jaltevo.app.R
import com.jaltevo.app.ViewIds
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.main.DeepFragment

import kotlinx.android.synthetic.main.fragment_link_tree.*

import timber.log.Timber

/**
 * Social link screen. Each network opens its app link when that app is installed, otherwise its
 * web URL, both through the same browser destination.
 */
class LinkTreeFragment : DeepFragment() {

    companion object {
        const val backStackName = "LinkTreeFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_link_tree, container, false)
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ATIManager.trackATIScreen(
            page = ATIManager.Page.LINKTREE,
            pageChapter1 = ATIManager.PageChapter1.FunRadio
        )
        // The listener replaces the view's own inset handling. Returning the insets unchanged
        // means this view applies no padding for them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLinkTree) { _, insets ->
            insets
        }

        this.facebook.setOnClickListener {
            // getPackageInfo throws NameNotFoundException for a missing package, so reaching the
            // next line means the app is present.
            var isFbAppInstalled = false
            try {
                this.context?.packageManager?.getPackageInfo("com.facebook.katana", 0)
                isFbAppInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isFbAppInstalled = false
            }
            // Parsing or navigation failures are logged and sent as a technical hit instead of
            // crashing the click handler.
            try {
                // The app link still goes to the browser destination, not straight to the
                // installed app.
                val openUrl = if (isFbAppInstalled) Uri.parse(getString(R.string.linktree_facebook_app))
                else Uri.parse(getString(R.string.linktree_facebook_url))
                view.findNavController().navigate(
                    ViewIds.browserChrome, bundleOf(
                        ViewIds.dataUrl to openUrl
                    )
                )
            } catch (e: Exception) {
                Timber.tag("LinkTreeFragment").e(e, "Can't open facebook")
                ATIManager.RC.sendTechnicalHit(requireContext(), e.localizedMessage)
            }
        }

        this.instagram.setOnClickListener {
            var isInstaInstalled = false
            try {
                this.context?.packageManager?.getPackageInfo("com.instagram.android", 0)
                isInstaInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isInstaInstalled = false
            }
            try {
                val openUrl = if (isInstaInstalled) Uri.parse(getString(R.string.linktree_instagram_app))
                else Uri.parse(getString(R.string.linktree_instagram_url))
                view.findNavController().navigate(
                    ViewIds.browserChrome, bundleOf(
                        ViewIds.dataUrl to openUrl
                    )
                )
            } catch (e: Exception) {
                Timber.tag("LinkTreeFragment").e(e, "Can't open instagram")
                ATIManager.RC.sendTechnicalHit(requireContext(), e.localizedMessage)
            }
        }
        this.whatsapp.setOnClickListener {
            var isWAppInstalled = false
            try {
                this.context?.packageManager?.getPackageInfo("com.whatsapp", 0)
                isWAppInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isWAppInstalled = false
            }
            try {
                val openUrl = if (isWAppInstalled) Uri.parse(getString(R.string.linktree_whatsapp_app))
                else Uri.parse(getString(R.string.linktree_whatsapp_url))
                view.findNavController().navigate(
                    ViewIds.browserChrome, bundleOf(
                        ViewIds.dataUrl to openUrl
                    )
                )
            } catch (e: Exception) {
                Timber.tag("LinkTreeFragment").e(e, "Can't open Whatsapp")
                ATIManager.RC.sendTechnicalHit(requireContext(), e.localizedMessage)
            }
        }
        this.mentions.setOnClickListener {
            // Legal notices use their own destination with a fixed help key, not the browser.
            view.findNavController()
                .navigate(ViewIds.mentionLegales, bundleOf(
                    ViewIds.dataHelp to "mentions_legales"
                )
            )
        }
        this.dailymotionPlaceholder.setOnClickListener {
            var isDMAppInstalled = false
            try {
                this.context?.packageManager?.getPackageInfo("com.dailymotion.dailymotion", 0)
                isDMAppInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isDMAppInstalled = false
            }
            try {
                val openUrl =
                    if (isDMAppInstalled) Uri.parse(getString(R.string.linktree_dailymotion_app))
                    else Uri.parse(getString(R.string.linktree_dailymotion_url))
                view.findNavController().navigate(
                    ViewIds.browserChrome, bundleOf(
                        ViewIds.dataUrl to openUrl
                    )
                )
            } catch (e: Exception) {
                Timber.tag("LinkTreeFragment").e(e, "Can't open Dailymotion")
                ATIManager.RC.sendTechnicalHit(requireContext(), e.localizedMessage)
            }
        }
        this.backButton.setOnClickListener {
            // Back returns to whatever screen opened this one.
            view.findNavController().popBackStack()
        }
    }
}
