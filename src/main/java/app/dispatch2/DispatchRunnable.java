/*
 * Runs one of two jobs picked by its constructor, reusing the same six object fields with
 * different types. Kind 0 runs a Callable, stores its result in an AtomicReference, then, while
 * holding a ReentrantLock, clears an AtomicBoolean and signals a Condition, so a thread waiting on
 * that condition can read the result. Kind 1 handles an AdColony ad view request. Depending on
 * controller state and AdColony checks, it either hands the request to b3_2.g or builds a JSON
 * parameter object. In that case it registers the listener and a g0_2 task under a fresh id, sends
 * an "AdSession.on_request" message and passes the task with a delay to b3_2.f.
 */
package app.dispatch2;

import androidx.core.provider.SelfDestructiveThread;
import androidx.emoji2.text.t_2;

import app.ads.AdColonyState;
import app.json.JsonHelper;
import app.util.StringConcat;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.a3;
import com.adcolony.sdk.b3_2;
import com.adcolony.sdk.e1_2;
import com.adcolony.sdk.g0_2;
import com.adcolony.sdk.g2_2;
import com.adcolony.sdk.n0_2;
import com.adcolony.sdk.s0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object context;
    public final Object payload;
    public final Object payload2;
    public final Object payload3;
    public final Object clock;

    public DispatchRunnable(SelfDestructiveThread thread, AtomicReference result, Callable callable, ReentrantLock lock, AtomicBoolean waiting, Condition cond) {
        this.kind = 0;
        this.clock = thread;
        this.target = result;
        this.context = callable;
        this.payload = lock;
        this.payload2 = waiting;
        this.payload3 = cond;
    }

    public DispatchRunnable(com.adcolony.sdk.c_2 adRequest, String zoneId, AdColonyAdViewListener listener, AdColonyAdSize sizeMaybe, AdColonyAdOptions optionsMaybe, t_2 clock) {
        this.kind = 1;
        this.target = adRequest;
        this.context = zoneId;
        this.payload = listener;
        this.payload2 = sizeMaybe;
        this.payload3 = optionsMaybe;
        this.clock = clock;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // If call() throws, the exception is dropped and the reference keeps whatever it
                // held before; the signalling below still runs, so the waiter is released either
                // way.
                try {
                    ((AtomicReference) target).set(((Callable) context).call());
                } catch (Exception ignored) {
                }
                // signal
                ReentrantLock lock = ((ReentrantLock) payload);
                // Condition.signal must be called while holding the lock the condition belongs to;
                // the flag is cleared before signalling, so a waiter that wakes, or checks before
                // sleeping, sees false and finds the result already set.
                lock.lock();
                try {
                    ((AtomicBoolean) payload2).set(false);
                    ((Condition) payload3).signal();
                } finally {
                    lock.unlock();
                }
                break;
            }
            default: {
                e1_2 controller = AdColonyState.controller();
                // When either controller flag B or C is true, control goes to the outer else
                // branch, which logs the disabled message and passes the request to b3_2.g.
                if (!controller.B && !controller.C) {
                    if (!AdColony.i() && AdColonyState.shouldAbortRequest()) {
                        b3_2.g((a3) target);
                    } else {
                        a3 request = (a3) target;
                        b3_2.r(request);
                        // The parameters are built and sent only when request.a() returns false;
                        // otherwise nothing more happens after b3_2.r.
                        if (!request.a()) {
                            com.criteo.publisher.f0.f_2 adViewManager = controller.k();
                            String zoneId = (String) context;
                            AdColonyAdViewListener listener = (AdColonyAdViewListener) payload;
                            AdColonyAdSize adSize = (AdColonyAdSize) payload2;
                            AdColonyAdOptions adOptions = (AdColonyAdOptions) payload3;
                            // This value is used twice: it goes into the g0_2 task, and it is the
                            // delay argument given to b3_2.f at the end.
                            long delay = ((t_2) clock).a();
                            String adId = b3_2.d();
                            AdColonyState.controller().l();
                            float density = g2_2.g();
                            n0_2 params = new n0_2();
                            JsonHelper.putString(params, "zone_id", zoneId);
                            JsonHelper.putInt(1, params, "type");
                            // Pixel sizes are the size scaled by density and truncated by the int
                            // cast: width 320 at density 1.5 gives 480, and height 50 at density
                            // 1.75 gives 87.5, stored as 87. adSize must be non-null here.
                            JsonHelper.putInt((int) (adSize.getWidth() * density), params, "width_pixels");
                            JsonHelper.putInt((int) (adSize.getHeight() * density), params, "height_pixels");
                            JsonHelper.putInt(adSize.getWidth(), params, "width");
                            JsonHelper.putInt(adSize.getHeight(), params, "height");
                            JsonHelper.putString(params, "id", adId);
                            // The options entry is added only when both the options object and its
                            // d field are non-null.
                            if (adOptions != null) {
                                n0_2 options = adOptions.d;
                                if (options != null) {
                                    JsonHelper.putObject(params, "options", options);
                                }
                            }
                            // The listener is given the zone and size. Then it and a new g0_2 task
                            // are stored in the manager's maps e and b under the same adId that
                            // went into params. The task must be in map b before the scheduling
                            // call, which reads it back from there.
                            listener.a(zoneId);
                            listener.a(adSize);
                            ((ConcurrentHashMap) adViewManager.e).put(adId, listener);
                            ((ConcurrentHashMap) adViewManager.b).put(adId, new g0_2(adViewManager, adId, zoneId, delay, 0));
                            // The request message is sent before the task is scheduled.
                            new s0_2(1, params, "AdSession.on_request").b();
                            b3_2.f(delay, (Runnable) ((ConcurrentHashMap) adViewManager.b).get(adId));
                        }
                    }
                } else {
                    ExecutorService executor = AdColony.a;
                    StringConcat.log(((StringBuilder) StringConcat.newBuilder(27,
                            "The AdColony API is not available while AdColony is disabled.").builder).toString(), 0, 0,
                            false);
                    b3_2.g((a3) target);
                }
            }
        }

    }
}
