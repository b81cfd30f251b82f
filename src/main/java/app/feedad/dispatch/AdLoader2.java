/*
 * Defers one of two static ad-request calls on a_2 until a() is invoked. Every argument is
 * captured at construction, so the request later runs with the same owner, context, key, listener
 * and options.
 */
package app.feedad.dispatch;

import android.content.Context;

import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.e6_2;

public final class AdLoader2 implements e6_2 {
  public final int kind;
  public final com.zalnenor.android.core.a_2 owner;
  public final Context context;
  public final String key;
  /**
   * The expected type depends on kind: InterstitialAdRequestListener for 0,
   * StandaloneAdRequestListener otherwise; a mismatch throws ClassCastException in a().
   */
  public final Object second;
  public final RequestOptions options;

  public AdLoader2(com.zalnenor.android.core.a_2 owner, Context context, String key, Object second, RequestOptions options, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.context = context;
    this.key = key;
    this.second = second;
    this.options = options;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a() {
    // Kind 0 takes the interstitial path; every other value, negatives included, takes the
    // standalone path.
    switch (kind) {
      case 0 :
        return com.zalnenor.android.core.a_2.a(owner, context, key, (InterstitialAdRequestListener) second, options);
      default :
        return com.zalnenor.android.core.a_2.b(owner, context, key, (StandaloneAdRequestListener) second, options);
    }
  }
}
