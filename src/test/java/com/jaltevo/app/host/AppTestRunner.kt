package com.jaltevo.app.host

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.LocalBackend
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.lang.reflect.Method
import java.net.URI

/**
 * Robolectric as the host that starts the app: like Android, it creates the content providers that the
 * manifest declares (FirebaseInitProvider, which sets up the default FirebaseApp) before
 * Application.onCreate, and a bindService creates the service it names and hands on its binder (the
 * player's MusicService, DownloadService). Plain Robolectric does neither unless told to; the provider
 * switch lives in the sandbox's own class loader, hence the reflective call. The app's servers are
 * the back-end stand-in (stubs/backend) on loopback, started in the sandbox before the app so that
 * every base URL the app reads points at it; a test gets the same server from LocalBackend.startShared.
 * The app's process and network are set up as a device's are (setUpDevice).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        System.setProperty("robolectric.bindRealServices", "true")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.robolectricClassLoader.loadClass("backend.LocalBackend").getMethod("startShared").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.robolectricClassLoader.loadClass("com.jaltevo.app.host.AppTestRunnerKt").getMethod("setUpDevice").invoke(null)
    }
}

/**
 * What a device gives the app and Robolectric leaves out, without which WorkManager holds the app's
 * upload jobs back for ever: the application's process name (the package name by default), by which
 * WorkManager knows it runs in the app's own process, and the internet and validated capabilities
 * of the active network (mobile, connected), which its connected-network constraint asks for (and the
 * not-VCN-managed one, which a NetworkRequest.Builder asks for by default: the stream tagger's); and
 * the free space of its storage (Robolectric's StatFs reports none), which OkDownload checks before
 * it writes a download whose length the server gave. An exception that no one catches, on any thread,
 * is logged as a device logs the crash that it is, where the JVM would print only that its handler threw.
 */
fun setUpDevice() {
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        System.err.println("FATAL EXCEPTION: ${thread.name}")
        e.printStackTrace()
    }
    val application = RuntimeEnvironment.getApplication()
    application.applicationInfo.processName = application.packageName
    val manager = application.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = shadowOf(manager.getNetworkCapabilities(manager.activeNetwork))
    capabilities.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    capabilities.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    capabilities.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
    // The stream tagger's reachability ping (DoesNetworkHaveInternet) reaches this machine, at the
    // back-end stand-in's port, where a device's reaches the address the tagger names.
    val backend = URI(LocalBackend.startShared().baseUrl)
    System.setProperty("jaltevo.reachabilityPingIp", backend.host)
    System.setProperty("jaltevo.reachabilityPingPort", backend.port.toString())
    val disk = File("/")
    ShadowStatFs.registerStats(disk, (disk.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(),
        (disk.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (disk.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
}
