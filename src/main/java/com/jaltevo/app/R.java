package com.jaltevo.app;

public final class R {

    public static final class anim {
        public static final int countdown_in=0x7f01001b;
        public static final int countdown_out=0x7f01001c;
        public static final int fade_in=0x7f01002d;
        public static final int fade_in_cmp=0x7f01002e;
        public static final int fade_out=0x7f01002f;
        public static final int fade_out_cmp=0x7f010030;
        public static final int slide_in_bottom=0x7f010039;
        public static final int slide_out_bottom=0x7f01003a;
    }

    public static final class attr {
        public static final int customTheme=0x7f0401b0;
        public static final int hasSeparator=0x7f040275;
        public static final int isLiveOn=0x7f0402ab;
        public static final int isOfType=0x7f0402af;
        public static final int isOn=0x7f0402b0;
        public static final int isReplayOn=0x7f0402b2;
        public static final int smallSize=0x7f040499;
        public static final int style=0x7f0404c2;
    }

    public static final class bool {
        public static final int darkMode=0x7f050004;
        public static final int isTablet=0x7f050009;
    }

    public static final class color {
        public static final int backButtonHandleNotification=0x7f06002b;
        public static final int backgroundAccount=0x7f06002c;
        public static final int backgroundAlarm=0x7f06002d;
        public static final int backgroundAutomaticLive=0x7f06002e;
        public static final int backgroundBlockNews=0x7f06002f;
        public static final int backgroundBottomBar=0x7f060030;
        public static final int backgroundBtnBookEvent=0x7f060031;
        public static final int backgroundBtnExitVerticale=0x7f060032;
        public static final int backgroundBtnPlayRecentlyPlayed=0x7f060033;
        public static final int backgroundBtnSeeAllProgram=0x7f060034;
        public static final int backgroundContentList=0x7f060035;
        public static final int backgroundContentPlayer=0x7f060036;
        public static final int backgroundContentVerticale=0x7f060037;
        public static final int backgroundContrasted=0x7f060038;
        public static final int backgroundContrastedText=0x7f060039;
        public static final int backgroundDarkButton=0x7f06003a;
        public static final int backgroundDetailProgramReplay=0x7f06003b;
        public static final int backgroundDetailSound=0x7f06003c;
        public static final int backgroundEditSearchCityFrequency=0x7f06003d;
        public static final int backgroundEditoVerticale=0x7f06003e;
        public static final int backgroundEventVerticale=0x7f06003f;
        public static final int backgroundExplorer=0x7f060040;
        public static final int backgroundFragmentDarkMode=0x7f060041;
        public static final int backgroundFragmentSettings=0x7f060042;
        public static final int backgroundHandleNotification=0x7f060043;
        public static final int backgroundHistoricVerticale=0x7f060044;
        public static final int backgroundItemProgramChronicle=0x7f060045;
        public static final int backgroundItemProgramChronicleDark=0x7f060046;
        public static final int backgroundItemProgramChronicleLight=0x7f060047;
        public static final int backgroundKebabBottomDialog=0x7f060048;
        public static final int backgroundLightButton=0x7f060049;
        public static final int backgroundLiveButtonHeaderDetailProgram=0x7f06004a;
        public static final int backgroundNewReplayPodcast=0x7f06004b;
        public static final int backgroundNextScheduleVerticale=0x7f06004c;
        public static final int backgroundProgram=0x7f06004d;
        public static final int backgroundProgressBarHistoricVerticale=0x7f06004e;
        public static final int backgroundProgressBarReplayVerticale=0x7f06004f;
        public static final int backgroundProgressBarThematicsLastReplays=0x7f060050;
        public static final int backgroundProgressRecentlyPlayed=0x7f060051;
        public static final int backgroundQectList=0x7f060052;
        public static final int backgroundRecentlyFunIbizaPlayedVerticale=0x7f060053;
        public static final int backgroundRecentlyFunPlayedVerticale=0x7f060054;
        public static final int backgroundRecentlyRtl2PlayedVerticale=0x7f060055;
        public static final int backgroundRecentlyRtlPlayedVerticale=0x7f060056;
        public static final int backgroundReplayList=0x7f060057;
        public static final int backgroundReplayVerticale=0x7f060058;
        public static final int backgroundSearchExplorer=0x7f060059;
        public static final int backgroundSearchList=0x7f06005a;
        public static final int backgroundSeekBarReplayPlayer=0x7f06005b;
        public static final int backgroundSeparatorKebabBottomDialog=0x7f06005c;
        public static final int backgroundSeparatorSettings=0x7f06005d;
        public static final int backgroundStickyPlayer=0x7f06005e;
        public static final int backgroundTitleEdito=0x7f06005f;
        public static final int backgroundTopFragmentDarkMode=0x7f060060;
        public static final int backgroundUnselectedRadioProgram=0x7f060061;
        public static final int backgroundVerticaleEvent=0x7f060062;
        public static final int black=0x7f060067;
        public static final int bottom_bar_item=0x7f060068;
        public static final int brandBackgroundColor=0x7f060069;
        public static final int brandScreenBackgroundColor=0x7f06006a;
        public static final int btnBackgroundKnowMoreEmissionRadio=0x7f060075;
        public static final int btnBackgroundListenEmissionRadio=0x7f060076;
        public static final int btnStrokeKnowMoreEmissionRadio=0x7f060077;
        public static final int btnTakePartShow=0x7f060078;
        public static final int btnTextKnowMoreEmissionRadio=0x7f060079;
        public static final int btnTextListenDetailSound=0x7f06007a;
        public static final int btnTextListenEmissionRadio=0x7f06007b;
        public static final int colorAccent=0x7f060097;
        public static final int colorPrimary=0x7f060098;
        public static final int colorPrimaryDark=0x7f060099;
        public static final int descriptionButtonHeaderDetailSound=0x7f0600b2;
        public static final int descriptionReplayPodcastLarge=0x7f0600b3;
        public static final int didomiBackgroundColor=0x7f0600da;
        public static final int downloadBackground=0x7f0600f9;
        public static final int downloadBase=0x7f0600fa;
        public static final int downloadDone=0x7f0600fb;
        public static final int downloadExpired=0x7f0600fc;
        public static final int downloadLight=0x7f0600fd;
        public static final int downloadLightBackground=0x7f0600fe;
        public static final int enDirectBackgroundEmissionRadio=0x7f0600ff;
        public static final int enDirectIndicatorEmissionRadio=0x7f060100;
        public static final int enDirectTextEmissionRadio=0x7f060101;
        public static final int endGradientColorDetailProgram=0x7f060102;
        public static final int endGradientMaskProgramMainContent=0x7f060103;
        public static final int endMaskCardEmissionRadio=0x7f060104;
        public static final int error=0x7f060105;
        public static final int errorNews=0x7f060106;
        public static final int errorSydaZo=0x7f060107;
        public static final int facebookBlue=0x7f060112;
        public static final int follow_text_button=0x7f060113;
        public static final int foregroundProgressRecentlyPlayed=0x7f060114;
        public static final int hintEditSearchCityFrequency=0x7f060119;
        public static final int hintEditSearchExplorer=0x7f06011a;
        public static final int hourTextEmissionRadio=0x7f06011b;
        public static final int imagePlaceHolderDark=0x7f06011c;
        public static final int imagePlaceHolderLight=0x7f06011d;
        public static final int indicatorKebabBottomDialog=0x7f06011e;
        public static final int isNewTextColorMediumDark=0x7f06011f;
        public static final int isNewTextColorMediumLight=0x7f060120;
        public static final int itemSelectedBottom=0x7f060121;
        public static final int itemUnselectedBottom=0x7f060122;
        public static final int maskEventVerticale=0x7f06026a;
        public static final int mdtp_accent_color=0x7f0602d3;
        public static final int mdtp_accent_color_dark=0x7f0602d4;
        public static final int messageErrorRadioList=0x7f060305;
        public static final int moreButtonHistoricVerticale=0x7f060306;
        public static final int moreButtonReplayVerticale=0x7f060307;
        public static final int nameTextEmissionRadio=0x7f060350;
        public static final int newsListTitleView=0x7f060351;
        public static final int newsPagerText=0x7f060352;
        public static final int newsPagerTextSelected=0x7f060353;
        public static final int newsPagerTextTitle=0x7f060354;
        public static final int newsSummary=0x7f060355;
        public static final int newsTitle=0x7f060356;
        public static final int notificationSwitchSeparatorDark=0x7f060357;
        public static final int notificationSwitchSeparatorLight=0x7f060358;
        public static final int notificationSwitchTextDark=0x7f060359;
        public static final int notificationSwitchTextLight=0x7f06035a;
        public static final int peopleHeaderDetailProgram=0x7f06035e;
        public static final int peopleHeaderDetailSound=0x7f06035f;
        public static final int peopleLiveReplayPlayer=0x7f060360;
        public static final int peopleReplayPodcastLarge=0x7f060361;
        public static final int peopleTextEmissionRadio=0x7f060362;
        public static final int playBackgroundButtonHistoricVerticale=0x7f060363;
        public static final int playBackgroundButtonReplayVerticale=0x7f060364;
        public static final int playBackgroundListenEmissionRadio=0x7f060365;
        public static final int playButtonHistoricVerticale=0x7f060366;
        public static final int playButtonReplayVerticale=0x7f060367;
        public static final int progressMedium=0x7f060371;
        public static final int progressProgressBarHistoricVerticale=0x7f060372;
        public static final int progressProgressBarReplayVerticale=0x7f060373;
        public static final int progressReplayPodcastSmall=0x7f060374;
        public static final int progressSeekBarReplayPlayer=0x7f060375;
        public static final int progressStateRecentlyPlayed=0x7f060376;
        public static final int radioSelectorDarkmode=0x7f060377;
        public static final int radioSelectorOldColor=0x7f060378;
        public static final int ripple=0x7f060379;
        public static final int rippleMaterial=0x7f06037a;
        public static final int rtlHeavyBlue=0x7f06037d;
        public static final int secondaryProgressSeekBarReplayPlayer=0x7f06037e;
        public static final int separatorNews=0x7f060383;
        public static final int separatorProgram=0x7f060384;
        public static final int separatorTabDetailProgram=0x7f060385;
        public static final int shimmer=0x7f060386;
        public static final int splashBackgroundColor=0x7f06038f;
        public static final int splashLoadingColor=0x7f060390;
        public static final int startGradientMaskProgramMainContent=0x7f060391;
        public static final int startMaskCardEmissionRadio=0x7f060392;
        public static final int statusBarVerticale=0x7f060393;
        public static final int strokeChipAboutProgram=0x7f060394;
        public static final int subtitleContentVerticale=0x7f060395;
        public static final int subtitleHandleNotification=0x7f060396;
        public static final int tabSelectedDetailProgram=0x7f06039d;
        public static final int tabUnselectedDetailProgram=0x7f06039e;
        public static final int tab_fiche_sound=0x7f06039f;
        public static final int textAboutDetailSound=0x7f0603a0;
        public static final int textBackgroundNextSchedule=0x7f0603a1;
        public static final int textBtnOrderReplay=0x7f0603a2;
        public static final int textBtnSeeAllProgram=0x7f0603a3;
        public static final int textCGU=0x7f0603a4;
        public static final int textChipAboutProgram=0x7f0603a5;
        public static final int textColorLightContent=0x7f0603a6;
        public static final int textDarkButton=0x7f0603a7;
        public static final int textDarkModeItem=0x7f0603a8;
        public static final int textDescriptionAboutProgram=0x7f0603a9;
        public static final int textDescriptionEvent=0x7f0603aa;
        public static final int textDurationCurrentPositionPlayer=0x7f0603ab;
        public static final int textErrorDescriptionRecentlyPlayed=0x7f0603ac;
        public static final int textErrorMessageProgram=0x7f0603ad;
        public static final int textErrorMessageRecentlyPlayed=0x7f0603ae;
        public static final int textErrorTintImageProgram=0x7f0603af;
        public static final int textErrorTitleProgram=0x7f0603b0;
        public static final int textHeaderContentPlayer=0x7f0603b1;
        public static final int textInfoEvent=0x7f0603b2;
        public static final int textItemProgramHour=0x7f0603b3;
        public static final int textKebabBottomDialog=0x7f0603b4;
        public static final int textLightButton=0x7f0603b5;
        public static final int textLittleTitle=0x7f0603b6;
        public static final int textLiveButtonHeaderDetailProgram=0x7f0603b7;
        public static final int textNewReplayPodcast=0x7f0603b8;
        public static final int textPeopleHistoricVerticale=0x7f0603b9;
        public static final int textPeopleNextSchedule=0x7f0603ba;
        public static final int textPeoplePodcastReplay=0x7f0603bb;
        public static final int textPeopleRecentlyPlayed=0x7f0603bc;
        public static final int textPeopleReplayVerticale=0x7f0603bd;
        public static final int textProgramChronicleUnselected=0x7f0603be;
        public static final int textProgramDayChecked=0x7f0603bf;
        public static final int textProgramDayUnchecked=0x7f0603c0;
        public static final int textProgramPeopleChronicle=0x7f0603c1;
        public static final int textProgramPeopleMainContent=0x7f0603c2;
        public static final int textProgramTitleChronicle=0x7f0603c3;
        public static final int textProgramTitleMainContent=0x7f0603c4;
        public static final int textRadioNameRadioList=0x7f0603c5;
        public static final int textStickyPlayer=0x7f0603c6;
        public static final int textStickyPlayerProgress=0x7f0603c7;
        public static final int textSummaryDetailSound=0x7f0603c8;
        public static final int textTimeHistoricVerticale=0x7f0603c9;
        public static final int textTimeNextSchedule=0x7f0603ca;
        public static final int textTimeRecentlyPlayed=0x7f0603cb;
        public static final int textTimeReplayVerticale=0x7f0603cc;
        public static final int textTitleEvent=0x7f0603cd;
        public static final int textTitleHistoricVerticale=0x7f0603ce;
        public static final int textTitleItemVertical=0x7f0603cf;
        public static final int textTitleNextSchedule=0x7f0603d0;
        public static final int textTitlePodcastReplay=0x7f0603d1;
        public static final int textTitleRecentlyPlayed=0x7f0603d2;
        public static final int textTitleReplayVerticale=0x7f0603d3;
        public static final int text_program_chronicle_select=0x7f0603d4;
        public static final int thematicRowBorder=0x7f0603d5;
        public static final int thumbSwitch=0x7f0603d6;
        public static final int thumb_tint_newsletter_switch=0x7f0603d7;
        public static final int timeInformationHeaderDetailProgram=0x7f0603d8;
        public static final int timeInformationHeaderDetailSound=0x7f0603d9;
        public static final int timeInformationReplayPodcastLarge=0x7f0603da;
        public static final int timeInformationReplayPodcastSmall=0x7f0603db;
        public static final int tintPauseRecentlyPlayed=0x7f0603dc;
        public static final int tintPlayRecentlyPlayed=0x7f0603dd;
        public static final int titleBlockNews=0x7f0603de;
        public static final int titleButtonHeaderDetailSound=0x7f0603df;
        public static final int titleContentVerticale=0x7f0603e0;
        public static final int titleDarkMode=0x7f0603e1;
        public static final int titleEdito=0x7f0603e2;
        public static final int titleExplorer=0x7f0603e3;
        public static final int titleFragmentSettings=0x7f0603e4;
        public static final int titleHandleNotification=0x7f0603e5;
        public static final int titleHeaderDetailProgram=0x7f0603e6;
        public static final int titleHeaderDetailSound=0x7f0603e7;
        public static final int titleHistoricVerticale=0x7f0603e8;
        public static final int titleItemFragmentSettings=0x7f0603e9;
        public static final int titleLiveReplayPlayer=0x7f0603ea;
        public static final int titleMasterHandleNotification=0x7f0603eb;
        public static final int titleRecentlyPlayedVerticale=0x7f0603ec;
        public static final int titleReplayList=0x7f0603ed;
        public static final int titleReplayPodcastLarge=0x7f0603ee;
        public static final int titleReplayPodcastSmall=0x7f0603ef;
        public static final int titleReplayVerticale=0x7f0603f0;
        public static final int titleTimeReplayPodcastVerticale=0x7f0603f1;
        public static final int toolbarTitleDetailProgramSound=0x7f0603f2;
        public static final int trackSwitch=0x7f0603f5;
        public static final int track_tint_newsletter_switch=0x7f0603f6;
        public static final int transparent=0x7f0603f7;
        public static final int white=0x7f0603f8;
        public static final int white2=0x7f0603f9;
    }

