/*
 * Defers one of nine static Ad calls on a single ad, chosen by index, so the call can be posted as
 * a Runnable.
 */
package app.ads.dispatch;

import com.taltator.addapptr.internal.ad.Ad;

public final class AdActionRunnable implements Runnable {
    public final Ad ad;
    public final int index;

    public AdActionRunnable(Ad ad, int index) {
        this.index = index;
        this.ad = ad;
    }

    public final void run() {
        // Indices 0 to 7 map to fixed calls, and every other value, including 8 and negatives,
        // falls through to Ad.d.
        switch (this.index) {
            case 0:
                Ad.g(this.ad);
                return;
            case 1:
                Ad.e(this.ad);
                return;
            case 2:
                Ad.b(this.ad);
                return;
            case 3:
                Ad.k(this.ad);
                return;
            case 4:
                Ad.c(this.ad);
                return;
            case 5:
                Ad.i(this.ad);
                return;
            case 6:
                Ad.a(this.ad);
                return;
            case 7:
                Ad.f(this.ad);
                return;
            default:
                Ad.d(this.ad);
                return;
        }
    }
}
