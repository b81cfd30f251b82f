package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.zalnenor.android.min.a2_2;
import com.zalnenor.android.min.c6_2;

/**
 * Passes the bound view and motion event, together with the received value, to a2_2.j.
 */
public final class TouchEventHandler implements c6_2 {
    public final Object adSession;
    public final Object view;
    public final Object event;

    public TouchEventHandler(Object adSession, Object view, Object event) {
        this.adSession = adSession;
        this.view = view;
        this.event = event;
    }

    @Override
    public final Object a(Object o) {
        // The fields are typed Object, so a wrong type fails here with ClassCastException, not at
        // construction.
        return a2_2.j((a2_2) adSession, (View) view, (MotionEvent) event, (a2_2.b_2) o);
    }
}
