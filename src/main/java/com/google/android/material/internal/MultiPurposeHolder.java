/*
 * Gives a single holder class several unrelated roles: Android view inset and overlay callbacks,
 * text splitting, rope balancing, JSON encoding through Firebase encoders and Gson, Firebase task
 * continuations, component discovery, Youbora offline-event upload, Smaato flow test recording,
 * Unity SCAR ad bookkeeping and Data Matrix codeword assembly. Each instance holds an integer kind
 * and an untyped payload. Each callback casts the payload to the type its role needs, and several
 * switch on kind to pick a branch, so an instance works only for the role its constructor set up.
 * For the wrong role a method fails with ClassCastException. Offline events are chained across
 * calls: a loaded list leads to a last-id query, which starts one per-id query, and each of those
 * posts its events.
 */
package com.google.android.material.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.io.LineProcessor;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.internal.zzae;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.GmsRpc;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;
import com.google.zxing.common.MinimalECIInput;
import com.google.zxing.datamatrix.encoder.MinimalEncoder;
import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;
import com.npaw.youbora.lib6.plugin.Plugin;
import com.smaato.sdk.core.flow.FlowTest;
import com.smaato.sdk.core.flow.Subscriber;
import com.smaato.sdk.core.flow.Subscription;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v1920.ScarAdapter;
import com.unity3d.scar.adapter.v1920.scarads.ScarInterstitialAd;
import com.unity3d.scar.adapter.v1920.scarads.ScarRewardedAd;

import textsplit.JdkTextPattern;
import textsplit.MatcherSplittingIterator;
import textsplit.SplitStrategy;
import textsplit.SplittingIterator;
import textsplit.TextPattern;

import datamatrix.Edge;
import datamatrix.EncoderInput;
import datamatrix.Mode;
import jsonencoding.JsonValueEncoderContext;
import offline.OfflineEventsRequestListener;
import ad.ScarAdLoad;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

/**
 * Carries no state beyond the kind/payload pair. Only clearPreferences and one block in
 * clearStateIfRestored synchronize, both on this instance.
 */
public final class MultiPurposeHolder implements OnApplyWindowInsetsListener, ViewOverlayImpl, SplitStrategy, LineProcessor, Continuation, DataEncoder, OnCompleteListener, JsonSerializationContext, JsonDeserializationContext, QuerySuccessListener, Subscriber, IScarLoadListener {
    /**
     * Tag read by the switch statements; the constructors set it, and the public field can also be
     * changed afterwards, which redirects later dispatch.
     */
    public int kind;
    /**
     * Role object whose type depends on kind: a SharedPreferences, an ArrayDeque of rope pieces, a
     * line list, a Field, a Matcher, a finished byte[] of codewords, another holder, or a host
     * object such as a layout, adapter or plugin.
     */
    public Object payload;

    /**
     * General constructor, used to chain holders, as in new MultiPurposeHolder(this, 22); it
     * stores both arguments without checking them.
     */
    public MultiPurposeHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Walks the array from its last element to its first, inserting each at index 0, so the
     * elements end up at the front of the list in their original order. Example: list [9] and
     * payload {1,2} insert 2 and then 1, giving [1,2,9] and returning 2. Every insert shifts the
     * whole ArrayList.
     */
    public static int prependBytesToList(byte[] payload, ArrayList arrayList) {
        int length = payload.length;
        do {
            length--;
            if (length < 0) {
                break;
            } else {
                arrayList.add(0, Byte.valueOf(payload[length]));
            }
        } while (true);
        return payload.length;
    }

    @Override // textsplit.SplitStrategy
    public final MatcherSplittingIterator iterator(Splitter splitter, CharSequence charSequence) {
        // Both branches delegate to splitIterator, which is where kind takes effect; the cast
        // holds because splitIterator builds a MatcherSplittingIterator in each case.
        switch (this.kind) {
            case 4:
                return (MatcherSplittingIterator) splitIterator(splitter, charSequence);
            default:
                return (MatcherSplittingIterator) splitIterator(splitter, charSequence);
        }
    }

