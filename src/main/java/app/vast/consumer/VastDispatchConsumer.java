/*
 * Consumer that stores a type code and two arguments at construction and, when accept receives a
 * third value, passes all three to one of two static methods.
 */
package app.vast.consumer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.List;

public final class VastDispatchConsumer
implements Consumer {
    public final int type;
    public final Object first;
    public final Object second;

    public VastDispatchConsumer(int n, Object object, Object object2) {
        this.type = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void accept(Object object) {
        // The casts follow the type: with 0, first is the presenter, second the exception and the
        // accepted value the listener; otherwise first is the tracker, second the player state and
        // the accepted value a List. An argument of the wrong kind throws ClassCastException.
        int n = this.type;
        Object object2 = this.second;
        Object object3 = this.first;
        // Type 0 forwards an error to the presenter listener; any other type tracks player events.
        switch (n) {
            default: {
                VastEventTracker.a((VastEventTracker)object3, (PlayerState)object2, (List)object);
                return;
            }
            case 0: 
        }
        VastElementPresenterImpl.b((VastElementPresenterImpl)object3, (VastElementException)object2, (VastElementPresenter.Listener)object);
    }
}
