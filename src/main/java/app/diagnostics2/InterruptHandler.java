package app.diagnostics2;

/**
 * Handles InterruptedException
 */
public interface InterruptHandler {

    /**
     * Called with an InterruptedException to be handled.
     *
     * @param e The thrown interruption to be handled.
     */
    void onInterrupted(InterruptedException e);
}
