/*
 * Holds the signed-in user in memory and mirrors it as JSON in preferences. At startup, init
 * restores the user from that JSON and then refreshes it from the network. signIn and signOut
 * write or clear the stored user and tokens, then reload or reset the download, playback,
 * favorite, thematic and alarm managers before calling the registered listeners. The profile
 * update methods reparse the stored JSON, copy in one new field, and write both the JSON and the
 * in-memory user back. Every caller shares the single listener list and current user held by this
 * object.
 */
package com.jaltevo.app.account

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.Melvarel
import com.jaltevo.app.network.bundle.UserBundle
import com.jaltevo.app.network.model.CommunicationSubscriptionServer
import com.jaltevo.app.network.model.DomainInterestServer
import com.jaltevo.app.network.model.LoginServer
import com.jaltevo.app.network.model.UserServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.File
import java.util.HashMap
import java.util.UUID

object Session {

    // region VARIABLES
    interface SessionListener {
        fun signIn(user: User)
        fun signOut()
        fun onUserChanged(user: User)
    }

    /**
     * Listeners are called in the order they were added. signIn and onUserChanged reach them only
     * while a current user exists.
     */
    private val listeners = ArrayList<SessionListener>()
    private val preferenceManager = PreferenceManager(SwitchApplication.get())
    private var currentUser: User? = null
    var userCreationBundle: UserBundle? = null
    var userCreationCommunication: HashMap<String, Boolean>? = null

    // endregion VARIABLES

    fun getUUID(): String? = if (isLoggedIn()) {
        currentUser?.uuid
    } else {
        // While signed out, each call returns a new random UUID, so callers cannot expect the same
        // value across calls.
        UUID.randomUUID().toString()
    }

    val user: User? get() = currentUser

    /**
     * Returns null when signed out. Otherwise it is a directory named after the user's uuid under
     * the app's base download dir, so each account gets its own folder.
     */
    fun getBaseDownloadDir() = currentUser?.run { File(SwitchApplication.baseDownloadDir, uuid) }

    fun addListener(sessionListener: SessionListener) {
        listeners.add(sessionListener)
    }

    fun removeListener(sessionListener: SessionListener) {
        listeners.remove(sessionListener)
    }

    /**
     * The cached user is restored before isLoggedIn is checked, so the playback and favorite
     * managers start only for a previously signed-in user. fetchUser then refreshes the profile in
     * the background. Melvarel registration runs whatever the sign-in state.
     */
    fun init() {
        val jsonUser = preferenceManager.jsonUser
        if (jsonUser.isNotNullNorBlank()) {
            currentUser = NetworkManager.gson.fromJson(jsonUser, UserServer::class.java).toMobile()

            fetchUser()
        }

        if (!Melvarel.isRegister()) Melvarel.register()

        if (isLoggedIn()) {
            PlaybackManager.init()
            PlaybackManager.update()
            FavoriteManager.fetchFavorites()
        }
    }

    /**
     * Either part of the login response may be null. A missing user leaves currentUser as it was,
     * and the listeners are skipped if no user is held. DownloadManager.clear runs before the
     * other managers reload for the new account.
     */
    fun signIn(loginServer: LoginServer) {
        loginServer.user?.let {
            preferenceManager.jsonUser = NetworkManager.gson.toJson(it)
            currentUser = it.toMobile()
        }

        loginServer.oauth?.let {
            preferenceManager.token = it.token
            preferenceManager.refreshToken = it.refreshToken
        }
        Melvarel.login()
        DownloadManager.clear()
        PlaybackManager.update()
        FavoriteManager.fetchFavorites()

        ThematicManager.fetchThematicsListSubscribed()
        SwitchAlarmManager.listAlarms()

        listeners.forEach { currentUser?.let { user -> it.signIn(user) } }
    }

    /**
     * Opens the login wall, where the user signs in or creates an account; the session changes
     * only once that flow calls signIn.
     */
    fun login(activity: Activity) {
        activity.startActivity(Intent(activity, ConnectWallActivity::class.java))
    }

