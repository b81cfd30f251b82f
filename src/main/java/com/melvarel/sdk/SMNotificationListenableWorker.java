/*
 * Runs as a WorkManager job that turns its input data into a notification. startWork returns a
 * future that is finished through the completer. Messages without an id finish with success at
 * once, and the others go to SMNotificationManager.createNotification, which also receives the
 * completer. When the input is flagged as needing decryption, the same steps run only after the
 * security key has been fetched, and a failed fetch fails the future.
 */
package com.melvarel.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * This worker generates a notification and displays it.
 */
public class SMNotificationListenableWorker extends ListenableWorker {
    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        SMLog.d("SM_SDK", "Worker starting...");
        return CallbackToFutureAdapter.getFuture(completer -> {
            SMLog.d("SM_SDK", "The worker scheduled to display the notification started");
            final Data inputData = getInputData();

            // The flag defaults to false, so input without it takes the direct path.
            final boolean needsDecryption = inputData.getBoolean("NeedsDecryption", false);
            if(needsDecryption) {
                SMCallback callback = new SMCallback() {
                    @Override
                    public void onSuccess(String value) {
                        // The message is built only after the key fetch succeeds; the fetched
                        // value itself is not used here.
                        NotificationMessage m = new NotificationMessage(inputData);

                        // Only this path passes the message to PushManager.handleMessage before
                        // the notification is built.
                        PushManager.handleMessage(getApplicationContext(), m);

                        String pc = m.messageId;
                        CallbackToFutureAdapter.Completer<Result> returnResult = completer;
                        // A null or empty id skips the notification and reports success.
                        if(pc == null || pc.isEmpty()) {
                            completer.set(Result.success());
                        } else {
                            boolean alteredMessage = NotificationMessage.isAlteredMessage(inputData);
                            SMNotificationManager notificationManager = new SMNotificationManager();
                            AfterDownload result = notificationManager.createNotification(
                                    getApplicationContext(), m, alteredMessage, returnResult);

                            // When createNotification returns null, the work finishes with success
                            // here; otherwise this code leaves the future to the completer it
                            // passed in.
                            if(result == null) {
                                completer.set(Result.success());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        SMLog.e("SM_SDK", "An error occured while fetching the encryption key", e);
                        // A failed key fetch fails the future with the fetch exception instead of
                        // reporting a result.
                        completer.setException(e);
                    }
                };
                SMManager.getInstance().fetchSecurityKey(callback);
                // CallbackToFutureAdapter uses the returned object only as a debug tag for the
                // future.
                return callback;
            } else {
                NotificationMessage m = new NotificationMessage(inputData);

                String pc = m.messageId;
                if(pc == null || pc.isEmpty()) {
                    completer.set(Result.success());
                    return "";
                } else {
                    boolean alteredMessage = NotificationMessage.isAlteredMessage(inputData);
                    SMNotificationManager notificationManager = new SMNotificationManager();
                    AfterDownload result = notificationManager.createNotification(
                            getApplicationContext(), m, alteredMessage, completer);

                    if(result == null) {
                        completer.set(Result.success());
                    }

                    // The result object also serves as the future's debug tag.
                    return result;
                }
            }
        });
    }

    public SMNotificationListenableWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
