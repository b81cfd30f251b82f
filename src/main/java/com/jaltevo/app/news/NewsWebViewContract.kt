/*
 * Contract for the article web view: the presenter gets the starting URL, URL changes and share
 * clicks, and answers with the page, a share dialog or an error.
 */
package com.jaltevo.app.news

import com.jaltevo.app.ParentContract

interface NewsWebViewContract {

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickShare()
        fun onCreateView(urlNews: String?)
        fun onNewUrl(url: String)
    }
    interface View : ParentContract.View {
        fun showShareDialog(urlNews: String)
        fun showError()
        fun showWebView(urlToLoad: String, backgroundColorShareButton: Int)
    }
}