    public static final class drawable {
        public static final int account_infos_image_1 = 0x7f08007f;
        public static final int account_infos_image_2 = 0x7f080080;
        public static final int account_infos_image_3 = 0x7f080081;
        public static final int account_infos_image_4 = 0x7f080082;
        public static final int account_infos_image_5 = 0x7f080083;
        public static final int astro_placeholder = 0x7f0800ac;
        public static final int background_alarm_empty = 0x7f0800b1;
        public static final int background_astro_block = 0x7f0800b2;
        public static final int background_bottom_kebab_dialog = 0x7f0800b3;
        public static final int background_btn_close_verticale = 0x7f0800b4;
        public static final int background_btn_dark = 0x7f0800b5;
        public static final int background_btn_know_more_card = 0x7f0800b6;
        public static final int background_btn_light = 0x7f0800b7;
        public static final int background_btn_listen_card = 0x7f0800b8;
        public static final int background_btn_play = 0x7f0800b9;
        public static final int background_btn_play_recently_played = 0x7f0800ba;
        public static final int background_btn_rounded_border = 0x7f0800bb;
        public static final int background_btn_rounded_border_black = 0x7f0800bc;
        public static final int background_btn_rounded_border_black_2px = 0x7f0800bd;
        public static final int background_btn_rounded_facebook = 0x7f0800be;
        public static final int background_btn_rounded_grey = 0x7f0800bf;
        public static final int background_btn_rounded_white = 0x7f0800c0;
        public static final int background_button_event = 0x7f0800c1;
        public static final int background_button_live_header = 0x7f0800c2;
        public static final int background_button_order_replay = 0x7f0800c3;
        public static final int background_contrasted = 0x7f0800c4;
        public static final int background_countdown = 0x7f0800c5;
        public static final int background_custom_dialog = 0x7f0800c6;
        public static final int background_disconnected_1 = 0x7f0800c7;
        public static final int background_disconnected_2 = 0x7f0800c8;
        public static final int background_disconnected_3 = 0x7f0800c9;
        public static final int background_disconnected_4 = 0x7f0800ca;
        public static final int background_disconnected_5 = 0x7f0800cb;
        public static final int background_edit_text_search_city = 0x7f0800cc;
        public static final int background_en_direct_radio = 0x7f0800cd;
        public static final int background_fake_item_program_chronicle = 0x7f0800ce;
        public static final int background_follow_button = 0x7f0800cf;
        public static final int background_gradient_didomi = 0x7f0800d0;
        public static final int background_header_content_player = 0x7f0800d1;
        public static final int background_indicator_kebab_bottom_dialog = 0x7f0800d2;
        public static final int background_item_playlist_list = 0x7f0800d3;
        public static final int background_item_program_chronicle = 0x7f0800d4;
        public static final int background_label_event = 0x7f0800d5;
        public static final int background_news_item = 0x7f0800d6;
        public static final int background_newsletter_card = 0x7f0800d7;
        public static final int background_pick_qect_hour = 0x7f0800d8;
        public static final int background_place_holder_player_end = 0x7f0800d9;
        public static final int background_place_holder_player_start = 0x7f0800da;
        public static final int background_play_pause_btn_player = 0x7f0800db;
        public static final int background_radio_program_selector_checked = 0x7f0800dc;
        public static final int background_radio_program_selector_unchecked = 0x7f0800dd;
        public static final int background_radio_selector = 0x7f0800de;
        public static final int background_replay_no_data = 0x7f0800df;
        public static final int background_rounded_pink = 0x7f0800e0;
        public static final int background_rounded_red = 0x7f0800e1;
        public static final int background_rounded_ten_white = 0x7f0800e2;
        public static final int background_rubric = 0x7f0800e3;
        public static final int background_search_bar = 0x7f0800e4;
        public static final int background_search_explorer = 0x7f0800e5;
        public static final int background_welcome = 0x7f0800e6;
        public static final int bg_fun_linktree_bottom = 0x7f0800e7;
        public static final int bg_fun_linktree_gradient = 0x7f0800e8;
        public static final int bg_fun_linktree_top = 0x7f0800e9;
        public static final int block_astro_background = 0x7f0800fc;
        public static final int bottom_bar_account = 0x7f0800fd;
        public static final int bottom_bar_explorer = 0x7f0800fe;
        public static final int bottom_bar_news = 0x7f0800ff;
        public static final int bottom_bar_programmes = 0x7f080100;
        public static final int bottom_bar_radios = 0x7f080101;
        public static final int bottom_bar_settings = 0x7f080102;
        public static final int bottom_rating = 0x7f080103;
        public static final int bottom_rating_image = 0x7f080104;
        public static final int btn_circle_white = 0x7f080109;
        public static final int circle_btn = 0x7f080149;
        public static final int circle_red = 0x7f08014a;
        public static final int cmp_error_thumbnail = 0x7f08014d;
        public static final int dark_mode_radio_button = 0x7f080174;
        public static final int default_dot = 0x7f080175;
        public static final int dotted_border = 0x7f080199;
        public static final int exo_notification_fastforward = 0x7f0801d5;
        public static final int exo_notification_rewind = 0x7f0801da;
        public static final int foreground_rounded_ten = 0x7f0801f7;
        public static final int fun_radio_logo = 0x7f0801f8;
        public static final int gradient_mask_card_emission_radio = 0x7f0801fb;
        public static final int highlight_background = 0x7f0801fc;
        public static final int ic_aa_error = 0x7f0801fd;
        public static final int ic_aa_fastforward_icon = 0x7f0801fe;
        public static final int ic_aa_rewind_icon = 0x7f0801ff;
        public static final int ic_about = 0x7f080200;
        public static final int ic_account_download = 0x7f080201;
        public static final int ic_add_my_library = 0x7f080202;
        public static final int ic_alarm = 0x7f080204;
        public static final int ic_alarm_my_account = 0x7f080205;
        public static final int ic_arrow_back = 0x7f080206;
        public static final int ic_arrow_down_qect = 0x7f080208;
        public static final int ic_arrow_next = 0x7f080209;
        public static final int ic_arrow_up_qect = 0x7f08020a;
        public static final int ic_astro_day = 0x7f08020b;
        public static final int ic_astro_month = 0x7f08020c;
        public static final int ic_astro_week = 0x7f08020d;
        public static final int ic_astro_year = 0x7f08020e;
        public static final int ic_auto_play = 0x7f080211;
        public static final int ic_automatic_live_off = 0x7f080212;
        public static final int ic_automatic_live_on = 0x7f080213;
        public static final int ic_back_to_beginning_sticky_player = 0x7f080214;
        public static final int ic_back_to_direct_sticky_player = 0x7f080215;
        public static final int ic_back_to_live = 0x7f080216;
        public static final int ic_bottom_delete = 0x7f080217;
        public static final int ic_bottom_delete_playback = 0x7f080218;
        public static final int ic_bottom_details = 0x7f080219;
        public static final int ic_bottom_download = 0x7f08021a;
        public static final int ic_bottom_listen = 0x7f08021b;
        public static final int ic_bottom_rating_empty = 0x7f08021c;
        public static final int ic_bottom_rating_filled = 0x7f08021d;
        public static final int ic_bottom_read = 0x7f08021e;
        public static final int ic_btn_take_part_show_player = 0x7f08021f;
        public static final int ic_call = 0x7f080220;
        public static final int ic_check = 0x7f080221;
        public static final int ic_check_bold = 0x7f080222;
        public static final int ic_close = 0x7f080225;
        public static final int ic_close_black_rounded = 0x7f080226;
        public static final int ic_close_dialog = 0x7f080227;
        public static final int ic_close_modal = 0x7f080228;
        public static final int ic_close_rounded = 0x7f080229;
        public static final int ic_com_other = 0x7f08022a;
        public static final int ic_contact = 0x7f08022b;
        public static final int ic_contact_radio = 0x7f08022c;
        public static final int ic_content = 0x7f08022d;
        public static final int ic_content_subscribed = 0x7f08022e;
        public static final int ic_dark_example = 0x7f08022f;
        public static final int ic_dark_mode = 0x7f080230;
        public static final int ic_delete_swipe = 0x7f080231;
        public static final int ic_download = 0x7f080234;
        public static final int ic_download_cancel = 0x7f080235;
        public static final int ic_download_done = 0x7f080236;
        public static final int ic_download_error = 0x7f080237;
        public static final int ic_drop_down = 0x7f080238;
        public static final int ic_emission = 0x7f080239;
        public static final int ic_empty = 0x7f08023a;
        public static final int ic_empty_dl = 0x7f08023b;
        public static final int ic_error_search_explorer = 0x7f08023c;
        public static final int ic_facebook = 0x7f08023d;
        public static final int ic_facebook_connect = 0x7f08023e;
        public static final int ic_facebook_linktree = 0x7f08023f;
        public static final int ic_favorite = 0x7f080240;
        public static final int ic_favorite_error = 0x7f080241;
        public static final int ic_favorite_reverse = 0x7f080242;
        public static final int ic_freq = 0x7f080243;
        public static final int ic_full_zodiac_aquarius = 0x7f080244;
        public static final int ic_full_zodiac_aries = 0x7f080245;
        public static final int ic_full_zodiac_cancer = 0x7f080246;
        public static final int ic_full_zodiac_capricorn = 0x7f080247;
        public static final int ic_full_zodiac_gemini = 0x7f080248;
        public static final int ic_full_zodiac_leo = 0x7f080249;
        public static final int ic_full_zodiac_libra = 0x7f08024a;
        public static final int ic_full_zodiac_pisces = 0x7f08024b;
        public static final int ic_full_zodiac_sagittarius = 0x7f08024c;
        public static final int ic_full_zodiac_scorpio = 0x7f08024d;
        public static final int ic_full_zodiac_taurus = 0x7f08024e;
        public static final int ic_full_zodiac_virgo = 0x7f08024f;
        public static final int ic_geoloc = 0x7f080252;
        public static final int ic_geoloc_player = 0x7f080253;
        public static final int ic_google = 0x7f080254;
        public static final int ic_indicator_header_player = 0x7f080278;
        public static final int ic_info = 0x7f080279;
        public static final int ic_info_red_dot = 0x7f08027a;
        public static final int ic_information = 0x7f08027b;
        public static final int ic_instagram = 0x7f08027c;
        public static final int ic_instagram_linktree = 0x7f08027d;
        public static final int ic_interest = 0x7f08027e;
        public static final int ic_launcher_background = 0x7f080280;
        public static final int ic_launcher_foreground = 0x7f080281;
        public static final int ic_launcher_settings = 0x7f080282;
        public static final int ic_light_example = 0x7f080283;
        public static final int ic_like_off = 0x7f080284;
        public static final int ic_like_on = 0x7f080285;
        public static final int ic_live_automatic = 0x7f080286;
        public static final int ic_logo_account = 0x7f080287;
        public static final int ic_logo_splash = 0x7f080288;
        public static final int ic_moon = 0x7f080296;
        public static final int ic_moon_filled = 0x7f080297;
        public static final int ic_more_horiz = 0x7f080298;
        public static final int ic_more_vert = 0x7f080299;
        public static final int ic_newsletter = 0x7f080320;
        public static final int ic_notif = 0x7f080321;
        public static final int ic_notif_verticale_disabled = 0x7f080322;
        public static final int ic_notification = 0x7f080323;
        public static final int ic_notification_account = 0x7f080324;
        public static final int ic_notification_live = 0x7f080325;
        public static final int ic_notification_off = 0x7f080326;
        public static final int ic_notification_on = 0x7f080327;
        public static final int ic_notification_replay = 0x7f080328;
        public static final int ic_participate = 0x7f080329;
        public static final int ic_pause = 0x7f08032a;
        public static final int ic_person = 0x7f08032b;
        public static final int ic_play = 0x7f08032c;
        public static final int ic_play_resume_listening = 0x7f08032d;
        public static final int ic_player_next = 0x7f08032e;
        public static final int ic_player_previous = 0x7f08032f;
        public static final int ic_playlist = 0x7f080330;
        public static final int ic_playlist_episodes = 0x7f080331;
        public static final int ic_program = 0x7f080332;
        public static final int ic_qect = 0x7f080333;
        public static final int ic_qect_dark = 0x7f080334;
        public static final int ic_recently_played_error = 0x7f080335;
        public static final int ic_red_dot = 0x7f080336;
        public static final int ic_redirect = 0x7f080337;
        public static final int ic_replay_notified_my_account = 0x7f080338;
        public static final int ic_resume_listening = 0x7f080339;
        public static final int ic_root_custom = 0x7f08033b;
        public static final int ic_round_add = 0x7f08033d;
        public static final int ic_search = 0x7f08033e;
        public static final int ic_settings = 0x7f08033f;
        public static final int ic_share = 0x7f080340;
        public static final int ic_sign_out = 0x7f080341;
        public static final int ic_snapchat = 0x7f080342;
        public static final int ic_sort_replay = 0x7f080343;
        public static final int ic_start_show = 0x7f080344;
        public static final int ic_stop = 0x7f080346;
        public static final int ic_tiktok = 0x7f080347;
        public static final int ic_tutorial_back_start = 0x7f080348;
        public static final int ic_tutorial_clock = 0x7f080349;
        public static final int ic_tutorial_download = 0x7f08034a;
        public static final int ic_tutorial_pause = 0x7f08034b;
        public static final int ic_tutorial_rewind = 0x7f08034c;
        public static final int ic_tutorial_speed = 0x7f08034d;
        public static final int ic_twitter = 0x7f08034e;
        public static final int ic_up_down = 0x7f080350;
        public static final int ic_vote = 0x7f08035c;
        public static final int ic_watch = 0x7f08035d;
        public static final int ic_watch_live = 0x7f08035e;
        public static final int ic_waze = 0x7f08035f;
        public static final int ic_waze_label = 0x7f080360;
        public static final int ic_welcome = 0x7f080361;
        public static final int ic_whatsapp_linktree = 0x7f080362;
        public static final int ic_zodiac_aquarius = 0x7f080363;
        public static final int ic_zodiac_aries = 0x7f080364;
        public static final int ic_zodiac_cancer = 0x7f080365;
        public static final int ic_zodiac_capricorn = 0x7f080366;
        public static final int ic_zodiac_circle = 0x7f080367;
        public static final int ic_zodiac_gemini = 0x7f080368;
        public static final int ic_zodiac_leo = 0x7f080369;
        public static final int ic_zodiac_libra = 0x7f08036a;
        public static final int ic_zodiac_pisces = 0x7f08036b;
        public static final int ic_zodiac_sagittarus = 0x7f08036c;
        public static final int ic_zodiac_scorpio = 0x7f08036d;
        public static final int ic_zodiac_sign_checked = 0x7f08036e;
        public static final int ic_zodiac_taurus = 0x7f08036f;
        public static final int ic_zodiac_virgo = 0x7f080370;
        public static final int image_program_chronicle_place_holder = 0x7f080371;
        public static final int img_account_success_1 = 0x7f080372;
        public static final int img_account_success_10 = 0x7f080373;
        public static final int img_account_success_2 = 0x7f080374;
        public static final int img_account_success_3 = 0x7f080375;
        public static final int img_account_success_4 = 0x7f080376;
        public static final int img_account_success_5 = 0x7f080377;
        public static final int img_account_success_6 = 0x7f080378;
        public static final int img_account_success_7 = 0x7f080379;
        public static final int img_account_success_8 = 0x7f08037a;
        public static final int img_account_success_9 = 0x7f08037b;
        public static final int indicator_live_header_detail_program = 0x7f08037c;
        public static final int live_radio_indicator = 0x7f08037d;
        public static final int mask_dark_playlist = 0x7f080386;
        public static final int mask_program_main_content = 0x7f080387;
        public static final int nofollow_ic = 0x7f0803f8;
        public static final int notification_wide_background = 0x7f080404;
        public static final int place_holder_event_calendar = 0x7f080407;
        public static final int place_holder_rounded_five = 0x7f080408;
        public static final int place_holder_rounded_four_light = 0x7f080409;
        public static final int place_holder_rounded_height = 0x7f08040a;
        public static final int place_holder_rounded_seven_dark = 0x7f08040b;
        public static final int place_holder_rounded_seven_light = 0x7f08040c;
        public static final int place_holder_rounded_six = 0x7f08040d;
        public static final int place_holder_rounded_three = 0x7f08040e;
        public static final int placeholder_video_linktree = 0x7f08040f;
        public static final int placeholder_webradios = 0x7f080410;
        public static final int progress_background_radio_replay = 0x7f08041f;
        public static final int progress_historic = 0x7f080420;
        public static final int progress_radio_replay = 0x7f080421;
        public static final int progress_recently_played = 0x7f080422;
        public static final int progress_thematics_last_replays = 0x7f080423;
        public static final int radio_button_color_selector = 0x7f08044d;
        public static final int radio_selector_dropdown_darkmode = 0x7f08044e;
        public static final int radio_selector_dropdown_shape = 0x7f08044f;
        public static final int radio_selector_item = 0x7f080450;
        public static final int ripple_program_radio = 0x7f080452;
        public static final int ripple_replay_podcast_large = 0x7f080453;
        public static final int ripple_replay_podcast_medium = 0x7f080454;
        public static final int ripple_replay_podcast_small = 0x7f080455;
        public static final int ripple_replay_podcast_video = 0x7f080456;
        public static final int rounded_border_bg = 0x7f080457;
        public static final int rounded_circle_red = 0x7f080459;
        public static final int seek_bar_progress_player = 0x7f08045c;
        public static final int selected_dot = 0x7f08045d;
        public static final int shadow_stickyplayer = 0x7f08045e;
        public static final int state_unchecked_radio_button_frequency = 0x7f080482;
        public static final int tag_station = 0x7f080483;
        public static final int test_podcast = 0x7f080485;
        public static final int thumb_seek_bar_player = 0x7f080486;
        public static final int tutorial_dot = 0x7f080489;
        public static final int tutorial_dot_selected = 0x7f08048a;
        public static final int wazekit_image = 0x7f08048d;
        public static final int webradio_all_button = 0x7f08048e;
        public static final int webradio_circles = 0x7f08048f;
        public static final int webradio_circles_xl = 0x7f080490;
    }

    public static final class font {
        public static final int graphik_compact_regular = 0x7f090000;
        public static final int roboto = 0x7f090001;
        public static final int roboto_black = 0x7f090002;
        public static final int roboto_bold = 0x7f090003;
        public static final int roboto_light = 0x7f090004;
        public static final int roboto_medium = 0x7f090005;
    }

