/*
 * A Consumer that registers bindings into the DiRegistry it receives. It passes the stored
 * AdPresenterNameShaper and name to a static method on DiImageAdLayer (kind 0), DiRichMediaAdLayer
 * (kind 1) or DiVideoAdLayer (any other kind). The object passed in must be a DiRegistry.
 */
package app.imagead;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.DiImageAdLayer;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.video.ad.DiVideoAdLayer;

public final class RegistryInstaller implements Consumer {
    public final int kind;
    public final String name;
    public final AdPresenterNameShaper shaper;

    /**
     * The constructor takes the shaper first, then the name, then the kind.
     */
    public RegistryInstaller(AdPresenterNameShaper adPresenterNameShaper, String str, int i) {
        this.kind = i;
        this.shaper = adPresenterNameShaper;
        this.name = str;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        AdPresenterNameShaper adPresenterNameShaper = this.shaper;
        String str = this.name;
        switch (i) {
            case 0:
                DiImageAdLayer.b(adPresenterNameShaper, str, (DiRegistry) obj);
                return;
            case 1:
                DiRichMediaAdLayer.d(adPresenterNameShaper, str, (DiRegistry) obj);
                return;
            // Kind 2, and any value outside 0 and 1, registers through DiVideoAdLayer.
            default:
                DiVideoAdLayer.h(adPresenterNameShaper, str, (DiRegistry) obj);
                return;
        }
    }
}
