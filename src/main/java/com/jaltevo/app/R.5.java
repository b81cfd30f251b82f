package com.jaltevo.app;

// The generated resource-id holder. The nested ViewIds class holds title, toggle, toolbar, text view,
// view and web radio id constants.
public final class R {
  public static final class ViewIds {
    public static final int titleItemAstroWithoutAstroSignVerticale = 0x7f0a08b1;
    public static final int titleItemEventSliderVerticale = 0x7f0a08b2;
    public static final int titleKebabRating;
    public static final int titleLiveReplayPlayer = 0x7f0a08b4;
    public static final int titleMainNews = 0x7f0a08b5;
    public static final int titleNews = 0x7f0a08b6;
    public static final int titleNewsExtraLarge = 0x7f0a08b7;
    public static final int titleNewsLarge = 0x7f0a08b8;
    public static final int titleNewsSmall = 0x7f0a08b9;
    public static final int titleNextSchedule = 0x7f0a08ba;
    public static final int titleNoFavoriteContent = 0x7f0a08bb;
    public static final int titleNoResumePodcast = 0x7f0a08bc;
    public static final int titlePickRadio = 0x7f0a08bd;
    public static final int titlePlaylist = 0x7f0a08be;
    public static final int titlePlaylistPlayingItem = 0x7f0a08bf;
    public static final int titlePlaylistWaitingItem = 0x7f0a08c0;
    public static final int titlePodcastReplay = 0x7f0a08c1;
    public static final int titleProgramChronicle = 0x7f0a08c2;
    public static final int titleProgramMainContent = 0x7f0a08c3;
    public static final int titleProgramNotification = 0x7f0a08c4;
    public static final int titleQectFragment = 0x7f0a08c5;
    public static final int titleRadioFrequency = 0x7f0a08c6;
    public static final int titleRecentlyPlayed = 0x7f0a08c7;
    public static final int titleReplayList;
    public static final int titleReplayPodcastLarge = 0x7f0a08c9;
    public static final int titleReplayPodcastMedium = 0x7f0a08ca;
    public static final int titleReplayPodcastMediumNoData = 0x7f0a08cb;
    public static final int titleReplayPodcastSmall = 0x7f0a08cc;
    public static final int titleReplayPodcastVideo = 0x7f0a08cd;
    public static final int titleReplaySearch = 0x7f0a08ce;
    public static final int titleResumeListening;
    public static final int titleSubItemContent = 0x7f0a08d0;
    public static final int titleSubscribedContent = 0x7f0a08d1;
    public static final int titleTextViewDidomiActivity = 0x7f0a08d2;
    public static final int titleTextviewFavoriteContentFragment;
    public static final int titleTextviewHoroscopeFragment;
    public static final int titleTextviewThematicFragment;
    public static final int titleTimeReplayPodcast = 0x7f0a08d6;
    public static final int titleToolbar;
    public static final int titleToolbarContentList;
    public static final int titleToolbarDetailProgram;
    public static final int titleToolbarDetailSound;
    public static final int titleToolbarPlayer = 0x7f0a08db;
    public static final int titleVerticale = 0x7f0a08dc;

    public static final int toggle = 0x7f0a08e5;
    public static final int toggleAuto;

    public static final int toolBar = 0x7f0a08e9;
    public static final int toolbarContentList;
    public static final int toolbarDetailProgram;
    public static final int toolbarFragmentQectList;

    public static final int topBarrierContent = 0x7f0a08f1;

    public static final int topSeparatorNoResumePodcast = 0x7f0a08f3;