    public static final class id {
        public static final int aboutDetailSound = 0x7f0a0012;
        public static final int aboutListProgram = 2131361811;
        public static final int accountDeletion = 2131361846;
        public static final int accountInfoDots = 2131361847;
        public static final int accountInfoRv = 2131361848;
        public static final int accountInfosDetails = 0x7f0a0039;
        public static final int accountInfosImage = 0x7f0a003a;
        public static final int accountInfosTitle = 0x7f0a003b;
        public static final int accountMenuScrollView = 2131361852;
        public static final int accountPersonalData = 0x7f0a003d;
        public static final int accountPortabilityData = 2131361854;
        public static final int account_nofollow_detail = 0x7f0a003f;
        public static final int account_nofollow_icon = 0x7f0a0040;
        public static final int account_nofollow_separator = 0x7f0a0041;
        public static final int account_nofollow_title = 0x7f0a0042;
        public static final int adTitleTextView = 2131361883;
        public static final int alarmCount = 0x7f0a006f;
        public static final int alarmRecyclerView = 2131361904;
        public static final int appBarAccount = 2131361916;
        public static final int appBarLayoutContentList = 2131361917;
        public static final int appBarLayoutDetailProgram = 2131361918;
        public static final int appBarLayoutDetailSound = 2131361919;
        public static final int appBarLayoutFavorite = 0x7f0a0080;
        public static final int appBarLayoutNews = 2131361921;
        public static final int appBarLayoutProgramNotification = 2131361922;
        public static final int appBarLayoutRadioExplorerSelector = 2131361923;
        public static final int appBarLayoutRadioProgramSelector = 2131361924;
        public static final int appBarLayoutRadioSelector = 0x7f0a0085;
        public static final int arrowDownQect = 0x7f0a0087;
        public static final int arrowUpQect = 0x7f0a0088;
        public static final int astroImageItemAstroVerticale = 0x7f0a008b;
        public static final int astroImageItemAstroWithoutAstroSign = 0x7f0a008c;
        public static final int astroNameItemAstroVerticale = 0x7f0a008d;
        public static final int astroNameItemAstroWithoutAstroSign = 0x7f0a008e;
        public static final int astroSignBorderImage = 2131361935;
        public static final int astroSignImage = 2131361936;
        public static final int astroSignItem = 0x7f0a0091;
        public static final int astroSignName = 2131361938;
        public static final int atInternetBackButton = 2131361940;
        public static final int atInternetButton = 2131361941;
        public static final int atInternetData = 2131361942;
        public static final int atInternetDesc = 0x7f0a0097;
        public static final int atInternetEnableDescription = 0x7f0a0098;
        public static final int atInternetEnableGroup = 0x7f0a0099;
        public static final int atInternetSubTitle = 0x7f0a009a;
        public static final int atInternetSwitch = 2131361947;
        public static final int atInternetTitle = 0x7f0a009c;
        public static final int auto = 0x7f0a009e;
        public static final int autoPlayEnableGroup = 0x7f0a00a2;
        public static final int autoPlayEnableSubtitle = 0x7f0a00a3;
        public static final int autoPlayEnableTitle = 0x7f0a00a4;
        public static final int autoPlaySwitch = 2131361957;
        public static final int autocomplete = 2131361959;
        public static final int autocompleteAstro = 2131361960;
        public static final int autocompleteCivility = 2131361961;
        public static final int avatar = 2131361963;
        public static final int backButton = 2131361964;
        public static final int backButtonAbout = 2131361965;
        public static final int backButtonAlarm = 2131361966;
        public static final int backButtonAutoPlay = 2131361967;
        public static final int backButtonAutomaticLive = 2131361968;
        public static final int backButtonContentList = 2131361969;
        public static final int backButtonContentSubscribed = 2131361970;
        public static final int backButtonCreateAccount = 2131361971;
        public static final int backButtonDarkMode = 2131361972;
        public static final int backButtonDetailProgram = 2131361973;
        public static final int backButtonDetailSound = 2131361974;
        public static final int backButtonFavoriteContentFragment = 2131361975;
        public static final int backButtonFavoriteContentsMyAccount = 2131361976;
        public static final int backButtonFavoriteList = 2131361977;
        public static final int backButtonForgotPassword = 2131361978;
        public static final int backButtonHandleNotification = 2131361979;
        public static final int backButtonInfo = 2131361980;
        public static final int backButtonLogin = 2131361981;
        public static final int backButtonProgramNotification = 2131361982;
        public static final int backButtonQect = 2131361983;
        public static final int backButtonReplayList = 2131361984;
        public static final int backButtonSearch = 2131361985;
        public static final int backButtonSettings = 2131361986;
        public static final int backButtonWall = 2131361987;
        public static final int background = 0x7f0a00c4;
        public static final int backgroundAutomaticLive = 2131361989;
        public static final int backgroundBtnPlayPlayer = 0x7f0a00c6;
        public static final int backgroundBtnPlayProgramChronicle = 0x7f0a00c7;
        public static final int backgroundBtnPlayRecentlyPlayed = 2131361992;
        public static final int backgroundBtnPlayReplayPodcastMedium = 0x7f0a00c9;
        public static final int backgroundBtnPlayResumeListening = 0x7f0a00ca;
        public static final int backgroundCheckedAutomaticLiveRadioSelector = 0x7f0a00cb;
        public static final int backgroundCheckedProgramRadioSelector = 0x7f0a00cc;
        public static final int backgroundColorImpaire = 2131361997;
        public static final int backgroundColorPaire = 2131361998;
        public static final int backgroundEnDirectLiveRadio = 0x7f0a00cf;
        public static final int backgroundEndPlaceHolderProgressBar = 0x7f0a00d0;
        public static final int backgroundEvent = 0x7f0a00d1;
        public static final int backgroundImageFirst = 2131362002;
        public static final int backgroundImageSecond = 2131362003;
        public static final int backgroundLikeButton = 2131362004;
        public static final int backgroundMessageNextSchedule = 0x7f0a00d5;
        public static final int backgroundProgressLiveReplayPlayed = 0x7f0a00d6;
        public static final int backgroundRadioSelector = 0x7f0a00d7;
        public static final int backgroundStartPlaceHolderProgressBar = 0x7f0a00d8;
        public static final int backgroundTitleEditor = 0x7f0a00d9;
        public static final int backgroundUncheckedAutomaticLiveRadioSelector = 0x7f0a00da;
        public static final int backgroundUncheckedProgramRadioSelector = 0x7f0a00db;
        public static final int badRatingButton = 2131362014;
        public static final int badRatingCloseButton = 2131362015;
        public static final int badRatingDismissButton = 2131362016;
        public static final int badRatingMessage = 0x7f0a00e1;
        public static final int badRatingTitle = 0x7f0a00e2;
        public static final int barrierBottom = 0x7f0a00e9;
        public static final int baselineRadioHeaderContentList = 2131362027;
        public static final int bgEmptyContentsMyAccountInfo = 0x7f0a00f0;
        public static final int bgEmptyDownloadsMyAccountInfo = 0x7f0a00f1;
        public static final int bgEmptyFavoriteTitlesMyAccountInfo = 0x7f0a00f2;
        public static final int blockListVerticale = 2131362035;
        public static final int blockListVerticaleHome = 2131362036;
        public static final int both = 0x7f0a00f7;
        public static final int bottom = 0x7f0a00f8;
        public static final int bottomBarAccount = 0x7f0a00f9;
        public static final int bottomBarExplorer = 0x7f0a00fa;
        public static final int bottomBarNews = 0x7f0a00fb;
        public static final int bottomBarProgrammes = 0x7f0a00fc;
        public static final int bottomBarRadios = 0x7f0a00fd;
        public static final int bottomNavigationBar = 2131362046;
        public static final int bottomSeparatorNoResumePodcast = 0x7f0a00ff;
        public static final int bottomSpace = 2131362048;
        public static final int bottom_sheet_dialog_indicator = 2131362051;
        public static final int btnAbout = 2131362066;
        public static final int btnAdd = 2131362067;
        public static final int btnAddDownloadsMyAccountInfo = 0x7f0a0114;
        public static final int btnAddFavoriteTitlesMyAccountInfo = 0x7f0a0115;
        public static final int btnAllPodcastsMyAccountInfo = 2131362070;
        public static final int btnAutoPLay = 2131362071;

        public static final int btnBackStartPlayer = 2131362072;

        public static final int btnBackToLivePlayer = 2131362073;

        public static final int btnCallRadioPlayer = 2131362075;

        public static final int btnCguAbout = 2131362076;

        public static final int btnCommunications = 2131362078;

        public static final int btnCommunicationsSeparator = 2131362079;

        public static final int btnConfidentialityAbout = 2131362080;

        public static final int btnContact = 2131362081;

        public static final int btnContactRadioPlayer = 2131362082;

        public static final int btnCookieAbout = 2131362083;

        public static final int btnCreateAccount = 2131362084;

        public static final int btnDarkMode = 2131362085;

        public static final int btnDelete = 2131362086;

        public static final int btnEmailRegistration = 2131362087;

        public static final int btnEnterShowHeaderDetailProgram = 2131362088;

        public static final int btnEnterShowHeaderDetailProgramTitle = 2131362089;

        public static final int btnEvent = 2131362090;

        public static final int btnExitAccount = 2131362091;

        public static final int btnExitPlayer = 2131362092;

        public static final int btnExitRadioVerticale = 2131362093;

        public static final int btnExitVideo = 2131362094;

        public static final int btnFacebookLogin = 2131362095;

        public static final int btnFacebookProgress = 2131362096;

        public static final int btnFacebookRegistration = 2131362097;

        public static final int btnFacebookText = 2131362098;

        public static final int btnFacebookWidget = 2131362099;

        public static final int btnFastForwardPlayer = 2131362100;

        public static final int btnForgotPassword = 2131362101;

        public static final int btnGeoFluxPlayer = 2131362103;

        public static final int btnGoogleLogin = 2131362104;

        public static final int btnGoogleProgress = 2131362105;

        public static final int btnGoogleRegistration = 2131362106;

        public static final int btnGoogleText = 2131362107;

        public static final int btnInterests = 2131362108;

        public static final int btnInterestsSeparator = 2131362109;

        public static final int btnKnowMoreEmissionRadio = 2131362110;

        public static final int btnLinkTree = 2131362113;

        public static final int btnListFequency = 2131362114;

        public static final int btnListenEmissionRadio = 2131362115;

        public static final int btnListenEmissionRadioLiveVerticale = 2131362116;

        public static final int btnListenHeaderDetailSound = 2131362117;

        public static final int btnLiveAutomatic = 2131362118;

        public static final int btnLiveShowHeaderDetailProgram = 2131362119;

        public static final int btnLogin = 2131362120;

        public static final int btnLoginProgress = 2131362121;

        public static final int btnLoginText = 2131362122;

        public static final int btnModifyEmail = 2131362123;

        public static final int btnModifyPassword = 2131362124;

        public static final int btnMore = 2131362125;

        public static final int btnMorePlayer = 2131362126;

        public static final int btnMoreRadioVerticale = 2131362127;

        public static final int btnMyInfo = 2131362128;

        public static final int btnMyInfoSeparator = 2131362129;

        public static final int btnNotification = 2131362130;

        public static final int btnNotifications = 2131362131;

        public static final int btnNotificationsSeparator = 2131362132;

        public static final int btnParticipateShow = 2131362134;

        public static final int btnParticipateShowPlayer = 2131362135;

        public static final int btnPersonalData = 2131362136;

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

