package com.jaltevo.app.network

import android.content.Context
import android.net.ConnectivityManager
import app.auth.token.ServiceProviderLambda
import app.auth.token.apiCallWithTokenRefresh
import app.auth.token.tokenResultHandler
import androidx.lifecycle.ComponentFactoryLambda
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jaltevo.app.Configuration
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.WebRadio
import com.jaltevo.app.network.bundle.FavoriteBundle
import com.jaltevo.app.network.bundle.LoginBundle
import com.jaltevo.app.network.bundle.PlaybackBundle
import com.jaltevo.app.network.bundle.RefreshBundle
import com.jaltevo.app.network.bundle.SocialBundle
import com.jaltevo.app.network.bundle.UserBundle
import com.jaltevo.app.network.model.AllContentServer
import com.jaltevo.app.network.model.AllExplorerServer
import com.jaltevo.app.network.model.AllPeopleServer
import com.jaltevo.app.network.model.AllScheduleServer
import com.jaltevo.app.network.model.ApplePreviewItuneServer
import com.jaltevo.app.network.model.BlockAstroServer
import com.jaltevo.app.network.model.BlockCalendarServer
import com.jaltevo.app.network.model.BlockContentServer
import com.jaltevo.app.network.model.BlockEditoServer
import com.jaltevo.app.network.model.BlockEventServer
import com.jaltevo.app.network.model.BlockEventSliderServer
import com.jaltevo.app.network.model.BlockHighlightServer
import com.jaltevo.app.network.model.BlockHistoricServer
import com.jaltevo.app.network.model.BlockInsertServer
import com.jaltevo.app.network.model.BlockLiveServer
import com.jaltevo.app.network.model.BlockNewsServer
import com.jaltevo.app.network.model.BlockNewsletterServer
import com.jaltevo.app.network.model.BlockQectServer
import com.jaltevo.app.network.model.BlockReplayServer
import com.jaltevo.app.network.model.BlockScheduleServer
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.model.BlockSpecialInsertServer
import com.jaltevo.app.network.model.BlockThematicHomeServer
import com.jaltevo.app.network.model.BlockThematicsExplorerServer
import com.jaltevo.app.network.model.BlockTimeReplayPodcastServer
import com.jaltevo.app.network.model.CarouselItemServer
import com.jaltevo.app.network.model.CommunicationServer
import com.jaltevo.app.network.model.CommunicationSubscriptionServer
import com.jaltevo.app.network.model.ConfigurationServer
import com.jaltevo.app.network.model.ContentServer
import com.jaltevo.app.network.model.CustomSegments
import com.jaltevo.app.network.model.DomainInterestServer
import com.jaltevo.app.network.model.FavoriteServer
import com.jaltevo.app.network.model.GeoBoFrequencyServer
import com.jaltevo.app.network.model.GeoBoServer
import com.jaltevo.app.network.model.LoginServer
import com.jaltevo.app.network.model.NewsEntryServer
import com.jaltevo.app.network.model.NewsServer
import com.jaltevo.app.network.model.PeopleServer
import com.jaltevo.app.network.model.PlaybackServer
import com.jaltevo.app.network.model.RadioServer
import com.jaltevo.app.network.model.ReplayServer
import com.jaltevo.app.network.model.ScheduleServer
import com.jaltevo.app.network.model.SongPlayedServer
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.jaltevo.app.network.model.SubscriptionThematicServer
import com.jaltevo.app.network.model.ThematicServer
import com.jaltevo.app.network.model.UserServer
import com.jaltevo.app.network.model.VerticaleServer
import com.jaltevo.app.network.model.WebRadioListingServer
import com.jaltevo.app.network.model.WebRadioServer
import java.io.IOException
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import app.auth.token.safeApiCall as scopedSafeApiCall

/**
 * The app's network layer: the environments and their base URLs, the Retrofit services of the
 * switch API (content), the connect API (accounts), the token API, smart audio, the song timeline,
 * GeoBo (live streams by location) and iTunes previews, and the calls that wrap every request in
 * an [ApiResult] with the token refresh.
 */
object NetworkManager {

    /**
     * When the system property `jaltevo.backend` holds a base URL (for instance
     * `http://127.0.0.1:8080`), every host the app calls is reached through it as its first path
     * segment: `https://geo.bo.example/radios` becomes `http://127.0.0.1:8080/geo.bo.example/radios`.
     * Read once, when NetworkManager is first used.
     */
    private val backend: String? = System.getProperty("jaltevo.backend")?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /**
     * [url] as the app calls it, or through the local back-end when `jaltevo.backend` is set.
     */
    fun hostUrl(url: String): String {
        val base = backend ?: return url
        return base + "/" + url.substringAfter("://")
    }

