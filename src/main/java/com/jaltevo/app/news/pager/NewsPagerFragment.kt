/*
 * Shows news entries as swipeable pages with optional tabs, driven by a presenter that loads the
 * entries. The presenter is created with the view in onCreateView, and onViewCreated then asks it
 * to start loading. Its result arrives through onNewsEntriesLoaded or showError. onDestroyView
 * detaches the presenter, which cancels pending loading. Background and title colours are animated
 * towards the current theme's colours on each resume.
 */
package com.jaltevo.app.news.pager

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2

import com.jaltevo.app.R
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.NewsEntry
import com.jaltevo.app.program.HandleDarkBottomFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NewsPagerFragment : HandleDarkBottomFragment(), NewsPagerContract.View {

    companion object {
        fun newInstance(): NewsPagerFragment {
            return NewsPagerFragment()
        }
    }

    private val listener = OneClickParametrizable()
    private lateinit var presenter: NewsPagerPresenter

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        presenter = NewsPagerPresenter(this)
        return inflater.inflate(R.layout.fragment_news_pager, parent, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // Listens on the root layout and sets its top padding to the status bar height while
        // keeping the other paddings.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentNews)) { v, insets ->
            // Keep the content below the status bar
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }

        // Must run after the presenter exists, which onCreateView ensures.
        presenter.onCreateView()
    }

    fun handleBack(backListener: () -> Unit) {
        backListener()
    }

    override fun handleDarkMode() {
        val rootView = requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentNews)
        // Requires the root background to be a ColorDrawable; the animation starts from the
        // current colour, so if nothing changed it animates from a colour to itself.
        val colorFrom = (rootView.background as ColorDrawable).color
        val colorTo = requireContext().color(R.color.backgroundBottomBar)
        val animator = ValueAnimator.ofArgb(colorFrom, colorTo)
        animator.duration = 250L
        animator.addUpdateListener { rootView.setBackgroundColor(it.animatedValue as Int) }
        animator.start()

        val titleTextView = requireView().findViewById<TextView>(R.id.newsTitle)
        val colorFromText = titleTextView.currentTextColor
        val colorToText = requireContext().color(R.color.newsPagerTextTitle)
        ValueAnimator.ofArgb(colorFromText, colorToText).apply {
            duration = 250L
            addUpdateListener { titleTextView.setTextColor(it.animatedValue as Int) }
            start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rerunning on each resume picks up a theme change made while the screen was away.
        handleDarkMode()
    }

    override fun onDestroyView() {
        // Detaching first cancels the presenter's loading, so no result reaches a view that is
        // going away.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onNewsEntriesLoaded(entries: List<NewsEntry>) {
        activity?.let {
            // Results can arrive after the fragment was removed; touching views then would fail,
            // so they are dropped.
            if (!isAdded) return
            it.findViewById<ProgressBar>(R.id.progress_bar).gone()
            // Views are looked up through the activity, and each call installs a new adapter with
            // fresh pages.
            it.findViewById<ViewPager2>(R.id.pager).adapter = NewsPagerAdapter(it, entries)

            // Tabs appear only for two or more entries, each labelled with its entry's label; a
            // single or empty list hides the tab bar.
            if (entries.size > 1) {
                val tabLayout = it.findViewById<TabLayout>(R.id.tabLayout)
                val viewPager: ViewPager2 = it.findViewById(R.id.pager)
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = entries[position].label
                }.attach()
                it.findViewById<TabLayout>(R.id.tabLayout).visible()
            } else {
                it.findViewById<TabLayout>(R.id.tabLayout).gone()
            }
        }
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visible()
    }

    override fun showError() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
    }

    /**
     * Passes the restart to the page currently shown; nothing happens if no adapter is set or that
     * page was not tracked.
     */
    override fun restartUI() {
        (requireView().findViewById<ViewPager2>(R.id.pager).adapter as? NewsPagerAdapter)
            ?.getFragment(requireView().findViewById<ViewPager2>(R.id.pager).currentItem)?.restartUI()
    }
}
