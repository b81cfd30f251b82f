/*
 * Implements a no-argument function whose index, fixed at construction, picks one job: return an
 * empty CreationExtras, a login manager, a preference or rating manager, a repository or a
 * Retrofit API client, or run a vendor consent callback. invoke switches on the index and hands
 * indices 3 to 12 and 14 to 21 to invokeConsent, which switches on the same index again; those
 * calls return Unit. The companion object holds one shared instance per index from 0 to 29, so
 * callers reuse these constants instead of building new lambdas.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import com.obleno.core.privacy.GDPRConsent
import com.obleno.sdk.OblenoSDK
import com.facebook.login.DeviceLoginManager
import com.facebook.login.LoginManager
import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.manager.RatingManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.repository.AllScheduleRepository
import com.jaltevo.app.network.repository.ContentRepository
import com.jaltevo.app.network.repository.PeopleRepository
import com.jaltevo.app.network.repository.RadioRepository
import com.jaltevo.app.network.repository.VerticaleRepository
import com.taltator.addapptr.NonIABConsent
import io.didomi.sdk.Didomi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shared no-argument function: [index] selects the object it creates or the consent callback it runs.
 */
class ComponentFactoryLambda(@JvmField val index: Int) : () -> Any? {
    /**
     * Applies one vendor's consent change. Even indices 4 to 12 always withhold, deny or disable.
     * Odd indices 3 to 11 log acceptance and then, except for 7, grant only when the consent SDK
     * reports every purpose ID the vendor lists as enabled.
     */
    fun invokeConsent() {
        when (index) {
            3 -> {
                DidomiManager.logd("--Didomi--", "Vendor ADDAPPTR Accepted")
                // containsAll is true for an empty purpose list, so a vendor with no listed
                // purposes is granted; one missing purpose among several is enough to fall to
                // WITHHELD.
                if (Didomi.getInstance().getEnabledPurposeIds().containsAll(DidomiManager.Vendor.ADDAPPTR.purposeIds)) {
                    AddApptrManager.reconfigureConsent(NonIABConsent.OBTAINED)
                    return
                } else {
                    AddApptrManager.reconfigureConsent(NonIABConsent.WITHHELD)
                    return
                }
            }
            4 -> {
                DidomiManager.logd("--Didomi--", "Vendor ADDAPPTR Declined")
                AddApptrManager.reconfigureConsent(NonIABConsent.WITHHELD)
                return
            }
            5 -> {
                DidomiManager.logd("--Didomi--", "Vendor OBLENO Accepted")
                if (Didomi.getInstance().getEnabledPurposeIds().containsAll(DidomiManager.Vendor.OBLENO.purposeIds)) {
                    OblenoSDK.setGdprConsent(GDPRConsent.GRANTED)
                    return
                } else {
                    OblenoSDK.setGdprConsent(GDPRConsent.DENIED)
                    return
                }
            }
            6 -> {
                DidomiManager.logd("--Didomi--", "Vendor OBLENO Declined")
                OblenoSDK.setGdprConsent(GDPRConsent.DENIED)
                return
            }
            7 -> {
                DidomiManager.logd("--Didomi--", "Vendor BATCH Accepted")
                // Unlike the other acceptance branches, this one enables without checking purpose
                // IDs.
                BatchManager.setEnabled(true)
                return
            }
            8 -> {
                DidomiManager.logd("--Didomi--", "Vendor BATCH Declined")
                BatchManager.setEnabled(false)
                return
            }
            9 -> {
                DidomiManager.logd("--Didomi--", "Vendor EVDEVIO Accepted")
                if (Didomi.getInstance().getEnabledPurposeIds().containsAll(DidomiManager.Vendor.EVDEVIO.purposeIds)) {
                    DidomiManager.acceptEvdevio(true)
                    return
                } else {
                    DidomiManager.acceptEvdevio(false)
                    return
                }
            }
            10 -> {
                DidomiManager.logd("--Didomi--", "Vendor EVDEVIO Declined")
                DidomiManager.acceptEvdevio(false)
                return
            }
            11 -> {
                DidomiManager.logd("--Didomi--", "Vendor MELVAREL Accepted")
                // Passes the purpose check result straight through, giving the same outcome as the
                // if/else form used for the other vendors.
                DidomiManager.acceptMelvarel(Didomi.getInstance().getEnabledPurposeIds().containsAll(DidomiManager.Vendor.MELVAREL.purposeIds))
                return
            }
            12 -> {
                DidomiManager.logd("--Didomi--", "Vendor MELVAREL Declined")
                DidomiManager.acceptMelvarel(false)
                return
            }
            else -> {
                // Any index not handled above ends here with no effect; this is what indices 14 to
                // 21 routed from invoke reach.
                return
            }
        }
    }

