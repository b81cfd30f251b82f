package com.jaltevo.app;

public final class R {
    public static final class ViewIds {
        public static final int btnBackStartPlayer = 2131362072;

        public static final int btnBackToLivePlayer = 2131362073;

        public static final int btnCallRadioPlayer;

        public static final int btnCguAbout;

        public static final int btnCommunications;

        public static final int btnCommunicationsSeparator;

        public static final int btnConfidentialityAbout;

        public static final int btnContact;

        public static final int btnContactRadioPlayer;

        public static final int btnCookieAbout;

        public static final int btnCreateAccount;

        public static final int btnDarkMode;

        public static final int btnDelete;

        public static final int btnEmailRegistration;

        public static final int btnEnterShowHeaderDetailProgram;

        public static final int btnEnterShowHeaderDetailProgramTitle;

        public static final int btnEvent = 2131362090;

        public static final int btnExitAccount;

        public static final int btnExitPlayer;

        public static final int btnExitRadioVerticale;

        public static final int btnExitVideo;

        public static final int btnFacebookLogin;

        public static final int btnFacebookProgress;

        public static final int btnFacebookRegistration;

        public static final int btnFacebookText;

        public static final int btnFacebookWidget;

        public static final int btnFastForwardPlayer = 2131362100;

        public static final int btnForgotPassword;

        public static final int btnGeoFluxPlayer;

        public static final int btnGoogleLogin;

        public static final int btnGoogleProgress;

        public static final int btnGoogleRegistration;

        public static final int btnGoogleText;

        public static final int btnInterests;

        public static final int btnInterestsSeparator;

        public static final int btnKnowMoreEmissionRadio;

        public static final int btnLinkTree;

        public static final int btnListFequency;

        public static final int btnListenEmissionRadio;

        public static final int btnListenEmissionRadioLiveVerticale = 2131362116;

        public static final int btnListenHeaderDetailSound;

        public static final int btnLiveAutomatic;

        public static final int btnLiveShowHeaderDetailProgram;

        public static final int btnLogin;

        public static final int btnLoginProgress;

        public static final int btnLoginText;

        public static final int btnModifyEmail;

        public static final int btnModifyPassword;

        public static final int btnMore = 2131362125;

        public static final int btnMorePlayer;

        public static final int btnMoreRadioVerticale;

        public static final int btnMyInfo;

        public static final int btnMyInfoSeparator;

        public static final int btnNotification;

        public static final int btnNotifications;

        public static final int btnNotificationsSeparator;

        public static final int btnParticipateShow = 2131362134;

        public static final int btnParticipateShowPlayer;

        public static final int btnPersonalData;

        public static final int btnPersonalDataSeparator = 2131362137;

        public static final int btnPickFrequency;

        public static final int btnPlayPlayer = 2131362139;

        public static final int btnPlayRecentlyPlayed = 2131362140;

        public static final int btnPlaySubItemContent = 2131362141;

        public static final int btnPlaybackSpeed = 2131362142;

        public static final int btnPlaylist = 2131362143;

        public static final int btnPrevious = 2131362144;

        public static final int btnQect = 2131362145;

        public static final int btnRadioFrequency = 2131362146;

        public static final int btnReplayPodcastVideo = 2131362148;

        public static final int btnRewindPlayer = 2131362149;

        public static final int btnSend;

        public static final int btnSendProgress;

        public static final int btnSendText;

        public static final int btnSettings;

        public static final int btnShowAllResumeListeningMyAccountInfo;

        public static final int btnSignIn;

        public static final int btnSignOut;

        public static final int btnSignOutSeparator;

        public static final int btnStopOuEncore;

        public static final int btnSwitchDarkModeAutomatic;

        public static final int btnTime;

        public static final int btnValidate;

        public static final int btnValidateProgress;

        public static final int btnValidateText;

        public static final int btnVideo = 2131362164;

        public static final int btnVoteApplication;

        public static final int btnWatchHeaderDetailSound;

