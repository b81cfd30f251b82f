/*
 * Two static filter hooks for work listeners, one for plain models and one for built models with
 * buffered enrichments; both always return true.
 */
package analytics.internal;

import io.piano.analytics.BuiltModel;
import io.piano.analytics.Model;
import io.piano.analytics.PianoAnalytics;

import java.util.Map;

public abstract class WorkFilters {
    public static boolean acceptWork(PianoAnalytics.OnWorkListener listener, Model model) {
        return true;
    }

    public static boolean acceptBuiltWork(PianoAnalytics.OnWorkListener listener, BuiltModel builtModel, Map bufferedEnrichments) {
        return true;
    }
}
