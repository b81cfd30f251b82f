/*
 * Pairs two captured values with the runtime argument of a one-argument callback and forwards all
 * three to a static helper picked by kind. target and second are stored as Object, so the creator
 * must supply the types the chosen kind casts them to. A wrong pairing surfaces only as
 * ClassCastException when a runs.
 */
package app.feedad.dispatch;

import android.graphics.Bitmap;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.c_2;
import com.zalnenor.android.min.h7_2;
import com.zalnenor.android.min.l9_2;
import com.zalnenor.android.min.o2;
import com.zalnenor.android.min.t5_2;
import com.zalnenor.android.min.u7_2;
import com.zalnenor.android.min.z8_2;

public final class CallbackRouter implements b6_2 {
  public final Object target;
  public final int kind;
  public final Object second;

  public CallbackRouter(int kind, Object target, Object second) {
    this.kind = kind;
    this.target = target;
    this.second = second;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    // Kinds 0 through 4 select specific helpers; every other value, negatives included, reaches
    // t5_2.e, so an out-of-range kind is not rejected.
    switch (kind) {
      case 0 :
        // target is a String key and second a FeedAdError, both handed with the incoming
        // FeedAdListener to b_2.a.
        com.zalnenor.android.core.b_2.a((String) target, (FeedAdError) second, (FeedAdListener) o);
        break;
      case 1 :
        com.zalnenor.android.core.d_2.e((com.zalnenor.android.core.d_2) target, (u7_2) second, (z8_2) o);
        break;
      case 2 :
        h7_2.a((h7_2) target, (b6_2) second, (Boolean) o);
        break;
      case 3 :
        l9_2.a((l9_2) target, (c6_2) second, o);
        break;
      case 4 :
        o2.h((o2) target, (com.zalnenor.android.min.x_2) second, (Bitmap) o);
        break;
      default :
        t5_2.e((t5_2) target, (u7_2) second, (c_2) o);
        break;
    }
  }
}
