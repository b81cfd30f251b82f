/*
 * Turns deeplink strings and deeplink blocks into in-app navigation for a MainActivity.
 * handleDeeplink and handleDeeplinkButton are the entry points. They recognise an app-scheme, web
 * or in-app form, strip any matched prefix, parse the rest into a Uri and pass it to routeDeeplink
 * or routeWebDeeplink. Those routers pick a destination from the first path segment, mostly by
 * substring match in a fixed order. They then run it in one of three ways: directly on the
 * activity, as a launched task, or through handleBackOrRun, which lets a player or vertical radio
 * screen take the action through its handleBack. The only state is the two prefix lists, which are
 * read from string resources when the object is built.
 */
package com.jaltevo.app

import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.click.AccountNavigationAction
import app.click.FindAndPlayRadio
import app.click.FindRadioAndNavigate
import app.click.LoadLiveDisplayAndNavigate
import app.click.NavigateIfOnline
import app.click.RadioDeeplinkNavigation
import app.click.RadioLocaleNavigation
import app.click.ReplayListNavigation
import app.click.StringNavigationAction
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.jaltevo.app.player.PlayerFragment
import com.jaltevo.app.radioList.RadioListFragment
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.jaltevo.app.vertical.VerticaleViewItem
import org.json.JSONObject

/**
 * Holds the activity for its whole life. Every route ends in a call on it, or on an action object
 * built with this Navigation.
 */
class Navigation(val activity: MainActivity) {

    private val appSchemes = listOf(
            activity.getString(R.string.app_scheme) + "://",
            activity.getString(R.string.app_scheme_rtl) + "://",
            activity.getString(R.string.app_scheme_rtl_another) + "://",
            activity.getString(R.string.app_scheme_rtl_2) + "://",
            activity.getString(R.string.app_scheme_fun) + "://"
    )

    /**
     * Holds a secured and a regular scheme for each of three hosts, and each entry ends in "/" so
     * that stripping it leaves only the path. Both prefix lists are read from resources once, at
     * construction, so the activity's resources must be usable by then.
     */
    private val webPrefixes = listOf(
            activity.getString(R.string.web_scheme_secured) + "://" + activity.getString(R.string.web_host_rtl) + "/",
            activity.getString(R.string.web_scheme_regular) + "://" + activity.getString(R.string.web_host_rtl) + "/",
            activity.getString(R.string.web_scheme_secured) + "://" + activity.getString(R.string.web_host_rtl2) + "/",
            activity.getString(R.string.web_scheme_regular) + "://" + activity.getString(R.string.web_host_rtl2) + "/",
            activity.getString(R.string.web_scheme_secured) + "://" + activity.getString(R.string.web_host_fun) + "/",
            activity.getString(R.string.web_scheme_regular) + "://" + activity.getString(R.string.web_host_fun) + "/"
    )

    /**
     * Picks one branch from the first path segment. The when stops at the first match, and most
     * tests use contains, so order decides the winner when one keyword holds another. For example,
     * program_list and replay_list come before program and replay, and liveVideo comes before
     * live. blockType is only forwarded to the replay list route. A Uri that matches no branch
     * does nothing.
     */
    private fun routeDeeplink(fragment: Fragment?, uriDeeplink: Uri, blockType: VerticaleViewItem.BlockType? = null) {

        when {

            //Direct
            uriDeeplink.pathSegments.firstOrNull()?.contains("direct") == true -> {
                // Holds the second segment, or null when the link is just direct. The null is
                // passed on rather than stopping the route.
                val originatingRef = uriDeeplink.pathSegments.getOrNull(1)
                val radioListFragment = activity.lastBottomFragmentSelected
                // When the radio list is already the selected bottom tab, it handles the reference
                // itself and no new navigation is started.
                if (radioListFragment is RadioListFragment) {
                    radioListFragment.handleDeeplink(originatingRef)
                } else {
                    handleBackOrRun(fragment, allowVerticalRadio = true) {
                        StringNavigationAction(this, originatingRef, 3)()
                    }
                }
            }

            //Radio Folder Card Title
            uriDeeplink.pathSegments.firstOrNull()?.contains("grille") == true -> {
                // As with direct and explorer, a missing second segment is passed on as null.
                val folderTitle = uriDeeplink.pathSegments.getOrNull(1)
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    StringNavigationAction(this, folderTitle, 5)()
                }
            }

            //Main découverte
            uriDeeplink.pathSegments.firstOrNull()?.contains("explorer") == true -> {
                val originatingRef = uriDeeplink.pathSegments.getOrNull(1)
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    StringNavigationAction(this, originatingRef, 6)()
                }
            }

