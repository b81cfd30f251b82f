/*
 * Single-argument callback that forwards its value, together with a fixed MraidPresenterImpl, to
 * one of five static presenter methods. The method is picked by the action number given at
 * construction. Actions 0 and 4 or above expect a RichMediaAdContentView, and actions 1 to 3
 * expect a Whatever.
 */
package richmedia.callbacks;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class MraidConsumer implements com.smaato.sdk.core.util.fi.Consumer {

    public final MraidPresenterImpl presenter;

    public final int action;

    public MraidConsumer(MraidPresenterImpl mraidPresenterImpl, int action) {
        this.action = action;
        this.presenter = mraidPresenterImpl;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object value) {
        // The value's runtime type must match the case, or the cast throws ClassCastException
        // before any presenter method runs. Any action outside 0 to 3, including a negative one,
        // falls to the default branch.
        switch (this.action) {
            case 0:
                MraidPresenterImpl.e(this.presenter, (RichMediaAdContentView) value);
                break;
            case 1:
                MraidPresenterImpl.b(this.presenter, (Whatever) value);
                break;
            case 2:
                MraidPresenterImpl.i(this.presenter, (Whatever) value);
                break;
            case 3:
                MraidPresenterImpl.h(this.presenter, (Whatever) value);
                break;
            default:
                MraidPresenterImpl.g(this.presenter, (RichMediaAdContentView) value);
                break;
        }
    }
}
