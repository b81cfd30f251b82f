/*
 * Shows a single WebView whose URL arrives through the fragment arguments. onViewCreated styles
 * the status bar, enables JavaScript and DOM storage and keeps every link inside the same WebView,
 * then passes the URL to the presenter, which calls back showWebView to load it. showWebView also
 * installs a permission handler that grants only microphone capture to the page's own origin, and
 * it applies forced dark mode from the stored theme preference. Back presses walk the WebView
 * history first.
 */
package com.jaltevo.app.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.setLightStatusBar
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.manager.PreferenceManager

class WebViewFragment : DeepFragment(), WebViewContract.View {

    companion object {
        //The name of this fragment, usually it is its class name:
        const val backStackName = "WebViewFragment"

        /**
         * Stores the URL under the same key that onViewCreated reads back and hands to the
         * presenter.
         */
        fun newInstance(urlToLoad: String) =
                WebViewFragment().apply {
                    arguments = bundleOf(
                            "urlToLoadKey" to urlToLoad
                    )
                }
    }

    /**
     * Assigned in onCreateView, so it cannot be read before the view is inflated; onDestroyView
     * detaches it.
     */
    lateinit var presenter: WebViewPresenter

    /**
     * Goes back through the WebView history while it has entries, and calls backListener only once
     * there is nothing left to go back to.
     */
    @Suppress("unused")
    fun handleBack(backListener: (() -> Unit)) {
        if (view!!.findViewById<WebView>(R.id.webViewItemNews).canGoBack()) {
            view!!.findViewById<WebView>(R.id.webViewItemNews).goBack()
        } else {
            backListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        presenter = WebViewPresenter(this)

        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onDestroyView() {
        // Destroys the WebView while the fragment's view is still reachable, then detaches the
        // presenter before the base class tears the view down.
        view!!.findViewById<WebView>(R.id.webViewItemNews).destroy()
        presenter.onDetachView()
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (resources.isDark()) {
            requireActivity().clearLightStatusBar()
        } else {
            requireActivity().setLightStatusBar()
        }

        // Set before the presenter triggers the first load, so the initial page already runs with
        // scripts and DOM storage.
        this.view!!.findViewById<WebView>(R.id.webViewItemNews).settings.javaScriptEnabled = true
        this.view!!.findViewById<WebView>(R.id.webViewItemNews).settings.domStorageEnabled = true

        ViewCompat.setOnApplyWindowInsetsListener(this.view!!.findViewById<FrameLayout>(R.id.rootFragmentWebView)) { v, w ->
            DeepFragment.applyWindowInsets(v, w)
        }

        this.view!!.findViewById<WebView>(R.id.webViewItemNews).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
                // Every request that has a URL is reloaded into this same WebView and reported as
                // handled, so links never leave the fragment; only a null request or URL falls
                // back to the default behaviour.
                return if (request != null && request.url != null) {
                    this@WebViewFragment.view!!.findViewById<WebView>(R.id.webViewItemNews).loadUrl(request.url.toString())
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // Runs last so the settings and client above are in place; the presenter calls showWebView
        // only for a non-null argument, so a missing URL loads nothing.
        presenter.onCreateView(arguments?.getString("urlToLoadKey"))
    }

    override fun showError() {
        val webView = view!!.findViewById<WebView>(R.id.webViewItemNews)
        webView.gone()
        val errorScreen = view!!.findViewById<ConstraintLayout>(R.id.errorItemNews)
        errorScreen.visible()
    }

    override fun showWebView(urlToLoad: String) {
        val webView = view!!.findViewById<WebView>(R.id.webViewItemNews)
        webView.visible()
        val errorScreen = view!!.findViewById<ConstraintLayout>(R.id.errorItemNews)
        errorScreen.gone()
        view!!.findViewById<WebView>(R.id.webViewItemNews).webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // A request from any origin other than the loaded URL's scheme, host and port is
                // denied outright.
                if (!isSameOrigin(request.origin, Uri.parse(urlToLoad))) {
                    request.deny()
                    return
                }
                // Grants audio capture alone, even when the page also asked for other resources;
                // without audio capture in the list the request is denied.
                for (permission in request.resources) {
                    when (permission) {
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                            return
                        }
                        else -> { }
                    }
                }
                request.deny()
            }

        }

        view!!.findViewById<WebView>(R.id.webViewItemNews).loadUrl(urlToLoad)

        // Applied only where the WebView supports force dark; Dark and Light force it on or off,
        // while FollowSystem mirrors the current resources.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val themeMode = PreferenceManager(SwitchApplication.get()).uiMode
            when (themeMode) {
                PreferenceManager.UiMode.Dark -> WebSettingsCompat.setForceDark(
                        view!!.findViewById<WebView>(R.id.webViewItemNews).settings,
                        WebSettingsCompat.FORCE_DARK_ON
                )
                PreferenceManager.UiMode.Light -> WebSettingsCompat.setForceDark(
                        view!!.findViewById<WebView>(R.id.webViewItemNews).settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                )
                PreferenceManager.UiMode.FollowSystem -> {
                    if (resources.isDark()) {
                        WebSettingsCompat.setForceDark(
                                view!!.findViewById<WebView>(R.id.webViewItemNews).settings,
                                WebSettingsCompat.FORCE_DARK_ON
                        )
                    } else {
                        WebSettingsCompat.setForceDark(
                                view!!.findViewById<WebView>(R.id.webViewItemNews).settings,
                                WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                }
                else -> { }
            }
        }

    }

    /**
     * Origins match when scheme and host are equal ignoring case and their effective ports agree;
     * a null URI, or a null host on the first one, never matches.
     */
    private fun isSameOrigin(first: Uri?, second: Uri?): Boolean =
            first != null && second != null && first.host != null &&
                    first.scheme.equals(second.scheme, ignoreCase = true) &&
                    first.host.equals(second.host, ignoreCase = true) &&
                    effectivePort(first) == effectivePort(second)

    /**
     * An explicit port wins; otherwise https gives 443 and http gives 80, so an https URI without
     * a port matches one stating port 443, while other schemes without a port give -1.
     */
    private fun effectivePort(uri: Uri): Int = when {
        uri.port != -1 -> uri.port
        uri.scheme.equals("https", ignoreCase = true) -> 443
        uri.scheme.equals("http", ignoreCase = true) -> 80
        else -> -1
    }
}
