/*
 * Provides two separate services for message buttons. getButtonMaxWidths measures each link's
 * label as it will be styled on a card. onButtonClick sends the click event, posts the button to
 * the observer if one is set, and then builds and starts the intent for the button's action. The
 * event and the observer always go first, even when nothing on the device can open the action.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Carries out a button or link of a message: reports the click, tells observers, then opens what
 * the button's action names (a page, a dialer, a mail, an app, the store, a broadcast).
 */
class ButtonFactory {
    public ButtonFactory() {}

    /**
     * How wide each link wants to be: its label laid out in the link layout and style, at most
     * the card's width. An in-app content card uses this to stack its links when they don't fit
     * side by side.
     */
    public float[] getButtonMaxWidths(Activity activity, int linkLayoutId, LayoutInflater inflater, int cardWidth, SMLink[] links, int containerStyle, int linkStyle) {
        // The link style wraps the container style, so the label is measured with the same
        // attributes it has on the card.
        LayoutInflater styled = inflater.cloneInContext(new ContextThemeWrapper(new ContextThemeWrapper(activity, containerStyle), linkStyle));
        float[] widths = new float[links.length];
        for (int i = 0; i < links.length; i++) {
            // Inflated without a parent, so no layout params come from a container.
            View view = styled.inflate(linkLayoutId, null, false);
            // Only a layout whose root is a TextView gets the label; any other root is measured as
            // it was inflated.
            TextView label = view instanceof TextView ? (TextView) view : null;
            if (label != null) {
                label.setText(links[i].label);
            }
            // UNSPECIFIED in both directions gives the label's natural width, with no limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // For example, a measured width of 420 on a card of 360 gives 360; with a card width
            // of 0 or less, 420 is kept as it is.
            widths[i] = cardWidth > 0 ? Math.min(view.getMeasuredWidth(), cardWidth) : view.getMeasuredWidth();
        }
        return widths;
    }

    public void onButtonClick(Context context, SMNotificationButton button, BaseMessage message) {
        SMManager sm = SMManager.getInstance();
        sm.getWebServiceManager().sendEvent(context, new SMEventButtonClick(button.id, button.label,
                message.messageId, message.logicalType, message.eventData, button.data));
        SMObserverManager observers = sm.getObserverManager();
        if (observers.clickedButtonEvent != null) {
            // postValue delivers the button to observers on the main thread later, not during this
            // call.
            observers.clickedButtonEvent.postValue(button);
        }
        Intent intent = null;
        // A button with no action is treated as simple, which reaches the default case: only the
        // event and the observer happen.
        SMLinkAction action = button.action == null ? SMLinkAction.simple : button.action;
        switch (action) {
            case url:
            case deeplink:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.value));
                break;
            case phone:
                // The value is appended to the scheme, for example "0123" gives "tel:0123"; this
                // opens the dialer and does not place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + button.value));
                break;
            case sms:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + button.value));
                break;
            case mail:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + button.value));
                break;
            case externalApp:
                // This is null when the package has no launch intent, and then nothing opens.
                intent = context.getPackageManager().getLaunchIntentForPackage(button.value);
                break;
            case rateApp:
                // Opens this app's own store page; the button's value is not used.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                break;
            case broadcastEvent:
                Intent broadcast = new Intent(SMManager.BROADCAST_EVENT_BUTTON_CLICKED);
                broadcast.putExtra(SMManager.BROADCAST_DATA_BUTTON, button);
                // A broadcast sets no intent, so no activity is started afterwards.
                SMLocalBroadcastManager.sendLocalBroadcast(context, broadcast);
                break;
            default:
                break;
        }
        if (intent != null) {
            // Needed because the context may not be an activity, for example the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only ActivityNotFoundException is caught; it is logged and the click ends there.
                SMLog.e("SM_SDK", "Nothing can open the action of the button", e);
            }
        }
    }
}
