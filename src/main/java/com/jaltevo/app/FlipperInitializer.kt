/*
 * Builds OkHttp clients that differ only in the interceptor they carry, chosen by TypeInterceptor.
 * initFlipperPlugins returns an object whose four getters each call buildOkHttpClient. Every read
 * therefore yields a fresh client rather than a shared one. The given context is used only to
 * create the PreferenceManager that the two switch interceptors need.
 */
package com.jaltevo.app

import android.content.Context

import com.facebook.flipper.core.FlipperClient
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager

import okhttp3.OkHttpClient

object FlipperInitializer {

    interface IntializationResult {
        val okHttpClientSwitchConnect: OkHttpClient
        val okHttpClientSwitch: OkHttpClient
        val okHttpClientNormal: OkHttpClient
        val okHttpClientSmartAudio: OkHttpClient
    }

    fun initFlipperPlugins(context: Context, client: FlipperClient): IntializationResult {
        // Classic falls to the else branch, so okHttpClientNormal gets no added interceptor.
        fun buildOkHttpClient(typeInterceptor: TypeInterceptor): OkHttpClient {
            val builder = OkHttpClient.Builder()
            when (typeInterceptor) {
                // A new PreferenceManager is created for every client built this way.
                TypeInterceptor.Switch -> builder.addInterceptor(NetworkManager.SwitchInterceptor(PreferenceManager(context)))
                TypeInterceptor.SwitchConnect -> builder.addInterceptor(NetworkManager.RTLConnectInterceptor(PreferenceManager(context)))
                TypeInterceptor.SmartAudio -> builder.addInterceptor(NetworkManager.SmartAudioInterceptor())
                else -> {}
            }
            return builder.build()
        }

        // Each access builds a new client
        return object : IntializationResult {
            override val okHttpClientSwitchConnect: OkHttpClient
                get() = buildOkHttpClient(TypeInterceptor.SwitchConnect)
            override val okHttpClientSwitch: OkHttpClient
                get() = buildOkHttpClient(TypeInterceptor.Switch)
            override val okHttpClientNormal: OkHttpClient
                get() = buildOkHttpClient(TypeInterceptor.Classic)
            override val okHttpClientSmartAudio: OkHttpClient
                get() = buildOkHttpClient(TypeInterceptor.SmartAudio)
        }
    }

    /**
     * Selects which interceptor buildOkHttpClient adds; only Classic adds none.
     */
    enum class TypeInterceptor {
        Classic,
        Switch,
        SwitchConnect,
        SmartAudio
    }
}
