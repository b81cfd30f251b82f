// Stand-in for Batch's configuration (see Batch.java): the API key.
package com.batch.android;

public final class Config {
    public final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