    @Override // com.google.android.material.internal.ViewOverlayImpl
    public final void add(Drawable drawable) {
        // A disposed overlay rejects new drawables. The list is created lazily, and a drawable
        // already present is ignored, so it is never invalidated or given a callback twice.
        v viewOverlayApi18 = (v) this.payload;
        if (viewOverlayApi18.b) {
            throw new IllegalStateException("This overlay was disposed already. Please use a new one via ViewGroupUtils.getOverlay()");
        }
        if (viewOverlayApi18.a == null) {
            viewOverlayApi18.a = new ArrayList();
        }
        if (viewOverlayApi18.a.contains(drawable)) {
            return;
        }
        viewOverlayApi18.a.add(drawable);
        viewOverlayApi18.invalidate(drawable.getBounds());
        // The callback lets the drawable's own invalidation requests reach the overlay view.
        drawable.setCallback(viewOverlayApi18);
    }

    /**
     * Uses a marker file in the no-backup directory, whose contents are left out of Android
     * backups, while the preferences may be restored. A missing marker combined with non-empty
     * preferences is therefore handled as restored data and wiped. createNewFile returns true only
     * for the call that actually creates the marker, so later calls return early or skip the
     * check.
     */
    public final void clearStateIfRestored(Context context) {
        boolean isEmpty;
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            if (file.createNewFile()) {
                synchronized (this) {
                    isEmpty = ((SharedPreferences) this.payload).getAll().isEmpty();
                }
                if (!isEmpty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is reported only when debug logging is enabled
            // for the tag, and it is otherwise dropped.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * commit writes synchronously. Locking on this orders the clear against the emptiness check in
     * clearStateIfRestored.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.payload).edit().clear().commit();
    }

    /**
     * The payload deque is used as a stack of balanced pieces whose sizes grow from top to bottom.
     * Balanced input is merged into the stack, while unbalanced ropes are split and their halves
     * processed left before right, so byte order is kept. A ByteString that is neither balanced
     * nor a rope is rejected.
     */
    public final void balanceRope(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            // Finds the depth bin, meaning the index of the largest table entry not above size. On
            // a miss binarySearch returns -(insertion point)-1, which -(b+1)-1 turns into
            // insertion point minus one; an insertion point of 4 gives bin 3.
            int binarySearch = Arrays.binarySearch(RopeByteString.minLengthByDepth, size);
            if (binarySearch < 0) {
                binarySearch = (-(binarySearch + 1)) - 1;
            }
            int binEnd = RopeByteString.minLength(binarySearch + 1);
            // Pushes directly when the stack is empty or the top piece already reaches the next
            // bin's minimum; otherwise it merges.
            if (!((ArrayDeque) this.payload).isEmpty() && ((ByteString) ((ArrayDeque) this.payload).peek()).size() < binEnd) {
                int binStart = RopeByteString.minLength(binarySearch);
                ByteString prefix = (ByteString) ((ArrayDeque) this.payload).pop();
                // Popped pieces hold earlier bytes, so each goes on the left of the accumulated
                // prefix.
                while (!((ArrayDeque) this.payload).isEmpty() && ((ByteString) ((ArrayDeque) this.payload).peek()).size() < binStart) {
                    prefix = new RopeByteString((ByteString) ((ArrayDeque) this.payload).pop(), prefix);
                }
                RopeByteString newTree = new RopeByteString(prefix, byteString);
                // Keeps absorbing stack pieces while the top is shorter than the next bin
                // threshold for the grown tree, recomputing the bin from newTree's total length
                // each round.
                while (!((ArrayDeque) this.payload).isEmpty()) {
                    int depthBin = Arrays.binarySearch(RopeByteString.minLengthByDepth, newTree.totalLength);
                    if (depthBin < 0) {
                        depthBin = (-(depthBin + 1)) - 1;
                    }
                    if (((ByteString) ((ArrayDeque) this.payload).peek()).size() >= RopeByteString.minLength(depthBin + 1)) {
                        break;
                    }
                    newTree = new RopeByteString((ByteString) ((ArrayDeque) this.payload).pop(), newTree);
                }
                ((ArrayDeque) this.payload).push(newTree);
                return;
            }
            ((ArrayDeque) this.payload).push(byteString);
            return;
        }
        if (byteString instanceof RopeByteString) {
            RopeByteString rope = (RopeByteString) byteString;
            balanceRope(rope.left);
            balanceRope(rope.right);
            return;
        }
        String valueOf = String.valueOf(byteString.getClass());
        throw new IllegalArgumentException(com.google.ads.consent.a_2.l(valueOf.length() + 49, "Has a new type of ByteString been created? Found ", valueOf));
    }

