/*
 * Hosts the connect-wall account flow: a full-screen activity whose single container stacks
 * account fragments, and which implements both navigation interfaces those fragments call.
 * onCreate picks the starting screens from intent extras unless state is being restored, and turns
 * on BatchManager do-not-disturb, which finish turns off again. Each navigate call adds a new
 * fragment on top of the current one and records a named back-stack entry. backFromFragment
 * removes a fragment and pops an entry, and navigationSuccess opens MainActivity and finishes this
 * activity.
 */
package com.jaltevo.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.account.create.CreateAccountFragment
import com.jaltevo.app.account.forgotPassword.ForgotPasswordFragment
import com.jaltevo.app.account.lightLogin.accountCreatedSuccess.AccountCreatedSuccessFragment
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentFragment
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment
import com.jaltevo.app.account.lightLogin.registration.RegistrationFragment
import com.jaltevo.app.account.lightLogin.thematic.ThematicFragment
import com.jaltevo.app.account.lightLogin.welcome.WelcomeFragment
import com.jaltevo.app.account.login.LoginFragment
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import java.io.Serializable

class ConnectWallActivity : AppCompatActivity(), ConnectFragmentNavigation, FragmentNavigation {

    /**
     * Intent extra keys: a Boolean that opens straight onto the account-created screen, and a
     * Parcelable ConnectWallShowFragment that picks the start screen.
     */
    companion object {
        const val INTENT_IS_FROM_CONNECT_WALL_ACTIVITY = "intent_is_from_connect_wall_activity"
        const val INTENT_CONNECT_WALL_SHOW_FRAGMENT = "intentConnectWallShowFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_wall)

        val isFromConnectWallActivity: Boolean =
            intent.getBooleanExtra(INTENT_IS_FROM_CONNECT_WALL_ACTIVITY, false)

        val connectWallShowFragment: ConnectWallShowFragment? =
            intent.getParcelableExtra(INTENT_CONNECT_WALL_SHOW_FRAGMENT)

        // Stays on while this activity is open, and the finish override switches it back off.
        BatchManager.setDoNotDisturb(true)

        // With gesture navigation the navigation bar is made transparent so content shows beneath
        // it.
        if (isGestureNavigationMode) {
            window.setNavigationBarColor(color(R.color.transparent))
        }

        val rootConnectWallActivity = findViewById<ConstraintLayout>(R.id.rootConnectWallActivity)
        // Lets the root layout extend under the navigation bar while keeping the layout stable.
        rootConnectWallActivity.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        )

        // Returns the insets unchanged, so the root adds no padding of its own for the system
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(rootConnectWallActivity) { _, insets -> insets }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor("#181818")

        // When restoring from saved state, the start fragments must not be added again, or they
        // would sit duplicated over the restored ones.
        if (savedInstanceState != null) {
            // The fragment manager has already restored the screens into the container.
        } else if (isFromConnectWallActivity) {
            // The Boolean extra takes priority over ConnectWallShowFragment. With neither extra
            // set, only AccountFragment is shown.
            supportFragmentManager.beginTransaction()
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, AccountCreatedSuccessFragment.newInstance())
                .commit()
        } else if (connectWallShowFragment is ConnectWallShowFragment.CreateAccount) {
            // Both fragments enter the container in one transaction with no back-stack entry, so
            // CreateAccountFragment sits on top of AccountFragment from the start.
            supportFragmentManager.beginTransaction()
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, AccountFragment.newInstance(false))
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, CreateAccountFragment.newInstance())
                .commit()
        } else if (connectWallShowFragment is ConnectWallShowFragment.Login) {
            // Same layering as CreateAccount, with LoginFragment on top of AccountFragment.
            supportFragmentManager.beginTransaction()
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, AccountFragment.newInstance(false))
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, LoginFragment.newInstance())
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .add(com.tapptic.rtl2.R.id.connectWallFragmentHost, AccountFragment.newInstance(false))
                .commit()
        }
    }

    override fun navigateToCreateAccount() {
        showFragment(CreateAccountFragment.newInstance(), "CreateAccountFragment")
    }

    override fun navigateToFavoriteContentsMyAccount() {
        showFragment(FavoriteContentsMyAccountFragment.newInstance(), "FavoriteProgramsMyAccountFragment")
    }

    override fun navigateToForgotPassword() {
        showFragment(ForgotPasswordFragment.newInstance(), "ForgotPasswordFragment")
    }

    override fun navigateToLogin() {
        showFragment(LoginFragment.newInstance(), "LoginFragment")
    }

    override fun navigateToRegistration() {
        showFragment(RegistrationFragment.newInstance(), "RegistrationFragment")
    }

    override fun navigateToThematic() {
        showFragment(ThematicFragment.newInstance(), "ThematicFragment")
    }

    override fun navigateToFavoriteContent(queries: String, isFromMyAccount: Boolean) {
        showFragment(FavoriteContentFragment.newInstance(queries), "FavoriteContentFragment")
    }

    override fun navigateToWelcome() {
        showFragment(WelcomeFragment.newInstance(), "WelcomeFragment")
    }

    override fun navigateToHoroscope(fromBlockVerticale: Serializable) {
        showFragment(HoroscopeFragment.newInstance(), "HoroscopeFragment")
    }

    /**
     * Uses add rather than replace, so the previous screen stays beneath the new one.
     * backStackName labels the entry that Back or popBackStack reverses.
     */
    fun showFragment(it: Fragment, backStackName: String) {
        supportFragmentManager.beginTransaction().apply {
            add(com.tapptic.rtl2.R.id.connectWallFragmentHost, it)
            addToBackStack(backStackName)
        }.commit()
    }

    override fun navigateToAccountCreatedSuccess() {
        showFragment(AccountCreatedSuccessFragment.newInstance(), "AccountCreatedSuccessFragment")
    }

    /**
     * Leaves the flow by starting MainActivity and finishing this activity, which also ends
     * do-not-disturb through the finish override.
     */
    override fun navigationSuccess() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Removes the fragment in a committed transaction, then pops the top back-stack entry. Both
     * operations are queued and run asynchronously in that order.
     */
    override fun backFromFragment(fragment: Fragment, needAnimation: Boolean) {
        supportFragmentManager.beginTransaction()
            .apply {
                remove(fragment)
                if (needAnimation) {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                }
            }.commit()

        supportFragmentManager.popBackStack()
    }

    fun exitConnectWall() {
        finish()
    }


    /**
     * Every route through finish, such as navigationSuccess or exitConnectWall, turns
     * do-not-disturb off after the activity finishes.
     */
    override fun finish() {
        super.finish()
        BatchManager.setDoNotDisturb(false)
    }
}
