// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// activity_onboarding (the plugin no longer runs): just the views OnboardingActivity uses.
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import com.jaltevo.app.R

/**
 * Each read calls findViewById again, where the plugin's properties keep found views in a
 * per-activity cache.
 */
val Activity.rootOnboardingActivity: View get() = findViewById(R.id.rootOnboardingActivity)
val Activity.contentTextViewOnboardingActivity: TextView get() = findViewById(R.id.contentTextViewOnboardingActivity)
val Activity.numberPageTextViewOnboardingActivity: TextView get() = findViewById(R.id.numberPageTextViewOnboardingActivity)
val Activity.passButtonOnboardingActivity: Button get() = findViewById(R.id.passButtonOnboardingActivity)
val Activity.loginButtonOnboardingActivity: Button get() = findViewById(R.id.loginButtonOnboardingActivity)
val Activity.nextAndCreateAccountButtonOnboardingActivity: Button get() = findViewById(R.id.nextAndCreateAccountButtonOnboardingActivity)
val Activity.fadeEffectViewOnboardingActivity: View get() = findViewById(R.id.fadeEffectViewOnboardingActivity)
val Activity.videoViewOnboardingActivity: VideoView get() = findViewById(R.id.videoViewOnboardingActivity)
