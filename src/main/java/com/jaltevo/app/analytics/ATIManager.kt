/*
 * Wraps the Piano Analytics tracker in one app-wide object that sends click events and
 * page-display events, each carrying a map of string-keyed properties. init must run first: it
 * gets the tracker, configures it with one of two site ids chosen by network environment, and
 * creates the preference store the visitor-mode setters write to. setCurrentPageCategory records
 * which bottom-bar tab is active. That shared category is stamped onto every click event and onto
 * any page event that doesn't pass its own. The enums and sealed classes only supply the string
 * values placed into those maps, and optional properties are added only when non-null.
 */
package com.jaltevo.app.analytics

import android.content.Context
import android.util.Log
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager
import io.piano.analytics.Configuration
import io.piano.analytics.Event
import io.piano.analytics.PianoAnalytics

object ATIManager {
    /**
     * Null until init runs; every send and privacy call goes through a safe call, so before init
     * those calls do nothing instead of failing.
     */
    var tracker: PianoAnalytics? = null
    /**
     * Starts as LIVE, so events sent before any tab selection report "direct";
     * setCurrentPageCategory overwrites it, and both tracking methods read it.
     */
    private var pageCategory: PageCategory = PageCategory.LIVE
    /**
     * Assigned only in init, so the four visitor-mode setters and getVisitorMode throw
     * UninitializedPropertyAccessException if called before init.
     */
    private lateinit var preferences: PreferenceManager

    /**
     * Each value is both the string handed to privacySetMode and the one persisted, so
     * getVisitorMode returns the same string the setters last gave the tracker.
     */
    enum class VisitorMode(val value: String) {
        OPTIN("optin"),
        OPTOUT("optout"),
        EXEMPT("exempt"),
        NO_CONSENT("no-consent")
    }

    /**
     * The value becomes the event name of the click event built in trackATIEvent.
     */
    enum class EventClick(val value: String) {
        TOUCH("click.action"),
        NAVIGATION("click.navigation"),
        DOWNLOAD("click.download"),
        EXIT("click.exit")
    }

    /**
     * The value is written under the "click" key; Custom passes any name straight through, e.g.
     * Custom("foo") sends "foo".
     */
    sealed class Click(val value: String) {
        object AccountLogout: Click("compte_deconnexion")
        object AccountLogin: Click("compte_connexion")
        object AccountCreate: Click("compte_creation")
        object AccountInterests: Click("compte_centres_interet")
        object AccountAstro: Click("compte_signe_astro")
        object AccountWaze: Click("compte_waze_connexion")
        object LinktreeFunFacebook: Click("linktree_fun_direct_facebook")
        object LinktreeFunInstagram: Click("linktree_fun_direct_instagram")
        object LinktreeFunWhatsapp: Click("linktree_fun_direct_whatsapp")
        object AstroBlock: Click("bloc_astro")
        object RadioFrequency: Click("frequence_radio")
        data class Custom(val name: String) : Click(name)
    }

    /**
     * The value goes under "page_category"; UNKNOWN is what setCurrentPageCategory falls back to
     * for ids it does not recognize.
     */
    enum class PageCategory(val value: String) {
        LIVE("direct"),
        GRID("grille"),
        PODCASTS("podcasts"),
        NEWS("actualite"),
        ACCOUNT("compte"),
        PLAYER("player"),
        UNKNOWN("unknown")
    }

    /**
     * The value goes under the "page" key of page-display events.
     */
    enum class Page(val value: String) {
        HOME("home"),
        CONTENTHOME("home_emission"),
        QECT("quel_est_ce_titre"),
        USERPLAYLIST("liste_de_lecture"),
        ARTICLE("article"),
        LISTCONTENTS("liste_programme"),
        LISTREPLAYS("liste_replay"),
        PLAYLISTHOME("playlist"),
        LINKTREE("linktree"),
        HOMECONNECTED("home_connecte"),
        HOMENOTCONNECTED("home_non_connecte"),
        DOWNLOADS("telechargements"),
        PLAYBACKS("reprendre_la_lecture"),
        PROGRAMFAVORITE("programme"),
        ALARM("alarme"),
        SETTINGS("parametres"),
        USERINFO("mes_infos"),
        PERSONALDATA("donnees_personnelles"),
        THEMESETTINGS("mode_sombre"),
        AUTOSTARTRADIO("demarrage_auto_radio"),
        RADIOLOCAL("radios_locales"),
        FREQUENCESLOCAL("frequences_radios"),
        NOTIFICATIONS("notifications"),
        INTERESTS("centres_interets"),
        NEWSLETTERS("communication_emails"),
        ABOUT("a_propos"),
        RATE("evaluer_application"),
        LIKESONGS("mes_titres_preferes"),
        WAZE("conduire_waze")
    }

