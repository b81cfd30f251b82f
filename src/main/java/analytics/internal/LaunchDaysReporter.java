/*
 * Turns one stored launch date into a whole-day count and hands it to a storage strategy through
 * the caller's editor, as a key/value pair under the LIFECYCLE privacy feature. The kind chosen at
 * construction fixes which SharedPreferences date is read and which key is written. The helper's a
 * field parses the date string, and a ParseException from that parse propagates to the caller.
 */
package analytics.internal;

import android.content.SharedPreferences;
import android.util.Pair;

import io.piano.analytics.PianoAnalytics;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Reporter for application launch days.
 */
public final class LaunchDaysReporter implements LifecycleMetric {
    /**
     * 0 selects the first-launch date, 1 the first launch after an update, and any other value the
     * last launch date.
     */
    public final int kind;
    public final io.piano.analytics.g_2 helper;

    public LaunchDaysReporter(io.piano.analytics.g_2 helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    public final void storeLaunchDays(SharedPreferences prefs, SharedPreferences.Editor editor, io.piano.analytics.l_2 storageStrategy) throws ParseException {
        switch (kind) {
            case 0: {
                String firstLaunch = prefs.getString("PAFirstLaunchDate", "");
                // An absent preference yields the empty default; nothing is stored unless j_2.f
                // returns false for the string, and a null parse result also stores nothing.
                if (!io.piano.analytics.j_2.f(firstLaunch)) {
                    Date date = helper.a.parse(firstLaunch);
                    if (date != null) {
                        long time = date.getTime();
                        // Math.abs makes the order of the two times irrelevant, and the DAYS
                        // conversion truncates: a gap of 90,000,000 ms is 1.04 days and stores 1.
                        storageStrategy.y(editor, PianoAnalytics.PrivacyStorageFeature.LIFECYCLE,
                                new Pair<>("PADaysSinceFirstLaunch",
                                (int) TimeUnit.DAYS.convert(Math.abs(io.piano.analytics.j_2.a() - time),
                                TimeUnit.MILLISECONDS)));
                    }
                }
                break;
            }
            case 1: {
                String firstLaunchAfterUpdate = prefs.getString("PAFirstLaunchDateAfterUpdate", "");
                if (!io.piano.analytics.j_2.f(firstLaunchAfterUpdate)) {
                    Date date = helper.a.parse(firstLaunchAfterUpdate);
                    if (date != null) {
                        long time = date.getTime();
                        storageStrategy.y(editor, PianoAnalytics.PrivacyStorageFeature.LIFECYCLE,
                                new Pair<>("PADaysSinceFirstLaunchAfterUpdate",
                                (int) TimeUnit.DAYS.convert(Math.abs(io.piano.analytics.j_2.a() - time),
                                TimeUnit.MILLISECONDS)));
                    }
                }
                break;
            }
            default: {
                String lastLaunch = prefs.getString("PALastLaunchDate", "");
                if (!io.piano.analytics.j_2.f(lastLaunch)) {
                    Date date = helper.a.parse(lastLaunch);
                    if (date != null) {
                        long time = date.getTime();
                        storageStrategy.y(editor, PianoAnalytics.PrivacyStorageFeature.LIFECYCLE,
                                new Pair<>("PADaysSinceLastUse",
                                (int) TimeUnit.DAYS.convert(Math.abs(io.piano.analytics.j_2.a() - time),
                                TimeUnit.MILLISECONDS)));
                    }
                }
                break;
            }
        }

    }
}