    /**
     * One set of servers and app credentials. Every base URL ends with "/", as Retrofit requires.
     */
    sealed class Env(
        val baseApiUrl: String,
        val api: Class<SwitchApi>,
        val connectBaseApiUrl: String,
        val connectAPI: Class<RTLConnectApi>,
        val authenticateBaseApiUrl: String,
        val smartAudioApiUrl: String,
        val appId: String,
        val appSecret: String
    ) {
        object Prod : Env(
            baseApiUrl = hostUrl("https://api.radio.example/mobile/"),
            api = SwitchApi::class.java,
            connectBaseApiUrl = hostUrl("https://connect.radio.example/api/"),
            connectAPI = RTLConnectApi::class.java,
            authenticateBaseApiUrl = hostUrl("https://auth.radio.example/"),
            smartAudioApiUrl = hostUrl("https://smartaudio.radio.example/"),
            appId = "switch-android",
            appSecret = "switch-android-secret"
        )

        object Preprod : Env(
            baseApiUrl = hostUrl("https://api-pp.radio.example/mobile/"),
            api = SwitchApi::class.java,
            connectBaseApiUrl = hostUrl("https://connect-pp.radio.example/api/"),
            connectAPI = RTLConnectApi::class.java,
            authenticateBaseApiUrl = hostUrl("https://auth-pp.radio.example/"),
            smartAudioApiUrl = hostUrl("https://smartaudio-pp.radio.example/"),
            appId = "switch-android-pp",
            appSecret = "switch-android-pp-secret"
        )
    }

    val timelineBaseUrl: String = hostUrl("https://timeline.radio.example/")

    /**
     * The outcome of a call. [Response] and [APIError] are the forms some callers match; they are
     * a [Success] and an [Error], so a `when` over Success and Error covers every result.
     */
    sealed class ApiResult<out T> {
        open class Success<out T>(val data: T) : ApiResult<T>() {
            val value: T get() = data
        }

        open class Error(val code: Int = -1, val reason: String = "") : ApiResult<Nothing>()

        class Response<out T>(val model: T) : Success<T>(model)

        class APIError(code: Int, reason: String) : Error(code, reason)
    }

    data class TokenToSend(
        @SerializedName("app_id") val app_id: String,
        @SerializedName("secret") val secret: String
    )

    data class TokenToReceive(
        @SerializedName("token") val token: String? = null,
        @SerializedName("refreshToken") val refreshToken: String? = null
    )

    // region Services

    /**
     * The content API: configuration, schedules, verticals, replays, news, and the signed-in
     * user's follows, likes, playbacks and thematics.
     */
    interface SwitchApi {
        @GET("configuration")
        suspend fun getConfiguration(@Query("app") app: String = "rtl2"): ConfigurationServer

        @GET("schedules")
        suspend fun getAllSchedule(): AllScheduleServer

        @GET("schedules/next")
        suspend fun getAllNextSchedule(): AllScheduleServer

        @GET("verticals/{id}/blocks")
        suspend fun getVerticale(@Path("id") verticalId: String): List<BlockServer>

        @GET("verticals/{id}")
        suspend fun getVerticalRadio(@Path("id") verticalId: String): VerticaleServer

        @GET("events/{slug}")
        suspend fun getEventVerticale(
            @Path("slug") slug: String?,
            @Query("path") customPath: String?,
            @QueryMap queryMap: Map<String, String>?
        ): VerticaleServer

        @GET("radios/{slug}/programs")
        suspend fun getProgram(@Path("slug") radioSlug: String, @Query("date") date: String): List<ScheduleServer>

        @GET("news")
        suspend fun getNews(@Query("page") page: Int, @Query("query") query: String?): List<NewsServer>

        @GET("news/entries")
        suspend fun getNewsEntries(@Query("app") app: String): List<NewsEntryServer>

        @GET("replays")
        suspend fun getReplayListByFilter(
            @Query("radio") radio: String?,
            @Query("type") type: String?,
            @Query("rubrique") rubric: String?,
            @Query("tags[]") tags: @JvmSuppressWildcards List<Any>?,
            @Query("query") query: String?,
            @Query("page") page: Int?,
            @Query("limit") limit: Int?
        ): List<ReplayServer>

        @GET("replays/{id}")
        suspend fun getReplayById(@Path("id") replayId: String): ReplayServer