    // Depending on the context where the user clicks
    sealed class Chapter1(val value: String) {
        data class Custom(val otherValue: String): Chapter1(otherValue)
        /**
         * Unlike passing null, Empty still adds the click_chapter1 key, carrying its empty value.
         */
        object Empty: Chapter1("")
        object PlayerLive: Chapter1("player_live")
        object PlayerOnDemand: Chapter1("player_ondemand")
        object BellProgram: Chapter1("cloche_programme")
        object BellProgramLive: Chapter1("cloche_programme_live")
        object BellProgramReplay: Chapter1("cloche_programme_replay")
        object ContentFollow: Chapter1("podcast_suivre")
        object SortDESC: Chapter1("tri_plus_recent")
        object SortASC: Chapter1("tri_plus_ancien")
        object ContentReact: Chapter1("podcast_reagir")
        object ContentVoxm: Chapter1("podcast_voxm")
        object ContentAssist: Chapter1("podcast_assister")
        object ContentMenu: Chapter1("podcast_menu")
        object ContentMenuShare: Chapter1("podcast_menu_partager")
        object ContentMenuSearch: Chapter1("podcast_menu_recherche")
        object ContentDownloadEpisode: Chapter1("podcast_telechargement_episode")
        object ContentDownloadEpisodeCancel: Chapter1("podcast_telechargement_episode_annulation")
        object ContentFilter: Chapter1("podcast_filtre")
        object ContentMenuEpisode: Chapter1("podcast_menu_episode")
        object ContentMenuEpisodeListen: Chapter1("podcast_menu_episode_ecouter")
        object ContentMenuEpisodeDownload: Chapter1("podcast_menu_episode_telecharger")
        object ContentMenuEpisodeNotRead: Chapter1("podcast_menu_episode_non_lu")
        object ContentMenuEpisodeRead: Chapter1("podcast_menu_episode_lu")
        object ContentMenuEpisodeShare: Chapter1("podcast_menu_episode_partager")
        object ContentMenuEpisodeDeleteResumeReading: Chapter1("podcast_menu_episode_suppression_reprise")
        object ContentMenuEpisodeDeleteDownload: Chapter1("podcast_menu_episode_suppression_telechargement")
        object ContentMenuEpisodePage: Chapter1("podcast_menu_episode_page")
        object ContentAboutRS: Chapter1("podcast_a_propos_rs")
        object ContentAboutThematic: Chapter1("podcast_a_propos_thematique")
        object ContentAboutContentDiscover: Chapter1("podcast_a_propos_proposition_podcast")
        object ContentFavorite: Chapter1("podcast_favoris")
        object ContentBell: Chapter1("podcast_cloche_programme")
        object ContentFavoriteStart: Chapter1("podcast_favoris_debut_emission")
        object ContentFavoriteNew: Chapter1("podcast_favoris_nouveau_replay")
        object ReplayPageMenu: Chapter1("page_episode_menu")
        object ReplayPageMenuSearch: Chapter1("page_episode_menu_recherche")
        object ReplayPageMenuShare: Chapter1("page_episode_menu_partager")
        object ReplayPageMenuDownload: Chapter1("page_episode_menu_telechargement")
        object ReplayPageMenuDownloadCancel: Chapter1("page_episode_menu_telechargement_annulation")
        object ReplayPageCardDownloadEpisode: Chapter1("page_episode_card_telechargement_episode")
        object ReplayPageCardDownloadEpisodeCancel: Chapter1("page_episode_card_telechargement_episode_annulation")
        object ReplayPageContentDiscover: Chapter1("page_episode_proposition_podcast")
        object ReplayPageMenuEpisode: Chapter1("page_episode_menu_card_episode")
        object ReplayPageMenuEpisodeListen: Chapter1("page_episode_menu_card_episode_ecouter")
        object ReplayPageMenuEpisodeDownload: Chapter1("page_episode_menu_card_episode_telecharger")
        object ReplayPageMenuEpisodeNotRead: Chapter1("page_episode_menu_card_episode_non_lu")
        object ReplayPageMenuEpisodeRead: Chapter1("page_episode_menu_card_episode_lu")
        object ReplayPageMenuEpisodeShare: Chapter1("page_episode_menu_card_episode_partager")
        object ReplayPageMenuEpisodeDeleteResumeReading: Chapter1("page_episode_menu_card_episode_suppression_reprise")
        object ReplayPageMenuEpisodeDeleteDownload: Chapter1("page_episode_menu_card_episode_suppression_telechargement")
        object ReplayPageMenuEpisodePage: Chapter1("page_episode_menu_card_episode_page")
        object AccountAlarmCreate: Chapter1("compte_alarme_creation")
        object AccountAlarmAdd: Chapter1("compte_alarme_ajout")
        object AccountRadioAutoStart: Chapter1("compte_lancement_radio_auto")
        object FavoriteSongPlay: Chapter1("titre_favoris_play")
        object FavoriteSongPause: Chapter1("titre_favoris_pause")
        object ActualityPager: Chapter1("actualite_pager")
        object LiveAudio: Chapter1("direct_ecouter")
        object LiveVideo: Chapter1("direct_regarder")
        object LiveVoxm: Chapter1("direct_voxm")
        object FavoriteSongAdd: Chapter1("titre_favoris")
        object FavoriteSongDelete: Chapter1("titre_favoris_suppression")
        object ShowSchedules: Chapter1("grille_programmes")
        object DownloadReplay: Chapter1("telechargement")
        object DownloadReplayCancel: Chapter1("telechargement_annulation")
        object MenuCardEpisode: Chapter1("menu_card_episode")
        object MenuCardEpisodePlay: Chapter1("menu_card_episode_ecouter")
        object MenuCardEpisodeDownload: Chapter1("menu_card_episode_telecharger")
        object MenuCardEpisodeRead: Chapter1("menu_card_episode_lu")
        object MenuCardEpisodeNotRead: Chapter1("menu_card_episode_non_lu")
        object MenuCardEpisodeDeleteResumeReading: Chapter1("menu_card_episode_supprimer_reprise")
        object MenuCardEpisodeDeleteDownload: Chapter1("menu_card_episode_supprimer_telechargement")
        object MenuCardEpisodeShare: Chapter1("menu_card_episode_partager")
        object MenuCardEpisodeEpisodePage: Chapter1("menu_card_episode_page_episode")
        object ShowQECT: Chapter1("recherche_titre_diffuse")
    }

