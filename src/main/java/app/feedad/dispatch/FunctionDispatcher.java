/*
 * A one-argument function whose behavior is fixed by kind. Each branch casts its input and returns
 * something read from it: a v7_2 value, a Map entry value, the result of a static list helper, or
 * device network and telephony information. One instance always maps the same way. The kind chosen
 * by the creator therefore decides both the accepted input type and the result type.
 */
package app.feedad.dispatch;

import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.a2_2;
import com.zalnenor.android.min.a2_2$a;
import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.c9_2;
import com.zalnenor.android.min.d0_2;
import com.zalnenor.android.min.d8_2;
import com.zalnenor.android.min.e9_2;
import com.zalnenor.android.min.f0_2;
import com.zalnenor.android.min.k9_2;
import com.zalnenor.android.min.q6_2;
import com.zalnenor.android.min.r1_2;
import com.zalnenor.android.min.v7_2;
import com.zalnenor.android.min.y2;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;
import java.util.Map;

public final class FunctionDispatcher implements c6_2 {
  public final int kind;

  public FunctionDispatcher(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a(Object o) {
    // Several kinds share an expression: 4, 11, 12, 15, 16, 17, 27 and 28 all return v7_2.c(), and
    // 5 and 6 both return the entry value.
    switch (kind) {
      case 0 :
        return FeedAdService.a((y2.a_2) o);
      case 1 :
        return FeedAdService.a((r1_2) o);
      case 2 :
        return com.zalnenor.android.core.d_2.a((q6_2) o);
      case 3 :
        return ((k9_2.a_2) o).a();
      case 4 :
        return ((v7_2) o).c();
      case 5 :
        // The String cast passes a null value through but throws ClassCastException for any
        // non-String value, so the map must hold strings.
        return (String) ((Map.Entry<?, ?>) o).getValue();
      case 6 :
        return (String) ((Map.Entry<?, ?>) o).getValue();
      case 7 :
        return a2_2.a((List) o);
      case 8 :
        return a2_2$a.a((a2_2.b_2) o);
      case 9 :
        return c9_2.a((com.zalnenor.android.min.j_2.a_2) o);
      case 10 :
        return d0_2.a((List) o);
      case 11 :
        return ((v7_2) o).c();
      case 12 :
        return ((v7_2) o).c();
      case 13 :
        return d8_2.a((List) o);
      case 14 :
        return e9_2.c((List) o);
      case 15 :
        return ((v7_2) o).c();
      case 16 :
        return ((v7_2) o).c();
      case 17 :
        return ((v7_2) o).c();
      case 18 :
        return e9_2.a((List) o);
      case 19 :
        return e9_2.b((List) o);
      case 20 :
        return f0_2.a(o);
      case 21 :
        // Cases 21 to 26 call Android platform getters directly, and the results depend on what
        // the device and the app's permissions allow.
        return ((WifiInfo) o).getSSID();
      case 22 :
        return ((TelephonyManager) o).getSimOperatorName();
      case 23 :
        return ((TelephonyManager) o).getNetworkOperator();
      case 24 :
        return ((WifiInfo) o).getBSSID();
      case 25 :
        // getDeviceId and getLine1Number need the phone-state permission and throw
        // SecurityException when the app lacks it.
        return ((TelephonyManager) o).getDeviceId();
      case 26 :
        return ((TelephonyManager) o).getLine1Number();
      case 27 :
        return ((v7_2) o).c();
      case 28 :
        return ((v7_2) o).c();
      default :
        // The boolean reporting flag is autoboxed to Boolean because a returns Object; any kind
        // above 28 or below 0 ends here.
        return ((Tags$GetNativeTagResponse) o).getReportingShouldSample();
    }
  }
}
