/*
 * Shows the notification screen with the SM theme, applied before super.onCreate, and fills its
 * options menu from menu_notification.
 */
package com.melvarel.sdk;

import android.os.Bundle;
import android.view.Menu;

public class SMNotificationActivity extends SMBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_SMTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }
}
