/*
 * Consumer bound to one VastElementPresenterImpl; an integer type fixed at construction picks the
 * presenter call made for each accepted value.
 */
package app.vast.consumer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class VastElementConsumer implements Consumer {
    public final int type;
    public final VastElementPresenterImpl presenter;

    public VastElementConsumer(VastElementPresenterImpl vastElementPresenterImpl, int n) {
        this.type = n;
        this.presenter = vastElementPresenterImpl;
    }

    @Override
    public final void accept(Object object) {
        int n = this.type;
        VastElementPresenterImpl vastElementPresenterImpl = this.presenter;
        // The type chosen at construction selects the presenter action; any other type reports an error.
        switch(n) {
            case 1: {
                VastElementPresenterImpl.c(vastElementPresenterImpl, (VastElementView)object);
                return;
            }
            case 0: {
                VastElementPresenterImpl.a(vastElementPresenterImpl, (VastElementView)object);
                return;
            }
        }
        vastElementPresenterImpl.onError((VastElementException)object);
    }
}
