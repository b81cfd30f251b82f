package com.jaltevo.app.linktree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.main.DeepFragment

import kotlinx.android.synthetic.main.fragment_link_tree.*

import linktree.LinkTreeClickListener


/**
 * Social link screen. Each network opens its app when that app is installed, otherwise its web
 * page (see LinkTreeClickListener).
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

        // Each button goes through LinkTreeClickListener, which opens the network's page with an
        // ACTION_VIEW intent, the legal page in MainActivity's web view, the video in
        // DailyMotionActivity, and goes back through MainActivity.
        this.facebook.setOnClickListener(LinkTreeClickListener(this, 0))
        this.instagram.setOnClickListener(LinkTreeClickListener(this, 1))
        this.whatsapp.setOnClickListener(LinkTreeClickListener(this, 2))
        this.mentions.setOnClickListener(LinkTreeClickListener(this, 3))
        this.dailymotionPlaceholder.setOnClickListener(LinkTreeClickListener(this, 4))
        this.backButton.setOnClickListener(LinkTreeClickListener(this, 5))
    }
}
