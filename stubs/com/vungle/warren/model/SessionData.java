// Stand-in for com.vungle.warren.model.SessionData of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.model;

import com.vungle.warren.session.SessionAttribute;
import com.vungle.warren.session.SessionEvent;

import java.util.EnumMap;
import java.util.Map;

public class SessionData {
    public final SessionEvent event;
    public final Map<SessionAttribute, String> data;

    private SessionData(SessionEvent event, Map<SessionAttribute, String> data) {
        this.event = event;
        this.data = data;
    }

    public static class Builder {
        private SessionEvent event;
        private final Map<SessionAttribute, String> data = new EnumMap<>(SessionAttribute.class);

        public Builder setEvent(SessionEvent event) {
            this.event = event;
            return this;
        }

        public Builder addData(SessionAttribute attribute, String value) {
            data.put(attribute, value);
            return this;
        }

        public SessionData build() {
            return new SessionData(event, data);
        }
    }
}
