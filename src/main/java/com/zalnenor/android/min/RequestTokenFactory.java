/*
 * Issues numbered cancellation tokens; creating a token deactivates all earlier ones, since each
 * compares its number with the shared counter.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestTokenFactory {

    public final AtomicInteger sequence = new AtomicInteger(0);

    public synchronized LinkedCancellationToken newToken() {
        return new RequestToken(this.sequence.incrementAndGet());
    }

    // a token is only active while no newer token has been created
    public class RequestToken extends LinkedCancellationToken {

        public int sequence;

        public RequestToken(int sequence) {
            super(null);
            this.sequence = sequence;
        }

        @Override
        public boolean isActive() {
            // Token 2 stays active until newToken raises the counter to 3, and it also needs the
            // base token to be active.
            return this.sequence == RequestTokenFactory.this.sequence.get() && super.isActive();
        }
    }
}
