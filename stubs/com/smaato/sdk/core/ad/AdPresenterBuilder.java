// Stand-in for com.smaato.sdk.core.ad.AdPresenterBuilder of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.ad;

public interface AdPresenterBuilder {
    enum Error {
        CANCELLED, INVALID_RESPONSE, RESOURCE_EXPIRED, TRANSPORT_NO_NETWORK_CONNECTION, TRANSPORT_TIMEOUT, TRANSPORT_IO_ERROR,
        TRANSPORT_IO_TOO_MANY_REDIRECTS, TRANSPORT_GENERIC, GENERIC
    }
}
