package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks of the SDK.
 */
class PermissionManager {
    /**
     * True only when every permission given is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permissions are granted already. Otherwise they are asked for, after a short
     * explanation on the given view when the user refused them before; the answer comes to the
     * activity's onRequestPermissionsResult with the request code.
     */
    public boolean checkAndRequestPermissions(final Activity activity, View view, int explanation, final String[] permissions, final int requestCode) {
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain && view != null) {
            Toast.makeText(activity, explanation, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }
}
