package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the stream tagger's audience-measurement servers (fr.evdevio.streamingtagkotlin), which
 * can't be had; part of [LocalBackend]. Its auth server ([AUTH], the tagger's R.string.authUrl) grants
 * a session to the serial a request names (`/<serial>`), in the form AuthImpl and AuthResponse read:
 * `access=full|host=<collect address>|cmsVI="<session id>"`, the session numbered here and the collect
 * address this back-end's [COLLECT]. The collect server takes the hits of the sessions it granted
 * (`/<serial>?cmsVI=<session>&cmsEV=state|polling&cmsPS=play|pause|stop&cmsSN=<stream name>&...`),
 * keeps them in [hits] and tells each on the console, for the start command; a hit of a session it
 * never granted is refused (404).
 */
internal class AudienceServer(private val base: () -> String) {

    /** The serial each granted session id was granted to. */
    private val sessions = ConcurrentHashMap<String, String>()
    private val lastSession = AtomicLong()

    /** `session event state stream-name` of each hit taken, in order. */
    val hits: MutableList<String> = CopyOnWriteArrayList()

    /** Status and body of a call to [host]. */
    fun answer(host: String, path: List<String>, query: Map<String, List<String>>): Pair<Int, String> {
        val serial = path.singleOrNull() ?: return 404 to ""
        if (host == AUTH) {
            val session = lastSession.incrementAndGet().toString()
            sessions[session] = serial
            println("audience: session $session granted to $serial")
            return 200 to "access=full|host=${base()}/$COLLECT|cmsVI=\"$session\""
        }
        val q = { name: String -> query[name]?.firstOrNull().orEmpty() }
        if (sessions[q("cmsVI")] != serial) return 404 to ""
        hits.add("${q("cmsVI")} ${q("cmsEV")} ${q("cmsPS")} ${q("cmsSN")}")
        println("audience: session ${hits.last()}, position ${q("cmsPO")}")
        return 204 to ""
    }

    companion object {
        const val AUTH = "auth.example.com"
        const val COLLECT = "collecte.example.com"
    }
}
