/*
 * Maps an ImageAdObject by passing it to DiImageAdLayer with the stored container and name. Kind 0
 * calls the static e method, and every other kind calls h. It implements ImageAdObjectMapper,
 * which adds nothing to Function.
 */
package app.imagead;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.image.ad.DiImageAdLayer;
import com.smaato.sdk.image.ad.ImageAdObject;

public final class DiImageAdMapper implements ImageAdObjectMapper {
    public final int kind;
    public final DiConstructor constructor;
    public final String name;

    public DiImageAdMapper(DiConstructor diConstructor, String str, int i) {
        this.kind = i;
        this.constructor = diConstructor;
        this.name = str;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        DiConstructor diConstructor = this.constructor;
        String str = this.name;
        switch (i) {
            case 0:
                return DiImageAdLayer.e(diConstructor, str, (ImageAdObject) obj);
            // Every kind other than 0 goes to h.
            default:
                return DiImageAdLayer.h(diConstructor, str, (ImageAdObject) obj);
        }
    }
}
