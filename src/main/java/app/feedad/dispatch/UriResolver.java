/*
 * A two-argument function that passes a String and a k7_2, together with the captured target and
 * k_2 helper, to FeedAdService.b for kind 0 or to d_2.a for any other kind. A URISyntaxException
 * thrown by either helper propagates to the caller unchanged.
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.k7_2;
import com.zalnenor.android.min.v3_2;

import java.net.URISyntaxException;

public final class UriResolver implements com.zalnenor.android.min.y_2 {
  public final Object target;
  public final int kind;
  public final com.zalnenor.android.min.k_2 helper;

  public UriResolver(Object target, com.zalnenor.android.min.k_2 helper, int kind) {
    this.kind = kind;
    this.target = target;
    this.helper = helper;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a(Object o, Object o2) throws URISyntaxException {
    switch (kind) {
      case 0 :
        return FeedAdService.b((FeedAdService) target, helper, (String) o, (k7_2) o2);
      default :
        return com.zalnenor.android.core.d_2.a((v3_2) target, helper, (String) o, (k7_2) o2);
    }
  }
}
