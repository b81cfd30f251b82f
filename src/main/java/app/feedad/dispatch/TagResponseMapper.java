/*
 * Converts a tag response by passing it to source.a. The switch has only a default branch, so
 * every kind, whatever its value, takes this same path.
 */
package app.feedad.dispatch;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class TagResponseMapper implements c6_2 {
  public final int kind;
  public final com.zalnenor.android.min.k_2 source;

  public TagResponseMapper(com.zalnenor.android.min.k_2 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a(Object o) {
    switch (kind) {
      default :
        return source.a((Tags$GetNativeTagResponse) o);
    }
  }
}
