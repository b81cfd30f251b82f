/*
 * Handles taps on the about screen, with one listener instance per control and the action number
 * choosing the behaviour. Action 0 asks the hosting MainActivity to close the fragment. Actions 1,
 * 2 and every other value each open a web address, read from string resources, in an external
 * viewer.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.settings.AboutFragment

class AboutClickListener(private val fragment: AboutFragment,
                         private val action: Int) : View.OnClickListener  {

    override fun onClick(v: View?) {

        when (action) {
            0 -> {

                // A fragment that is detached from its activity has nothing to go back to, so the
                // tap is ignored.
                val activity = fragment.activity ?: return

                if (activity is MainActivity) {
                    activity.backFromFragment(fragment)
                }

            }
            1 ->  {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(fragment.getString(R.string.urlCgu))
                fragment.startActivity(intent)
            }


            2 ->  {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(fragment.getString(R.string.urlConfidentiality))
                fragment.startActivity(intent)

            }

            else ->  {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(fragment.getString(R.string.urlCookie))
                fragment.startActivity(intent)
            }
        }
    }
}
