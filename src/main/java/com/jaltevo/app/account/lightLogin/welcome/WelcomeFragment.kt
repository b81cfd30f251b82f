/*
 * Shows a welcome screen that cannot be left with the back key, with an image taken from remote
 * configuration when one is set. Lifecycle hooks do the work: onAttach installs the back handler,
 * onCreateView inflates the layout, and onViewCreated wires the image, the insets listener and the
 * single button. The only way forward is goToAppButton, which calls dispatchKeyboardEvent on a
 * MainActivity host.
 */
package com.jaltevo.app.account.lightLogin.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.jaltevo.app.R
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.remoteconfig.RemoteConfig

internal class WelcomeFragment: DeepFragment() {

    @Suppress("Deprecation")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start and tied to this fragment's lifecycle, so each
        // back press is swallowed while the fragment is active. It is removed with the fragment,
        // so back works again afterwards.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                this,
                object: OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // disabled
                    }
                }
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener hands the insets back untouched and applies no padding, so
        // rootFragmentWelcome keeps its layout under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentWelcome)) { view, insets ->
            insets
        }

        // A null config, a null image block, a null URL or an empty string all fall back to the
        // bundled background_welcome drawable. Otherwise Glide loads the URL into the same view,
        // with a lifecycle bound to this fragment.
        val accountValidationImageUrl = RemoteConfig.get()?.image?.accountValidationImageUrl
        if (accountValidationImageUrl.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.imageWelcomeFragment)
                .setImageResource(R.drawable.background_welcome)
        } else {
            Glide.with(this)
                .load(accountValidationImageUrl)
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageWelcomeFragment))
        }

        // Only a MainActivity host reacts to the button: its bottom bar is shown again (as when the
        // keyboard closes). In any other host the tap does nothing.
        requireView().findViewById<AppCompatButton>(R.id.goToAppButton).setOnClickListener {
            when (activity) {
                is MainActivity -> (activity as MainActivity).dispatchKeyboardEvent(false)
            }
        }
    }

    companion object {
        const val backStackName = "WelcomeFragment"

        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }
}
