/*
 * Answers the app's HTTP calls from one loopback HttpServer. handle() splits the path, takes its
 * first segment as the host the app meant, and routes the rest to a per-host method. That method
 * builds a Reply from the fixed lists of the Data set region and the server's own maps of users,
 * tokens and devices; media files and lives are written directly as bytes. The search and iTunes
 * answers imitate Algolia's and Apple's public APIs only in part, as noted where they are built.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.sin

/**
 * Stand-in for the app's back-end, which can't be had: one HTTP server on loopback that answers
 * every path of the app's Retrofit services (com.jaltevo.app.network.NetworkManager: the switch
 * API, the connect API, the token API, smart audio, the song timeline, GeoBo, iTunes) and the
 * other hosts the app names, from its own small data set (three radios with their programmes,
 * schedules, replays, news, web radios, a timeline of songs) and its own state (users, tokens,
 * likes, playbacks, follows, communications, interests, thematics). Every answer is computed from
 * that data and state. It also serves the replays' audio files (WAV tones) and each radio's live
 * (an HLS live playlist of silent MP3 segments).
 *
 * A request names the app's host as its first path segment (NetworkManager.hostUrl):
 * `http://127.0.0.1:PORT/api.radio.example/mobile/configuration`.
 */
class LocalBackend(private val port: Int = 0) {

    private lateinit var server: HttpServer
    private val gson = Gson()
    private val started = System.currentTimeMillis()
    private val adServer = AdServer({ "$baseUrl/$MEDIA" }, { id -> replays.firstOrNull { it.id == id }?.programId })
    /** The ad server's impression and tracking calls (`ad-id:event`), in order. */
    val adEvents: List<String> get() = adServer.events
    private val audience = AudienceServer { baseUrl }
    /** The stream tagger's hits that the audience server took (`session event state stream-name`), in order. */
    val audienceHits: List<String> get() = audience.hits
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Seconds a token lives; a test may shorten it, or call [expireTokens]. */
    @Volatile var tokenSeconds = 3600L

    // region State

    class User(
        val uuid: String, var email: String, var password: String, var username: String,
        var firstname: String = "", var lastname: String = "", var birthday: String? = null,
        var civility: Int? = null, var zipcode: String? = null, var astroSign: String? = null,
        var optinPersonnalized: Boolean = false, var optinAdsPersonnalized: Boolean = false,
        var socialId: String? = null, val createdAt: String = iso(Date())
    ) {
        val communications = LinkedHashMap<String, Boolean>()
        val interests = LinkedHashSet<String>()
        val thematics = ArrayList<String>()
        val subscriptions = LinkedHashMap<String, String>() // content id -> createdAt
        val likes = LinkedHashMap<String, JsonObject>()
        val playbacks = LinkedHashMap<String, JsonObject>()
    }

    private class Token(val userId: String?, val expiresAt: Long)

    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, String>() // refresh token -> user uuid or "app"
    private val deviceSegments = ConcurrentHashMap<String, MutableSet<String>>()

    fun addUser(email: String, password: String, username: String = email.substringBefore('@')): User =
        User(UUID.randomUUID().toString(), email, password, username).also { users[it.uuid] = it }

    fun user(email: String): User? = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** Makes every token issued so far invalid, as when they expire. */
    fun expireTokens() = tokens.replaceAll { _, t -> Token(t.userId, 0) }

    // endregion

