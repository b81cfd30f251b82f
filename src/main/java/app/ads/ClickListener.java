/*
 * Relays clicks to one of two static g0_2 methods, passing the stored target and the clicked view.
 * Kind 0 calls b, and every other kind calls a.
 */
package app.ads;

import android.view.View;

/**
 * Forwards clicks to the handler selected by {@code kind}.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final com.zalnenor.android.min.g0_2 target;

    public ClickListener(com.zalnenor.android.min.g0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                com.zalnenor.android.min.g0_2.b(target, view);
                return;
            default:
                com.zalnenor.android.min.g0_2.a(target, view);
        }
    }
}
