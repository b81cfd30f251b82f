/*
 * Turns a one-argument callback into one of a fixed set of actions chosen by the integer kind
 * given at construction. The argument is cast to the type that kind expects, and either a
 * no-result method is called on it or a static helper is called with it. The instance holds no
 * other state, so one object always performs the same action. A mismatch between kind and argument
 * type fails with ClassCastException only when a runs.
 */
package app.feedad.dispatch;

import com.zalnenor.android.core.InterstitialAdActivity;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.e3_2;
import com.zalnenor.android.min.g9_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.k5_2;
import com.zalnenor.android.min.m1_2;
import com.zalnenor.android.min.p6_2;
import com.zalnenor.android.min.r1_2;
import com.zalnenor.android.min.s3_2;
import com.zalnenor.android.min.t5_2;
import com.zalnenor.android.min.v1_2;
import com.zalnenor.android.min.v7_2;

public final class ActionDispatcher implements b6_2 {
  /**
   * Selects the branch in a; any value other than 0 through 16, negatives included, reaches the
   * default branch.
   */
  public final int kind;

  public ActionDispatcher(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    // Kinds 3 and 4 make the identical call, as do 10, 11 and 13, so changing one of those cases
    // leaves its twins as they are.
    switch (kind) {
      case 0 :
        ((t5_2) o).d();
        break;
      case 1 :
        ((i1_2) o).r();
        break;
      case 2 :
        ((i1_2) o).p();
        break;
      case 3 :
        ((g9_2) o).b();
        break;
      case 4 :
        ((g9_2) o).b();
        break;
      case 5 :
        ((g9_2) o).a();
        break;
      case 6 :
        ((k5_2) o).c();
        break;
      case 7 :
        ((e3_2) o).a();
        break;
      case 8 :
        ((InterstitialAdActivity) o).finish();
        break;
      case 9 :
        ((s3_2) o).c();
        break;
      case 10 :
        ((p6_2) o).a();
        break;
      case 11 :
        ((p6_2) o).a();
        break;
      case 12 :
        i1_2.c((s3_2) o);
        break;
      case 13 :
        ((p6_2) o).a();
        break;
      case 14 :
        ((s3_2) o).f();
        break;
      case 15 :
        ((s3_2) o).d();
        break;
      case 16 :
        m1_2.a((r1_2) o);
        break;
      default :
        v1_2.a((v7_2) o);
        break;
    }
  }
}
