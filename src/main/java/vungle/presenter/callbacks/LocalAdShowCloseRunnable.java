/*
 * When run, sets the LocalAdPresenter's l flag and shows the close button, unless the presenter's
 * m flag is already set. LocalAdFileExistCallback sets that flag after loading a postroll.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.ui.presenter.LocalAdPresenter;

public final class LocalAdShowCloseRunnable implements Runnable {

    public final LocalAdPresenter presenter;

    public LocalAdShowCloseRunnable(LocalAdPresenter localAdPresenter) {
        this.presenter = localAdPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocalAdPresenter localAdPresenter = this.presenter;
        // l is set even when the button stays hidden.
        localAdPresenter.l = true;
        if (!localAdPresenter.m) {
            localAdPresenter.n.showCloseButton();
        }
    }
}
