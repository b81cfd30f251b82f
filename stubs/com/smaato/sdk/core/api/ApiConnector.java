// Stand-in for com.smaato.sdk.core.api.ApiConnector of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.api;

public class ApiConnector {
    public enum Error { NO_AD, BAD_REQUEST, RESPONSE_MAPPING, TRANSPORT_TIMEOUT, TRANSPORT_GENERIC, TRANSPORT_IO_ERROR, BAD_RESPONSE }
}
