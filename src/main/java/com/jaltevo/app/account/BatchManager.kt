package com.jaltevo.app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.BatchTagCollectionsFetchListener
import com.batch.android.Config
import com.jaltevo.app.Configuration
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.logd
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.DomainInterest
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.NetworkManager

/**
 * BatchManager.
 *
 * This class is responsible for [Batch] user's informations.
 *
 *
 * It will perform following actions:
 * - Update Batch's user identifier (from user's uuid) : see [setUserIdentifier]
 * - Update Batch's user data (tag' collection...) : see [updateUser]
 *
 *
 */
object BatchManager : Session.SessionListener {

    //TAGS constant
    const val THEMATICS_OPTINS_KEY = "thematics_optins"
    const val PROGRAM_NOTIF_LIVE_KEY = "program_notification_live"
    const val PROGRAM_NOTIF_REPLAY_KEY = "program_notification_replay"

    //flag batch enabled
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    //configuration batch custom - BatchLifecycleHelper
    val batchActivityLifecycleHelper = BatchActivityLifecycleHelper()

    ///// PROGRAM NOTIFICATION DATAS

    //liveList of program's id
    var liveProgramIds = mutableListOf<String>()

    //replayList of program's id
    var sydaZoIds = mutableListOf<String>()

    //true once the id lists were filled from Batch's tag collections for the current user
    private var programTagsFetched = false

    //full list of program notification
    private val programNotification = linkedMapOf<String, ProgramNotification>()

    /**
     * Returns a fresh copy of the values in insertion order, so callers can iterate while the map
     * is rebuilt.
     */
    val programNotifications: List<ProgramNotification> get() = programNotification.values.toList()

    //cutom interceptor - NotificationInterceptor
    private val notificationInterceptor = NotificationInterceptor()

    //flag do not disturb: set through setDoNotDisturb, which also tells Batch
    private var doNotDisturb: Boolean = true

    fun getDoNotDisturb(): Boolean = doNotDisturb

    ///// PROGRAM NOTIFICATION LISTENER

    private val programListeners = ArrayList<ProgramNotificationListener>()

    fun addProgramNotificationListener(listener: ProgramNotificationListener) {
        programListeners.add(listener)
    }

    fun removeProgramNotificationListener(listener: ProgramNotificationListener) {
        programListeners.remove(listener)
    }

    /**
     * push the update to Batch
     */
    private fun updateProgramNotificationTag(programRevoId: String, isLive:Boolean, isOn: Boolean) {
        // Changes both the Batch tag collection and the matching local id list. The map is not
        // touched here; updateUser rebuilds it.
        if (checkEnabled("addProgramNotification")) {
            logd("--BatchManager--", "addProgramNotification - ($programRevoId, $isLive, $isOn)")
            val editor = Batch.User.editor()
            val key = if(isLive) PROGRAM_NOTIF_LIVE_KEY else PROGRAM_NOTIF_REPLAY_KEY
            val list = if(isLive) liveProgramIds else sydaZoIds
            if (isOn){
                editor.addTag(key, programRevoId)
                list.add(programRevoId)
            } else {
                editor.removeTag(key, programRevoId)
                list.remove(programRevoId)
            }
            //remove all the tags in Batch
            if (list.size == 0 && programTagsFetched){
                // Once the last id of this kind is removed locally, after the tags were fetched,
                // the whole collection is also cleared in Batch.
                editor.clearTagCollection(key)
            }
            editor.save()
        }
    }

    /**
     * return the batch notification by program ID
     */
    fun getProgramNotification(programRevoId: String): ProgramNotification? {
        return programNotification[programRevoId]
    }

    /**
     * Set the program notification
     * update batch tag and notify listeners
     */
    fun setProgramNotification(programNotification: ProgramNotification) {
        if (checkEnabled("setProgramNotification")) {
            logd("--BatchManager--", "setProgramNotification - $programNotification")
            // Live and replay are written as two separate editor saves.
            updateProgramNotificationTag(programNotification.programRevoId, true, programNotification.isLiveOn)
            updateProgramNotificationTag(programNotification.programRevoId, false, programNotification.isReplayOn)
            // Listeners are notified before the map reflects the change. updateUser then
            // re-fetches the tags, rebuilds the map and reports the new count.
            programListeners.forEach { it.onProgramNotificationChanged(programNotification) }
            updateUser()
        }
    }

    /**
     * The notification kebab's switches: each turns one kind of notification of the content's
     * programme on or off in Batch's tags; [fromScreen] is where the user asked.
     */
    fun subscriptLiveNotification(content: Content, fromScreen: NotificationKebabBottomDialog.Companion.FromScreen) =
        updateProgramNotificationTag(content.revoId, true, true)

