/*
 * Describes analytics screens as a sealed family of page records, each carrying up to five
 * page-level labels and a page category. Every subclass calls the base constructor with no
 * arguments and overrides the open properties, either with fixed constructor defaults or with
 * values derived from its own fields, such as a radio title, a date passed through formatFrench or
 * a Content item. Detail, Emission and Thematique take their category from getOrigin, which maps
 * the class name of the screen the user came from. Because they are data classes, two instances
 * with the same fields compare equal.
 */
package com.jaltevo.app.analytics

import com.jaltevo.app.Navigation
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.Session
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.extension.formatFrench
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.PlayerFragment
import com.jaltevo.app.program.ProgramListFragment
import com.jaltevo.app.radioList.RadioListFragment
import com.jaltevo.app.vertical.VerticaleRadioFragment
import java.util.Date

/**
 * Any level a subclass does not override stays at the null default here, so only the overridden
 * levels carry values.
 */
sealed class DataLayerPage(
    open val page_level1: String? = null,
    open val page_level2: String? = null,
    open val page_level3: String? = null,
    open val page_level4: String? = null,
    open val page_level5: String? = null,
    open val page_category: String? = null,
) {

    // Maps the class name of the screen the user came from to its analytics category
    fun getOrigin(origin: String): String? {
        // The match is on fully qualified class names from Class.name, so callers must pass that
        // form. For example, PlayerFragment::class.java.name yields "player", while a simple class
        // name or any other string yields null and leaves page_category null.
        return when (origin) {
            RadioListFragment::class.java.name, VerticaleRadioFragment::class.java.name -> "direct"
            PlayerFragment::class.java.name -> "player"
            ProgramListFragment::class.java.name -> "grille"
            ExplorerFragment::class.java.name -> "podcasts"
            AccountFragment::class.java.name -> "compte"
            Navigation::class.java.name -> "deeplink"
            else -> null
        }
    }

    /**
     * Each constant carries the label that Settings sends as page_level2.
     */
    enum class SettingType(val analytics: String) {
        Home("home"),
        UserEdit("mes infos"),
        DarkMode("mode sombre"),
        Startup("démarrage auto radio"),
        FrequencyList("fréquences radios"),
        SetFrequency("radios locales"),
        Notifications("notifications"),
        Interests("centres intérêts"),
        Communications("communication emails"),
        PersonnalData("données personnelles"),
        About("à propos"),
        Rating("évaluer l'application"),
        Favorites("mes titres préférés"),
    }

    /**
     * For example, Home("X") reports level1 "home", level2 "X" and category "direct".
     */
    data class Home(val radioTitle: String) : DataLayerPage() {
        override val page_level1: String = "home"
        override val page_level2: String = radioTitle
        override val page_category: String = "direct"
    }

    data class Grille(val date: Date) : DataLayerPage() {
        override val page_level1: String = "home"
        override val page_level2: String = date.formatFrench()
        override val page_category: String = "grille"
    }

    data class Detail(
        val radioTitle: String,
        val origin: String,
        val contentTitle: String? = null,
        val date: Date? = null
    ) : DataLayerPage() {
        override val page_level1: String = "détail"
        override val page_level2: String = radioTitle
        override val page_level3: String? = contentTitle
        /**
         * Level4 is null when no date is given.
         */
        override val page_level4: String? = date?.formatFrench()
        /**
         * The category is null when origin is not one of the class names known to getOrigin.
         */
        override val page_category: String? = getOrigin(origin)
    }

    data class Emission(
        val content: Content,
        val replay: Replay? = null,
        val origin: String
    ) : DataLayerPage() {
        /**
         * Content of type Playlist is labelled "playlist", and every other type is labelled
         * "émission".
         */
        override val page_level1: String = if (content.type == Content.Type.Playlist) "playlist" else "émission"
        override val page_level2: String = content.title
        /**
         * Without a replay, level3 falls back to "home".
         */
        override val page_level3: String = replay?.title ?: "home"
        override val page_level4: String? = content.categorizable?.title
        /**
         * Level5 is set to "natif" only for Podcast content and is null otherwise.
         */
        override val page_level5: String? = if (content.type == Content.Type.Podcast) "natif" else null
        override val page_category: String? = getOrigin(origin)
    }

    /**
     * The labels are constructor parameters with defaults, so Podcast() reports "home" and
     * "podcasts", but a caller can still replace either value.
     */
    data class Podcast(
        override val page_level1: String? = "home",
        override val page_category: String? = "podcasts",
    ) : DataLayerPage()

    /**
     * The default calls Session.isLoggedIn() when the instance is built, so the label reflects the
     * login state at construction, not at the time the page is sent.
     */
    data class Compte(
        override val page_level1: String? = if (Session.isLoggedIn()) "home connecté" else "home non connecté",
        override val page_category: String? = "compte",
    ) : DataLayerPage()

    data class Player(
        override val page_level1: String? = "home",
        override val page_category: String? = "player",
    ) : DataLayerPage()

    /**
     * This produces the same values as ListeLecture, but the two are different data classes and
     * never compare equal.
     */
    data class PlayerDetail(
        override val page_level1: String? = "détail",
        override val page_level2: String? = "liste de lecture",
        override val page_category: String? = "player",
    ) : DataLayerPage()

    data class Telechargements(
        override val page_level1: String? = "téléchargements",
        override val page_category: String? = "compte",
    ) : DataLayerPage()

    data class Programme(
        override val page_level1: String? = "programme",
        override val page_category: String? = "compte",
    ) : DataLayerPage()

    data class Playbacks(
        override val page_level1: String? = "reprendre la lecture",
        override val page_category: String? = "compte",
    ) : DataLayerPage()

    data class Alarms(
        override val page_level1: String? = "alarme",
        override val page_category: String? = "compte",
    ) : DataLayerPage()

    /**
     * Level2 comes from the chosen SettingType, for example DarkMode gives "mode sombre".
     */
    data class Settings(
        val settingType: SettingType,
    ) : DataLayerPage() {
        override val page_level1: String? = "paramètres"
        override val page_level2: String? = settingType.analytics
        override val page_category: String? = "compte"
    }

    data class ListeProgramme(
        override val page_level1: String? = "Liste programme",
        override val page_category: String? = "podcasts",
    ) : DataLayerPage()

    data class ListeLecture(
        override val page_level1: String? = "détail",
        override val page_level2: String? = "liste de lecture",
        override val page_category: String? = "player",
    ) : DataLayerPage()

    /**
     * Level3 is always "home" and the category is always "podcasts", whatever the title.
     */
    data class Playlist(
        val playlistTitle: String,
    ) : DataLayerPage() {
        override val page_level1: String? = "playlist"
        override val page_level2: String? = playlistTitle
        override val page_level3: String? = "home"
        override val page_category: String? = "podcasts"
    }

    //region Thématique
    data class Thematique(
        val playlistTitle: String,
        val origin: String,
    ) : DataLayerPage() {
        /**
         * Unlike Playlist, the category here depends on the origin screen and can therefore be
         * null.
         */
        override val page_level1: String? = "thématiques"
        override val page_level2: String? = playlistTitle
        override val page_category: String? = getOrigin(origin)
    }
    //endregion
}
