/*
 * Turns one click on the about-program screen into a thematic navigation or an external
 * social-profile launch, chosen by the index fixed at construction. The click argument arrives
 * untyped through invoke and is cast to the type that index expects. Each social branch builds a
 * VIEW intent from the profile handle, prefers the native app when it is installed, starts it from
 * the fragment and logs an exit click tagged with the content's title.
 */
package y5

import android.content.Intent
import android.net.Uri
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.program.about.AboutProgramSubFragment
import com.jaltevo.app.extension.App
import com.jaltevo.app.extension.isAppInstalled
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Click handler of the about screen: index 2 handles a thematic click, any other index opens a social profile.
 */
class SocialLinkClickHandler(
    private val fragment: AboutProgramSubFragment,
    private val content: Content,
    private val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    // 0: Snapchat, 1: TikTok, 3: Facebook, 4: Twitter, anything else: Instagram
    private fun openSocialProfile(input: String) {
        if (index == 0) {
            val uri = Uri.parse("https://snapchat.com/add/$input")
            val intent = Intent("android.intent.action.VIEW", uri)
            // Snapchat keeps its web URL and, when the app is installed, pins the intent to the
            // app's package so that the link resolves only within that app.
            if (fragment.requireContext().isAppInstalled(App.Snapchat)) {
                intent.setPackage(App.Snapchat.packageName)
            }
            // In this branch the event is logged before the activity starts, whereas the other
            // branches log it afterwards.
            ATIManager.trackATIEvent(ATIManager.EventClick.EXIT, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutRS, "a_propos_snapchat")
            fragment.startActivity(intent)
        } else if (index == 1) {
            val uri = Uri.parse("https://www.tiktok.com/@$input")
            // TikTok always gets the plain web URL, with no check for an installed app.
            fragment.startActivity(Intent("android.intent.action.VIEW", uri))
            ATIManager.trackATIEvent(ATIManager.EventClick.EXIT, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutRS, "a_propos_tiktok")
        } else if (index != 4) {
            if (index == 3) {
                val url = if (fragment.requireContext().isAppInstalled(App.Facebook)) {
                    "fb://facewebmodal/f?href=https://www.facebook.com/$input"
                } else {
                    "https://www.facebook.com/$input"
                }
                fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                ATIManager.trackATIEvent(ATIManager.EventClick.EXIT, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutRS, "a_propos_facebook")
            } else {
                val url = if (fragment.requireContext().isAppInstalled(App.Instagram)) {
                    "instagram://user?username=$input"
                } else {
                    "https://www.instagram.com/$input/"
                }
                fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                ATIManager.trackATIEvent(ATIManager.EventClick.EXIT, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutRS, "a_propos_instagram")
            }
        } else {
            val url = if (fragment.requireContext().isAppInstalled(App.Twitter)) {
                "twitter://user?screen_name=$input"
            } else {
                "http://twitter.com/$input"
            }
            fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            ATIManager.trackATIEvent(ATIManager.EventClick.EXIT, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutRS, "a_propos_twitter")
        }
    }

    override fun invoke(argument: Any?) {
        if (index != 2) {
            // Any index but 2 expects the profile handle as a String; any other argument, null
            // included, makes the cast throw.
            openSocialProfile(argument as String)
        } else {
            // Index 2 expects a Categorizable, and the presenter handles the navigation before the
            // click is logged.
            val thematic = argument as Categorizable
            fragment.presenter.onClickThematicAbout(thematic)
            // Locale.ROOT keeps the lowercasing independent of the device language; a title
            // "Musique" yields the label "a_propos_musique".
            val thematicName = thematic.title.lowercase(Locale.ROOT)
            ATIManager.trackATIEvent(ATIManager.EventClick.NAVIGATION, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentAboutThematic, "a_propos_$thematicName")
        }
    }
}
