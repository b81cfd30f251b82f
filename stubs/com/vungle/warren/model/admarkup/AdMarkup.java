// Stand-in for com.vungle.warren.model.admarkup.AdMarkup of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.model.admarkup;

public class AdMarkup {
    private final String eventId;

    public AdMarkup(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
