/*
 * Constant state that wraps a platform drawable state. For each new drawable it creates a new
 * VectorDrawableCompat whose delegateDrawable is the platform VectorDrawable produced by the
 * wrapped state. Theme support and changing configurations are read directly from the wrapped
 * state, so the wrapper reports exactly what the platform drawable reports.
 */
package app.vector;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class VectorDelegateState extends Drawable.ConstantState
{
    public final Drawable.ConstantState wrappedState;
    
    public VectorDelegateState(final Drawable.ConstantState wrappedState) {
        this.wrappedState = wrappedState;
    }
    
    @Override
    public final Drawable newDrawable() {
        final VectorDrawableCommon vectorDrawableCompat = new VectorDrawableCompat();
        // The cast requires the wrapped state to produce a VectorDrawable; any other drawable
        // throws ClassCastException.
        vectorDrawableCompat.delegateDrawable = (VectorDrawable)this.wrappedState.newDrawable();
        return vectorDrawableCompat;
    }
    
    @Override
    public final Drawable newDrawable(final Resources resources) {
        final VectorDrawableCommon vectorDrawableCompat = new VectorDrawableCompat();
        vectorDrawableCompat.delegateDrawable = (VectorDrawable)this.wrappedState.newDrawable(resources);
        return vectorDrawableCompat;
    }
    
    /**
     * The resources and theme go only to the wrapped state's newDrawable; the wrapper itself is
     * created without them.
     */
    @Override
    public final Drawable newDrawable(final Resources resources, final Resources.Theme theme) {
        final VectorDrawableCommon vectorDrawableCompat = new VectorDrawableCompat();
        vectorDrawableCompat.delegateDrawable = (VectorDrawable)this.wrappedState.newDrawable(resources, theme);
        return vectorDrawableCompat;
    }
    
    @Override
    public final boolean canApplyTheme() {
        return this.wrappedState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedState.getChangingConfigurations();
    }
}
