package com.melvarel.sdk;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * Holds one LiveEvent per kind of SDK data. Each field stays null until the first observe call for
 * that kind, so there is nothing to post to before then.
 */
public class SMObserverManager {
    /**
     * These fields are public and can be reassigned. Observers already registered stay on the old
     * LiveEvent and get nothing posted to a new one.
     */
    public LiveEvent<String> tokenEvent = null;
    public LiveEvent<SMInAppMessage[]> inAppMessagesEvent = null;
    public LiveEvent<HashMap<String, Integer>> inAppContentsEvent = null;
    public LiveEvent<SMNotificationButton> clickedButtonEvent = null;

    public LiveEvent<String> deviceIdEvent = null;

    /**
     * These carry no value. Observers only learn that the event happened.
     */
    public LiveEvent<Void> displayedMessageEvent = null;
    public LiveEvent<Void> dismissedMessageEvent = null;

    public LiveEvent<String> customEvent = null;


    /**
     *
     * Observes notification's clicked button data
     * <ul style="border: 0">
     *   <li><b>data</b> notification's clicked button</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeClickedButton(@NonNull LifecycleOwner owner, @NonNull Observer<SMNotificationButton> observer, boolean replay) {
        // Created on first use. Every later observer of this kind shares the same event. Creation
        // is not synchronized, so calls must stay on the main thread.
        if (clickedButtonEvent == null)
            clickedButtonEvent = new LiveEvent<>();
        clickedButtonEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes notification's clicked button data
     * <ul style="border: 0">
     *   <li><b>data</b> notification's clicked button</li>
     * </ul>
     * @param observer instance of Observable
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     */
    @MainThread
    public void observeClickedButton(@NonNull LifecycleOwner owner, @NonNull Observer<SMNotificationButton> observer) {
        // Never replays: the observer only gets data posted after it registers.
        observeClickedButton(owner, observer, false);
    }

    /**
     *
     * Observes deviceId data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the deviceId string</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeDeviceId(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer, boolean replay) {
        // Created on first use and shared by all device id observers afterwards.
        if (deviceIdEvent == null)
            deviceIdEvent = new LiveEvent<>();
        deviceIdEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes deviceId data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the deviceId string</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeDeviceId(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        // Never replays, so a device id posted before this call is not delivered.
        observeDeviceId(owner, observer, false);
    }

    /**
     *
     * Observes user dismissed in-app message data<br>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeDismissedMessage(@NonNull LifecycleOwner owner, @NonNull Observer<Void> observer, boolean replay) {
        // Created on first use and shared by all dismissal observers afterwards.
        if (dismissedMessageEvent == null)
            dismissedMessageEvent = new LiveEvent<>();
        dismissedMessageEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes user dismissed in-app message data<br>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeDismissedMessage(@NonNull LifecycleOwner owner, @NonNull Observer<Void> observer) {
        // Never replays, so only dismissals after registration reach the observer.
        observeDismissedMessage(owner, observer, false);
    }

    /**
     *
     * Observes display in-app message data<br>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeDisplayedMessage(@NonNull LifecycleOwner owner, @NonNull Observer<Void> observer, boolean replay) {
        // Created on first use and shared by all display observers afterwards.
        if (displayedMessageEvent == null)
            displayedMessageEvent = new LiveEvent<>();
        displayedMessageEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes display in-app message data<br>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeDisplayedMessage(@NonNull LifecycleOwner owner, @NonNull Observer<Void> observer) {
        // Never replays, so only displays after registration reach the observer.
        observeDisplayedMessage(owner, observer, false);
    }

    /**
     *
     * Observes eventName data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the value of the custom event</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer, boolean replay) {
        // One event serves every custom event name. Observers get each value and have to tell them
        // apart themselves.
        if (customEvent == null)
            customEvent = new LiveEvent<>();
        customEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes eventName data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the value of the custom event</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        // Never replays, so only custom events after registration reach the observer.
        observeEvent(owner, observer, false);
    }

    /**
     *
     * Observes InAppContents data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the hashmap <String,Integer> that uses the type as the key to return the number of contents.</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeInAppContents(@NonNull LifecycleOwner owner, @NonNull Observer<HashMap<String, Integer>> observer, boolean replay) {
        // Created on first use and shared by all in-app content observers afterwards.
        if (inAppContentsEvent == null)
            inAppContentsEvent = new LiveEvent<>();
        inAppContentsEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes InAppContents data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the hashmap <String,Integer> that uses the type as the key to return the number of contents.</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeInAppContents(@NonNull LifecycleOwner owner, @NonNull Observer<HashMap<String, Integer>> observer) {
        // Never replays, so counts posted earlier are not delivered.
        observeInAppContents(owner, observer, false);
    }

    /**
     *
     * Observes InAppMessages data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the SMInAppMessage array</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeInAppMessages(@NonNull LifecycleOwner owner, @NonNull Observer<SMInAppMessage[]> observer, boolean replay) {
        // Created on first use and shared by all in-app message observers afterwards.
        if (inAppMessagesEvent == null)
            inAppMessagesEvent = new LiveEvent<>();
        inAppMessagesEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes InAppMessages data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the SMInAppMessage array</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeInAppMessages(@NonNull LifecycleOwner owner, @NonNull Observer<SMInAppMessage[]> observer) {
        // Never replays, so messages posted earlier are not delivered.
        observeInAppMessages(owner, observer, false);
    }

    /**
     *
     * Observes token data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the token string</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     * @param replay True if the sdk needs to send the last data, false otherwise
     */
    @MainThread
    public void observeToken(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer, boolean replay) {
        // Created on first use and shared by all token observers afterwards.
        if (tokenEvent == null)
            tokenEvent = new LiveEvent<>();
        tokenEvent.observe(owner, observer, replay);
    }

    /**
     *
     * Observes token data<br>
     * <ul style="border: 0">
     *   <li><b>data</b> the token string</li>
     * </ul>
     * @param owner The owner of the event (see LifeCycleOwner Android object)
     * @param observer The observer which will be triggered when the data is available
     */
    @MainThread
    public void observeToken(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        // Never replays, so a token posted before this call is not delivered.
        observeToken(owner, observer, false);
    }
}
