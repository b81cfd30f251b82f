/*
 * A dependency-injection factory that passes a stored name, a stored argument and the container to
 * DiImageAdLayer, DiRichMediaAdLayer or DiPlayerLayer, chosen by kind. Kinds 0 and 1 cast the
 * argument to AdPresenterNameShaper, and any other kind casts it to String. Each target method
 * takes the container last.
 */
package app.imagead;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.image.ad.DiImageAdLayer;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.video.vast.player.DiPlayerLayer;

public final class NamedModuleFactory implements ClassFactory {
    public final int kind;
    public final Object argument;
    public final String name;

    /**
     * The constructor takes the name first, then the argument, then the kind.
     */
    public NamedModuleFactory(String str, Object obj, int i) {
        this.kind = i;
        this.name = str;
        this.argument = obj;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        int i = this.kind;
        String str = this.name;
        Object obj = this.argument;
        switch (i) {
            case 0:
                return DiImageAdLayer.a(str, (AdPresenterNameShaper) obj, diConstructor);
            case 1:
                return DiRichMediaAdLayer.e(str, (AdPresenterNameShaper) obj, diConstructor);
            // The argument must be a String here, or the call throws ClassCastException.
            default:
                return DiPlayerLayer.d(str, (String) obj, diConstructor);
        }
    }
}
