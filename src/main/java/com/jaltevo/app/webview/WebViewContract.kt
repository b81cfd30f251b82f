/*
 * Contract in which the presenter receives a possibly null URL and tells the view to show a page
 * or an error.
 */
package com.jaltevo.app.webview

import com.jaltevo.app.ParentContract

interface WebViewContract {

    interface View : ParentContract.View {

        fun showWebView(urlToLoad: String)
        fun showError()
    }

    interface Presenter : ParentContract.Presenter<View> {

        fun onCreateView(urlToLoad: String?)
    }
}
