/*
 * Sets up process-wide services when the app process starts. It creates the download directory and
 * builds the GoPlayer with its music source, timetable, item provider, ad and tracking managers
 * and settings. It then starts the SMManager SDK with notifications and in-app messages turned
 * off, applies the stored night mode, and takes four OkHttp clients from FlipperInitializer. It
 * registers a process lifecycle observer, initializes the app managers and binds DownloadService,
 * acting as that binding's ServiceConnection. The companion's instance and baseDownloadDir are
 * assigned inside onCreate, so reading them before it runs throws
 * UninitializedPropertyAccessException.
 */
package com.jaltevo.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.core.FlipperClient
import com.facebook.soloader.SoLoader
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadService
import com.jaltevo.app.extension.logd
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.WazeSdk
import com.jaltevo.app.player.YouboraManager
import com.jaltevo.app.player.goplayer.SwitchAdManager
import com.jaltevo.app.player.goplayer.SwitchBrowserTree
import com.jaltevo.app.player.goplayer.SwitchItemProvider
import com.jaltevo.app.player.goplayer.SwitchMusicSource
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.player.goplayer.SwitchTrackingManager
import com.jaltevo.goplayer.settings.GoPlayer
import com.jaltevo.goplayer.settings.GoPlayerSettings
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.SMSettings
import app.ui.listeners.ServiceStarterApi26
import channels.NotificationChannelSetup
import okhttp3.OkHttpClient
import java.io.File
import kotlin.time.Duration.Companion.seconds

class SwitchApplication : Application(), ServiceConnection {

