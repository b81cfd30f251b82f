/*
 * Reads and writes string settings in the private "MelvarelSDK" shared preferences file, and reads
 * one serialized Java object back from app-private storage. All methods are static; the public
 * constructor lets callers hold an instance and call them through it.
 */
package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

class StorageManager {

    public static String getPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null, so callers can compare the result with
        // equals directly.
        return prefs.getString(key, "");
    }

    /**
     * Returns null when the file does not exist; otherwise it returns the first object
     * deserialized from it, and both streams are closed even when reading throws.
     */
    public static Object readObjectFromFile(Application application, String fileName) throws IOException, ClassNotFoundException {
        Object result = null;
        File f = application.getFileStreamPath(fileName);
        if (f != null && f.exists()) {
            FileInputStream fis = application.openFileInput(fileName);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                try {
                    result = ois.readObject();
                } finally {
                    ois.close();
                }
            } finally {
                fis.close();
            }
        }
        return result;
    }

    public static void putPreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE);
        SMLog.d("SM_SDK", "Saving " + key + ": " + value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the new value is visible to getPreference
        // right away.
        editor.apply();
    }

    public StorageManager() {}
}
