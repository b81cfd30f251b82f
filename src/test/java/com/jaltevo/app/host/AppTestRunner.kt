package com.jaltevo.app.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the host that starts the app: like Android, it creates the content providers that the
 * manifest declares (FirebaseInitProvider, which sets up the default FirebaseApp) before
 * Application.onCreate, and a bindService creates the service it names and hands on its binder (the
 * player's MusicService, DownloadService). Plain Robolectric does neither unless told to; the provider
 * switch lives in the sandbox's own class loader, hence the reflective call. The app's servers are
 * the back-end stand-in (stubs/backend) on loopback, started in the sandbox before the app so that
 * every base URL the app reads points at it; a test gets the same server from LocalBackend.startShared.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        System.setProperty("robolectric.bindRealServices", "true")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.robolectricClassLoader.loadClass("backend.LocalBackend").getMethod("startShared").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
