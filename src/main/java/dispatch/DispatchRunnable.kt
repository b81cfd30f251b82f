/*
 * Runs one of thirty branches, chosen by an integer code, against an untyped target, so a single
 * Runnable class can be posted for many different callbacks. Each branch casts target to the type
 * its code expects. It then either hands off to a method on that type or does the work inline. The
 * inline work includes saving a string queue to SharedPreferences, timing out a messaging task,
 * ticking a repeating timer, draining an emission queue and polling a reference queue. The caller
 * must pair kind with a target of the matching type, or the cast throws ClassCastException when
 * run executes.
 */
package dispatch

import android.content.SharedPreferences
import android.util.Log
import app.ads.callbacks.CallbackDispatcher
import com.inmobi.media.cq
import com.inmobi.media.iq
import com.taltator.addapptr.internal.AdLoader
import com.taltator.addapptr.internal.FullscreenPlacementAbstract
import com.taltator.addapptr.internal.Placement
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.fullscreens.AppLovinMaxFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.`AppLovinMaxFullscreen$createMaxRewardedAdListener$1`
import com.taltator.addapptr.internal.ad.fullscreens.UnityFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.`UnityFullscreen$createIUnityAdsShowListener$1`
import com.taltator.addapptr.internal.config.ConfigDownloader
import com.taltator.addapptr.internal.googleadapter.AddapptrNativeImage
import com.npaw.youbora.lib6.Chrono
import com.npaw.youbora.lib6.Timer
import com.ogury.ed.internal.ag_2
import com.ogury.ed.internal.gr
import com.ogury.ed.internal.hk_2
import com.ogury.ed.internal.ir
import com.ogury.ed.internal.lj_2
import com.smaato.sdk.core.ad.AdInteractor
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.flow.t_2
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.core.util.OneTimeAction
import com.smaato.sdk.core.util.notifier.StandardTimer
import com.smaato.sdk.image.ui.StaticImageAdContentView
import com.smaato.sdk.interstitial.InterstitialAdActivity
import java.util.ArrayDeque
import app.leak.LeakReference
import app.leak.ObjectLeakGuard
import messaging.DevicePlatform
import messaging.VerificationService

