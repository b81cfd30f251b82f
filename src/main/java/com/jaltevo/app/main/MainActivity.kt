/*
 * MainActivity hosts the main screen: a bottom bar whose tab fragments live in
 * mainContentFragmentHost, pushed screens added over them with back stack entries, a player
 * container, a sticky mini player and a snackbar placeholder. A tap on the bar goes to
 * MainPresenter, which calls back displayBottomBarView or reClickBottomBarView. Tabs stay added
 * and are switched by show and hide, with lifecycle caps, so only the shown tab is resumed. A
 * fragment lifecycle callback records the last resumed tab and sets the status bar style and
 * screen tracking from it. Touch and back events are offered first to the player container, then
 * to the host content, before the default handling.
 */
package com.jaltevo.app.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.PlaybackStateCompat
import android.util.SparseArray
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import com.obleno.sdk.OblenoSDK
import com.batch.android.Batch
import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.Navigation
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.account.alarm.list.AlarmFragment
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.account.create.CreateAccountFragment
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsFragment
import com.jaltevo.app.account.forgotPassword.ForgotPasswordFragment
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.lightLogin.accountCreatedSuccess.AccountCreatedSuccessFragment
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentFragment
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment
import com.jaltevo.app.account.lightLogin.registration.RegistrationFragment
import com.jaltevo.app.account.lightLogin.thematic.ThematicFragment
import com.jaltevo.app.account.lightLogin.welcome.WelcomeFragment
import com.jaltevo.app.account.login.LoginFragment
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.container.ContainerActivity
import com.jaltevo.app.contentList.ContentListFragment
import com.jaltevo.app.custom.BadRatingDialog
import com.jaltevo.app.custom.SwipeableListFragment
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.setLightStatusBar
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimens
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.getRootView
import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.manager.ScheduleManager
import app.coroutines.MainActivityCallbacks
import app.coroutines.MainBottomBarLambda
import app.coroutines.openReplayListForSlug
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.linktree.LinkTreeFragment
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.manager.RatingManager
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.news.NewsWebViewFragment
import com.jaltevo.app.news.pager.NewsPagerFragment
import com.jaltevo.app.player.DailyMotionActivity
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.player.PlayerFragment
import com.jaltevo.app.player.goplayer.isQect
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.app.playlist.PlaylistFragment
import com.jaltevo.app.playlist.list.PlaylistListFragment
import com.jaltevo.app.program.HandleDarkBottomFragment
import com.jaltevo.app.program.HandleDarkDeepFragment
import com.jaltevo.app.program.ProgramListFragment
import com.jaltevo.app.qect.QectListFragment
import com.jaltevo.app.radioList.RadioListFragment
import com.jaltevo.app.replayList.ReplayListFragment
import com.jaltevo.app.search.SearchFragment
import com.jaltevo.app.settings.AboutFragment
import com.jaltevo.app.settings.AutomaticLiveFragment
import com.jaltevo.app.settings.DarkModeFragment
import com.jaltevo.app.settings.SettingsFragment
import com.jaltevo.app.subscription.ContentSubscribedFragment
import com.jaltevo.app.vertical.VerticaleInfo
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.webview.WebViewFragment
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.sollevel.sdk.WazeNavigationBar

import kotlinx.android.synthetic.main.activity_main.*

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Acts as MainContract.View for MainPresenter and as the navigation target for fragments. Most
 * navigateTo methods build one fragment and hand it to addFragment with a tag and a flag for the
 * open transition.
 */
class MainActivity : AppCompatActivity(), MainContract.View, ConnectFragmentNavigation, FragmentNavigation {
    /**
     * The last snackbar shown, kept so that showSnackBar can dismiss it first; calls to that
     * method never leave two of its snackbars on screen.
     */
    private var snackbar: Snackbar? = null
    /**
     * Set on the first onResume, so the launch intent's deeplink is handled once per activity
     * instance; later deeplinks come through onNewIntent.
     */
    private var isDeeplinkHandled = false

    // Hides the bottom bar while the soft keyboard is displayed
    val dispatchKeyboardEvent: (Boolean) -> Unit = { isKeyboardOpen ->
        bottomNavigationBar.isVisible = !isKeyboardOpen
    }