    fun unsubscriptLiveNotification(content: Content, fromScreen: NotificationKebabBottomDialog.Companion.FromScreen) =
        updateProgramNotificationTag(content.revoId, true, false)

    fun subscriptReplayNotification(content: Content, fromScreen: NotificationKebabBottomDialog.Companion.FromScreen) =
        updateProgramNotificationTag(content.revoId, false, true)

    fun unsubscriptReplayNotification(content: Content, fromScreen: NotificationKebabBottomDialog.Companion.FromScreen) =
        updateProgramNotificationTag(content.revoId, false, false)

    /**
     * Keeps the programme's entry after its tags changed and tells the listeners; updateUser then
     * rebuilds the list from Batch's tags.
     */
    fun updateProgramNotification(programRevoId: String, programNotification: ProgramNotification) {
        if (checkEnabled("updateProgramNotification")) {
            this.programNotification[programRevoId] = programNotification
            programListeners.forEach { it.onProgramNotificationChanged(programNotification) }
            updateUser()
        }
    }

    /**
     * Clear all the program notification data
     * Notify observer
     */
    private fun clearData() {
        logd("--BatchManager--", "clearData")
        liveProgramIds.clear()
        sydaZoIds.clear()
        programTagsFetched = false
        programNotification.clear()
        programListeners.forEach { it.onProgramNotificationCountChanged(0) }
    }
    /**
     * Check if [BatchManager] is enabled and log if not
     */
    private fun checkEnabled(message: String): Boolean
    {
        if(!enabled) {
            logd("--BatchManager--", "$message - Batch DISABLED")
        }
        return enabled
    }

    /**
     * Init batch default config with application's context
     */
    fun init(app: SwitchApplication? = null, context : Context) {
        // Without an explicit app, the global SwitchApplication instance is used.
        val application = app ?: SwitchApplication.get()

        val uri = Uri.Builder()
            .scheme("android.resource")
            .authority(context.packageName)
            .path("raw")
            .appendPath(R.raw.notification.toString())
            .build()
        // Set Batch Config
        Batch.setConfig(
            Config(
                if (Configuration.networkEnvironment is NetworkManager.Env.Preprod) application.getString(
                    R.string.batchPPKey
                ) else application.getString(
                    R.string.batchKey
                )
            )
        )
        // Replace lifecycle helper
        application.unregisterActivityLifecycleCallbacks(batchActivityLifecycleHelper)
        // Unregistering first keeps repeated init calls from registering the same helper twice.
        application.registerActivityLifecycleCallbacks(batchActivityLifecycleHelper)

        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification)
        Batch.Push.setNotificationsColor(application.getColor(R.color.brandBackgroundColor))
        Batch.Push.setNotificationInterceptor(notificationInterceptor)
        Batch.Push.setSound(uri)

        // Both calls are no-ops unless setEnabled(true) ran before; init never sets the flag
        // itself.
        setUserIdentifier(Session.user)
        updateUser(application)

