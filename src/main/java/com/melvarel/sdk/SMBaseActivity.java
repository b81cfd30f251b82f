package com.melvarel.sdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens. Opened from a tapped notification, it hands the intent to the SDK,
 * which shows the carried message or runs the tapped action; when nothing is left to show, the
 * app's main screen opens in its place.
 */
public class SMBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean showsMessage = intent != null && intent.getBooleanExtra("DisplayMessage", false);
        if (intent != null) {
            SMManager.getInstance().checkAndDisplayMessage(intent, this);
        }
        if (!showsMessage && SMManager.MAIN_ACTIVITY != null && !getClass().equals(SMManager.MAIN_ACTIVITY)) {
            startActivity(new Intent(this, SMManager.MAIN_ACTIVITY));
            finish();
        }
    }
}
