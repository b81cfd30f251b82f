// Stand-in for Youbora's (NPAW) offline Event (not served): one stored event, its JSON and the id of
// the offline view it belongs to.
package com.npaw.youbora.lib6.persistence.entity;

public class Event {

    private final String jsonEvents;
    private final int offlineId;

    public Event(String jsonEvents, int offlineId) {
        this.jsonEvents = jsonEvents;
        this.offlineId = offlineId;
    }

    public String getJsonEvents() {
        return jsonEvents;
    }

    public int getOfflineId() {
        return offlineId;
    }
}