        public static final int loadingSubItemContent = 2131363011;
        public static final int loadingToolBarDetailSound;
        public static final int loadingVideoDailymotion = 2131363013;
        public static final int loginButtonOnboardingActivity;
        public static final int logo = 2131363017;
        public static final int logoApp = 2131363018;
        public static final int logoImageAccountFragment = 2131363019;
        public static final int logoImageDidomiActivity = 2131363020;
        public static final int m6Application = 2131363023;
        public static final int mainContentFragmentHost = 2131363024;
        public static final int markReplayPodcastAsRead;
        public static final int markReplayPodcastAsReadSeparator;
        public static final int markReplayPodcastAsReadTv;
        public static final int mask = 2131363031;
        public static final int maskCardEmissionRadio = 2131363032;
        public static final int maskCardEmissionRadioLiveVerticale = 2131363033;
        public static final int maskEvent = 2131363034;
        public static final int maskImageProgramMainContent = 2131363035;
        public static final int maskRVContentsMyAccountInfo;
        public static final int maskRVDownloadsMyAccountInfo;
        public static final int maskRVFavoriteTitlesMyAccountInfo;
        public static final int maskSubItemContent = 2131363039;
        public static final int maskTimeReplayPodcast = 2131363040;
        public static final int mentions;
        public static final int messageErrorContentList;
        public static final int messageErrorExplorer = 2131363098;
        public static final int messageErrorNews = 2131363099;
        public static final int messageErrorQectList = 2131363100;
        public static final int messageErrorRadioList;
        public static final int messageErrorRecentlyPlayed = 2131363102;
        public static final int messageErrorReplayList;
        public static final int moreBtnReplayPodcastLarge = 2131363115;
        public static final int moreBtnReplayPodcastMedium = 2131363116;
        public static final int moreBtnReplayPodcastSmall = 2131363117;
        public static final int moreBtnReplayVideo = 2131363118;
        public static final int moreButtonDetailProgram;
        public static final int moreButtonDetailSound;
        public static final int moreEvent = 2131363121;
        public static final int more_title = 2131363122;
        public static final int myAccountInfoCount;
        public static final int myAccountInfoIcon;
        public static final int myAccountInfoItem = 2131363208;
        public static final int myAccountInfoName;
        public static final int nameEmissionRadio;
        public static final int nameEmissionRadioLiveVerticale = 2131363211;
        public static final int navigateToKebabContentPodcastPlayer;
        public static final int navigateToKebabReplayHistoricVerticale;
        public static final int navigateToKebabReplayPlayer;
        public static final int navigateToPlaylist;
        public static final int navigateToSearchInReplay;
        public static final int navigateToSearchInReplayPlayer;
        public static final int navigateToSearchInReplaySound;
        public static final int navigateToSearchInWebRadio;
        public static final int navigateToSearchPodcastPlayer;
        public static final int newsListLoading;
        public static final int newsListRecyclerView;
        public static final int newsTitle;
        public static final int nextAndCreateAccountButtonOnboardingActivity;
        public static final int nextButtonProgressFavoriteContentFragment;
        public static final int nextButtonThematicFragment;
        public static final int nextOrValidateButtonFavoriteContentFragment;
        public static final int nextSongArtist = 2131363253;
        public static final int nextSongGroup = 2131363254;
        public static final int nextSongText = 2131363255;
        public static final int nextSongTitle = 2131363256;
        public static final int noAlarmLayout;
        public static final int noFavoriteView;
        public static final int notificationButton;
        public static final int notificationCount = 2131363265;
        public static final int notification_icon;
        public static final int notification_live_background = 2131363268;
        public static final int notification_live_icon;
        public static final int notification_live_switch;
        public static final int notification_live_switch_button;
        public static final int notification_live_title;
        public static final int notification_off_button;
        public static final int notification_off_detail = 2131363276;
        public static final int notification_off_title = 2131363277;
        public static final int notification_replay_background = 2131363278;
        public static final int notification_replay_icon;
        public static final int notification_replay_switch;
        public static final int notification_replay_switch_button;
        public static final int notification_replay_title;
        public static final int notification_switch_separator;
        public static final int notification_wide_background;
        public static final int notification_wide_title;
        public static final int numberPageTextViewOnboardingActivity;
        public static final int oneHour;
        public static final int oneHourAndHalf;
        public static final int opacityLeftView = 2131363293;
        public static final int opacityRightView = 2131363294;
        public static final int opacityView;
        public static final int openButton;
        public static final int pager;
        public static final int pagerCardRadio;
        public static final int pagerDetailProgram;
        public static final int pagerSelectorRadio;
        public static final int parentFragmentRadioCard;
        public static final int parentFragmentRadioCardLiveVerticale = 2131363315;
        public static final int parentFragmentSpecialInsertVerticale = 2131363316;
        public static final int parentRadioCard;
        public static final int passButtonOnboardingActivity;
        public static final int pauseButtonRecentlyPlayed;
        public static final int pauseIconBtnPlayProgramChronicle = 2131363327;
        public static final int pauseIconBtnPlayReplayPodcastLarge = 2131363328;
        public static final int pauseIconBtnPlayReplayPodcastMedium = 2131363329;
        public static final int pauseIconBtnResumeListening;
        public static final int pauseIconPlayer = 2131363331;
        public static final int pauseIconProgramMainContent = 2131363332;
        public static final int pauseIconToolBarDetailSound;
        public static final int pauseIconVerticale;
        public static final int peopleDarkStickyPlayer = 2131363336;
        public static final int peopleEmissionRadio;
        public static final int peopleEmissionRadioLiveVerticale = 2131363338;
        public static final int peopleHeaderDetailProgram;
        public static final int peopleHeaderDetailSound;
        public static final int peopleLiveReplayPlayer = 2131363341;
        public static final int peopleNextSchedule = 2131363342;
        public static final int peoplePictureReplayPodcastMedium = 2131363343;
        public static final int peoplePodcastReplay = 2131363344;
        public static final int peopleProgramChronicle = 2131363345;
        public static final int peopleProgramMainContent = 2131363346;
        public static final int peopleRecentlyPlayed = 2131363347;
        public static final int peopleReplayPodcastLarge = 2131363348;
        public static final int peopleReplayPodcastMedium = 2131363349;
        public static final int peopleReplaySearch = 2131363350;
        public static final int peopleResumeListening;
        public static final int peopleSubscribedContent = 2131363352;
        public static final int personImageHeaderDetailSound = 2131363354;
        public static final int personalDataDesc = 2131363355;
        public static final int personalDataTitle = 2131363356;
        public static final int pickHourButton;
        public static final int pickHourQectTitle = 2131363358;
        public static final int placeHolderContent = 2131363361;
        public static final int placeHolderExitPlayer = 2131363362;
        public static final int placeHolderImageButtonHeaderDetailSound = 2131363363;
        public static final int placeholder1;
        public static final int placeholder10;
        public static final int placeholder2;
        public static final int placeholder3;
        public static final int placeholder4;
        public static final int placeholder5;
        public static final int placeholder6;
        public static final int placeholder7;
        public static final int placeholder8;
        public static final int placeholder9;
        public static final int placeholderEvent = 2131363374;
        public static final int placeholderImageProgramMainContent = 2131363375;
        public static final int placeholderNextSchedule = 2131363376;
        public static final int placeholderPodcastReplay = 2131363377;
        public static final int placeholderProgramChronicle = 2131363378;
        public static final int placeholderRadioSelector = 2131363379;
        public static final int placeholderRecentlyPlayed = 2131363380;
        public static final int placeholderReplayPodcastLarge = 2131363381;
        public static final int placeholderReplayPodcastMedium = 2131363382;
        public static final int placeholderReplaySearch = 2131363383;
        public static final int placeholderTimeReplayPodcast = 2131363384;
        public static final int playBtnPlaylistPlayingItem = 2131363385;
        public static final int playBtnProgramChronicle = 2131363386;
        public static final int playBtnProgramMainContent = 2131363387;
        public static final int playBtnRecentlyPlayed;
        public static final int playBtnReplayPodcastLarge = 2131363389;
        public static final int playBtnReplayPodcastMedium = 2131363390;
        public static final int playBtnReplayPodcastSmall = 2131363391;
        public static final int playBtnResumeListening;
        public static final int playBtnToolBarDetailSound;
        public static final int playIconBtnListenDetailSound = 2131363394;
        public static final int playIconBtnListenEmissionRadio = 2131363395;
        public static final int playIconBtnPlayProgramChronicle = 2131363396;
        public static final int playIconBtnPlayReplayPodcastLarge = 2131363397;
        public static final int playIconBtnPlayReplayPodcastMedium = 2131363398;
        public static final int playIconBtnResumeListening;
        public static final int playIconBtnWatchDetailSound = 2131363400;
        public static final int playIconPlayer = 2131363401;
        public static final int playIconProgramMainContent = 2131363402;
        public static final int playIconToolBarDetailSound;
        public static final int playIconVerticale;
        public static final int playPauseStickyPlayer = 2131363405;
        public static final int playerContextualControls = 2131363406;
        public static final int playerFragmentContainer = 2131363407;
        public static final int playerReplayPodcastLeftBarrier = 2131363408;
        public static final int playerReplayPodcastRightBarrier = 2131363409;
        public static final int playerReplayPodcastTopBarrier = 2131363410;
        public static final int playerReplayPodcastsControls = 2131363411;
        public static final int playlistAppBar;
        public static final int playlistCloseButton;
        public static final int playlistRecyclerView;
        public static final int playlistTitle = 2131363415;
        public static final int playlistTitleItem = 2131363416;
        public static final int podcastRecyclerview;
        public static final int portabilityButton;
        public static final int portabilityDesc = 2131363419;
        public static final int portabilitySubTitle = 2131363420;
        public static final int previousSongArtist = 2131363428;
        public static final int previousSongGroup = 2131363429;
        public static final int previousSongText = 2131363430;
        public static final int previousSongTitle = 2131363431;
        public static final int programChronicleList = 2131363432;
        public static final int programChronicleSelect = 2131363433;
        public static final int programDayDate = 2131363434;
        public static final int programDayName = 2131363435;
        public static final int programKebabMainVerticale;
        public static final int programName;
        public static final int programName2 = 2131363438;
        public static final int programNotificationErrorDetail = 2131363439;
        public static final int programNotificationErrorTitle = 2131363440;
        public static final int programNotificationList;
        public static final int programNotificationRoot;
        public static final int programNotificationSwipeRefresh;
        public static final int programRadioList;
        public static final int programRadioSelector;
        public static final int programSelectorTitle = 2131363446;
        public static final int programTitle;
        public static final int programTitleHeaderDetailSound;
        public static final int progress = 2131363449;
        public static final int progressBarItemLoading = 2131363451;
        public static final int progressLoadingRecentlyPlayed;
        public static final int progressRecentlyPlayed;
        public static final int progressReplayPodcastLarge = 2131363454;
        public static final int progressReplayPodcastMedium = 2131363455;
        public static final int progressReplayPodcastSmall = 2131363456;
        public static final int progress_bar;
        public static final int radioFrequency = 2131363465;
        public static final int radioFrequencyCity = 2131363466;
        public static final int radioFrequencyList;
        public static final int radioIcon = 2131363468;
        public static final int radioListAlarm;
        public static final int radioListAutomaticLive;
        public static final int radioLogoCarouselNewHome;
        public static final int radioLogoCarouselNewHomeBackground;
        public static final int radioLogoProgramSelector = 2131363473;
        public static final int radioProgramHour = 2131363474;
        public static final int radioSelector;
        public static final int radioSelectorBackground = 2131363476;
        public static final int radioSelectorContentSubscribed;
        public static final int radioSelectorDropIc = 2131363478;
        public static final int radioSelectorItemImage = 2131363479;
        public static final int ratingBarKebabRating;
        public static final int reDownload;
        public static final int read = 2131363484;
        public static final int readMoreTextViewItemAstro = 2131363485;
        public static final int recentlyPlayedFavIcon = 2131363486;
        public static final int recentlyPlayedFavIconBackground = 2131363487;
        public static final int recyclerView;
        public static final int recyclerViewHorizontal = 2131363490;
        public static final int recyclerViewListDetailSound;
        public static final int recyclerViewPlayer;
        public static final int recyclerViewThematicsSubscribedHorizontal = 2131363493;
        public static final int redDotBtnSettings;
        public static final int refreshButtonFavoriteContentFragment;
        public static final int refreshButtonThematicFragment;
        public static final int refreshNews;
        public static final int removeAds;
        public static final int removePlayback;
        public static final int replay = 2131363502;
        public static final int replayList;
        public static final int replayListSwipeRefresh;
        public static final int replayLocalProgramList;
        public static final int sydaZoList;
        public static final int rgpdAcceptanceTextView;
        public static final int rgpdUpdateInfosTextView = 2131363517;
        public static final int root = 2131363524;
        public static final int rootCalendar = 2131363525;
        public static final int rootConnectWallActivity;
        public static final int rootContainerActivity = 2131363527;
        public static final int rootContentDetailSound;
        public static final int rootContentRadioList;
        public static final int rootDetailProgram;
        public static final int rootDetailSound;
        public static final int rootDialogKebabPickCity;
        public static final int rootDidomiActivity;
        public static final int rootFragmentAbout;
        public static final int rootFragmentAccount;
        public static final int rootFragmentAccountCreatedSuccess;
        public static final int rootFragmentAlarm;
        public static final int rootFragmentAutomaticLive;
        public static final int rootFragmentCommunication;
        public static final int rootFragmentConsent;
        public static final int rootFragmentContentList;
        public static final int rootFragmentContentSubscribed;
        public static final int rootFragmentCreateAccount;
        public static final int rootFragmentDarkMode;
        public static final int rootFragmentExplorer;
        public static final int rootFragmentFavorite;
        public static final int rootFragmentFavoriteContent;
        public static final int rootFragmentFavoriteContentsMyAccount;
        public static final int rootFragmentForgotPassword;
        public static final int rootFragmentHoroscope;
        public static final int rootFragmentInfo;
        public static final int rootFragmentInterest;
        public static final int rootFragmentLogin;
        public static final int rootFragmentNewHome;
        public static final int rootFragmentNews;
        public static final int rootFragmentPlaylistList;
        public static final int rootFragmentQectList;
        public static final int rootFragmentRadioList = 2131363558;
        public static final int rootFragmentRadioProgram;
        public static final int rootFragmentRegistration;
        public static final int rootFragmentReplayList;
        public static final int rootFragmentSearch;
        public static final int rootFragmentSettings;
        public static final int rootFragmentThematic;
        public static final int rootFragmentWebView;
        public static final int rootFragmentWebViewNews;
        public static final int rootFragmentWelcome;
        public static final int rootIncludeWelcome = 2131363568;
        public static final int rootKebab = 2131363569;
        public static final int rootLayoutEvent = 2131363570;
        public static final int rootLayoutEventSlider = 2131363571;
        public static final int rootLinkTree;
        public static final int rootMainActivity;
        public static final int rootOnboardingActivity;
        public static final int rootPlayer;
        public static final int rootPlaylist;
        public static final int rootReplayPodcastMediumNoData = 2131363577;
        public static final int rootSplashActivity;
        public static final int rootTimeReplayPodcast = 2131363579;
        public static final int rootVerticaleHome;
        public static final int rootVerticaleRadio;
        public static final int rootWall;
        public static final int rootWebRadioItem = 2131363583;
        public static final int rtl2_selector;
        public static final int rtl_selector;
        public static final int rubriqueContent = 2131363589;
        public static final int rvContentsMyAccountInfo;
        public static final int rvDownloadsMyAccountInfo;
        public static final int rvFavoriteContentsMyAccount;
        public static final int rvFavoriteTitlesMyAccountInfo;
        public static final int rvMyAccountInfo;
        public static final int rvNews;
        public static final int rvResumeListeningMyAccountInfo;
        public static final int scrollView;
        public static final int scrollViewDidomiActivity = 2131363624;
        public static final int searchAndClearButton;
        public static final int searchBar;
        public static final int searchContent = 2131363632;
        public static final int searchExplorer;
        public static final int searchKebabMainVerticale;
        public static final int searchRecyclerView;
        public static final int secondButtonEdito = 2131363646;
        public static final int secondEventCalendar = 2131363647;
        public static final int secondSeparatorProgramListHeader;
        public static final int secondSignItemAstroWithoutAstroSignVerticale = 2131363649;
        public static final int secondThemeRow = 2131363650;
        public static final int secondWebRadio = 2131363651;
        public static final int seeAllProgramBtnNextSchedule = 2131363652;
        public static final int seeEverythingButtonItemAstroWithoutAstroSignVerticale = 2131363653;
        public static final int seekBarProgressPlayer = 2131363655;
        public static final int separator = 2131363664;
        public static final int separatorNews = 2131363665;
        public static final int separatorNewsExtraLarge = 2131363666;
        public static final int separatorNewsLarge = 2131363667;
        public static final int separatorNewsSmall = 2131363668;
        public static final int separatorRadioFrequency = 2131363669;
        public static final int separatorReplayPodcastVideo = 2131363670;
        public static final int setChoicesButtonDidomiActivity;
        public static final int settingsButtonItemAstroVerticale = 2131363673;
        public static final int seventhSignItemAstroWithoutAstroSignVerticale = 2131363674;
        public static final int shape = 2131363675;
        public static final int share;
        public static final int shareArticleButton;
        public static final int shareKebabDetailProgram;
        public static final int shareKebabDetailSound;
        public static final int shareKebabMainVerticale;
        public static final int shareKebabReplayHistoricVerticale;
        public static final int shimmerFavoriteContentFrameLayout;
        public static final int shimmerThematicFrameLayout;
        public static final int sixthSignItemAstroWithoutAstroSignVerticale = 2131363693;
        public static final int sleepMode = 2131363697;
        public static final int small = 2131363737;
        public static final int snackBarPlaceholder;
        public static final int speedX05;
        public static final int speedX075;
        public static final int speedX1;
        public static final int speedX1_25;
        public static final int speedX1_50;
        public static final int spinner;
        public static final int start = 2131363766;
        public static final int stickyPlayer;
        public static final int stop;
        public static final int subTitle = 2131363790;
        public static final int subtitle = 2131363794;
        public static final int subtitleEvent = 2131363795;
        public static final int subtitleNoFavoriteContent = 2131363796;
        public static final int subtitleNoResumePodcast = 2131363797;
        public static final int subtitleReplayPodcastSmall = 2131363798;
        public static final int subtitleTextviewFavoriteContentFragment;
        public static final int subtitleTextviewHoroscopeFragment;
        public static final int subtitleTextviewThematicFragment;
        public static final int subtitleTimeReplayPodcast = 2131363802;
        public static final int subtitleVerticale = 2131363803;
        public static final int summaryDetailSound = 2131363805;
        public static final int summaryNewsExtraLarge = 2131363806;
        public static final int summaryNewsLarge = 2131363807;
        public static final int switchButton = 2131363811;
        public static final int switchCard = 2131363812;
        public static final int switchCardContainer = 2131363813;
        public static final int tabLayout;
        public static final int tabLayoutDetailProgram;
        public static final int tab_layout = 2131363834;
        public static final int tenMin;
        public static final int textBackgroundRadioHeaderContentList;
        public static final int textBtnListenDetailSound;
        public static final int textBtnListenEmissionRadio = 2131363855;
        public static final int textBtnWatchDetailSound = 2131363856;
        public static final int textButtonAssistParticipate = 2131363857;
        public static final int textButtonQect = 2131363858;
        public static final int textContactRadioPlayerKebabDialog;
        public static final int textContentKebabMainVerticale;
        public static final int textNoResultExplorer = 2131363863;
        public static final int textNoResultFound = 2131363864;
        public static final int textPickLocalRadioPlayerKebab;
        public static final int textSortReplay = 2131363867;
        public static final int textStateDarkModeAutomatic;
        public static final int thematicBorderImage;
        public static final int thematicImage;
        public static final int thematicImage2 = 2131363956;
        public static final int thematicItem = 2131363957;
        public static final int thematicItem2 = 2131363958;
        public static final int thematicLeftBorderImage = 2131363959;
        public static final int thematicLeftHomeItem = 2131363960;
        public static final int thematicLeftImage = 2131363961;
        public static final int thematicLeftName = 2131363962;
        public static final int thematicName;
        public static final int thematicName2 = 2131363964;
        public static final int thematicRecyclerView;
        public static final int thematicRightBorderImage = 2131363966;
        public static final int thematicRightHomeItem = 2131363967;
        public static final int thematicRightImage = 2131363968;
        public static final int thematicRightName = 2131363969;
        public static final int thematicSubscribedBorderImage;
        public static final int thematicSubscribedHomeItem = 2131363971;
        public static final int thematicSubscribedImage;
        public static final int thematicSubscribedName;
        public static final int thirdEventCalendar = 2131363974;
        public static final int thirdSignItemAstroWithoutAstroSignVerticale = 2131363975;
        public static final int thirdWebRadio = 2131363976;
        public static final int thirtyMin;
        public static final int timeDurationReplayPodcastMedium = 2131363979;
        public static final int timeInformationHeaderDetailProgram;
        public static final int timeInformationReplayPodcastLarge = 2131363981;
        public static final int timeInformationReplayPodcastMedium = 2131363982;
        public static final int timeInformationReplayPodcastSmall = 2131363983;
        public static final int timeInformationReplayPodcastVideo = 2131363984;
        public static final int timeNextSchedule = 2131363985;
        public static final int timeRecentlyPlayed = 2131363986;
        public static final int timeTitlePlaylistPlayingItem = 2131363987;
        public static final int timeTitlePlaylistWaitingItem = 2131363988;
        public static final int timelineList;
        public static final int title;
        public static final int titleAccount;
        public static final int titleAuto = 2131363995;
        public static final int titleAutoPlay = 2131363996;
        public static final int titleBtnStopOuEncore;
        public static final int titleButtonHeaderDetailSound = 2131363998;
        public static final int titleContent = 2131363999;
        public static final int titleContentHeaderPlayer = 2131364000;
        public static final int titleContentItemAstroWithoutAstroSign = 2131364001;
        public static final int titleContentSubscribed;
        public static final int titleDarkMode = 2131364003;
        public static final int titleDarkModeAutomatic = 2131364004;
        public static final int titleDarkStickyPlayer = 2131364005;
        public static final int titleDirect = 2131364006;
        public static final int titleDisconnected = 2131364007;
        public static final int titleEdito = 2131364009;
        public static final int titleEvent = 2131364010;
        public static final int titleEventCalendar = 2131364011;
        public static final int titleFavoriteList = 2131364012;
        public static final int titleHandleNotification = 2131364013;
        public static final int titleHeaderDetailProgram;
        public static final int titleHeaderDetailSound;
        public static final int titleItemAstro = 2131364016;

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

