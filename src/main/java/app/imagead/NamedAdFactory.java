/*
 * A dependency-injection factory that holds one name and, on each get call, passes the container
 * and that name to one of ten static builders chosen by kind. Kinds 0 to 2 go to DiImageAdLayer, 3
 * and 4 to DiInterstitial, and 5 to 8 to DiRichMediaAdLayer. Kind 9, and any value outside 0 to 8,
 * goes to DiVideoAdLayer. No branch casts anything, so a wrong kind returns another builder's
 * result rather than throwing.
 */
package app.imagead;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.image.ad.DiImageAdLayer;
import com.smaato.sdk.interstitial.DiInterstitial;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.video.ad.DiVideoAdLayer;

public final class NamedAdFactory implements ClassFactory {
    public final int kind;
    public final String name;

    public NamedAdFactory(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        int i = this.kind;
        String str = this.name;
        switch (i) {
            case 0:
                return DiImageAdLayer.c(diConstructor, str);
            case 1:
                return DiImageAdLayer.i(diConstructor, str);
            case 2:
                return DiImageAdLayer.j(diConstructor, str);
            case 3:
                return DiInterstitial.c(diConstructor, str);
            case 4:
                return DiInterstitial.e(diConstructor, str);
            case 5:
                return DiRichMediaAdLayer.m(diConstructor, str);
            case 6:
                return DiRichMediaAdLayer.f(diConstructor, str);
            case 7:
                return DiRichMediaAdLayer.a(diConstructor, str);
            case 8:
                return DiRichMediaAdLayer.k(diConstructor, str);
            // Negative kinds also land here.
            default:
                return DiVideoAdLayer.g(diConstructor, str);
        }
    }
}
