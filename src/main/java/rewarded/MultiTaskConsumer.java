/*
 * Stores a kind code and up to four values, then in accept casts them back to the types that kind
 * expects and makes one call with the accepted object added. For kind 0 that object is the
 * EventListener handed with the others to LoadErrorNotifier through Threads.runOnUi; for the other
 * kinds it is a String passed last to a static parser method. Each kind reads the four values in
 * its own order, so constructor arguments must follow the kind.
 */
package rewarded;

import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.io.Serializable;
import java.util.List;

import loaderror.LoadErrorNotifier;

/** Consumer whose action is chosen by kind: a load error notification or one of the VAST parser callbacks. */
public final class MultiTaskConsumer implements Consumer {
    /**
     * Selects the branch in accept; any value other than 0 to 3, negative included, reaches the
     * VerificationParser branch.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * For kind 0 the arguments are a RewardedLoadListener, an AdLoaderException and two Strings.
     */
    public MultiTaskConsumer(int kind, Object first, Object second, Serializable third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * A value of the wrong type for its kind fails with ClassCastException at the cast.
     */
    public final void accept(Object object) {
        EventListener listener;
        switch (this.kind) {
            case 0:
                final RewardedLoadListener loadListener = (RewardedLoadListener) this.first;
                final AdLoaderException e = (AdLoaderException)this.second;
                final String adSpaceId = (String)this.third;
                final String creative = (String)this.fourth;
                listener = (EventListener) object;
                // RewardedLoadListener.onAdLoadError builds this kind with itself, the exception,
                // the ad space id and the creative id.
                Threads.runOnUi(new LoadErrorNotifier(e, listener, loadListener, adSpaceId, creative));
                break;

            case 1:
                ArrayXmlClassParser.c((ArrayXmlClassParser) this.first, (RegistryXmlParser) this.second, (List) this.third,
                        (List) this.fourth, (String) object);
                break;

            case 2:
                IconClicksParser.a((RegistryXmlParser) this.first, (IconClicks.Builder) this.second,
                        (List) this.third, (List) this.fourth, (String) object);
                break;

            case 3:
                VastTreeParser.a((RegistryXmlParser) this.first, (List) this.second, (List) this.third,
                        (List) this.fourth, (String) object);
                break;

            default:
                VerificationParser.e((RegistryXmlParser) this.first, (List) this.second, (List) this.third,
                        (Verification.Builder) this.fourth, (String) object);
        }
    }
}
