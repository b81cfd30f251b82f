/*
 * Supplies a value from a no-argument static factory chosen by kind and holds no other reference.
 * Kind 8 returns a new Calendar set to the current time in the default time zone and locale, so
 * each call reflects the moment it is made. Values above 9 or below 0 fall to z7_2.j().
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.c8_2;
import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.g7_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.z7_2;

import java.util.Calendar;

public final class StaticSupplier implements e6_2 {
  public final int kind;

  public StaticSupplier(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a() {
    switch (kind) {
      case 0 :
        return FeedAdService.c();
      case 1 :
        return com.zalnenor.android.core.a_2.j();
      case 2 :
        return com.zalnenor.android.core.a_2.l();
      case 3 :
        return com.zalnenor.android.core.d_2.d();
      case 4 :
        return c8_2.a();
      case 5 :
        return g7_2.c();
      case 6 :
        return i1_2.j();
      case 7 :
        return i1_2.k();
      case 8 :
        return Calendar.getInstance();
      case 9 :
        return com.zalnenor.android.min.k_2.b();
      default :
        return z7_2.j();
    }
  }
}
