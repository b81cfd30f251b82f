// Stand-in for org.prebid.mobile.ResultCode of the Prebid Mobile SDK, which no registry serves.
package org.prebid.mobile;

public enum ResultCode { SUCCESS, INVALID_ACCOUNT_ID, INVALID_CONFIG_ID, INVALID_SIZE, NETWORK_ERROR, TIMEOUT, NO_BIDS, PREBID_SERVER_ERROR }