    /**
     * Indices 1, 13 and 23 to 29 build a new object on every call. Index 0 returns
     * CreationExtras.Empty, and 2 and 22 return whatever getInstance gives.
     */
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return CreationExtras.Empty
            }
            1 -> {
                return DeviceLoginManager()
            }
            2 -> {
                return LoginManager.getInstance()
            }
            // Indices 14 to 21 match no branch in invokeConsent, so they only return Unit.
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21 -> {
                invokeConsent()
                return Unit
            }
            13 -> {
                return PreferenceManager(SwitchApplication.get())
            }
            22 -> {
                return RatingManager.getInstance()
            }
            23 -> {
                // Repositories 23 to 27 read ScheduleManager.preferenceManager at call time, so
                // each gets whatever instance it holds then.
                return ContentRepository(ScheduleManager.preferenceManager)
            }
            24 -> {
                return PeopleRepository(ScheduleManager.preferenceManager)
            }
            25 -> {
                return RadioRepository(ScheduleManager.preferenceManager)
            }
            26 -> {
                return AllScheduleRepository(ScheduleManager.preferenceManager, null)
            }
            27 -> {
                return VerticaleRepository(ScheduleManager.preferenceManager, ScheduleManager.ramVertical)
            }
            28 -> {
                // Uses the application's existing OkHttpClient and NetworkManager's shared Gson,
                // with the base URL first passed through NetworkManager.hostUrl.
                return Retrofit.Builder().baseUrl(NetworkManager.hostUrl("https://itunes.apple.com/")).client(SwitchApplication.get().okHttpClient).addConverterFactory(GsonConverterFactory.create(NetworkManager.gson)).build().create(NetworkManager.AppleItuneApi::class.java)
            }
            else -> {
                // Reached by index 29 and by any unlisted index, including negative ones. Builds a
                // fresh OkHttpClient on each call instead of reusing the application's client.
                val retrofit = Retrofit.Builder()
                val builder = OkHttpClient.Builder()
                // Outside the Prod environment, full request and response bodies are logged; in
                // Prod no interceptor is added here.
                if (Configuration.networkEnvironment !is NetworkManager.Env.Prod) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    builder.addInterceptor(httpLoggingInterceptor)
                }
                val retrofitBuild = retrofit.client(builder.build())
                // The base URL is read from the current network environment at call time, not when
                // the lambda was created.
                val baseApiUrl = Configuration.networkEnvironment.baseApiUrl
                val builderBaseUrl = retrofitBuild.baseUrl(baseApiUrl)
                return builderBaseUrl.build().create(NetworkManager.EmptyEvdevioApi::class.java)
            }
        }
    }

    /**
     * One instance per index from 0 to 29; the NO_OP names mark 14 to 21, whose invocation only
     * returns Unit.
     */
    companion object {
        @JvmField val EMPTY_CREATION_EXTRAS = ComponentFactoryLambda(0)
        @JvmField val DEVICE_LOGIN_MANAGER = ComponentFactoryLambda(1)
        @JvmField val LOGIN_MANAGER = ComponentFactoryLambda(2)
        @JvmField val ADDAPPTR_ACCEPTED = ComponentFactoryLambda(3)
        @JvmField val ADDAPPTR_DECLINED = ComponentFactoryLambda(4)
        @JvmField val OBLENO_ACCEPTED = ComponentFactoryLambda(5)
        @JvmField val OBLENO_DECLINED = ComponentFactoryLambda(6)
        @JvmField val BATCH_ACCEPTED = ComponentFactoryLambda(7)
        @JvmField val BATCH_DECLINED = ComponentFactoryLambda(8)
        @JvmField val EVDEVIO_ACCEPTED = ComponentFactoryLambda(9)
        @JvmField val EVDEVIO_DECLINED = ComponentFactoryLambda(10)
        @JvmField val MELVAREL_ACCEPTED = ComponentFactoryLambda(11)
        @JvmField val MELVAREL_DECLINED = ComponentFactoryLambda(12)
        @JvmField val PREFERENCE_MANAGER = ComponentFactoryLambda(13)
        @JvmField val NO_OP_14 = ComponentFactoryLambda(14)
        @JvmField val NO_OP_15 = ComponentFactoryLambda(15)
        @JvmField val NO_OP_16 = ComponentFactoryLambda(16)
        @JvmField val NO_OP_17 = ComponentFactoryLambda(17)
        @JvmField val NO_OP_18 = ComponentFactoryLambda(18)
        @JvmField val NO_OP_19 = ComponentFactoryLambda(19)
        @JvmField val NO_OP_20 = ComponentFactoryLambda(20)
        @JvmField val NO_OP_21 = ComponentFactoryLambda(21)
        @JvmField val RATING_MANAGER = ComponentFactoryLambda(22)
        @JvmField val CONTENT_REPOSITORY = ComponentFactoryLambda(23)
        @JvmField val PEOPLE_REPOSITORY = ComponentFactoryLambda(24)
        @JvmField val RADIO_REPOSITORY = ComponentFactoryLambda(25)
        @JvmField val ALL_SCHEDULE_REPOSITORY = ComponentFactoryLambda(26)
        @JvmField val VERTICALE_REPOSITORY = ComponentFactoryLambda(27)
        @JvmField val APPLE_ITUNE_API = ComponentFactoryLambda(28)
        @JvmField val EMPTY_EVDEVIO_API = ComponentFactoryLambda(29)
    }
}
