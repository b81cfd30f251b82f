/*
 * Adapts a two-argument callback to one of two targets, picked by the action number given at
 * construction. Action 0 passes the target and both values, cast to String, to the static
 * MraidPresenterImpl.f. Any other action reports the two strings as an ad violation to a
 * RichMediaAdContentView.Callback.
 */
package richmedia.callbacks;

import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class MraidBiConsumer implements com.smaato.sdk.core.util.fi.BiConsumer {

    public final Object target;

    public final int action;

    public MraidBiConsumer(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.BiConsumer
    public final void accept(Object first, Object second) {
        // The target's runtime type must fit the chosen case, or the cast throws
        // ClassCastException. Both arguments must be Strings or null.
        switch (this.action) {
            case 0:
                MraidPresenterImpl.f((MraidPresenterImpl) this.target, (String) first, (String) second);
                return;
            default:
                ((RichMediaAdContentView.Callback) this.target).onAdViolation((String) first, (String) second);
                return;
        }
    }
}