/**
 * 按 [kind] 分派到 [target] 上对应操作的 Runnable。
 */
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // Any kind outside 0 to 28, including negative values, falls to run29. For example, kind
        // 35 closes the InterstitialAdActivity behind a d_2 target.
        when (kind) {
            0 -> run0() // com.google.firebase.installations.FirebaseInstallations
            1 -> run1() // DevicePlatform
            2 -> run2() // VerificationService
            3 -> run3() // cq
            4 -> run4() // iq
            5 -> run5() // AdLoader
            6 -> run6() // FullscreenPlacementAbstract
            7 -> run7() // Placement
            8 -> run8() // FullscreenAd
            9 -> run9() // AppLovinMaxFullscreen
            10 -> run10() // UnityFullscreen
            11 -> run11() // ConfigDownloader
            12 -> run12() // AddapptrNativeImage
            13 -> run13() // com.npaw.youbora.lib6.Timer
            14 -> run14() // ag_2
            15 -> run15() // lj_2
            16 -> run16() // hk_2
            17 -> run17() // ir
            18 -> run18() // com.smaato.sdk.core.util.OneTimeAction
            19 -> run19() // com.smaato.sdk.core.ad.AdInteractor
            20 -> run20() // com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
            21 -> run21() // com.smaato.sdk.core.csm.CsmAdPresenter
            22 -> run22() // com.smaato.sdk.core.flow.t_2
            23 -> run23() // com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
            24 -> run24() // com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl
            25 -> run25() // ObjectLeakGuard
            26 -> run26() // com.smaato.sdk.core.util.notifier.Timer.Listener
            27 -> run27() // AtomicReference<StaticImageAdContentView>
            28 -> run28() // InterstitialAdActivity
            else -> run29() // InterstitialAdActivity
        }
    }

    // ── Private implementations ──

    private fun run0() {
        val obj = target as com.google.firebase.installations.FirebaseInstallations
        val lock = com.google.firebase.installations.FirebaseInstallations.m
        obj.b(false)
    }

    /** 将队列内容写入 SharedPreferences。 */
    private fun run1() {
        // The whole queue is rewritten on each run, so this is a full snapshot rather than an
        // append.
        val device = target as DevicePlatform
        val backing = device.queue as ArrayDeque<String>
        // The lock on the deque is held while iterating, so other code that changes the queue
        // under the same lock cannot do so mid-loop.
        synchronized(backing) {
            val editor: SharedPreferences.Editor = (device.sharedPreferences as SharedPreferences).edit()
            val prefsKey: String? = device.key
            val serialized: StringBuilder = StringBuilder()
            // Every id is followed by the separator, so ids "a" and "b" with "," are stored as
            // "a,b," with a trailing separator, and an empty queue stores an empty string.
            for (id in backing) {
                serialized.append(id).append(device.separator as String)
            }
            // commit writes synchronously and blocks this thread until the preferences are saved.
            editor.putString(prefsKey, serialized.toString()).commit()
        }
    }

    private fun run2() {
        val obj = target as VerificationService
        // The intent's action is read for the log message only.
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + obj.intent.getAction() + " Releasing WakeLock.")
        // trySetResult does not throw if the task is already complete, so a late timeout after
        // normal completion does no harm.
        obj.taskCompletionSource.trySetResult(null)
    }

    private fun run3() {
        val obj = target as cq
        // The callbacks object is checked first, so a missing one makes this branch do nothing.
        if (obj.a.embeddedBrowserJSCallbacks != null) {
            obj.a.embeddedBrowserJSCallbacks.a()
        }
    }

    private fun run4() {
        target as iq
        iq.h()
    }

    private fun run5() {
        AdLoader.a(target as AdLoader)
    }

    private fun run6() {
        FullscreenPlacementAbstract.b(target as FullscreenPlacementAbstract)
    }

    private fun run7() {
        Placement.a(target as Placement)
    }

    private fun run8() {
        FullscreenAd.l(target as FullscreenAd)
    }

    private fun run9() {
        `AppLovinMaxFullscreen$createMaxRewardedAdListener$1`.a(target as AppLovinMaxFullscreen)
    }

    private fun run10() {
        `UnityFullscreen$createIUnityAdsShowListener$1`.a(target as UnityFullscreen)
    }

    private fun run11() {
        ConfigDownloader.b(target as ConfigDownloader)
    }

    private fun run12() {
        AddapptrNativeImage.b(target as AddapptrNativeImage)
    }

    private fun run13() {
        val timer = target as Timer
        // The elapsed time is read once, so every listener gets the same value.
        val elapsedTimeToSend = timer.chrono.deltaTime
        val auxChrono: Chrono = Chrono()
        auxChrono.start()
        // Listeners run in iteration order on the calling thread, and each one is passed the same
        // elapsed time.
        for (individualTimerListener in timer.b) {
            individualTimerListener.onTimerEvent(elapsedTimeToSend)
        }
        auxChrono.stop()
        // The timer reschedules only while e is true; once e is false, this tick is the last.
        if (timer.e) {
            timer.d.start()
            val time = timer.a
            // This posts f again after a milliseconds. With a = 5000, the next tick comes about
            // 5000 ms after this one finishes its listeners.
            timer.c.postDelayed(timer.f, time)
        }
    }

    private fun run14() {
        ag_2.c(target as ag_2)
    }

    private fun run15() {
        gr.b(target as lj_2)
    }

    private fun run16() {
        hk_2.d(target as hk_2)
    }

    private fun run17() {
        ir.i(target as ir)
    }

    private fun run18() {
        val lock = target as OneTimeAction
        lock.stop()
    }

    private fun run19() {
        AdInteractor.c(target as AdInteractor)
    }

    private fun run20() {
        AppBackgroundAwareHandler.a(target as AppBackgroundAwareHandler)
    }

    private fun run21() {
        val adPresenter = target as com.smaato.sdk.core.csm.CsmAdPresenter
        adPresenter.release()
    }

    private fun run22() {
        val s = target as t_2
        // Only the caller that moves the counter from 0 enters the loop. Any concurrent caller
        // just raises the count, which makes the running loop go round again instead of draining
        // in parallel.
        if (s.c.getAndIncrement() != 0) {
            return
        }
        var missed = 1
        do {
            // Each pass emits at most the number of items that d currently allows.
            val r = s.d.get()
            var e = 0L
            val q = s.b
            synchronized(q) {
                // The loop stops at that limit or when the queue b runs dry, whichever comes
                // first. For example, with d at 3 and five items queued, three go to f and two
                // wait.
                while (e != r) {
                    if (s.b.isEmpty()) {
                        break
                    }
                    val v = s.b.poll()
                    s.f.onNext(v)
                    e++
                }
                // Termination is signalled only once the queue is empty and e is 1. The decrement
                // to 0 makes sure only one pass sends onError with h, or onComplete when h is
                // null.
                if (s.e.get() == 1 && s.b.isEmpty()) {
                    if (s.e.decrementAndGet() == 0) {
                        if (s.h != null) {
                            s.f.onError(s.h)
                        } else {
                            s.f.onComplete()
                        }
                    }
                }
            }
            // The count of requests seen so far is subtracted. If more arrived during the pass,
            // missed stays above 0 and the loop drains again; at 0 the loop exits and the next
            // caller takes over.
            missed = s.c.addAndGet(-missed)
            if (missed == 0) {
                break
            }
        } while (true)
    }

    private fun run23() {
        ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
    }

    private fun run24() {
        LocationAwareLgpdImpl.a(target as LocationAwareLgpdImpl)
    }

    /** 每 100 ms 轮询引用队列，对首次出队的引用执行登记的动作后清除它；永不返回。 */
    private fun run25() {
        val guard = target as ObjectLeakGuard
        // The loop never ends, so this runnable keeps its thread for good.
        while (true) {
            try {
                // Interruption is caught and ignored, so it cannot stop the polling.
                Thread.sleep(100L)
            } catch (e: InterruptedException) {
                // 继续轮询
            }
            // Each wake-up drains every reference queued so far, not just one.
            while (true) {
                val reference = guard.referenceQueue.poll() as LeakReference? ?: break
                val firstSeen: Boolean
                // The processed flag makes sure each reference's action runs at most once, even if
                // the reference is seen again.
                if (reference.processed) {
                    firstSeen = false
                } else {
                    firstSeen = true
                    reference.processed = true
                }
                if (!firstSeen) {
                    continue
                }
                // The action is removed under the guard's lock so it stays consistent with code
                // that registers actions under the same lock. It is then run outside the lock, so
                // a slow action does not block that registration.
                val action = synchronized(guard) {
                    guard.actions.remove(reference) as Runnable?
                }
                action?.run()
                // The reference is cleared after its action runs, or cleared directly when no
                // action was registered for it.
                reference.clear()
            }
        }
    }

    private fun run26() {
        StandardTimer.b(target as com.smaato.sdk.core.util.notifier.Timer.Listener)
    }

    private fun run27() {
        // The referenced view is read at run time and may be null. It is passed with a
        // CallbackDispatcher built with code 8.
        Objects.onNotNull((target as java.util.concurrent.atomic.AtomicReference<*>).get() as StaticImageAdContentView?, CallbackDispatcher(8))
    }

    private fun run28() {
        // Both run28 and run29 expect a d_2 target whose b is an InterstitialAdActivity. This
        // branch passes that activity's closeButton with a CallbackDispatcher built with code 12.
        Objects.onNotNull(((target as com.smaato.sdk.interstitial.d_2).b as InterstitialAdActivity).closeButton, CallbackDispatcher(12))
    }

    private fun run29() {
        ((target as com.smaato.sdk.interstitial.d_2).b as InterstitialAdActivity).onClose()
    }
}