        public static final int btnWatchLiveEmissionRadioLiveCard;

        public static final int btnWatchLiveEmissionRadioLiveVerticale = 2131362168;

        public static final int btnWaze;

        public static final int button;

        public static final int buttonAll = 2131362172;

        public static final int buttonAvatar;

        public static final int buttonChronicleNoReplay = 2131362174;

        public static final int buttonEvent = 2131362175;

        public static final int buttonImage = 2131362176;

        public static final int buttonKebabRating;

        public static final int buttonText = 2131362179;

        public static final int buttonTitleVerticale = 2131362180;

        public static final int cardAuto;

        public static final int cardCalendar = 2131362225;

        public static final int cardItemAstroConnected = 2131362226;

        public static final int cardItemAstroLogout = 2131362227;

        public static final int changeState;

        public static final int checkCapital;

        public static final int checkDigit;

        public static final int checkLongEnough;

        public static final int checkboxFriday;

        public static final int checkboxMonday;

        public static final int checkboxSaturday;

        public static final int checkboxSunday;

        public static final int checkboxThursday;

        public static final int checkboxTuesday;

        public static final int checkboxWednesday;

        public static final int checkedImage;

        public static final int checkedLeftImage = 2131362278;

        public static final int checkedRightImage = 2131362279;

        public static final int chipStickerGroupProgramAbout = 2131362280;

        public static final int clearButton;

        public static final int clearDownload;

        public static final int closeButton;

        public static final int closeButtonCommunication;

        public static final int closeButtonContainerActivity;

        public static final int closeButtonInterest;

        public static final int closeButtonRating;

        public static final int closeStickyPlayer = 2131362295;

        public static final int cmpErrorAppBar = 2131362298;

        public static final int cmpErrorAppBarTitle = 2131362299;

        public static final int cmpErrorCloseButton;

        public static final int cmpErrorConsentButton;

        public static final int cmpErrorDetail = 2131362302;

        public static final int cmpErrorDismissButton;

        public static final int cmpErrorRoot = 2131362304;

        public static final int cmpErrorThumbnail;

        public static final int cmpErrorTitle = 2131362306;

        public static final int cmpErrorVideoView;

        public static final int collapsingToolbarContentList;

        public static final int collapsingToolbarDetailProgram;

        public static final int commonBtnVerticale = 2131362358;

        public static final int companionView = 2131362359;

        public static final int connectBlock = 2131362363;

        public static final int connectWallFragmentHost;

        public static final int contactComment;

        public static final int contactInfo;

        public static final int contactIssue;

        public static final int contactIssueOtherDevice;

        public static final int contactOther;

        public static final int container = 2131362371;

        public static final int containerButton = 2131362372;

        public static final int containerButtonSortReplay = 2131362373;

        public static final int containerDescriptionEventCalendar = 2131362374;

        public static final int containerErrorSydaZo;

        public static final int containerEventCalendar = 2131362376;

        public static final int containerFragmentHost = 2131362377;

        public static final int containerImageHeaderDetailProgram;

        public static final int containerImageHeaderDetailSound;

        public static final int containerLayout = 2131362380;

        public static final int containerLayout2 = 2131362381;

        public static final int containerLoadingErrorListDetailSound;

        public static final int containerSocialAboutProgram = 2131362383;

        public static final int contentAutomaticLive = 2131362392;

        public static final int contentKebabMainVerticale;

        public static final int contentRecyclerView;

        public static final int contentSubscribedRecyclerView;

        public static final int contentTextViewDidomiActivity;

        public static final int contentTextViewOnboardingActivity;

        public static final int continueWithoutAcceptingButtonDidomiActivity;

        public static final int coordinatorRootNewHome = 2131362404;

        public static final int coordinatorRootVerticaleRadio = 2131362405;

        public static final int count_down = 2131362407;

        public static final int createAccountButtonProgressRegistrationFragment;

        public static final int createAccountButtonRegistrationFragment;

