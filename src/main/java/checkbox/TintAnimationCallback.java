/*
 * Re-tints a MaterialCheckBox's animated drawable from the ColorStateList in checkBox.o, using a
 * single color resolved for checkBox.s when the animation starts and the whole list when it ends.
 */
package checkbox;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class TintAnimationCallback extends Animatable2Compat.AnimationCallback {

    public final MaterialCheckBox checkBox;

    public TintAnimationCallback(MaterialCheckBox box) {
        checkBox = box;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // A null list leaves the drawable untouched in both callbacks.
        ColorStateList colorStateList = checkBox.o;
        if (colorStateList != null) {
            // Setting the list, not one color, lets the drawable follow later state changes.
            DrawableCompat.setTintList(drawable, colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
        ColorStateList colorStateList = checkBox.o;
        if (colorStateList != null) {
            // Uses the list's default color when no entry matches checkBox.s.
            DrawableCompat.setTint(
                    drawable, colorStateList.getColorForState(checkBox.s, colorStateList.getDefaultColor()));
        }
    }

}