    /**
     * Created during construction with this application, then registered with
     * ProcessLifecycleOwner near the end of onCreate so it receives process-wide foreground and
     * background events.
     */
    var applicationObserver =
        ApplicationObserver(this)
    /**
     * These lateinit clients and wazeSdk are assigned only in onCreate; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var okHttpClientConnect: OkHttpClient
    lateinit var okHttpClient: OkHttpClient
    lateinit var okHttpClientSwitch: OkHttpClient
    lateinit var okHttpClientSmartAudio: OkHttpClient
    lateinit var wazeSdk: WazeSdk

    override fun onCreate() {
        super.onCreate()

        logd("--SwitchApplication--", "onCreate")

        val preferenceManager = PreferenceManager(this)
        // Assigned first so later startup code can already rely on the directory; mkdirs also
        // creates any missing parents under filesDir.
        baseDownloadDir =
            File(this.filesDir, "download")
        if (!baseDownloadDir.exists()) {
            baseDownloadDir.mkdirs()
        }

        // Android 12 (API 31, S) and above get HIGH importance for the player notification; older
        // versions get LOW.
        val notificationImportance: GoPlayerSettings.NotificationImportance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            GoPlayerSettings.NotificationImportance.HIGH
        } else {
            GoPlayerSettings.NotificationImportance.LOW
        }
        // The built player is not kept in a field here; only the configuration passed to the
        // builder is set in this file.
        GoPlayer.Builder(this)
            .withMusicSource(
                SwitchMusicSource(
                    context = this,
                    browserTree = SwitchBrowserTree()
                )
            )
            .withTimeTable(SwitchTimetable())
            .withMediaItemProvider(SwitchItemProvider())
            .withAdManager(SwitchAdManager())
            .withTrackingManager(SwitchTrackingManager())
            .withSettings(
                GoPlayerSettings().apply {
                    this.notificatonSetting =
                        GoPlayerSettings.Notification().apply {
                            this.notificationImportance = notificationImportance
                            this.smallIcon = R.drawable.ic_notification
                            this.notificationId = 4242
                            this.notificationChannelId = "com.jaltevo.app.CHANNEL_ID"
                            this.notificationChannelName = R.string.app_name
                            this.notificationChannelDescription = 0
                        }
                    // Each Duration is converted to whole milliseconds and narrowed to Int: 1 s
                    // gives 1000 for the minimum buffer and both playback-start thresholds, 18 s
                    // gives 18000 for the maximum buffer.
                    this.loadBehavior = GoPlayerSettings.LoadBehavior(
                        minBufferMs = 1L.seconds.inWholeMilliseconds.toInt(),
                        maxBufferMs = 18L.seconds.inWholeMilliseconds.toInt(),
                        bufferForPlaybackMs = 1L.seconds.inWholeMilliseconds.toInt(),
                        bufferForPlaybackAfterRebufferMs = 1L.seconds.inWholeMilliseconds.toInt(),
                        prioritizeTimeOverSizeThresholds = true
                    )
                    // autoPlay is read from preferences once, at startup, so a later change to
                    // that preference is not picked up by this settings object; the seek-back step
                    // is 15000 ms.
                    this.playbackBehavior = GoPlayerSettings.PlaybackBehavior(
                        autoPlay = preferenceManager.isAutoPlayEnabled,
                        seekBackIncrement = 15L.seconds.inWholeMilliseconds
                    )
                }
            )
            .build()

        // Initialize SDK with desired settings
        SMManager.MAIN_ACTIVITY = MainActivity::class.java

        // MAIN_ACTIVITY is set on the companion before start so the SDK already has the activity
        // class when it starts.
        val smManager = SMManager.getInstance()
        val smSettings = SMSettings().apply {
            ClientId = getString(R.string.melvarelClientIdProd)
            WebServiceUrl = NetworkManager.hostUrl("https://mobile.slgnt.eu/MobilePush/api/")
            PrivateKey = getString(R.string.melvarelPrivateKeyProd)
        }
        smManager.start(smSettings, this)
        // Notifications and in-app messages are disabled right after start, so the SDK runs
        // without showing either.
        SMManager.getInstance().disableNotifications()
        SMManager.getInstance().disableInAppMessages()

        val preferenceManager2 = PreferenceManager(this)
        preferenceManager2.applicationInstallDate
        // The night mode comes from the stored UI mode preference and is applied globally to
        // AppCompat before any activity is created.
        AppCompatDelegate.setDefaultNightMode(preferenceManager2.uiMode.uiModeSystem)
        // SoLoader must be initialized before AndroidFlipperClient.getInstance, because Flipper
        // loads native libraries through it.
        SoLoader.init(this, false)
        val flipperInitializer = FlipperInitializer
        val flipperClient: FlipperClient = AndroidFlipperClient.getInstance(this)
        // The returned result carries the four clients assigned below: normal, connect, switch and
        // smart audio.
        val result = flipperInitializer.initFlipperPlugins(this, flipperClient)
        okHttpClient = result.okHttpClientNormal
        okHttpClientConnect = result.okHttpClientSwitchConnect
        okHttpClientSwitch = result.okHttpClientSwitch
        okHttpClientSmartAudio = result.okHttpClientSmartAudio
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)
        // From here on, SwitchApplication.get() returns this instance.
        instance = this
        ATIManager.init(this)
        AddApptrManager.init(this)
        DidomiManager.init(this)
        Session.init()
        DownloadManager.init()
        SwitchAlarmManager.init()
        // This application is passed as the ServiceConnection, so onServiceConnected and
        // onServiceDisconnected below are called later, asynchronously, for this binding.
        DownloadService.Companion.bind(this.applicationContext, this)
        YouboraManager.init()
        BatchManager.init(this, this)
        wazeSdk =
            WazeSdk(this)
        AstroManager.init()
        // Notification channels exist only from API 26 (O), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.prepare()
            val notificationChannel: NotificationChannel = ServiceStarterApi26.createChannel()
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                notificationChannel
            )
        }
    }

    /**
     * Only logs the component name; the IBinder is not stored.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        logd("--SwitchApplication--", "Service connected: $name")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        logd("--SwitchApplication--", "Service disconnected: $name")
    }

    companion object {

        const val isAdEnabled = true
        const val isLogEnabled = true
        const val batchProd = false
        val networkEnv: NetworkManager.Env =
            NetworkManager.Env.Prod
        const val batchId = ""
        const val evdevioIdProd = "EVDEVIO_ID_PROD"
        const val evdevioIdDev = "EVDEVIO_ID_DEV"
        const val ALARM_CHANNEL_ID = "ALARM_CHANNEL_ID"

        /**
         * Assigned in onCreate; get() throws if called before that point.
         */
        private lateinit var instance: SwitchApplication
        fun get(): SwitchApplication {
            return instance
        }

        /**
         * Set in onCreate to filesDir/download, after the directory has been created if it was
         * missing.
         */
        lateinit var baseDownloadDir: File
    }
}
