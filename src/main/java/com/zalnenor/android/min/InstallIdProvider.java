/*
 * Supplies a random UUID that is created once, saved to private shared preferences and reused on
 * later launches.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstallIdProvider implements ValueSource<String> {

    /**
     * Static, so once any instance sets it, later constructors skip reading preferences.
     */
    public static String installId = null;

    public InstallIdProvider(Context context) {
        if (installId==null) {
            SharedPreferences p = context.getSharedPreferences("FEEDCLIP_INSTALL_ID", Context.MODE_PRIVATE);
            String s = p.getString("install_id", null);
            if (s == null) {
                s = UUID.randomUUID().toString();
                p.edit().putString("install_id", s).apply();
            }
            installId = s;
        }
    }

    @Override
    public String fetch() {
        return installId;
    }
}
