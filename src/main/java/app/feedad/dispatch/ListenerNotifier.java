/*
 * Delivers a FeedAdListener to one of three static b_2 helpers along with the captured key: kind 0
 * uses b, kind 1 uses c, and every other kind uses a. The key fixed at construction thus travels
 * with each notification.
 */
package app.feedad.dispatch;

import com.zalnenor.android.FeedAdListener;
import com.zalnenor.android.min.b6_2;

public final class ListenerNotifier implements b6_2 {
  public final int kind;
  public final String key;

  public ListenerNotifier(String key, int kind) {
    this.kind = kind;
    this.key = key;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    switch (kind) {
      case 0 :
        com.zalnenor.android.core.b_2.b(key, (FeedAdListener) o);
        break;
      case 1 :
        com.zalnenor.android.core.b_2.c(key, (FeedAdListener) o);
        break;
      default :
        com.zalnenor.android.core.b_2.a(key, (FeedAdListener) o);
        break;
    }
  }
}
