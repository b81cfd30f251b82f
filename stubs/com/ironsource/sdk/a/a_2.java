// Stand-in for the ironSource SDK's event data builder (com.ironsource.sdk.a.a, renamed a_2 in the tree), which no registry serves.
package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public final Map<String, Object> a = new HashMap<>();

    public a_2 a(String key, Object value) {
        a.put(key, value);
        return this;
    }
}
