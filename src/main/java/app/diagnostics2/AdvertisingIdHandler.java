package app.diagnostics2;

import android.text.TextUtils;

import com.ironsource.environment.EnvironmentInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Captures the advertising id through a Method call
 */
public final class AdvertisingIdHandler implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        final Object[] args = objects;
        try {
            if (args != null && args.length > 0) {
                Object info = args[0];
                if (info != null) {
                    // read the id through reflection
                    Method m = info.getClass().getMethod("getId");
                    // A null result from getId throws here, and the catch below ignores it.
                    String adId = m.invoke(args[0]).toString();
                    // Empty ids never replace the stored advertising id.
                    if (!TextUtils.isEmpty(adId)) {
                        // store it as the shared advertising id
                        EnvironmentInfo.advertisingId = adId;
                    }
                }
            }
        } catch (Exception e) {
            // nop
        }
        return null;
    }
}
