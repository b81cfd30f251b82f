/*
 * Runnable that calls setVisibility(true) on the MRAIDAdPresenter's n field, so the change happens
 * later on whatever thread runs it.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.presenter.MRAIDAdPresenter;

public final class MraidVisibilityRunnable implements Runnable {

    public final MRAIDAdPresenter presenter;

    public MraidVisibilityRunnable(MRAIDAdPresenter mraidAdPresenter) {
        this.presenter = mraidAdPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.n.setVisibility(true);
    }
}
