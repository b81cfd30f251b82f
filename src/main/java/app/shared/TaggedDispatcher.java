/*
 * Packs many unrelated roles into one class. Each instance carries an int tag and two untyped
 * slots, primary and secondary, whose contents are fixed by the constructor that built it, and
 * methods cast those slots to the types their role expects. The roles are a cross-process file
 * lock, polynomial arithmetic over a ModulusGF field, a lookup table over a GfParameters range,
 * Task continuations, reactive Subscriber wrappers that run side hooks or replay buffered items,
 * DRM provisioning coordination, offline event saving and finite-difference evaluation of vector
 * and matrix functions. Methods shared by several roles, such as then, onNext or toString, switch
 * on tag to pick a branch. Polynomial operations build each computed result through the trimming
 * constructor, which keeps the no-leading-zero form that the other polynomial methods rely on.
 */
package app.shared;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import androidx.loader.content.c_2;
import androidx.recyclerview.widget.f2_2;

import app.concurrent.futures.AppUtils;

import com.google.android.exoplayer2.drm.DefaultDrmSession$ProvisioningManager;
import com.google.android.exoplayer2.drm.a_2;
import com.google.android.exoplayer2.drm.b_2;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.zxing.pdf417.decoder.ec.ModulusGF;
import com.iab.omid.library.inmobi.adsession.AdEvents;
import com.iab.omid.library.inmobi.adsession.AdSession;
import com.iab.omid.library.inmobi.adsession.media.MediaEvents;
import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.YouboraUtil;
import com.npaw.youbora.lib6.comm.Request;
import com.npaw.youbora.lib6.comm.transform.OfflineTransform;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;
import com.smaato.sdk.core.flow.Predicate1;
import com.smaato.sdk.core.flow.Subscriber;
import com.smaato.sdk.core.flow.Subscription;
import com.smaato.sdk.core.flow.i_2;
import com.smaato.sdk.core.flow.v;
import com.vungle.warren.Vungle;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.Callback;
import com.vungle.warren.network.Response;
import com.vungle.warren.persistence.FilePreferences;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.apache.commons.math3.RealFieldElement;
import org.apache.commons.math3.analysis.RealFieldUnivariateFunction;
import org.apache.commons.math3.analysis.UnivariateMatrixFunction;
import org.apache.commons.math3.analysis.UnivariateVectorFunction;
import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;
import org.apache.commons.math3.analysis.differentiation.FiniteDifferencesDifferentiator;
import org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableMatrixFunction;
import org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableVectorFunction;
import org.apache.commons.math3.dfp.Dfp;
import org.apache.commons.math3.dfp.UnivariateDfpFunction;
import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.util.FastMath;

import util.CrashReporter;

import geometry.Bounds;

import barcode.GfParameters;

import crash.CrashCallback;
import crash.CrashReportStore;

import reactive.EmptySubscription;

import reports.ReportSender;

/**
 * Calling a method meant for another role casts the slots to the wrong types and throws
 * ClassCastException or NullPointerException. Each instance should therefore be used only through
 * the methods that match the constructor and tag it was created with.
 */