        public static final int currentTimePositionPlayer = 2131362413;

        public static final int cvContentsMyAccountInfo = 2131362417;

        public static final int cvDownloadsMyAccountInfo = 2131362418;

        public static final int cvFavoriteTitlesMyAccountInfo = 2131362419;

        public static final int dailyContentItemAstro = 2131362420;

        public static final int dailyContentItemAstroWithoutAstroSign = 2131362421;

        public static final int dailymotionPlaceholder;

        public static final int dailymotionPlayer;

        public static final int dark = 2131362424;

        public static final int darkModeExample;

        public static final int darkModeRadioButton;

        public static final int dataRadioListGroup;

        public static final int dateItemAstroVerticale = 2131362428;

        public static final int dayProgramSelector;

        public static final int dayQectProgramSelector;

        public static final int deleteDownload;

        public static final int desc = 2131362440;

        public static final int descAuto = 2131362441;

        public static final int descErrorQectList = 2131362442;

        public static final int descErrorReplayList;

        public static final int descPlaylist = 2131362444;

        public static final int descriptionAboutProgram = 2131362445;

        public static final int descriptionButtonHeaderDetailSound = 2131362446;

        public static final int descriptionErrorRecentlyPlayed = 2131362447;

        public static final int descriptionEvent = 2131362448;

        public static final int descriptionEventCalendar = 2131362449;

        public static final int descriptionNews = 2131362450;

        public static final int descriptionReplayPodcastLarge = 2131362451;

        public static final int detailProgramControls = 2131362459;

        public static final int devByApplication = 2131362461;

        public static final int directEmissionRadio = 2131362465;

        public static final int directEmissionRadioLiveVerticale = 2131362466;

        public static final int dlDelete;

        public static final int dlExpire;

        public static final int dotsIndicatorItemAstroVerticale = 2131362497;

        public static final int dotsIndicatorItemEventSliderVerticale = 2131362498;

        public static final int download;

        public static final int downloadContentTitle = 2131362501;

        public static final int downloadCount = 2131362502;

        public static final int downloadIcon = 2131362503;

        public static final int downloadImageKebabDetailSound;

        public static final int downloadKebabDetailSound;

        public static final int downloadProgress = 2131362506;

        public static final int downloadTextViewKebabDetailSound;

        public static final int durationPlayer = 2131362517;

        public static final int editSearchCityFrequency;

        public static final int editTextBirthday;

        public static final int editTextEmail;

        public static final int editTextFirstname;

        public static final int editTextLastname;

        public static final int editTextPassword;

        public static final int editTextSearchContent;

        public static final int editTextSearchExplorer;

        public static final int editTextTitle;

        public static final int editTextUsername;

        public static final int editTextZipcode;

        public static final int end = 2131362539;

        public static final int errorBtnExplorer;

        public static final int errorBtnProgram;

        public static final int errorBtnQectList = 2131362549;

        public static final int errorBtnReplayList;

        public static final int errorContentSubscribed;

        public static final int errorDetailSound;

        public static final int errorExplorerList;

        public static final int errorImage;

        public static final int errorImageNews = 2131362555;

        public static final int errorItemNews;

        public static final int errorListDetailSound;

        public static final int errorNews;

        public static final int errorProgramList;

        public static final int errorProgramNotificationList;

        public static final int errorQectList;

        public static final int errorRadioList;

        public static final int errorRecentlyPlayed = 2131362563;

        public static final int errorReplayList;

        public static final int errorReplayLocalProgram;

        public static final int errorSydaZo;

        public static final int explainTextviewFavoriteContentFragment;

        public static final int explainTextviewThematicFragment;

        public static final int explorerContent = 2131362622;

        public static final int explorerList;

        public static final int explorerRadioSelector;

        public static final int explorerTitle;

        public static final int facebook;

        public static final int fadeEffectViewOnboardingActivity;

        public static final int fakeBackground = 2131362630;

        public static final int fakeBackgroundChronicle = 2131362631;

