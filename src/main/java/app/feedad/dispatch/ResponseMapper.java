/*
 * Maps an incoming value through a static helper that also receives the captured target and
 * helper. Kinds 0 and 1 convert a tag response with a k_2 helper, routed to FeedAdService or, with
 * a v3_2 target, to d_2. Any other kind maps a j_2.a_2 through p4_2, using a j_2 target and a u1_2
 * helper.
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.p4_2;
import com.zalnenor.android.min.u1_2;
import com.zalnenor.android.min.v3_2;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class ResponseMapper implements c6_2 {
  public final Object target;
  public final int kind;
  public final Object helper;

  public ResponseMapper(int kind, Object target, Object helper) {
    this.kind = kind;
    this.target = target;
    this.helper = helper;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a(Object o) {
    switch (kind) {
      case 0 :
        return FeedAdService.a((FeedAdService) target, (com.zalnenor.android.min.k_2) helper, (Tags$GetNativeTagResponse) o);
      case 1 :
        return com.zalnenor.android.core.d_2.a((v3_2) target, (com.zalnenor.android.min.k_2) helper, (Tags$GetNativeTagResponse) o);
      default :
        return p4_2.a((com.zalnenor.android.min.j_2) target, (u1_2) helper, (com.zalnenor.android.min.j_2.a_2) o);
    }
  }
}