    fun signOut() {
        // The uuid is saved before currentUser is cleared below.
        preferenceManager.lastConnectedUserId = currentUser?.uuid
        // Facebook is logged out only when a facebookId and a live access token both exist.
        // Otherwise the Google client is signed out if the user has a googleId.
        if (currentUser?.facebookId != null && AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        } else if (currentUser?.googleId != null) {
            val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
            GoogleSignIn.getClient(SwitchApplication.get(), googleSignInOptions).signOut()
        }

        preferenceManager.jsonUser = null
        preferenceManager.token = null
        preferenceManager.refreshToken = null
        preferenceManager.jsonContentSubscribed = null
        preferenceManager.saveThematicsSubscribedSlugList(emptyList())

        currentUser = null

        Melvarel.logout()
        PlaybackManager.clear()
        FavoriteManager.clear()
        ThematicManager.resetThematicsState()

        // Listeners hear of the sign-out after the preferences are cleared and the managers are
        // reset. Alarms are removed only after that.
        listeners.forEach { it.signOut() }

        SwitchAlarmManager.removeAll()
    }

    /**
     * Works from the persisted JSON rather than currentUser, so the copy keeps every stored server
     * field and replaces only interests. The new interests are then sent to BatchManager.
     */
    fun updateInterestSubscriptions(interests: List<DomainInterestServer>) {
        NetworkManager.gson.fromJson(preferenceManager.jsonUser, UserServer::class.java)
            .copy(interests = interests)
            .also {
                preferenceManager.jsonUser = NetworkManager.gson.toJson(it)
                currentUser = it.toMobile()
                currentUser?.interests?.let { userInterests ->
                    BatchManager.updateUserInterests(userInterests)
                }
            }
    }

    /**
     * Same read-copy-write as the interest update, but nothing else is told of the change and no
     * listener is called.
     */
    fun updateCommunicationSubscriptions(subscriptions: List<CommunicationSubscriptionServer>) {
        NetworkManager.gson.fromJson(preferenceManager.jsonUser, UserServer::class.java)
            .copy(communicationSubscriptions = subscriptions)
            .also {
                preferenceManager.jsonUser = NetworkManager.gson.toJson(it)
                currentUser = it.toMobile()
            }
    }

    /**
     * Of the methods that replace the user, only this one calls onUserChanged on the listeners.
     */
    fun setUser(userServer: UserServer) {
        preferenceManager.jsonUser = NetworkManager.gson.toJson(userServer)
        currentUser = userServer.toMobile()

        listeners.forEach { currentUser?.let { user -> it.onUserChanged(user) } }
    }

    fun fetchUser(onError: (() -> Unit)? = null) {
        // The fetch runs inside the launchIo block; setUser and its listener callbacks are posted
        // to the main thread, and skipped if the user signed out meanwhile. Any fetch failure only
        // reaches onError.
        launchIo {
            try {
                val userServer = NetworkManager.fetchUser()
                Handler(Looper.getMainLooper()).post { if (isLoggedIn()) setUser(userServer) }
            } catch (e: Exception) {
                onError?.invoke()
            }
        }
    }

    /**
     * Sign-in state means only that a user is held in memory. The stored tokens are not checked.
     */
    fun isLoggedIn(): Boolean {
        return currentUser != null
    }

    /**
     * Reads a flag persisted in preferences, which registerMelvarel sets; init consults
     * Melvarel.isRegister instead.
     */
    fun isMelvarelRegistered(): Boolean = preferenceManager.melvarelRegistered
    fun registerMelvarel() {
        preferenceManager.melvarelRegistered = true
    }

    /**
     * Starts a fresh account-creation draft. clearUserCreation sets both fields back to null.
     */
    fun initUserCreation() {
        userCreationBundle = UserBundle.new_()
        userCreationCommunication = HashMap()
    }

    fun clearUserCreation() {
        userCreationBundle = null
        userCreationCommunication = null
    }
}
