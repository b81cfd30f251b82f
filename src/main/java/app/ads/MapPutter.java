package app.ads;

import com.zalnenor.android.min.b6_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback that copies every entry of the received map into the target map.
 */
public final class MapPutter implements b6_2 {
    public final int kind;
    public final Map target;

    public MapPutter(int kind, HashMap target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object o) {
        // Kind is never checked. Entries in the received map replace any existing values for the
        // same keys.
        switch (kind) {
            default: {
                target.putAll((Map) o);
                break;
            }
        }
    }
}
