/*
 * Returns provider.a() whenever a() is called. All four branches of the switch make the identical
 * call, so the kind passed to the constructor does not change what is supplied.
 */
package app.feedad.dispatch;

import com.zalnenor.android.min.e6_2;

public final class ServiceSupplier implements e6_2 {
  public final com.zalnenor.android.min.k_2 provider;
  public final int kind;

  public ServiceSupplier(com.zalnenor.android.min.k_2 provider, int kind) {
    this.kind = kind;
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a() {
    switch (kind) {
      case 0 :
        return provider.a();
      case 1 :
        return provider.a();
      case 2 :
        return provider.a();
      default :
        return provider.a();
    }
  }
}