    fun start(): LocalBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Throwable) {
                e.printStackTrace()
                runCatching { send(exchange, 500, error("server error: ${e.message}")) }
            } finally {
                exchange.close()
            }
        }
        // The push SDK's platform (com.melvarel.sdk), for the client that the app's resources name
        // (melvarelClientIdProd, melvarelPrivateKeyProd).
        server.createContext("/mobile.slgnt.eu/", MelvarelPushServer("0000", "0000"))
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    // region Routing

    private class Call(val method: String, val host: String, val path: List<String>, val query: Map<String, List<String>>, val body: String, val auth: String?) {
        fun q(name: String): String? = query[name]?.firstOrNull()?.takeIf { it.isNotEmpty() }
        fun qs(name: String): List<String> = query[name].orEmpty().filter { it.isNotEmpty() }
        fun json(): JsonElement = if (body.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(body)
    }

    private class Reply(val code: Int, val body: Any?, val type: String = "application/json", val unanswered: Boolean = false)

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        if (segments.isEmpty()) return send(exchange, 404, error("no host"))
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }.groupBy({ it.first }, { it.second })
        val call = Call(
            exchange.requestMethod, segments[0], segments.drop(1), query,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        )
        if ((call.method == "GET" || call.method == "HEAD") && call.host == MEDIA) return media(exchange, call.path)
        val reply = when {
            call.host.startsWith("api") -> switchApi(call, call.path.drop(1)) // after "mobile"
            call.host.startsWith("connect") -> connectApi(call, if (call.path.firstOrNull() == "api") call.path.drop(1) else call.path)
            call.host == AudienceServer.AUTH || call.host == AudienceServer.COLLECT ->
                audience.answer(call.host, call.path, call.query).let { Reply(it.first, it.second.ifEmpty { null }, "text/plain") }
            call.host.startsWith("auth") -> authApi(call)
            call.host.startsWith("smartaudio") -> smartAudio(call)
            call.host.startsWith("timeline") -> timeline(call)
            call.host == "geo.bo.example" -> geoBo(call)
            call.host == "itunes.apple.com" -> itunes(call)
            call.host == "adserver.example" -> adServer.answer(call.path, call.query).let { Reply(it.first, it.second.ifEmpty { null }, "application/xml") }
            call.host == "www.newsradio.example" -> newsPage(call)
            call.host.endsWith("-dsn.algolia.net") -> algolia(call)
            else -> unanswered("host ${call.host}")
        }
        // An unanswered call (no such path or host) shows what the app asks that the data set lacks.
        if (reply.code == 404 && reply.unanswered) System.err.println("local-backend: unanswered ${call.method} ${exchange.requestURI}")
        val text = when (val body = reply.body) {
            null -> ""
            is String -> body
            else -> gson.toJson(body)
        }
        send(exchange, reply.code, text, reply.type)
    }

    private fun send(exchange: HttpExchange, code: Int, text: String, type: String = "application/json") =
        send(exchange, code, text.toByteArray(), "$type; charset=utf-8")

    /** A HEAD request (OkDownload asks a file's head first) gets the GET's status and headers, its length too, and no body. */
    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        if (exchange.requestMethod == "HEAD") {
            if (bytes.isNotEmpty()) exchange.responseHeaders.set("Content-Length", bytes.size.toString())
            return exchange.sendResponseHeaders(code, -1)
        }
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = gson.toJson(JsonObject().apply { addProperty("message", message) })
    private fun notFound(what: String) = Reply(404, error("$what not found"))
    private fun unanswered(what: String) = Reply(404, error("$what not found"), unanswered = true)
    private fun ok(body: Any?) = Reply(200, body)

    /** The user the bearer token names; null for the app's own token. Unknown or expired: 401. */
    private fun caller(call: Call): Pair<Boolean, User?> {
        val token = call.auth?.let { tokens[it] } ?: return false to null
        if (token.expiresAt < System.currentTimeMillis()) return false to null
        return true to token.userId?.let { users[it] }
    }

    private fun unauthorized() = Reply(401, error("Invalid token"))

    private fun issue(userId: String?): JsonObject {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[token] = Token(userId, System.currentTimeMillis() + tokenSeconds * 1000)
        refreshTokens[refresh] = userId ?: "app"
        return JsonObject().apply { addProperty("token", token); addProperty("refreshToken", refresh) }
    }

    // endregion

    // region Switch API

    private fun switchApi(call: Call, p: List<String>): Reply {
        val (valid, user) = caller(call)
        if (!valid) return unauthorized()
        val me = p.firstOrNull() == "me"
        if (me && user == null) return Reply(403, error("sign in first"))
        return when {
            p == listOf("configuration") -> ok(configuration())
            // today's and tomorrow's: what follows the day's last programme is tomorrow's first
            p == listOf("schedules") -> ok(radios.associate { it.slug to schedulesOf(it.slug, today()) + schedulesOf(it.slug, tomorrow()) })
            p == listOf("schedules", "next") -> ok(radios.associate { r ->
                r.slug to (schedulesOf(r.slug, today()) + schedulesOf(r.slug, tomorrow())).filter { s -> parse(s["dateEnd"].asString) > Date() }.take(2)
            })
            p.size == 3 && p[0] == "verticals" && p[2] == "blocks" -> verticalOf(p[1])?.let { ok(it["blocks"]) } ?: notFound("vertical ${p[1]}")
            p.size == 2 && p[0] == "verticals" -> verticalOf(p[1])?.let { ok(it) } ?: notFound("vertical ${p[1]}")
            p.size == 2 && p[0] == "events" -> verticalOf(radios.firstOrNull { it.slug == p[1] }?.let { "home-${it.slug}" } ?: p[1])?.let { vertical ->
                // the page opens on the insert of the programme that the event's path names
                eventInsert(p[1], call.q("path"))?.let { vertical["blocks"].asJsonArray.asList().add(0, it) }
                ok(vertical)
            } ?: notFound("event ${p[1]}")
            p.size == 3 && p[0] == "radios" && p[2] == "programs" -> {
                if (radios.none { it.slug == p[1] }) notFound("radio ${p[1]}")
                else ok(schedulesOf(p[1], call.q("date")?.let { runCatching { day.parse(it) }.getOrNull() } ?: today()))
            }
            p.size == 3 && p[0] == "radios" && p[2] == "discover" -> ok(replays.filter { it.radio == p[1] && it.programId != call.q("from") }.map { replayJson(it) })
            p == listOf("news") -> ok(page(news.filter { n -> call.q("query")?.let { n.matches(it) } ?: true }, call.q("page")?.toInt() ?: 1, 10).map { newsJson(it) })
            p == listOf("news", "entries") -> ok(newsEntries())
            p == listOf("replays") -> ok(filterReplays(call).map { replayJson(it) })
            p.size == 2 && p[0] == "replays" -> replays.firstOrNull { it.id == p[1] }?.let { ok(replayJson(it)) } ?: notFound("replay ${p[1]}")
            p.size == 3 && p[0] == "replays" && p[2] == "discover" -> replays.firstOrNull { it.id == p[1] }?.let { r ->
                ok(replays.filter { it.radio == r.radio && it.id != r.id }.sortedByDescending { it.date }.map { replayJson(it) })
            } ?: notFound("replay ${p[1]}")
            p.size == 2 && p[0] == "contents" -> contents.firstOrNull { it.id == p[1] }?.let { ok(contentJson(it)) } ?: notFound("content ${p[1]}")
            p.size == 3 && p[0] == "contents" && p[2] == "replays" -> contents.firstOrNull { it.id == p[1] }?.let { c ->
                // filter: 1 keeps the integrals, 0 the extracts; none keeps both.
                val list = replays.filter { r ->
                    r.programId == c.id && (call.q("type") == null || r.type == call.q("type")) &&
                        when (call.q("filter")) { "1" -> !r.isExtract; "0" -> r.isExtract; else -> true }
                }
                val sorted = if (call.q("order").equals("asc", ignoreCase = true)) list.sortedBy { it.date } else list.sortedByDescending { it.date }
                ok(page(sorted, call.q("page")?.toInt() ?: 1, call.q("limit")?.toInt() ?: 10).map { replayJson(it) })
            } ?: notFound("content ${p[1]}")
            p.size == 3 && p[0] == "contents" && p[2] == "related" -> contents.firstOrNull { it.id == p[1] }?.let { c ->
                ok(listOf(
                    contents.filter { it.id != c.id && it.radio == c.radio }.map { contentJson(it) },
                    contents.filter { it.radio != c.radio && it.type == c.type }.map { contentJson(it) }
                ))
            } ?: notFound("content ${p[1]}")
            p.size == 2 && p[0] == "webradios" -> radios.firstOrNull { (it.id == p[1] || it.slug == p[1]) && it.parent != null }?.let { ok(webRadioJson(it)) }
                ?: frequencies.firstOrNull { it.code == p[1] }?.let { ok(localWebRadioJson(it)) } ?: notFound("web radio ${p[1]}")
            p.size == 2 && p[0] == "astro" -> if (p[1].lowercase() in signs) ok(astroBlock(p[1].lowercase())) else notFound("sign ${p[1]}")
            p == listOf("thematics") -> ok(thematics.map { thematicJson(it) })
            p == listOf("me", "thematics") -> {
                if (call.method == "PUT") {
                    val slugs = call.json().asJsonArray.map { it.asString }.filter { s -> thematics.any { it.slug == s } }
                    user!!.thematics.clear(); user.thematics.addAll(slugs)
                }
                ok(user!!.thematics.map { JsonObject().apply { addProperty("itemRevoId", it); addProperty("radio", "rtl2"); addProperty("createdAt", iso(Date())) } })
            }
            p == listOf("me", "subscriptions") -> ok(user!!.subscriptions.map { (id, at) -> subscriptionJson(id, at) })
            p.size == 3 && p[0] == "me" && p[1] == "subscriptions" -> {
                val content = contents.firstOrNull { it.id == p[2] || it.revoId == p[2] } ?: return notFound("content ${p[2]}")
                when (call.method) {
                    "POST" -> { user!!.subscriptions.putIfAbsent(content.id, iso(Date())); ok(subscriptionJson(content.id, user.subscriptions[content.id]!!)) }
                    "DELETE" -> if (user!!.subscriptions.remove(content.id) != null) Reply(204, null) else notFound("subscription ${content.id}")
                    else -> user!!.subscriptions[content.id]?.let { ok(subscriptionJson(content.id, it)) } ?: notFound("subscription ${content.id}")
                }
            }
            p == listOf("me", "likes") -> {
                if (call.method == "PUT") call.json().asJsonArray.forEach { fav ->
                    val f = fav.asJsonObject
                    val id = f["itemId"].asString
                    val previous = user!!.likes[id]
                    if (previous == null || previous["updatedAt"].asString <= f["updatedAt"].asString) user.likes[id] = f
                }
                ok(user!!.likes.values.toList())
            }
            p == listOf("me", "playbacks") -> {
                if (call.method == "PUT") call.json().asJsonArray.forEach { pb ->
                    val b = pb.asJsonObject
                    val replay = replays.firstOrNull { it.id == b["replayId"].asString } ?: return@forEach
                    user!!.playbacks[replay.id] = b.deepCopy().apply {
                        addProperty("radio", replay.radio); addProperty("itemRevoId", replay.revoId); addProperty("type", replay.type)
                        add("replay", replayJson(replay))
                    }
                }
                val after = call.q("updatedAfter")
                ok(user!!.playbacks.values.filter { after == null || it["updatedAt"].asString > after }.sortedBy { it["updatedAt"].asString })
            }
            p.size == 3 && p[0] == "me" && p[1] == "playbacks" -> user!!.playbacks[p[2]]?.let { ok(it) } ?: notFound("playback ${p[2]}")
            else -> unanswered("path ${p.joinToString("/")}")
        }
    }

    private fun filterReplays(call: Call): List<Replay> {
        val tags = call.qs("tags[]")
        val list = replays.filter { r ->
            (call.q("radio") == null || r.radio == call.q("radio")) &&
                (call.q("type") == null || r.type == call.q("type")) &&
                (call.q("rubrique") == null || r.rubric == call.q("rubrique")) &&
                (tags.isEmpty() || tags.any { it in r.tags }) &&
                (call.q("query") == null || r.matches(call.q("query")!!))
        }.sortedByDescending { it.date }
        return page(list, call.q("page")?.toInt() ?: 1, call.q("limit")?.toInt() ?: 10)
    }

    private fun <T> page(list: List<T>, page: Int, size: Int): List<T> = list.drop((page.coerceAtLeast(1) - 1) * size).take(size)

    // endregion

    // region Connect and token APIs

    private fun connectApi(call: Call, p: List<String>): Reply {
        if (p.firstOrNull() == "webapp") return Reply(200, "<html><body>${call.q("redirect_url")}</body></html>", "text/html")
        val (valid, user) = caller(call)
        when (p) {
            listOf("token", "refresh") -> {
                val refresh = call.json().asJsonObject["refreshToken"]?.asString
                val owner = refresh?.let { refreshTokens.remove(it) } ?: return unauthorized()
                return ok(issue(owner.takeIf { it != "app" }))
            }
            listOf("login") -> {
                val b = call.json().asJsonObject
                val found = user(b["username"].asString)
                if (found == null || found.password != b["password"].asString) return Reply(400, error("Identifiant ou mot de passe incorrect"))
                return ok(login(found))
            }
            listOf("register") -> {
                val b = call.json().asJsonObject
                val email = b["email"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                val password = b["plainPassword"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                if (!email.contains('@') || password.length < 6) return Reply(400, error("Email ou mot de passe invalide"))
                if (user(email) != null) return Reply(409, error("Un compte existe déjà avec cet email"))
                val created = addUser(email, password, b["username"]?.asString?.takeIf { it.isNotBlank() } ?: email.substringBefore('@'))
                update(created, b)
                return ok(login(created))
            }
            listOf("password", "reset") -> {
                return if (call.q("email")?.let { user(it) } != null) Reply(204, null) else notFound("account ${call.q("email")}")
            }
        }
        if (p.size == 2 && p[0] == "social") {
            val b = call.json().asJsonObject
            val token = b["token"].asString
            if (token.isBlank()) return Reply(400, error("token manquant"))
            val socialId = "${p[1]}:$token"
            val found = users.values.firstOrNull { it.socialId == socialId }
                ?: addUser("${token.take(12)}@${p[1]}.example", UUID.randomUUID().toString()).apply { this.socialId = socialId }
            return ok(login(found))
        }
        if (!valid) return unauthorized()
        if (p == listOf("communications")) return ok(communications.map { communicationJson(it) })
        if (user == null) return Reply(403, error("sign in first"))
        return when (p) {
            listOf("me") -> {
                if (call.method == "PUT") update(user, call.json().asJsonObject)
                ok(userJson(user))
            }
            listOf("me", "communications") -> {
                call.json().takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (slug, value) ->
                    if (communications.any { it.slug == slug }) user.communications[slug] = !value.isJsonNull && value.asBoolean
                }
                ok(communicationSubscriptions(user))
            }
            listOf("me", "interests") -> {
                // GET: the catalogue; PUT (domain -> interest slug -> followed): follows or leaves each
                // named interest of its domain, then the ones followed.
                if (call.method != "PUT") return ok(domainInterests())
                call.json().asJsonObject.entrySet().forEach { (domain, slugs) ->
                    slugs.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (slug, value) ->
                        if (interests.any { it == domain to slug }) {
                            if (!value.isJsonNull && value.asJsonPrimitive.let { if (it.isBoolean) it.asBoolean else it.asString == "true" }) user.interests.add(slug)
                            else user.interests.remove(slug)
                        }
                    }
                }
                ok(userInterests(user))
            }
            else -> unanswered("path ${p.joinToString("/")}")
        }
    }

    private fun authApi(call: Call): Reply {
        if (call.path != listOf("token")) return unanswered("path ${call.path}")
        val b = call.json().asJsonObject
        val known = mapOf("switch-android" to "switch-android-secret", "switch-android-pp" to "switch-android-pp-secret")
        return if (known[b["app_id"]?.asString] == b["secret"]?.asString) ok(issue(null)) else Reply(401, error("Unknown application"))
    }

    private fun login(user: User) = JsonObject().apply { add("user", userJson(user)); add("oauth", issue(user.uuid)) }

    private fun update(user: User, b: JsonObject) {
        fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
        b.str("email")?.takeIf { it.contains('@') }?.let { user.email = it }
        b.str("plainPassword")?.takeIf { it.length >= 6 }?.let { user.password = it }
        b.str("username")?.takeIf { it.isNotBlank() }?.let { user.username = it }
        b.getAsJsonObject("profile")?.let { p ->
            p.str("firstname")?.let { user.firstname = it }
            p.str("lastname")?.let { user.lastname = it }
            p.str("birthday")?.let { user.birthday = it }
            p.get("civility")?.takeIf { !it.isJsonNull }?.let { user.civility = it.asInt }
            p.str("astroSign")?.let { user.astroSign = it }
            p.getAsJsonObject("address")?.str("zipcode")?.let { user.zipcode = it }
        }
        b.getAsJsonObject("consent")?.let { c ->
            c.get("optinPersonnalized")?.takeIf { !it.isJsonNull }?.let { user.optinPersonnalized = it.asBoolean }
            c.get("optinAdsPersonnalized")?.takeIf { !it.isJsonNull }?.let { user.optinAdsPersonnalized = it.asBoolean }
        }
        b.getAsJsonObject("communications")?.entrySet()?.forEach { (slug, v) ->
            if (communications.any { it.slug == slug }) user.communications[slug] = !v.isJsonNull && v.asBoolean
        }
    }

    private fun smartAudio(call: Call): Reply {
        if (call.path.size != 2 || call.path[0] != "segments") return unanswered("path ${call.path}")
        val device = call.path[1]
        // A device's segment: the hour it was first seen, kept for that device.
        val segments = deviceSegments.getOrPut(device) { linkedSetOf("hour-${Calendar.getInstance().get(Calendar.HOUR_OF_DAY)}") }
        return ok(JsonObject().apply { add("custom_segments", gson.toJsonTree(segments.toList())) })
    }

    // endregion

    // region Timeline, GeoBo, iTunes, news pages

    /** Songs rotate on each radio all day long: the song at a time follows from the time itself. */
    private fun timeline(call: Call): Reply {
        if (call.path.size != 2 || call.path[0] != "timeline") return unanswered("path ${call.path}")
        val radio = radios.firstOrNull { it.slug.equals(call.path[1], ignoreCase = true) } ?: return notFound("radio ${call.path[1]}")
        // The app sends yyyy-MM-dd'T'HH:mm:ss.SSSZ (MediaRecentlyPlayedRepository); ISO also read.
        val before = call.q("before")?.let { b ->
            listOf(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"), isoFormat()).firstNotNullOfOrNull { runCatching { it.parse(b) }.getOrNull() }
        } ?: Date()
        val offset = radios.indexOf(radio) * 7
        val played = ArrayList<JsonObject>()
        var start = before.time / SONG_MS * SONG_MS
        while (played.size < 10) {
            val song = songs[((start / SONG_MS + offset) % songs.size).toInt()]
            played.add(JsonObject().apply {
                addProperty("title", song.first); addProperty("singer", song.second); addProperty("singerId", song.second.lowercase().replace(' ', '-'))
                addProperty("start", start); addProperty("end", start + SONG_MS); addProperty("duration", SONG_MS / 1000)
                addProperty("externalId", "song-${songs.indexOf(song)}"); addProperty("cover", "$baseUrl/$MEDIA/cover/${songs.indexOf(song)}.png")
                addProperty("thumbnail", "$baseUrl/$MEDIA/cover/${songs.indexOf(song)}.png")
            })
            start -= SONG_MS
        }
        return ok(played)
    }

    private fun geoBo(call: Call): Reply {
        val p = call.path
        return when {
            p == listOf("radios") -> ok(radios.filter { it.parent == null }.associate { it.slug to geoBoJson(it) })
            p.size == 2 && p[0] == "stream" -> radios.firstOrNull { it.slug == p[1] }?.let { ok(geoBoJson(it)) } ?: notFound("radio ${p[1]}")
            p.size == 3 && p[0] == "radios" && p[2] == "frequencies" -> {
                val radio = radios.firstOrNull { it.slug.equals(p[1], ignoreCase = true) } ?: return notFound("radio ${p[1]}")
                ok(frequencies.filter { it.radio == radio.slug }.map { frequencyJson(it) })
            }
            p.size == 2 && p[0] == "frequencies" -> frequencies.firstOrNull { it.code.equals(p[1], ignoreCase = true) }?.let { ok(frequencyJson(it)) } ?: notFound("frequency ${p[1]}")
            p.size == 2 && p[0] == "switch" -> radios.firstOrNull { it.id == p[1] }?.let { ok(geoBoJson(it)) } ?: notFound("radio ${p[1]}")
            else -> unanswered("path $p")
        }
    }

    private fun itunes(call: Call): Reply {
        val term = call.q("term").orEmpty().lowercase()
        // The iTunes Search API returns at most 50 results unless a limit is given. This returns
        // every matching song, and it reads no limit, country, media or entity parameter.
        val matches = songs.withIndex().filter { (_, s) -> term.isNotBlank() && term.split(' ', '+').all { w -> "${s.first} ${s.second}".lowercase().contains(w) } }
        return ok(JsonObject().apply {
            addProperty("resultCount", matches.size)
            add("results", gson.toJsonTree(matches.map { (i, s) ->
                mapOf(
                    "trackName" to s.first, "artistName" to s.second, "previewUrl" to "$baseUrl/$MEDIA/replays/song-$i.wav",
                    "artworkUrl100" to "$baseUrl/$MEDIA/cover/$i.png", "trackTimeMillis" to SONG_MS, "kind" to "song", "trackId" to 1000 + i
                )
            }))
        })
    }

    private fun newsPage(call: Call): Reply {
        val item = news.firstOrNull { "/" + call.path.joinToString("/") == it.path } ?: return Reply(404, "<html><body>Introuvable</body></html>", "text/html")
        return Reply(200, "<html><head><title>${item.title}</title></head><body><h1>${item.title}</h1><p>${item.summary}</p></body></html>", "text/html")
    }

    // endregion

    // region Media

    /** Replay files: a few seconds of a tone. Live: a WAV stream that goes on until the player leaves. */
    // region Search (Algolia's REST API, as the app's search client calls it)

    /** The search indexes, named with the prefix that the configuration gives the app. */
    private val algoliaPrefix = "local_"

    /** One record of an index: the attributes a hit can carry, plus what filters and matching read. */
    private class SearchRecord(val attributes: JsonObject, val radio: String, val publishedAt: Long, val text: String)

    private fun searchRecords(index: String): List<SearchRecord>? = when (index) {
        algoliaPrefix + "contents" -> contents.map { c ->
            val hosts = c.hosts.map { h -> people.first { it.first == h } }
            SearchRecord(JsonObject().apply {
                addProperty("id", c.id); addProperty("title", c.title); addProperty("revoId", c.revoId); addProperty("programId", c.id)
                add("hosts", gson.toJsonTree(hosts.map { mapOf("id" to it.first, "fullname" to it.second) })); add("images", images(c.id))
            }, c.radio, 0, "${c.title} ${hosts.joinToString(" ") { it.second }}")
        }
        algoliaPrefix + "replays_audio" -> replays.map { r ->
            val hosts = contents.first { it.id == r.programId }.hosts.map { h -> people.first { it.first == h } }
            SearchRecord(JsonObject().apply {
                addProperty("id", r.id); addProperty("title", r.title); addProperty("revoId", r.revoId); addProperty("programId", r.programId)
                add("hosts", gson.toJsonTree(hosts.map { mapOf("id" to it.first, "fullname" to it.second) })); add("images", images(r.id))
            }, r.radio, isoFormat().parse(r.date)!!.time / 1000, "${r.title} ${hosts.joinToString(" ") { it.second }}")
        }
        else -> null
    }

    /**
     * A search of one index with Algolia's URL-encoded params: every word of the query in the title or
     * the hosts' names, the radioSlug terms of the filters (their score orders the hits) and the
     * publication_at bound, attributesToRetrieve, 0-based page of hitsPerPage (20) hits.
     */
    private fun searchIndex(index: String, params: String): JsonObject? {
        val records = searchRecords(index) ?: return null
        val values = params.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val query = values["query"].orEmpty()
        val filters = values["filters"].orEmpty()
        // Algolia evaluates the whole filters expression, with AND, OR and NOT over any facet or
        // numeric attribute. This reads only two things: the radioSlug terms, taken together as
        // one OR with a default score of 1, and the first publication_at <= bound. Any other
        // filter is ignored.
        val scores = Regex("""radioSlug:(\w+)(?:<score=(\d+)>)?""").findAll(filters).associate { it.groupValues[1] to (it.groupValues[2].toIntOrNull() ?: 1) }
        val publishedBefore = Regex("""publication_at\s*<=\s*(\d+)""").find(filters)?.groupValues?.get(1)?.toLong()
        val attributes = values["attributesToRetrieve"]?.split(',')?.filter { it.isNotEmpty() }
        val hitsPerPage = values["hitsPerPage"]?.toIntOrNull() ?: 20
        val page = values["page"]?.toIntOrNull() ?: 0
        val words = query.lowercase().split(' ').filter { it.isNotEmpty() }
        // A record matches when its title and hosts' names contain every query word as a plain
        // substring. Unlike Algolia's matching, there is no typo tolerance and no word-prefix
        // rule. Hits are ordered by the filter score alone rather than by Algolia's ranking, and
        // ties keep the data's order because the sort is stable.
        val matches = records.filter { r ->
            words.all { r.text.lowercase().contains(it) } && (scores.isEmpty() || r.radio in scores) &&
                (publishedBefore == null || r.publishedAt <= publishedBefore)
        }.sortedByDescending { scores[it.radio] ?: 0 }
        return JsonObject().apply {
            // Algolia always returns objectID with each hit. These hits carry only the record's
            // own attributes, cut down to attributesToRetrieve when it is given.
            add("hits", gson.toJsonTree(matches.drop(page * hitsPerPage).take(hitsPerPage).map { r ->
                JsonObject().apply { r.attributes.entrySet().filter { attributes == null || it.key in attributes }.forEach { add(it.key, it.value) } }
            }))
            addProperty("nbHits", matches.size); addProperty("page", page); addProperty("hitsPerPage", hitsPerPage)
            addProperty("nbPages", (matches.size + hitsPerPage - 1) / hitsPerPage); addProperty("query", query)
            addProperty("index", index); addProperty("params", params)
        }
    }

    private fun algolia(call: Call): Reply {
        val p = call.path
        val body = call.json().takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        return when {
            call.method == "POST" && p == listOf("1", "indexes", "*", "queries") -> {
                val results = body.getAsJsonArray("requests")?.map { it.asJsonObject }.orEmpty().map { request ->
                    val index = request.get("indexName").asString
                    searchIndex(index, request.get("params")?.asString.orEmpty()) ?: return notFound("index $index")
                }
                ok(JsonObject().apply { add("results", gson.toJsonTree(results)) })
            }
            call.method == "POST" && p.size == 4 && p[0] == "1" && p[1] == "indexes" && p[3] == "query" ->
                searchIndex(p[2], body.get("params")?.asString.orEmpty())?.let { ok(it) } ?: notFound("index ${p[2]}")
            else -> unanswered("path ${p.joinToString("/")}")
        }
    }

    // endregion

    private fun media(exchange: HttpExchange, p: List<String>) {
        when {
            p.size == 2 && p[0] == "replays" -> {
                val id = p[1].removeSuffix(".wav")
                val seconds = replays.firstOrNull { it.id == id }?.let { 5 } ?: if (id.startsWith("song-")) 3 else return send(exchange, 404, error("file $id not found"))
                val pcm = tone(440.0 + (id.hashCode() and 0xff), seconds * RATE)
                send(exchange, 200, wavHeader(pcm.size) + pcm, "audio/wav")
            }
            p.size == 2 && p[0] == "ads" -> {
                val seconds = adServer.creativeSeconds(p[1].removeSuffix(".wav")) ?: return send(exchange, 404, error("ad ${p[1]} not found"))
                val pcm = tone(660.0, seconds * RATE)
                send(exchange, 200, wavHeader(pcm.size) + pcm, "audio/wav")
            }
            // A radio's live, as its streaming server gives it (the app plays every live as HLS):
            // a live playlist of the last three two-second segments, a new one every two seconds,
            // with the wall-clock time of its first one (the timetable places the live position in
            // the programme from the live window's start time).
            p.size == 2 && p[0] == "live" -> {
                if (radios.none { it.slug == p[1] }) return send(exchange, 404, error("radio ${p[1]} not found"))
                val last = (System.currentTimeMillis() - started) / (SEGMENT_SECONDS * 1000)
                val first = (last - 2).coerceAtLeast(0)
                send(exchange, 200, buildString {
                    append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n#EXT-X-MEDIA-SEQUENCE:$first\n")
                    append("#EXT-X-PROGRAM-DATE-TIME:${java.time.Instant.ofEpochMilli(started + first * SEGMENT_SECONDS * 1000)}\n")
                    (first..last).forEach { append("#EXTINF:$SEGMENT_SECONDS.0,\n${p[1]}/$it.mp3\n") }
                }, "application/vnd.apple.mpegurl")
            }
            p.size == 3 && p[0] == "live" -> {
                if (radios.none { it.slug == p[1] }) return send(exchange, 404, error("radio ${p[1]} not found"))
                val segment = mp3Frames(SEGMENT_SECONDS * 44100 / 1152)
                send(exchange, 200, segment, "audio/mpeg")
            }
            // A cover the data names: a small solid square, in a colour that tells it apart.
            p.size == 2 && p[0] == "cover" -> {
                val rgb = coverColor(p[1].removeSuffix(".png")) ?: return send(exchange, 404, error("cover ${p[1]} not found"))
                val image = java.awt.image.BufferedImage(COVER_PX, COVER_PX, java.awt.image.BufferedImage.TYPE_INT_RGB)
                image.setRGB(0, 0, COVER_PX, COVER_PX, IntArray(COVER_PX * COVER_PX) { rgb }, 0, COVER_PX)
                val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            else -> send(exchange, 404, error("media ${p.joinToString("/")} not found"))
        }
    }

    /**
     * The colour of the cover `cover/<key>.png`: a radio's logo in the radio's own colour; any other
     * cover (programme, replay, news, thematic, song) a hue of its own, spread by its place in the
     * data. Null for a key the data doesn't name.
     */
    private fun coverColor(key: String): Int? {
        radios.firstOrNull { it.slug == key }?.let { return it.color.removePrefix("#").toInt(16) }
        val keys = contents.map { it.id } + replays.map { it.id } + news.map { it.id } + thematics.map { it.slug } + songs.indices.map { "$it" }
        val i = keys.indexOf(key).takeIf { it >= 0 } ?: return null
        return java.awt.Color.HSBtoRGB(i * 0.618f % 1f, 0.6f, 0.8f) and 0xFFFFFF
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz): no encoder is at hand for a tone. */
    private fun mp3Frames(count: Int): ByteArray {
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        return ByteArray(417 * count).also { out -> repeat(count) { frame.copyInto(out, it * 417) } }
    }

    private fun tone(frequency: Double, samples: Int): ByteArray {
        val bytes = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val v = (sin(2 * PI * frequency * i / RATE) * 8000).toInt()
            bytes[2 * i] = (v and 0xff).toByte(); bytes[2 * i + 1] = (v shr 8 and 0xff).toByte()
        }
        return bytes
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray()).put("fmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(dataSize)
        return b.array()
    }

    // endregion

    // region Data set

    private class RadioData(val id: String, val slug: String, val title: String, val color: String, val parent: String? = null, val verticals: Map<String, String>)
    private class ContentData(val id: String, val revoId: String, val radio: String, val title: String, val type: String, val summary: String, val hosts: List<String>, val slot: IntRange)
    private class Replay(val id: String, val revoId: String, val radio: String, val programId: String, val title: String, val type: String, val isExtract: Boolean, val rubric: String, val tags: List<String>, val date: String, val duration: Int) {
        fun matches(query: String) = query.lowercase().split(' ').all { w -> "$title $rubric ${tags.joinToString(" ")}".lowercase().contains(w) }
    }
    private class NewsData(val id: String, val radio: String, val title: String, val summary: String, val rubric: String, val date: String) {
        val path get() = "/actu/$id"
        fun matches(query: String) = "$title $summary $rubric".lowercase().contains(query.lowercase())
    }
    private class Thematic(val slug: String, val title: String, val query: String)
    private class Communication(val slug: String, val title: String, val domain: String)
    private class Frequency(val code: String, val radio: String, val name: String, val frequency: Float, val lat: Double, val lon: Double)

    private val radios = listOf(
        RadioData("r1", "rtl", "Radio Une", "#ED001B", verticals = mapOf("home" to "home-rtl", "explorer" to "explorer-rtl")),
        RadioData("r2", "rtl2", "Radio Deux", "#4A70D8", verticals = mapOf("home" to "home-rtl2", "explorer" to "explorer-rtl2")),
        RadioData("r3", "fun_radio", "Radio Fun", "#E6007A", verticals = mapOf("home" to "home-fun_radio", "explorer" to "explorer-fun_radio")),
        RadioData("w1", "rtl2-lounge", "Deux Lounge", "#7171A1", parent = "rtl2", verticals = emptyMap()),
        RadioData("w2", "fun-dance", "Fun Dance", "#D52B95", parent = "fun_radio", verticals = emptyMap())
    )

    private val people = listOf("p1" to "Alex Martin", "p2" to "Camille Durand", "p3" to "Sam Leroy", "p4" to "Noa Petit", "p5" to "Lou Bernard")

    private val contents = listOf(
        ContentData("c1", "rc1", "rtl", "Le Grand Matin", "program", "L'actualité du matin.", listOf("p1"), 6..9),
        ContentData("c2", "rc2", "rtl", "Midi Direct", "program", "Le journal de la mi-journée.", listOf("p2"), 12..13),
        ContentData("c3", "rc3", "rtl", "Les Histoires", "podcast", "Des récits en épisodes.", listOf("p2"), 20..21),
        ContentData("c4", "rc4", "rtl2", "Le Réveil Pop-Rock", "program", "La matinale musicale.", listOf("p3"), 6..10),
        ContentData("c5", "rc5", "rtl2", "Concert Privé", "program", "Des artistes en live.", listOf("p3", "p4"), 20..22),
        ContentData("c6", "rc6", "rtl2", "Sélection Rock", "playlist", "Les titres de la semaine.", emptyList(), 0..0),
        ContentData("c7", "rc7", "fun_radio", "Le Morning Fun", "program", "Le réveil qui bouge.", listOf("p5"), 6..9),
        ContentData("c8", "rc8", "fun_radio", "Dance Party", "program", "Le mix du soir.", listOf("p4"), 19..23)
    )

    private val replays: List<Replay> = contents.filter { it.type != "playlist" }.flatMap { c ->
        (1..4).map { n ->
            val date = Calendar.getInstance(PARIS).apply { add(Calendar.DAY_OF_YEAR, -n); set(Calendar.HOUR_OF_DAY, c.slot.first); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time
            Replay(
                "${c.id}-e$n", "r${c.revoId}-e$n", c.radio, c.id, "${c.title} du ${day.format(date)}",
                "audio", n == 4, if (c.type == "podcast") "histoire" else "emission",
                listOf(c.radio, if (n % 2 == 0) "musique" else "actualite"), iso(date), (c.slot.last - c.slot.first + 1) * 3600 / 4
            )
        }
    }

    private val news = (1..14).map { n ->
        val radio = radios[n % 3]
        NewsData("n$n", radio.slug, "Titre d'actualité $n", "Résumé de l'actualité numéro $n.", if (n % 2 == 0) "musique" else "culture",
            iso(Date(System.currentTimeMillis() - n * 3_600_000L)))
    }

    private val thematics = listOf(Thematic("rock", "Rock", "rock"), Thematic("pop", "Pop", "pop"), Thematic("histoire", "Histoires", "histoire"), Thematic("musique", "Musique", "musique"))

    private val communications = listOf(
        Communication("push-mobile-all", "Toutes les notifications", "mobile"),
        Communication("push-mobile-news", "Actualité", "mobile"),
        Communication("nl-rtl-astro", "Horoscope", "rtl"),
        Communication("nl-weekly", "La lettre de la semaine", "other")
    )

    /** Domain, interest slug, title. */
    private val interests = listOf("musique" to "rock", "musique" to "pop", "musique" to "electro", "culture" to "cinema", "culture" to "livres")

    /** The signs' keys, as the app stores them in a profile (AstroSign.key) and asks for them (astro/<key>). */
    private val signs = listOf("aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces")

    private val frequencies = listOf(
        Frequency("RTL-PARIS", "rtl", "Paris", 104.3f, 48.85, 2.35), Frequency("RTL-LYON", "rtl", "Lyon", 104.9f, 45.76, 4.83),
        Frequency("RTL2-PARIS", "rtl2", "Paris", 105.9f, 48.85, 2.35), Frequency("RTL2-LILLE", "rtl2", "Lille", 99.2f, 50.63, 3.06),
        Frequency("FUN-PARIS", "fun_radio", "Paris", 101.9f, 48.85, 2.35)
    )

    private val songs = listOf(
        "Lumière du Nord" to "Les Voyageurs", "Quatre Saisons" to "Mila Rose", "Sous la Pluie" to "Orage", "Route 12" to "Les Voyageurs",
        "Minuit Bleu" to "Nora K", "Danse Encore" to "DJ Lune", "Horizon" to "Mila Rose", "Électrique" to "Orage"
    )

    // endregion

    // region JSON of the data

    /** An item's cover in each form the app asks for (a radio's also as its logo), one image. */
    private fun images(key: String, logo: Boolean = false) = JsonArray().apply {
        (listOf("main", "vertical", "horizontal") + if (logo) listOf("logo", "car_logo") else emptyList()).forEach { type ->
            add(JsonObject().apply { addProperty("id", "img-$key-$type"); addProperty("path", "$baseUrl/$MEDIA/cover/$key.png"); addProperty("type", type); addProperty("copyright", "") })
        }
    }

    private fun radioJson(r: RadioData) = JsonObject().apply {
        addProperty("id", r.id); addProperty("revoId", "rev-${r.id}"); addProperty("slug", r.slug); addProperty("title", r.title)
        addProperty("type", if (r.parent == null) "live" else "webradio"); r.parent?.let { addProperty("domain", it) }
        addProperty("baseline", "La radio ${r.title}")
        // A radio with local web radios is geo-located: the player asks GeoBo (its address here) for
        // its stream (SwitchMusicSource.getAudioPair); the others' audioLive is the stream itself.
        addProperty("audioLive", if (radios.any { it.parent == r.slug }) "$baseUrl/geo.bo.example/switch/${r.id}" else "$baseUrl/$MEDIA/live/${r.slug}")
        addProperty("videoLive", "$baseUrl/$MEDIA/video/x${r.id}")
        addProperty("hasLocalWebradios", r.parent == null && radios.any { it.parent == r.slug }); addProperty("updatedAt", iso(Date(0)))
        add("colors", JsonObject().apply { addProperty("main", r.color); addProperty("background", r.color); addProperty("logo", "#FFFFFF") })
        add("images", images(r.slug, logo = true)); add("verticalIds", gson.toJsonTree(r.verticals))
    }

    private fun contentJson(c: ContentData) = JsonObject().apply {
        addProperty("id", c.id); addProperty("revoId", c.revoId); addProperty("programId", c.id); addProperty("radioId", c.radio)
        addProperty("title", c.title); addProperty("type", c.type); addProperty("summary", c.summary); addProperty("about", c.summary)
        addProperty("subtitle", c.hosts.joinToString(", ") { h -> people.first { it.first == h }.second })
        add("hostsId", gson.toJsonTree(c.hosts)); addProperty("nbReplays", replays.count { it.programId == c.id })
        addProperty("displayInContentList", true); addProperty("revoSlug", c.title.lowercase().replace(' ', '-'))
        addProperty("updatedAt", iso(Date(0))); addProperty("color", radios.first { it.slug == c.radio }.color); add("images", images(c.id))
    }

    private fun replayJson(r: Replay) = JsonObject().apply {
        addProperty("id", r.id); addProperty("revoId", r.revoId); addProperty("radioId", r.radio); addProperty("programId", r.programId)
        addProperty("title", r.title); addProperty("type", r.type); addProperty("format", "audio"); addProperty("date", r.date)
        addProperty("duration", r.duration); addProperty("aod", "$baseUrl/$MEDIA/replays/${r.id}.wav"); addProperty("path", "$baseUrl/$MEDIA/replays/${r.id}.wav")
        addProperty("summary", "Épisode de ${contents.first { it.id == r.programId }.title}."); addProperty("updatedAt", r.date)
        addProperty("isExtract", r.isExtract); add("images", images(r.id))
        adServer.oblenoFor(r.programId)?.let { add("obleno", gson.toJsonTree(it)) }
        add("categorizable", JsonObject().apply { addProperty("id", r.rubric); addProperty("slug", r.rubric); addProperty("title", r.rubric); addProperty("type", "rubrique") })
        add("tags", gson.toJsonTree(r.tags.map { mapOf("id" to it, "slug" to it, "title" to it, "type" to "tag") }))
    }

    private fun newsJson(n: NewsData) = JsonObject().apply {
        addProperty("id", n.id); addProperty("revoId", "rev-${n.id}"); addProperty("radioId", n.radio); addProperty("title", n.title)
        addProperty("summary", n.summary); addProperty("path", "$baseUrl/www.newsradio.example${n.path}"); addProperty("updatedAt", n.date)
        addProperty("editoUpdatedAt", n.date); add("images", images(n.id))
        add("rubrique", JsonObject().apply { addProperty("id", n.rubric); addProperty("slug", n.rubric); addProperty("title", n.rubric) })
    }

    private fun newsEntries() = listOf(JsonObject().apply { addProperty("label", "Tout"); addProperty("query", "") }) +
        news.map { it.rubric }.distinct().map { r -> JsonObject().apply { addProperty("label", r.replaceFirstChar { it.uppercase() }); addProperty("query", r) } }

    private fun webRadioJson(r: RadioData) = JsonObject().apply {
        addProperty("id", r.id); addProperty("revoId", "rev-${r.id}"); addProperty("slug", r.slug); addProperty("title", r.title)
        addProperty("domain", r.parent); addProperty("audioLive", "$baseUrl/$MEDIA/live/${r.slug}"); addProperty("updatedAt", iso(Date(0)))
        add("images", images(r.slug, logo = true))
    }

    /** A local frequency's stream, the web radio that a frequency's webRadioId names (the radio's live, locally). */
    private fun localWebRadioJson(f: Frequency) = JsonObject().apply {
        val radio = radios.first { it.slug == f.radio }
        addProperty("id", f.code); addProperty("revoId", "rev-${f.code}"); addProperty("slug", f.code.lowercase()); addProperty("title", "${radio.title} ${f.name}")
        addProperty("domain", radio.slug); addProperty("audioLive", "$baseUrl/$MEDIA/live/${radio.slug}?frequency=${f.code}"); addProperty("updatedAt", iso(Date(0)))
        add("images", images(radio.slug, logo = true))
    }

    private fun thematicJson(t: Thematic) = JsonObject().apply {
        addProperty("slug", t.slug); addProperty("title", t.title); addProperty("query", t.query); addProperty("image", "$baseUrl/$MEDIA/cover/${t.slug}.png")
    }

    private fun communicationJson(c: Communication) = JsonObject().apply {
        addProperty("uuid", "com-${c.slug}"); addProperty("revoId", "rev-${c.slug}"); addProperty("slug", c.slug); addProperty("title", c.title)
        addProperty("domain", c.domain); addProperty("enabled", true)
    }

    private fun communicationSubscriptions(user: User) = communications.map { c ->
        JsonObject().apply {
            addProperty("uuid", "sub-${user.uuid}-${c.slug}"); addProperty("enabled", user.communications[c.slug] == true)
            add("communication", communicationJson(c)); addProperty("updatedAt", iso(Date()))
        }
    }

    /** The catalogue of interests, by domain. */
    private fun domainInterests() = interests.groupBy { it.first }.map { (domain, list) ->
        JsonObject().apply {
            addProperty("domain", domain)
            add("interests", gson.toJsonTree(list.map { (_, slug) -> interestJson(slug) }))
        }
    }

    /** The interests [user] follows as the account gives them: one entry each, with its domain. */
    private fun userInterests(user: User) = interests.filter { it.second in user.interests }.map { (domain, slug) ->
        JsonObject().apply { addProperty("domain", domain); add("interest", gson.toJsonTree(interestJson(slug))) }
    }

    private fun interestJson(slug: String) =
        mapOf("uuid" to "int-$slug", "revoId" to "rev-$slug", "slug" to slug, "title" to slug.replaceFirstChar { it.uppercase() }, "type" to "interest")

    private fun subscriptionJson(contentId: String, createdAt: String) = JsonObject().apply {
        val c = contents.first { it.id == contentId }
        addProperty("contentId", c.id); addProperty("itemRevoId", c.revoId); addProperty("type", c.type); addProperty("createdAt", createdAt)
    }

    private fun userJson(u: User) = JsonObject().apply {
        addProperty("uuid", u.uuid); addProperty("email", u.email); addProperty("username", u.username); addProperty("createdAt", u.createdAt)
        addProperty("updatedAt", iso(Date())); addProperty("state", "active"); addProperty("isSocialConnect", u.socialId != null)
        u.socialId?.takeIf { it.startsWith("facebook:") }?.let { addProperty("facebookId", it) }
        u.socialId?.takeIf { it.startsWith("google:") }?.let { addProperty("googleId", it) }
        add("profile", JsonObject().apply {
            addProperty("firstname", u.firstname); addProperty("lastname", u.lastname); addProperty("birthday", u.birthday)
            u.civility?.let { addProperty("civility", it) }; addProperty("astroSign", u.astroSign)
            add("address", JsonObject().apply { addProperty("zipcode", u.zipcode) })
        })
        add("consent", JsonObject().apply {
            addProperty("optinPersonnalized", u.optinPersonnalized.toString()); addProperty("optinAdsPersonnalized", u.optinAdsPersonnalized.toString())
        })
        add("communicationSubscriptions", gson.toJsonTree(communicationSubscriptions(u)))
        add("interests", gson.toJsonTree(userInterests(u)))
    }

    private fun geoBoJson(r: RadioData) = JsonObject().apply {
        add("location", JsonObject().apply { addProperty("latitude", 48.85); addProperty("longitude", 2.35) })
        add("stream", JsonObject().apply {
            addProperty("key", r.slug); addProperty("label", r.title)
            add("files", gson.toJsonTree(listOf(mapOf("file" to "$baseUrl/$MEDIA/live/${r.slug}", "type" to "hls", "has64k" to false))))
        })
    }

    private fun frequencyJson(f: Frequency) = JsonObject().apply {
        addProperty("name", "${radios.first { it.slug == f.radio }.title} ${f.name}"); addProperty("frequence", f.frequency)
        add("location", JsonObject().apply { addProperty("latitude", f.lat); addProperty("longitude", f.lon) })
        addProperty("webRadioId", f.code)
    }

    private fun astroBlock(sign: String) = JsonObject().apply {
        addProperty("type", "astro"); addProperty("radioId", "rtl2"); addProperty("title", "Horoscope"); addProperty("subTitle", sign.replaceFirstChar { it.uppercase() })
        addProperty("picto", sign); addProperty("withoutSignTitle", "Horoscope : choisissez votre signe")
        // Today's text follows from the sign and the day of the year.
        val dayOfYear = Calendar.getInstance(PARIS).get(Calendar.DAY_OF_YEAR)
        val moods = listOf("calme", "énergique", "créative", "sociale", "studieuse")
        add("cards", gson.toJsonTree(listOf(mapOf(
            "firstPart" to sign, "secondPart" to day.format(Date()), "picto" to sign,
            "content" to "Une journée ${moods[(dayOfYear + signs.indexOf(sign)) % moods.size]} pour ${sign.replaceFirstChar { it.uppercase() }}."
        ))))
    }

    private fun configuration() = JsonObject().apply {
        add("webradios", gson.toJsonTree(radios.map { radioJson(it) }))
        add("contents", gson.toJsonTree(contents.map { contentJson(it) }))
        add("people", gson.toJsonTree(people.map { (id, name) -> mapOf("id" to id, "revoId" to "rev-$id", "fullname" to name, "updatedAt" to iso(Date(0))) }))
        add("homeTabs", gson.toJsonTree(radios.filter { it.parent == null }.map { r ->
            mapOf("type" to "radio", "itemId" to r.slug, "logo" to "$baseUrl/$MEDIA/cover/${r.slug}.png", "colors" to mapOf("main" to r.color, "background" to r.color, "logo" to "#FFFFFF"))
        }))
        add("authentications", gson.toJsonTree(mapOf("email" to true, "apple" to false, "facebook" to true, "google" to true)))
        add("verticalIds", gson.toJsonTree(mapOf("webRadio" to "webradios", "wall" to "wall")))
        add("legacy", gson.toJsonTree(mapOf("radios" to radios.filter { it.parent == null }.associate { it.id to it.slug })))
        add("algolia", gson.toJsonTree(mapOf("apiKey" to "local-search-key", "appID" to "LOCALSEARCH", "prefix" to algoliaPrefix)))
    }

    /**
     * The schedule of [radio] on [date], each programme with its last replays. The day has no gap,
     * as a radio's: each programme runs until the next one starts (the app finds what follows by the
     * start that equals the current end), the first from midnight, the last until midnight. A podcast
     * of the radio airs as a chronicle of the programme on air at its hour.
     */
    private fun schedulesOf(radio: String, date: Date): List<JsonObject> {
        val programmes = contents.filter { it.radio == radio && it.type == "program" }.sortedBy { it.slot.first }
        fun at(hour: Int) = Calendar.getInstance(PARIS).apply { time = date; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.HOUR_OF_DAY, hour) }.time
        return programmes.mapIndexed { i, c ->
            val from = if (i == 0) 0 else c.slot.first
            val to = programmes.getOrNull(i + 1)?.slot?.first ?: 24
            val start = at(from)
            val end = at(to)
            JsonObject().apply {
                addProperty("id", "${c.id}-${day.format(date)}"); addProperty("radioId", radio); addProperty("programId", c.id); addProperty("title", c.title)
                addProperty("date", day.format(date)); addProperty("dateStart", local(start)); addProperty("dateEnd", local(end))
                addProperty("slot", "${from}h-${to}h"); add("hostsId", gson.toJsonTree(c.hosts)); add("images", images(c.id))
                add("replays", gson.toJsonTree(replays.filter { it.programId == c.id }.take(2).map { replayJson(it) }))
                addProperty("updatedAt", iso(Date(0)))
                add("chronicles", gson.toJsonTree(contents.filter { it.radio == radio && it.type == "podcast" && it.slot.first in from until to }.map { p ->
                    JsonObject().apply {
                        addProperty("id", "${p.id}-${day.format(date)}"); addProperty("radioId", radio); addProperty("programId", p.id); addProperty("title", p.title)
                        addProperty("dateStart", local(at(p.slot.first))); addProperty("dateEnd", local(at(p.slot.last + 1)))
                        add("hostsId", gson.toJsonTree(p.hosts)); add("images", images(p.id))
                        add("replays", gson.toJsonTree(replays.filter { it.programId == p.id }.take(2).map { replayJson(it) }))
                    }
                }))
            }
        }
    }

    /** A radio's home vertical: the live, what's next, its contents, its last replays, its news, its web radios (named by revoId, as the app matches them), the songs. */
    private fun verticalOf(id: String): JsonObject? {
        val radio = radios.firstOrNull { r -> r.verticals.values.contains(id) }
        val blocks = JsonArray()
        when {
            radio != null && id.startsWith("home-") -> {
                blocks.add(block("live", radio.slug, radio.title))
                blocks.add(block("schedule", radio.slug, "À suivre").apply { add("backgroundMessage", JsonObject().apply { addProperty("label", "En direct"); addProperty("color", radio.color) }) })
                // the radio's programmes, podcasts and playlists as tall cards (the vertical carousel)
                blocks.add(block("content_vertical", radio.slug, "À écouter").apply {
                    add("carousel", JsonArray().apply { add(gson.toJsonTree(contents.filter { it.radio == radio.slug }.map { c ->
                        // each with its last replays, the first of which its play button plays
                        contentJson(c).apply { add("lastReplays", gson.toJsonTree(replays.filter { it.programId == c.id }.sortedByDescending { it.date }.take(2).map { replayJson(it) })) }
                    })) })
                })
                blocks.add(block("replay", radio.slug, "Derniers replays").apply { add("lastReplays", gson.toJsonTree(replays.filter { it.radio == radio.slug }.sortedByDescending { it.date }.take(5).map { replayJson(it) })) })
                blocks.add(block("news", radio.slug, "Actualités").apply { add("lastNews", gson.toJsonTree(news.filter { it.radio == radio.slug }.take(3).map { newsJson(it) })) })
                blocks.add(block("qect", radio.slug, "Titres diffusés").apply { addProperty("nbDisplay", 3) })
                // the horoscope (Radio Deux's, as AstroContentFetch asks for it): every sign's card of the day; the signed-in user with a sign gets astro/<sign> in its place
                if (radio.slug == "rtl2") blocks.add(astroBlock(signs[0]).apply {
                    addProperty("subTitle", "Lou Bernard"); add("cards", JsonArray().apply { signs.forEach { addAll(astroBlock(it)["cards"].asJsonArray) } })
                    val pick = gson.toJsonTree(listOf(mapOf("label" to "Choisir mon signe", "theme" to "white", "deeplink" to mapOf("type" to "inapp", "link" to "me/astro"))))
                    add("buttons", pick); add("withoutSignButtons", pick)
                })
                radios.filter { it.parent == radio.slug }.takeIf { it.isNotEmpty() }?.let { webs ->
                    blocks.add(block("webradios_carousel", radio.slug, "Web radios").apply { add("webradios", gson.toJsonTree(webs.map { mapOf("id" to "rev-${it.id}") })) })
                }
            }
            radio != null && id.startsWith("explorer-") -> {
                blocks.add(block("content", radio.slug, "Émissions").apply {
                    add("carousel", JsonArray().apply { add(gson.toJsonTree(contents.filter { it.radio == radio.slug }.map { contentJson(it) })) })
                    // its button opens the radio's A-Z list of programmes (the app's program_list route)
                    add("buttons", gson.toJsonTree(listOf(mapOf("label" to "Tous les programmes", "theme" to "white",
                        "deeplink" to mapOf("type" to "inapp", "link" to "program_list/${radio.slug}")))))
                })
            }
            id == "wall" -> radios.filter { it.parent == null }.forEach { r ->
                blocks.add(block("news", r.slug, r.title).apply { add("lastNews", gson.toJsonTree(news.filter { it.radio == r.slug }.take(2).map { newsJson(it) })) })
            }
            id == "webradios" -> blocks.add(block("webradios_grid", "rtl2", "Web radios").apply {
                add("webradios", gson.toJsonTree(radios.filter { it.parent != null }.map { mapOf("id" to "rev-${it.id}") }))
            })
            else -> return null
        }
        return JsonObject().apply {
            addProperty("radio", radio?.slug ?: "rtl2")
            add("configuration", JsonObject().apply {
                add("headerButton", JsonObject().apply { addProperty("type", "kebab"); addProperty("action", "menu") })
                addProperty("defaultColor", radio?.color ?: "#000000"); addProperty("defaultDarkColor", "#000000")
            })
            add("blocks", blocks)
        }
    }

    /**
     * An event page's insert: the programme of [radio] whose slug begins with the event's [path],
     * counting down to its next start (Paris time, as the app reads a countdown).
     */
    private fun eventInsert(radio: String, path: String?): JsonObject? {
        val c = contents.firstOrNull { path != null && it.radio == radio && it.type == "program" && it.title.lowercase().replace(' ', '-').startsWith(path.lowercase()) } ?: return null
        val now = Calendar.getInstance(PARIS)
        val start = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, c.slot.first); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
        }
        return block("encart_special", radio, c.title).apply {
            addProperty("countdown", local(start.time)); addProperty("bgColor", radios.first { it.slug == radio }.color)
            addProperty("logo", "$baseUrl/$MEDIA/cover/$radio.png"); addProperty("bgImage", "$baseUrl/$MEDIA/cover/${c.id}.png")
        }
    }

    private fun block(type: String, radio: String, title: String) = JsonObject().apply {
        addProperty("type", type); addProperty("radioId", radio); addProperty("title", title)
    }

    // endregion

    companion object {
        const val MEDIA = "media.radio.example"
        private const val RATE = 16000
        private const val SEGMENT_SECONDS = 2
        private const val COVER_PX = 64
        private const val SONG_MS = 210_000L
        private val PARIS: TimeZone = TimeZone.getTimeZone("Europe/Paris")
        private val day get() = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = PARIS }
        private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").apply { timeZone = PARIS }
        fun iso(date: Date): String = isoFormat().format(date)
        private fun local(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = PARIS }.format(date)
        private fun parse(local: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = PARIS }.parse(local)!!
        private fun today() = Date()
        private fun tomorrow() = Date(System.currentTimeMillis() + 24 * 3600 * 1000L)

        private var shared: LocalBackend? = null

        /**
         * The one back-end of this class loader, started on first use, with `jaltevo.backend`
         * pointing at it: NetworkManager reads that property once, so every test of a class loader
         * (a Robolectric sandbox) must use the same server.
         */
        @JvmStatic
        @Synchronized
        fun startShared(): LocalBackend = shared ?: LocalBackend().start().also {
            shared = it
            System.setProperty("jaltevo.backend", it.baseUrl)
        }

        /** Runs the stand-in on its own: `LocalBackend [port]`; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = LocalBackend(args.firstOrNull()?.toInt() ?: 8080).start()
            println("local back-end on ${backend.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
