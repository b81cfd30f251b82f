/*
 * Bundles many unrelated interface implementations into one class, with field a choosing the
 * behaviour wherever a method switches on it (finalizer loading, fade evaluation, media data
 * sources). The ad-session part works as a chain. t registers system-message handlers that hold
 * this instance. C handles an open request by building a VIEW intent and sending the reply, then
 * fires the left-application, click and MRAID event notifications through y, u and x, which look
 * the session id up in the ad manager's interstitial and view maps. Other members supply subtitle
 * decoders, package signature matching, transition fit and fade math, codec list access and a
 * delayed executor shutdown hook.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SparseIntArray;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.FocusStrategy$CollectionAdapter;
import androidx.recyclerview.widget.g1_2;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.a2_2;
import com.adcolony.sdk.b3_2;
import com.adcolony.sdk.n0_2;
import com.adcolony.sdk.s0_2;
import com.adcolony.sdk.u1_2;
import com.adcolony.sdk.x2_2;
import com.adcolony.sdk.x_2;
import com.adcolony.sdk.z1_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.n_2;
import com.google.android.exoplayer2.text.ExoplayerCuesDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.cea.Cea608Decoder;
import com.google.android.exoplayer2.text.cea.Cea708Decoder;
import com.google.android.exoplayer2.text.dvb.DvbDecoder;
import com.google.android.exoplayer2.text.pgs.PgsDecoder;
import com.google.android.exoplayer2.text.ssa.SsaDecoder;
import com.google.android.exoplayer2.text.subrip.SubripDecoder;
import com.google.android.exoplayer2.text.ttml.TtmlDecoder;
import com.google.android.exoplayer2.text.tx3g.Tx3gDecoder;
import com.google.android.exoplayer2.text.webvtt.Mp4WebvttDecoder;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.FinalizableReferenceQueue;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;

import common.Utils;
import compat.SignatureCompat;
import fade.FadeResult;
import finalizer.FinalizerLoader;
import fit.FitResult;
import material.JsonUtils;
import material.MaterialMath;
import text.StringConcat;
import transitions.TransitionMath;
import trust.PackageToken;
import trust.SignatureMatcher;
import video.DevicePlatform;
import video.MediaInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class c_2 implements SignatureMatcher, FocusStrategy$CollectionAdapter, x_2, MediaInitializer,
        com.bumptech.glide.manager.d_2, n_2, SubtitleDecoderFactory, transitions.FadeEvaluator,
        transitions.FitEvaluator, material.FadeEvaluator, material.FitEvaluator, FinalizerLoader, Continuation,
        NativeSessionFileProvider {
    // Selects which of the shared implementations this instance performs.
    public int a;

    /**
     * Stores the kind code that loadFinalizer, evaluateFade, computeFade, initExtractor and
     * initRetriever switch on; a value they do not name takes their default branch.
     */
    public c_2(int kind) {
        a = kind;
    }

    /**
     * Registers a JVM shutdown hook whose thread runs z1_2 with the given service, timeout and
     * unit. The null checks run now, so a bad argument fails at registration rather than during
     * shutdown. The 24 added to the name length is the length of the prefix
     * "DelayedShutdownHook-for-", so a service that prints as "pool" gets the thread name
     * "DelayedShutdownHook-for-pool".
     */
    public static void w(ExecutorService service, long timeout, TimeUnit unit) {
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(unit);
        String serviceName = String.valueOf(service);
        Thread thread = MoreExecutors.a(
                com.google.ads.consent.a_2.l(serviceName.length() + 24, "DelayedShutdownHook-for-", serviceName),
                new z1_2(service, timeout, unit));
        Runtime.getRuntime().addShutdownHook(thread);
    }

    /**
     * Sends the MRAID.on_event message only for a session that maps to an ad view in the ad
     * manager's g map; a session known only as an interstitial, or not known at all, sends
     * nothing.
     */
    public static void x(String sessionId) {
        if ((AdColonyAdView) ((Map) Utils.getController().getAdManager().g).get(sessionId) == null) {
            return;
        }
        n0_2 message = new n0_2();
        JsonUtils.putString(message, "ad_session_id", sessionId);
        new s0_2(1, message, "MRAID.on_event").b();
    }

    /**
     * Tells at most one listener that the user left the app. An interstitial in the d map that has
     * a listener is notified and returns early. Otherwise the ad view in the g map is notified if
     * it has a listener, and a session found in neither map is ignored.
     */
    public static void y(String sessionId) {
        com.criteo.publisher.f0.f_2 adManager = Utils.getController().getAdManager();
        AdColonyInterstitial interstitial = (AdColonyInterstitial) ((ConcurrentHashMap) adManager.d).get(sessionId);
        if (interstitial != null && interstitial.getListener() != null) {
            interstitial.getListener().onLeftApplication(interstitial);
            return;
        }
        AdColonyAdView view = (AdColonyAdView) ((Map) adManager.g).get(sessionId);
        AdColonyAdViewListener listener;
        if (view != null) {
            listener = view.getListener();
        } else {
            listener = null;
        }
        if (view != null && listener != null) {
            listener.onLeftApplication(view);
        }
    }

    /**
     * Hands a g1_2 task for the target to the shared pool b3_2.a. A rejected submission is logged
     * instead of thrown, so C goes on to open the intent whether or not the task was queued.
     */
    public static void z(String target) {
        g1_2 task = new g1_2(16, target);
        ThreadPoolExecutor executor = b3_2.a;
        boolean submitted = false;
        try {
            executor.execute(task);
            submitted = true;
        } catch (RejectedExecutionException e) {
            // reported below
        }
        if (!submitted) {
            StringConcat.log(((StringBuilder) StringConcat.build(27,
                    "Executing ADCSystem.sendOpenCustomMessage failed").builder).toString(), 0, 0, true);
        }
    }

    /**
     * Finds the class path root that holds the Guava Finalizer class by looking up its .class
     * resource and cutting the relative path off the end of the resource URL. For a resource URL
     * ending in "/com/google/common/base/internal/Finalizer.class", the result is everything
     * before "com/". A missing resource, or a URL that does not end in that path, raises an
     * exception. Every failure is rethrown unchecked through sneakyThrow, so loadFinalizer's catch
     * of Exception still sees it.
     */
    public final URL A() {
        try {
            String path = String.valueOf("com.google.common.base.internal.Finalizer".replace('.', '/')).concat(".class");
            URL resource = getClass().getClassLoader().getResource(path);
            if (resource == null) {
                throw new FileNotFoundException(path);
            }
            String resourcePath = resource.toString();
            if (!resourcePath.endsWith(path)) {
                throw new IOException(resourcePath.length() != 0 ? "Unsupported path style: ".concat(resourcePath)
                        : new String("Unsupported path style: "));
            }
            String basePath = resourcePath.substring(0, resourcePath.length() - path.length());
            return new URL(resource, basePath);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Handles an open request, using product_id as the target or handle when product_id is empty.
     * z is called before the open is tried, so its task is queued even when opening fails. On
     * success the reply carries success true, and then the left-application, click and MRAID event
     * notifications run in that order for the session. On failure an error is logged and the reply
     * carries success false. Returns whether the intent was opened.
     */
    public final boolean C(s0_2 request) {
        n0_2 response = new n0_2();
        n0_2 params = request.b;
        String target = params.x("product_id");
        String sessionId = params.x("ad_session_id");
        if (target.equals("")) {
            target = params.x("handle");
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
        z(target);
        if (b3_2.i(intent, false)) {
            JsonUtils.putBoolean(response, "success", true);
            request.a(response).b();
            y(sessionId);
            u(sessionId);
            x(sessionId);
            return true;
        }
        b3_2.h("Unable to open.");
        JsonUtils.putBoolean(response, "success", false);
        request.a(response).b();
        return false;
    }

    @Override
    public final void a(Object o) {
        // Stores the given u1_2 as field c of the a2_2.h() instance; a value of any other type
        // fails the cast.
        u1_2 value = (u1_2) o;
        a2_2.h().c = value;
    }

    /**
     * Returns one fingerprint per signer of the installed package. With several signers it uses
     * every current APK content signer, in array order. With one signer it uses only the first
     * entry of the signing certificate history. matches relies on the size of this list to choose
     * how it compares.
     */
    @Override
    public final ArrayList getFingerprints(PackageManager manager, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = manager.getPackageInfo(packageName, 134217728);
        ArrayList list = new ArrayList<>();
        SigningInfo signingInfo = packageInfo.signingInfo;
        boolean hasMultipleSigners = signingInfo.hasMultipleSigners();
        int i = 0;
        if (hasMultipleSigners) {
            Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
            int length = apkContentsSigners.length;
            for (; i < length; i++) {
                list.add(Utils.fingerprintOf(apkContentsSigners[i]));
            }
        } else {
            list.add(Utils.fingerprintOf(signingInfo.getSigningCertificateHistory()[0]));
        }
        return list;
    }

    /**
     * Maps a format's sample MIME type to a new decoder, passing initialization data or the
     * accessibility channel where the decoder takes them. Both CEA-608 types share one decoder
     * class, which receives the actual type. A null or unlisted type throws
     * IllegalArgumentException, so callers check supportsFormat first; the two methods accept the
     * same twelve types and must change together.
     */
    @Override
    public final SubtitleDecoder createDecoder(Format format) {
        String sampleMimeType = format.sampleMimeType;
        if (sampleMimeType != null) {
            switch (sampleMimeType) {
                case "application/dvbsubs":
                    return new DvbDecoder(format.initializationData);
                case "application/pgs":
                    return new PgsDecoder();
                case "application/x-mp4-vtt":
                    return new Mp4WebvttDecoder();
                case "text/vtt":
                    return new WebvttDecoder();
                case "application/x-quicktime-tx3g":
                    return new Tx3gDecoder(format.initializationData);
                case "text/x-ssa":
                    return new SsaDecoder(format.initializationData);
                case "application/x-mp4-cea-608":
                case "application/cea-608":
                    return new Cea608Decoder(sampleMimeType, format.accessibilityChannel, 16000L);
                case "text/x-exoplayer-cues":
                    return new ExoplayerCuesDecoder();
                case "application/cea-708":
                    return new Cea708Decoder(format.accessibilityChannel, format.initializationData);
                case "application/x-subrip":
                    return new SubripDecoder();
                case "application/ttml+xml":
                    return new TtmlDecoder();
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(StringConcat.concat("Attempted to create decoder for unsupported MIME type: ",
                sampleMimeType));
    }

    /**
     * Returns the Finalizer class, or null when it cannot be loaded, so callers must handle null.
     */
    @Override
    public final Class loadFinalizer() {
        Class finalizerClass = null;
        switch (a) {
            // With a null parent the new loader cannot delegate to the current one, so the
            // Finalizer it loads keeps no reference to the loader of this code. Any failure,
            // including those raised by A, is logged and null is returned.
            case 25:
                // Load the finalizer in a class loader of its own.
                try {
                    URL url = A();
                    finalizerClass = new URLClassLoader(new URL[]{url}, null)
                            .loadClass("com.google.common.base.internal.Finalizer");
                } catch (Exception e) {
                    FinalizableReferenceQueue.d.log(Level.WARNING,
                            "Could not load Finalizer in its own class loader. Loading Finalizer in the current class loader instead. As a result, you will not be able to garbage collect this class loader. To support reclaiming this class loader, either resolve the underlying issue, or move Guava to your system class path.",
                            e);
                }
                return finalizerClass;
            // Any other kind tries the system class loader. It returns null if that loader is
            // absent, if access to it is denied, or if the class is not on the system class path.
            default:
                {
                    ClassLoader systemClassLoader;
                    try {
                        systemClassLoader = ClassLoader.getSystemClassLoader();
                        if (systemClassLoader == null) {
                            return finalizerClass;
                        }
                    } catch (SecurityException e) {
                        FinalizableReferenceQueue.d.info("Not allowed to access system class loader.");
                        return finalizerClass;
                    }
                    try {
                        finalizerClass = systemClassLoader.loadClass("com.google.common.base.internal.Finalizer");
                    } catch (ClassNotFoundException e) {
                        // not on the system class path
                    }
                    return finalizerClass;
                }
        }
    }

    /**
     * Reports a feature as required only for secure-playback on video/avc. The capabilities
     * argument is not consulted, and g reports no feature as supported.
     */
    @Override
    public final boolean f(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    /**
     * Reads by position, not by key, so a caller walks indexes 0 through size(o) - 1.
     */
    @Override
    public final Object get(Object o, int i) {
        return (AccessibilityNodeInfoCompat) ((SparseArrayCompat) o).valueAt(i);
    }

    /**
     * When a is 22 the start stays fully opaque, the end alpha alone is interpolated between 0 and
     * 255 from fadeStart, fadeEnd and fraction, and the result is flagged true. Otherwise both
     * alphas are interpolated in opposite directions, giving a cross-fade flagged false.
     */
    @Override
    public final FadeResult evaluateFade(float fraction, float fadeStart, float fadeEnd) {
        switch (a) {
            case 22:
                {
                    int alpha = MaterialMath.lerpInt(0, fadeStart, fadeEnd, 255, fraction);
                    return new FadeResult(255, alpha, true);
                }
            default:
                {
                    int startAlpha = MaterialMath.lerpInt(255, fadeStart, fadeEnd, 0, fraction);
                    int endAlpha = MaterialMath.lerpInt(0, fadeStart, fadeEnd, 255, fraction);
                    return new FadeResult(startAlpha, endAlpha, false);
                }
        }
    }

    /**
     * Moves the bottom edge up by the height difference times fraction. For heights 100 and 60 at
     * fraction 0.5, the bottom drops by 20. The absolute value gives the same result whichever
     * height is larger.
     */
    @Override
    public final void applyMask(RectF bounds, float fraction, FitResult result) {
        float abs = Math.abs(result.endHeight - result.startHeight);
        bounds.bottom -= abs * fraction;
    }

    /**
     * Checks that the token names this package and carries its signing identity. The token is
     * parsed before each field read, and a missing package name or fingerprint list throws
     * IllegalStateException. A different package returns false without querying the package
     * manager. With one installed fingerprint, the token's first fingerprint is checked through
     * SignatureCompat.hasSignature. With several, a token built from the package name and every
     * installed fingerprint must equal the given one.
     */
    @Override
    public final boolean matches(String packageName, PackageManager manager, PackageToken token)
            throws PackageManager.NameNotFoundException, IOException {
        token.parse();
        String tokenPackage = token.packageName;
        if (tokenPackage == null) {
            throw new IllegalStateException();
        }
        if (!tokenPackage.equals(packageName)) {
            return false;
        }
        ArrayList list = getFingerprints(manager, packageName);
        if (list.size() == 1) {
            token.parse();
            ArrayList fingerprints = token.fingerprints;
            if (fingerprints == null) {
                throw new IllegalStateException();
            }
            return SignatureCompat.hasSignature(manager, packageName,
                    Arrays.copyOf((byte[]) fingerprints.get(0), ((byte[]) token.fingerprints.get(0)).length));
        }
        return token.equals(PackageToken.create(packageName, list));
    }

    /**
     * Same adjustment as applyMask: the bottom edge rises by the height difference times fraction.
     */
    @Override
    public final void adjustMask(RectF bounds, float fraction, FitResult result) {
        float abs = Math.abs(result.endHeight - result.startHeight);
        bounds.bottom -= abs * fraction;
    }

    /**
     * Same scheme as evaluateFade, but TransitionMath does the interpolation and kind 19 selects
     * the branch that fades in the end alone.
     */
    @Override
    public final FadeResult computeFade(float fraction, float fadeStart, float fadeEnd) {
        switch (a) {
            case 19:
                {
                    int alpha = TransitionMath.lerpInt(0, fadeStart, fadeEnd, 255, fraction);
                    return new FadeResult(255, alpha, true);
                }
            default:
                {
                    int startAlpha = TransitionMath.lerpInt(255, fadeStart, fadeEnd, 0, fraction);
                    int endAlpha = TransitionMath.lerpInt(0, fadeStart, fadeEnd, 255, fraction);
                    return new FadeResult(startAlpha, endAlpha, false);
                }
        }
    }

    /**
     * When a is 11 the source must be a ByteBuffer, which is wrapped in DevicePlatform as the data
     * source. Any other kind expects a ParcelFileDescriptor and reads from its file descriptor. A
     * source of another type fails with ClassCastException.
     */
    @Override
    public final void initExtractor(MediaExtractor extractor, Object source) throws IOException {
        switch (a) {
            case 11:
                {
                    ByteBuffer buffer = (ByteBuffer) source;
                    extractor.setDataSource(new DevicePlatform(buffer));
                    return;
                }
            default:
                extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                return;
        }
    }

    /**
     * Interpolates one shared width, then scales each side so its width equals it while its aspect
     * ratio stays the same. Example: widths 100 and 200 with an interpolated width of 150 give
     * scales 1.5 and 0.75, so heights 80 and 160 both become 120. A zero start or end width gives
     * an infinite or NaN scale.
     */
    @Override
    public final FitResult evaluateFit(float fraction, float scaleStart, float scaleEnd, float startWidth,
            float startHeight, float endWidth, float endHeight) {
        float width = MaterialMath.lerpFloat(startWidth, endWidth, scaleStart, scaleEnd, fraction, true);
        float startScale = width / startWidth;
        float endScale = width / endWidth;
        return new FitResult(startScale, endScale, width, startHeight * startScale, width, endHeight * endScale);
    }

    /**
     * Same computation as evaluateFit, with TransitionMath doing the width interpolation.
     */
    @Override
    public final FitResult computeFit(float fraction, float scaleStart, float scaleEnd, float startWidth,
            float startHeight, float endWidth, float endHeight) {
        float width = TransitionMath.lerpFloat(startWidth, endWidth, scaleStart, scaleEnd, fraction, true);
        float startScale = width / startWidth;
        float endScale = width / endWidth;
        return new FitResult(startScale, endScale, width, startHeight * startScale, width, endHeight * endScale);
    }

    /**
     * Same source rules as initExtractor, applied to a metadata retriever.
     */
    @Override
    public final void initRetriever(MediaMetadataRetriever retriever, Object source) {
        switch (a) {
            case 11:
                {
                    ByteBuffer buffer = (ByteBuffer) source;
                    retriever.setDataSource(new DevicePlatform(buffer));
                    return;
                }
            default:
                retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                return;
        }
    }

    /**
     * Element count, the upper bound for get.
     */
    @Override
    public final int size(Object o) {
        return ((SparseArrayCompat) o).size();
    }

    /**
     * Accepts exactly the MIME types createDecoder handles. A null type matches none, because
     * equals is called on the constants.
     */
    @Override
    public final boolean supportsFormat(Format format) {
        String sampleMimeType = format.sampleMimeType;
        return "text/vtt".equals(sampleMimeType) || "text/x-ssa".equals(sampleMimeType)
                || "application/ttml+xml".equals(sampleMimeType) || "application/x-mp4-vtt".equals(sampleMimeType)
                || "application/x-subrip".equals(sampleMimeType)
                || "application/x-quicktime-tx3g".equals(sampleMimeType) || "application/cea-608".equals(sampleMimeType)
                || "application/x-mp4-cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType)
                || "application/dvbsubs".equals(sampleMimeType) || "application/pgs".equals(sampleMimeType)
                || "text/x-exoplayer-cues".equals(sampleMimeType);
    }

    /**
     * Registers fifteen system-message handlers. Each is an x2_2 holding this instance and a
     * distinct number from 0 to 14.
     */
    public final void t() {
        Utils.registerHandler("System.open_store", new x2_2(this, 6));
        Utils.registerHandler("System.telephone", new x2_2(this, 7));
        Utils.registerHandler("System.sms", new x2_2(this, 8));
        Utils.registerHandler("System.vibrate", new x2_2(this, 9));
        Utils.registerHandler("System.open_browser", new x2_2(this, 10));
        Utils.registerHandler("System.mail", new x2_2(this, 11));
        Utils.registerHandler("System.launch_app", new x2_2(this, 12));
        Utils.registerHandler("System.create_calendar_event", new x2_2(this, 13));
        Utils.registerHandler("System.social_post", new x2_2(this, 14));
        Utils.registerHandler("System.make_in_app_purchase", new x2_2(this, 0));
        Utils.registerHandler("System.close", new x2_2(this, 1));
        Utils.registerHandler("System.expand", new x2_2(this, 2));
        Utils.registerHandler("System.use_custom_close", new x2_2(this, 3));
        Utils.registerHandler("System.set_orientation_properties", new x2_2(this, 4));
        Utils.registerHandler("System.click_override", new x2_2(this, 5));
    }

    /**
     * Turns a failure whose FirebaseAuthException code is ERROR_INTERNAL_SUCCESS_SIGN_OUT into a
     * completed task with a null result. Any other task, successful or failed, is returned
     * unchanged.
     */
    @Override
    public final Object then(Task task) {
        return !task.isSuccessful() && task.getException() instanceof FirebaseAuthException
                && ((FirebaseAuthException) task.getException()).getErrorCode()
                .equals("ERROR_INTERNAL_SUCCESS_SIGN_OUT") ? Tasks.forResult(null) : task;
    }

    /**
     * Reports a click to at most one listener. An interstitial is notified only when it has a
     * listener and its m flag is set. Otherwise the check falls through to the ad view in the g
     * map, which needs a listener and its n flag.
     */
    public final void u(String sessionId) {
        com.criteo.publisher.f0.f_2 adManager = Utils.getController().getAdManager();
        AdColonyInterstitial interstitial = (AdColonyInterstitial) ((ConcurrentHashMap) adManager.d).get(sessionId);
        if (interstitial != null && interstitial.getListener() != null && interstitial.m) {
            interstitial.getListener().onClicked(interstitial);
            return;
        }
        AdColonyAdView view = (AdColonyAdView) ((Map) adManager.g).get(sessionId);
        AdColonyAdViewListener listener;
        if (view != null) {
            listener = view.getListener();
        } else {
            listener = null;
        }
        if (view != null && listener != null && view.n) {
            listener.onClicked(view);
        }
    }

    /**
     * The second argument is ignored; kind is stored as in the one-argument constructor.
     */
    public c_2(int kind, int unused) {
        a = kind;
    }

    /**
     * Ignores its argument and sets kind 29.
     */
    public c_2(androidx.core.graphics.k_2 source) {
        this(29);
    }

    /**
     * Ignores its argument and sets kind 17.
     */
    public c_2(Object owner) {
        this(17);
    }

    /**
     * Returns the platform codec at index, which must lie from 0 to h() - 1.
     */
    @Override
    public final MediaCodecInfo a(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    /**
     * B, D, E and F supply no arrays and return null.
     */
    public SparseIntArray[] B() {
        return null;
    }

    public SparseIntArray[] D(Activity activity) {
        return null;
    }

    public SparseIntArray[] E() {
        return null;
    }

    public SparseIntArray[] F() {
        return null;
    }

    /**
     * True only when the start is strictly taller; equal heights give false.
     */
    @Override
    public final boolean shouldMaskStart(FitResult result) {
        return result.startHeight > result.endHeight;
    }

    @Override
    public final void d() {}

    @Override
    public final boolean g(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    /**
     * Each file getter returns null, so no native session file is offered.
     */
    @Override
    public final File getAppFile() {
        return null;
    }

    @Override
    public final File getBinaryImagesFile() {
        return null;
    }

    @Override
    public final File getDeviceFile() {
        return null;
    }

    @Override
    public final File getMetadataFile() {
        return null;
    }

    @Override
    public final File getMinidumpFile() {
        return null;
    }

    @Override
    public final File getOsFile() {
        return null;
    }

    @Override
    public final File getSessionFile() {
        return null;
    }

    /**
     * Number of platform codecs, the bound for a(int).
     */
    @Override
    public final int h() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * Same test as shouldMaskStart.
     */
    @Override
    public final boolean isStartMasked(FitResult result) {
        return result.startHeight > result.endHeight;
    }

    @Override
    public final boolean s() {
        return false;
    }

    public void v(Activity activity) {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