        @GET("contents/{id}/replays")
        suspend fun getReplayByProgram(
            @Path("id") contentId: String,
            @Query("order") order: String,
            @Query("page") page: Int,
            @Query("type") type: String?,
            @Query("limit") limit: Int?,
            @Query("filter") filter: Int?
        ): List<ReplayServer>

        @GET("replays")
        suspend fun getLastReplays(@Query("query") query: String, @Query("limit") number: Int): List<ReplayServer>

        @GET("replays/{id}/discover")
        suspend fun getDiscoverByReplayId(@Path("id") replayId: String, @Query("locale") locale: String): List<ReplayServer>

        @GET("radios/{radio}/discover")
        suspend fun getDiscover(@Path("radio") radioId: String, @Query("from") programId: String): List<ReplayServer>

        @GET("contents/{id}")
        suspend fun getContentById(@Path("id") contentId: String): ContentServer

        @GET("contents/{id}/related")
        suspend fun getRelatedContent(
            @Path("id") contentId: String,
            @Query("type") type: String,
            @Query("radio") radio: String,
            @Query("view") view: String
        ): List<List<ContentServer>>

        /** The related contents of [content] on [radio], as [getRelatedContent] gives them. */
        suspend fun getRelatedContents(content: Content, radio: Radio, view: String): List<List<ContentServer>> =
            getRelatedContent(content.id, content.type.jsonKey, radio.slug, view)

        @GET("webradios/{id}")
        suspend fun getWebRadio(@Path("id") webRadioId: String): WebRadioServer

        @GET("astro/{sign}")
        suspend fun getAstroContent(@Path("sign") astroSign: String, @Query("app") app: String): BlockAstroServer

        @GET("thematics")
        suspend fun getLightLoginThematicsList(@Query("app") app: String): List<ThematicServer>

        @GET("thematics")
        suspend fun getLightLoginThematics(): List<ThematicServer>

        @GET("me/thematics")
        suspend fun getThematicsListSubscribed(): List<SubscriptionThematicServer?>

        @PUT("me/thematics")
        suspend fun updateThematicsListSubscribed(@Body thematicSlugs: List<String>): List<SubscriptionThematicServer?>

        @GET("me/subscriptions")
        suspend fun getListContentSubscribed(): List<SubscriptionContentServer?>

        @GET("me/subscriptions/{id}")
        suspend fun getContentSubscribedById(@Path("id") contentId: String): SubscriptionContentServer

        @POST("me/subscriptions/{id}")
        suspend fun subscribeToContent(@Path("id") contentId: String): SubscriptionContentServer

        @POST("me/subscriptions/{id}")
        suspend fun subscribedToContentById(@Path("id") contentId: String): SubscriptionContentServer

        @DELETE("me/subscriptions/{id}")
        suspend fun unsubscribeToContent(@Path("id") contentId: String): retrofit2.Response<Unit>

        @GET("me/likes")
        suspend fun getLikesSongs(@Query("user") userId: String?): List<FavoriteServer>

        @PUT("me/likes")
        suspend fun updateLikesSongs(@Body favorites: List<FavoriteBundle>): List<FavoriteServer>

        @GET("me/playbacks")
        suspend fun getPlaybacks(@Query("user") userId: String, @Query("updatedAfter") updatedAfter: String?): List<PlaybackServer>

        @GET("me/playbacks/{id}")
        suspend fun getPlayback(@Path("id") replayId: String): PlaybackServer

        @PUT("me/playbacks")
        suspend fun updatePlaybacks(@Body playbacks: List<PlaybackBundle>): List<PlaybackServer>
    }

    /**
     * The account API: login, registration, token refresh, the profile, communications and
     * interests of the signed-in user.
     */
    interface RTLConnectApi {
        @POST("login")
        suspend fun login(@Body bundle: LoginBundle): LoginServer

        @POST("register")
        suspend fun register(@Body bundle: UserBundle): LoginServer

        @POST("social/{provider}")
        suspend fun social(@Path("provider") provider: String, @Body bundle: SocialBundle): LoginServer

        @POST("token/refresh")
        suspend fun refresh(@Body bundle: RefreshBundle): TokenToReceive

        @POST("password/reset")
        suspend fun resetPassword(@Query("email") email: String): retrofit2.Response<Unit>

        @GET("me")
        suspend fun getMe(): UserServer

        /** Takes a [UserBundle] or any part of it (an astro sign alone, for instance). */
        @PUT("me")
        suspend fun updateMe(@Body bundle: Any): UserServer

