package com.jaltevo.app.webview

class WebViewPresenter(override var view: WebViewContract.View?) : WebViewContract.Presenter {

    /**
     * appeler par la vue
     */
    override fun onCreateView(urlToLoad: String?) {
        // A null URL is ignored, so neither showWebView nor showError is called.
        urlToLoad?.let {
            view?.showWebView(it)
        }

    }

    /**
     * appeler par la vue
     */
    override fun onDetachView() {
        super.onDetachView()
    }

}
