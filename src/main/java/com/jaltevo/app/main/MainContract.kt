/*
 * Defines the contract between the main screen's view and presenter, and the closed set of
 * bottom-bar tabs. Each BottomBarItem ties a bar menu id to an analytics screen name and to a
 * fragment factory. findById maps a clicked id back to an item. The presenter passes items to the
 * view's displayBottomBarView or reClickBottomBarView, and asks the view to mark a tab through
 * selectBottomBarItem.
 */
package com.jaltevo.app.main

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.jaltevo.app.ParentContract
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.news.pager.NewsPagerFragment
import com.jaltevo.app.program.ProgramListFragment

interface MainContract {
    abstract class BottomFragment: Fragment()

    sealed class BottomBarItem {
        companion object {
            /**
             * Radios, Programmes and Explorer are built here with a null slug: Radios then falls
             * back to "rtl2", while the other two pass null on. An id outside the five tabs gives
             * null, which callers skip.
             */
            fun findById(@IdRes idSelected: Int): BottomBarItem? {
                return when (idSelected) {
                    R.id.bottomBarRadios -> Radios(null)
                    R.id.bottomBarProgrammes -> Programmes(null)
                    R.id.bottomBarExplorer -> Explorer(null)
                    R.id.bottomBarNews -> News
                    R.id.bottomBarAccount -> Account
                    else -> null
                }
            }
        }

        class Radios(private val radioSlugToSelect: String?) : BottomBarItem() {
            override val idBottom: Int
                get() = R.id.bottomBarRadios
            override val screenName: String
                get() = BatchAnalyticsTag.TabBarRadios.screenName
            override val view: Fragment
                get() = NewHomeFragment.newInstance(radioSlugToSelect ?: "rtl2")

        }

        class Programmes(private val radioSlugToSelect: String?) : BottomBarItem() {
            override val idBottom: Int
                get() = R.id.bottomBarProgrammes
            override val screenName: String
                get() = BatchAnalyticsTag.TabBarProgrammes.screenName
            override val view: Fragment
                get() = ProgramListFragment.newInstance(radioSlugToSelect)

        }

        class Explorer(private val radioSlugToSelect: String?) : BottomBarItem() {
            override val idBottom: Int
                get() = R.id.bottomBarExplorer
            override val screenName: String
                get() = BatchAnalyticsTag.TabBarExplorer.screenName
            override val view: Fragment
                get() = ExplorerFragment.newInstance(radioSlugToSelect)
        }

        /**
         * News and Account carry no slug, so they are singletons and findById returns the same
         * object each time; the other three tabs are new instances on each call.
         */
        object News : BottomBarItem() {
            override val idBottom: Int
                get() = R.id.bottomBarNews
            override val screenName: String
                get() = BatchAnalyticsTag.TabBarNews.screenName
            override val view: Fragment
                get() = NewsPagerFragment.newInstance()
        }

        object Account : BottomBarItem() {
            override val idBottom: Int
                get() = R.id.bottomBarAccount
            override val screenName: String
                get() = ""
            override val view: Fragment
                get() = AccountFragment.newInstance()
        }

        abstract val idBottom: Int
        abstract val screenName: String
        /**
         * Every implementation builds a fresh fragment on each read, so two reads give two
         * distinct instances.
         */
        abstract val view: Fragment
    }

    interface View : ParentContract.View {
        /**
         * MainPresenter passes isInit as true only until it has handled its first bottom-bar
         * click.
         */
        fun displayBottomBarView(bottomBarItem: BottomBarItem, isInit: Boolean)

        /**
         * Shows the sticky player.
         */
        fun showStickyPlayer(withState: Boolean = false)
        fun hideStickyPlayer()
        fun reClickBottomBarView(bottomBarItem: BottomBarItem, isInit: Boolean)

        /**
         * Requests view to select the bottom bar with given Id [selectedId]
         */
        fun selectBottomBarItem(@IdRes selectedId: Int)

        /**
         * Requests the view to show the error [error] about the player
         */
        fun showPlayerError(error: String)

    }

    interface Presenter : ParentContract.Presenter<View> {
        fun bottomBarItemRequested(bottomBarItem: BottomBarItem)

        /**
         * Listens to click [selectedId] in bottom bar
         */
        fun onClickBottomBar(@IdRes selectedId: Int)

        /**
         * The Waze bar started its Sdk. Should initialize its Sdk connection.
         */
        fun onStartWazeSdk()
        fun onCreate()
        fun onDestroy()
        /**
         * MainPresenter clears the preference that shouldShowWazeNavbar reads while Waze
         * integration is on. The bar is then not offered again unless the nav-bar flag itself is
         * set.
         */
        fun onCloseWazeSdk()

        /**
         * Whether there is an audio currently playing in player
         */
        fun hasCurrentPlaying(): Boolean

        /**
         * MainPresenter starts the delayed auto-play coroutine here, and shows the sticky player
         * at once if media is already current.
         */
        fun onInsets(isAutomaticLive: Boolean)
    }
}