            // Parametres
            uriDeeplink.pathSegments.firstOrNull()?.contains("parametres") == true -> {
                val fragmentName = uriDeeplink.pathSegments.getOrNull(1)
                // Only a bare parametres link or parametres/waze leads anywhere. Any other second
                // segment falls through silently.
                when (fragmentName) {
                    null -> {
                        handleBackOrRun(fragment, allowVerticalRadio = true) {
                            AccountNavigationAction(this, 12)()
                        }
                    }
                    "waze" -> {
                        handleBackOrRun(fragment, allowVerticalRadio = true) {
                            AccountNavigationAction(this, 13)()
                        }
                    }
                }
            }

            //Waze activation or deactivation
            uriDeeplink.pathSegments.firstOrNull()?.contains("waze") == true -> {
                // Reached only when the first segment contains waze but not parametres, since
                // parametres/waze is caught by the branch above.
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 14)()
                }
            }

            // Program List Detail
            uriDeeplink.pathSegments.firstOrNull()?.contains("program_list") == true ||
            uriDeeplink.pathSegments.firstOrNull()?.contains("podcast_list") == true -> {
                val contentTag = uriDeeplink.pathSegments.getOrNull(1)
                // With no second segment, the list opens with the default tag rtl2.
                if (contentTag != null) {
                    activity.navigateToContentList(contentTag)
                } else {
                    activity.navigateToContentList("rtl2")
                }
            }

            //Open content list page
            uriDeeplink.pathSegments.contains("content") && uriDeeplink.pathSegments.contains("integrals") -> {
                // Tests membership in the whole segment list, not the first segment. It sits
                // before Program Detail because that branch also catches any first segment
                // containing content. For content/abc/integrals the tag is abc.
                val contentTag = uriDeeplink.pathSegments.getOrNull(1)
                contentTag?.let { tag ->
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, tag, 7)()
                    }
                }
            }

            // Program Detail
            uriDeeplink.pathSegments.firstOrNull()?.contains("program") == true ||
            uriDeeplink.pathSegments.firstOrNull()?.contains("podcast") == true ||
            uriDeeplink.pathSegments.firstOrNull()?.contains("content") == true -> {
                val contentTag = uriDeeplink.pathSegments.getOrNull(1)

                // Avoids stacking a second copy of a program page. If the current screen is a
                // DetailSoundFragment flagged as coming from a program detail with the same id as
                // the link, it goes back instead of opening a new page. A null flag counts as
                // false.
                val detailSoundFragment = fragment as? DetailSoundFragment
                val onPreviousFragmentDetailSound = detailSoundFragment?.detailSoundProgramInformation?.isPreviousDetailProgram
                        ?:  false
                val detailProgramId = detailSoundFragment?.detailSoundProgramInformation?.detailProgramId
                if (onPreviousFragmentDetailSound && detailProgramId == contentTag) {
                    detailSoundFragment?.navigateToBack()
                } else {
                    // A program link without a second segment opens nothing.
                    if (contentTag != null) {
                        handleBackOrRun(fragment, allowVerticalRadio = false) {
                            StringNavigationAction(this, contentTag, 8)()
                        }
                    }
                }
            }

            // Playlist List Detail
            uriDeeplink.pathSegments.firstOrNull()?.contains("playlist_list") == true -> {
                val contentTag = uriDeeplink.pathSegments.getOrNull(1)
                contentTag?.let { tag ->
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, tag, 9)()
                    }
                }
            }

            // Replay List Detail
            uriDeeplink.pathSegments.firstOrNull()?.contains("replay_list") == true -> {
                val programId = uriDeeplink.pathSegments.getOrNull(1)

                // The loop below fills these from the query string. Whichever of rubrique and
                // query is handled last sets heroTitle, and a query value that is not JSON with a
                // displayTitle leaves heroTitle null. Example:
                // replay_list/42?tags=a,b&rubrique=News gives id 42, tags a and b, and heroTitle
                // News.
                var query: String? = null
                var heroTitle: String? = null
                var tags: ArrayList<String>? = null
                uriDeeplink.queryParameterNames.forEach { parameterName ->
                    when (parameterName) {
                        "rubrique" -> {
                            heroTitle = uriDeeplink.getQueryParameter(parameterName)
                        }
                        "tags" -> {
                            // Created lazily, so tags stays null rather than empty when the link
                            // has no tags parameter.
                            if (tags == null) {
                                tags = ArrayList()
                            }
                            val uriParams = uriDeeplink.getQueryParameter(parameterName)?.split(',')
                            if (uriParams != null) {
                                tags?.addAll(uriParams)
                            }
                        }
                        "query" -> {
                            val value = uriDeeplink.getQueryParameter(parameterName)
                            query = value
                            heroTitle = if (value != null) {
                                try {
                                    // JSONObject throws on text that is not a JSON object, and
                                    // getString throws when displayTitle is absent. Both cases end
                                    // in the catch with a null title, while the raw value is still
                                    // kept in query.
                                    val json = JSONObject(value)
                                    json.getString("displayTitle")
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                }

                // Without a program id the parsed parameters are dropped and nothing opens.
                programId?.let { id ->
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        ReplayListNavigation(query, this, replayId = id, heroTitle = heroTitle, blockType = blockType, keywords = tags)()
                    }
                }
            }

            // Replay Detail
            uriDeeplink.pathSegments.firstOrNull()?.contains("replay") == true -> {
                val replayId = uriDeeplink.pathSegments.getOrNull(1)
                replayId?.let { id ->
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, id, 0)()
                    }
                }
            }

            // Matches on the Uri scheme, not the path. Removing the literal article?url= from the
            // whole string leaves the target link, and nothing opens if the result is blank.
            uriDeeplink.scheme?.startsWith("article") == true -> {

                val correctUri = uriDeeplink.toString().replace("article?url=", "")
                if (correctUri.isNotEmptyNorBlank()) {
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, correctUri, 1)()
                    }

                }
            }

            uriDeeplink.pathSegments?.firstOrNull()?.contains("article") == true -> {

                val correctUri = uriDeeplink.toString().replace("article?url=", "")
                // Unlike the scheme branch, this one percent-decodes the target before use. The
                // blank check still runs on the undecoded text.
                val correctPath = Uri.decode(correctUri)

                if (correctUri.isNotEmptyNorBlank()) {
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, correctPath, 2)()
                    }

                }
            }

            //Open Actualité
            uriDeeplink.pathSegments.firstOrNull()?.contains("actu") == true ->
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 0)()
                }

            //Open account
            uriDeeplink.pathSegments.firstOrNull()?.contains("account") == true -> {
                // The action code depends on the current screen. Only the generic case lets a
                // vertical radio screen take the action through its handleBack.
                when {
                    fragment is VerticaleRadioFragment -> {
                        handleBackOrRun(fragment, allowVerticalRadio = false) {
                            AccountNavigationAction(this, 1)()
                        }
                    }

                    fragment is VerticaleHomeFragment -> {
                        handleBackOrRun(fragment, allowVerticalRadio = false) {
                            AccountNavigationAction(this, 2)()
                        }
                    }
                    else -> {
                        handleBackOrRun(fragment, allowVerticalRadio = true) {
                            AccountNavigationAction(this, 3)()
                        }
                    }
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("update_user") == true -> {
                // Opens the settings activity straight away, with no login check and no
                // handleBackOrRun.
                SettingsSubActivity.start(activity, "EDIT_PROFILE")
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("manage_auto_radio_start") == true -> {
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 4)()
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("manage_communications") == true -> {
                // Logged-out users are sent to the account tab instead.
                if (Session.isLoggedIn()) {
                    SettingsSubActivity.start(activity, "COMMUNICATION")
                } else {
                    activity.navigateToBottomBar(MainContract.BottomBarItem.Account)
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("manage_interests") == true -> {
                if (Session.isLoggedIn()) {
                    // When BatchManager is disabled, the CMP error screen opens with the interest
                    // screen's class name in its bundle.
                    if (BatchManager.isEnabled()) {
                        SettingsSubActivity.start(activity, "INTEREST")
                    } else {
                        val classNameInterest = InterestFragment::class.java.name
                        val errorBundle = CmpErrorBundle(classNameInterest)
                        activity.navigateToNotificationCmpError(errorBundle)
                    }
                } else {
                    activity.navigateToBottomBar(MainContract.BottomBarItem.Account)
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("manage_local_radio") == true -> {
                launchIo(RadioLocaleNavigation(this))
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("manage_notifications") == true -> {
                // Logged-out users get no navigation at all here.
                if (Session.isLoggedIn()) {
                    SettingsSubActivity.start(activity, "NOTIFICATION")
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("liveVideo") == true -> {
                // Takes the text after the last slash of the whole string, so liveVideo/abc gives
                // abc. Any query string stays attached to the reference.
                val reference = uriDeeplink.toString().split("/").last()
                launch { FindRadioAndNavigate(reference, this@Navigation)() }
            }

            // Radio Deeplink
            uriDeeplink.pathSegments.firstOrNull()?.contains("live") == true -> {
                val reference = uriDeeplink.pathSegments.getOrNull(1)
                // The reference is null when the link has no second segment, and it is passed on
                // as is.
                launchIo(RadioDeeplinkNavigation(reference, this))
            }

            // Qect Deeplink
            uriDeeplink.pathSegments.firstOrNull()?.contains("qect") == true -> {
                val originatingSlug = uriDeeplink.pathSegments.getOrNull(1)
                // The click is tracked before navigating, with an empty label when the slug is
                // missing.
                ATIManager.trackATIEvent(
                        ATIManager.EventClick.NAVIGATION,
                        ATIManager.Click.Custom(originatingSlug.orEmpty()),
                        ATIManager.Chapter1.ShowQECT)
                handleBackOrRun(fragment, allowVerticalRadio = false) {
                    StringNavigationAction(this, originatingSlug, 4)()
                }
            }

            // Connect
            uriDeeplink.pathSegments.firstOrNull()?.contains("connect") == true -> {
                handleBackOrRun(fragment, allowVerticalRadio = false) {
                    AccountNavigationAction(this, 5)()
                }
            }

            // Register
            uriDeeplink.pathSegments.firstOrNull()?.contains("register") == true -> {
                handleBackOrRun(fragment, allowVerticalRadio = false) {
                    AccountNavigationAction(this, 6)()
                }
            }

            // Forgot password
            uriDeeplink.pathSegments.firstOrNull()?.contains("forgot_password") == true -> {
                handleBackOrRun(fragment, allowVerticalRadio = false) {
                    AccountNavigationAction(this, 7)()
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("start_radio") == true -> {
                // Takes the text after the last slash, as the liveVideo branch does, and starts
                // that radio without any handleBackOrRun step.
                val reference = uriDeeplink.toString().split("/").last()
                launch(block = FindAndPlayRadio(reference))
            }
            uriDeeplink.pathSegments.firstOrNull()?.contains(pathOpenWall) == true -> {
                // Hands over the whole Uri rather than a single segment.
                launchIo { NavigateIfOnline(uriDeeplink, this@Navigation)() }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("event_home") == true -> {
                // Parses the raw string rather than pathSegments. For example,
                // event_home/L1/V2?a=1&b gives liveRef L1, videoRef V2 and params a=1. A pair
                // without "=" is skipped, and anything after a second "=" is dropped.
                var liveRef: String? = null
                var videoRef: String? = null
                val concatMapParams = mutableMapOf<String, String>()
                uriDeeplink.toString().let { concatenatedRef ->
                    val refsArray = concatenatedRef.split("/")
                    liveRef = refsArray.getOrNull(1)
                    refsArray.getOrNull(2)?.let { concatenatedRefParams ->
                        val refsCleaned = concatenatedRefParams.split("?")
                        videoRef = refsCleaned.firstOrNull()
                        refsCleaned.getOrNull(1)?.let { concatenatedMapParams ->
                            val mapParamsArray = concatenatedMapParams.split("&")
                            for (singleMapParam in mapParamsArray) {
                                val singleMapParamArray = singleMapParam.split("=")
                                val paramValue = singleMapParamArray.getOrNull(1) ?: continue
                                concatMapParams[singleMapParamArray[0]] = paramValue
                            }
                        }
                    }
                }

                // Navigates only when both references were found.
                liveRef?.let {
                    videoRef?.let {
                        launch { LoadLiveDisplayAndNavigate(liveRef!!, videoRef!!, concatMapParams, this@Navigation)() }
                    }
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("verticals") == true -> {
                // Uses index 1 of the string split on slashes, so verticals/7 gives 7. Nothing
                // happens when that part is missing.
                val verticalId = uriDeeplink.toString().split("/").getOrNull(1)
                verticalId?.let { activity.navigateToVerticaleById(it) }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("linktree") == true -> {
                activity.navigateToLinktree()
            }
            uriDeeplink.pathSegments.firstOrNull()?.contains("download") == true -> {
                val originatingRef = uriDeeplink.pathSegments.getOrNull(1)
                // The account action runs first. Then, only for a logged-in user, the download
                // list opens with the reference.
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 8)()
                }

                if (Session.isLoggedIn()) {
                    activity.navigateToDownloadListFromAccount(originatingRef)
                }
            }
            uriDeeplink.pathSegments.firstOrNull()?.contains("playback") == true -> {
                val originatingRef = uriDeeplink.pathSegments.getOrNull(1)
                // Same order as download: the account action first, then the replay list only for
                // a logged-in user.
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 9)()
                }

                if (Session.isLoggedIn()) {
                    activity.navigateToReplayListFromAccount(originatingRef)
                }
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("alarm") == true -> {
                activity.navigateToAlarm()
            }

            uriDeeplink.pathSegments.firstOrNull()?.contains("notifiedProgram") == true -> {
                activity.navigateToProgramNotification()
            }

            // Favorites
            uriDeeplink.pathSegments.firstOrNull()?.contains("likesong") == true -> {
                activity.navigateToFavorites()
            }

            // Uses an exact match, unlike most branches. Only astro and thematics are handled, and
            // thematics only for logged-out users.
            uriDeeplink.pathSegments.firstOrNull() == "me" -> {
                val screen = uriDeeplink.pathSegments.getOrNull(1)
                when (screen) {
                    "astro" -> {
                        handleBackOrRun(fragment, allowVerticalRadio = false) {
                            AccountNavigationAction(this, 10)()
                        }
                    }
                    "thematics" -> {
                        if (!Session.isLoggedIn()) {
                            handleBackOrRun(fragment, allowVerticalRadio = false) {
                                AccountNavigationAction(this, 11)()
                            }
                        }
                    }
                }
            }

            // A substring test placed near the end, so every earlier keyword wins over it. The
            // whole Uri is given to the pop-up.
            uriDeeplink.pathSegments.firstOrNull()?.contains("tel") == true -> {
                activity.showPhonePopUp(uriDeeplink)
            }
            uriDeeplink.pathSegments.firstOrNull()?.contains("sms") == true -> {
                activity.showSMSPopUp(uriDeeplink)
            }
        }
    }

    /**
     * Routes a web path in one of three forms: programmes alone, programmes/slug, or
     * programmes/slug/id-title. Everything else, including an empty path, goes to
     * openThirdPartyApp.
     */
    private fun routeWebDeeplink(fragment: Fragment?, uriDeeplink: Uri){

        when{
            // Radio Folder Card Title

            uriDeeplink.pathSegments.firstOrNull()?.contains("grille") == true -> {
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 15)()
                }
            }

            //Main découverte
            uriDeeplink.pathSegments.firstOrNull()?.contains("programmes") == true && uriDeeplink.pathSegments.lastIndex == 0 -> {
                handleBackOrRun(fragment, allowVerticalRadio = true) {
                    AccountNavigationAction(this, 16)()
                }
            }

            //Open content list page
            uriDeeplink.pathSegments.firstOrNull()?.contains("programmes") == true && uriDeeplink.pathSegments.lastIndex >= 1 -> {
                val originatingSlug = uriDeeplink.pathSegments[1]
                if (uriDeeplink.pathSegments.lastIndex >= 2) {
                    // Keeps the part before the first hyphen, so programmes/show/123-my-title
                    // opens id 123 and the slug is not used.
                    val originatingProgramId = uriDeeplink.pathSegments[2].split("-").firstOrNull()
                    originatingProgramId?.let { programId ->
                        handleBackOrRun(fragment, allowVerticalRadio = false) {
                            StringNavigationAction(this, programId, 10)()
                        }
                    }
                } else {
                    handleBackOrRun(fragment, allowVerticalRadio = false) {
                        StringNavigationAction(this, originatingSlug, 11)()
                    }
                }
            }

            else -> {
                activity.openThirdPartyApp(uriDeeplink)
            }
        }
    }

    /**
     * App schemes are tried before web prefixes, and a string matching neither is ignored.
     * Do-not-disturb is set on BatchManager while routing runs and cleared after the router
     * returns.
     */
    fun handleDeeplink(fragment: Fragment?, deeplink: String) {
        val appScheme = appSchemes.firstOrNull { schemeRegex -> deeplink.startsWith(schemeRegex) }
        val webPrefix = webPrefixes.firstOrNull { webPrefixes -> deeplink.startsWith(webPrefixes) }

        when {
            appScheme != null -> {
                BatchManager.setDoNotDisturb(true)
                val uri = deeplink.removePrefix(appScheme).toUri()
                routeDeeplink(fragment, uri)
                BatchManager.setDoNotDisturb(false)
            }
            webPrefix != null -> {
                BatchManager.setDoNotDisturb(true)
                val uri = deeplink.removePrefix(webPrefix).toUri()
                routeWebDeeplink(fragment, uri)
                BatchManager.setDoNotDisturb(false)
            }
        }
    }

    /**
     * Routes a button's deeplink block by type. Webview opens the link in a web view, Inapp is
     * routed, and any other type does nothing.
     */
    fun handleDeeplinkButton(fragment: Fragment?, deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType? = null) {

        when (deeplink.type) {
            Block.Deeplink.Type.Inapp -> {
                val uri = deeplink.link.toUri()
                // Full http or https links keep their scheme and host, which pathSegments ignores,
                // so the web router sees the same segments as after handleDeeplink. No fragment is
                // passed, so its navigation runs immediately.
                if(uri.scheme == "https" || uri.scheme == "http"){
                    val webUri = deeplink.link.toUri()
                    routeWebDeeplink(null, webUri)
                }else {
                    // Removes one leading colon before parsing, and forwards blockType for the
                    // replay list route.
                    val deeplinkUri = deeplink.link.removePrefix(":").toUri()
                    routeDeeplink(fragment, deeplinkUri, blockType)
                }
            }
            Block.Deeplink.Type.Webview -> {
                activity.navigateToWebViewFragment(deeplink.link)
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * First-segment keyword for the open_wall route, tested by substring like the other
         * keywords.
         */
        const val pathOpenWall = "open_wall"

        /**
         * A PlayerFragment always runs the action through its handleBack. A VerticaleRadioFragment
         * does so only when allowVerticalRadio is true. Any other fragment, or null, runs the
         * action at once.
         */
        private fun handleBackOrRun(fragment: Fragment?, allowVerticalRadio: Boolean, navigateAction: () -> Unit ) {
            when {
                fragment is PlayerFragment -> {
                    fragment.handleBack(navigateAction)
                }
                allowVerticalRadio && fragment is VerticaleRadioFragment -> {
                    fragment.handleBack(navigateAction)
                }
                else -> {
                    navigateAction.invoke()
                }
            }
        }
    }
}
