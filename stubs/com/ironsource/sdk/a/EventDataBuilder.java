// Stand-in for the ironSource SDK's event data builder (com.ironsource.sdk.a.a, renamed EventDataBuilder in the tree), which no registry serves.
package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

public class EventDataBuilder {
    public final Map<String, Object> a = new HashMap<>();

    public EventDataBuilder a(String key, Object value) {
        a.put(key, value);
        return this;
    }
}
