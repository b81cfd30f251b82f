package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A simple type implementing a linked list which can depict a cancellation relation.
 *
 * Instances can be spawned through the {@link #child} function, which return instances which can be handed around
 * to check {@link #isActive} if they have been deemed inactive. Creating a child never cancels the parent, but
 * cancelling any parent will cancel the whole hierarchy up to the top when a function checks for activeness.
 */
public class LinkedCancellationToken {
    /**
     * Holds true while this token is active; cancel() sets it to false.
     */
    public final AtomicBoolean cancelled;
    @Nullable
    public LinkedCancellationToken parent;

    public LinkedCancellationToken child() {
        return new LinkedCancellationToken(this);
    }

    public void runIfActive(Runnable runnable) {
        if(isActive()) {
            runnable.run();
        }
    }

    /**
     * An implementation which is linked to its parent.
     */
    public LinkedCancellationToken(@Nullable LinkedCancellationToken parent) {
        this.parent = parent;
        // New tokens start active.
        this.cancelled = new AtomicBoolean(true);
    }

    /**
     * Mark this token as cancelled. Does not cancel its parent, but will cancel all of its children.
     */
    public void cancel() {
        cancelled.set(false);
    }

    /**
     * Check whether this token or any of its parents have been cancelled.
     * @return true, if this token has not been cancelled
     */
    public boolean isActive() {
        final LinkedCancellationToken parent = this.parent;
        // Walks up the parent chain, so one cancelled ancestor makes every descendant inactive.
        // For example, cancelling the root deactivates a grandchild.
        return (parent == null || parent.isActive()) && cancelled.get();
    }
}
