/*
 * Sends analytics to Firebase through one shared instance: events are built from three enum keys,
 * and screen views are tied to an activity. trackEvent turns an Action key into the Firebase event
 * name and puts the Name (or a custom text) and Category keys into its parameter bundle.
 * trackScreen reports a ScreenName key as the current screen of the given activity. The nested
 * enums only hold the exact strings sent, so changing a key changes what reaches the analytics
 * data.
 */
package com.jaltevo.app.analytics

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object SwitchFirebaseAnalytics {

	/**
	 * Fetched once, when the object is first accessed, and then reused by both tracking methods.
	 */
	private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

	/**
	 * For example, trackEvent(Action.Button, Name.Play, Category.Player) logs event "bouton" with
	 * parameters name = "play" and category = "player".
	 */
	fun trackEvent(action: Event.Action, name: Event.Name, category: Event.Category, customName: String? = null) {

		val firebaseAction = action.firebaseKey
		// A non-null customName replaces the enum's key entirely, so the name argument is then
		// ignored.
		val firebaseName = customName ?: name.firebaseKey
		val firebaseCategory = category.firebaseKey

		firebaseAnalytics.logEvent(firebaseAction, bundleOf("name" to firebaseName, "category" to firebaseCategory))
	}

	fun trackScreen(activity: Activity, screenName: ScreenName) {

		val firebaseScreenKey = screenName.firebaseKey

		// Passing null as the class override lets Firebase record the activity's own class
		// alongside the screen key.
		firebaseAnalytics.setCurrentScreen(activity, firebaseScreenKey, null)
	}

	// region Event

	interface Event {

		/**
		 * These keys are used as Firebase event names, whereas Name and Category keys are only
		 * parameter values.
		 */
		enum class Action(val firebaseKey: String) {
			// RUBRIQUE
			Settings("parametres"),
			DarkMode("mode_sombre"),
			DarkModeAuto("mode_sombre_auto"),
			Replays("replays"),
			Resume("reprendre"),
			Chronicles("chroniques"),
			About("a_propos"),
			// ECRAN
			DetailsSydaZo("carte_replay"),
			DetailsReplayPodcast("carte_podcast"),
			// Exceptions
			EcouterDirect("ecouter_direct"),
			Share("partage"),
			// CONSOMMATION
			Button("bouton"),
			HomeDirect("home_direct"),
			Vertical("verticale"),
			Screen("screen"),
			ControlFlux("barre_progression"),
			StickyPlayer("sticky_player"),
			Completion("completion"),
			// AINSI QUE
			ClicButton("clic_bouton"),
			GoToProgram("aller_sur_emission"),
			GoToPodcast("aller_sur_podcast"),
			GoToPlaylist("aller_sur_playlist"),
			Search("recherche"),
			RadioLocale("radio_locale"),
			Program("emission"),
			Podcasts("podcasts"),
			Playlist("playlist"),
			FromProgram("depuis_emission"),
			// HOME
			Qect("quel_est_ce_titre"),
			ClicArticle("clic_article"),
			Player("player"),
		}

		/**
		 * The same text may appear here and in Action, as "mode_sombre" or "replays" do, since the
		 * two are sent in different places.
		 */
		enum class Name(val firebaseKey: String) {
			// TYPE
			Custom("custom"),
			DarkMode("mode_sombre"),
			GestionNewsletter("gestion_newsletter"),
			About("a_propos"),
			RadioLocale("radio_locale"),
			EvaluerApp("evaluer_app"),
			Contact("contact"),
			Enabled("actif"),
			Disabled("inactif"),
			// BOUTONS
			Play("play"),
			Pause("pause"),
			Close("close"),
			Next15("avant15"),
			Back15("arriere15"),
			ToStart("debut_emission"),
			BackLive("revenir_en_direct"),
			Seek("flux"),
			SeekNext("flux_avant"),
			SeekBack("flux_arriere"),
			More("en_savoir_plus"),
			Video("video"),
			// SEEK CONSOMMATION
			C0("0"),
			C25("0.25"),
			C5("0.5"),
			C75("0.75"),
			C1("1"),
			// NAV
			OpenPlayer("player_deploye"),
			Kebab("menu_kebab"),
			Participer("participer"),
			Assister("assister"),
			Replays("replays"),
			Integrals("intégrales"),
			Episodes("episodes"),
			Reprendre("reprendre"),
			Loupe("loupe"),
			EcouterLive("ecouter_direct"),
			CardReplay("carte_replay"),
			CardEpisode("cart_episode")
		}


		/**
		 * Sent as the "category" parameter of every tracked event.
		 */
		enum class Category(val firebaseKey: String) {
			MonCompte("mon_compte"),
			Player("player"),
			Home("home"),
			Vertical("verticale"),
			PlayerNonConso("player_nonconso"),
			Grille("grille"),
			Explorer("explorer"),
			Content("programmes"),
			Search("search"),
			News("news"),
			PlayerVideo("player_video")
		}
	}

	// endregion

	// region Screen

	enum class ScreenName(val firebaseKey: String) {
		Splash("splashscreen"),
		ProfilSettings("profil_parametres"),
		ProfilAbout("a_propos"),
		ProfilReveil("profil_reveil"),
		ProfilNewsletters("profil_newsletters"),
		ProfilMode("profil_mode"),
		ProfilLocal("profil_local"),
		Home("home"),
		Vertical("verticale_home"),
		Player("player"),
		PlayerVideo("player_video"),
		Grille("grille_programmes"),
		Explorer("explorer"),
		Interstitiel("interstitiel"),
		// ECRANS BIBLIOTHEQUES
		ListProgram("librairie_programmes"),
		ListPodcast("librairie_podcasts"),
		ListReplay("librairie_replay"),
		Actualite("actualite"),
		Article("article"),
		// ECRANS CONTENUS
		DetailsProgram("ecran_emission"),
		DetailsPodcast("ecran_podcast"),
		DetailsReplay("ecran_replay"),
	}

// endregion
}