    @Override // com.google.firebase.encoders.DataEncoder
    public final void encode(Object obj, Writer writer) throws IOException {
        JsonDataEncoderBuilder jsonDataEncoderBuilder = (JsonDataEncoderBuilder) this.payload;
        // Passes the builder's four fields into a fresh context on each call, so encodings do not
        // share writer state.
        JsonValueEncoderContext encoderContext = new JsonValueEncoderContext(writer, jsonDataEncoderBuilder.a, jsonDataEncoderBuilder.b, jsonDataEncoderBuilder.c, jsonDataEncoderBuilder.d);
        encoderContext.add(obj, false);
        // Closing the context before flushing makes sure all pending JSON reaches the writer.
        encoderContext.close();
        encoderContext.jsonWriter.flush();
    }

    public final SplittingIterator splitIterator(Splitter splitter, CharSequence charSequence) {
        switch (this.kind) {
            case 4:
                // Kind 4 hands itself over as the strategy.
                return new MatcherSplittingIterator(this, splitter, charSequence, 0);
            default:
                JdkTextPattern textPattern = (JdkTextPattern) ((TextPattern) this.payload);
                // pattern.matcher returns a Matcher, so this picks the Matcher constructor and the
                // helper gets kind 3.
                MultiPurposeHolder matcherHolder = new MultiPurposeHolder(textPattern.pattern.matcher(charSequence));
                return new MatcherSplittingIterator(splitter, charSequence, matcherHolder);
        }
    }

    public final void onOfflineEventsDeleted(Integer num) {
        switch (this.kind) {
            // Here num is the last stored offline id. Ids run from 0 to num inclusive, so a last
            // id of 2 starts three queries. Each query result comes back to onOfflineEventsLoaded
            // through a kind-22 holder that wraps this one.
            case 23:
                int intValue = num.intValue();
                for (int i = 0; i < intValue + 1; i++) {
                    ((Plugin) ((MultiPurposeHolder) this.payload).payload).p.getByOfflineId(i, new MultiPurposeHolder(this, 22));
                }
                return;
            default:
                ((OfflineEventsRequestListener) this.payload).plugin.q--;
                YouboraLog.debug("Offline events deleted");
                return;
        }
    }

    public final void onOfflineEventsLoaded(List list) {
        switch (this.kind) {
            // The payload chain is kind-22 holder, then kind-23 holder, then the holder whose
            // payload is the Plugin; getClass acts only as a null check.
            case 22:
                MultiPurposeHolder pluginHolder = (MultiPurposeHolder) ((MultiPurposeHolder) this.payload).payload;
                ((Plugin) pluginHolder.payload).getClass();
                String str = "[";
                for (Event event : (List<Event>) list) {
                    // The first element goes in without a comma. Events with JSON {a} and {b}
                    // build "[{a}", then "[{a},{b}", which closes as "[{a},{b}]".
                    str = String.format(str.equals("[") ? "%s%s" : "%s,%s", str, event.getJsonEvents());
                }
                String format = String.format("%s]", str);
                // Sends nothing for an id with no events. Otherwise it POSTs the array once,
                // tagged with the first event's offline id, and counts the pending request, which
                // the listener's completion path decrements.
                if (list.size() > 0) {
                    Plugin plugin = (Plugin) pluginHolder.payload;
                    int offlineId = ((Event) list.get(0)).getOfflineId();
                    plugin.getClass();
                    HashMap hashMap = new HashMap();
                    hashMap.put("offline_id", Integer.valueOf(offlineId));
                    OfflineEventsRequestListener requestListener = new OfflineEventsRequestListener(plugin);
                    plugin.g(plugin.d0, "/offlineEvents", null, "POST", format, requestListener, hashMap);
                    plugin.q++;
                    return;
                }
                return;
            default:
                // Starting path: any events found lead to a last-id lookup, whose result enters
                // the kind-23 branch of onOfflineEventsDeleted.
                if (list.size() == 0) {
                    YouboraLog.debug("No offline events, skipping...");
                    return;
                } else {
                    ((Plugin) this.payload).p.getLastId(new MultiPurposeHolder(this, 23));
                    return;
                }
        }
    }

