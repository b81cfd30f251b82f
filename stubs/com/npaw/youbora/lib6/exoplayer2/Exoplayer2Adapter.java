// Stand-in for Youbora's (NPAW) Exoplayer2Adapter (not served): the content adapter of an
// ExoPlayer. It listens to the player (the tree's PlayerAnalyticsListener and the play state) and
// moves the view through start, join, pause and stop.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Exoplayer2Adapter extends PlayerAdapter<ExoPlayer> implements Player.Listener {

    private final PlayerAnalyticsListener analyticsListener = new PlayerAnalyticsListener(this);
    private MappingTrackSelector customEventLogger;

    public Exoplayer2Adapter(ExoPlayer player) {
        super(player);
        registerListeners();
    }

    /** The track selector whose choices the adapter reads. */
    public void setCustomEventLogger(MappingTrackSelector trackSelector) {
        customEventLogger = trackSelector;
    }

    public boolean isExoPlayerPlayingAd() {
        return getPlayer() != null && getPlayer().isPlayingAd();
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        if (getPlayer() == null) return;
        getPlayer().addListener(this);
        getPlayer().addAnalyticsListener(analyticsListener);
    }

    @Override
    public void unregisterListeners() {
        if (getPlayer() != null) {
            getPlayer().removeListener(this);
            getPlayer().removeAnalyticsListener(analyticsListener);
        }
        super.unregisterListeners();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (isExoPlayerPlayingAd()) return;
        if (state == Player.STATE_READY) {
            fireStart();
            fireJoin();
        } else if (state == Player.STATE_ENDED) {
            fireStop();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) fireResume(); else firePause();
    }

    @Override
    public Double getPlayhead() {
        return getPlayer() == null ? null : getPlayer().getCurrentPosition() / 1000.0;
    }

    @Override
    public Double getDuration() {
        return getPlayer() == null ? null : getPlayer().getDuration() / 1000.0;
    }

    @Override
    public String getPlayerName() {
        return "ExoPlayer2";
    }

    @Override
    public void fireStop() {
        super.fireStop();
        analyticsListener.reset();
    }
}
