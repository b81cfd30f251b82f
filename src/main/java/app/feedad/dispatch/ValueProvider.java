/*
 * Supplies a value on demand from the captured source, cast to a type decided by kind. That type
 * is a FeedAdService, a String, an l9_2, a nested e6_2, an AtomicInteger, a Context, a z1_2 or, by
 * default, a z7_2. Nothing is computed at construction; the source is read again on every call to
 * a().
 */
package app.feedad.dispatch;

import android.content.Context;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.e7_2;
import com.zalnenor.android.min.l0_2;
import com.zalnenor.android.min.l9_2;
import com.zalnenor.android.min.z1_2;
import com.zalnenor.android.min.z7_2;

import java.util.concurrent.atomic.AtomicInteger;

public final class ValueProvider implements e6_2 {
  public final int kind;
  public final Object source;

  public ValueProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a() {
    switch (kind) {
      case 0 :
        return ((FeedAdService) source).b();
      case 1 :
        return com.zalnenor.android.core.d_2.a((String) source);
      case 2 :
        // The cast checks the runtime type of the result, so a non-x_2 value throws
        // ClassCastException here rather than later at the caller.
        return (com.zalnenor.android.min.x_2) ((l9_2) source).a();
      case 3 :
        return com.zalnenor.android.min.a_2.a((e6_2) source);
      case 4 :
        return e7_2.a((AtomicInteger) source);
      case 5 :
        return l0_2.a((Context) source);
      case 6 :
        return ((z1_2) source).D();
      default :
        return z7_2.a((z7_2) source);
    }
  }
}
