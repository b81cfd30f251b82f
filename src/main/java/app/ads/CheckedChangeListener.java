/*
 * Relays a CompoundButton's checked-state changes in one of two ways. Kind 0 passes the change to
 * a static g0_2 handler, with the target cast to x_2. Any other kind treats the target as a Chip
 * and notifies the two listeners stored on that chip.
 */
package app.ads;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * Forwards checked state changes to the view selected by {@code kind}.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View target;

    public CheckedChangeListener(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                com.zalnenor.android.min.g0_2.a((com.zalnenor.android.min.x_2) target, buttonView, isChecked);
                return;
            default:
                Chip chip = (Chip) target;
                // The MaterialCheckable listener receives the chip itself, while the plain
                // listener below receives the original buttonView. Each listener is skipped when
                // unset, so a chip with neither listener does nothing.
                MaterialCheckable.OnCheckedChangeListener checkedChangeListener = chip.j;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(chip, isChecked);
                }
                CompoundButton.OnCheckedChangeListener checkedChangeListener2 = chip.i;
                if (checkedChangeListener2 != null) {
                    checkedChangeListener2.onCheckedChanged(buttonView, isChecked);
                }
        }
    }
}
