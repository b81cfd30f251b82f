/*
 * Binds a q_2 item to a one-argument callback. When a receives its argument, kind 0 passes the
 * item and an r1_2 to FeedAdService.a, and any other kind passes the item and a q6_2 to d_2.a.
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.q6_2;
import com.zalnenor.android.min.r1_2;

public final class CallbackDispatcher implements b6_2 {
  public final com.zalnenor.android.min.q_2 item;
  public final int kind;

  public CallbackDispatcher(com.zalnenor.android.min.q_2 item, int kind) {
    this.kind = kind;
    this.item = item;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    switch (kind) {
      case 0 :
        FeedAdService.a(item, (r1_2) o);
        break;
      default :
        com.zalnenor.android.core.d_2.a(item, (q6_2) o);
        break;
    }
  }
}