        public static final int fakeBackgroundSearch;

        public static final int fakeClickView;

        public static final int fakeRippleBackgroundChronicle = 2131362634;

        public static final int fakeStatusBarVerticale;

        public static final int favoriteContentImage;

        public static final int favoriteContentImage2 = 2131362637;

        public static final int favoriteContentItem = 2131362638;

        public static final int favoriteContentItem2 = 2131362639;

        public static final int favoriteContentRecyclerView;

        public static final int favoriteList;

        public static final int favoriteSwipeRefresh;

        public static final int fifteenMin;

        public static final int fifthSignItemAstroWithoutAstroSignVerticale = 2131362645;

        public static final int finishButtonHoroscopeFragment;

        public static final int finishButtonProgressHoroscopeFragment;

        public static final int firstButtonEdito = 2131362652;

        public static final int firstEventCalendar = 2131362653;

        public static final int firstSeparatorProgramListHeader;

        public static final int firstSignItemAstroWithoutAstroSignVerticale = 2131362655;

        public static final int firstThemeRow = 2131362656;

        public static final int firstWebRadio = 2131362657;

        public static final int fiveMin;

        public static final int followButtonContentListItem = 2131362672;

        public static final int followButtonDetailProgram;

        public static final int followButtonHeaderDetailSound = 2131362674;

        public static final int followButtonProgramMainContent = 2131362675;

        public static final int fourthSignItemAstroWithoutAstroSignVerticale = 2131362677;

        public static final int fourthWebRadio = 2131362678;

        public static final int fragmentHostBarrier;

        public static final int fun_selector;

        public static final int goToAppButton;

        public static final int goToDetails;

        public static final int groupBtnWatchLiveEmissionRadioLiveCard;

        public static final int groupEmptyContentsMyAccountInfo;

        public static final int groupEmptyDownloadsMyAccountInfo;

        public static final int groupEmptyFavoriteTitlesMyAccountInfo;

        public static final int groupImageProgramMainContent = 2131362698;

        public static final int groupMyAccountInfo;

        public static final int groupProposalPodcastMyAccountInfo;

        public static final int groupResumeListeningMyAccountInfo;

        public static final int guidelineOnboardingActivity = 2131362708;

        public static final int guidelineWelcomeFragment = 2131362709;

        public static final int halfTopBackgroundDarkMode = 2131362710;

        public static final int headerContentList = 2131362711;

        public static final int headerContentPlayer = 2131362712;

        public static final int headerDetailSoundBottomSpace = 2131362713;

        public static final int headerDetailSoundBtnSpace;

        public static final int headerLetterContent = 2131362715;

        public static final int headerSubItemContent = 2131362716;

        public static final int highlightBackgroundColor = 2131362724;

        public static final int highlightDetail = 2131362725;

        public static final int highlightImage = 2131362726;

        public static final int highlightOverlay = 2131362727;

        public static final int highlightPlayButton = 2131362728;

        public static final int highlightSecondTitle = 2131362729;

        public static final int highlightTitle = 2131362730;

        public static final int horizontalScrollViewSocialAboutProgram = 2131362734;

        public static final int horoscopeRecyclerView;

        public static final int hostImageItemAstro = 2131362737;

        public static final int hostImageItemAstroWithoutAstroSignVerticale = 2131362738;

        public static final int hostName;

        public static final int hostName2 = 2131362740;

        public static final int hostNameItemAstro = 2131362741;

        public static final int hostNameItemAstroWithoutAstroSignVerticale = 2131362742;

        public static final int hourEmissionRadio;

        public static final int hourEmissionRadioLiveVerticale = 2131362744;

        public static final int hourProgramChronicle = 2131362745;

        public static final int icClose;

        public static final int icSleepMode = 2131362748;

        public static final int iconApplication;

        public static final int iconBackToBeginningPlayer = 2131362752;

        public static final int iconGoToDirectStickyPlayer = 2131362753;

