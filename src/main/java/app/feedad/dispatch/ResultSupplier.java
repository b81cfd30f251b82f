/*
 * Returns source.t() each time a() is called. Every branch, including any unexpected kind, makes
 * the same call, so kind has no effect on the result.
 */
package app.feedad.dispatch;

import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.v3_2;

public final class ResultSupplier implements e6_2 {
  public final v3_2 source;
  public final int kind;

  public ResultSupplier(v3_2 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a() {
    switch (kind) {
      case 0 :
        return source.t();
      case 1 :
        return source.t();
      case 2 :
        return source.t();
      default :
        return source.t();
    }
  }
}
