package com.npaw.youbora.lib6.dailymotion

import android.app.Application
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdEndEvent
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.dailymotion.android.player.sdk.events.PlayingEvent
import com.dailymotion.android.player.sdk.events.StartEvent
import com.dailymotion.android.player.sdk.events.VideoStartEvent
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The video screen hears the player through DailymotionAdapter: its events must reach the
 * screen's listener also while an ad break hands the player to DailymotionAdAdapter, and the ad
 * break must pause the content view until the video starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailymotionAdapterTest {

    @Test
    fun eventsReachTheScreenThroughTheAdBreak() {
        val context = RuntimeEnvironment.getApplication()
        val player = PlayerWebView(context)
        val plugin = Plugin(Options(), context)
        val adapter = DailymotionAdapter(player)
        val heard = ArrayList<String>()
        adapter.listener = PlayerWebView.EventListener { heard.add(it.name) }
        plugin.setAdapter(adapter)

        player.dispatch(StartEvent())
        val adsAdapter = plugin.adsAdapter as DailymotionAdAdapter
        player.dispatch(AdStartEvent())
        assertTrue(adsAdapter.isStarted)
        player.dispatch(AdEndEvent())
        player.dispatch(VideoStartEvent())
        player.dispatch(PlayingEvent())

        assertEquals(listOf("start", "ad_start", "ad_end", "video_start", "playing"), heard)
        assertFalse(adsAdapter.isStarted)
        assertTrue(adapter.isStarted)
    }
}