    public static final int tsDays = 0x7f0a08fe;
    public static final int tsHours = 0x7f0a08ff;
    public static final int tsMinutes = 0x7f0a0900;
    public static final int tsSeconds = 0x7f0a0901;
    public static final int tvAlarm = 0x7f0a0902;
    public static final int tvBackground = 0x7f0a0903;
    public static final int tvChangeState;
    public static final int tvContentEmptyContentsMyAccountInfo = 0x7f0a0905;
    public static final int tvContentEmptyDownloadsMyAccountInfo = 0x7f0a0906;
    public static final int tvContentEmptyFavoriteTitlesMyAccountInfo = 0x7f0a0907;
    public static final int tvContentsTitleMyAccountInfo = 0x7f0a0908;
    public static final int tvDetails = 0x7f0a0909;
    public static final int tvDownloadsTitleMyAccountInfo = 0x7f0a090a;
    public static final int tvError;
    public static final int tvExpiration = 0x7f0a090c;
    public static final int tvFavoriteTitlesTitleMyAccountInfo = 0x7f0a090d;
    public static final int tvInfos;
    public static final int tvLabel = 0x7f0a0910;
    public static final int tvMyLibraryMyAccountInfo = 0x7f0a0911;
    public static final int tvNotification = 0x7f0a0912;
    public static final int tvRead = 0x7f0a0913;
    public static final int tvRemainingTime;
    public static final int tvRemovePlayback = 0x7f0a0915;
    public static final int tvResumeListeningTitleMyAccountInfo = 0x7f0a0916;
    public static final int tvSearchExplorer;
    public static final int tvSupTitle = 0x7f0a0918;
    public static final int tvSwitchDesc = 0x7f0a0919;
    public static final int tvSwitchTitle = 0x7f0a091a;
    public static final int tvText;
    public static final int tvTime = 0x7f0a091c;
    public static final int tvTitle;
    public static final int tvTitleFavoriteContentsMyAccount = 0x7f0a091e;
    public static final int tvTitleProposalPodcastMyAccountInfo;
    public static final int tvWelcome;
    public static final int tvWelcomeSub;
    public static final int twoHours;
    public static final int txtNameRadioImpaire;
    public static final int txtNameRadioPaire;

    public static final int updateTimeStickyPlayer = 0x7f0a092c;

    public static final int validateAndAcceptButtonDidomiActivity;
    public static final int versionApplication;

    public static final int verticale = 0x7f0a0962;
    public static final int videoViewOnboardingActivity;

    public static final int viewBackground = 0x7f0a0966;
    public static final int viewContainer = 0x7f0a0967;
    public static final int viewNoFavoriteContent;
    public static final int viewNoResumeListening;

    public static final int viewPagerItemAstroVerticale = 0x7f0a096a;
    public static final int viewPagerItemAstroWithoutAstroSignVerticale = 0x7f0a096b;
    public static final int viewPagerItemEventSliderVerticale = 0x7f0a096c;
    public static final int viewPagerNewHome;
    public static final int view_notification_off;
    public static final int watch;
    public static final int watch_separator;
    public static final int wazeNavBar;
    public static final int wazeSettingsBackButton;
    public static final int wazeSettingsConnectBtn;

    public static final int wazeSettingsEnableDescription = 0x7f0a099d;
    public static final int wazeSettingsEnableGroup;

    public static final int wazeSettingsEnableTitle = 0x7f0a099f;
    public static final int wazeSettingsImage = 0x7f0a09a0;
    public static final int wazeSettingsNavDescription = 0x7f0a09a1;
    public static final int wazeSettingsNavGroup;
    public static final int wazeSettingsNavSwitch;

    public static final int wazeSettingsNavTitle = 0x7f0a09a4;
    public static final int wazeSettingsSelectVoiceDescription = 0x7f0a09a5;
    public static final int wazeSettingsSelectVoiceGroup;

    public static final int wazeSettingsSelectVoiceSwitch = 0x7f0a09a7;
    public static final int wazeSettingsSelectVoiceTitle = 0x7f0a09a8;
    public static final int wazeSettingsSwitch;

    public static final int wazeSettingsTitle = 0x7f0a09aa;
    public static final int webRadioGlobalPlaceHolder = 0x7f0a09ab;
    public static final int webRadioImage;
    public static final int webRadioTitle;

    public static final int webRadiosRecyclerView = 0x7f0a09ae;
    public static final int webViewItemNews;
    public static final int webViewNews;
    public static final int whatsapp;

    public static final int wide = 0x7f0a09b7;
  }
}
