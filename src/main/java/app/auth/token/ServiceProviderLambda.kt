/*
 * Provides factories as lambdas for Retrofit services, a Gson instance, regex patterns, helper
 * objects, a table of allowed query parameters per request path and consent query fragments. Each
 * property holds a function; every call of the function builds a new object, and nothing is
 * cached. Base URLs, OkHttp clients and consent state are therefore read when the lambda is
 * called, not when this object is first loaded. The file-level suppression lets the code reach
 * members that other modules mark internal, such as DebugProbesImpl and the JSON serializer
 * objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.token

import android.os.Handler
import android.os.HandlerThread

import com.obleno.core.privacy.GDPRConsent
import com.obleno.sdk.OblenoSDK
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.AllContentServer
import com.jaltevo.app.network.model.AllExplorerServer
import com.jaltevo.app.network.model.AllPeopleServer
import com.jaltevo.app.network.model.AllScheduleServer
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.model.CarouselItemServer
import com.google.gson.GsonBuilder
import com.npaw.youbora.lib6.YouboraUtil

import fr.evdevio.streamingtagkotlin.Tag

import java.util.regex.Pattern

import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceProviderLambda {
    /**
     * The service interface class comes from the network environment, and the client is the one
     * kept for this API. Retrofit rejects a base URL that does not end in "/", so the configured
     * URL must keep that slash.
     */
    val connectApi get() = { Retrofit.Builder().baseUrl(Configuration.networkEnvironment.connectBaseApiUrl)
        .client(SwitchApplication.get().okHttpClientConnect)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson)).build()
        .create(Configuration.networkEnvironment.connectAPI) }

    /**
     * Builder order does not matter here: the converter and the client are both fixed only when
     * build() runs.
     */
    val smartAudioApi get() = { Retrofit.Builder().baseUrl(Configuration.networkEnvironment.smartAudioApiUrl)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson))
        .client(SwitchApplication.get().okHttpClientSmartAudio)
        .build().create(NetworkManager.SmartAudioApi::class.java) }

    /**
     * Shares the plain okHttpClient with timelineApi and geoBoApi, so interceptors on that client
     * apply to all three.
     */
    val switchAuthenticateApi get() = { Retrofit.Builder().baseUrl(Configuration.networkEnvironment.authenticateBaseApiUrl)
        .client(SwitchApplication.get().okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson)).build()
        .create(NetworkManager.SwitchAuthenticateApi::class.java) }

    /**
     * Like connectApi, it takes its service interface from the environment, so switching
     * environments can change both the URL and the contract.
     */
    val switchApi get() = { Retrofit.Builder().baseUrl(Configuration.networkEnvironment.baseApiUrl)
        .client(SwitchApplication.get().okHttpClientSwitch)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson)).build()
        .create(Configuration.networkEnvironment.api) }

    /**
     * The base URL comes from NetworkManager rather than from the environment.
     */
    val timelineApi get() = { Retrofit.Builder().baseUrl(NetworkManager.timelineBaseUrl)
        .client(SwitchApplication.get().okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson)).build()
        .create(NetworkManager.TimelineApi::class.java) }

    /**
     * Registers NetworkManager's custom tree adapters for six server model types. The Retrofit
     * factories here pass NetworkManager.gson, not this instance, so changes here do not affect
     * them.
     */
    val gson get() = { GsonBuilder()
            .registerTypeAdapter(AllContentServer::class.java, NetworkManager.CustomContentListDeserializer())
            .registerTypeAdapter(AllContentServer::class.java, NetworkManager.CustomContentListSerializer())
            .registerTypeAdapter(AllPeopleServer::class.java, NetworkManager.CustomPeopleListDeserializer())
            .registerTypeAdapter(AllPeopleServer::class.java, NetworkManager.CustomPeopleListSerializer())
            .registerTypeAdapter(AllScheduleServer::class.java, NetworkManager.CustomScheduleDeserializer())
            .registerTypeAdapter(AllScheduleServer::class.java, NetworkManager.CustomScheduleSerializer())
            .registerTypeAdapter(BlockServer::class.java, NetworkManager.CustomBlockDeserializer())
            .registerTypeAdapter(BlockServer::class.java, NetworkManager.CustomBlockSerializer())
            .registerTypeAdapter(CarouselItemServer::class.java, NetworkManager.CustomCarouselItemSerializer())
            .registerTypeAdapter(CarouselItemServer::class.java, NetworkManager.CustomCarouselItemDeserializer())
            .registerTypeAdapter(AllExplorerServer::class.java, NetworkManager.CustomExplorerDeserializer())
            .registerTypeAdapter(AllExplorerServer::class.java, NetworkManager.CustomExplorerSerializer())
            .create() }

    /**
     * The host passes through NetworkManager.hostUrl before it becomes the base URL.
     */
    val geoBoApi get() = { Retrofit.Builder().baseUrl(NetworkManager.hostUrl("https://geo.bo.example/"))
        .client(SwitchApplication.get().okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(NetworkManager.gson))
        .build().create(NetworkManager.GeoBoApi::class.java) }

    /**
     * Lazily matches a run of non-whitespace ending in one of the listed media extensions,
     * followed by a query string, a line break or the end of input. For "seg/part1.TS?x=1", the
     * whole text matches and group 2 is ".TS" because the match ignores case. Listing .m3u8 before
     * .m3u keeps the longer extension intact.
     */
    val m3u8Pattern get() = { Pattern.compile("(\\S*?(\\.m3u8|\\.m3u|\\.ts|\\.mp4|\\.m4s|\\.cmfv)(?:\\?\\S*|\\n|\\r|$))", Pattern.CASE_INSENSITIVE) }

    val mediaPattern get() = { Pattern.compile("^(.*?://|//)", Pattern.CASE_INSENSITIVE) }


    var requestThread = { HandlerThread("YouboraRequestThread") }

    /**
     * The thread is started before its looper is read, because HandlerThread gives a null looper
     * until it is running.
     */
    var youboraHandler = { YouboraUtil.requestThread.start(); Handler(YouboraUtil.requestThread.looper) }

    val timelineApi1 get() = { }

    val requestThread1 get() = { }

    var idleAction = { }

    /**
     * Each call builds a new Tag bound to the application context.
     */
    val streamingTag get() = { Tag(SwitchApplication.get()) }

    /**
     * Each call builds a new PreferenceManager on the application context, so it carries no state
     * between calls.
     */
    val preferenceManager get() = { PreferenceManager(SwitchApplication.get()) }

    // Allowed query parameters for each request path
    val param = { HashMap<String, Array<String>>().apply {
        // Each call builds a fresh HashMap, so a caller may change its copy without affecting
        // others. The session array is shared by /init, /start and /error.
        val session = arrayOf(
            "accountCode", "adsExpected", "anonymousUser", "appName", "appReleaseVersion", "audioCodec",
            "cdn", "channel", "codecProfile", "codecSettings", "connectionType", "containerFormat",
            "contentId", "contentLanguage", "contentType", "cost", "contractedResolution",
            "deviceInfo", "deviceUUID", "dimensions", "drm", "email", "experiments", "genre",
            "gracenoteID", "householdId", "imdbID", "ip", "isp", "live", "mediaDuration",
            "mediaResource", "navContext", "nodeHost", "nodeType", "linkedViewId", "obfuscateIp",
            "package", "param1", "param2", "param3", "param4", "param5", "param6", "param7",
            "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15",
            "param16", "param17", "param18", "param19", "param20", "parsedResource", "playbackType",
            "player", "playerVersion", "playhead", "pluginInfo", "pluginVersion", "preloadDuration",
            "price", "program", "properties", "rendition", "saga", "season", "smartswitchConfigCode",
            "smartswitchContractCode", "smartswitchGroupCode", "streamingProtocol", "privacyProtocol",
            "subtitles", "title", "titleEpisode", "transactionCode", "transportFormat", "tvshow",
            "username", "userType", "videoCodec", "adsBlocked", "edid")

        // Shared by /adStart and /adInit, and the base of the /adError list.
        val ads = arrayOf(
            "adAdapterVersion", "adCampaign", "adCreativeId", "adDuration", "adPlayerVersion", "position",
            "adProperties", "adProvider", "adResource", "adTitle", "audio", "extraparam1", "extraparam2",
            "extraparam3", "extraparam4", "extraparam5", "extraparam6", "extraparam7", "extraparam8",
            "extraparam9", "extraparam10", "fullscreen", "playhead", "skippable", "adInsertionType", "adsBlocked")

        put("/data", arrayOf("pluginVersion", "system", "username"))
        put("/init", session)
        put("/start", session)
        put("/error", session)
        put("/joinTime", arrayOf("joinDuration", "playhead"))
        put("/pause", arrayOf("playhead"))
        put("/resume", arrayOf("pauseDuration", "playhead"))
        put("/seek", arrayOf("playhead", "seekDuration"))
        put("/bufferUnderrun", arrayOf("bufferDuration", "playhead"))
        put("/stop", arrayOf("bitrate", "pauseDuration", "playhead", "totalBytes", "metrics"))
        put("/adStart", ads)
        put("/adInit", ads)
        put("/adJoin", arrayOf("adJoinDuration", "adPlayhead", "position", "playhead"))
        put("/adPause", arrayOf("adPlayhead", "position", "playhead"))
        put("/adResume", arrayOf("adPlayhead", "position", "adPauseDuration", "playhead"))
        put("/adBufferUnderrun", arrayOf("adBufferDuration", "adPlayhead", "position", "playhead"))
        put("/adStop", arrayOf("adBitrate", "adPlayhead", "position", "adTotalDuration", "playhead", "adViewability", "adViewedDuration"))
        put("/adClick", arrayOf("adPlayhead", "position", "adUrl", "playhead"))
        put("/adManifest", arrayOf("breaksTime", "expectedBreaks", "expectedPattern", "givenBreaks"))
        put("/adBreakStart", arrayOf("position", "expectedAds", "givenAds", "adInsertionType"))
        // An empty array maps the path to no allowed parameters.
        put("/adBreakStop", arrayOf())
        put("/adQuartile", arrayOf("position", "adViewability", "adViewedDuration"))
        put("/ping", arrayOf("droppedFrames", "latency", "metrics", "packetLoss", "packetSent", "playrate", "totalBytes"))
        // Copies ads into a mutable list, so the shared array stays unchanged. The 26 ad names
        // plus 3 extras give /adError 29 entries, with no repeats.
        put("/adError", ads.toMutableList().apply {add("adTotalDuration"); add("adPlayhead"); add("player")}.toTypedArray())
        put("/infinity/session/start", arrayOf("accountCode", "appName", "appReleaseVersion", "contentLanguage", "connectionType", "deviceInfo", "deviceUUID", "dimensions", "ip", "isp", "language", "navContext", "obfuscateIp", "privacyProtocol", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20", "pluginInfo", "username", "userType", "adsBlocked", "edid"))
        put("/infinity/session/event", arrayOf("accountCode", "navContext"))
        put("/infinity/session/nav", arrayOf("navContext", "username"))
        put("/infinity/session/beat", arrayOf("sessionMetrics"))
        put("/infinity/session/stop", arrayOf("sessionMetrics"))
        put("/infinity/video/event", arrayOf())
    } }

    /**
     * Returns 26 names: cdn, contentLanguage, metrics, param1 to param20, program, rendition and
     * subtitles.
     */
    val paramList: () -> Array<String> = { arrayOf("cdn","contentLanguage", "metrics", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20", "program", "rendition", "subtitles") }

    /**
     * Evaluated once when the object loads, unlike the lambdas around it. The map built from it
     * uses each constant's numeric value as the key, so UNDEFINED is found under -1 and
     * LEFT_TO_RIGHT under 0.
     */
    val values = CharDirectionality.values()

    // Directionality keyed by its numeric value
    val directionalityMap: () -> Map<Int, CharDirectionality> = {
        values.associateBy { it.value }
    }

    /**
     * Calls into DebugProbesImpl, which is internal to the coroutines debug module and reachable
     * only through the file-level suppression. The call runs on whichever thread invokes the
     * lambda.
     */
    var debugProbesStarter = {
        DebugProbesImpl.callerInfoCache.runWeakRefQueueCleaningLoopUntilInterrupted()
    }

    /**
     * The consent string is read on every call, so the fragment reflects consent at request time.
     */
    var tcStringQuery = { "aw_0_req.userConsentV2=${DidomiManager.getTcString()}" }

    /**
     * Reports opt-out as true for every consent state other than GRANTED, so an unknown or denied
     * state yields "=true".
     */
    var optOutQuery = { "aw_0_1st.cmp_optout=${OblenoSDK.gdprConsent != GDPRConsent.GRANTED}" }

    var defaultQuery = { "test=1" }

    var nullValue = { null }

    /**
     * This and the following four lambdas return descriptors of JSON serializer objects that the
     * serialization library marks internal, which compiles only because of the file-level
     * suppression.
     */
    var primitiveDescriptor = { JsonPrimitiveSerializer.descriptor }

    var nullDescriptor = { JsonNullSerializer.descriptor }

    var elementDescriptor = { JsonElementSerializer.descriptor }

    var objectDescriptor = { JsonObjectSerializer.descriptor }

    var arrayDescriptor = { JsonArraySerializer.descriptor }

}