        static {
            btnPickFrequency = 2131362138;
            btnSend = 2131362150;
            btnSendProgress = 2131362151;
            btnSendText = 2131362152;
            btnSettings = 2131362153;
            btnShowAllResumeListeningMyAccountInfo = 2131362154;
            btnSignIn = 2131362155;
            btnSignOut = 2131362156;
            btnSignOutSeparator = 2131362157;
            btnStopOuEncore = 2131362158;
            btnSwitchDarkModeAutomatic = 2131362159;
            btnTime = 2131362160;
            btnValidate = 2131362161;
            btnValidateProgress = 2131362162;
            btnValidateText = 2131362163;
            btnVoteApplication = 2131362165;
            btnWatchHeaderDetailSound = 2131362166;
            btnWatchLiveEmissionRadioLiveCard = 2131362167;
            btnWaze = 2131362169;
            button = 2131362171;
            buttonAvatar = 2131362173;
            buttonKebabRating = 2131362177;
            cardAuto = 2131362224;
            changeState = 2131362261;
            checkCapital = 2131362263;
            checkDigit = 2131362264;
            checkLongEnough = 2131362265;
            checkboxFriday = 2131362267;
            checkboxMonday = 2131362268;
            checkboxSaturday = 2131362269;
            checkboxSunday = 2131362270;
            checkboxThursday = 2131362271;
            checkboxTuesday = 2131362272;
            checkboxWednesday = 2131362273;
            checkedImage = 2131362277;
            clearButton = 2131362283;
            clearDownload = 2131362284;
            closeButton = 2131362290;
            closeButtonCommunication = 2131362291;
            closeButtonContainerActivity = 2131362292;
            closeButtonInterest = 2131362293;
            closeButtonRating = 2131362294;
            cmpErrorCloseButton = 2131362300;
            cmpErrorConsentButton = 2131362301;
            cmpErrorDismissButton = 2131362303;
            cmpErrorThumbnail = 2131362305;
            cmpErrorVideoView = 2131362307;
            collapsingToolbarContentList = 2131362309;
            collapsingToolbarDetailProgram = 2131362310;
            connectWallFragmentHost = 2131362364;
            contactComment = 2131362366;
            contactInfo = 2131362367;
            contactIssue = 2131362368;
            contactIssueOtherDevice = 2131362369;
            contactOther = 2131362370;
            containerErrorSydaZo = 2131362375;
            containerImageHeaderDetailProgram = 2131362378;
            containerImageHeaderDetailSound = 2131362379;
            containerLoadingErrorListDetailSound = 2131362382;
            contentKebabMainVerticale = 2131362393;
            contentRecyclerView = 2131362395;
            contentSubscribedRecyclerView = 2131362396;
            contentTextViewDidomiActivity = 2131362397;
            contentTextViewOnboardingActivity = 2131362398;
            continueWithoutAcceptingButtonDidomiActivity = 2131362400;
            createAccountButtonProgressRegistrationFragment = 2131362410;
            createAccountButtonRegistrationFragment = 2131362411;
            dailymotionPlaceholder = 2131362422;
            dailymotionPlayer = 2131362423;
            darkModeExample = 2131362425;
            darkModeRadioButton = 2131362426;
            dataRadioListGroup = 2131362427;
            dayProgramSelector = 2131362430;
            dayQectProgramSelector = 2131362431;
            deleteDownload = 2131362437;
            descErrorReplayList = 2131362443;
            dlDelete = 2131362493;
            dlExpire = 2131362494;
            download = 2131362500;
            downloadImageKebabDetailSound = 2131362504;
            downloadKebabDetailSound = 2131362505;
            downloadTextViewKebabDetailSound = 2131362507;
            editSearchCityFrequency = 2131362522;
            editTextBirthday = 2131362523;
            editTextEmail = 2131362524;
            editTextFirstname = 2131362525;
            editTextLastname = 2131362526;
            editTextPassword = 2131362527;
            editTextSearchContent = 2131362528;
            editTextSearchExplorer = 2131362529;
            editTextTitle = 2131362530;
            editTextUsername = 2131362531;
            editTextZipcode = 2131362532;
            errorBtnExplorer = 2131362547;
            errorBtnProgram = 2131362548;
            errorBtnReplayList = 2131362550;
            errorContentSubscribed = 2131362551;
            errorDetailSound = 2131362552;
            errorExplorerList = 2131362553;
            errorImage = 2131362554;
            errorItemNews = 2131362556;
            errorListDetailSound = 2131362557;
            errorNews = 2131362558;
            errorProgramList = 2131362559;
            errorProgramNotificationList = 2131362560;
            errorQectList = 2131362561;
            errorRadioList = 2131362562;
            errorReplayList = 2131362564;
            errorReplayLocalProgram = 2131362565;
            errorSydaZo = 2131362566;
            explainTextviewFavoriteContentFragment = 2131362620;
            explainTextviewThematicFragment = 2131362621;
            explorerList = 2131362623;
            explorerRadioSelector = 2131362624;
            explorerTitle = 2131362625;
            facebook = 2131362627;
            fadeEffectViewOnboardingActivity = 2131362629;
            fakeBackgroundSearch = 2131362632;
            fakeClickView = 2131362633;
            fakeStatusBarVerticale = 2131362635;
            favoriteContentImage = 2131362636;
            favoriteContentRecyclerView = 2131362640;
            favoriteList = 2131362641;
            favoriteSwipeRefresh = 2131362642;
            fifteenMin = 2131362644;
            finishButtonHoroscopeFragment = 2131362650;
            finishButtonProgressHoroscopeFragment = 2131362651;
            firstSeparatorProgramListHeader = 2131362654;
            fiveMin = 2131362664;
            followButtonDetailProgram = 2131362673;
            fragmentHostBarrier = 2131362679;
            fun_selector = 2131362685;
            goToAppButton = 2131362689;
            goToDetails = 2131362690;
            groupBtnWatchLiveEmissionRadioLiveCard = 2131362694;
            groupEmptyContentsMyAccountInfo = 2131362695;
            groupEmptyDownloadsMyAccountInfo = 2131362696;
            groupEmptyFavoriteTitlesMyAccountInfo = 2131362697;
            groupMyAccountInfo = 2131362699;
            groupProposalPodcastMyAccountInfo = 2131362700;
            groupResumeListeningMyAccountInfo = 2131362701;
            headerDetailSoundBtnSpace = 2131362714;
            horoscopeRecyclerView = 2131362736;
            hostName = 2131362739;
            hourEmissionRadio = 2131362743;
            icClose = 2131362747;
            iconApplication = 2131362751;
            iconPauseHeaderDetailProgram = 2131362757;
            iconPauseHeaderDetailSound = 2131362758;
            iconPlayHeaderDetailProgram = 2131362763;
            iconPlayHeaderDetailSound = 2131362764;
            iconPlayStop = 2131362767;
            ignoreButtonFavoriteContentFragment = 2131362777;
            ignoreButtonHoroscopeFragment = 2131362778;
            ignoreButtonThematicFragment = 2131362779;
            image1 = 2131362782;
            image10 = 2131362783;
            image2 = 2131362784;
            image3 = 2131362785;
            image4 = 2131362786;
            image5 = 2131362787;
            image6 = 2131362788;
            image7 = 2131362789;
            image8 = 2131362790;
            image9 = 2131362791;
            imageEmissionRadio = 2131362794;
            imageErrorReplayList = 2131362798;
            imageHeaderDetailProgram = 2131362801;
            imageHeaderDetailSound = 2131362802;
            imageLikeButton = 2131362803;
            imageMyAccountInfo = 2131362806;
            imageResumeListening = 2131362823;
            imageWelcomeFragment = 2131362831;
            imgRadioHeaderContentList = 2131362857;
            imgRadioVerticale = 2131362858;
            includeHeaderFicheSon = 2131362861;
            includePickQectHour = 2131362862;
            includeWelcome = 2131362864;
            infoButton = 2131362881;
            infoMessageTextView = 2131362883;
            inputBirthday = 2131362888;
            inputCivility = 2131362889;
            inputEmail = 2131362890;
            inputFirstname = 2131362891;
            inputLastname = 2131362892;
            inputPassword = 2131362893;
            inputTitle = 2131362894;
            inputUsername = 2131362895;
            inputZipcode = 2131362896;
            instagram = 2131362897;
            ivAvatar = 2131362911;
            ivNoAlarm = 2131362915;
            journalistsContainerHeaderDetailSound = 2131362921;
            journalistsTextviewHeaderDetailSound = 2131362922;
            kebabNotificationSwitch = 2131362926;
            layoutDisconnected = 2131362932;
            lightModeExample = 2131362948;
            lightModeRadioButton = 2131362949;
            likeContainer = 2131362950;
            likeQuestionTextView = 2131362951;
            linearLayout = 2131362955;
            listen = 2131362971;
            listenLocalRadioPlayer = 2131362972;
            listen_separator = 2131362973;
            loader = 2131362982;
            loading = 2131362983;
            loadingAboutProgram = 2131362984;
            loadingContentList = 2131362987;
            loadingContentSubscribed = 2131362988;
            loadingDeeplinkDetailProgram = 2131362989;
            loadingDetailSound = 2131362990;
            loadingExplorer = 2131362991;
            loadingHeaderDetailProgram = 2131362992;
            loadingHeaderDetailSound = 2131362993;
            loadingIconVerticale = 2131362994;
            loadingLikeButton = 2131362995;
            loadingListDetailSound = 2131362996;
            loadingNewHome = 2131362997;
            loadingPlayResumeListening = 2131362999;
            loadingProgramList = 2131363001;
            loadingProgramNotification = 2131363003;
            loadingQectList = 2131363004;
            loadingRadioList = 2131363005;
            loadingReplayList = 2131363006;
            loadingSydaZo = 2131363007;
            loadingSearch = 2131363008;
            loadingToolBarDetailSound = 2131363012;
            loginButtonOnboardingActivity = 2131363016;
            markReplayPodcastAsRead = 2131363027;
            markReplayPodcastAsReadSeparator = 2131363028;
            markReplayPodcastAsReadTv = 2131363029;
            maskRVContentsMyAccountInfo = 2131363036;
            maskRVDownloadsMyAccountInfo = 2131363037;
            maskRVFavoriteTitlesMyAccountInfo = 2131363038;
            mentions = 2131363095;
            messageErrorContentList = 2131363097;
            messageErrorRadioList = 2131363101;
            messageErrorReplayList = 2131363103;
            moreButtonDetailProgram = 2131363119;
            moreButtonDetailSound = 2131363120;
            myAccountInfoCount = 2131363206;
            myAccountInfoIcon = 2131363207;
            myAccountInfoName = 2131363209;
            nameEmissionRadio = 2131363210;
            navigateToKebabContentPodcastPlayer = 2131363225;
            navigateToKebabReplayHistoricVerticale = 2131363226;
            navigateToKebabReplayPlayer = 2131363227;
            navigateToPlaylist = 2131363228;
            navigateToSearchInReplay = 2131363229;
            navigateToSearchInReplayPlayer = 2131363230;
            navigateToSearchInReplaySound = 2131363231;
            navigateToSearchInWebRadio = 2131363232;
            navigateToSearchPodcastPlayer = 2131363233;
            newsListLoading = 2131363245;
            newsListRecyclerView = 2131363246;
            newsTitle = 2131363247;
            nextAndCreateAccountButtonOnboardingActivity = 2131363249;
            nextButtonProgressFavoriteContentFragment = 2131363250;
            nextButtonThematicFragment = 2131363251;
            nextOrValidateButtonFavoriteContentFragment = 2131363252;
            noAlarmLayout = 2131363257;
            noFavoriteView = 2131363258;
            notificationButton = 2131363264;
            notification_icon = 2131363267;
            notification_live_icon = 2131363269;
            notification_live_switch = 2131363270;
            notification_live_switch_button = 2131363271;
            notification_live_title = 2131363272;
            notification_off_button = 2131363275;
            notification_replay_icon = 2131363279;
            notification_replay_switch = 2131363280;
            notification_replay_switch_button = 2131363281;
            notification_replay_title = 2131363282;
            notification_switch_separator = 2131363283;
            notification_wide_background = 2131363284;
            notification_wide_title = 2131363285;
            numberPageTextViewOnboardingActivity = 2131363286;
            oneHour = 2131363291;
            oneHourAndHalf = 2131363292;
            opacityView = 2131363295;
            openButton = 2131363296;
            pager = 2131363308;
            pagerCardRadio = 2131363309;
            pagerDetailProgram = 2131363310;
            pagerSelectorRadio = 2131363311;
            parentFragmentRadioCard = 2131363314;
            parentRadioCard = 2131363318;
            passButtonOnboardingActivity = 2131363321;
            pauseButtonRecentlyPlayed = 2131363326;
            pauseIconBtnResumeListening = 2131363330;
            pauseIconToolBarDetailSound = 2131363333;
            pauseIconVerticale = 2131363334;
            peopleEmissionRadio = 2131363337;
            peopleHeaderDetailProgram = 2131363339;
            peopleHeaderDetailSound = 2131363340;
            peopleResumeListening = 2131363351;
            pickHourButton = 2131363357;
            placeholder1 = 2131363364;
            placeholder10 = 2131363365;
            placeholder2 = 2131363366;
            placeholder3 = 2131363367;
            placeholder4 = 2131363368;
            placeholder5 = 2131363369;
            placeholder6 = 2131363370;
            placeholder7 = 2131363371;
            placeholder8 = 2131363372;
            placeholder9 = 2131363373;
            playBtnRecentlyPlayed = 2131363388;
            playBtnResumeListening = 2131363392;
            playBtnToolBarDetailSound = 2131363393;
            playIconBtnResumeListening = 2131363399;
            playIconToolBarDetailSound = 2131363403;
            playIconVerticale = 2131363404;
            playlistAppBar = 2131363412;
            playlistCloseButton = 2131363413;
            playlistRecyclerView = 2131363414;
            podcastRecyclerview = 2131363417;
            portabilityButton = 2131363418;
            programKebabMainVerticale = 2131363436;
            programName = 2131363437;
            programNotificationList = 2131363441;
            programNotificationRoot = 2131363442;
            programNotificationSwipeRefresh = 2131363443;
            programRadioList = 2131363444;
            programRadioSelector = 2131363445;
            programTitle = 2131363447;
            programTitleHeaderDetailSound = 2131363448;
            progressLoadingRecentlyPlayed = 2131363452;
            progressRecentlyPlayed = 2131363453;
            progress_bar = 2131363457;
            radioFrequencyList = 2131363467;
            radioListAlarm = 2131363469;
            radioListAutomaticLive = 2131363470;
            radioLogoCarouselNewHome = 2131363471;
            radioLogoCarouselNewHomeBackground = 2131363472;
            radioSelector = 2131363475;
            radioSelectorContentSubscribed = 2131363477;
            ratingBarKebabRating = 2131363481;
            reDownload = 2131363483;
            recyclerView = 2131363489;
            recyclerViewListDetailSound = 2131363491;
            recyclerViewPlayer = 2131363492;
            redDotBtnSettings = 2131363495;
            refreshButtonFavoriteContentFragment = 2131363496;
            refreshButtonThematicFragment = 2131363497;
            refreshNews = 2131363498;
            removeAds = 2131363500;
            removePlayback = 2131363501;
            replayList = 2131363503;
            replayListSwipeRefresh = 2131363504;
            replayLocalProgramList = 2131363505;
            sydaZoList = 2131363506;
            rgpdAcceptanceTextView = 2131363516;
            rootConnectWallActivity = 2131363526;
            rootContentDetailSound = 2131363528;
            rootContentRadioList = 2131363529;
            rootDetailProgram = 2131363530;
            rootDetailSound = 2131363531;
            rootDialogKebabPickCity = 2131363532;
            rootDidomiActivity = 2131363533;
            rootFragmentAbout = 2131363534;
            rootFragmentAccount = 2131363535;
            rootFragmentAccountCreatedSuccess = 2131363536;
            rootFragmentAlarm = 2131363537;
            rootFragmentAutomaticLive = 2131363538;
            rootFragmentCommunication = 2131363539;
            rootFragmentConsent = 2131363540;
            rootFragmentContentList = 2131363541;
            rootFragmentContentSubscribed = 2131363542;
            rootFragmentCreateAccount = 2131363543;
            rootFragmentDarkMode = 2131363544;
            rootFragmentExplorer = 2131363545;
            rootFragmentFavorite = 2131363546;
            rootFragmentFavoriteContent = 2131363547;
            rootFragmentFavoriteContentsMyAccount = 2131363548;
            rootFragmentForgotPassword = 2131363549;
            rootFragmentHoroscope = 2131363550;
            rootFragmentInfo = 2131363551;
            rootFragmentInterest = 2131363552;
            rootFragmentLogin = 2131363553;
            rootFragmentNewHome = 2131363554;
            rootFragmentNews = 2131363555;
            rootFragmentPlaylistList = 2131363556;
            rootFragmentQectList = 2131363557;
            rootFragmentRadioProgram = 2131363559;
            rootFragmentRegistration = 2131363560;
            rootFragmentReplayList = 2131363561;
            rootFragmentSearch = 2131363562;
            rootFragmentSettings = 2131363563;
            rootFragmentThematic = 2131363564;
            rootFragmentWebView = 2131363565;
            rootFragmentWebViewNews = 2131363566;
            rootFragmentWelcome = 2131363567;
            rootLinkTree = 2131363572;
            rootMainActivity = 2131363573;
            rootOnboardingActivity = 2131363574;
            rootPlayer = 2131363575;
            rootPlaylist = 2131363576;
            rootSplashActivity = 2131363578;
            rootVerticaleHome = 2131363580;
            rootVerticaleRadio = 2131363581;
            rootWall = 2131363582;
            rtl2_selector = 2131363587;
            rtl_selector = 2131363588;
            rvContentsMyAccountInfo = 2131363590;
            rvDownloadsMyAccountInfo = 2131363591;
            rvFavoriteContentsMyAccount = 2131363592;
            rvFavoriteTitlesMyAccountInfo = 2131363593;
            rvMyAccountInfo = 2131363594;
            rvNews = 2131363595;
            rvResumeListeningMyAccountInfo = 2131363596;
            scrollView = 2131363623;
            searchAndClearButton = 2131363630;
            searchBar = 2131363631;
            searchExplorer = 2131363633;
            searchKebabMainVerticale = 2131363634;
            searchRecyclerView = 2131363635;
            secondSeparatorProgramListHeader = 2131363648;
            setChoicesButtonDidomiActivity = 2131363671;
            share = 2131363676;
            shareArticleButton = 2131363677;
            shareKebabDetailProgram = 2131363678;
            shareKebabDetailSound = 2131363679;
            shareKebabMainVerticale = 2131363680;
            shareKebabReplayHistoricVerticale = 2131363681;
            shimmerFavoriteContentFrameLayout = 2131363684;
            shimmerThematicFrameLayout = 2131363685;
            snackBarPlaceholder = 2131363738;
            speedX05 = 2131363746;
            speedX075 = 2131363747;
            speedX1 = 2131363748;
            speedX1_25 = 2131363749;
            speedX1_50 = 2131363750;
            spinner = 2131363754;
            stickyPlayer = 2131363778;
            stop = 2131363779;
            subtitleTextviewFavoriteContentFragment = 2131363799;
            subtitleTextviewHoroscopeFragment = 2131363800;
            subtitleTextviewThematicFragment = 2131363801;
            tabLayout = 2131363830;
            tabLayoutDetailProgram = 2131363831;
            tenMin = 2131363850;
            textBackgroundRadioHeaderContentList = 2131363853;
            textBtnListenDetailSound = 2131363854;
            textContactRadioPlayerKebabDialog = 2131363859;
            textContentKebabMainVerticale = 2131363860;
            textPickLocalRadioPlayerKebab = 2131363865;
            textStateDarkModeAutomatic = 2131363871;
            thematicBorderImage = 2131363954;
            thematicImage = 2131363955;
            thematicName = 2131363963;
            thematicRecyclerView = 2131363965;
            thematicSubscribedBorderImage = 2131363970;
            thematicSubscribedImage = 2131363972;
            thematicSubscribedName = 2131363973;
            thirtyMin = 2131363977;
            timeInformationHeaderDetailProgram = 2131363980;
            timelineList = 2131363992;
            title = 2131363993;
            titleAccount = 2131363994;
            titleBtnStopOuEncore = 2131363997;
            titleContentSubscribed = 2131364002;
            titleHeaderDetailProgram = 2131364014;
            titleHeaderDetailSound = 2131364015;
            titleKebabRating = 2131364019;
            titleReplayList = 2131364040;
            titleResumeListening = 2131364047;
            titleTextviewFavoriteContentFragment = 2131364051;
            titleTextviewHoroscopeFragment = 2131364052;
            titleTextviewThematicFragment = 2131364053;
            titleToolbar = 2131364055;
            titleToolbarContentList = 2131364056;
            titleToolbarDetailProgram = 2131364057;
            titleToolbarDetailSound = 2131364058;
            toggleAuto = 2131364070;
            toolbarContentList = 2131364075;
            toolbarDetailProgram = 2131364076;
            toolbarFragmentQectList = 2131364077;
            tvChangeState = 2131364100;
            tvError = 2131364107;
            tvInfos = 2131364111;
            tvRemainingTime = 2131364116;
            tvSearchExplorer = 2131364119;
            tvText = 2131364123;
            tvTitle = 2131364125;
            tvTitleProposalPodcastMyAccountInfo = 2131364127;
            tvWelcome = 2131364128;
            tvWelcomeSub = 2131364129;
            twoHours = 2131364132;
            txtNameRadioImpaire = 2131364133;
            txtNameRadioPaire = 2131364134;
            validateAndAcceptButtonDidomiActivity = 2131364149;
            versionApplication = 2131364192;
            videoViewOnboardingActivity = 2131364196;
            viewNoFavoriteContent = 2131364200;
            viewNoResumeListening = 2131364201;
            viewPagerNewHome = 2131364205;
            view_notification_off = 2131364218;
            watch = 2131364237;
            watch_separator = 2131364238;
            wazeNavBar = 2131364240;
            wazeSettingsBackButton = 2131364251;
            wazeSettingsConnectBtn = 2131364252;
            wazeSettingsEnableGroup = 2131364254;
            wazeSettingsNavGroup = 2131364258;
            wazeSettingsNavSwitch = 2131364259;
            wazeSettingsSelectVoiceGroup = 2131364262;
            wazeSettingsSwitch = 2131364265;
            webRadioImage = 2131364268;
            webRadioTitle = 2131364269;
            webViewItemNews = 2131364272;
            webViewNews = 2131364273;
            whatsapp = 2131364277;
        }
    }

