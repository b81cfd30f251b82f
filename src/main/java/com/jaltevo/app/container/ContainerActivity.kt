/*
 * Hosts a single fragment picked from a block type passed in the launching intent, and closes
 * itself when no block type is given. onCreate sets up the layout and presenter, then hands the
 * extra to presenter.setup, which calls back one of the onShow methods to add the matching
 * fragment.
 */
package com.jaltevo.app.container

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment
import com.jaltevo.app.account.lightLogin.thematic.ThematicFragment
import java.io.Serializable

class ContainerActivity : AppCompatActivity(), ContainerContract.View {

	companion object {
		const val INTENT_FROM_BLOCK_VERTICALE = "intent_from_block_verticale"
	}

	/**
	 * Assigned in onCreate before any use, and reading it earlier throws.
	 */
	lateinit var presenter: ContainerPresenter

	// region Lifecycle

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Lets the content draw behind the system bars.
		WindowCompat.setDecorFitsSystemWindows(window, false)

		setContentView(R.layout.activity_container)

		presenter = ContainerPresenter(this)

		val fromBlockVerticaleExtra = intent.getSerializableExtra(INTENT_FROM_BLOCK_VERTICALE)

		// Runs on every launch, even when the activity then finishes at once.
		BatchManager.setDoNotDisturb(true)

		if (fromBlockVerticaleExtra != null) {
			// Must run after setContentView, because the fragment is added into
			// containerFragmentHost from that layout.
			presenter.setup(fromBlockVerticaleExtra)

			val closeButton: AppCompatImageButton = findViewById(R.id.closeButtonContainerActivity)
			closeButton.setOnClickListener {
				this.finish()
			}
		} else {
			// Without a block type there is nothing to show
			finish()
		}
	}

// endregion

	// region ContainerContract.View

	override fun onShowHoroscopeScreen(fromBlockVerticale: Serializable) {
		val fragment: Fragment = HoroscopeFragment.newInstance(fromBlockVerticale)

		val fragmentManager: FragmentManager = supportFragmentManager

		// add stacks a new fragment rather than replacing one, so each call adds another.
		fragmentManager.commit {
			add(R.id.containerFragmentHost, fragment)
		}
	}

	override fun onShowThematicScreen(fromBlockVerticale: Serializable) {
		val fragment: Fragment = ThematicFragment.newInstance(fromBlockVerticale)

		val fragmentManager: FragmentManager = supportFragmentManager

		fragmentManager.commit {
			add(R.id.containerFragmentHost, fragment)
		}
	}

// endregion
}
