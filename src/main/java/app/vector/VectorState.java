/*
 * Shared constant state for VectorDrawableCompat. It owns the PathRenderer that holds the vector
 * tree, together with the tint, tint mode, auto-mirroring, changing-configuration and bitmap-cache
 * fields. newDrawable wraps this same state object, so every drawable created from one state
 * shares it, and the copy constructor is the way to get a separate copy.
 */
package app.vector;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class VectorState extends Drawable.ConstantState
{
    public boolean autoMirrored;
    public Paint cachePaint;
    public Bitmap cachedBitmap;
    public int cacheSize;
    public boolean cacheValid;
    public int changingConfigs;
    public ColorStateList defaultTint;
    public PorterDuff.Mode defaultTintMode;
    public PathRenderer pathRenderer;
    public boolean cacheDirty;
    public ColorStateList tint;
    public PorterDuff.Mode tintMode;
    
    /**
     * Copy constructor. With null it gives the no-argument defaults, except that pathRenderer
     * stays null. Otherwise it copies the renderer and duplicates any existing Paints, so the copy
     * can change its paints without touching the original's. tint, tintMode, the cache fields and
     * the cached bitmap are not copied.
     */
    public VectorState(final VectorState vectorState) {
        this.defaultTint = null;
        this.defaultTintMode = VectorDrawableCompat.j;
        if (vectorState != null) {
            this.changingConfigs = vectorState.changingConfigs;
            this.pathRenderer = new PathRenderer(vectorState.pathRenderer);
            if (vectorState.pathRenderer.fillPaint != null) {
                this.pathRenderer.fillPaint = new Paint(vectorState.pathRenderer.fillPaint);
            }
            if (vectorState.pathRenderer.strokePaint != null) {
                this.pathRenderer.strokePaint = new Paint(vectorState.pathRenderer.strokePaint);
            }
            this.defaultTint = vectorState.defaultTint;
            this.defaultTintMode = vectorState.defaultTintMode;
            this.autoMirrored = vectorState.autoMirrored;
        }
    }
    
    @Override
    public final Drawable newDrawable() {
        return new VectorDrawableCompat(this);
    }
   
    /**
     * The Resources argument is ignored, so both overloads build the drawable in the same way.
     */
    @Override
    public final Drawable newDrawable(final Resources resources) {
        return new VectorDrawableCompat(this);
    }
    
    /**
     * Starts with an empty PathRenderer and no default tint; every other field keeps Java's
     * default values.
     */
    public VectorState() {
        this.defaultTint = null;
        this.defaultTintMode = VectorDrawableCompat.j;
        this.pathRenderer = new PathRenderer();
    }

    /**
     * Returns the stored changingConfigs, which the copy constructor carries over from the source
     * state.
     */
    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }
}
