/*
 * Defines a fixed set of app screens, each paired with the screen-name string given at declaration
 * and exposed as its screenName property.
 */
package com.jaltevo.app.analytics

enum class BatchAnalyticsTag(val screenName: String) {
    /**
     * Constant names and their strings differ, e.g. TabBarRadios carries "home_direct", so name
     * and screenName cannot be used in place of each other.
     */
    TabBarRadios("home_direct"),
    TabBarProgrammes("onglet_grille"),
    TabBarExplorer("onglet_podcast"),
    TabBarNews("onglet_actu"),
    ContentProgram("page_emission"),
    ContentPodcast("page_podcast_natif"),
    ContentList("liste_content"),
    SettingNotification("setting_notification"),
    SettingInterest("setting_centre_interet"),
    SettingsInterestInfo("setting_centre_interet_info"),
    SettingEmail("setting_email"),
    Downloads("telechargements"),
    ProgramNotifications("programme_notification"),
    Favorites("titres_favoris"),
    Playbacks("Reprise_lecture"),
    Playlist("liste_lecture"),
}
