package app.diagnostics2;

/**
 * A part of the crash report that is gathered when a report is made ([collect]) and dropped after
 * it is sent ([clear]).
 */
public interface ReturnListenerAdapter {
    void collect();

    void clear();
}
