/*
 * Shows the welcome wall: a greeting with the user's first name, the current time, a news list and
 * a radio loaded in the background. onViewCreated wires the views and then starts WallRadioLoader
 * on a scope tied to job. onDestroyView cancels that work while the view is torn down.
 */
package com.jaltevo.app.account.alarm.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.wall.WallRadioLoader

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.main.DeepFragment

import java.util.Calendar

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import com.jaltevo.app.mobile.Radio

/**
 * The framework re-creates the wall after a rotation or process restore through the no-argument
 * constructor, without its slug: WallRadioLoader then finds no radio and shows the wall without it.
 */
class WallFragment(val radioSlug: String = "") :
    DeepFragment() {

    /**
     * Only the children are cancelled in onDestroyView, so the job stays active and a view created
     * again can launch new work on the same scope.
     */
    private val job: CompletableJob = Job()

    // Scope for the fragment's coroutines, bound to job
    private val scope = CoroutineScope(job)
    var radio: Radio? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning CONSUMED stops the insets here, so no child of rootWall receives them or pads
        // for them.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootWall)) {
                _, insets -> WindowInsetsCompat.CONSUMED
        }

        // The scroll is posted so that it runs after layout, and the check skips it when the
        // activity has been destroyed in between.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).post {
            if (activity?.isDestroyed != true) {
                this@WallFragment.view?.findViewById<NestedScrollView>(R.id.scrollView)?.smoothScrollTo(0, 0)
            }
        }
        requireView().findViewById<ImageView>(R.id.btnSettings).setOnClickListener {
        }
        requireView().findViewById<ImageButton>(R.id.backButtonWall).setOnClickListener {
            parentFragmentManager.popBackStack()

        }

        val calendar = Calendar.getInstance()
        val minute = calendar.get(Calendar.MINUTE)
        // Pads the minute to two digits, so 5 gives "05". The hour stays unpadded, so 9:05 reads
        // "9h05".
        val minuteDisplay = if (minute < 10) "0${minute}" else "${minute}"

        // A missing user, profile or first name leaves just "Bonjour " with a trailing space.
        requireView().findViewById<TextView>(R.id.tvWelcome).text =
            "Bonjour ${Session.user?.profile?.firstname ?: ""}"

        requireView().findViewById<TextView>(R.id.tvWelcomeSub).text =
            "⏰ il est ${calendar.get(Calendar.HOUR_OF_DAY)}h${minuteDisplay}"

        requireView().findViewById<RecyclerView>(R.id.rvNews).layoutManager = LinearLayoutManager(
            context
        )
        // The scope names no dispatcher, so this coroutine runs on Dispatchers.Default.
        scope.launch {
            WallRadioLoader(this@WallFragment).load()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome_wall, container, false)
    }

    override fun onDestroyView() {
        job.cancelChildren()
        super.onDestroyView()
    }

    companion object {
        const val backStackName = "WallFragment"

        fun newInstance(radioSlug: String) = WallFragment(radioSlug)
    }
}
