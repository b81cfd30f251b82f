/*
 * Feeds a ViewPager2 with a fixed 1000 pages and maps each page to a radio by position modulo the
 * list size, so paging wraps around the radios.
 */
package com.jaltevo.app.radioList

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.radioList.radioCard.RadioCardFragment

class RadioPageAdapter(
    private val radioList: List<Radio>,
    fa: FragmentActivity,
    val initIndex: Int
) : FragmentStateAdapter(fa) {

    init {
        itemCount / 2 / radioList.size
        radioList.size
    }

    override fun getItemCount(): Int = 1000

    /**
     * With 3 radios, page 7 shows radioList[1].
     */
    override fun createFragment(position: Int): Fragment =
        RadioCardFragment.newInstance(radioList[position % radioList.size])

    fun getItem(position: Int): Radio {
        return radioList[position % radioList.size]
    }
}