    // Arborescence of pages
    sealed class PageChapter1(val value: String) {
        /**
         * The value goes under page_chapter1 in page-display events; Custom passes an arbitrary
         * string through unchanged.
         */
        data class Custom(val otherValue: String): PageChapter1(otherValue)
        object Live: PageChapter1("live")
        object Replay: PageChapter1("replay")
        object FunRadio: PageChapter1("fun_radio")
        object Settings: PageChapter1("parametres")
        /**
         * Builds its value by appending the title, e.g. title "Matin" gives "Les derniers replays
         * Matin".
         */
        data class LatestReplays(val title: String): PageChapter1("Les derniers replays $title")
    }

    enum class Exclusive(val value: String) {
        NATIF("natif"),
        EXCLUSIVE("exclusif")
    }

    /**
     * Must run before any visitor-mode method; calling it again reruns every step, reapplying
     * configuration and replacing the preference store.
     */
    fun init(context: Context) {
        Log.d("ATIManager", "Tracker is initialized")
        tracker = PianoAnalytics.getInstance(context)

        // The Preprod environment gets one site id and every other environment gets the other.
        applyConfiguration(
            site = if (com.jaltevo.app.Configuration.networkEnvironment is NetworkManager.Env.Preprod) 632075 else 632043
        )

        // Created after the tracker is configured; until this line runs, the visitor-mode methods
        // cannot be used.
        preferences = PreferenceManager(context)
    }