        // Remove then add, so calling init again never leaves this listener registered twice.
        Session.removeListener(this)
        Session.addListener(this)
        // Starts with in-app messages held back until setDoNotDisturb(false).
        setDoNotDisturb(true)
    }


    /**
     * Set Batch's user identifier
     * If no user this will clear the identifier
     */
    private fun setUserIdentifier(user: User?) {
        if (checkEnabled("setUserIdentifier")) {
            logd("--BatchManager--", "setUserIdentifier")
            // A null user or uuid clears the identifier.
            Batch.User.editor().setIdentifier(user?.uuid).save()
        }
    }

    fun setEnabled(value: Boolean) {
        logd("--BatchManager(isEnabled)--", value.toString())
        // Only a real change of the flag triggers work, so repeated calls with the same value do
        // nothing.
        val hasChanges = enabled != value
        enabled = value
        when (hasChanges) {
            true -> {
                when (value) {
                    true -> {
                        // Session.user may be null: the identifier is then cleared and the
                        // interest collection is emptied.
                        Session.user.apply {
                            setUserIdentifier(this)
                            updateUserInterests(this?.interests)
                            updateUser()
                        }
                    }
                    false -> {
                        // enabled is already false here, so checkEnabled skips signOut's
                        // identifier reset and only local data is cleared.
                        signOut()
                    }
                }
            }
            else -> {
                //Do nothing
            }
        }
    }


    ///// SESSION HANDLER
    /**
     * [User] has changed
     */
    override fun onUserChanged(user: User) {
        logd("--BatchManager--", "onUserChanged")
        // Clearing first makes listeners see a count of 0 until the fetch completes.
        clearData()
        setUserIdentifier(user)
        updateUserInterests(user.interests)
        updateUser()
    }

    /**
     * Use inside [Activity.onNewIntent] to propagate opening thought push [Intent].
     */
    fun onNewIntent(activity: Activity, intent: Intent?) {
        Batch.onNewIntent(activity, intent)
    }

    /**
     * Update Batch's user informations
     */
    fun updateUser(app: SwitchApplication? = null) {
        if (checkEnabled("updateUser")) {
            logd("--BatchManager--", "updateUser()")
            Batch.User.fetchTagCollections(
                app ?: SwitchApplication.get(), object : BatchTagCollectionsFetchListener {
                    override fun onSuccess(tagCollections: MutableMap<String, MutableSet<String>>) {
                        logd(
                            "--BatchManager--", "updateUser - onSuccess - $tagCollections"
                        )
                        // A collection missing from the response keeps the previous list. Clearing
                        // before reassigning also empties the old list object for anyone still
                        // holding it.
                        tagCollections[PROGRAM_NOTIF_LIVE_KEY]?.let {
                            liveProgramIds.clear()
                            liveProgramIds = it.toMutableList()
                        }
                        tagCollections[PROGRAM_NOTIF_REPLAY_KEY]?.let {
                            sydaZoIds.clear()
                            sydaZoIds = it.toMutableList()
                        }
                        programTagsFetched = true

                        // Rebuilt from scratch. For example, live {a} and replay {a, b} give a
                        // (live and replay) and b (replay only), a count of 2.
                        programNotification.clear()

                        liveProgramIds.forEach {
                            programNotification[it] = ProgramNotification(
                                programRevoId = it,
                                isLiveOn = true,
                                isReplayOn = false
                            )
                        }

                        sydaZoIds.forEach {
                            programNotification[it]?.let {
                                it.isReplayOn = true
                            } ?: run {
                                programNotification[it] = ProgramNotification(
                                    programRevoId = it,
                                    isLiveOn = false,
                                    isReplayOn = true
                                )
                            }
                        }
                        programListeners.forEach {
                            it.onProgramNotificationCountChanged(programNotification.size)
                        }
                    }

                    // On failure the local lists and map stay as they were, and listeners are not
                    // called.
                    override fun onError() {
                        logd(
                            "--BatchManager--", "updateUser - onError"
                        )
                    }
                })
        }
    }

    override fun signIn(user: User) {
        logd("--BatchManager--", "signIn")
        clearData()
        setUserIdentifier(user)
        updateUserInterests(user.interests)
        updateUser()
    }

    override fun signOut() {
        logd("--BatchManager--", "signOut")
        // Identifier is cleared only while enabled. Local data is always cleared.
        setUserIdentifier(null)
        clearData()
    }
    ///// END SESSION HANDLER

    ///// INTERESTS
    /**
     * Update all user's interests
     * first clear the collection
     * and add each choosen interest as "domain+interest_revo_id"
     */
    fun updateUserInterests(list: List<DomainInterest>?) {
        if (checkEnabled("updateUserInterests")) {
            logd("--BatchManager--", "addUserInterests - ($list)")
            val editor = Batch.User.editor()
            // Full replace: a null or empty list leaves the collection empty. Each entry becomes
            // "domain+revoId", e.g. domain x and id 42 give "x+42". Entries with a null interest
            // or revoId are skipped.
            editor.clearTagCollection(THEMATICS_OPTINS_KEY)
            if(list?.isNotEmpty() == true){
                list.forEach{
                    it.interest?.revoId?.let { interestId ->
                        editor.addTag(THEMATICS_OPTINS_KEY, "${it.domain}+${interestId}")
                    }
                }
            }
            editor.save()
        }
    }

    ///// END INTERESTS

    ///// ACTIONS

    /**
     * Report a screen view if Batch is enabled
     *
     * @param name String the name of the screen
     */
    fun trackScreen(name: String) {
        // Blank screen names are never sent as events.
        if (checkEnabled("trackScreen($name)") && !name.isBlank()) {
            logd("--BatchManager--", "trackScreen : $name")
            Batch.User.trackEvent("screen_view", name)
        }
    }

    /**
     * Report a named event (no label) if Batch is enabled, as trackScreen does for screens.
     */
    fun trackEventName(name: String) {
        if (checkEnabled("trackEventName($name)")) {
            logd("--BatchManager--", "trackEventName : $name")
            Batch.User.trackEvent(name, null)
        }
    }

    fun setDoNotDisturb(value: Boolean){
        doNotDisturb = value
        Batch.Messaging.setDoNotDisturbEnabled(value)
        // Turning it off shows at most one pending message, using the application context.
        if(!value){
            Batch.Messaging.popPendingMessage()?.let {
                Batch.Messaging.show(SwitchApplication.get(), it)
            }
        }
        logd("--BatchManager--", "doNotDisturb($value)")
    }
}
