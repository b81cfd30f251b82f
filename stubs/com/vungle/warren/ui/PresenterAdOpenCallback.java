// Stand-in for com.vungle.warren.ui.PresenterAdOpenCallback of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.ui;

public interface PresenterAdOpenCallback {
    enum AdOpenType { DEEP_LINK, LANDING_PAGE }

    void onAdOpenType(AdOpenType adOpenType);
}