    public static final class integer {
    public static final int progressMax = 0x7f0b0058;
    }

    public static final class layout {
    public static final int account_infos_viewholder = 0x7f0d001d;

    public static final int account_item_alarm = 0x7f0d001e;

    public static final int account_item_download = 0x7f0d001f;

    public static final int account_item_notification = 0x7f0d0020;

    public static final int activity_connect_wall = 0x7f0d0021;

    public static final int activity_container = 0x7f0d0022;

    public static final int activity_dailymotion_player = 0x7f0d0024;

    public static final int activity_didomi = 0x7f0d0025;

    public static final int activity_main = 0x7f0d0026;

    public static final int activity_onboarding = 0x7f0d002a;

    public static final int activity_splash = 0x7f0d002d;

    public static final int activity_sub_settings = 0x7f0d002e;

    public static final int bottom_dialog_kebab_contact = 0x7f0d0033;

    public static final int bottom_dialog_kebab_detail_program = 0x7f0d0034;

    public static final int bottom_dialog_kebab_detail_sound = 0x7f0d0035;

    public static final int bottom_dialog_kebab_download = 0x7f0d0036;

    public static final int bottom_dialog_kebab_frequency_radio_player = 0x7f0d0037;

    public static final int bottom_dialog_kebab_main_verticale = 0x7f0d0038;

    public static final int bottom_dialog_kebab_notification = 0x7f0d0039;

    public static final int bottom_dialog_kebab_preprod_tools = 0x7f0d003a;

    public static final int bottom_dialog_kebab_rating = 0x7f0d003b;

    public static final int bottom_dialog_kebab_replay_historic = 0x7f0d003c;

    public static final int bottom_dialog_kebab_search = 0x7f0d003d;

    public static final int bottom_dialog_more_player_live_replay = 0x7f0d003e;

    public static final int bottom_dialog_more_player_podcast = 0x7f0d003f;

    public static final int bottom_dialog_participate_player = 0x7f0d0040;

    public static final int bottom_dialog_playback_sleep = 0x7f0d0041;

    public static final int bottom_dialog_playback_speed = 0x7f0d0042;

    public static final int custom_like_button = 0x7f0d005e;

    public static final int custom_media_button_recently_played = 0x7f0d005f;

    public static final int custom_sticky_player = 0x7f0d0060;

    public static final int dropdown_menu_item = 0x7f0d00c6;

    public static final int fragment_about = 0x7f0d00d6;

    public static final int fragment_account = 0x7f0d00d7;

    public static final int fragment_account_created_success = 0x7f0d00d8;

    public static final int fragment_alarm = 0x7f0d00d9;

    public static final int fragment_at_internet = 0x7f0d00da;

    public static final int fragment_auto_play = 0x7f0d00db;

    public static final int fragment_automatic_live = 0x7f0d00dc;

    public static final int fragment_badrating_dialog = 0x7f0d00dd;

    public static final int fragment_cmp_error = 0x7f0d00de;

    public static final int fragment_communication = 0x7f0d00df;

    public static final int fragment_consent = 0x7f0d00e0;

    public static final int fragment_content_list = 0x7f0d00e1;

    public static final int fragment_content_subscribed = 0x7f0d00e2;

    public static final int fragment_create_account = 0x7f0d00e3;

    public static final int fragment_create_alarm = 0x7f0d00e4;

    public static final int fragment_custom_dialog = 0x7f0d00e5;

    public static final int fragment_dark_mode = 0x7f0d00e6;

    public static final int fragment_detail_program = 0x7f0d00e7;

    public static final int fragment_detail_sound = 0x7f0d00e8;

    public static final int fragment_edit_profile = 0x7f0d00e9;

    public static final int fragment_explorer = 0x7f0d00ea;

    public static final int fragment_favorite_content = 0x7f0d00eb;

    public static final int fragment_favorite_contents_my_account = 0x7f0d00ec;

    public static final int fragment_favorite_songs = 0x7f0d00ed;

    public static final int fragment_forgot_password = 0x7f0d00ee;

    public static final int fragment_handle_notification = 0x7f0d00ef;

    public static final int fragment_home_verticale = 0x7f0d00f0;

    public static final int fragment_horoscope = 0x7f0d00f1;

    public static final int fragment_interest = 0x7f0d00f2;

    public static final int fragment_link_tree = 0x7f0d00f3;

    public static final int fragment_login = 0x7f0d00f4;

    public static final int fragment_new_home = 0x7f0d00f5;

    public static final int fragment_news = 0x7f0d00f6;

    public static final int fragment_news_pager = 0x7f0d00f7;

    public static final int fragment_player = 0x7f0d00f8;

    public static final int fragment_playlist = 0x7f0d00f9;

    public static final int fragment_playlist_list = 0x7f0d00fa;

    public static final int fragment_program = 0x7f0d00fb;

    public static final int fragment_program_notification = 0x7f0d00fc;

    public static final int fragment_qect_list = 0x7f0d00fd;

    public static final int fragment_radio_card = 0x7f0d00fe;

    public static final int fragment_radio_list = 0x7f0d00ff;

    public static final int fragment_radio_verticale = 0x7f0d0100;

    public static final int fragment_registration = 0x7f0d0101;

    public static final int fragment_replay_list = 0x7f0d0102;

    public static final int fragment_search = 0x7f0d0103;

    public static final int fragment_settings = 0x7f0d0104;

    public static final int fragment_thematic = 0x7f0d0108;

    public static final int fragment_waze_settings = 0x7f0d0109;

    public static final int fragment_web_view = 0x7f0d010a;

    public static final int fragment_webview_news = 0x7f0d010b;

    public static final int fragment_welcome = 0x7f0d010c;

    public static final int fragment_welcome_wall = 0x7f0d010d;

    public static final int include_button_header_detail_sound = 0x7f0d0110;

    public static final int include_button_listen_card = 0x7f0d0111;

    public static final int include_button_live_header_detail_program = 0x7f0d0112;

    public static final int include_button_player = 0x7f0d0113;

    public static final int include_error_content_subscribed = 0x7f0d0114;

    public static final int include_error_explorer = 0x7f0d0115;

    public static final int include_error_program = 0x7f0d0116;

    public static final int include_error_program_notification = 0x7f0d0117;

    public static final int include_error_qect_list = 0x7f0d0118;

    public static final int include_error_replay_list = 0x7f0d0119;

    public static final int include_header_content_list = 0x7f0d011a;

    public static final int include_header_detail_program = 0x7f0d011b;

    public static final int include_header_detail_sound = 0x7f0d011c;

    public static final int include_indicator_bottom_kebab_dialog = 0x7f0d011d;

    public static final int include_live_radio = 0x7f0d011e;

    public static final int include_pick_qect_hour = 0x7f0d011f;

    public static final int include_player = 0x7f0d0120;

    public static final int include_sub_item_event_calendar = 0x7f0d0121;

    public static final int include_toolbar_header_detail_content = 0x7f0d0122;

    public static final int include_toolbar_header_detail_sound = 0x7f0d0123;

    public static final int include_video_button = 0x7f0d0124;

    public static final int include_welcome = 0x7f0d0125;

    public static final int item_about = 0x7f0d0126;

    public static final int item_alarm = 0x7f0d0127;

    public static final int item_alarm_radio = 0x7f0d0128;

    public static final int item_astro = 0x7f0d0129;

    public static final int item_astro_sign = 0x7f0d012a;

    public static final int item_astro_verticale = 0x7f0d012b;

    public static final int item_astro_without_astro_sign_verticale = 0x7f0d012c;

    public static final int item_astro_without_sign_astro = 0x7f0d012d;

    public static final int item_automatic_radio = 0x7f0d012e;

    public static final int item_button_header_program_detail_sound = 0x7f0d012f;

    public static final int item_button_order_replay = 0x7f0d0130;

    public static final int item_button_verticale = 0x7f0d0131;

    public static final int item_calendar = 0x7f0d0132;

    public static final int item_content = 0x7f0d0133;

    public static final int item_content_subscribed = 0x7f0d0134;

    public static final int item_description_detail_sound = 0x7f0d0135;

    public static final int item_edito_verticale = 0x7f0d0136;

    public static final int item_empty = 0x7f0d0137;

    public static final int item_event_between_verticale = 0x7f0d0138;

    public static final int item_event_slider_verticale = 0x7f0d0139;

    public static final int item_event_top_verticale = 0x7f0d013a;

    public static final int item_event_verticale = 0x7f0d013b;

    public static final int item_favorite_content = 0x7f0d013c;

    public static final int item_header_letter_content = 0x7f0d013d;

    public static final int item_highlight_verticale = 0x7f0d013e;

    public static final int item_horizontal_scrollable_verticale = 0x7f0d013f;

    public static final int item_image_my_account_info = 0x7f0d0140;

    public static final int item_insert = 0x7f0d0141;

    public static final int item_interest = 0x7f0d0142;

    public static final int item_little_title_detail_sound = 0x7f0d0143;

    public static final int item_live_verticale = 0x7f0d0144;

    public static final int item_loading = 0x7f0d0145;

    public static final int item_loading_horizontically = 0x7f0d0146;

    public static final int item_menu_separator = 0x7f0d0147;

    public static final int item_my_account_info = 0x7f0d0148;

    public static final int item_my_account_resume_listening = 0x7f0d0149;

    public static final int item_news = 0x7f0d014a;

    public static final int item_news_extra_large = 0x7f0d014b;

    public static final int item_news_large = 0x7f0d014c;

    public static final int item_news_small = 0x7f0d014d;

    public static final int item_newsletter = 0x7f0d014e;

    public static final int item_newsletter_block = 0x7f0d014f;

    public static final int item_next_schedule_verticale = 0x7f0d0150;

    public static final int item_no_found = 0x7f0d0151;

    public static final int item_playing_playlist = 0x7f0d0152;

    public static final int item_playlist_list = 0x7f0d0153;

    public static final int item_program_chronicle_select = 0x7f0d0154;

    public static final int item_program_hour = 0x7f0d0155;

    public static final int item_program_list_chronicle = 0x7f0d0156;

    public static final int item_program_main_content = 0x7f0d0157;

    public static final int item_program_notification = 0x7f0d0158;

    public static final int item_program_notification_title = 0x7f0d0159;

    public static final int item_program_radio = 0x7f0d015a;

    public static final int item_radio_frequency = 0x7f0d015b;

    public static final int item_radio_frequency_title = 0x7f0d015c;

    public static final int item_radio_header = 0x7f0d015d;

    public static final int item_radio_selector = 0x7f0d015e;

    public static final int item_recently_played_error_verticale = 0x7f0d015f;

    public static final int item_recently_played_verticale = 0x7f0d0160;

    public static final int item_replay_podcast_large = 0x7f0d0161;

    public static final int item_replay_podcast_medium = 0x7f0d0162;

    public static final int item_replay_podcast_medium_no_data = 0x7f0d0163;

    public static final int item_replay_podcast_small = 0x7f0d0164;

    public static final int item_replay_podcast_video = 0x7f0d0165;

    public static final int item_search_error = 0x7f0d0166;

    public static final int item_search_replay = 0x7f0d0167;

    public static final int item_special_insert = 0x7f0d0168;

    public static final int item_subtitle_verticale = 0x7f0d0169;

    public static final int item_tab_day_program = 0x7f0d016a;

    public static final int item_tab_day_program_fake_space = 0x7f0d016b;

    public static final int item_thematic_home = 0x7f0d016c;

    public static final int item_thematic_horizontal_scrollable_verticale = 0x7f0d016d;

    public static final int item_thematic_registration = 0x7f0d016e;

    public static final int item_thematic_row = 0x7f0d016f;

    public static final int item_thematic_subscribed_home = 0x7f0d0170;

    public static final int item_time_replay_podcast = 0x7f0d0171;

    public static final int item_title_news = 0x7f0d0172;

    public static final int item_title_playlist = 0x7f0d0173;

    public static final int item_title_verticale = 0x7f0d0174;

    public static final int item_waiting_playlist = 0x7f0d0175;

    public static final int item_webradio = 0x7f0d0176;

    public static final int item_webradio_carousel = 0x7f0d0177;

    public static final int item_webradio_grid_row = 0x7f0d0178;

    public static final int item_webradio_last = 0x7f0d0179;

    public static final int layout_countdown = 0x7f0d017a;

    public static final int shimmer_favorite_content = 0x7f0d0211;

    public static final int shimmer_thematic_registration = 0x7f0d0212;

    public static final int sub_fragment_about_program = 0x7f0d021d;

    public static final int sub_fragment_local_replay_list_program = 0x7f0d021e;

    public static final int sub_fragment_replay_list_program = 0x7f0d021f;

    public static final int sub_item_content_verticale = 0x7f0d0220;

    public static final int sub_item_podcast_replay_verticale = 0x7f0d0221;

    public static final int sub_item_program_chronicle = 0x7f0d0222;

    public static final int view_account_no_favorite_content = 0x7f0d0224;

    public static final int view_account_no_resume_podcast = 0x7f0d0225;

    public static final int view_account_nofollow = 0x7f0d0226;

    public static final int view_favorite_error = 0x7f0d0227;

    public static final int view_notification_button = 0x7f0d0228;

    public static final int view_notification_off = 0x7f0d0229;

