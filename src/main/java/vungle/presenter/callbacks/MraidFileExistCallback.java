package vungle.presenter.callbacks;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;
import com.vungle.warren.utility.AsyncFileUtils;

import java.io.File;

public final class MraidFileExistCallback implements AsyncFileUtils.FileExistCallback {

    public final File file;

    public final MRAIDAdPresenter presenter;

    public MraidFileExistCallback(MRAIDAdPresenter mraidAdPresenter, File file) {
        this.presenter = mraidAdPresenter;
        this.file = file;
    }

    @Override // com.vungle.warren.utility.AsyncFileUtils.FileExistCallback
    public final void status(boolean exists) {
        MRAIDAdPresenter mraidAdPresenter = this.presenter;
        if (!exists) {
            mraidAdPresenter.b(new VungleException(27));
            mraidAdPresenter.b(new VungleException(10));
            mraidAdPresenter.n.close();
            return;
        }
        mraidAdPresenter.n.showWebsite("file://" + this.file.getPath());
        String id = mraidAdPresenter.h.getId();
        Repository repository = mraidAdPresenter.l;
        // If the load yields null, the report update and the save are both skipped.
        Advertisement advertisement = repository.load(id, Advertisement.class).get();
        if (advertisement != null) {
            Report report = mraidAdPresenter.i;
            // Without a report there is nothing to update, so nothing is saved.
            if (report != null) {
                report.setAllAssetDownloaded(advertisement.assetsFullyDownloaded);
                // Saves the report held in the presenter's i field, passing the presenter's t
                // field as the second argument.
                repository.save(mraidAdPresenter.i, mraidAdPresenter.t);
            }
        }
    }
}
