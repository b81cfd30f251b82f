package com.melvarel.sdk;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's full-screen in-app message screens (web content, map). The message comes in
 * the intent under "inAppMessage"; its buttons become menu items whose ids are their positions, so
 * a screen can find the tapped button by the item id. The back and forward items are tinted with
 * enabledColor or disabledColor by the screens that use them.
 */
public class MainActivity extends AppCompatActivity {
    public InternalInAppMessage inAppMessage;
    public Menu menu;
    public int enabledColor = Color.BLACK;
    public int disabledColor = Color.LTGRAY;

    /**
     * Sets the SDK theme and the layout, reads the message and lets the screen set up its content.
     */
    public void initLayout(int layoutId, Bundle savedInstanceState) {
        setTheme(R.style.Theme_SMTheme);
        super.onCreate(savedInstanceState);
        inAppMessage = (InternalInAppMessage) getIntent().getSerializableExtra("inAppMessage");
        if (inAppMessage != null) {
            setTitle(inAppMessage.title);
            InAppMessageManager.markAsRead(this, inAppMessage instanceof SMInAppMessage
                    ? (SMInAppMessage) inAppMessage : new SMInAppMessage(inAppMessage));
        }
        setContentView(layoutId);
        setupWebView();
    }

    /**
     * Screens that show web content build it here; called after each setContentView.
     */
    public void setupWebView() {}

    /**
     * Lets the platform apply the new configuration before the screen lays itself out again.
     */
    public void applyConfiguration(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inflates the screen's menu and adds one item per message button.
     */
    public boolean onCreateOptionsMenu(Menu menu, int menuId) {
        this.menu = menu;
        getMenuInflater().inflate(menuId, menu);
        if (inAppMessage != null && inAppMessage.buttons != null) {
            for (int i = 0; i < inAppMessage.buttons.length; i++) {
                menu.add(Menu.NONE, i, i, inAppMessage.buttons[i].label);
            }
        }
        return true;
    }

    public boolean handleOptionsItem(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Observers hear that the message was dismissed when its screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMObserverManager observers = SMManager.getInstance().getObserverManager();
        if (isFinishing() && observers.dismissedMessageEvent != null) {
            observers.dismissedMessageEvent.postValue(null);
        }
    }
}
