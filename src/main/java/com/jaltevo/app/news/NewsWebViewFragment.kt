/*
 * Shows one news article in a WebView and lets the user share it. onCreateView creates the
 * presenter, so it exists before onViewCreated wires the share button and link handling and passes
 * the "keyNewsUrl" argument to it. The presenter answers through showWebView or showError. Links
 * on the news site stay in the WebView and become the URL to share. Other links go to Chrome
 * custom tabs or a plain ACTION_VIEW intent. onDestroyView destroys the WebView and detaches the
 * presenter.
 */
package com.jaltevo.app.news

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.isPackageInstalled
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.utils.customTabsBuilder
import com.jaltevo.app.utils.isBrowserInstalled
import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewsWebViewFragment : DeepFragment(), NewsWebViewContract.View {

    lateinit var presenter: NewsWebViewPresenter

    /**
     * Steps back through the WebView's own history first, and calls backListener only when that
     * history is empty.
     */
    fun handleBack(backListener: () -> Unit) {
        if (requireView().findViewById<WebView>(R.id.webViewNews).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webViewNews).goBack()
        } else {
            backListener.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        presenter = NewsWebViewPresenter(this)
        return inflater.inflate(R.layout.fragment_webview_news, container, false)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while requireView still returns the view; detaching the
        // presenter then cancels its coroutine job.
        requireView().findViewById<WebView>(R.id.webViewNews).destroy()
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FloatingActionButton>(R.id.shareArticleButton)
            .setOnClickListener {
                presenter.onClickShare()
            }
        requireView().findViewById<WebView>(R.id.webViewNews).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webViewNews).settings.javaScriptEnabled = true

        // The listener replaces the root's default inset handling with a pass-through, so the root
        // applies no inset padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<FrameLayout>(R.id.rootFragmentWebViewNews)
        ) { _: View, insets: WindowInsetsCompat ->
            insets
        }

        requireView().findViewById<WebView>(R.id.webViewNews).webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // A null request or URL falls through to the default WebViewClient behaviour.
                    return if (request != null && request.url != null) {
                        // Links of the news site stay in the web view, others open in a browser
                        if (request.url.toString().startsWith("https://www.newsradio.example")) {
                            // Recording the new page here makes the share button send the article
                            // being read rather than the one first opened.
                            presenter.onNewUrl(request.url.toString())
                            requireView().findViewById<WebView>(R.id.webViewNews)
                                .loadUrl(request.url.toString())
                            // False tells the WebView not to cancel this navigation.
                            false
                        } else {
                            val requireActivity = activity as AppCompatActivity
                            // With no browser or a blank scheme, false keeps the link inside the
                            // WebView.
                            if (requireActivity.isBrowserInstalled() && request.url.scheme.isNotNullNorBlank()) {
                                // Chrome is pinned as the custom-tab package only when it is
                                // installed; otherwise any handler of ACTION_VIEW is used.
                                if (context?.isPackageInstalled("com.android.chrome") == true) {
                                    try {
                                        context?.let {
                                            val customTabsIntent =
                                                it.customTabsBuilder(resources)
                                            customTabsIntent.intent.setPackage("com.android.chrome")
                                            customTabsIntent.launchUrl(it, request.url)
                                        }
                                    } catch (exception: Exception) {
                                        // If launching the custom tab throws, the same URL is
                                        // opened through a plain ACTION_VIEW intent instead.
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                request.url
                                            )
                                        )
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            request.url
                                        )
                                    )
                                }

                                // True cancels the WebView navigation because the link was handed
                                // to another app.
                                true
                            } else {
                                false
                            }
                        }
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        // A missing argument arrives as null, and the presenter then calls showError instead of
        // loading.
        presenter.onCreateView(arguments?.getString("keyNewsUrl"))
    }

    override fun showError() {
        requireView().findViewById<WebView>(R.id.webViewNews).gone()
        requireView().findViewById<ConstraintLayout>(R.id.errorNews).visible()
    }

    /**
     * The chooser has a null title, so the system supplies its default heading.
     */
    override fun showShareDialog(urlNews: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, urlNews)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    override fun showWebView(urlToLoad: String, backgroundColorShareButton: Int) {
        // Tints the share button with the colour the presenter supplies for this article.
        requireView().findViewById<FloatingActionButton>(R.id.shareArticleButton).backgroundTintList =
            ColorStateList.valueOf(backgroundColorShareButton)
        requireView().findViewById<WebView>(R.id.webViewNews).visible()
        requireView().findViewById<ConstraintLayout>(R.id.errorNews).gone()

        // The user agent is set before loadUrl, so the first request for the article already
        // carries it.
        requireView().findViewById<WebView>(R.id.webViewNews).settings.userAgentString =
            "rtlappwebview"
        requireView().findViewById<WebView>(R.id.webViewNews).loadUrl(urlToLoad)


        // Dark rendering is only touched where the WebView supports FORCE_DARK; elsewhere the page
        // keeps its own colours.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // The app's saved preference wins over the system theme: Dark and Light are fixed, and
            // only FollowSystem checks the current resources.
            when (PreferenceManager(SwitchApplication.get()).uiMode) {
                PreferenceManager.UiMode.Dark -> {
                    WebSettingsCompat.setForceDark(
                        requireView().findViewById<WebView>(R.id.webViewNews).settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }

                PreferenceManager.UiMode.Light -> {
                    WebSettingsCompat.setForceDark(
                        requireView().findViewById<WebView>(R.id.webViewNews).settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }

                PreferenceManager.UiMode.FollowSystem -> {
                    // For example, FollowSystem on a device in night mode gives FORCE_DARK_ON, and
                    // the same setting in day mode gives FORCE_DARK_OFF.
                    if (resources.isDark()) {
                        WebSettingsCompat.setForceDark(
                            requireView().findViewById<WebView>(R.id.webViewNews).settings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                    } else {
                        WebSettingsCompat.setForceDark(
                            requireView().findViewById<WebView>(R.id.webViewNews).settings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                }
            }
        }
    }

    companion object {

        fun newInstance(urlNews: String): NewsWebViewFragment {
            val webViewNewsFragment = NewsWebViewFragment()
            // The key must match the one read in onViewCreated, or the presenter receives null and
            // shows the error view.
            webViewNewsFragment.arguments = bundleOf("keyNewsUrl" to urlNews)
            return webViewNewsFragment
        }

        const val backStackName: String = "NewsWebViewFragment"
    }
}
