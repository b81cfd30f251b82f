/*
 * Sends queued user events to the web service one at a time on its own handler thread. Each start
 * moves one event from the cache manager's eventQueue into pendingEvents, and the handler sends
 * the head of that queue. Each result posts a ServiceOperation back to the handler. Success or a
 * 4xx error removes the head and sends the next, a 5xx error retries after two seconds, and any
 * other code saves the cache and stops. The sending flag makes later starts only enqueue while a
 * send is in progress.
 */
package com.melvarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SMUserEventService extends Service {
    public ServiceHandler serviceHandler;
    private WebServiceManager webServiceManager;
    /**
     * Reset to 1 before each new event; 5xx retries go on only while it is below 3.
     */
    public int retryCount;
    public ConcurrentLinkedQueue pendingEvents;
    /**
     * True from the first send until the queue empties or the service stops itself.
     */
    public boolean sending = false;

    public SMUserEventService() {
    }

    public enum ServiceOperation {
        sendNext,
        retryAfter2Seconds
    }

    public final void sendEvent(final SMEvent event) {
        if (this.webServiceManager == null) {
            this.webServiceManager = new WebServiceManager();
        }

        this.webServiceManager.dispatchEvent(this, event, true, new SMCallback() {
            public void onError(int code, Exception error) {
                SMUserEventService smEventService = SMUserEventService.this;
                // Trace for 5xx: retryCount 1 fails and becomes 2 with a retry, that fails and
                // becomes 3 with a retry, and the next failure gives up. An event thus gets three
                // attempts per run, and its tryCount rises by three.
                if (code >= 500) {
                    if (smEventService.retryCount < 3) {
                        smEventService.retryCount += 1;
                        ++event.tryCount;
                        SMUserEventService.postOperation(smEventService, ServiceOperation.retryAfter2Seconds);
                    } else {
                        ++event.tryCount;
                        SMManager sm = SMManager.getInstance();
                        CacheManager cm = sm.getCacheManager();
                        cm.save(smEventService.getApplicationContext());
                        // The flag makes the next onCreate reload cached user events, and the
                        // timestamp starts the two-minute wait checked in handleMessage.
                        SMManager.debugFlagUnused = true;
                        SMManager.lastRemoteMessageTime = System.currentTimeMillis();
                        smEventService.stopSelf();
                    }
                } else if (code >= 400) {
                    SMUserEventService.postOperation(smEventService, ServiceOperation.sendNext);
                } else {
                    SMManager sm = SMManager.getInstance();
                    CacheManager cm = sm.getCacheManager();
                    cm.save(smEventService.getApplicationContext());
                    smEventService.stopSelf();
                }

            }

            public void onSuccess(String response) {
                SMUserEventService.postOperation(SMUserEventService.this, ServiceOperation.sendNext);
            }
        });
    }

    public void onCreate() {
        SMLog.i("SM_SDK", "SMUserEventService is starting");
        this.pendingEvents = new ConcurrentLinkedQueue();
        SMManager sm;
        CacheManager cm;
        // pendingEvents is rebuilt from cached events only after an earlier run gave up on 5xx
        // errors, and then only from events whose action name begins with "User". The flag is
        // cleared first, so the reload happens once.
        if (SMManager.debugFlagUnused) {
            SMManager.debugFlagUnused = false;
            sm = SMManager.getInstance();
            cm = sm.getCacheManager();
            Iterator iterator = cm.events.iterator();

            // Reload the cached user events that still have to be sent
            while(iterator.hasNext()) {
                SMEvent event = (SMEvent)iterator.next();
                if (event.action.toString().startsWith("User")) {
                    this.pendingEvents.add(event);
                }
            }
        }

        HandlerThread thread = new HandlerThread("SMUserEventService-thread", 5);
        thread.start();
        Looper serviceLooper = thread.getLooper();
        this.serviceHandler = new ServiceHandler(serviceLooper);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null operation tells the handler to take one event from the cache manager's
        // eventQueue.
        this.sendMessage(null);
        // The system does not restart the service after killing it; queued events wait for the
        // next start.
        return START_NOT_STICKY;
    }


    public void onDestroy() {
        this.pendingEvents = null;
        // Quitting the looper discards any retry still waiting out its two seconds.
        this.serviceHandler.getLooper().quit();
        SMLog.i("SM_SDK", "SMUserEventService is being destroyed");
    }

    private void sendMessage(ServiceOperation operation) {
        Message msg = this.serviceHandler.obtainMessage();
        msg.obj = operation;
        this.serviceHandler.sendMessage(msg);
    }


    public static void postOperation(SMUserEventService service, ServiceOperation operation) {
        service.sendMessage(operation);
    }

    public class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            SMEvent event;
            Handler handler;
            if (msg.obj == null) {
                if (!SMManager.getInstance().getCacheManager().eventQueue.isEmpty()) {
                    event = SMManager.getInstance().getCacheManager().eventQueue.remove();
                    // An event already in pendingEvents is not added a second time.
                    if (!SMUserEventService.this.pendingEvents.contains(event)) {
                        SMUserEventService.this.pendingEvents.add(event);
                    }

                    if (!SMUserEventService.this.sending) {
                        SMUserEventService.this.sending = true;
                        event = (SMEvent)SMUserEventService.this.pendingEvents.peek();
                        if (event != null) {
                            // Events that failed too often wait two minutes after the last failure
                            if (event.tryCount <= 3 || System.currentTimeMillis() - SMManager.lastRemoteMessageTime > 120000L) {
                                // With tryCount 4, an event whose last failure was 90 s ago stops
                                // the service, while one that failed 130 s ago is sent again.
                                SMUserEventService.this.retryCount = 1;
                                SMUserEventService.this.sendEvent(event);
                            } else {
                                SMUserEventService.this.sending = false;
                                SMUserEventService.this.stopSelf();
                            }
                        }
                    }
                } else {
                    SMUserEventService.this.sending = false;
                    SMUserEventService.this.stopSelf();
                }
            } else if (msg.obj == ServiceOperation.retryAfter2Seconds) {
                // handleMessage runs on the service's thread, so this Handler binds to that
                // looper; the head is resent, not removed.
                handler = new Handler();
                handler.postDelayed(() -> {
                    SMUserEventService.this.sendEvent((SMEvent)SMUserEventService.this.pendingEvents.peek());
                },2000);
            } else if (msg.obj == ServiceOperation.sendNext) {
                if (!SMUserEventService.this.pendingEvents.isEmpty()) {
                    // The head is the event just accepted or rejected with a 4xx.
                    SMUserEventService.this.pendingEvents.remove();
                    SMUserEventService.this.retryCount = 1;
                    if (!SMUserEventService.this.pendingEvents.isEmpty()) {
                        event = (SMEvent)SMUserEventService.this.pendingEvents.peek();
                        SMUserEventService.this.sendEvent(event);
                    } else {
                        SMUserEventService.this.sending = false;
                        SMUserEventService.this.stopSelf();
                    }
                } else {
                    SMUserEventService.this.sending = false;
                    SMUserEventService.this.stopSelf();
                }
            }

        }
    }
}
