package vungle.presenter.callbacks;

import com.vungle.warren.VungleLogger;
import com.vungle.warren.ui.presenter.LocalAdPresenter;
import com.vungle.warren.utility.AsyncFileUtils;

import java.io.File;

public final class LocalAdFileExistCallback implements AsyncFileUtils.FileExistCallback {

    public final File file;

    public final LocalAdPresenter presenter;

    public LocalAdFileExistCallback(LocalAdPresenter localAdPresenter, File file) {
        this.presenter = localAdPresenter;
        this.file = file;
    }

    @Override // com.vungle.warren.utility.AsyncFileUtils.FileExistCallback
    public final void status(boolean exists) {
        LocalAdPresenter localAdPresenter = this.presenter;
        if (exists) {
            localAdPresenter.n.showWebsite("file://" + this.file.getPath());
            localAdPresenter.b.ping(localAdPresenter.g.getTpatUrls("postroll_view"));
            // LocalAdShowCloseRunnable reads this flag and skips showCloseButton once it is true.
            localAdPresenter.m = true;
            return;
        }
        localAdPresenter.c(27);
        localAdPresenter.c(10);
        VungleLogger.error("LocalAdPresenter#playPost", "Error Rendering Postroll");
        localAdPresenter.a();
    }
}
