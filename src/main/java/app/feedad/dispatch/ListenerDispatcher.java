/*
 * Adapts a captured target into a one-argument callback. a casts target and the incoming value to
 * the types fixed by kind, then either calls a method on target with the value or passes both to a
 * static helper. Both fields are typed Object, so correctness depends on the creator pairing kind
 * with a matching target. Nothing is checked until a runs, where a mismatch throws
 * ClassCastException.
 */
package app.feedad.dispatch;

import android.location.Location;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.a7_2;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.d3_2;
import com.zalnenor.android.min.g6_2;
import com.zalnenor.android.min.g9_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.i5_2;
import com.zalnenor.android.min.k9_2;
import com.zalnenor.android.min.n1_2;
import com.zalnenor.android.min.n4_2;
import com.zalnenor.android.min.q1_2;
import com.zalnenor.android.min.q4_2;
import com.zalnenor.android.min.q6_2;
import com.zalnenor.android.min.s3_2;
import com.zalnenor.android.min.t4_2;
import com.zalnenor.proto.Models$NativeEvent;

public final class ListenerDispatcher implements b6_2 {
  public final int kind;
  public final Object target;

  public ListenerDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    // Kinds 2 and 3 forward a FeedAdError to the onError method of an interstitial or a standalone
    // request listener, so request errors of either type can flow through this one callback shape.
    switch (kind) {
      case 0 :
        ((n1_2) target).b((a7_2) o);
        break;
      case 1 :
        ((q1_2) target).a((Boolean) o);
        break;
      case 2 :
        ((InterstitialAdRequestListener) target).onError((FeedAdError) o);
        break;
      case 3 :
        ((StandaloneAdRequestListener) target).onError((FeedAdError) o);
        break;
      case 4 :
        ((com.zalnenor.android.min.a_2) target).a((Boolean) o);
        break;
      case 5 :
        ((d3_2) target).a((Boolean) o);
        break;
      case 6 :
        // Here target is not called on; the static helper receives the event builder and the
        // location together.
        g6_2.a((Models$NativeEvent.a_2) target, (Location) o);
        break;
      case 7 :
        ((g9_2) target).a((i5_2.a_2) o);
        break;
      case 8 :
        i1_2.a((com.zalnenor.android.min.x_2) target, (s3_2) o);
        break;
      case 9 :
        ((s3_2) target).a((com.zalnenor.android.min.x_2) o);
        break;
      case 10 :
        i1_2.a((k9_2.a_2) target, (s3_2) o);
        break;
      case 11 :
        i1_2.a((a7_2) target, (s3_2) o);
        break;
      case 12 :
        ((n4_2) target).a((com.zalnenor.android.min.t_2) o);
        break;
      case 13 :
        ((q4_2) target).a((com.zalnenor.android.min.t_2) o);
        break;
      case 14 :
        ((q6_2) target).onVisibleAreaChanged((Float) o);
        break;
      // Any kind outside 0 through 14 reaches t4_2.c with the raw value, not cast.
      default :
        t4_2.c((t4_2) target, o);
        break;
    }
  }
}
