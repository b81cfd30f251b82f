/*
 * Runnable that, when run, passes two stored ints and a target object to one of five handlers
 * chosen by kind. The target must be of the type the chosen branch casts to, or run throws
 * ClassCastException.
 */
package app.ads;

import com.zalnenor.android.min.e9_2;
import com.zalnenor.android.min.i1_2;
import com.smaato.sdk.video.vast.player.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.wdullaer.materialdatetimepicker.date.YearPickerView;

public final class DeferredCall implements Runnable
{
    public final int kind;
    public final Object target;
    public final int offsetX;
    public final int offsetY;

    /**
     * The two ints come first here, before kind and target, which is not the field order, so
     * callers must pass them in this order.
     */
    public DeferredCall(final int offsetX, final int offsetY, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                e9_2.i((e9_2) target, offsetX, offsetY);
                break;
            }
            case 1: {
                i1_2.a_2.a((i1_2.a_2) target, offsetX, offsetY);
                break;
            }
            case 2: {
                VideoPlayerView.a((VideoPlayerView) target,offsetX, offsetY);
                break;
            }
            case 3: {
                VastElementView.a((VastElementView) target,offsetX, offsetY);
                break;
            }
            // Kind 4, any higher kind and any negative kind take this branch. It sets the list
            // selection to position offsetX, placed offsetY pixels from the top, and then asks for
            // a new layout.
            default: {
                final YearPickerView yearPickerView = (YearPickerView) target;
                final int ignored = YearPickerView.f;
                yearPickerView.setSelectionFromTop(offsetX, offsetY);
                yearPickerView.requestLayout();
                break;
            }
        }
    }
}
