// Stand-in for Youbora's (NPAW) BaseAdapter (not served): the state of one view (started, joined,
// paused, seeking) that the fire* calls move through, logged; nothing is sent, there is no
// Youbora back-end here.
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.plugin.Plugin;
import java.util.Map;

public abstract class BaseAdapter<PlayerT> {

    private PlayerT player;
    private Plugin plugin;
    private PlayheadMonitor monitor;
    protected boolean started, joined, paused, seeking;

    public BaseAdapter(PlayerT player) {
        this.player = player;
    }

    public PlayerT getPlayer() { return player; }
    public Plugin getPlugin() { return plugin; }
    public void setPlugin(Plugin plugin) { this.plugin = plugin; }
    public PlayheadMonitor getMonitor() { return monitor; }

    public void registerListeners() {}

    public void unregisterListeners() {
        monitor = null;
    }

    /**
     * Here the monitor only records which checks were asked for and the interval; nothing ever
     * polls, so unlike Youbora's playhead monitor, which compares the playhead every interval to
     * detect buffering and seeks, no buffer or seek is ever fired from it.
     */
    public void monitorPlayhead(boolean monitorBuffers, boolean monitorSeeks, int interval) {
        monitor = new PlayheadMonitor(monitorBuffers, monitorSeeks, interval);
    }

    public Double getPlayhead() { return null; }
    public Double getDuration() { return null; }
    public String getRendition() { return null; }
    public String getTitle() { return null; }
    public String getResource() { return null; }
    public String getPlayerName() { return null; }
    public String getVersion() { return "6.7.7"; }

    public boolean isStarted() { return started; }
    public boolean isPaused() { return paused; }

    public void fireStart() {
        if (started) return;
        started = true;
        YouboraLog.debug("start " + getPlayerName());
    }

    public void fireJoin() {
        if (!started || joined) return;
        joined = true;
    }

    public void firePause() {
        if (joined) paused = true;
    }

    public void fireResume() {
        paused = false;
    }

    public void fireSeekBegin() {
        if (joined) seeking = true;
    }

    public void fireSeekEnd() {
        seeking = false;
    }

    public void fireStop() {
        if (!started) return;
        started = joined = paused = seeking = false;
        YouboraLog.debug("stop " + getPlayerName());
    }

    public void fireError(String code, String message) {
        YouboraLog.error("error " + code + ": " + message);
    }

    public void fireFatalError() {
        fireError(null, null);
        fireStop();
    }

    public void fireEvent() {
        fireEvent(null, null, null);
    }

    public void fireEvent(String name, Map<String, String> dimensions, Map<String, Double> values) {
        YouboraLog.debug("event " + name + " " + dimensions + " " + values);
    }
}
