package com.jaltevo.app;

/**
 * Holds resource identifier constants.
 */
public final class R {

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
    }

  public static final class plurals {

    public static final int journalist_title_header_detail_sound = 0x7f110002;

    public static final int titleReplayTabDetailProgramPodcast = 0x7f110004;
    }

  public static final class menu {

    public static final int bottom_bar = 0x7f0f0000;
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

  public static final class mipmap {

    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_round = 0x7f100001;
    }

  public static final class integer {

    public static final int progressMax = 0x7f0b0058;
    }
}
