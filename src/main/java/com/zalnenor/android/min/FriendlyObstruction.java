/*
 * Holds the data for one OMID friendly obstruction: a ViewRef to the view, its canonical class
 * name, the obstruction purpose and an optional reason that may be null.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.feedad.adsession.FriendlyObstructionPurpose;

public class FriendlyObstruction {
    public final ViewRef viewRef;
    public final String viewClassName;
    public final FriendlyObstructionPurpose purpose;
    public final String detailReason;

    public FriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String detailReason) {
        this.viewRef = new ViewRef(view);
        // Taken once at construction. getCanonicalName returns null for anonymous or local
        // classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.detailReason = detailReason;
    }
}
