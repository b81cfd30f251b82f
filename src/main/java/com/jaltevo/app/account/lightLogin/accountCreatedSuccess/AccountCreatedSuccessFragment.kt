/*
 * Shows the account-created screen and blocks back presses while it is open. It loads up to ten
 * remote-config bubble images with Glide. It then runs a 700 ms AutoTransition that moves each
 * bubble into its placeholder. At the same time the content fades in over 1800 ms, and afterwards
 * the host activity moves on to the thematic step.
 */
package com.jaltevo.app.account.lightLogin.accountCreatedSuccess

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Placeholder
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.launch

class AccountCreatedSuccessFragment : DeepFragment() {
    companion object {
        fun newInstance() =
            AccountCreatedSuccessFragment()

        const val backStackName = "AccountCreatedSuccessFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is tied to this fragment's lifecycle. It is enabled from the start and its
        // handler is empty, so back presses are absorbed while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is disabled on this screen
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_created_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load the bubble images into the ten bubble image views
        RemoteConfig.get()?.bubblesImages.orEmpty().takeIf {
            it.isNotEmpty()
        }?.forEachIndexed { i : Int, image : String ->
            when (i) {
                0 -> loadBubbleImage(image, requireView().findViewById(R.id.image1))
                1 -> loadBubbleImage(image, requireView().findViewById(R.id.image2))
                2 -> loadBubbleImage(image, requireView().findViewById(R.id.image3))
                3 -> loadBubbleImage(image, requireView().findViewById(R.id.image4))
                4 -> loadBubbleImage(image, requireView().findViewById(R.id.image5))
                5 -> loadBubbleImage(image, requireView().findViewById(R.id.image6))
                6 -> loadBubbleImage(image, requireView().findViewById(R.id.image7))
                7 -> loadBubbleImage(image, requireView().findViewById(R.id.image8))
                8 -> loadBubbleImage(image, requireView().findViewById(R.id.image9))
                9 -> loadBubbleImage(image, requireView().findViewById(R.id.image10))
            }
        }


        // Runs on lifecycleScope, which follows the fragment's lifecycle rather than the view's.
        lifecycleScope.launch {
            initUi()
        }

    }

    // Fades in the content and moves each bubble image into its placeholder
    private fun initUi() {
        // Fades the content in over 1800 ms, then goes on to the personalisation, which starts
        // with the thematics.
        requireView().findViewById<LinearLayout>(R.id.linearLayout).animate().alpha(1f).setDuration(1800L)
            .withEndAction { (activity as? ConnectFragmentNavigation)?.navigateToThematic() }.start()

        val transition = AutoTransition()
        transition.duration = 700L
        // This must be called before the setContentId changes below so that TransitionManager
        // animates them. Without it, the bubbles would jump straight into place.
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentAccountCreatedSuccess),
            transition
        )
        // setContentId makes each placeholder take the position of its image view. Image N is
        // paired with placeholder N.
        requireView().findViewById<Placeholder>(R.id.placeholder1)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image1).id)
        requireView().findViewById<Placeholder>(R.id.placeholder2)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image2).id)
        requireView().findViewById<Placeholder>(R.id.placeholder3)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image3).id)
        requireView().findViewById<Placeholder>(R.id.placeholder4)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image4).id)
        requireView().findViewById<Placeholder>(R.id.placeholder5)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image5).id)
        requireView().findViewById<Placeholder>(R.id.placeholder6)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image6).id)
        requireView().findViewById<Placeholder>(R.id.placeholder7)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image7).id)
        requireView().findViewById<Placeholder>(R.id.placeholder8)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image8).id)
        requireView().findViewById<Placeholder>(R.id.placeholder9)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image9).id)
        requireView().findViewById<Placeholder>(R.id.placeholder10)
            .setContentId(requireView().findViewById<ShapeableImageView>(R.id.image10).id)
    }

    fun loadBubbleImage(image: String, view: ShapeableImageView) {
        // Glide is bound to this fragment, so the request follows the fragment's lifecycle.
        Glide.with(this@AccountCreatedSuccessFragment).load(image).into(view)
    }
}