        public static final int iconNoFavoriteContent = 2131362754;

        public static final int iconNoResumePodcast = 2131362755;

        public static final int iconPause = 2131362756;

        public static final int iconPauseHeaderDetailProgram;

        public static final int iconPauseHeaderDetailSound;

        public static final int iconPauseSmallReplay = 2131362759;

        public static final int iconPauseStickyPlayer = 2131362760;

        public static final int iconPauseSubItemContent = 2131362761;

        public static final int iconPlay = 2131362762;

        public static final int iconPlayHeaderDetailProgram;

        public static final int iconPlayHeaderDetailSound;

        public static final int iconPlaySmallReplay = 2131362765;

        public static final int iconPlayStickyPlayer = 2131362766;

        public static final int iconPlayStop;

        public static final int iconPlaySubItemContent = 2131362768;

        public static final int iconRewindFifteenStickyPlayer = 2131362769;

        public static final int iconSearchNoResultExplorer = 2131362770;

        public static final int ignoreButtonFavoriteContentFragment;

        public static final int ignoreButtonHoroscopeFragment;

        public static final int ignoreButtonThematicFragment;

        public static final int image1;

        public static final int image10;

        public static final int image2;

        public static final int image3;

        public static final int image4;

        public static final int image5;

        public static final int image6;

        public static final int image7;

        public static final int image8;

        public static final int image9;

        public static final int imageButtonHeaderDetailSound = 2131362792;

        public static final int imageDescriptionEventCalendar = 2131362793;

        public static final int imageEmissionRadio;

        public static final int imageEmissionRadioLiveVerticale = 2131362795;

        public static final int imageErrorExplorer = 2131362796;

        public static final int imageErrorQectList = 2131362797;

        public static final int imageErrorReplayList;

        public static final int imageEvent = 2131362799;

        public static final int imageEventCalendar = 2131362800;

        public static final int imageHeaderDetailProgram;

        public static final int imageHeaderDetailSound;

        public static final int imageLikeButton;

        public static final int imageLiveReplayLayout = 2131362804;

        public static final int imageLiveReplayPlayed = 2131362805;

        public static final int imageMyAccountInfo;

        public static final int imageNews = 2131362807;

        public static final int imageNewsExtraLarge = 2131362808;

        public static final int imageNewsLarge = 2131362809;

        public static final int imageNewsSmall = 2131362810;

        public static final int imageNextSchedule = 2131362811;

        public static final int imagePlaylist = 2131362812;

        public static final int imagePlaylistWaitingItem = 2131362813;

        public static final int imagePodcastReplay = 2131362814;

        public static final int imageProgramChronicleGroup = 2131362815;

        public static final int imageProgramMainContent = 2131362816;

        public static final int imageProgramPeopleChronicle = 2131362817;

        public static final int imageRadioSelector = 2131362818;

        public static final int imageRecentlyPlayed = 2131362819;

        public static final int imageReplayPodcastLarge = 2131362820;

        public static final int imageReplayPodcastVideo = 2131362821;

        public static final int imageReplaySearch = 2131362822;

        public static final int imageResumeListening;

        public static final int imageSortReplay = 2131362824;

        public static final int imageStickyPlayer = 2131362825;

        public static final int imageSubItemContent = 2131362826;

        public static final int imageSubscribedContent = 2131362827;

        public static final int imageTimeReplayPodcast = 2131362828;

        public static final int imageViewKebabRating = 2131362830;

        public static final int imageWelcomeFragment;

        public static final int imgContent = 2131362856;

        public static final int imgRadioHeaderContentList;

        public static final int imgRadioVerticale;

        public static final int includeHeaderFicheSon;

        public static final int includePickQectHour;

        public static final int includePlayerRoot = 2131362863;

        public static final int includeWelcome;

        public static final int indicatorEnDirect = 2131362870;

        public static final int indicatorKebabPlayerFrequencyList = 2131362871;

        public static final int indicatorKebabRating = 2131362872;

