/*
 * Supplies one NewsFragment per news entry to a ViewPager2 and keeps the fragments it creates in a
 * list indexed by page, so the current page can be looked up later.
 */
package com.jaltevo.app.news.pager

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jaltevo.app.mobile.NewsEntry
import com.jaltevo.app.news.NewsFragment

class NewsPagerAdapter(
    fa: FragmentActivity,
    private val entries: List<NewsEntry>,
    ) : FragmentStateAdapter(fa) {

    /**
     * Indexed by page position; slots for pages not created yet hold null.
     */
    private val fragments = arrayListOf<NewsFragment?>()

    override fun createFragment(position: Int): NewsFragment =
            NewsFragment.newInstance(entries.getOrNull(position)).also {
                // Pads the list with nulls so any position can be written, e.g. creating page 3
                // first fills slots 0 to 2 with null.
                while (fragments.size <= position) fragments.add(null)
                fragments[position] = it
            }

    override fun getItemCount(): Int = entries.size

    /**
     * Returns null for a page never created or out of range, instead of throwing.
     */
    fun getFragment(index: Int): NewsFragment? {
        return try {
            fragments[index]
        } catch (_: Exception) {
            null
        }
    }
}
