/*
 * Routes a one-argument callback into a FeedAdService instance. Kind 0 passes an h1_2 to its b
 * method and kind 3 passes an h1_2 to a. Kind 1 passes a String and kind 2 a q_2. Any other kind
 * hands the service and an r1_2 to a static helper.
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.h1_2;
import com.zalnenor.android.min.r1_2;

public final class ServiceCallback implements b6_2 {
  public final int kind;
  public final FeedAdService service;

  public ServiceCallback(FeedAdService service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    switch (kind) {
      case 0 :
        service.b((h1_2) o);
        break;
      case 1 :
        service.a((String) o);
        break;
      case 2 :
        service.a((com.zalnenor.android.min.q_2) o);
        break;
      case 3 :
        service.a((h1_2) o);
        break;
      default :
        com.zalnenor.android.core.a_2.e_2.a(service, (r1_2) o);
        break;
    }
  }
}
