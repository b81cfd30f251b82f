// Stand-in for a Batch in-app message (see Batch.java).
package com.batch.android;

public class BatchMessage {
    public final String body;

    public BatchMessage(String body) {
        this.body = body;
    }
}