    /**
     * The payload is the service Class. Every failure path (no PackageManager, no service info,
     * unknown component) ends in an empty list rather than an exception, and flag 128 asks for the
     * metadata bundle the filter reads.
     */
    public final List discoverRegistrars(Object contextObject) {
        Context context = (Context) contextObject;
        BaseBundle metadata;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
                metadata = null;
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class) this.payload), 128);
                if (serviceInfo != null) {
                    metadata = serviceInfo.metaData;
                } else {
                    Log.w("ComponentDiscovery", (Class) this.payload + " has no service info.");
                    metadata = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
            metadata = null;
        }
        List registrars;
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            registrars = Collections.emptyList();
        } else {
            ArrayList registrarNames = new ArrayList();
            for (String key : metadata.keySet()) {
                // Both the value and the key prefix must match, so unrelated metadata entries are
                // skipped. The order follows the bundle's key iteration.
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    // Strips the "com.google.firebase.components:" prefix
                    registrarNames.add(key.substring(31));
                }
            }
            registrars = registrarNames;
        }
        return registrars;
    }

    public final void setFieldValue(Object target, Object value) {
        try {
            ((Field) this.payload).set(target, value);
        } catch (IllegalAccessException e) {
            // Access was enabled with setAccessible in the Field constructor, so an access failure
            // here is treated as an unreachable state.
            throw new AssertionError(e);
        }
    }

    public final void completeTaskSource(Task task) {
        switch (this.kind) {
            // Kind 11 leaves the completion source untouched, which makes the kind-11 branch of
            // then a no-op that returns null.
            case 11:
                return;
            default:
                // Mirrors the finished task into the completion source held in the payload,
                // passing on either its result or its exception.
                if (task.isSuccessful()) {
                    ((TaskCompletionSource) ((com.adcolony.sdk.b2_2) this.payload).c).setResult(task.getResult());
                } else {
                    ((TaskCompletionSource) ((com.adcolony.sdk.b2_2) this.payload).c).setException(task.getException());
                }
                return;
        }
    }

    @Override // com.unity3d.scar.adapter.common.scarads.IScarLoadListener
    public final void onAdLoaded() {
        // Stores the loaded ad under its placement id: kind 28 goes to the interstitial map, and
        // every other kind goes to the rewarded map.
        switch (this.kind) {
            case 28:
                ScarAdapter.a((ScarAdapter) ((ScarAdLoad) this.payload).adapter).put(((ScarAdMetadata) ((ScarAdLoad) this.payload).metadata).getPlacementId(), (ScarInterstitialAd) ((ScarAdLoad) this.payload).ad);
                return;
            default:
                ScarAdapter.b((ScarAdapter) ((ScarAdLoad) this.payload).adapter).put(((ScarAdMetadata) ((ScarAdLoad) this.payload).metadata).getPlacementId(), (ScarRewardedAd) ((ScarAdLoad) this.payload).ad);
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 0 serves a scrim layout, and other kinds serve a transient bottom bar.
        switch (this.kind) {
            case 0:
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.payload;
                // The inset rectangle is allocated on first use and then reused.
                if (scrimInsetsFrameLayout.b == null) {
                    scrimInsetsFrameLayout.b = new Rect();
                }
                ((ScrimInsetsFrameLayout) this.payload).b.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                ((ScrimInsetsFrameLayout) this.payload).onInsetsChanged(windowInsetsCompat);
                ((ScrimInsetsFrameLayout) this.payload).setWillNotDraw(!windowInsetsCompat.hasSystemWindowInsets() || ((ScrimInsetsFrameLayout) this.payload).a == null);
                ViewCompat.postInvalidateOnAnimation((ScrimInsetsFrameLayout) this.payload);
                // The scrim handles the insets itself, so it consumes them and children do not pad
                // for them again.
                return windowInsetsCompat.consumeSystemWindowInsets();
            default:
                ((BaseTransientBottomBar) this.payload).i = windowInsetsCompat.getSystemWindowInsetBottom();
                ((BaseTransientBottomBar) this.payload).j = windowInsetsCompat.getSystemWindowInsetLeft();
                ((BaseTransientBottomBar) this.payload).k = windowInsetsCompat.getSystemWindowInsetRight();
                ((BaseTransientBottomBar) this.payload).g();
                return windowInsetsCompat;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Passes the latch and the finished task on, so a thread waiting on the latch can resume.
        FirebaseInstanceId._lambda$awaitTaskAllowOnMainThread$4$FirebaseInstanceId((CountDownLatch) this.payload, task);
    }

    @Override // com.smaato.sdk.core.flow.Subscriber
    public final void onError(Throwable th) {
        ((FlowTest) this.payload).errors.add(th);
        ((FlowTest) this.payload).latch.countDown();
    }

    @Override // com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener
    public final void onQueryResolved(Object obj) {
        // Kinds 22 and 24 expect a List, and kind 23 and any other kind expect an Integer. A
        // kind-24 holder takes the default branch of onOfflineEventsLoaded.
        switch (this.kind) {
            case 22:
                onOfflineEventsLoaded((List) obj);
                return;
            case 23:
                onOfflineEventsDeleted((Integer) obj);
                return;
            case 24:
                onOfflineEventsLoaded((List) obj);
                return;
            default:
                onOfflineEventsDeleted((Integer) obj);
                return;
        }
    }

    @Override // com.google.android.material.internal.ViewOverlayImpl
    public final void remove(Drawable drawable) {
        v viewOverlayApi18 = (v) this.payload;
        ArrayList arrayList = viewOverlayApi18.a;
        // Does nothing if no drawable was ever added. Otherwise it invalidates the old bounds, so
        // the removed drawable's area is redrawn, and drops the callback.
        if (arrayList != null) {
            arrayList.remove(drawable);
            viewOverlayApi18.invalidate(drawable.getBounds());
            drawable.setCallback(null);
            // Once the overlay has no child views and no drawables, it marks itself disposed and
            // detaches from its parent, after which add throws.
            if (viewOverlayApi18.getChildCount() == 0) {
                ArrayList arrayList2 = viewOverlayApi18.a;
                if (arrayList2 == null || arrayList2.size() == 0) {
                    viewOverlayApi18.b = true;
                    ((ViewGroup) viewOverlayApi18.getParent()).removeView(viewOverlayApi18);
                }
            }
        }
    }

    @Override // com.google.gson.JsonSerializationContext
    public final JsonElement serialize(Object obj) {
        // Gives serialization callbacks the adapter's Gson instance, so nested values use the same
        // registered adapters.
        return ((TreeTypeAdapter) this.payload).gson.toJsonTree(obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 8:
                // With no extra data in d, the task passes through unchanged. Otherwise a
                // successful result is rewrapped with d, and a user-collision failure gets d
                // attached before the failure is passed on.
                if (((zzae) this.payload).d == null) {
                    return task;
                }
                if (task.isSuccessful()) {
                    AuthResult authResult = (AuthResult) task.getResult();
                    return Tasks.forResult(new zzr((zzx) authResult.getUser(), (zzp) authResult.getAdditionalUserInfo(), ((zzae) this.payload).d));
                }
                Exception exception = task.getException();
                if (exception instanceof FirebaseAuthUserCollisionException) {
                    ((FirebaseAuthUserCollisionException) exception).zza(((zzae) this.payload).d);
                }
                return Tasks.forException(exception);
            case 9:
                // getResult rethrows a failed token task's error, and the token must be non-null
                // before it is exchanged.
                GetTokenResult getTokenResult = (GetTokenResult) task.getResult();
                return FirebaseAuth.getInstance(((FirebaseUser) this.payload).zza()).zzi(null, Preconditions.checkNotNull(getTokenResult.getToken()));
            case 11:
                completeTaskSource(task);
                return null;
            case 12:
                completeTaskSource(task);
                return null;
            default:
                GmsRpc gmsRpc = (GmsRpc) this.payload;
                gmsRpc.getClass();
                // getResult(IOException.class) rethrows IOException failures as they are, without
                // wrapping them.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // A registration id wins, and an unregistered value is returned in its place when
                // no id is present. Only when both are absent are the error fields examined.
                String string = bundle.getString("registration_id");
                if (string == null) {
                    string = bundle.getString("unregistered");
                    if (string == null) {
                        String string2 = bundle.getString("error");
                        // A reset code gets its own message so callers can tell it apart from
                        // other errors; any other error string becomes the message.
                        if ("RST".equals(string2)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (string2 != null) {
                            throw new IOException(string2);
                        }
                        String valueOf = String.valueOf(bundle);
                        // The extra 21 characters are the length of the fixed prefix appended
                        // next.
                        StringBuilder sb = new StringBuilder(valueOf.length() + 21);
                        sb.append("Unexpected response: ");
                        sb.append(valueOf);
                        // The new Throwable adds a stack trace to the warning about a bundle that
                        // has none of the expected keys.
                        Log.w("FirebaseInstanceId", sb.toString(), new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string;
        }
    }

    @Override // com.smaato.sdk.core.flow.Subscriber
    public final void onComplete() {
        ((FlowTest) this.payload).completions.incrementAndGet();
        ((FlowTest) this.payload).latch.countDown();
    }

    @Override // com.google.gson.JsonSerializationContext
    public final JsonElement serialize(Object obj, Type type) {
        return ((TreeTypeAdapter) this.payload).gson.toJsonTree(obj, type);
    }

    /**
     * The payload must be assigned before clearStateIfRestored runs, because that method reads the
     * preferences from it; mode 0 is private to the app.
     */
    public MultiPurposeHolder(Context context) {
        this.kind = 17;
        this.payload = context.getSharedPreferences("com.google.android.gms.appid", 0);
        clearStateIfRestored(context);
    }

    /**
     * Kind 10 is the component discovery role; discoverRegistrars reads the Class.
     */
    public MultiPurposeHolder(Class cls) {
        this(cls, 10);
    }

    /**
     * Kind 19 gets an empty rope stack and kind 27 leaves the payload null. Every other kind gets
     * a fresh list, which the line processor fills.
     */
    public MultiPurposeHolder(int i) {
        this.kind = i;
        if (i != 19) {
            if (i != 27) {
                this.payload = Lists.newArrayList();
                return;
            }
            return;
        }
        this.payload = new ArrayDeque();
    }

    @Override // com.google.firebase.encoders.DataEncoder
    public final String encode(Object obj) {
        // An IOException is caught and ignored, so the result holds whatever text was written
        // before it.
        StringWriter stringWriter = new StringWriter();
        try {
            encode(obj, stringWriter);
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    public MultiPurposeHolder(TreeTypeAdapter treeTypeAdapter) {
        // Kind 18 is the Gson context role used by serialize and deserialize.
        this(treeTypeAdapter, 18);
    }

    public MultiPurposeHolder(Field field, int i) {
        // The int argument is ignored, and the kind is always 6.
        this(field);
    }

    public MultiPurposeHolder(Object obj) {
        // The argument is ignored, and the result is an empty kind-19 rope stack.
        this(19);
    }

    /**
     * Assembles Data Matrix codewords by walking the Edge chain from the final edge backwards,
     * prepending each edge's bytes so that the list ends in forward order. The length variable
     * counts bytes since the last mode boundary, which the Base 256 length prefix needs. The
     * finished array becomes the payload.
     */
    public MultiPurposeHolder(Edge solution) {
        this.kind = 21;
        EncoderInput input = solution.input;
        ArrayList bytes = new ArrayList();
        ArrayList b256Positions = new ArrayList();
        ArrayList b256Lengths = new ArrayList();
        Mode solutionMode = solution.mode;
        // A symbol ending in C40, TEXT or X12 whose end mode is not ASCII needs a trailing 254,
        // which is placed first since everything else is prepended before it.
        int length = solutionMode != Mode.C40 && solutionMode != Mode.TEXT && solutionMode != Mode.X12 || solution.getEndMode() == Mode.ASCII ? 0
                : prependBytesToList(Edge.singleByte(254), bytes) + 0;
        Edge previous;
        for (Edge current = solution; current != null; current = previous) {
            Mode mode = current.mode;
            int characterLength = current.characterLength;
            int from = current.fromPosition;
            MinimalECIInput source = current.input;
            byte[] encoded;
            switch (mode) {
                case ASCII:
                    if (source.isECI(from)) {
                        // An ECI position becomes 241 followed by the ECI value plus one.
                        encoded = Edge.bytePair(241, source.getECIValue(from) + 1);
                        break;
                    }
                    // When MinimalEncoder.d holds for the character, the output is 235 followed by
                    // the character minus 127.
                    if (MinimalEncoder.d(source.charAt(from), source.getFNC1Character())) {
                        encoded = Edge.bytePair(235, source.charAt(from) - 127);
                        break;
                    }
                    // A two-character ASCII edge packs two digits into one codeword. For "42":
                    // tens is (52-48)*10 = 40, then '2' (50) gives 50 + 40 - 48 + 130 = 172.
                    if (characterLength == 2) {
                        int tens = (source.charAt(from) - 48) * 10;
                        from++;
                        encoded = Edge.singleByte(source.charAt(from) + tens - 48 + 130);
                        break;
                    }
                    // A plain character is stored as its code plus one, so 'A' (65) becomes 66.
                    encoded = source.isFNC1(from) ? Edge.singleByte(232) : Edge.singleByte(source.charAt(from) + 1);
                    break;
                case B256:
                    encoded = Edge.singleByte(source.charAt(from));
                    break;
                case C40:
                    encoded = current.getC40Words(source.getFNC1Character(), true);
                    break;
                case TEXT:
                    encoded = current.getC40Words(source.getFNC1Character(), false);
                    break;
                case X12: {
                    // Every three X12 characters become one two-byte word. A characterLength of 6
                    // gives 4 bytes, with triples starting at from and from+3.
                    int size = characterLength / 3 * 2;
                    encoded = new byte[size];
                    for (int offset = 0; offset < size; offset += 2) {
                        int position = offset / 2 * 3 + from;
                        Edge.setC40Word(encoded, offset, Edge.x12Value(source.charAt(position)), Edge.x12Value(source.charAt(position + 1)),
                                Edge.x12Value(source.charAt(position + 2)));
                    }
                    break;
                }
                case EDF: {
                    // Four 6-bit values fill one three-byte group, so 5 characters need 2 groups,
                    // which is 6 bytes.
                    int groups = (int) Math.ceil(characterLength / 4.0);
                    encoded = new byte[groups * 3];
                    int last = Math.min(characterLength + from - 1, source.length() - 1);
                    for (int offset = 0; offset < groups; offset += 3) {
                        int[] values = new int[4];
                        for (int slot = 0; slot < 4; slot++) {
                            if (from <= last) {
                                values[slot] = source.charAt(from) & 0x3f;
                                from++;
                            } else {
                                // Unlatch marker right after the data, zero padding afterwards
                                values[slot] = from == last + 1 ? 31 : 0;
                            }
                        }
                        // Packs the four values into 24 bits and splits them into three bytes.
                        // Values 1,2,3,4 give 270532, which is written as bytes 4, 32 and 196.
                        int packed = values[0] << 18 | values[1] << 12 | values[2] << 6 | values[3];
                        encoded[offset] = (byte) (packed >> 16 & 0xff);
                        encoded[offset + 1] = (byte) (packed >> 8 & 0xff);
                        encoded[offset + 2] = (byte) (packed & 0xff);
                    }
                    break;
                }
                default:
                    encoded = new byte[0];
                    break;
            }
            // Adds this edge's codeword count to the running segment length.
            length = prependBytesToList(encoded, bytes) + length;
            previous = current.previous;
            // A segment boundary is reached at the first edge of the chain or where the mode
            // changes from the earlier edge.
            if (previous == null || previous.mode != mode) {
                if (mode == Mode.B256) {
                    // Length prefix of the Base 256 segment
                    if (length <= 249) {
                        bytes.add(0, Byte.valueOf((byte) length));
                        length++;
                    } else {
                        bytes.add(0, Byte.valueOf((byte) (length % 250)));
                        bytes.add(0, Byte.valueOf((byte) (length / 250 + 249)));
                        length += 2;
                    }
                    // Positions are stored as distances from the list's end, which stay valid
                    // while more bytes are prepended in front.
                    b256Positions.add(Integer.valueOf(bytes.size()));
                    b256Lengths.add(Integer.valueOf(length));
                }
                // Latch codewords for switching from the previous mode into this one
                byte[] latch = new byte[0];
                // Coming from ASCII or Base 256, one latch codeword is enough. Coming from C40,
                // TEXT or X12, 254 returns to ASCII first and the target latch follows, except
                // that ASCII needs only the 254. A previous EDF mode adds no latch here.
                switch (current.getPreviousMode()) {
                    case ASCII:
                    case B256:
                        switch (mode) {
                            case B256:
                                latch = Edge.singleByte(231);
                                break;
                            case C40:
                                latch = Edge.singleByte(230);
                                break;
                            case TEXT:
                                latch = Edge.singleByte(239);
                                break;
                            case X12:
                                latch = Edge.singleByte(238);
                                break;
                            case EDF:
                                latch = Edge.singleByte(240);
                                break;
                            default:
                                break;
                        }
                        break;
                    case C40:
                    case TEXT:
                    case X12:
                        if (mode != current.getPreviousMode()) {
                            switch (mode) {
                                case ASCII:
                                    latch = Edge.singleByte(254);
                                    break;
                                case B256:
                                    latch = Edge.bytePair(254, 231);
                                    break;
                                case C40:
                                    latch = Edge.bytePair(254, 230);
                                    break;
                                case TEXT:
                                    latch = Edge.bytePair(254, 239);
                                    break;
                                case X12:
                                    latch = Edge.bytePair(254, 238);
                                    break;
                                case EDF:
                                    latch = Edge.bytePair(254, 240);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                prependBytesToList(latch, bytes);
                // Resets the count so the next segment, which lies earlier in the data, starts
                // from zero.
                length = 0;
            }
        }
        int macroId = input.macroId;
        // Macro 5 and macro 6 headers go at the very front. The FNC1 marker is prepended
        // afterwards, so it comes before any macro codeword.
        if (macroId == 5) {
            prependBytesToList(Edge.singleByte(236), bytes);
        } else if (macroId == 6) {
            prependBytesToList(Edge.singleByte(237), bytes);
        }
        if (input.getFNC1Character() > 0) {
            prependBytesToList(Edge.singleByte(232), bytes);
        }
        // 255-state randomization of the Base 256 segments
        for (int segment = 0; segment < b256Positions.size(); segment++) {
            // Converts the stored end distance back into the segment's start index in the finished
            // list.
            int start = bytes.size() - ((Integer) b256Positions.get(segment)).intValue();
            int count = (Integer) b256Lengths.get(segment);
            for (int offset = 0; offset < count; offset++) {
                int position = start + offset;
                int value = ((Byte) bytes.get(position)).byteValue() & 0xff;
                // Adds a position-dependent offset and wraps values above 255. At position 0 with
                // value 10: 149 % 255 + 1 + 10 = 160.
                int randomized = (position + 1) * 149 % 255 + 1 + value;
                if (randomized > 255) {
                    randomized -= 256;
                }
                bytes.set(position, (byte) randomized);
            }
        }
        // Fill up to the symbol capacity with pad codewords
        int minSymbolSize = solution.getMinSymbolSize(bytes.size());
        // The first pad codeword is 129, given here as the signed byte -127.
        if (bytes.size() < minSymbolSize) {
            bytes.add(Byte.valueOf((byte) -127));
        }
        while (bytes.size() < minSymbolSize) {
            // Later pads depend on their 1-based position. With 5 bytes already present: 6*149 %
            // 253 = 135, and 135 + 130 = 265, which wraps to 11.
            int padding = (bytes.size() + 1) * 149 % 253 + 1 + 129;
            if (padding > 254) {
                padding -= 254;
            }
            bytes.add(Byte.valueOf((byte) padding));
        }
        this.payload = new byte[bytes.size()];
        for (int index = 0; index < ((byte[]) this.payload).length; index++) {
            ((byte[]) this.payload)[index] = (Byte) bytes.get(index);
        }
    }

    public static String formatPairKey(String str, String str2) {
        // Joins two strings around fixed separators: "a" and "b" give "a|T|b|*".
        return str + "|T|" + str2 + "|*";
    }

    @Override // com.google.gson.JsonDeserializationContext
    public final Object deserialize(JsonElement jsonElement, Type type) {
        return ((TreeTypeAdapter) this.payload).gson.fromJson(jsonElement, type);
    }

    public MultiPurposeHolder(Field field) {
        this.kind = 6;
        this.payload = field;
        // Access is enabled once at construction, so setFieldValue can write private fields.
        field.setAccessible(true);
    }

    public MultiPurposeHolder(Matcher matcher) {
        this.kind = 3;
        // Rejects a null matcher at construction rather than at first use.
        this.payload = (Matcher) com.google.common.base.Preconditions.checkNotNull(matcher);
    }

    @Override // com.google.common.io.LineProcessor
    public final Object getResult() {
        // Returns the list built by processLine, not a copy of it.
        return (List) this.payload;
    }

    @Override // com.smaato.sdk.core.flow.Subscriber
    public final void onNext(Object obj) {
        ((FlowTest) this.payload).values.add(obj);
    }

    @Override // com.smaato.sdk.core.flow.Subscriber
    public final void onSubscribe(Subscription subscription) {
        // Requests Long.MAX_VALUE items, which gives the subscriber unbounded demand so that every
        // value is delivered.
        subscription.request(Long.MAX_VALUE);
    }

    @Override // com.google.common.io.LineProcessor
    public final boolean processLine(String str) {
        ((List) this.payload).add(str);
        // Returning true keeps the reader going to the end of the input.
        return true;
    }
}
