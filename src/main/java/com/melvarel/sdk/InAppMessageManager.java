/*
 * Fetches in-app messages from the server and serves them from the cache. refreshMessages loads
 * the cached messages and then runs fetchNewMessages. That method checks whether a refresh is due,
 * parses the response, reports a receipt event per message, updates the cache and announces the
 * new messages by local broadcast and by the observer event. getUsableMessages, reached through
 * startGetUsableMessages, hands a callback the cached messages that are neither dismissed nor
 * expired, oldest first. showMessage and markAsRead work on a single cached message by id.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

class InAppMessageManager extends InAppManager {

    public InAppMessageManager() {
        super("SMInAppMessage");
    }

    /**
     * Orders by creationTime ascending; used as the sort comparator so older messages come first.
     */
    static int compareByCreation(SMInAppMessage lhs, SMInAppMessage rhs) {
        if (lhs.creationTime < rhs.creationTime) {
            return -1;
        } else if (lhs.creationTime == rhs.creationTime) {
            return 0;
        }

        return 1;
    }

    public static void showMessage(Activity activity, String messageId) {
        // Null or empty ids are logged and ignored.
        if (messageId == null || messageId.equals("")) {
            SMLog.i("SM_SDK", "Message id is null, nothing will be done");
            return;
        }

        CacheManager cacheManager = SMManager.getInstance().getCacheManager();

        SMInAppMessage message = (SMInAppMessage) cacheManager.inAppMessages.get(messageId);

        if (message != null) {
            NotificationMessageDisplayer.displayMessage(activity, message);
        } else {
            SMLog.i("SM_SDK", "The InApp Message '" + messageId + "' was not found in the SDK cache");
        }
    }

    /**
     * Flags the cached copy and saves the cache only when its flag changes, so repeated calls do
     * not write again. The passed instance is flagged too, since it may be a different object from
     * the cached one.
     */
    public static void markAsRead(Context context, SMInAppMessage message) {
        CacheManager cacheManager = SMManager.getInstance().getCacheManager();

        SMInAppMessage cachedMessage = (SMInAppMessage) cacheManager.inAppMessages.get(message.id);

        if (cachedMessage != null) {
            if (!cachedMessage.seen) {
                cachedMessage.seen = true;

                SMManager.getInstance().getCacheManager().saveInAppMessages(context);
            }
        }

        message.seen = true;
    }

    /**
     * Lets a cache-load continuation run the fetch, as the content manager does.
     */
    public static void startFetchNewMessages(InAppMessageManager manager, Context context, Object arg) {
        manager.fetchNewMessages(context, arg);
    }

    private void fetchNewMessages(final Context context, Object arg) {
        long requestDate = getFetchTimeIfDue(context, SMManager.inAppMessageRefreshType);
        final long requestTime = System.currentTimeMillis();

        if (requestDate != -1L) {
            SMCallback callback = new SMCallback() {
                @Override
                public void onSuccess(String response) {
                    SMLog.i("SM_SDK", "Messages retrieved from the server");

                    // Saved before parsing, so a response that fails to parse still resets the
                    // refresh timer.
                    saveLastFetch(context, requestTime);

                    if (response != null && !"".equals(response)) {
                        ArrayList messageList = new ArrayList();

                        try {
                            JSONArray array = new JSONArray(response);
                            // Kept in step with messageList by index; this array is what the
                            // broadcast and the observer receive.
                            SMInAppMessage[] messages = new SMInAppMessage[array.length()];
                            SMInAppMessage message;

                            for (int i = 0; i < array.length(); ++i) {
                                message = new SMInAppMessage(array.get(i).toString());

                                messageList.add(message);

                                messages[i] = message;

                                // Sent while parsing, so if a later element fails to parse, events
                                // for the earlier ones have already gone out while the cache is
                                // not updated.
                                getWebServiceManager().sendEvent(context, new SMEventPushReceived(message.id, BaseMessage.LogicalType.inAppMessage, message.data));
                            }

                            SMManager smManager = SMManager.getInstance();

                            smManager.getCacheManager().updateInAppMessages(context, messageList);

                            // Action SMReceivedInAppMessage carries the array under extra
                            // SMDataInAppMessages; the observer event is created on first use and
                            // then gets the same array.
                            broadcastData(context, messages, "SMReceivedInAppMessage", "SMDataInAppMessages");

                            SMObserverManager observerManager = smManager.getObserverManager();
                            if(observerManager.inAppMessagesEvent == null) {
                                observerManager.inAppMessagesEvent = new LiveEvent<>();
                            }

                            observerManager.inAppMessagesEvent.postValue(messages);
                        } catch (Exception e) {
                            SMLog.e("SM_SDK", "An error occurred while parsing the messages", e);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, Exception e) {
                    SMLog.d("SM_SDK", "Could not retrieve the messages from the server");
                }
            };

            WebServiceManager wsManager = getWebServiceManager();

            wsManager.sendRequest(context, "/IAM", "GET", "", "Get In-App messages", callback, "", false);
        } else {
            SMLog.d("SM_SDK", "In-App messages: no fetch needed");
        }
    }

    @Override
    public final Intent createIntent(String action) {
        return new Intent(action);
    }

    // Collects the usable messages on the given manager
    public static void startGetUsableMessages(InAppMessageManager manager, GlobalCallback cb, Object arg) {
        manager.getUsableMessages(cb, arg);
    }

    /**
     * Does nothing when cb is null. Keeps messages that are not dismissed and either have no
     * expiration (0) or expire at or after now; e.g. with now = 1000, an expirationTime of 1000 is
     * kept and 999 is dropped. The result is then sorted by creation time.
     */
    private void getUsableMessages(GlobalCallback cb, Object arg) {
        if (cb != null) {
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            // Copies the cache values into a new list, so filtering and sorting do not touch the
            // cache map.
            ArrayList cachedMessages = new ArrayList(cacheManager.inAppMessages.values());

            ArrayList<SMInAppMessage> filteredList = new ArrayList<>();

            final long currentTime = System.currentTimeMillis();

            for (Object sm : cachedMessages) {
                SMInAppMessage message = (SMInAppMessage)sm;

                if(!message.dismissed) {
                    if(message.expirationTime == 0 || message.expirationTime >= currentTime) {
                        filteredList.add(message);
                    }
                }
            }

            Collections.sort(filteredList, InAppMessageManager::compareByCreation);

            cb.onAfterProcess(filteredList);
        }
    }

    public final void refreshMessages(final Context context) {
        // The fetch runs only in the load continuation, so the cache is in memory before the
        // response updates it.
        SMManager.getInstance().getCacheManager().loadInAppMessages(context, arg -> fetchNewMessages(context, arg));
    }
}
