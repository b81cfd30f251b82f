/*
 * Handles menu item clicks by calling a public method, named at construction, on a receiver object
 * through reflection. The constructor resolves a method taking one MenuItem parameter and turns
 * any lookup failure into an InflateException with the cause attached; each click invokes that
 * method with the clicked item.
 */
package app.menu;

import android.view.InflateException;
import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] paramTypes = {MenuItem.class};

    public final Object receiver;
    public final Method method;

    public MenuItemClickHandler(Object object, String name) {
        this.receiver = object;

        Class cls = object.getClass();
        try {
            method = cls.getMethod(name, paramTypes);
        } catch (Exception e) {
            var inflateException = new InflateException(
                    "Couldn't resolve menu item onClick handler " + name +
                            " in class " + cls.getName());
            inflateException.initCause(e);
            throw inflateException;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            Class<?> returnType = method.getReturnType();
            // A boolean return is passed back as the click result; any other return type counts as
            // handled, so true is returned. Exceptions from invoke are rethrown wrapped in a
            // RuntimeException.
            if (returnType == boolean.class) {
                return (boolean) method.invoke(receiver, item);
            } else {
                method.invoke(receiver, item);
                return true;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
