/*
 * Groups an event's property map, opt-in flag and name array in final fields, kept as given.
 */
package analytics.internal;

import java.util.Map;

public final class EventPayload {
    public final Map properties;
    public final Boolean optIn;
    public final String[] names;

    public EventPayload(Map properties, Boolean optIn, String[] names) {
        this.properties = properties;
        this.optIn = optIn;
        this.names = names;
    }
}
