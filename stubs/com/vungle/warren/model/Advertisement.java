// Stand-in for com.vungle.warren.model.Advertisement of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.model;

import com.vungle.warren.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class Advertisement {
    private final String id;
    private AdConfig adConfig = new AdConfig();
    private long expireTime;
    private int state;
    private String adToken;
    public boolean assetsFullyDownloaded;
    public final Map<String, String[]> tpatUrls = new HashMap<>();

    public Advertisement(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public AdConfig getAdConfig() { return adConfig; }

    public void configure(AdConfig config) { adConfig = config; }

    /**
     * No code here sets expireTime, so this stays 0; the SDK reads it from the ad's payload.
     */
    public long getExpireTime() { return expireTime; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public String getAdToken() { return adToken; }

    public String[] getTpatUrls(String event) {
        String[] urls = tpatUrls.get(event);
        return urls != null ? urls : new String[0];
    }
}