public class TaggedDispatcher implements DefaultDrmSession$ProvisioningManager, Continuation, SuccessContinuation,
        FidListenerHandle, ObjectConstructor, QuerySuccessListener, Subscriber, Callback, CrashCallback,
        UnivariateDifferentiableVectorFunction, UnivariateDifferentiableMatrixFunction, RealFieldUnivariateFunction {
    /**
     * Chooses the branch in methods shared by several roles, such as then, onSubscribe and
     * toString. A tag with no case of its own takes the default branch, so a new tag must be
     * checked against each switch.
     */
    public final int tag;
    /**
     * First untyped slot. Examples are the lock's FileChannel, the polynomial's ModulusGF, the
     * downstream Subscriber or the set of sessions waiting for provisioning.
     */
    public Object primary;
    /**
     * Second untyped slot. Examples are the FileLock, the coefficient array or the session
     * currently being provisioned.
     */
    public Object secondary;

    /**
     * Stores obj in secondary and obj2 in primary, the reverse of the (Object, Object, int)
     * constructor, so switching between the two constructors swaps the slots.
     */
    public TaggedDispatcher(int i, Object obj, Object obj2) {
        this.tag = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Sets up the provisioning role: primary becomes an empty HashSet of waiting sessions, and
     * secondary stays null until provisionRequired records a session.
     */
    public TaggedDispatcher() {
        this.tag = 0;
        primary = new HashSet<>();
    }

    /** Acquires the lock. */
    public static TaggedDispatcher acquireFileLock(Context context) {
        // Opens or creates generatefid.lock in the app's files directory and takes an exclusive
        // FileChannel lock, which blocks until any other holder releases it. On success the
        // channel goes to primary and the lock to secondary, matching what releaseLock casts. On
        // IOException, Error or OverlappingFileLockException it logs, releases and closes whatever
        // was obtained, and returns null. Callers must handle null and pair every non-null result
        // with releaseLock.
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            lock = channel.lock();

            // Returning here skips the cleanup below, which runs only after a caught failure.
            return new TaggedDispatcher(channel, lock, 8);

        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }

        // Cleanup runs in reverse order of acquisition, so the lock is released before its channel
        // closes.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** Releases the lock. */
    public final void releaseLock() {
        // Releases the lock before closing the channel. An IOException from either is logged and
        // swallowed, and if release throws, the close call is not reached.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Keeps obj in primary and records the constructing thread in secondary.
     */
    public TaggedDispatcher(Object obj) {
        this.tag = 25;
        this.primary = obj;
        this.secondary = Thread.currentThread();
    }

    /**
     * Writes a fixed log line only, because the callback carries no details about the failure.
     */
    @Override
    public final void onFailure() {
        int i = CrashReportStore.status;
        Log.e("i", "Failed to write crash log.");
    }

    /**
     * The argument is not stored, so both slots stay null.
     */
    public TaggedDispatcher(AppUtils appUtils) {
        this.tag = 1;
    }

    /**
     * Always creates AdEvents into primary. MediaEvents is created only for the native_video_ad
     * type; otherwise secondary stays null. A null s throws NullPointerException at the equals
     * call.
     */
    public TaggedDispatcher(AdSession session, String s) {
        this.tag = 15;
        if (s.equals("native_video_ad")) {
            this.secondary = MediaEvents.createMediaEvents(session);
        }
        this.primary = AdEvents.createAdEvents(session);
    }

    /**
     * Builds a polynomial whose coefficients are stored highest degree first in secondary, with
     * the field in primary. An empty coefficient array is rejected.
     */
    public TaggedDispatcher(ModulusGF modulusGF, int[] coefficients) {
        this.tag = 14;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = modulusGF;
        int length = coefficients.length;
        // Strip leading zero coefficients, keeping a single zero for the zero polynomial
        if (length > 1 && coefficients[0] == 0) {
            // Example: {0, 0, 3, 5} stops at index 2 and keeps {3, 5}, which is 3x + 5. {0, 0, 0}
            // runs off the end and becomes {0}.
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.secondary = new int[]{0};
            } else {
                int[] trimmed = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                this.secondary = trimmed;
            }
        } else {
            // The caller's array is kept as it is rather than copied, so later changes to it
            // change this polynomial. A lone {0} also lands here.
            this.secondary = coefficients;
        }
    }

    /**
     * Creates an instance of the Class in primary through Gson's UnsafeAllocator, which skips the
     * class's constructors. Any failure is wrapped in a RuntimeException that names the class.
     */
    @Override
    public final Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance((Class) primary);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + (Class) primary
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e);
        }
    }

    /**
     * Reads the coefficient of x^i by counting from the end of the highest-first array. For {3,
     * 5}, coefficientAt(0) is 5 and coefficientAt(1) is 3. An i above degree() indexes below zero
     * and throws.
     */
    public final int coefficientAt(int i) {
        return ((int[]) this.secondary)[(((int[]) this.secondary).length - 1) - i];
    }

    /**
     * One less than the stored length, so the zero polynomial {0} has degree 0, like any constant.
     */
    public final int degree() {
        return ((int[]) this.secondary).length - 1;
    }

    /**
     * Maps each coefficient c to (e - c) % e using the field's e, so zeros stay zero. With e = 7,
     * {3, 0} becomes {4, 0}.
     */
    public final TaggedDispatcher negate() {
        int[] iArr = new int[((int[]) this.secondary).length];
        for (int i = 0; i < ((int[]) this.secondary).length; i++) {
            ModulusGF modulusGF = (ModulusGF) this.primary;
            int i2 = ((int[]) this.secondary)[i];
            iArr[i] = ((0 + modulusGF.e) - i2) % modulusGF.e;
        }
        return new TaggedDispatcher((ModulusGF) this.primary, iArr);
    }

    /**
     * Evaluates at point i with two shortcuts. Point 0 returns the constant term, and point 1
     * returns the sum of all coefficients reduced by the field's e: with e = 7, {3, 5} gives (3 +
     * 5) % 7 = 1. Other points fold from the leading coefficient: the running value and i go
     * through the field's b, the next coefficient is added, and the sum is reduced by e.
     */
    public final int evaluate(int i) {
        if (i == 0) {
            return coefficientAt(0);
        }
        int i2 = 0;
        if (i == 1) {
            int[] iArr = (int[]) this.secondary;
            int length = iArr.length;
            int i3 = 0;
            while (i2 < length) {
                i3 = (iArr[i2] + i3) % ((ModulusGF) this.primary).e;
                i2++;
            }
            return i3;
        }
        int i4 = ((int[]) this.secondary)[0];
        int length2 = ((int[]) this.secondary).length;
        for (int i5 = 1; i5 < length2; i5++) {
            ModulusGF modulusGF = (ModulusGF) this.primary;
            i4 = (modulusGF.b(i, i4) + ((int[]) this.secondary)[i5]) % modulusGF.e;
        }
        return i4;
    }

    /**
     * Looks only at the leading entry. That is enough because the constructor never leaves a
     * leading zero except in the lone {0}.
     */
    public final boolean isZero() {
        return ((int[]) this.secondary)[0] == 0;
    }

    /**
     * Adds two polynomials over the same field, and a zero operand returns the other operand
     * object itself. The longer array's extra high-order terms are copied, then the aligned
     * low-order terms are added modulo e. With e = 7, {1, 2, 3} + {4, 5} gives {1, 6, 1}.
     */
    public final TaggedDispatcher add2(TaggedDispatcher GFPoly) {
        if (!((ModulusGF) this.primary).equals((ModulusGF) GFPoly.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return GFPoly;
        }
        if (GFPoly.isZero()) {
            return this;
        }
        int[] iArr = (int[]) this.secondary;
        int[] iArr2 = (int[]) GFPoly.secondary;
        // Swaps so that iArr is the longer array. Equal lengths also swap, which does not change
        // the sum.
        if (iArr.length <= iArr2.length) {
            int[] iArr3 = iArr;
            iArr = iArr2;
            iArr2 = iArr3;
        }
        int[] iArr4 = new int[iArr.length];
        int length = iArr.length - iArr2.length;
        System.arraycopy(iArr, 0, iArr4, 0, length);
        for (int i = length; i < iArr.length; i++) {
            ModulusGF modulusGF = (ModulusGF) this.primary;
            iArr4[i] = (iArr2[i - length] + iArr[i]) % modulusGF.e;
        }
        // The constructor trims any leading zeros left by cancelled terms. With e = 7, {2, 1} +
        // {5, 3} sums to {0, 4} and is stored as {4}.
        return new TaggedDispatcher((ModulusGF) this.primary, iArr4);
    }

    /**
     * Subtracts by adding the negation. A zero argument returns this unchanged without negating.
     */
    public final TaggedDispatcher subtract(TaggedDispatcher GFPoly) {
        if (!((ModulusGF) this.primary).equals((ModulusGF) GFPoly.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (GFPoly.isZero()) {
            return this;
        }
        return add2(GFPoly.negate());
    }

    /**
     * Multiplies by convolution: each pair of positions i and j adds the b-combination of their
     * coefficients into position i + j, reduced by e. The result has length1 + length2 - 1
     * entries, so degree 2 times degree 1 gives four entries. If either side is zero, the field's
     * c object is returned instead.
     */
    public final TaggedDispatcher multiply(TaggedDispatcher GFPoly) {
        if (!((ModulusGF) this.primary).equals((ModulusGF) GFPoly.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || GFPoly.isZero()) {
            return ((ModulusGF) this.primary).c;
        }
        int[] iArr = (int[]) this.secondary;
        int length = iArr.length;
        int[] iArr2 = (int[]) GFPoly.secondary;
        int length2 = iArr2.length;
        int[] iArr3 = new int[(length + length2) - 1];
        for (int i = 0; i < length; i++) {
            int i2 = iArr[i];
            for (int i3 = 0; i3 < length2; i3++) {
                int i4 = i + i3;
                ModulusGF modulusGF = (ModulusGF) this.primary;
                iArr3[i4] = (modulusGF.b(i2, iArr2[i3]) + iArr3[i + i3]) % modulusGF.e;
            }
        }
        return new TaggedDispatcher((ModulusGF) this.primary, iArr3);
    }

    /**
     * Applies the field's b with i to every coefficient. An i of 0 returns the field's c object,
     * and 1 returns this without a copy.
     */
    public final TaggedDispatcher scale(int i) {
        if (i == 0) {
            return ((ModulusGF) this.primary).c;
        }
        if (i == 1) {
            return this;
        }
        int length = ((int[]) this.secondary).length;
        int[] iArr = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            iArr[i2] = ((ModulusGF) this.primary).b(((int[]) this.secondary)[i2], i);
        }
        return new TaggedDispatcher((ModulusGF) this.primary, iArr);
    }

    /**
     * Converts an absolute index to an array slot by subtracting the range minimum. With min 10,
     * index 12 maps to slot 2.
     */
    public final int toLocalIndex(int i) {
        return i - ((GfParameters) this.primary).min;
    }

    /**
     * Returns the exact slot's entry if it is set. Otherwise it searches outward up to four slots,
     * trying the lower neighbour before the upper one at each distance, and returns null if all
     * are empty. For example, with slots 5 and 4 empty and slot 6 set, slot 6 is returned. The
     * exact lookup has no bounds check, so an index outside the range throws.
     */
    public final f2_2 findNearestEntry(int i) {
        f2_2 entry = ((f2_2[]) this.secondary)[toLocalIndex(i)];
        if (!(entry == null)) {
            return entry;
        }
        for (int i2 = 1; i2 < 5; i2++) {
            int localIndex = toLocalIndex(i) - i2;
            // Neighbour probes are bounds-checked, so a search near either end of the table skips
            // the missing side.
            if (localIndex >= 0 && ((f2_2[]) this.secondary)[localIndex] != null) {
                return ((f2_2[]) this.secondary)[localIndex];
            }
            int localIndex2 = toLocalIndex(i) + i2;
            if (localIndex2 < ((f2_2[]) this.secondary).length && ((f2_2[]) this.secondary)[localIndex2] != null) {
                return ((f2_2[]) this.secondary)[localIndex2];
            }
        }
        return null;
    }

    /**
     * Allocates one slot per index from min to max inclusive, so min 3 and max 7 give five slots,
     * all null until filled.
     */
    public TaggedDispatcher(GfParameters gfParameters) {
        this.tag = 13;
        this.primary = new GfParameters(gfParameters);
        this.secondary = new f2_2[gfParameters.max - gfParameters.min + 1];
    }

    /**
     * Removes the listener in primary from the installations object's k while holding that
     * object's monitor.
     */
    @Override
    public final void unregister() {
        synchronized (((FirebaseInstallations) this.secondary)) {
            ((FirebaseInstallations) this.secondary).k.remove((FidListener) this.primary);
        }
    }

    /**
     * Tag 2 reads the token from the finished task and fails through checkNotNull if it is null.
     * It passes the token, with the ActionCodeSettings in primary, to the FirebaseAuth instance
     * obtained from the user's zza. Tag 3 ignores the task and returns what the Callable in
     * primary produces. Every other tag removes the Pair from the registry's b under the
     * registry's lock and returns the original task, so later continuations see its outcome
     * unchanged.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.tag) {
            case 2:
                return FirebaseAuth.getInstance(((FirebaseUser) this.secondary).zza()).zzi((ActionCodeSettings) this.primary, Preconditions.checkNotNull(((GetTokenResult) task.getResult()).getToken()));
            case 3:
                return ((Callable) this.primary).call();
            default:
                com.google.firebase.iid.h_2 registry = (com.google.firebase.iid.h_2) this.primary;
                Pair pair = (Pair) this.secondary;
                synchronized (registry) {
                    registry.b.remove(pair);
                }
                return task;
        }
    }

    /**
     * Tag 4 receives Settings, and null settings only log a warning and finish with a null result,
     * sending nothing. Otherwise the ReportSender is reached through the c_2 in secondary, whose c
     * holds a TaggedDispatcher carrying the sender in its own secondary. Reports are prepared,
     * then sent on the Executor in primary, and only then is completionSource resolved. Other tags
     * treat the argument as a Boolean and return the Task from submitting a new c_2 to the
     * sender's worker.
     */
    @Override
    public final Task then(Object obj) {
        switch (this.tag) {
            case 4:
                Settings settings = (Settings) obj;
                if (settings == null) {
                    Logger.getLogger().w("Received null app settings at app startup. Cannot send cached reports");
                    return Tasks.forResult(null);
                }
                ReportSender.prepareReports((ReportSender) ((TaggedDispatcher) ((c_2) this.secondary).c).secondary);
                ((ReportSender) ((TaggedDispatcher) ((c_2) this.secondary).c).secondary).coordinator.sendReports((Executor) this.primary);
                ((ReportSender) ((TaggedDispatcher) ((c_2) this.secondary).c).secondary).completionSource.trySetResult(null);
                return Tasks.forResult(null);
            default:
                return ((ReportSender) this.secondary).worker.submitTask(new c_2(4, this, (Boolean) obj));
        }
    }

    /**
     * Tags 18 and 20 forward the subscription unchanged. Tag 19 first runs the i_2's b hook with
     * the subscription. If that hook throws, fatal errors are rethrown; otherwise downstream
     * receives EmptySubscription and then the error, so it still sees onSubscribe before any other
     * signal. The default branch forwards the subscription and replays every item buffered in v's
     * c.
     */
    @Override
    public final void onSubscribe(Subscription subscription) {
        switch (this.tag) {
            case 18:
                ((Subscriber) this.primary).onSubscribe(subscription);
                return;
            case 19:
                try {
                    ((i_2) this.secondary).b.invoke(subscription);
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onSubscribe(EmptySubscription.INSTANCE);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onSubscribe(subscription);
                return;
            case 20:
                ((Subscriber) this.primary).onSubscribe(subscription);
                return;
            default:
                ((Subscriber) this.primary).onSubscribe(subscription);
                for (Object obj : ((v) this.secondary).c) {
                    ((Subscriber) this.primary).onNext(obj);
                }

                // d is set by the default branches of onError and onComplete, and e only by
                // onError. This is how a late subscriber learns which terminal signal to replay:
                // onError when e is non-null, otherwise onComplete.
                if (((v) this.secondary).d) {
                    if (((v) this.secondary).e != null) {
                        ((Subscriber) this.primary).onError(((v) this.secondary).e);
                    } else {
                        ((Subscriber) this.primary).onComplete();
                    }
                }
        }
    }

    /**
     * Tag 18 runs the h_2's b hook with the item before forwarding it; a hook failure becomes
     * onError and the item is dropped. Tag 19 forwards directly. Tag 20 forwards only items the
     * predicate accepts: rejected items are silently discarded, and a throwing predicate becomes
     * onError.
     */
    @Override
    public final void onNext(Object obj) {
        switch (this.tag) {
            case 18:
                try {
                    ((com.smaato.sdk.core.flow.h_2) this.secondary).b.invoke(obj);
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onNext(obj);
                return;
            case 19:
                ((Subscriber) this.primary).onNext(obj);
                return;
            case 20:
                try {
                    if (!((Predicate1) this.secondary).test(obj)) {
                        return;
                    }
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onNext(obj);
                return;
            default:
                // Items are ignored after a terminal signal. Before that, a buffer already holding
                // b items loses its head first: with b = 2 and buffer [x, y], item z evicts x,
                // leaving [y, z], and z is forwarded. If offer refuses the item, it is not
                // forwarded either.
                if (!((v) this.secondary).d) {
                    try {
                        if (((v) this.secondary).c.size() >= ((v) this.secondary).b) {
                            ((v) this.secondary).c.remove();
                        }
                        if (!((v) this.secondary).c.offer(obj)) {
                            return;
                        }
                    } catch (Throwable e) {
                        CrashReporter.throwIfFatal(e);
                        ((Subscriber) this.primary).onError(e);
                        return;
                    }
                    ((Subscriber) this.primary).onNext(obj);
                }
        }
    }

    /**
     * Tag 18 runs the h_2's c hook and tag 19 the i_2's c hook before passing th on. If the hook
     * itself throws, downstream receives the hook's exception in place of th. Tag 20 forwards
     * directly.
     */
    @Override
    public final void onError(Throwable th) {
        switch (this.tag) {
            case 18:
                try {
                    ((com.smaato.sdk.core.flow.h_2) this.secondary).c.invoke(th);
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onError(th);
                return;
            case 19:
                try {
                    ((i_2) this.secondary).c.invoke();
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onError(th);
                return;
            case 20:
                ((Subscriber) this.primary).onError(th);
                return;
            default:
                // Only the first terminal signal is forwarded. It is then recorded in d and e so
                // that onSubscribe can replay it to later subscribers.
                if (!((v) this.secondary).d) {
                    ((Subscriber) this.primary).onError(th);
                    ((v) this.secondary).d = true;
                    ((v) this.secondary).e = th;
                }
                return;
        }
    }

    /**
     * Mirrors onError: tag 18 runs the h_2's d hook, and tag 19 runs the same i_2 c hook it uses
     * for errors. A throwing hook turns completion into onError.
     */
    @Override
    public final void onComplete() {
        switch (this.tag) {
            case 18:
                try {
                    ((com.smaato.sdk.core.flow.h_2) this.secondary).d.invoke();
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onComplete();
                return;
            case 19:
                try {
                    ((i_2) this.secondary).c.invoke();
                } catch (Throwable e) {
                    CrashReporter.throwIfFatal(e);
                    ((Subscriber) this.primary).onError(e);
                    return;
                }
                ((Subscriber) this.primary).onComplete();
                return;
            case 20:
                ((Subscriber) this.primary).onComplete();
                return;
            default:
                // Marks d without touching e, so a replay after completion takes the onComplete
                // path.
                if (!((v) this.secondary).d) {
                    ((Subscriber) this.primary).onComplete();
                    ((v) this.secondary).d = true;
                }
        }
    }

    /**
     * Clears the in-flight session, then snapshots and empties the waiting set before notifying.
     * Sessions that call provisionRequired again during notification therefore land in the fresh
     * set and can start a new request, and the loop never walks a set that is changing. Each
     * session's c receives 1 when z is true, otherwise 3, along with the exception.
     */
    @Override
    public final void onProvisionError(Exception exc, boolean z) {
        this.secondary = null;
        ImmutableList copyOf = ImmutableList.copyOf((Set) this.primary);
        ((Set) this.primary).clear();
        Iterator it = copyOf.iterator_2();
        while (it.hasNext()) {
            b_2 drmSessionState = (b_2) it.next();
            drmSessionState.c(z ? 1 : 3, exc);
        }
    }

    /**
     * Uses the same clear-then-snapshot order as onProvisionError. Only sessions whose e() returns
     * true are called with a(true); the others are removed from the set without a call.
     */
    @Override
    public final void onProvisionCompleted() {
        this.secondary = null;
        ImmutableList copyOf = ImmutableList.copyOf((Set) this.primary);
        ((Set) this.primary).clear();
        Iterator it = copyOf.iterator_2();
        while (it.hasNext()) {
            b_2 drmSessionState = (b_2) it.next();
            if (drmSessionState.e()) {
                drmSessionState.a(true);
            }
        }
    }

    /**
     * Every caller joins the waiting set, which ignores duplicates. Only the first caller since
     * the last completion or error starts a request; later callers return early and are notified
     * when that request finishes.
     */
    @Override
    public final void provisionRequired(b_2 drmSessionState) {
        ((Set) this.primary).add(drmSessionState);
        if (((b_2) this.secondary) != null) {
            return;
        }
        this.secondary = drmSessionState;
        // The request is fetched from the session's b and kept in x. It is then posted as message
        // 0 on the session's handler with a new load id and the current elapsed realtime.
        // checkNotNull throws if no request came back.
        drmSessionState.x = drmSessionState.b.getProvisionRequest();
        Handler drmEventHandler = (a_2) Util.castNonNull(drmSessionState.r);
        Object checkNotNull = Assertions.checkNotNull(drmSessionState.x);
        drmEventHandler.obtainMessage(0, new ProvisionMessage(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), checkNotNull)).sendToTarget();
    }

    /**
     * Ignores the detected file and type. It stores the File in primary into the CrashReportStore
     * under its name plus _crash, so report becomes report_crash.
     */
    @Override
    public final void onFileDetected(File file, int fileType) {
        CrashReportStore store = (CrashReportStore) this.secondary;
        String name = ((File) this.primary).getName();
        store.storeAs((File) this.primary, name + "_crash");
    }

    /**
     * Saves the Request in primary as an offline Event keyed by the resolved Integer id, after
     * overwriting its code parameter with the [VIEW_CODE] placeholder. A /start request is saved
     * with id + 1 (id 4 gives 5) and an a_2 callback built with 0. A /stop request keeps the id
     * and uses an a_2 built with 1, and other services keep the id with no callback. A null id
     * throws on intValue.
     */
    @Override
    public final void onQueryResolved(Object id) {
        Integer id1 = (Integer) id;
        OfflineTransform offlineTransform = (OfflineTransform) this.secondary;
        // Drops the first character of the service path for the log line, so /start logs as start.
        String substring = ((Request) this.primary).getService().substring(1);
        offlineTransform.getClass();
        if (((Request) this.primary).getService().equals("/start")) {
            Integer valueOf = Integer.valueOf(id1.intValue() + 1);
            ((Request) this.primary).setParam("code", "[VIEW_CODE]");
            YouboraLog.debug(String.format("Saving offline event %s: %s", substring, YouboraUtil.stringifyMap(((Request) this.primary).getParams())));
            Event newEvent = new Event(YouboraUtil.stringifyMap(((Request) this.primary).getParams()), Long.valueOf(System.currentTimeMillis()), valueOf.intValue());
            ((OfflineTransform) this.secondary).b.insertNewElement(newEvent, new com.npaw.youbora.lib6.comm.transform.a_2(0, this));
            return;
        }
        ((Request) this.primary).setParam("code", "[VIEW_CODE]");
        YouboraLog.debug(String.format("Saving offline event %s: %s", substring, YouboraUtil.stringifyMap(((Request) this.primary).getParams())));
        Event newEvent = new Event(YouboraUtil.stringifyMap(((Request) this.primary).getParams()), Long.valueOf(System.currentTimeMillis()), id1.intValue());
        if (((Request) this.primary).getService().equals("/stop")) {
            ((OfflineTransform) this.secondary).b.insertNewElement(newEvent, new com.npaw.youbora.lib6.comm.transform.a_2(1, this));
        } else {
            ((OfflineTransform) this.secondary).b.insertNewElement(newEvent, null);
        }
    }

    /**
     * Only a successful response persists reported = true, and apply stores the change.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ((FilePreferences) primary).put("reported", true);
            ((FilePreferences) primary).apply();
            Log.d(Vungle.TAG, "Saving reported state to shared preferences");
        }
    }

    /**
     * Leaves stored state unchanged on a failed call, so reported keeps whatever value it had.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    /**
     * Creates an empty file named by primary in the FileStore's common location. createNewFile
     * returns false if the file already exists, and an IOException is logged, not rethrown.
     */
    public final void createMarkerFile() {
        try {
            ((FileStore) this.secondary).getCommonFile((String) this.primary).createNewFile();
        } catch (IOException e2) {
            Logger.getLogger().e("Error creating marker: " + ((String) this.primary), e2);
        }
    }

    /**
     * Rejects derivative orders that are not below the differentiator's a with
     * NumberIsTooLargeException. The input value is clamped between the differentiator's d and e
     * and shifted down by c to a start point. The matrix function in primary is then sampled at a
     * points spaced by b: with a = 3, b = 0.1, c = 0.1 and a clamped value of 1.0, samples fall at
     * 0.9, 1.0 and 1.1. The differentiator's static a turns each element's sample series into a
     * DerivativeStructure.
     */
    @Override // org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableMatrixFunction
    public final DerivativeStructure[][] value(DerivativeStructure dSFactory) {
        if (dSFactory.getOrder() >= ((FiniteDifferencesDifferentiator) this.secondary).a) {
            throw new NumberIsTooLargeException(Integer.valueOf(dSFactory.getOrder()), Integer.valueOf(((FiniteDifferencesDifferentiator) this.secondary).a), false);
        }
        double max = FastMath.max(FastMath.min(dSFactory.getValue(), ((FiniteDifferencesDifferentiator) this.secondary).e), ((FiniteDifferencesDifferentiator) this.secondary).d);
        double d = max - ((FiniteDifferencesDifferentiator) this.secondary).c;
        double[][][] dArr = null;
        for (int i = 0; i < ((FiniteDifferencesDifferentiator) this.secondary).a; i++) {
            double[][] value = ((UnivariateMatrixFunction) this.primary).value((((double) i) * ((FiniteDifferencesDifferentiator) this.secondary).b) + d);
            // Output dimensions come from the first sample, with the sample index as the innermost
            // axis. Later samples are assumed to have the same shape.
            if (i == 0) {
                dArr = (double[][][]) Array.newInstance(Double.TYPE, value.length, value[0].length, ((FiniteDifferencesDifferentiator) this.secondary).a);
            }
            for (int i2 = 0; i2 < value.length; i2++) {
                for (int i3 = 0; i3 < value[i2].length; i3++) {
                    dArr[i2][i3][i] = value[i2][i3];
                }
            }
        }
        DerivativeStructure[][] dSStructureArray = (DerivativeStructure[][]) Array.newInstance(DerivativeStructure.class, dArr.length, dArr[0].length);
        for (int i4 = 0; i4 < dSStructureArray.length; i4++) {
            for (int i5 = 0; i5 < dArr[i4].length; i5++) {
                dSStructureArray[i4][i5] = FiniteDifferencesDifferentiator.a((FiniteDifferencesDifferentiator) this.secondary, dSFactory, d, dArr[i4][i5]);
            }
        }
        return dSStructureArray;
    }

    /**
     * Tag 13 prints one line per table slot, numbered from 0 by slot rather than by absolute
     * index. Empty slots show blank columns, and filled ones show the entry's f and e
     * right-aligned in three characters. Tag 14 prints the polynomial highest degree first,
     * skipping zero terms, dropping a coefficient of 1 except on the constant, and writing x or
     * x^n: {3, 1, 0, 5} gives 3x^3 + x^2 + 5. Other tags fall back to Object.toString.
     */
    @Override
    public final String toString() {
        int i = this.tag;
        if (i == 13) {
            // try-with-resources closes the Formatter after its text has been read by toString.
            try (Formatter formatter = new Formatter()) {
                f2_2[] entries = (f2_2[]) this.secondary;
                int length = entries.length;
                int i2 = 0;
                int i3 = 0;
                while (i2 < length) {
                    f2_2 entry = entries[i2];
                    if (entry == null) {
                        formatter.format("%3d:    |   %n", Integer.valueOf(i3));
                        i3++;
                    } else {
                        formatter.format("%3d: %3d|%3d%n", Integer.valueOf(i3), Integer.valueOf(entry.f), Integer.valueOf(entry.e));
                        i3++;
                    }
                    i2++;
                }
                return formatter.toString();
            }
        }
        if (i == 14) {
            StringBuilder sb = new StringBuilder(degree() * 8);
            for (int degree = degree(); degree >= 0; degree--) {
                int coefficientAt = coefficientAt(degree);
                if (coefficientAt != 0) {
                    if (coefficientAt < 0) {
                        sb.append(" - ");
                        coefficientAt = -coefficientAt;
                    } else if (sb.length() > 0) {
                        sb.append(" + ");
                    }
                    if (degree == 0 || coefficientAt != 1) {
                        sb.append(coefficientAt);
                    }
                    if (degree != 0) {
                        if (degree == 1) {
                            sb.append('x');
                        } else {
                            sb.append("x^");
                            sb.append(degree);
                        }
                    }
                }
            }
            return sb.toString();
        }
        return super.toString();
    }

    /**
     * Delegates plain evaluation to the vector function in primary.
     */
    @Override // org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableVectorFunction
    public final double[] value_2(double d) {
        return ((UnivariateVectorFunction) this.primary).value_2(d);
    }

    /**
     * Vector counterpart of the matrix version, with the same order check, clamping and sampling.
     * It keeps one sample series per vector component, sized by the first sample.
     */
    @Override // org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableVectorFunction
    public final DerivativeStructure[] value_3(DerivativeStructure dSFactory) {
        if (dSFactory.getOrder() >= ((FiniteDifferencesDifferentiator) this.secondary).a) {
            throw new NumberIsTooLargeException(Integer.valueOf(dSFactory.getOrder()), Integer.valueOf(((FiniteDifferencesDifferentiator) this.secondary).a), false);
        }
        double max = FastMath.max(FastMath.min(dSFactory.getValue(), ((FiniteDifferencesDifferentiator) this.secondary).e), ((FiniteDifferencesDifferentiator) this.secondary).d);
        double d = max - ((FiniteDifferencesDifferentiator) this.secondary).c;
        double[][] dArr = null;
        for (int i = 0; i < ((FiniteDifferencesDifferentiator) this.secondary).a; i++) {
            double[] value_2 = ((UnivariateVectorFunction) this.primary).value_2((((double) i) * ((FiniteDifferencesDifferentiator) this.secondary).b) + d);
            if (i == 0) {
                dArr = new double[value_2.length][((FiniteDifferencesDifferentiator) this.secondary).a];
            }
            for (int i2 = 0; i2 < value_2.length; i2++) {
                dArr[i2][i] = value_2[i2];
            }
        }
        DerivativeStructure[] dSStructureArr = new DerivativeStructure[dArr.length];
        for (int i3 = 0; i3 < dSStructureArr.length; i3++) {
            dSStructureArr[i3] = FiniteDifferencesDifferentiator.a((FiniteDifferencesDifferentiator) this.secondary, dSFactory, d, dArr[i3]);
        }
        return dSStructureArr;
    }

    /**
     * Delegates plain evaluation to the matrix function in primary.
     */
    @Override // org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableMatrixFunction
    public final double[][] value(double d) {
        return ((UnivariateMatrixFunction) this.primary).value(d);
    }

    /**
     * Casts the argument to Dfp, so any other RealFieldElement type throws ClassCastException
     * before the Dfp function in primary runs.
     */
    @Override // org.apache.commons.math3.analysis.RealFieldUnivariateFunction
    public final RealFieldElement value(RealFieldElement realFieldElement) {
        return ((UnivariateDfpFunction) this.primary).value((Dfp) realFieldElement);
    }

    /**
     * obj is never stored. Tag 22 gets two Bounds built from Integer.MIN_VALUE coordinates and 7.
     * Every other tag gets a four-int array in primary and an empty StringBuilder in secondary.
     */
    public TaggedDispatcher(int i, Object obj) {
        this.tag = i;
        if (i != 22) {
            this.primary = new int[4];
            this.secondary = new StringBuilder();
            return;
        }
        this.primary = new Bounds(Integer.MIN_VALUE, Integer.MIN_VALUE, 7);
        this.secondary = new Bounds(Integer.MIN_VALUE, Integer.MIN_VALUE, 7);
    }

    /**
     * Stores obj in primary and obj2 in secondary with the given tag. acquireFileLock relies on
     * this order for the channel and the lock.
     */
    public TaggedDispatcher(Object obj, Object obj2, int i) {
        this.tag = i;
        this.primary = obj;
        this.secondary = obj2;
    }
}