    /**
     * Built lazily once, so onResume adds and onPause removes the same object; a fresh instance
     * each time would leave the earlier one attached to the view tree.
     */
    private val keyBoardListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Null root insets, as before the view is attached, count as keyboard closed
                // through the elvis false.
                val isKeyboardOpen = ViewCompat.getRootWindowInsets(getRootView())
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                dispatchKeyboardEvent(isKeyboardOpen)
            }
        }
    }
    /**
     * Lazy because it takes this activity, which must exist before Navigation is built.
     */
    val navigation: Navigation by lazy { Navigation(this) }
    /**
     * Lazy for the same reason; the first read happens in onCreate when the running flag is set.
     */
    val preferences: PreferenceManager by lazy { PreferenceManager(this) }

    /**
     * Assigned in onCreate; the bar listeners, the insets listener and most navigate methods read
     * it, so they must not run before that assignment.
     */
    lateinit var presenter: MainPresenter

    /**
     * Non-null while a full player is shown. dispatchTouchEvent routes touches to the player only
     * while this is set, and closeFullPlayer clears it.
     */
    var playerFragment: PlayerFragment? = null
    /**
     * The last insets seen by the bottom bar's listener. It stays null until the first dispatch,
     * which is how that listener detects its first call; showStickyPlayer reads its bottom inset.
     */
    var insets: WindowInsetsCompat? = null

    /**
     * The top inset of each insets dispatch, for the pushed screens that lay out under the status
     * bar; 0 until the first dispatch.
     */
    val insetsFlow = MutableStateFlow(0)

    /**
     * The most recently resumed tab fragment, written by onFragmentResumed. navigationOrigin reads
     * its class, and onFragmentDestroyed uses it to restore the status bar.
     */
    var lastBottomFragmentSelected: MainContract.BottomFragment? = null

    /**
     * Returns true so the bar marks the tapped item selected; the fragment switch itself arrives
     * later through the presenter's call to displayBottomBarView.
     */
    private val navigationItemListener: (MenuItem) -> Boolean = { item ->
        presenter.onClickBottomBar(item.itemId)
        true
    }
    /**
     * Maps a permission request code to its settings callback, filled by addPermissionCallback.
     * Putting the same code again replaces the earlier callback.
     */
    private val permissionCallbacks = SparseArray<SettingsSubActivity.OnPermissionCallback>()

    /**
     * Registered in onCreate with recursive false, so it sees only fragments of
     * supportFragmentManager and not their child fragments.
     */
    private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            // After any fragment is destroyed, if a tab is now found in the host, the status bar
            // is restyled for lastBottomFragmentSelected. For example, closing a pushed screen
            // over ProgramListFragment in light theme sets the light status bar again.
            if (fm.findFragmentById(R.id.mainContentFragmentHost) is MainContract.BottomFragment) {
                lastBottomFragmentSelected?.let {
                    updateStatusBarForFragment(it)
                }
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            // Every resumed fragment goes through updateStatusBarForFragment; classes not listed
            // there leave the status bar as it is.
            updateStatusBarForFragment(f)
            // Only tabs update the field; because showFragment caps hidden tabs at STARTED, only
            // the shown tab reaches this branch on a switch.
            if (f is MainContract.BottomFragment) {
                lastBottomFragmentSelected = f
            }
        }
    }

    /**
     * Registered as a field initializer, before the activity is started, as the Activity Result
     * API requires; navigateToNotificationCmpError hands this launcher to SettingsSubActivity.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK turns do-not-disturb off; any other result leaves it as it was.
            BatchManager.setDoNotDisturb(false)
        }
        // The consent wall's answer reopens the screen it was asked from.
        MainActivityCallbacks(this).onActivityResult(result)
    }

    /**
     * Reads the deeplink from the current intent; without the extra nothing happens. onResume
     * calls it once, guarded by isDeeplinkHandled.
     */
    fun handleDeeplink() {
        intent.getStringExtra(deeplinkDataStringKey)?.let { navigation.handleDeeplink(null, it) }
    }

    fun showMainPlayer() {
        // A new PlayerFragment replaces whatever the player container holds, a PlaylistFragment
        // for example, and is told through presenter.hasCurrentPlaying() whether something is
        // loaded.
        playerFragment = PlayerFragment.newInstance(presenter.hasCurrentPlaying())
        playerFragment?.let {
            checkRatingPrompt()
            supportFragmentManager.beginTransaction()
                .replace(R.id.playerFragmentContainer, it)
                .commit()
        }
    }

    /**
     * Reverses showStickyPlayer: the placeholder and the sticky player both slide back to
     * translationY 0 over 500 ms.
     */
    fun animateDownPlayer() {
        snackBarPlaceholder.animate()
            .translationY(0f)
            .setDuration(500)
            .start()
        // The sticky player is hidden only in onAnimationEnd, so it stays drawn while it slides
        // down.
        stickyPlayer.animate()
            .translationY(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    stickyPlayer.isVisible = false
                }
            })
            .start()
    }

    /**
     * Chooses the status bar icon style and tracked screen per tab. RadioListFragment,
     * ExplorerFragment and AccountFragment always clear the light status bar, while
     * ProgramListFragment and NewsPagerFragment set it only in light theme; ExplorerFragment
     * tracks no screen.
     */
    fun updateStatusBarForFragment(fragment: Fragment) {
        when (fragment) {
            is RadioListFragment -> {
                SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.Home)
                clearLightStatusBar()
            }
            is ProgramListFragment -> {
                SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.Grille)
                if (resources.isDark()) clearLightStatusBar()
                else setLightStatusBar()
            }
            is ExplorerFragment -> {
                clearLightStatusBar()
            }
            is NewsPagerFragment -> {
                SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.Actualite)
                if (resources.isDark()) clearLightStatusBar()
                else setLightStatusBar()
            }
            is AccountFragment -> {
                SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.ProfilSettings)
                clearLightStatusBar()
            }
        }
    }

    private fun checkRatingPrompt() {
        // The rating prompt is considered only when no consent needs collecting. RatingManager
        // decides whether it shows, and its answer goes to a MainBottomBarLambda built with 2,
        // where displayBottomBarView uses 3.
        if (!DidomiManager.shouldConsentBeCollected()) {
            RatingManager.getInstance().apply {
                shouldShowRating { MainBottomBarLambda(this@MainActivity, 2)(it) }
            }
        }
    }

    /**
     * Pushes a screen with add rather than replace, so the tab beneath keeps its views and state
     * and is uncovered on back.
     */
    fun addFragment(fragment: Fragment, tag: String, withTransition: Boolean) {
        checkRatingPrompt()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContentFragmentHost, fragment, tag)
            .addToBackStack(if (supportFragmentManager.backStackEntryCount == 0) null else tag)
            .run {
                // Without the flag no transition is set and the screen appears at once.
                if (withTransition) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                else this
            }
            .commitAllowingStateLoss()
    }

    /**
     * The Account tab is not sent to BatchManager.trackScreen; every other tab reports its
     * screenName on each display, the first one included.
     */
    fun addBottomBarFragment(fragment: Fragment?, item: MainContract.BottomBarItem, isInit: Boolean) {
        if (item !is MainContract.BottomBarItem.Account) BatchManager.trackScreen(item.screenName)
        // fragment is the instance found under the tab's tag. When it is null, item.view supplies
        // a fresh one tagged with idBottom as text, so later lookups in displayBottomBarView find
        // it.
        if (fragment != null) {
            showFragment(fragment, null, isInit)
        } else {
            showFragment(item.view, item.idBottom.toString(), isInit)
        }
    }

    /**
     * Shows one tab and hides every other added tab in a single transaction, reusing the instance
     * when it is already added.
     */
    private fun showFragment(fragment: Fragment, tag: String?, isInit: Boolean) {
        // The first display at start skips the rating prompt; later tab switches may trigger it.
        if (!isInit) {
            checkRatingPrompt()
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.mainContentFragmentHost, fragment, tag)
        }
        supportFragmentManager.fragments.forEach {
            if (it is MainContract.BottomFragment && it != fragment && it.isAdded) {
                // Hidden tabs are capped at STARTED, so they pause and their onFragmentResumed
                // fires again only when shown.
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                transaction.hide(it)
            }
        }
        // Raising the shown tab to RESUMED makes onFragmentResumed update
        // lastBottomFragmentSelected and the status bar for it.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        // At once, so that a second request for the tab finds this instance under its tag.
        transaction.commitNow()
    }

    private fun showConfirmDialog(title: String, message: String, positiveLabel: String, intent: Intent) {
        // The positive button starts the intent and the negative button only dismisses;
        // showPhonePopUp and showSMSPopUp use it.
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveLabel) { _, _ -> startActivity(intent) }
            .setNegativeButton("Annuler") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Moves wazeNavBar in or out by rewriting constraints on a clone of the root's current set.
     * When hidden, the bar's bottom is tied to the root's top, so it sits above the screen, and
     * both containers are pinned to the top with a margin of 0. When shown, the bar's top is at
     * the root's top and both containers start below fragmentHostBarrier.
     */
    fun animateWazeBar(visible: Boolean) {
        // The player's item animator is turned off for the 200 ms transition and turned back on in
        // onTransitionEnd.
        playerFragment?.disableItemAnimator(true)
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootMainActivity)
        if (!visible) {
            constraintSet.clear(com.tapptic.rtl2.R.id.wazeNavBar, ConstraintSet.TOP)
            constraintSet.connect(com.tapptic.rtl2.R.id.wazeNavBar, ConstraintSet.BOTTOM, com.tapptic.rtl2.R.id.rootMainActivity, ConstraintSet.TOP)
            constraintSet.connect(R.id.mainContentFragmentHost, ConstraintSet.TOP, com.tapptic.rtl2.R.id.rootMainActivity, ConstraintSet.TOP)
            constraintSet.connect(R.id.playerFragmentContainer, ConstraintSet.TOP, com.tapptic.rtl2.R.id.rootMainActivity, ConstraintSet.TOP)
            constraintSet.setMargin(R.id.mainContentFragmentHost, ConstraintSet.TOP, 0)
            constraintSet.setMargin(R.id.playerFragmentContainer, ConstraintSet.TOP, 0)
        } else {
            constraintSet.clear(com.tapptic.rtl2.R.id.wazeNavBar, ConstraintSet.BOTTOM)
            constraintSet.connect(com.tapptic.rtl2.R.id.wazeNavBar, ConstraintSet.TOP, com.tapptic.rtl2.R.id.rootMainActivity, ConstraintSet.TOP)
            constraintSet.connect(R.id.mainContentFragmentHost, ConstraintSet.TOP, com.tapptic.rtl2.R.id.fragmentHostBarrier, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.playerFragmentContainer, ConstraintSet.TOP, com.tapptic.rtl2.R.id.fragmentHostBarrier, ConstraintSet.BOTTOM)
        }

        val transition = AutoTransition()
        transition.duration = 200
        transition.interpolator = AccelerateDecelerateInterpolator()
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(endedTransition: Transition) {
                playerFragment?.disableItemAnimator(false)
                // The listener removes itself, so the transition keeps no reference to it after it
                // ends.
                transition.removeListener(this)
            }
        })
        // beginDelayedTransition must run before applyTo, so the constraint change is captured and
        // animated; in the other order the layout would jump.
        TransitionManager.beginDelayedTransition(rootMainActivity, transition)
        constraintSet.applyTo(rootMainActivity)
        // The player is resized for the new state while the layout change is animating.
        playerFragment?.updatePlayerSize(visible)
    }

    /**
     * Removes the given fragment in its own transaction, then also pops the top back stack entry.
     * Both run later, in the order they were queued.
     */
    override fun backFromFragment(fragment: Fragment, needAnimation: Boolean) {
        supportFragmentManager
            .beginTransaction()
            .remove(fragment)
            .run {
                if (needAnimation) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                else this
            }
            .commit()
        supportFragmentManager.popBackStack()
    }

    fun closeFullPlayer(playerFragment: PlayerFragment) {
        // The field is cleared before the removal is queued, so dispatchTouchEvent stops routing
        // to the player right away.
        this.playerFragment = null
        supportFragmentManager
            .beginTransaction()
            .remove(playerFragment)
            .commitAllowingStateLoss()
    }

    fun closeSwipeableFragment(fragment: SwipeableListFragment) {
        supportFragmentManager
            .beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Routes touches with a fixed priority: the full player while playerFragment is set, then a
     * swipeable fragment in the host, otherwise normal dispatch. In the first two cases each event
     * also feeds the swipe detector through onTouchEvent. It reaches child views only while the
     * swiped view rests at translationY 0.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val fragmentPlayer  = supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)
        val fragmentContent = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)
        return if (ev == null) {
            false
        } else if (playerFragment != null) {
            // On ACTION_UP the swipeable fragment is told to stop scrolling before the detector
            // sees the event.
            if (ev.action == MotionEvent.ACTION_UP && fragmentPlayer is SwipeableListFragment) {
                fragmentPlayer.stopsScroll()
            }
            // The result is ignored; the call only feeds the gesture detector.
            onTouchEvent(ev)
            when (fragmentPlayer) {
                is SwipeableListFragment -> {
                    // For example, while the list is dragged to translationY 150 the method
                    // returns false and no child view receives the event.
                    if (fragmentPlayer.mRootView.translationY == 0f) super.dispatchTouchEvent(ev) else false
                }
                else -> {
                    // A rootPlayer that is not found gives null, which is not equal to 0f, so the
                    // event is not dispatched.
                    val view = playerFragment?.requireView()?.findViewById<ConstraintLayout>(R.id.rootPlayer)
                    if (view?.translationY == 0f) super.dispatchTouchEvent(ev) else false
                }
            }
        } else if (fragmentContent is SwipeableListFragment) {
            // The same release and detector handling as for the player, applied to a swipeable
            // screen in the content host.
            if (ev.action == MotionEvent.ACTION_UP) {
                fragmentContent.stopsScroll()
            }
            onTouchEvent(ev)
            if (fragmentContent.mRootView.translationY == 0f) {
                super.dispatchTouchEvent(ev)
            } else false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Switches tab at the presenter's request. If Radios is requested while a
     * VerticaleRadioFragment is in the host, that fragment's handleBack runs instead and no tab is
     * switched.
     */
    override fun displayBottomBarView(bottomBarItem: MainContract.BottomBarItem, isInit: Boolean) {
        val currentMainFragment = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)

        if (currentMainFragment is VerticaleRadioFragment && bottomBarItem is MainContract.BottomBarItem.Radios) {
            if (!isInit) {
                bottomBarItem.view
                checkRatingPrompt()
            }
            // The empty lambda means that nothing further happens after the fragment handles its
            // back.
            currentMainFragment.handleBack { }
        } else {
            // The lookup uses idBottom as text, the same tag that addBottomBarFragment gives new
            // tab instances; it is null on the first visit to that tab.
            val fragmentToDisplay = supportFragmentManager.findFragmentByTag(bottomBarItem.idBottom.toString())
            val currentFragment = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)

            // The rating prompt may show on a user's tab change, never on the initial display.
            if (!isInit && !DidomiManager.shouldConsentBeCollected()) {
                RatingManager.getInstance().apply {
                    shouldShowRating { MainBottomBarLambda(this@MainActivity, 3)(it) }
                }
            }

            // Swipeable and DeepFragment screens are cleared by showing the tab and then popping
            // the whole back stack. A SearchFragment leaves through navigateToBack first; any
            // other content simply has the tab shown over it.
            if (currentFragment != null) {
                when (currentFragment) {
                    is SwipeableListFragment -> {
                        addBottomBarFragment(fragmentToDisplay, bottomBarItem, isInit)
                        // Each popBackStack queues one pop, so the count is read once. For
                        // example, with 3 entries three pops are queued and run after
                        // showFragment's commitNow has already shown the tab.
                        repeat(supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                    is DeepFragment -> {
                        addBottomBarFragment(fragmentToDisplay, bottomBarItem, isInit)
                        repeat(supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                    is SearchFragment -> {
                        currentFragment.navigateToBack()
                        addBottomBarFragment(fragmentToDisplay, bottomBarItem, isInit)
                    }
                    else -> {
                        addBottomBarFragment(fragmentToDisplay, bottomBarItem, isInit)
                    }
                }
            } else {
                addBottomBarFragment(fragmentToDisplay, bottomBarItem, isInit)
            }
        }
    }

    override fun navigateToAccountCreatedSuccess() {
        addFragment(AccountCreatedSuccessFragment.newInstance(),
            "AccountCreatedSuccessFragment", true)
    }

    /**
     * Shows the need-account toast unless told not to, then opens ConnectWallActivity on top of
     * this activity.
     */
    fun navigateToAccountNeeded(showToast: Boolean = true) {
        if (showToast) {
            val errorMessage = getString(R.string.followButtonErrorNeedAccount)
            this.showToast(errorMessage)
        }
        startActivity(Intent(this, ConnectWallActivity::class.java))
    }

    fun navigateToAlarm() {
        addFragment(AlarmFragment.newInstance(), "AlarmFragment", true)
    }

    fun navigateToAutomaticLive() {
        // Pushed without the open transition, like the other callers that pass false.
        addFragment(AutomaticLiveFragment.newInstance(), "AutomaticLiveFragment", false)
    }

    fun navigateToBadRatingDialog() {
        // Shown as a dialog fragment under its own tag, outside the content host and back stack.
        BadRatingDialog().show(supportFragmentManager, "--BadRatingDialog--")
    }

    fun navigateToBottomBar(bottomBarItem: MainContract.BottomBarItem) {
        // Leaves the switch to the presenter, which decides what to call back on this view.
        presenter.bottomBarItemRequested(bottomBarItem)
    }

    /**
     * There are three outcomes. A logged-out user gets the account wall with a toast. A logged-in
     * user with BatchManager enabled gets the notification bottom sheet. Otherwise the CMP error
     * screen opens with a bundle carrying sender, content, the type and the pressed button.
     */
    fun navigateToBottomNotification(
        content: Content,
        type: NotificationSwitch.Type,
        sender: String,
        fromScreen: NotificationKebabBottomDialog.Companion.FromScreen,
        buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed,
    ) {
        if (Session.isLoggedIn()) {
            if (BatchManager.isEnabled()) {
                NotificationKebabBottomDialog(content,
                    type,
                    fromScreen,
                    buttonPressed)
                    .show(supportFragmentManager, "--KebabNotification--")
            } else {
                // The type travels as its ordinal, so reordering NotificationSwitch.Type changes
                // the number the error screen receives.
                navigateToNotificationCmpError(CmpErrorBundle(sender, content, type.ordinal, buttonPressed))
            }
        } else {
            navigateToAccountNeeded()
        }
    }

    fun navigateToContentList(radioSlug: String) {
        addFragment(ContentListFragment.newInstance(radioSlug), "ContentListFragment", true)
    }

    fun navigateToContentSubscribed() {
        addFragment(ContentSubscribedFragment.newInstance(), "ContentSubscribedFragment", false)
    }

    override fun navigateToCreateAccount() {
        addFragment(CreateAccountFragment.newInstance(), "CreateAccountFragment", true)
    }

    fun navigateToDetailProgram(content: Content, radio: Radio, schedule: Schedule? = null, navOrigin: String? = null) {
        // With navOrigin null, the origin becomes the class name of the last tab, or "" for other
        // tabs or before any tab has resumed.
        val origin = navigationOrigin(navOrigin)
        addFragment(DetailProgramFragment.newInstance(origin, content, radio, schedule), "VerticaleHomeFragment", true)
    }

    fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>, navOrigin: String? = null) {
        // navOrigin is resolved the same way as for the program detail.
        val origin = navigationOrigin(navOrigin)
        addFragment(DetailSoundFragment.newInstance(origin, replay, content, programDetailInformation), "DetailSoundFragment", true)
    }

    fun navigateToDetailSoundById(
        replayId: String,
        programDetailInformation: Pair<String?, Boolean>,
        navOrigin: String? = null,
    ) {
        val origin = navigationOrigin(navOrigin)
        // This variant passes only the replay id, so the fragment loads the replay itself.
        addFragment(DetailSoundFragment.newInstance(origin, replayId, programDetailInformation), "DetailSoundFragment", true)
    }

    fun navigateToDetailSoundBySingleReplay(replay: Replay, programDetailInformation: Pair<String?, Boolean>, navOrigin: String? = null) {
        val origin = navigationOrigin(navOrigin)
        addFragment(DetailSoundFragment.newInstance(origin, replay, programDetailInformation), "DetailSoundFragment", true)
    }

    fun navigateToDownloadListFromAccount(radioSlug: String? = null) {
        // The tag is the simple class name, shared with the other ReplayListFragment entry points.
        addFragment(ReplayListFragment.newInstanceFromAccountDownload(radioSlug),
            ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToEventVertical(liveRadioDisplay: LiveRadioDisplay, info: VerticaleInfo) {
        // Pushed without a transition; displayBottomBarView and reClickBottomBarView treat a
        // VerticaleRadioFragment in the host specially.
        addFragment(VerticaleRadioFragment.newInstance(liveRadioDisplay, info), VerticaleRadioFragment::class.java.simpleName, false)
    }

    override fun navigateToFavoriteContent(queries: String, isFromMyAccount: Boolean) {
        addFragment(FavoriteContentFragment.newInstance(queries, isFromMyAccount),
            "FavoriteContentFragment", true)
    }

    override fun navigateToFavoriteContentsMyAccount() {
        addFragment(FavoriteContentsMyAccountFragment.newInstance(),
            "FavoriteProgramsMyAccountFragment", true)
    }

    fun navigateToFavorites() {
        addFragment(FavoriteSongsFragment.newInstance(), "FavoriteFragment", true)
    }

    override fun navigateToForgotPassword() {
        addFragment(ForgotPasswordFragment.newInstance(), "ForgotPasswordFragment", true)
    }

    override fun navigateToHoroscope(fromBlockVerticale: Serializable) {
        // Only BlockType.None pushes HoroscopeFragment here; every other value opens
        // ContainerActivity with BlockType.Astro as its extra, whichever block it was.
        if (fromBlockVerticale == VerticaleViewItem.BlockType.None) {
            addFragment(HoroscopeFragment.newInstance(), "HoroscopeFragment", true)
        } else {
            val i = Intent(this, ContainerActivity::class.java)
            i.putExtra("intent_from_block_verticale", VerticaleViewItem.BlockType.Astro)
            startActivity(i)
        }
    }

    fun navigateToNewsWebViewFragment(news: News) {
        // appendQueryParameter adds and never replaces. A url whose query is b=1 ends with
        // ?b=1&source=app, and one that already carries source gets a second one.
        val uri = Uri.parse(news.url)
            .buildUpon()
            .appendQueryParameter("source", "app")
            .build()

        addFragment(NewsWebViewFragment.newInstance(uri.toString()), "NewsWebViewFragment", true)
    }

    fun navigateToNotificationCmpError(cmpErrorBundle: CmpErrorBundle) {
        // Opened as a modal with activityResultLauncher, so its result comes back to that
        // launcher's handler.
        SettingsSubActivity.start(this,
            "CMP_NOTIFICATION",
            cmpErrorBundle = cmpErrorBundle,
            resultLauncher = activityResultLauncher,
            isModale = true)
    }

    fun navigateToPlayList() {
        // Added to the player container without a back stack entry. onBackPressed closes it
        // through closeFragment, and showMainPlayer replaces it.
        val fragment = PlaylistFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .add(R.id.playerFragmentContainer, fragment, null)
            .commit()
    }

    fun navigateToPlaylistList(radioSlug: String) {
        addFragment(PlaylistListFragment.newInstance(radioSlug), PlaylistListFragment::class.java.simpleName, true)
    }

    fun navigateToProgramNotification() {
        addFragment(ProgramNotificationFragment.newInstance(), ProgramNotificationFragment.backStackName, true)
    }

    fun navigateToQectList(radioSlug: String, origin: String) {
        addFragment(QectListFragment.newInstance(radioSlug, origin), QectListFragment.backStackName, true)
    }

    override fun navigateToRegistration() {
        addFragment(RegistrationFragment.newInstance(), "RegistrationFragment", true)
    }

    fun navigateToReplayList(thematicExplorer: ThematicExplorer, radio: Radio) {
        DataLayerTracking.track(DataLayerScreenTag(DataLayerUser(this),
            DataLayerPage.Thematique(thematicExplorer.title, navigationOrigin(null))))
        addFragment(ReplayListFragment.newThematicInstance(thematicExplorer.query,
            radio, thematicExplorer.title), ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToReplayListFromAccount(radioSlug: String? = null) {
        addFragment(ReplayListFragment.newInstanceFromAccount(radioSlug), ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToReplayVideo(replay: Replay, content: Content) {
        // Playback is paused only when the state is exactly STATE_PLAYING; buffering or other
        // states are left running.
        if (presenter.currentState?.state == PlaybackStateCompat.STATE_PLAYING) {
            presenter.transportControls?.pause()
        }
        val intent = Intent(this, DailyMotionActivity::class.java).apply {
            // The radio id, the replay and the content go as extras under fixed keys that the
            // video activity reads.
            putExtras(bundleOf("keyRadio" to content.radioId,
                "keyReplay" to replay,
                "keyContent" to content))
        }
        startActivity(intent)
    }

    fun navigateToSearch(radio: Radio, algoliaConfiguration: AlgoliaConfiguration) {
        addFragment(SearchFragment.newInstance(radio, algoliaConfiguration), SearchFragment::class.java.simpleName, false)
    }

    fun navigateToVertical(liveRadioDisplay: LiveRadioDisplay) {
        val verticaleDisplay = VerticaleDisplay(
            liveRadioDisplay = liveRadioDisplay
        )
        addFragment(VerticaleHomeFragment.newInstance(verticaleDisplay), "VerticaleHomeFragment", false)
    }

    fun navigateToVerticaleById(verticaleId: String) {
        addFragment(VerticaleRadioFragment.newInstance(verticaleId), VerticaleRadioFragment::class.java.simpleName, false)
    }

    fun navigateToVideo(radioSlug: String) {
        if (presenter.currentState?.state == PlaybackStateCompat.STATE_PLAYING) {
            presenter.transportControls?.pause()
        }
        val intent = Intent(this, DailyMotionActivity::class.java).apply {
            // Only the radio slug is passed here, so the video activity gets no replay.
            putExtra("keyRadio", radioSlug)
        }
        startActivity(intent)
    }

    fun navigateToVideoUrlOrReplayId(radioSlug: String, videoUrlOrId: String, isVideoUrl: Boolean) {
        if (presenter.currentState?.state == PlaybackStateCompat.STATE_PLAYING) {
            presenter.transportControls?.pause()
        }
        // A url opens the radio's video by slug alone; an id is passed as keyReplayId beside the
        // slug.
        if (isVideoUrl) {
            navigateToVideo(radioSlug)
        } else {
            val intent = Intent(this, DailyMotionActivity::class.java).apply {
                putExtras(bundleOf("keyRadio" to radioSlug,
                    "keyReplayId" to videoUrlOrId))
            }
            startActivity(intent)
        }
    }

    fun navigateToWebViewFragment(urlToNavigate: String) {
        // Only urls containing voxm=1 need the microphone; all others open the web view at once.
        if (urlToNavigate.contains("voxm=1")) {
            val permissionType = Manifest.permission.RECORD_AUDIO
            val result = ContextCompat.checkSelfPermission(this, permissionType)

            // When the permission is granted, the declined flag is reset and the page opens; this
            // is also how the page opens on a later call after the user grants it.
            if (result == PackageManager.PERMISSION_GRANTED) {
                preferences.isAudioPermanentlyDeclined = false
                addFragment(WebViewFragment.newInstance(urlToNavigate), "WebViewFragment", true)
            } else {
                // A rationale is due when the user declined before without blocking further
                // prompts; the dialog's OK then asks again with request code 0.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionType)) {
                    val title = getString(R.string.detailProgramPopUpTitle)
                    val message = getString(R.string.detailProgramPopUpMessage)

                    MaterialAlertDialogBuilder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("OK") { _, _ ->
                            ActivityCompat.requestPermissions(this, arrayOf(permissionType), 0)
                        }
                        .create()
                        .show()
                } else if (preferences.isAudioPermanentlyDeclined) {
                    val title = getString(R.string.detailProgramPopUpTitle)
                    val message = getString(R.string.detailProgramPopUpMessage)

                    MaterialAlertDialogBuilder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Préférences") { _, _ ->
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)))
                        }
                        .create()
                        .show()
                } else {
                    // The first ask shows the system prompt directly. Its result goes to
                    // onRequestPermissionsResult, and the page is not opened there.
                    ActivityCompat.requestPermissions(this, arrayOf(permissionType), 0)
                }
            }
        } else {
            addFragment(WebViewFragment.newInstance(urlToNavigate), "WebViewFragment", true)
        }
    }

    fun navigationOrigin(navOrigin: String?): String {
        // An explicit navOrigin always wins. Otherwise the runtime class name of the last bottom
        // tab is used, for example "com.jaltevo.app.newHome.NewHomeFragment". It is "" for any
        // other tab or when no tab has resumed yet.
        return navOrigin ?: lastBottomFragmentSelected?.let {
            when (it) {
                is NewHomeFragment -> it::class.java.name
                is ProgramListFragment -> it::class.java.name
                is ExplorerFragment -> it::class.java.name
                is AccountFragment -> it::class.java.name
                else -> ""
            }
        } ?: ""
    }

    /**
     * The player container is checked before the content host, so an open player, playlist or CMP
     * error screen takes the back press before any pushed screen.
     */
    override fun onBackPressed() {
        val fragmentContent: Fragment? = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)
        val fragmentPlayer: Fragment?  = supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)
        when {
            fragmentPlayer is PlayerFragment -> {
                // The empty lambda means that the default back handling never runs while a
                // PlayerFragment is in the container.
                fragmentPlayer.handleBack { }
            }
            fragmentPlayer is PlaylistFragment -> {
                fragmentPlayer.closeFragment()
            }
            fragmentPlayer is CmpErrorFragment -> {
                // The CMP error screen has no back stack entry, so it is removed directly.
                supportFragmentManager.beginTransaction()
                    .remove(fragmentPlayer)
                    .commitAllowingStateLoss()
            }
            fragmentContent is VerticaleHomeFragment -> {
                fragmentContent.handleBack { }
            }
            fragmentContent is SearchFragment -> {
                // Passes the default back as the lambda the fragment may call; the search, news
                // web view and web view screens decide for themselves.
                fragmentContent.handleBack { super.onBackPressed() }
            }
            fragmentContent is NewsWebViewFragment -> {
                fragmentContent.handleBack { super.onBackPressed() }
            }
            fragmentContent is WebViewFragment -> {
                fragmentContent.handleBack { super.onBackPressed() }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Animates the bar's background from its current color to the newly themed one over 250
        // ms. The cast relies on setBackgroundColor in onCreate having made the background a
        // ColorDrawable.
        ValueAnimator.ofArgb(
            (findViewById<BottomNavigationView>(R.id.bottomNavigationBar).background as ColorDrawable).color,
            color(R.color.backgroundBottomBar)
        ).apply {
            // The item colors are resolved once, with the new configuration's resources, before
            // the animation starts.
            val states = resources.getColorStateList(R.color.bottom_bar_item, null)
            // Item text, icon and ripple colors are set on the first animation frame only; the
            // flag skips them on later frames.
            var updated = false
            duration = 250
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                findViewById<BottomNavigationView>(R.id.bottomNavigationBar).setBackgroundColor(value)
                @Suppress("SENSELESS_COMPARISON")
                if (findViewById<BottomNavigationView>(R.id.bottomNavigationBar) != null && !updated) {
                    updated = true
                    findViewById<BottomNavigationView>(R.id.bottomNavigationBar).itemTextColor = states
                    findViewById<BottomNavigationView>(R.id.bottomNavigationBar).itemIconTintList = states
                    findViewById<BottomNavigationView>(R.id.bottomNavigationBar).itemRippleColor = states
                    findViewById<BottomNavigationView>(R.id.bottomNavigationBar).itemActiveIndicatorColor = null
                }
            }
            start()
        }
        // The sticky player animates its own theme change.
        stickyPlayer.animateDarkChange()
        // Each added dark-aware fragment restyles itself, and only the visible ones also restyle
        // the status bar, so a hidden tab does not override the shown one.
        supportFragmentManager.fragments.forEach {
            if (it.isAdded) {
                if (it is HandleDarkBottomFragment) {
                    it.handleDarkMode()
                    if (it.isVisible) {
                        updateStatusBarForFragment(it)
                    }
                } else if (it is HandleDarkDeepFragment) {
                    it.handleDarkMode()
                    if (it.isVisible) {
                        updateStatusBarForFragment(it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Marks the app as running; onDestroy sets it back to false.
        preferences.isApplicationRunning(true)
        bottomNavigationBar.setBackgroundColor(color(R.color.backgroundBottomBar))

        // A new selection goes to onClickBottomBar, and a tap on the already selected item goes to
        // onReClickBottomBar.
        bottomNavigationBar.setOnNavigationItemSelectedListener(navigationItemListener)
        bottomNavigationBar.setOnNavigationItemReselectedListener { item ->
            presenter.onReClickBottomBar(item.itemId)
        }

        // With gesture navigation, the system navigation bar takes the bottom bar color.
        // Otherwise, once the bar is laid out, the snackbar placeholder moves down by the bar's
        // height; a 168 px bar moves it 168 px lower.
        if (isGestureNavigationMode) {
            window.navigationBarColor = color(R.color.backgroundBottomBar)
        } else {
            bottomNavigationBar.doOnLayout {
                snackBarPlaceholder.y = snackBarPlaceholder.y + bottomNavigationBar.height
            }
        }

        // The layout extends under the navigation bar with stable insets, which is why the bottom
        // inset is read from the insets later.
        rootMainActivity.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // The insets are returned unconsumed, so the bar's own handling still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigationBar) { _, windowInsets ->
            // The first dispatch starts the automatic live, but not under a wall deeplink (as
            // MainActivityCallbacks does; the deeplink itself is handled in onResume).
            if (insets == null) presenter.onInsets(intent.getStringExtra(deeplinkDataStringKey)?.contains("open_wall") != true)
            insets = windowInsets
            // Each dispatch publishes the stable top inset, so observers of insetsFlow see it
            // change.
            insetsFlow.value = windowInsets.stableInsetTop
            windowInsets
        }

        // The first action opens the full player and the second opens the playlist.
        stickyPlayer.setListener({ showMainPlayer() },
            { navigateToPlayList() })

        wazeNavBar.setListener(WazeNavigationListener(this))
        wazeNavBar.setListener(object : WazeNavigationBar.Listener {
            override fun onBottomSheetShown(isShown: Boolean) {
                animateWazeBar(isShown)
            }
        })

        // Registered before presenter.onCreate, so fragments resumed from then on update the
        // status bar and the last tab.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, false)

        presenter = MainPresenter(this, preferences)
        presenter.onCreate()

        // BatchManager is initialized before do-not-disturb is set, since that setting goes
        // through it.
        BatchManager.init(context = this)
        BatchManager.setDoNotDisturb(false)

        OblenoSDK.initialize(this)
        GeoBoRepository.init()

        // Login Wall
        if (!Session.isLoggedIn()) {
            // Each onCreate while logged out counts once. With the default of 3, the first two
            // creations show nothing and the third opens the wall and resets the count to 0; a
            // remote displayLoginAfterNTimes replaces the 3.
            preferences.timesBeforeDisplayingLightLogin++

            val timesBeforeLightLogin = preferences.timesBeforeDisplayingLightLogin
            val beforeLightLoginToDisplay = RemoteConfig.get()?.displayLoginAfterNTimes ?: 3

            if (timesBeforeLightLogin >= beforeLightLoginToDisplay) {
                preferences.timesBeforeDisplayingLightLogin = 0
                startActivity(Intent(this, ConnectWallActivity::class.java))
            }
        }

        Batch.Push.requestNotificationPermission(this)

        // A prompt appears only when neither location permission is granted; coarse alone
        // suppresses it. Its result reaches onRequestPermissionsResult under PERMISSION_GPS.
        val fineLocation   = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fineLocation != PackageManager.PERMISSION_GRANTED && coarseLocation != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), FrequencyListFragment.PERMISSION_GPS)
        }
    }

    override fun onDestroy() {
        // Playback stops when this activity is destroyed, before the presenter is detached.
        presenter.musicServiceConnection.run {
            transportControls.stop()
        }
        preferences.isApplicationRunning(false)
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
        // Removes the application's observer from the process lifecycle, so it no longer receives
        // app foreground and background events.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(SwitchApplication.get().applicationObserver)
        presenter.onDetachView()
        super.onDestroy()
    }

    /**
     * setIntent is not called, so intent still holds the launch one; the new deeplink is therefore
     * handled here directly rather than through handleDeeplink.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        BatchManager.onNewIntent(this, intent)
        intent?.getStringExtra(deeplinkDataStringKey)?.let { navigation.handleDeeplink(null, it) }
    }

    override fun onPause() {
        // Pairs with the addOnGlobalLayoutListener in onResume, using the same lazy instance.
        getRootView().viewTreeObserver.removeOnGlobalLayoutListener(keyBoardListener)
        AddApptrManager.onPause(this)
        super.onPause()
    }

    /**
     * Dispatches the result to a registered settings permission callback, otherwise handles it in a background coroutine.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A code registered through addPermissionCallback goes to its callback; every other code,
        // such as the location and microphone requests, falls to the else branch.
        if (permissionCallbacks.indexOfKey(requestCode) >= 0) {
            permissionCallbacks[requestCode].requestResult(permissions, grantResults)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                // An empty result array, as when the request is interrupted, gives null from
                // firstOrNull, and nothing is initialized.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    GeoBoRepository.init()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard listener is active only between onResume and onPause.
        getRootView().viewTreeObserver.addOnGlobalLayoutListener(keyBoardListener)
        AddApptrManager.onResume(this)
        GoPlayer.get().trackingManager.setActivity(this)
        // The flag is checked inside the coroutine, and a deeplink from onNewIntent does not reset
        // it.
        launchMain {
            if (!isDeeplinkHandled) {
                isDeeplinkHandled = true
                handleDeeplink()
            }
        }
    }

    /**
     * The player container's detector wins over the content host's. A null detector or no
     * swipeable fragment gives false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val fragmentPlayer  = supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)
        val fragmentContent = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)
        return if (event == null) {
            false
        } else when (fragmentPlayer) {
            is SwipeableListFragment -> fragmentPlayer.mDetector?.onTouchEvent(event) == true
            else -> when (fragmentContent) {
                is SwipeableListFragment -> fragmentContent.mDetector?.onTouchEvent(event) == true
                else -> false
            }
        }
    }

    fun openThirdPartyApp(uriDeeplink: Uri) {
        // Opens the uri with whichever app handles ACTION_VIEW for it.
        Intent(Intent.ACTION_VIEW, uriDeeplink).let {
            try {
                ContextCompat.startActivity(this, it, null)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link; nothing is opened.
            }
        }
    }

    fun openWelcomeWall(radioSlug: String) {
        addFragment(WallFragment.newInstance(radioSlug), WallFragment::class.java.simpleName, true)
    }

    override fun reClickBottomBarView(bottomBarItem: MainContract.BottomBarItem, isInit: Boolean) {
        // Takes the first visible fragment that is a tab, in fragment manager order; hidden tabs
        // are skipped.
        val bottomFragment = supportFragmentManager.fragments
            .find { it.isVisible && it is MainContract.BottomFragment }
        val currentMainFragment = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)

        // Without host content or a visible tab, a re-tap acts like a normal tab display.
        if (currentMainFragment != null && bottomFragment != null) {
            if (bottomBarItem is MainContract.BottomBarItem.Radios && currentMainFragment is VerticaleRadioFragment) {
                // A re-tap on Radios over a VerticaleRadioFragment pops one back stack entry once
                // the fragment has handled its back.
                currentMainFragment.handleBack {
                    supportFragmentManager.popBackStack()
                }
            } else {
                when {
                    // Checks run in order: a deep screen pops the whole back stack, a swipeable
                    // screen pops one entry, and search leaves through navigateToBack. Only when
                    // the host holds none of these does the visible tab get restartUI.
                    currentMainFragment is DeepFragment -> {
                        repeat(supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                    currentMainFragment is SwipeableListFragment -> {
                        supportFragmentManager.popBackStack()
                    }
                    currentMainFragment is SearchFragment -> {
                        currentMainFragment.navigateToBack()
                    }
                    bottomFragment is NewHomeFragment -> {
                        bottomFragment.restartUI()
                    }
                    bottomFragment is ProgramListFragment -> {
                        bottomFragment.restartUI()
                    }
                    bottomFragment is ExplorerFragment -> {
                        bottomFragment.restartUI()
                    }
                    bottomFragment is NewsPagerFragment -> {
                        bottomFragment.restartUI()
                    }
                    bottomFragment is AccountFragment -> {
                        bottomFragment.restartUI()
                    }
                    else -> {
                        // Any other visible fragment falls back to a normal display of the item.
                        displayBottomBarView(bottomBarItem, isInit)
                    }
                }
            }
        } else {
            displayBottomBarView(bottomBarItem, isInit)
        }
    }

    fun showPhonePopUp(uriDeeplink: Uri) {
        // The phone number is the second path segment; for path segments ["call", "123"] it is
        // "123". Without a second segment, no dialog is shown.
        val phone = uriDeeplink.pathSegments.getOrNull(1) ?: return
        val title = String.format(getString(R.string.pop_up_bruno_phone_title), phone)
        val message = getString(R.string.pop_up_bruno_phone_message)
        val positiveButton = getString(R.string.pop_up_bruno_phone_positive_button)
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // The dial uri comes from a format resource with the number inserted; ACTION_DIAL only
            // fills the dialer and does not place the call.
            data = Uri.parse(String.format(getString(R.string.pop_up_bruno_phone_uri), phone))
        }
        showConfirmDialog(title, message, positiveButton, intent)
    }

    override fun showPlayerError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    fun showSMSPopUp(uriDeeplink: Uri) {
        val phone = uriDeeplink.pathSegments.getOrNull(1) ?: return
        // A missing message query parameter gives an empty SMS body.
        val message = uriDeeplink.getQueryParameter("message") ?: ""
        val title = String.format(getString(R.string.pop_up_bruno_sms_title), phone)
        val dialogMessage = getString(R.string.pop_up_bruno_sms_message)
        val positiveButton = getString(R.string.pop_up_bruno_sms_positive_button)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(getString(R.string.pop_up_bruno_sms_uri, phone))
            // The body goes in the sms_body extra, which messaging apps read for ACTION_SENDTO.
            putExtra("sms_body", message)
        }
        showConfirmDialog(title, dialogMessage, positiveButton, intent)
    }

    fun showSnackBar(messageResId: Int, length: Int = Snackbar.LENGTH_SHORT) {
        snackbar?.dismiss()

        // The snackbar is anchored to snackBarPlaceholder, so it appears above the sticky player
        // once that placeholder has been translated.
        snackbar = Snackbar.make(snackBarPlaceholder, messageResId, length).also {
            it.setText(messageResId)
            // It slides in with gesture navigation and fades in otherwise.
            it.setAnimationMode(if (isGestureNavigationMode) BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            else BaseTransientBottomBar.ANIMATION_MODE_FADE)
            it.setBackgroundTint(Color.parseColor("#282828"))
            it.setTextColor(Color.WHITE)
            it.show()
        }
    }

    override fun showStickyPlayer(withState: Boolean) {
        // When presenter.currentMedia.isQect() holds, the method returns at once and the sticky
        // player and placeholder are left untouched.
        if (presenter.currentMedia.isQect()) return

        // With withState, the sticky player is refreshed from the presenter's current state, media
        // and ad flag before it slides in.
        if (withState) stickyPlayer.handlePlaybackChange(presenter.currentState,
            presenter.currentMedia,
            presenter.isPlayingAd,
            null)
        // The sticky player rises by its open height plus the bottom system inset. For example,
        // 180 px plus a 48 px inset gives translationY -228; the inset is 0 before the first
        // insets dispatch.
        val insetsBottom = insets?.systemWindowInsetBottom ?: 0

        // The placeholder rises by the sticky player's height less 5 dp, so snackbars sit just
        // above it.
        snackBarPlaceholder.animate()
            .translationY(-stickyPlayer.height.toFloat() + 5.toPx)
            .setDuration(500)
            .start()
        // The animation is kept on the sticky player, and the view is made visible as the
        // animation starts.
        stickyPlayer.showAnimation = stickyPlayer.animate()
            .translationY((-(dimens(R.dimen.heightStickyPlayerOpen) + insetsBottom)).toFloat())
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    stickyPlayer.isVisible = true
                }
            })
        stickyPlayer.showAnimation?.start()

        // An open-player event is tracked each time the sticky player is shown.
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.ClicButton,
            SwitchFirebaseAnalytics.Event.Name.OpenPlayer,
            SwitchFirebaseAnalytics.Event.Category.PlayerNonConso)
    }

    fun startRadioFromDeeplink(radio: Radio) {
        // Waits until the music service connection is ready. With a paired device connected, the
        // live is only prepared and the full player is not opened; otherwise it plays and the full
        // player opens.
        presenter.musicServiceConnection
            .whenReady { if (GoPlayer.get().pairing.isDeviceConnected) playRadio(radio, false, false) else playRadio(radio, true, true) }
    }

    /**
     * Plays the radio's live; showPlayer also opens the full player on it. Without playWhenReady
     * the live is only prepared, for a device that plays it itself.
     */
    private fun playRadio(radio: Radio, showPlayer: Boolean, playWhenReady: Boolean) {
        if (playWhenReady) presenter.transportControls?.playFromMediaId(radio.id, null)
        else presenter.transportControls?.prepareFromMediaId(radio.id, null)
        if (showPlayer) showMainPlayer()
    }

    override fun hideStickyPlayer() {
        animateDownPlayer()
    }

    fun navigateToDetailProgram(contentId: String, isRevoSlug: Boolean = false, navOrigin: String, isFromDeeplink: Boolean = false) {
        // The id-based variant takes an explicit origin and uses the class name as tag.
        addFragment(DetailProgramFragment.newInstance(navOrigin, contentId, isRevoSlug, isFromDeeplink), DetailProgramFragment::class.java.simpleName, true)
    }

    fun navigateToReplayList(categorizable: Categorizable, radio: Radio) {
        addFragment(ReplayListFragment.newInstance(categorizable, radio), ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToReplayList(tagList: List<Content.FluxTag>, radio: Radio) {
        addFragment(ReplayListFragment.newInstance(tagList, radio), ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToReplayList(tagList: List<String>?, rubrique: String?, radioSlug: String) {
        addFragment(ReplayListFragment.newInstance(tagList, rubrique, radioSlug), ReplayListFragment::class.java.simpleName, true)
    }

    fun navigateToReplayList(query: String, radioSlug: String, title: String? = null, blockType: VerticaleViewItem.BlockType? = null) {
        // Runs on the main coroutine and leaves the choice of screen to openReplayListForSlug.
        launchMain { openReplayListForSlug(radioSlug, blockType, this@MainActivity, query, title) }
    }

    fun addPermissionCallback(requestCode: Int, callback: SettingsSubActivity.OnPermissionCallback?) {
        // Stores the callback under its request code for onRequestPermissionsResult.
        permissionCallbacks.put(requestCode, callback)
    }

    fun navigateToAboutView() {
        addFragment(AboutFragment.newInstance(), AboutFragment::class.java.simpleName, true)
    }
    fun navigateToBottomRating() {
        // Shown as a dialog fragment under its own tag, outside the back stack.
        RatingKebabBottomDialog().show(supportFragmentManager, "--KebabRating--")
    }

    fun navigateToDarkModeView() {
        addFragment(DarkModeFragment.newInstance(), DarkModeFragment::class.java.simpleName, true)
    }

    fun navigateToInterest() {
        addFragment(InterestFragment.newInstance(), InterestFragment::class.java.simpleName, true)
    }

    fun navigateToLinktree() {
        addFragment(LinkTreeFragment(), LinkTreeFragment::class.java.simpleName, true)
    }

    override fun navigateToLogin() {
        addFragment(LoginFragment.newInstance(), LoginFragment::class.java.simpleName, true)
    }

    fun navigateToSettingsView() {
        addFragment(SettingsFragment.newInstance(), SettingsFragment::class.java.simpleName, true)
    }

    override fun navigateToThematic() {
        addFragment(ThematicFragment.newInstance(), ThematicFragment::class.java.simpleName, true)
    }

    override fun navigateToWelcome() {
        addFragment(WelcomeFragment.newInstance(), WelcomeFragment::class.java.simpleName, true)
    }

    override fun navigationSuccess() {
        // A successful account flow ends on the Account tab through the presenter.
        navigateToBottomBar(MainContract.BottomBarItem.Account)
    }

    override fun selectBottomBarItem(selectedId: Int) {
        // Setting selectedItemId goes through the bar's own selection, which notifies the
        // listeners set in onCreate.
        bottomNavigationBar.selectedItemId = selectedId
    }

    companion object {
        /**
         * The intent extra key read by handleDeeplink, onNewIntent and the first insets dispatch.
         */
        const val deeplinkDataStringKey = "deeplinkDataStringKey"
        const val deeplinkIdKey = "deeplinkIdKey"
    }
}
