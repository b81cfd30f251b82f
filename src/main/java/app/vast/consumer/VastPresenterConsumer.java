/*
 * Consumer that holds no presenter itself: each accepted value is cast to VastElementPresenter and
 * receives one callback chosen by the type code.
 */
package app.vast.consumer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class VastPresenterConsumer
implements Consumer {
    public final int type;

    public VastPresenterConsumer(int n) {
        this.type = n;
    }

    @Override
    public final void accept(Object object) {
        // The type chosen at construction selects which presenter callback is invoked.
        switch (this.type) {
            default: {
                ((VastElementPresenter)object).onRenderProcessGone();
                return;
            }
            case 1: {
                ((VastElementPresenter)object).onContentStartedToLoad();
                return;
            }
            case 0: 
        }
        ((VastElementPresenter)object).detachView();
    }
}
