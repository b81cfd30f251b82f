/*
 * Handles clicks on the link-tree screen; the action index fixed at construction picks Facebook,
 * Instagram, WhatsApp, a fixed in-app web page, a video player or back navigation. The social
 * actions log an ATI exit click, read their ids from RemoteConfig, where any missing level yields
 * an empty string, and start an ACTION_VIEW intent.
 */
package linktree

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.linktree.LinkTreeFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.player.DailyMotionActivity

class LinkTreeClickListener(
    private val fragment: LinkTreeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.EXIT,
                    ATIManager.Click.LinktreeFunFacebook
                )
                val id: String = RemoteConfig.get()?.linktree?.facebookId ?: ""
                val id_fb: String = RemoteConfig.get()?.linktree?.facebookPageId ?: ""
                val uri: String = "fb://page/$id_fb"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(uri)
                // MATCH_DEFAULT_ONLY limits the lookup to activities accepting this implicit
                // intent; a null result from a detached fragment also counts as no handler.
                val list: List<ResolveInfo?>? =
                    fragment.activity?.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // No app can open the page link: fall back to the web page
                val noHandler = list == null || list.isEmpty()
                if (noHandler) {
                    intent.data = Uri.parse("https://www.facebook.com/$id")
                }
                fragment.startActivity(intent)
            }
            1 -> {
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.EXIT,
                    ATIManager.Click.LinktreeFunInstagram
                )
                val id: String = RemoteConfig.get()?.linktree?.instagramId ?: ""
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    // getPackageInfo throws NameNotFoundException when Instagram is not installed,
                    // which routes to the plain profile URL in the catch; otherwise the _u link is
                    // pinned to the Instagram package.
                    val packageInfo = fragment.activity?.packageManager?.getPackageInfo("com.instagram.android", 0)
                    if (packageInfo != null) {
                        intent.data = Uri.parse("http://instagram.com/_u/$id")
                        intent.setPackage("com.instagram.android")
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    intent.data = Uri.parse("http://instagram.com/$id")
                }
                fragment.startActivity(intent)
            }
            2 -> {
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.EXIT,
                    ATIManager.Click.LinktreeFunWhatsapp
                )
                val id: String = RemoteConfig.get()?.linktree?.whatsappId ?: ""
                // The id follows a literal plus sign, so it must be the number without one: id 123
                // gives phone=+123.
                val uri: String = "https://api.whatsapp.com/send?phone=+$id"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                fragment.startActivity(intent)
            }
            3 -> {
                val mainActivity: MainActivity? = fragment.activity as? com.jaltevo.app.main.MainActivity
                if (mainActivity != null) {
                    mainActivity.navigateToWebViewFragment("https://www.station.example/mentions-legales")
                }
            }
            4 -> {
                val intent: Intent = Intent(fragment.context, DailyMotionActivity::class.java)
                // A missing config still starts the player, with an empty videoUrl extra.
                val videoUrl: String = RemoteConfig.get()?.linktree?.videoUrl ?: ""
                intent.putExtra("videoUrl", videoUrl)
                fragment.startActivity(intent)
            }
            else -> {
                // Any action outside 0 to 4 goes back from this fragment, and only when
                // MainActivity hosts it.
                val activity: Any? = fragment.activity
                if (activity is com.jaltevo.app.main.MainActivity) {
                    activity.backFromFragment(fragment)
                }
            }
        }
    }
}