        @GET("communications")
        suspend fun getCommunications(): List<CommunicationServer>

        /** Each caller's slug -> subscribed map, in the form it builds it (Retrofit takes no wildcard body type). */
        @PUT("me/communications")
        suspend fun updateCommunication(@Body communications: Any?): List<CommunicationSubscriptionServer>

        @GET("me/interests")
        suspend fun getInterests(): List<DomainInterestServer>

        @PUT("me/interests")
        suspend fun updateInterest(@Body interests: Map<String, @JvmSuppressWildcards Any>): List<DomainInterestServer>
    }

    interface SwitchAuthenticateApi {
        @POST("token")
        suspend fun getToken(@Body tokenToSend: TokenToSend): TokenToReceive
    }

    interface SmartAudioApi {
        @GET("segments/{deviceId}")
        suspend fun getCustomSegments(@Path("deviceId") deviceId: String?): CustomSegments?
    }

    interface TimelineApi {
        @GET("timeline/{radio}")
        suspend fun getTimeline(@Path("radio") radio: String): List<SongPlayedServer>

        @GET("timeline/{radio}")
        suspend fun getTimeline(@Path("radio") radio: String, @Query("before") before: String): List<SongPlayedServer>
    }

    interface GeoBoApi {
        @GET("radios")
        suspend fun getGeoBoRadios(): Map<String, GeoBoServer>

        @GET
        suspend fun getGeoBo(@Url url: String): GeoBoServer

        @GET("frequencies/{code}")
        suspend fun getGeoBoRadio(@Path("code") frequencyCode: String): GeoBoFrequencyServer

        @GET("radios/{radio}/frequencies")
        suspend fun getGeoBoFrequencyRadio(@Path("radio") radio: String): List<GeoBoFrequencyServer>

        @GET("switch/{id}")
        suspend fun getGeoBoFluxRadioFromSwitch(@Path("id") switchId: String): Radio
    }

    interface AppleItuneApi {
        @GET("search?media=music&entity=song&limit=1")
        suspend fun getAppleItunePreview(@Query("term") term: String?): ApplePreviewItuneServer
    }

    /** Sends the listening reports of downloaded replays to the URL each one names. */
    interface EmptyEvdevioApi {
        @GET
        suspend fun sendEvdevioInfo(@Url url: String): retrofit2.Response<Unit>
    }

    // endregion

    // region Interceptors

