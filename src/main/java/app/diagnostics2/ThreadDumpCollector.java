/*
 * collect builds a text dump of each thread's stack and stores it in a static field of the crash
 * reporter, replacing the previous dump. clear does nothing.
 */
package app.diagnostics2;

import com.ironsource.environment.CrashReporter;

import java.util.Map;

public final class ThreadDumpCollector implements ReturnListenerAdapter {

    @Override
    public void collect() {
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();

        StringBuilder sb = new StringBuilder(128);

        for (Thread thread : allStackTraces.keySet()) {
            // Stacks are read again here rather than taken from the map. A thread that has ended
            // returns an empty array and is skipped.
            StackTraceElement[] stack = thread.getStackTrace();
            if (stack != null && stack.length > 0) {
                // Header example: "*** Thread Name main Thread ID 1 (RUNNABLE) ***", followed by
                // one frame per line with the state appended.
                sb.append("*** Thread Name ");
                sb.append(thread.getName());
                sb.append(" Thread ID ");
                sb.append(thread.getId());
                sb.append(" (");
                sb.append(thread.getState().toString());
                sb.append(") ***\n");

                for (StackTraceElement element : stack) {
                    sb.append(element.toString());
                    sb.append(" ");
                    sb.append(thread.getState().toString());
                    sb.append("\n");
                }
            }
        }

        CrashReporter.threadDump = sb.toString();
    }

    @Override
    public void clear() {
    }
}
