/*
 * Deferred presenter action chosen by number. Action 0 sets the MRAIDAdPresenter's o flag to true,
 * and any other action calls notifyPropertiesChange(true) on the presenter's k field.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.presenter.MRAIDAdPresenter;

public final class MraidRunnable implements Runnable {

    public final MRAIDAdPresenter presenter;

    public final int action;

    public MraidRunnable(MRAIDAdPresenter mraidAdPresenter, int action) {
        this.action = action;
        this.presenter = mraidAdPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any nonzero action, including a negative one, takes the default branch.
        switch (this.action) {
            case 0:
                this.presenter.o = true;
                return;
            default:
                this.presenter.k.notifyPropertiesChange(true);
                return;
        }
    }
}
