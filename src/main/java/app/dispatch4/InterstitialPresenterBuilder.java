/*
 * Sets up the shared CSM presenter builder for interstitials by handing it a kind-0
 * PresenterFactory, which builds InterstitialCsmAdPresenterImpl instances using the network events
 * that the given ServiceLoader yields.
 */
package app.dispatch4;

import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;

import java.util.ServiceLoader;

public final class InterstitialPresenterBuilder extends CsmAdPresenterBuilderImpl {
    public InterstitialPresenterBuilder(Function function, ServiceLoader serviceLoader, CsmAdResponseParser csmAdResponseParser, Logger logger) {
        super(logger, csmAdResponseParser, function, new PresenterFactory(serviceLoader, logger, 0));
    }
}
