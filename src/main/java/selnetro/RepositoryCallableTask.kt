/*
 * Wraps one of several unrelated operations in a Callable so that each can run wherever a Callable
 * is accepted. The operation is chosen by an integer mode and applied to one stored instance.
 * call() casts the instance to the type its mode expects, runs the operation and returns the
 * result; a mismatched instance throws ClassCastException. The secondary constructors fix the mode
 * for the view snapshot and for the awaited read.
 */
package selnetro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebViewRenderProcessImpl
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.a_2
import com.algolia.search.saas.l_2
import com.bumptech.glide.disklrucache.DiskLruCache
import com.criteo.publisher.n0.a0_2
import com.criteo.publisher.n0.h_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.vungle.warren.persistence.Repository
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface

class RepositoryCallableTask(val instance: Any?, var mode: Int): Callable<Any?> {
    // mode selects which wrapped task this callable runs
    override fun call(): Any? {
        return when (this.mode) {
            0 -> JavaScriptReplyProxyImpl(this.instance as JsReplyProxyBoundaryInterface)
            1 -> WebViewRenderProcessImpl(this.instance as WebViewRendererBoundaryInterface)
            // The run() result and a caught AlgoliaException are both wrapped in a_2, so this mode
            // returns a value instead of throwing that exception.
            2 -> {
                try {
                    this.instance as l_2
                    a_2(this.instance.run())
                } catch (exception: AlgoliaException) {
                    a_2(exception)
                }
            }
            3 -> {
                this.instance as DiskLruCache
                // Holds the cache's monitor while it calls n(), then calls l() and resets k to 0
                // when h() is true. Nothing runs when i is null, and this mode returns null in
                // every case.
                synchronized(this.instance) {
                    if (this.instance.i != null) {
                        this.instance.n()
                        if (this.instance.h()) {
                            this.instance.l()
                            this.instance.k = 0
                        }
                    }
                    null
                }
            }
            4 -> {
                this.instance as h_2
                // Waits on b before reading a, so the value is read only after await returns.
                this.instance.b.await()
                (this.instance.a.get() as a0_2).a
            }
            5 -> {
                this.instance as WeakReference<*>
                // The view is held weakly and may already be collected. A null view, or a view
                // with zero width or height, yields an empty string, because createBitmap rejects
                // zero sizes.
                val view = this.instance.get() as View?
                if (view != null && view.width != 0 && view.height != 0) {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // JPEG quality 10 keeps the snapshot small. Flag 2 is Base64.NO_WRAP, so the
                    // string has no line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2)
                } else
                    ""
            }
            6 -> {
                this.instance
            }
            7 -> {
                this.instance as FirebaseAnalytics
                this.instance.a.zzk()
            }
            else -> {
                this.instance as Repository
                // Calls the static Repository.c while holding the repository's monitor and returns
                // its result.
                synchronized(this.instance) {
                    Repository.c(this.instance)
                }
            }
        }
    }

    /**
     * Keeps the view in a WeakReference, so a pending task does not keep it reachable, and selects
     * mode 5.
     */
    constructor(instance: View) : this(WeakReference<View>(instance), 5)

    constructor(instance: h_2) : this(instance, 4)
}