    /**
     * Replaces the tracker's configuration with the collect domain and the given site; it does
     * nothing if tracker is still null.
     */
    private fun applyConfiguration(site: Int) {
        tracker?.setConfiguration(
            Configuration.Builder()
                .withCollectDomain("logs1412.xiti.com")
                .withSite(site)
                .build()
        )
    }

    /**
     * Maps a bottom-bar menu item id to the shared page category, e.g. R.id.bottomBarNews gives
     * NEWS ("actualite") and any unlisted id gives UNKNOWN. The choice stays in effect for later
     * events until the next call.
     */
    fun setCurrentPageCategory(id: Int) {

        pageCategory = when (id) {
            R.id.bottomBarRadios -> PageCategory.LIVE
            R.id.bottomBarProgrammes -> PageCategory.GRID
            R.id.bottomBarExplorer -> PageCategory.PODCASTS
            R.id.bottomBarNews -> PageCategory.NEWS
            R.id.bottomBarAccount -> PageCategory.ACCOUNT
            else -> PageCategory.UNKNOWN
        }
    }

    /**
     * Each mode setter tells the tracker the mode and then persists the same string, so the stored
     * value is written even when tracker is null.
     */
    fun setOptInMode() {
        tracker?.privacySetMode(VisitorMode.OPTIN.value)
        preferences.visitorModeATI = VisitorMode.OPTIN.value
    }

    fun setOptOutMode() {
        tracker?.privacySetMode(VisitorMode.OPTOUT.value)
        preferences.visitorModeATI = VisitorMode.OPTOUT.value
    }

    fun setExemptMode() {
        tracker?.privacySetMode(VisitorMode.EXEMPT.value)
        preferences.visitorModeATI = VisitorMode.EXEMPT.value
    }

    fun setNoConsentMode() {
        tracker?.privacySetMode(VisitorMode.NO_CONSENT.value)
        preferences.visitorModeATI = VisitorMode.NO_CONSENT.value
    }

    /**
     * Returns the persisted mode string, or an empty string when none has been stored.
     */
    fun getVisitorMode(): String {
        return preferences.visitorModeATI ?: ""
    }

    // CLICK ON PAGE ELEMENTS TO SEND EVENTS TO ATI
    fun trackATIEvent(eventClick: EventClick, click: Click, chapter1: Chapter1? = null, chapter2: String? = null, isSend: Boolean = true
    ) {
        // Every click map has click and the shared page_category. chapter1 and chapter2 are added
        // only when non-null, e.g. Chapter1.LiveAudio with no chapter2 adds click_chapter1 =
        // "direct_ecouter" and no click_chapter2 key.
        val clickClickValue = click.value
        val page_category = pageCategory.value
        val clickChapter1Value = chapter1?.value

        val data = mutableMapOf<String, Any?>(
            "click" to clickClickValue,
            "page_category" to page_category,
        )

        clickChapter1Value?.let {
            data["click_chapter1"] = it
        }
        chapter2?.let {
            data["click_chapter2"] = it
        }

        // With isSend false the map is built but nothing is sent or logged; with a null tracker
        // the send is skipped but the debug log still prints.
        if (isSend) {
            tracker?.sendEvent(
                Event(
                    eventClick.value,
                    data
                )
            )
            Log.d(
                "ATIManager",
                "sendEvent : \nevent = ${eventClick.value}\npageCategory = $page_category\nclick = $clickClickValue\nclick_chapter1 = $clickChapter1Value\nclick_chapter2 = $chapter2"
            )
        }
    }

    /**
     * Sends a TOUCH event whose click and click_chapter1 are both empty strings, tagged with the
     * current shared page category.
     */
    fun trackATIEventEmpty() {
        trackATIEvent(
            EventClick.TOUCH,
            Click.Custom(""),
            Chapter1.Empty
        )
    }

