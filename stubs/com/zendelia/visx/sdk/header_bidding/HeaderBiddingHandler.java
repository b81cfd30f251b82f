// Stand-in for com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.header_bidding;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * Holds the price and currency of the last header-bidding answer.
 */
public class HeaderBiddingHandler {
    public final VisxAdSDKManager manager;
    public double price;
    public String currency;

    public HeaderBiddingHandler(VisxAdSDKManager manager) {
        this.manager = manager;
    }
}
