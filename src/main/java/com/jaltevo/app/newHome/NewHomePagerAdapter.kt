/*
 * Feeds a ViewPager2 with 1000 pages that cycle through the display list, one
 * VerticaleHomeFragment per page, and getItem reads the radio at the same wrapped index.
 */
package com.jaltevo.app.newHome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.VerticaleDisplay

class NewHomePagerAdapter(private val verticaleDisplayList: List<VerticaleDisplay>, fa: FragmentActivity): FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 1000

    override fun createFragment(position: Int): Fragment {
        // The page position wraps onto the list by remainder, so with 3 displays page 7 shows
        // display 7 rem 3 = 1.
        val display = verticaleDisplayList[position.rem(verticaleDisplayList.size)]
        return VerticaleHomeFragment.newInstance(display)
    }

    fun getItem(position: Int): Radio? {
        return verticaleDisplayList[position.rem(verticaleDisplayList.size)].liveRadioDisplay?.radio
    }
}