    // AFFICHAGE DES PAGES DANS ATI
    fun trackATIScreen(
        page: Page, pageCategory: PageCategory? = null, pageChapter1: PageChapter1? = null,
        avChannel: String? = null, avContent: String? = null, avContentTheme1: String? = null, avExclusive: Content.Type? = null, avShow: String? = null,
        searchDate: String? = null, searchRelativeDate: String? = null,
        articleName: String? = null, articleTheme: String? = null, articleTags: List<Any>? = null, articleAuthors: String? = null, articleUpdatedDate: String? = null, articleUrl: String? = null,
        isSend: Boolean = true
    ) {
        // The page parameter is shadowed here by its string value. Likewise, the pageCategory
        // parameter hides the field, which is why the fallback below reads this.pageCategory.
        val page = page.value
        var page_category = pageCategory?.value
        val pageChapter1Value = pageChapter1?.value
        // Content.Type.Podcast gives "natif" and any other non-null type gives "exclusif", while
        // null leaves av_exclusive out of the map.
        var avExclusiveValue = if(avExclusive != null) {
            if(avExclusive == Content.Type.Podcast) {
                "natif"
            } else {
                "exclusif"
            }
        } else {
            null
        }

        // Login state and connection type are read separately from Session. The connection checks
        // run in order, so a user with both a facebookId and an email reports "facebook", and a
        // null user reports "Not connected" whatever isLoggedIn returns.
        val isUserLogged = Session.isLoggedIn()
        val userConnection = when {
            Session.user?.facebookId != null -> "facebook"
            Session.user?.googleId != null -> "google"
            Session.user?.email != null -> "mail"
            else -> "Not connected"
        }
        val siteLevel2 = "Android"

        // A page category passed in wins; otherwise the last category set by
        // setCurrentPageCategory is used, e.g. a call from the Account tab without a category
        // sends "compte".
        if(page_category == null) {
            page_category = this.pageCategory.value
        }

        // These five keys are present in every page event; each key below is added only when its
        // argument is non-null, so absent values never appear as null entries.
        val data = mutableMapOf<String, Any?>(
            "user_logged" to isUserLogged,
            "user_connection" to userConnection,
            "site_level2" to "Android",
            "page_category" to page_category,
            "page" to page,
        )

        pageChapter1Value?.let {
            data["page_chapter1"] = it
        }
        avChannel?.let {
            data["av_channel"] = it
        }
        avContent?.let {
            data["av_content"] = it
        }
        avContentTheme1?.let {
            data["av_content_theme1"] = it
        }
        avExclusiveValue?.let {
            data["av_exclusive"] = it
        }
        avShow?.let {
            data["av_show"] = it
        }
        searchDate?.let {
            data["search_date"] = it
        }
        searchRelativeDate?.let {
            data["search_relative_date"] = it
        }
        articleName?.let {
            data["article_name"] = it
        }
        articleTags?.let {
            // The tag list is stored as the list object itself, not joined into a string.
            data["article_tags"] = it
        }
        articleTheme?.let {
            data["article_theme_niveau1"] = it
        }
        articleAuthors?.let {
            data["article_authors"] = it
        }
        articleUpdatedDate?.let {
            data["article_updated_date"] = it
        }
        articleUrl?.let {
            data["article_url"] = it
        }

        // Every page display uses the fixed event name page.display; isSend false skips both the
        // send and the log.
        if (isSend) {
            tracker?.sendEvent(
                Event(
                    "page.display",
                    data
                )
            )
            Log.d(
                "ATIManager",
                "sendScreen : \npage = $page\npageCategory = $page_category\navShow = $avShow\navContent = $avContent\navChannel = $avChannel\nisUserLogged = $isUserLogged\nuserConnection = $userConnection\nsiteLevel2 = $siteLevel2\npage_chapter1 = $pageChapter1Value\navContentTheme1 = $avContentTheme1\navExclusive = $avExclusiveValue\nsearchDate = $searchDate\nsearchRelativeDate = $searchRelativeDate\narticleName = $articleName\narticleTags = $articleTags\narticleTheme = $articleTheme\narticleAuthors = $articleAuthors\narticleUpdatedDate = $articleUpdatedDate\narticleUrl = $articleUrl"
            )
        }
    }
}
