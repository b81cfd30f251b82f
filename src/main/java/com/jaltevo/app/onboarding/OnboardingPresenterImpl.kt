/*
 * Turns the remote config's onboarding steps into pages and walks through them, one per
 * didChangePage call, pushing each page to the view. pageIndex is the only cursor: it starts at 0
 * and grows by one for each page shown. Once it passes the last index, the view is told to open
 * account creation. checkScreenHeight is independent and only picks a text size.
 */
package com.jaltevo.app.onboarding

import android.content.Context
import android.widget.TextView
import com.jaltevo.app.R
import com.jaltevo.app.network.remoteconfig.RemoteConfig

class OnboardingPresenterImpl(override var view: OnboardingView?) : OnboardingPresenter {

    private var pageIndex = 0
    private var lastPage = false
    /**
     * Built once, at construction; a null config gives an empty list. Steps numbered 1 to 5 get
     * their matching bundled video, and any other number becomes a blank page with video 0, which
     * the activity skips.
     */
    private val pages = mutableListOf<OnboardingPage>().apply {
        RemoteConfig.get()?.onboarding?.stepsMusicales?.forEach {
            add(
                when (it.pageNumber) {
                    1 -> OnboardingPage(it.pageType, it.descLabel, it.buttonLabel, R.raw.onboarding_first_page, it.pageNumber)
                    2 -> OnboardingPage(it.pageType, it.descLabel, it.buttonLabel, R.raw.onboarding_second_page, it.pageNumber)
                    3 -> OnboardingPage(it.pageType, it.descLabel, it.buttonLabel, R.raw.onboarding_third_page, it.pageNumber)
                    4 -> OnboardingPage(it.pageType, it.descLabel, it.buttonLabel, R.raw.onboarding_fourth_page, it.pageNumber)
                    5 -> OnboardingPage(it.pageType, it.descLabel, it.buttonLabel, R.raw.onboarding_fifth_page, it.pageNumber)
                    else -> OnboardingPage()
                }
            )
        }
    }

    override fun onDetachView() {
        super.onDetachView()
    }

    override var isLastPage: Boolean
        get() { return lastPage }
        set(value) { lastPage = value }

    override fun checkScreenHeight(context: Context, view: TextView) {
        view.run {
            val defaultSize = 32F
            val smallSize = 24F
            // setTextSize(float) works in sp. For example, a 1920-pixel-tall display is under
            // 2150, so it gets 24.
            setTextSize(if (context.resources.displayMetrics.heightPixels < 2150) smallSize else defaultSize)
        }
    }

    override fun didChangePage() {
        // Inside with, this is pageIndex as read on entry, so the branches test that value even
        // though pageIndex is incremented below.
        with(pageIndex) {
            // For example, with five pages, calls one to five show indexes 0 to 4, and the sixth
            // finds 5 > 4 and opens account creation; with no pages, the first call does.
            when (pageIndex > pages.lastIndex) {
                true -> { view?.onShowCreateAccount() }
                false -> {
                    // Indexes 0 to 3 and any index above 4 are shown the same way; only index 4
                    // also reveals the login button and sets the flag.
                    if (this >= 0 && this < 4) { view?.onTapNext(pages[pageIndex]) } else
                    if (this == 4 ) {
                        view?.onTapNext(pages[pageIndex])
                        view?.onShowLoginAndCreateAccountButton()
                        isLastPage = true
                    } else {
                        view?.onTapNext(pages[pageIndex])
                    }
                    pageIndex++
                }
            }
        }
    }
}
