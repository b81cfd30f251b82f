/*
 * Expects the config as exactly two strings, an id and an enabled flag. Any other shape leaves the
 * reporter and preferences untouched, and exceptions are printed and swallowed.
 */
package app.diagnostics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ironsource.environment.CrashReporter;
import com.ironsource.environment.EnvironmentInfo;

/**
 * Fetches the report settings, stores them in the crash reporter and saves them
 * together with the session id to shared preferences.
 */
public final class ReportPrefsLoader implements Runnable {

    public final CrashReporter info;
    public final Context context;
    public final String sessionId;

    public ReportPrefsLoader(CrashReporter info, Context context, String sessionId) {
        this.info = info;
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        final Context c = this.context;
        try {
            String[] result = EnvironmentInfo.getReportConfig(c);
            if (result != null && result.length == 2) {
                // An empty id keeps the reporter's previous one, which is still what gets saved
                // below.
                if (!TextUtils.isEmpty(result[0])) {
                    info.reportId = result[0];
                }
                // parseBoolean gives true only for "true" in any letter case; e.g. {"", "TRUE"}
                // keeps the id and sets enabled to true.
                info.enabled = Boolean.parseBoolean(result[1]);
                SharedPreferences.Editor editor = c.getSharedPreferences("CRep", Context.MODE_PRIVATE).edit();
                editor.putString("String1", info.reportId);
                editor.putString("sId", sessionId);
                // apply writes the preferences asynchronously, so run may return before they reach
                // disk.
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
