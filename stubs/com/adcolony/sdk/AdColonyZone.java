// Stand-in for com.adcolony.sdk.AdColonyZone of the AdColony SDK, which no registry serves.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    public AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