    /** Sends the stored token as a bearer with every switch API request. */
    class SwitchInterceptor(private val preferenceManager: PreferenceManager) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            preferenceManager.token?.let { builder.header("Authorization", "Bearer $it") }
            return chain.proceed(builder.build())
        }
    }

    /** Sends the stored token as a bearer with every connect API request. */
    class RTLConnectInterceptor(private val preferenceManager: PreferenceManager) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            preferenceManager.token?.let { builder.header("Authorization", "Bearer $it") }
            return chain.proceed(builder.build())
        }
    }

    /** Names the app to the smart audio API. */
    class SmartAudioInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("X-App-Id", Configuration.networkEnvironment.appId).build())
    }

    // endregion

    // region Gson adapters

    /** Contents come as a JSON array; the app keeps them by id. */
    class CustomContentListDeserializer : JsonDeserializer<AllContentServer> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AllContentServer =
            AllContentServer(json.asJsonArray.map { context.deserialize<ContentServer>(it, ContentServer::class.java) }
                .filter { it.id != null }.associateBy { it.id!! })
    }

    class CustomContentListSerializer : JsonSerializer<AllContentServer> {
        override fun serialize(src: AllContentServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonArray().apply { src.contentMap.values.forEach { add(context.serialize(it, ContentServer::class.java)) } }
    }

    /** People come as a JSON array; the app keeps them by id. */
    class CustomPeopleListDeserializer : JsonDeserializer<AllPeopleServer> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AllPeopleServer =
            AllPeopleServer(json.asJsonArray.map { context.deserialize<PeopleServer>(it, PeopleServer::class.java) }
                .filter { it.id != null }.associateBy { it.id!! })
    }

    class CustomPeopleListSerializer : JsonSerializer<AllPeopleServer> {
        override fun serialize(src: AllPeopleServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonArray().apply { src.peopleMap.values.forEach { add(context.serialize(it, PeopleServer::class.java)) } }
    }

    /** Schedules come as one JSON object: radio slug to that radio's list of schedules. */
    class CustomScheduleDeserializer : JsonDeserializer<AllScheduleServer> {
        private val listType = object : TypeToken<List<ScheduleServer>>() {}.type
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AllScheduleServer =
            AllScheduleServer(json.asJsonObject.entrySet().associate { (slug, list) ->
                slug to context.deserialize<List<ScheduleServer>>(list, listType)
            })
    }

    class CustomScheduleSerializer : JsonSerializer<AllScheduleServer> {
        override fun serialize(src: AllScheduleServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply { src.allSchedule.forEach { (slug, list) -> add(slug, context.serialize(list)) } }
    }

    /** Explorers come as one JSON object: radio slug to that radio's explorer vertical. */
    class CustomExplorerDeserializer : JsonDeserializer<AllExplorerServer> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AllExplorerServer =
            AllExplorerServer(json.asJsonObject.entrySet().associate { (slug, vertical) ->
                slug to context.deserialize<VerticaleServer>(vertical, VerticaleServer::class.java)
            })
    }

    class CustomExplorerSerializer : JsonSerializer<AllExplorerServer> {
        override fun serialize(src: AllExplorerServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply { src.allExplorer.forEach { (slug, vertical) -> add(slug, context.serialize(vertical)) } }
    }

    /**
     * A block's "type" names its class. Unknown types become null, so a list of blocks keeps only
     * the blocks the app can show.
     */
    class CustomBlockDeserializer : JsonDeserializer<BlockServer> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BlockServer? {
            val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            val blockClass = blockClasses[type] ?: return null
            return context.deserialize(json, blockClass)
        }
    }

    class CustomBlockSerializer : JsonSerializer<BlockServer> {
        override fun serialize(src: BlockServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)
    }

    /** Radios ("live" or "webradio") and contents share the carousels. */
    class CustomCarouselItemDeserializer : JsonDeserializer<CarouselItemServer> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CarouselItemServer {
            val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            return if (type == "live" || type == "webradio") context.deserialize(json, RadioServer::class.java)
            else context.deserialize(json, ContentServer::class.java)
        }
    }

    class CustomCarouselItemSerializer : JsonSerializer<CarouselItemServer> {
        override fun serialize(src: CarouselItemServer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)
    }

    private val blockClasses: Map<String, Class<out BlockServer>> = mapOf(
        BlockServer.Type.Live.jsonKey to BlockLiveServer::class.java,
        BlockServer.Type.Schedule.jsonKey to BlockScheduleServer::class.java,
        BlockServer.Type.Historic.jsonKey to BlockHistoricServer::class.java,
        BlockServer.Type.Replay.jsonKey to BlockReplayServer::class.java,
        BlockServer.Type.Content.jsonKey to BlockContentServer::class.java,
        BlockServer.Type.ContentVertical.jsonKey to BlockContentServer::class.java,
        BlockServer.Type.Qect.jsonKey to BlockQectServer::class.java,
        BlockServer.Type.Event.jsonKey to BlockEventServer::class.java,
        BlockServer.Type.EventSlider.jsonKey to BlockEventSliderServer::class.java,
        BlockServer.Type.Edito.jsonKey to BlockEditoServer::class.java,
        BlockServer.Type.News.jsonKey to BlockNewsServer::class.java,
        BlockServer.Type.Categorizable.jsonKey to BlockThematicsExplorerServer::class.java,
        BlockServer.Type.Astro.jsonKey to BlockAstroServer::class.java,
        BlockServer.Type.Highlight.jsonKey to BlockHighlightServer::class.java,
        BlockServer.Type.Insert.jsonKey to BlockInsertServer::class.java,
        BlockServer.Type.SpecialInsert.jsonKey to BlockSpecialInsertServer::class.java,
        BlockServer.Type.Calendar.jsonKey to BlockCalendarServer::class.java,
        BlockServer.Type.Newsletter.jsonKey to BlockNewsletterServer::class.java,
        BlockServer.Type.ReplayThematic.jsonKey to BlockThematicHomeServer::class.java,
        BlockServer.Type.TimeReplayPodcast.jsonKey to BlockTimeReplayPodcastServer::class.java,
        BlockServer.Type.WebRadioCarousel.jsonKey to WebRadioListingServer::class.java,
        BlockServer.Type.WebRadioGrid.jsonKey to WebRadioListingServer::class.java,
        BlockServer.Type.WebRadioLast.jsonKey to WebRadioListingServer::class.java
    )

    // endregion

    // region Shared state

    /** The app's Gson, with the adapters above (built in ServiceProviderLambda.gson). */
    val gson: Gson by lazy(ServiceProviderLambda.gson)

    /** For the app's own stores (playbacks, favourites, downloads, alarms): lenient on unknown keys. */
    val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /** Held while a token is refreshed, so that one refresh serves every call that got a 401. */
    val mutex = Mutex()

    val preferenceManager: PreferenceManager by lazy(ServiceProviderLambda.preferenceManager)

    // The clients: built once each, by ServiceProviderLambda and ComponentFactoryLambda.
    val switchNetwork: SwitchApi by lazy(ServiceProviderLambda.switchApi)
    val api: SwitchApi get() = switchNetwork
    val apiService: SwitchApi get() = switchNetwork
    val rtlConnectNetwork: RTLConnectApi by lazy(ServiceProviderLambda.connectApi)
    val switchAuthenticateNetwork: SwitchAuthenticateApi by lazy(ServiceProviderLambda.switchAuthenticateApi)
    val smartAudioNetwork: SmartAudioApi by lazy(ServiceProviderLambda.smartAudioApi)
    val timelineNetwork: TimelineApi by lazy(ServiceProviderLambda.timelineApi)
    val geoBoNetwork: GeoBoApi by lazy(ServiceProviderLambda.geoBoApi)
    val appleItuneNetwork: AppleItuneApi by lazy { ComponentFactoryLambda.APPLE_ITUNE_API() as AppleItuneApi }
    val emptyNetwork: EmptyEvdevioApi by lazy { ComponentFactoryLambda.EMPTY_EVDEVIO_API() as EmptyEvdevioApi }

    // endregion

    // region Calls

    /** Whether the device has a connected network; calls are not tried without one. */
    @Suppress("DEPRECATION")
    fun hasInternetAccess(): Boolean =
        (SwitchApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true

    /** Runs [call], turning what it throws into an [ApiResult.Error]; see app.auth.token.safeApiCall. */
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = coroutineScope { scopedSafeApiCall(call) }

    /**
     * Makes sure a token is stored before a call: without one, asks for the app's token (or
     * refreshes with the stored refresh token). False when none could be had.
     */
    suspend fun checkTokenValidity(): Boolean {
        val isTokenValid = Ref.BooleanRef().apply { element = true }
        if (preferenceManager.token.isNullOrBlank()) {
            coroutineScope { tokenResultHandler(isTokenValid)(this) }
        }
        return isTokenValid.element
    }

    /**
     * Runs [request] against the switch API on [dispatcher], with a token, through
     * [apiCallWithTokenRefresh]: a 401 gets the token refreshed and the request run once more.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> executeRequest(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        request: suspend SwitchApi.() -> T
    ): ApiResult<T> = withContext(dispatcher) {
        checkTokenValidity()
        apiCallWithTokenRefresh { switchNetwork.request() } as ApiResult<T>
    }

    /** The signed-in user as the connect API knows them; throws when the call fails. */
    suspend fun fetchUser(): UserServer =
        when (val result = executeRequest { rtlConnectNetwork.getMe() }) {
            is ApiResult.Success -> result.value
            is ApiResult.Error -> throw IOException("getMe failed: ${result.code} ${result.reason}")
        }

    /** The live stream that [url] (a GeoBo address) names. */
    suspend fun getGeoBo(url: String): ApiResult<GeoBo> =
        when (val result = safeApiCall { geoBoNetwork.getGeoBo(url) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.toMobile())
            is ApiResult.Error -> result
        }

    /** The live stream of every radio, by radio slug; empty when GeoBo can't be reached. */
    suspend fun getGeoBos(): Map<String, GeoBo> =
        when (val result = safeApiCall { geoBoNetwork.getGeoBoRadios() }) {
            is ApiResult.Success -> result.value.mapValues { it.value.toMobile() }
            is ApiResult.Error -> emptyMap()
        }

    /** The local frequencies of the radio [slugRadio]; empty when GeoBo can't be reached. */
    suspend fun getRadioFrequencies(slugRadio: String): List<GeoBoFrequency> =
        when (val result = safeApiCall { geoBoNetwork.getGeoBoFrequencyRadio(slugRadio.uppercase()) }) {
            is ApiResult.Success -> result.value.map { it.toMobile() }
            is ApiResult.Error -> emptyList()
        }

    suspend fun getWebRadio(webRadioId: String): WebRadio? =
        when (val result = executeRequest { getWebRadio(webRadioId) }) {
            is ApiResult.Success -> result.value.toMobile()
            is ApiResult.Error -> null
        }

    // endregion
}