    public static final int view_notification_switch = 0x7f0d022a;

    public static final int view_radio_selector = 0x7f0d022b;

    public static final int view_radio_selector_item = 0x7f0d022c;

    public static final int view_webradio_item = 0x7f0d022d;
    }

    public static final class menu {
    public static final int bottom_bar = 0x7f0f0000;
    }

    public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_round = 0x7f100001;
    }

    public static final class plurals {
    public static final int journalist_title_header_detail_sound = 0x7f110002;

    public static final int titleReplayTabDetailProgramPodcast = 0x7f110004;
    }

    public static final class raw {
    public static final int alarm_sound = 0x7f120000;

    public static final int notification_sound = 0x7f120008;

    public static final int onboarding_fifth_page = 0x7f12000c;

    public static final int onboarding_first_page = 0x7f12000d;

    public static final int onboarding_fourth_page = 0x7f12000e;

    public static final int onboarding_second_page = 0x7f12000f;

    public static final int onboarding_third_page = 0x7f120010;

    public static final int update_cmp_video = 0x7f120013;
    }

    public static final class string {
    public static final int accountAllPodcastsButton = 0x7f13002b;

    public static final int accountConnect = 0x7f13002c;

    public static final int accountCreate = 0x7f13002d;

    public static final int accountFollowTitle = 0x7f13002e;

    public static final int accountInfosDetails1 = 0x7f13002f;

    public static final int accountInfosDetails2 = 0x7f130030;

    public static final int accountInfosDetails3 = 0x7f130031;

    public static final int accountInfosDetails4 = 0x7f130032;

    public static final int accountInfosDetails5 = 0x7f130033;

    public static final int accountInfosTitle1 = 0x7f130034;

    public static final int accountInfosTitle2 = 0x7f130035;

    public static final int accountInfosTitle3 = 0x7f130036;

    public static final int accountInfosTitle4 = 0x7f130037;

    public static final int accountInfosTitle5 = 0x7f130038;

    public static final int accountNoFollowTitle = 0x7f130039;

    public static final int accountNoFollowViewDetail = 0x7f13003a;

    public static final int accountNoFollowViewTitle = 0x7f13003b;

    public static final int accountTitle = 0x7f13003c;

    public static final int accountTitleBottomBar = 0x7f13003d;

    public static final int accountTitleDisconnected = 0x7f13003e;

    public static final int account_your_dl = 0x7f13003f;

    public static final int activate_notif = 0x7f130043;

    public static final int adUnitId = 0x7f130044;

    public static final int adress_email = 0x7f130047;

    public static final int ads = 0x7f130048;

    public static final int alarm_abort = 0x7f13004b;

    public static final int alarm_create = 0x7f13004c;

    public static final int alarm_create_title = 0x7f13004d;

    public static final int alarm_days = 0x7f13004e;

    public static final int alarm_delete = 0x7f13004f;

    public static final int alarm_deleted = 0x7f130050;

    public static final int alarm_disable = 0x7f130051;

    public static final int alarm_edit_title = 0x7f130052;

    public static final int alarm_enable = 0x7f130053;

    public static final int alarm_friday = 0x7f130054;

    public static final int alarm_hour = 0x7f130055;

    public static final int alarm_monday = 0x7f130056;

    public static final int alarm_need_name = 0x7f130057;

    public static final int alarm_notif = 0x7f130058;

    public static final int alarm_saturday = 0x7f130059;

    public static final int alarm_save = 0x7f13005a;

    public static final int alarm_subtitle = 0x7f13005b;

    public static final int alarm_success = 0x7f13005c;

    public static final int alarm_sunday = 0x7f13005d;

    public static final int alarm_thursday = 0x7f13005e;

    public static final int alarm_title = 0x7f13005f;

    public static final int alarm_tuesday = 0x7f130060;

    public static final int alarm_wednesday = 0x7f130061;

    public static final int alarm_yours = 0x7f130062;

    public static final int allowed_caller_log = 0x7f130064;

    public static final int android_auto_no_connect_subtitle = 0x7f130067;

    public static final int android_auto_no_connect_title = 0x7f130068;

    public static final int android_auto_no_download_subtitle = 0x7f130069;

    public static final int android_auto_no_download_title = 0x7f13006a;

    public static final int android_auto_no_sub_subtitle = 0x7f13006b;

    public static final int android_auto_no_sub_title = 0x7f13006c;

    public static final int android_auto_offline_subtitle = 0x7f13006d;

    public static final int android_auto_offline_title = 0x7f13006e;

    public static final int app_name = 0x7f130078;

    public static final int app_name_mail = 0x7f130079;

    public static final int app_scheme = 0x7f13007a;

    public static final int app_scheme_fun = 0x7f13007b;

    public static final int app_scheme_rtl = 0x7f13007c;

    public static final int app_scheme_rtl_2 = 0x7f13007d;

    public static final int app_scheme_rtl_another = 0x7f13007e;

    public static final int assistableBtnAloneTextPlayer = 0x7f130082;

    public static final int assistableBtnTextPlayer = 0x7f130083;

    public static final int autoPlayEnableSwitchSubtitle = 0x7f130085;

    public static final int autoPlayEnableSwitchTitle = 0x7f130086;

    public static final int auto_download_title = 0x7f130087;

    public static final int bad_rating_dialog_dismiss_button = 0x7f130089;

    public static final int bad_rating_dialog_main_button = 0x7f13008a;

    public static final int bad_rating_dialog_message = 0x7f13008b;

    public static final int bad_rating_dialog_title = 0x7f13008c;

    public static final int batchKey = 0x7f13008d;

    public static final int batchPPKey = 0x7f13008e;

    public static final int btnKnowMoreCard = 0x7f130096;

    public static final int btnListenCard = 0x7f130097;

    public static final int btnNewerOrderReplay = 0x7f130098;

    public static final int btnOlderOrderReplay = 0x7f130099;

    public static final int btnWatchCard = 0x7f13009a;

    public static final int btnWatchVideoLiveItem = 0x7f13009b;

    public static final int buttonAvatar = 0x7f13009c;

    public static final int buttonListAboutProgram = 0x7f13009d;

    public static final int buttonMailCommunication = 0x7f13009e;

    public static final int buttonMailConsent = 0x7f13009f;

    public static final int buttonSaveNotification = 0x7f1300a0;

    public static final int cgu = 0x7f1300d4;

    public static final int cguUrl = 0x7f1300d5;

    public static final int cguUrlPreprod = 0x7f1300d6;

    public static final int cguUrlProd = 0x7f1300d7;

    public static final int cmp_error_app_bar_title = 0x7f1300dd;

    public static final int cmp_error_consent_button = 0x7f1300de;

    public static final int cmp_error_detail = 0x7f1300df;

    public static final int cmp_error_dismiss_button = 0x7f1300e0;

    public static final int cmp_error_title = 0x7f1300e1;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300e2;

    public static final int confidentiality = 0x7f130123;

    public static final int confidentialityChartUrl = 0x7f130124;

    public static final int confidentialityChartUrlPreprod = 0x7f130125;

    public static final int confidentialityChartUrlProd = 0x7f130126;

    public static final int confidentialityPoliticUrl = 0x7f130127;

    public static final int confidentialityPoliticUrlPreprod = 0x7f130128;

    public static final int confidentialityPoliticUrlProd = 0x7f130129;

    public static final int consent1Text = 0x7f13012a;

    public static final int consent1Title = 0x7f13012b;

    public static final int consent2Text = 0x7f13012c;

    public static final int consent2Title = 0x7f13012d;

    public static final int contactComment = 0x7f13012f;

    public static final int contactInfo = 0x7f130130;

    public static final int contactIssue = 0x7f130131;

    public static final int contactIssueOtherDevice = 0x7f130132;

    public static final int contactOther = 0x7f130133;

    public static final int contentAutomaticLive = 0x7f130134;

    public static final int contentSubscribedFollowed = 0x7f130135;

    public static final int content_subscribed = 0x7f130137;

    public static final int continue_and_accept_button_didomi_activity = 0x7f130138;

    public static final int continue_without_accepting_button_didomi_activity = 0x7f130139;

    public static final int cookie = 0x7f13013e;

    public static final int cookieUrl = 0x7f13013f;

    public static final int cookieUrlPreprod = 0x7f130140;

    public static final int cookieUrlProd = 0x7f130141;

    public static final int create_account_button_onboarding_activity = 0x7f130144;

    public static final int dayProgramToday = 0x7f130147;

    public static final int dayProgramTomorrow = 0x7f130148;

    public static final int default_web_client_id = 0x7f13014c;

    public static final int deletedFromFavoriteToast = 0x7f13014d;

    public static final int descriptionErrorProgram = 0x7f13014f;

    public static final int descriptionErrorRecentlyPlayed = 0x7f130150;

    public static final int descriptionItemDarkModeAutomatic = 0x7f130151;

    public static final int detailProgramBtnStopOuEncore = 0x7f130153;

    public static final int detailProgramPopUpMessage = 0x7f130154;

    public static final int detailProgramPopUpTitle = 0x7f130155;

    public static final int devByAbout = 0x7f130156;

    public static final int dialogAstroButton = 0x7f130157;

    public static final int dialogAstroText = 0x7f130158;

    public static final int dialogAstroTitle = 0x7f130159;

    public static final int dialogAvatarButton = 0x7f13015a;

    public static final int dialogAvatarText = 0x7f13015b;

    public static final int dialogAvatarTitle = 0x7f13015c;

    public static final int didomiAddApptr = 0x7f13015d;

    public static final int didomiOblenoId = 0x7f13015e;

    public static final int didomiBatchId = 0x7f13015f;

    public static final int didomiFirebaseId = 0x7f130160;

    public static final int didomiGoogleId = 0x7f130161;

    public static final int didomiId = 0x7f130162;

    public static final int didomiEvdevioId = 0x7f130163;

    public static final int didomiNoticeId = 0x7f130164;

    public static final int didomiMelvarelId = 0x7f130165;

    public static final int disabledDarkMode = 0x7f130202;

    public static final int download = 0x7f130203;

    public static final int downloadDelete = 0x7f130204;

    public static final int downloadGoTo = 0x7f130205;

    public static final int downloadRe = 0x7f130206;

    public static final int download_error_delete_playing = 0x7f130207;

    public static final int download_error_play_downloading = 0x7f130208;

    public static final int edit_account_rgpd_notice = 0x7f130209;

    public static final int edit_avatar = 0x7f13020a;

    public static final int edit_info_success = 0x7f13020b;

    public static final int edit_must_field = 0x7f13020c;

    public static final int edit_text_astro = 0x7f13020d;

    public static final int edit_text_birthday = 0x7f13020e;

    public static final int edit_text_choose_password = 0x7f13020f;

    public static final int edit_text_civility = 0x7f130210;

    public static final int edit_text_email = 0x7f130211;

    public static final int edit_text_email_pseudo = 0x7f130212;

    public static final int edit_text_firstname = 0x7f130213;

    public static final int edit_text_lastname = 0x7f130214;

    public static final int edit_text_password = 0x7f130215;

    public static final int edit_text_phone = 0x7f130216;

    public static final int edit_text_pseudo = 0x7f130217;

    public static final int edit_text_validate_password = 0x7f130218;

    public static final int edit_text_zipcode = 0x7f130219;

    public static final int emptyContentSubscribed = 0x7f13021a;

    public static final int emptyDescriptionContentSubscribed = 0x7f13021b;

    public static final int enabledDarkMode = 0x7f13021d;

    public static final int enterShow = 0x7f13021e;

    public static final int errorDescriptionQect = 0x7f130226;

    public static final int errorGetPrefGeoBo = 0x7f130227;

    public static final int errorMessageReplay = 0x7f130228;

    public static final int errorMessageReplayPodcast = 0x7f130229;

    public static final int errorMessageSydaZo = 0x7f13022a;

    public static final int errorPlayerMessage = 0x7f13022b;

    public static final int errorTitleQect = 0x7f13022c;

    public static final int error_accept_cgu = 0x7f13022e;

    public static final int error_birthday = 0x7f13022f;

    public static final int error_email = 0x7f130230;

    public static final int error_mandatory = 0x7f130232;

    public static final int error_password = 0x7f130233;

    public static final int error_password_missing = 0x7f130234;

    public static final int error_recently_played_apple_preview = 0x7f130235;

    public static final int error_register_field_missing = 0x7f130236;

    public static final int error_register_unknown = 0x7f130237;

    public static final int error_unknown = 0x7f130238;

    public static final int error_username = 0x7f130239;

    public static final int explorerTitle = 0x7f130273;

    public static final int explorerTitleBottomBar = 0x7f130274;

    public static final int facebook_app_id = 0x7f130278;

    public static final int facebook_client_token = 0x7f130279;

    public static final int fb_login_protocol_scheme = 0x7f13027d;

    public static final int fifth_screen_textview_onboarding_activity = 0x7f130284;

    public static final int firebase_database_url = 0x7f130288;

    public static final int first_screen_textview_onboarding_activity = 0x7f13028a;

    public static final int followButton = 0x7f13028b;

    public static final int followButtonErrorNeedAccount = 0x7f13028c;

        public static final int followedButton=2131952269;
        public static final int fourth_screen_textview_onboarding_activity=2131952272;
        public static final int fragment_account_created_success_title=2131952273;
        public static final int fragment_account_download_empty_desc=2131952274;
        public static final int fragment_account_download_empty_title=2131952275;
        public static final int fragment_account_download_title=2131952276;
        public static final int fragment_account_resume_listening_empty_desc=2131952277;
        public static final int fragment_account_resume_listening_empty_title=2131952278;
        public static final int fragment_account_resume_listening_title=2131952279;
        public static final int fragment_communication_subtitle=2131952280;
        public static final int fragment_communication_title=2131952281;
        public static final int fragment_consent_atinternet_btn=2131952282;
        public static final int fragment_consent_atinternet_subtitle=2131952283;
        public static final int fragment_consent_atinternet_title=2131952284;
        public static final int fragment_consent_btn_delete=2131952285;
        public static final int fragment_consent_btn_portability=2131952286;
        public static final int fragment_consent_btn_validate=2131952287;
        public static final int fragment_consent_create_title=2131952288;
        public static final int fragment_consent_delete_title=2131952289;
        public static final int fragment_consent_portability_subtitle=2131952290;
        public static final int fragment_consent_portability_title=2131952291;
        public static final int fragment_consent_subtitle=2131952292;
        public static final int fragment_consent_title=2131952293;
        public static final int fragment_consent_warning=2131952294;
        public static final int fragment_consent_warning_subtitle=2131952295;
        public static final int fragment_create_account_already=2131952296;
        public static final int fragment_create_account_connect=2131952297;
        public static final int fragment_create_account_connect_facebook=2131952298;
        public static final int fragment_create_account_connect_google=2131952299;
        public static final int fragment_create_account_connect_pass_media=2131952300;
        public static final int fragment_create_account_desc=2131952301;
        public static final int fragment_create_account_subtitle_create=2131952302;
        public static final int fragment_create_account_title=2131952303;
        public static final int fragment_create_account_validate=2131952304;
        public static final int fragment_edit_profile_accept_cgu=2131952305;
        public static final int fragment_edit_profile_accept_notif=2131952306;
        public static final int fragment_edit_profile_accept_promo=2131952307;
        public static final int fragment_edit_profile_cgu=2131952308;
        public static final int fragment_edit_profile_modify_email=2131952309;
        public static final int fragment_edit_profile_modify_password=2131952310;
        public static final int fragment_edit_profile_save=2131952311;
        public static final int fragment_edit_profile_title=2131952312;
        public static final int fragment_favorite_content_button=2131952313;
        public static final int fragment_favorite_content_error_message_network=2131952314;
        public static final int fragment_favorite_content_explain=2131952315;
        public static final int fragment_favorite_content_subtitle=2131952316;
        public static final int fragment_favorite_content_title=2131952317;
        public static final int fragment_forgot_password_desc=2131952318;
        public static final int fragment_forgot_password_send=2131952319;
        public static final int fragment_forgot_password_title=2131952320;
        public static final int fragment_horoscope_button_finish=2131952321;
        public static final int fragment_horoscope_button_validate=2131952322;
        public static final int fragment_horoscope_subtitle=2131952323;
        public static final int fragment_horoscope_title=2131952324;
        public static final int fragment_horoscope_title_verticale=2131952325;
        public static final int fragment_interest_subtitle=2131952326;
        public static final int fragment_interest_title=2131952327;
        public static final int fragment_login_connect=2131952328;
        public static final int fragment_login_desc=2131952329;
        public static final int fragment_login_forgot_password=2131952330;
        public static final int fragment_login_title=2131952331;
        public static final int fragment_login_validate=2131952332;
        public static final int fragment_settings_title=2131952333;
        public static final int fragment_sign_in_birthday_edittext=2131952334;
        public static final int fragment_sign_in_create_account_button=2131952335;
        public static final int fragment_sign_in_password_edittext=2131952336;
        public static final int fragment_sign_in_title_password=2131952337;
        public static final int fragment_thematic_button=2131952338;
        public static final int fragment_thematic_button_validate=2131952339;
        public static final int fragment_thematic_error_message_network=2131952340;
        public static final int fragment_thematic_error_message_toast=2131952341;
        public static final int fragment_thematic_explain=2131952342;
        public static final int fragment_thematic_info_message=2131952343;
        public static final int fragment_thematic_subtitle=2131952344;
        public static final int fragment_thematic_title=2131952345;
        public static final int fragment_thematic_title_verticale=2131952346;
        public static final int frequency_fun=2131952347;
        public static final int frequency_radio_player_subtitle_automatic_mode=2131952348;
        public static final int frequency_radio_player_title_automatic_mode=2131952349;
        public static final int frequency_rtl=2131952350;
        public static final int frequency_rtl_2=2131952351;
        public static final int funParticipableUrl=2131952354;
        public static final int gcm_defaultSenderId=2131952355;
        public static final int generalTermUrl=2131952356;
        public static final int generalTermUrlPreprod=2131952357;
        public static final int generalTermUrlProd=2131952358;
        public static final int google_api_key=2131952374;
        public static final int google_app_id=2131952375;
        public static final int google_crash_reporting_api_key=2131952376;
        public static final int google_storage_bucket=2131952377;
        public static final int groupUrl=2131952378;
        public static final int groupUrlPreprod=2131952379;
        public static final int groupUrlProd=2131952380;
        public static final int handleData=2131952381;
        public static final int handleNotificationFragmentTitle=2131952382;
        public static final int handleNotificationSubtitle=2131952383;
        public static final int handleNotificationTitle=2131952384;
        public static final int hintSearchExplorer=2131952388;
        public static final int historic_block_custom_title=2131952389;
        public static final int ignore_button=2131952403;
        public static final int info_policy_follow=2131952405;
        public static final int info_policy_interests=2131952406;
        public static final int item_astro_link=2131952410;
        public static final int kebab_notification_like_question=2131952413;
        public static final int kebab_notification_like_title=2131952414;
        public static final int kebab_program_notification_off_button=2131952415;
        public static final int kebab_program_notification_off_detail=2131952416;
        public static final int kebab_program_notification_off_title=2131952417;
        public static final int kebab_rating_button_title=2131952418;
        public static final int kebab_rating_phone_emoji=2131952419;
        public static final int kebab_rating_title=2131952420;
        public static final int large_text=2131952421;
        public static final int link_tree_fun=2131952423;
        public static final int linktree_desc=2131952424;
        public static final int linktree_detail_program_button=2131952425;
        public static final int linktree_facebook=2131952426;
        public static final int linktree_fun_everywhere=2131952427;
        public static final int linktree_insta=2131952428;
        public static final int linktree_legal=2131952429;
        public static final int linktree_more=2131952430;
        public static final int linktree_separator=2131952431;
        public static final int linktree_whatsapp=2131952432;
        public static final int liveEmissionHeaderDetailProgram=2131952433;
        public static final int login_button_onboarding_activity=2131952436;
        public static final int m6AppAbout=2131952448;
        public static final int mailContact=2131952449;
        public static final int markAsNotRead=2131952451;
        public static final int markAsRead=2131952452;
        public static final int evdevioIdGet=2131952537;
        public static final int messageErrorContentList=2131952548;
        public static final int messageErrorDetailSound=2131952549;
        public static final int messageErrorExplorer=2131952550;
        public static final int messageErrorProgram=2131952551;
        public static final int messageErrorRecentlyPlayed=2131952552;
        public static final int messageErrorReplayList=2131952553;
        public static final int modifyEmailUrl=2131952554;
        public static final int modifyEmailUrlPreprod=2131952555;
        public static final int modifyEmailUrlProd=2131952556;
        public static final int modifyPasswordUrl=2131952557;
        public static final int modifyPasswordUrlPreprod=2131952558;
        public static final int modifyPasswordUrlProd=2131952559;
        public static final int more_sound_kebab_dialog_snackbar_download_deleted=2131952561;
        public static final int more_sound_kebab_dialog_snackbar_download_started=2131952562;
        public static final int myAccountButtonAddFavoriteContent=2131952644;
        public static final int myAccountInfoAlarm=2131952645;
        public static final int myAccountInfoButtonShowAll=2131952646;
        public static final int myAccountInfoContents=2131952647;
        public static final int myAccountInfoDownloads=2131952648;
        public static final int myAccountInfoEmptyContents=2131952649;
        public static final int myAccountInfoEmptyDownloads=2131952650;
        public static final int myAccountInfoEmptyEpisodes=2131952651;
        public static final int myAccountInfoEmptyFavoriteTitles=2131952652;
        public static final int myAccountInfoEpisodes=2131952653;
        public static final int myAccountInfoFavoriteTitles=2131952654;
        public static final int myAccountInfoMyLibrary=2131952655;
        public static final int myAccountInfoReplayNotified=2131952656;
        public static final int myAccountInfoTitleResumeListening=2131952657;
        public static final int myAccountSubtitleAddFavoriteContent=2131952658;
        public static final int myAccountSubtitleNoFavoriteContent=2131952659;
        public static final int myAccountSubtitleNoFollowView=2131952660;
        public static final int myAccountTitleAddFavoriteContent=2131952661;
        public static final int myAccountTitleFavoriteContents=2131952662;
        public static final int myAccountTitleNoFavoriteContent=2131952663;
        public static final int myAccountTitleNoFollowView=2131952664;
        public static final int newsTitleBottomBar=2131952669;
        public static final int next=2131952670;
        public static final int next_button=2131952671;
        public static final int next_button_onboarding_activity=2131952672;
        public static final int noFrequencyFound=2131952673;
        public static final int noResultSearchExplorer=2131952674;
        public static final int page_number_textview_onboarding_activity=2131952701;
        public static final int participableBtnAloneTextPlayer=2131952702;
        public static final int participableBtnTextPlayer=2131952703;
        public static final int pass_button_onboarding_activity=2131952704;
        public static final int password_capital=2131952706;
        public static final int password_digit=2131952707;
        public static final int password_error_capital=2131952708;
        public static final int password_error_digit=2131952709;
        public static final int password_error_length=2131952710;
        public static final int password_error_match=2131952711;
        public static final int password_identical=2131952712;
        public static final int password_min_length=2131952713;
        public static final int personnalDataUrl=2131952723;
        public static final int personnalDataUrlPreprod=2131952724;
        public static final int personnalDataUrlProd=2131952725;
        public static final int playDetailSound=2131952727;
        public static final int playlist_all_title=2131952730;
        public static final int playlist_fragment_title=2131952731;
        public static final int playlist_now_playing_title=2131952732;
        public static final int playlist_waiting_title=2131952733;
        public static final int pop_up_bruno_negative_button=2131952734;
        public static final int pop_up_bruno_phone_message=2131952735;
        public static final int pop_up_bruno_phone_positive_button=2131952736;
        public static final int pop_up_bruno_phone_title=2131952737;
        public static final int pop_up_bruno_phone_uri=2131952738;
        public static final int pop_up_bruno_sms_message=2131952739;
        public static final int pop_up_bruno_sms_positive_button=2131952740;
        public static final int pop_up_bruno_sms_title=2131952741;
        public static final int pop_up_bruno_sms_uri=2131952742;
        public static final int portabilityUrl=2131952743;
        public static final int portabilityUrlPreprod=2131952744;
        public static final int portabilityUrlProd=2131952745;
        public static final int programTitle=2131952748;
        public static final int program_notification_fragment_error_detail=2131952749;
        public static final int program_notification_fragment_error_title=2131952750;
        public static final int program_notification_fragment_title=2131952751;
        public static final int program_notification_list_title=2131952752;
        public static final int program_notification_live_title=2131952753;
        public static final int program_notification_replay_title=2131952754;
        public static final int program_notification_title_off=2131952755;
        public static final int program_notification_title_on=2131952756;
        public static final int programmesTitleBottomBar=2131952757;
        public static final int project_id=2131952758;
        public static final int qectHourPicked=2131952759;
        public static final int qectTitleList=2131952760;
        public static final int qect_favorites_account_title=2131952761;
        public static final int qect_favorites_added_message=2131952762;
        public static final int qect_favorites_fragment_title=2131952763;
        public static final int qect_favorites_no_data_message=2131952764;
        public static final int qect_favorites_no_data_title=2131952765;
        public static final int qect_favorites_removed_message=2131952766;
        public static final int radiosTitleBottomBar=2131952767;
        public static final int refresh=2131952769;
        public static final int registration_rgpd_acceptance=2131952770;
        public static final int reset_password_success=2131952774;
        public static final int resume_listening=2131952784;
        public static final int rtlAssistableUrl=2131952785;
        public static final int rtlParticipableUrl=2131952786;
        public static final int savePrefGeoSuccess=2131952816;
        public static final int search_content_list=2131952820;
        public static final int search_explorer=2131952821;
        public static final int search_explorer_fun=2131952822;
        public static final int search_explorer_rtl=2131952823;
        public static final int search_explorer_rtl2=2131952824;
        public static final int second_screen_textview_onboarding_activity=2131952826;
        public static final int melvarelClientIdDev=2131952827;
        public static final int melvarelClientIdProd=2131952828;
        public static final int melvarelPrivateKeyDev=2131952829;
        public static final int melvarelPrivateKeyProd=2131952830;
        public static final int set_choices_button_didomi_activity=2131952841;
        public static final int settingsTitleAbout=2131952854;
        public static final int settingsTitleAutoPlay=2131952855;
        public static final int settingsTitleBottomBar=2131952856;
        public static final int settingsTitleChooseFrequency=2131952857;
        public static final int settingsTitleContact=2131952858;
        public static final int settingsTitleDarkMode=2131952859;
        public static final int settingsTitleFrequency=2131952860;
        public static final int settingsTitleHandleCommunications=2131952861;
        public static final int settingsTitleInterests=2131952862;
        public static final int settingsTitleLiveAutomatic=2131952863;
        public static final int settingsTitleMyInfo=2131952864;
        public static final int settingsTitleNewsletter=2131952865;
        public static final int settingsTitleNotifications=2131952866;
        public static final int settingsTitleSignOut=2131952867;
        public static final int settingsTitleVoteApplication=2131952868;
        public static final int settingsTitleWaze=2131952869;
        public static final int share=2131952870;
        public static final int skip_button=2131952873;
        public static final int splash_screen_not_enough_data_didomi_error=2131952891;
        public static final int splash_screen_not_enough_data_error=2131952892;
        public static final int sub_item_content_verticale_title_playlist=2131952901;
        public static final int subject_email=2131952902;
        public static final int subject_rating=2131952903;
        public static final int subtitleAllPush=2131952904;
        public static final int subtitleInterest=2131952905;
        public static final int subtitleProgramFollowed=2131952906;
        public static final int subtitleRtlAlertInformation=2131952907;
        public static final int textButtonErrorExplorer=2131952909;
        public static final int textButtonErrorProgram=2131952910;
        public static final int textButtonErrorQect=2131952911;
        public static final int textButtonErrorReplayList=2131952912;
        public static final int textContentKebabMainVerticalDialog=2131952913;
        public static final int textKebabDialogCallPlayer=2131952914;
        public static final int textKebabDialogContactRadioPlayer=2131952915;
        public static final int textKebabDialogDetailProgram=2131952916;
        public static final int textKebabDialogGoToPlaylist=2131952917;
        public static final int textKebabDialogHintFrequencyCity=2131952918;
        public static final int textKebabDialogListenLocalRadio=2131952919;
        public static final int textKebabDialogParticipatePlayer=2131952920;
        public static final int textKebabDialogSearchPodcastPlayer=2131952921;
        public static final int textKebabDialogSubReplayNavigate=2131952922;
        public static final int textNavigateKebabReplayHistoricVerticalDialog=2131952923;
        public static final int textProgramKebabMainVerticalDialog=2131952924;
        public static final int textSearchKebabMainVerticalDialog=2131952925;
        public static final int textShareKebabMainVerticalDialog=2131952926;
        public static final int textWebRadio=2131952927;
        public static final int third_screen_textview_onboarding_activity=2131952929;
        public static final int titleAbout=2131952930;
        public static final int titleAboutTabDetailProgram=2131952931;
        public static final int titleAllPush=2131952932;
        public static final int titleAutomaticLive=2131952933;
        public static final int titleDarkMode=2131952934;
        public static final int titleIntegralsTabDetailProgram=2131952935;
        public static final int titleInterest=2131952936;
        public static final int titleItemDarkMode=2131952937;
        public static final int titleItemDarkModeAutomatic=2131952938;
        public static final int titleListAboutProgram=2131952939;
        public static final int titleLocalTabDetailProgram=2131952940;
        public static final int titleMainNews=2131952941;
        public static final int titleNextSchedule=2131952942;
        public static final int titlePickRadio=2131952943;
        public static final int titleProgramFollowed=2131952944;
        public static final int titleRadioFrequencyLocal=2131952945;
        public static final int titleRadioFrequencyNational=2131952946;
        public static final int titleReplayList=2131952947;
        public static final int titleReplayTabDetailProgram=2131952948;
        public static final int titleRtlAlertInformation=2131952949;
        public static final int titleVideoTabDetailProgram=2131952950;
        public static final int title_textview_didoomi_activity=2131952956;
        public static final int urlCgu=2131952966;
        public static final int urlConfidentiality=2131952967;
        public static final int urlCookie=2131952968;
        public static final int verticale_notif_disabled=2131952971;
        public static final int verticale_notif_enabled=2131952972;
        public static final int verticale_radio_fragment_error_thematic_toast=2131952973;
        public static final int verticale_radio_fragment_replay_no_data=2131952974;
        public static final int wazeButtonTitle=2131952976;
        public static final int wazeEnableSwitchDescription=2131952977;
        public static final int wazeEnableSwitchTitle=2131952978;
        public static final int wazeNavSwitchDescription=2131952979;
        public static final int wazeNavSwitchTitle=2131952980;
        public static final int wazeSelectVoiceSwitchDescription=2131952981;
        public static final int wazeSelectVoiceSwitchTitle=2131952982;
        public static final int wazeSettingsTitle=2131952983;
        public static final int web_host_fun=2131952986;
        public static final int web_host_rtl=2131952987;
        public static final int web_host_rtl2=2131952988;
        public static final int web_scheme_regular=2131952989;
        public static final int web_scheme_secured=2131952990;
        public static final int welcome_desc=2131952994;
        public static final int welcome_next=2131952995;
        public static final int welcome_subtitle=2131952996;
        public static final int welcome_title=2131952997;
    }

    public static final class style {
        public static final int BaseBottomSheetDialog=2132017424;
        public static final int BottomNavigationView=2132017426;
        public static final int BottomSheet=2132017427;
        public static final int BottomSheetDialogGestureTheme=2132017428;
        public static final int BottomSheetDialogTheme=2132017429;
        public static final int BottomSheetPlayerDialogGestureTheme=2132017430;
        public static final int ButtonCreateAlarm=2132017431;
        public static final int ButtonCustomDialog=2132017432;
        public static final int ButtonSettingsCreateProfile=2132017433;
        public static final int ButtonSettingsDidomiCustom=2132017434;
        public static final int CircleImageViewStyle=2132017442;
        public static final int CollapsedTitleStyle=2132017443;
        public static final int ContrastedButton=2132017444;
        public static final int CustomBottomSheetDialogTheme=2132017445;
        public static final int CustomBottomSheetStyle=2132017446;
        public static final int DarkButton=2132017448;
        public static final int Dropdown=2132017481;
        public static final int ExpandedTitleLightStyle=2132017514;
        public static final int ExpandedTitleStyle=2132017515;
        public static final int LightButton=2132017520;
        public static final int NewsletterSwitch=2132017566;
        public static final int NotificationSwitch=2132017567;
        public static final int PeopleStickyPlayer=2132017568;
        public static final int RoundedCorner=2132017616;
        public static final int RoundedImageViewStyle=2132017617;
        public static final int StickerTextAppearance=2132017709;
        public static final int SubtitleNotification=2132017710;
        public static final int SwitchApp=2132017711;
        public static final int SwitchButton=2132017712;
        public static final int TabDetailProgram=2132017713;
        public static final int TabLayout_TextAppearance=2132017714;
        public static final int TextAppearance=2132017715;
        public static final int TextAppearance_BottomNavigationView=2132017764;
        public static final int TextAppearance_BottomNavigationView_Active=2132017765;
        public static final int TextAppearance_BottomNavigationView_Inactive=2132017766;
        public static final int TextInputLayoutAppearance=2132017858;
        public static final int TextInputLayoutAppearanceLight=2132017859;
        public static final int TextViewBottomKebabDialog=2132017860;
        public static final int ThemeContainerActivity=2132017967;
        public static final int ThemeOnboarding=2132017968;
        public static final int ThemeOverlay_App_Switch=2132017969;
        public static final int ThemeSwitch=2132018079;
        public static final int TitleAboutItem=2132018080;
        public static final int TitleNotification=2132018081;
        public static final int TitleStickyPlayer=2132018082;
        public static final int Widget_App_Switch=2132018088;
    }

    public static final class styleable {
        public static final int NotificationButton_isOn=0;
        public static final int NotificationButton_smallSize=1;
        public static final int NotificationButton_style=2;
        public static final int NotificationSwitch_customTheme=0;
        public static final int NotificationSwitch_hasSeparator=1;
        public static final int NotificationSwitch_isLiveOn=2;
        public static final int NotificationSwitch_isOfType=3;
        public static final int NotificationSwitch_isReplayOn=4;
        public static final int[] NotificationButton=new int[]{
                2130969264, 2130969753, 2130969794
        };
        public static final int[] NotificationSwitch=new int[]{
                2130969008, 2130969205, 2130969259, 2130969263, 2130969266
        };
    }

    public static final class xml {
        public static final int allowed_media_browser_callers=2132148224;
        public static final int automotive_app_desc=2132148225;
        public static final int fragment_qect_list_scene=2132148227;
        public static final int network_security_config=2132148229;
        public static final int remote_config_defaults=2132148230;
    }

}