        public static final int indicatorKebabVerticaleMainDialog = 2131362873;

        public static final int indicatorKebabVerticaleMoreSound = 2131362874;

        public static final int indicatorKebabVerticaleReplayHistoricDialog = 2131362875;

        public static final int indicatorLiveProgramMainContent = 2131362876;

        public static final int indicatorRadioProgramHour = 2131362877;

        public static final int indicatorWatchLiveEmissionRadioLiveCard = 2131362878;

        public static final int indicatorWatchLiveEmissionRadioLiveVerticale = 2131362879;

        public static final int infoButton;

        public static final int infoEvent = 2131362882;

        public static final int infoMessageTextView;

        public static final int informations = 2131362884;

        public static final int inputAstro = 2131362887;

        public static final int inputBirthday;

        public static final int inputCivility;

        public static final int inputEmail;

        public static final int inputFirstname;

        public static final int inputLastname;

        public static final int inputPassword;

        public static final int inputTitle;

        public static final int inputUsername;

        public static final int inputZipcode;

        public static final int instagram;

        public static final int item_notification_content_background = 2131362903;

        public static final int item_notification_content_detail = 2131362904;

        public static final int item_notification_content_image = 2131362905;

        public static final int item_notification_content_people = 2131362906;

        public static final int item_notification_content_title = 2131362907;

        public static final int item_notification_separator = 2131362908;

        public static final int ivAddEmptyContentsMyAccountInfo = 2131362910;

        public static final int ivAvatar;

        public static final int ivBackground = 2131362912;

        public static final int ivLabelPicto = 2131362913;

        public static final int ivLogo = 2131362914;

        public static final int ivNoAlarm;

        public static final int ivPicto = 2131362916;

        public static final int ivRead = 2131362917;

        public static final int journalistsContainerHeaderDetailSound;

        public static final int journalistsTextviewHeaderDetailSound;

        public static final int kebabNotificationOff = 2131362925;

        public static final int kebabNotificationSwitch;

        public static final int label = 2131362927;

        public static final int layoutDisconnected;

        public static final int light = 2131362947;

        public static final int lightModeExample;

        public static final int lightModeRadioButton;

        public static final int likeContainer;

        public static final int likeQuestionTextView;

        public static final int linearLayout;

        public static final int linearLayoutNoData = 2131362956;

        public static final int listTitle = 2131362959;

        public static final int listen;

        public static final int listenLocalRadioPlayer;

        public static final int listen_separator;

        public static final int littleTitleDetailSound = 2131362974;

        public static final int live = 2131362975;

        public static final int liveAutomaticOff = 2131362976;

        public static final int liveAutomaticOn = 2131362977;

        public static final int loader;

        public static final int loading;

        public static final int loadingAboutProgram;

        public static final int loadingBtnPlayProgramChronicle = 2131362985;

        public static final int loadingBtnPlayReplayPodcastLarge = 2131362986;

        public static final int loadingContentList;

        public static final int loadingContentSubscribed;

        public static final int loadingDeeplinkDetailProgram;

        public static final int loadingDetailSound;

        public static final int loadingExplorer;

        public static final int loadingHeaderDetailProgram;

        public static final int loadingHeaderDetailSound;

        public static final int loadingIconVerticale;

        public static final int loadingLikeButton;

        public static final int loadingListDetailSound;

        public static final int loadingNewHome;

        public static final int loadingPlayReplayPodcastMedium = 2131362998;

        public static final int loadingPlayResumeListening;

        public static final int loadingPlayer = 2131363000;

        public static final int loadingProgramList;

        public static final int loadingProgramMainContent = 2131363002;

        public static final int loadingProgramNotification;

        public static final int loadingQectList;

        public static final int loadingRadioList;

        public static final int loadingReplayList;

        public static final int loadingSydaZo;

        public static final int loadingSearch;

        public static final int loadingSmallReplay = 2131363009;

        public static final int loadingStickyPlayer = 2131363010;
    }
}
