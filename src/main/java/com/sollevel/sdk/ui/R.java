package com.sollevel.sdk.ui;

public final class R {

    public static final class attr {
        public static final int enableBluetoothCheck = 2130969083;
        public static final int font = 2130969183;
        public static final int fontProviderAuthority = 2130969185;
        public static final int fontProviderCerts = 2130969186;
        public static final int fontProviderFetchStrategy = 2130969187;
        public static final int fontProviderFetchTimeout = 2130969188;
        public static final int fontProviderPackage = 2130969189;
        public static final int fontProviderQuery = 2130969190;
        public static final int fontStyle = 2130969192;
        public static final int fontWeight = 2130969194;
        public static final int navBarBackgroundColor = 2130969542;
        public static final int navBarTextColor = 2130969543;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034113;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100507;
        public static final int notification_icon_bg_color = 2131100508;
        public static final int ripple_material_light = 2131100540;
        public static final int secondary_text_default_material_light = 2131100544;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165352;
        public static final int compat_button_inset_vertical_material = 2131165353;
        public static final int compat_button_padding_horizontal_material = 2131165354;
        public static final int compat_button_padding_vertical_material = 2131165355;
        public static final int compat_control_corner_material = 2131165356;
        public static final int notification_action_icon_size = 2131166112;
        public static final int notification_action_text_size = 2131166113;
        public static final int notification_big_circle_margin = 2131166114;
        public static final int notification_content_margin_start = 2131166115;
        public static final int notification_large_icon_height = 2131166116;
        public static final int notification_large_icon_width = 2131166117;
        public static final int notification_main_column_padding_top = 2131166118;
        public static final int notification_media_narrow_margin = 2131166119;
        public static final int notification_right_icon_size = 2131166120;
        public static final int notification_right_side_padding_top = 2131166121;
        public static final int notification_small_icon_background_padding = 2131166122;
        public static final int notification_small_icon_size_as_large = 2131166123;
        public static final int notification_subtext_size = 2131166124;
        public static final int notification_top_pad = 2131166125;
        public static final int notification_top_pad_large_text = 2131166126;
    }

    public static final class drawable {
        public static final int audio_banner_app_close = 2131230893;
        public static final int audio_banner_app_icon = 2131230894;
        public static final int big_direction_end = 2131230954;
        public static final int big_direction_exit_left = 2131230955;
        public static final int big_direction_exit_right = 2131230956;
        public static final int big_direction_forward = 2131230957;
        public static final int big_direction_left = 2131230958;
        public static final int big_direction_right = 2131230959;
        public static final int big_directions_roundabout = 2131230960;
        public static final int big_directions_roundabout_l = 2131230961;
        public static final int big_directions_roundabout_l_lhs = 2131230962;
        public static final int big_directions_roundabout_lhs = 2131230963;
        public static final int big_directions_roundabout_r = 2131230964;
        public static final int big_directions_roundabout_r_lhs = 2131230965;
        public static final int big_directions_roundabout_s = 2131230966;
        public static final int big_directions_roundabout_s_lhs = 2131230967;
        public static final int big_directions_roundabout_u = 2131230968;
        public static final int big_directions_roundabout_u_lhs = 2131230969;
        public static final int big_directions_uturn = 2131230970;
        public static final int big_directions_uturn_lhs = 2131230971;
        public static final int capsule_background = 2131230992;
        public static final int notification_action_background = 2131231737;
        public static final int notification_bg = 2131231738;
        public static final int notification_bg_low = 2131231739;
        public static final int notification_bg_low_normal = 2131231740;
        public static final int notification_bg_low_pressed = 2131231741;
        public static final int notification_bg_normal = 2131231742;
        public static final int notification_bg_normal_pressed = 2131231743;
        public static final int notification_icon_background = 2131231744;
        public static final int notification_template_icon_bg = 2131231745;
        public static final int notification_template_icon_low_bg = 2131231746;
        public static final int notification_tile_bg = 2131231747;
        public static final int notify_panel_notification_icon_bg = 2131231749;
    }

    public static final class id {
        public static final int action_container = 2131361870;
        public static final int action_divider = 2131361872;
        public static final int action_image = 2131361873;
        public static final int action_text = 2131361880;
        public static final int actions = 2131361881;
        public static final int async = 2131361939;
        public static final int blocking = 2131362037;
        public static final int chronometer = 2131362281;
        public static final int forever = 2131362676;
        public static final int icon = 2131362750;
        public static final int icon_group = 2131362772;
        public static final int info = 2131362880;
        public static final int italic = 2131362902;
        public static final int line1 = 2131362952;
        public static final int line3 = 2131362953;
        public static final int normal = 2131363262;
        public static final int notification_background = 2131363266;
        public static final int notification_main_column = 2131363273;
        public static final int notification_main_column_container = 2131363274;
        public static final int right_icon = 2131363520;
        public static final int right_side = 2131363521;
        public static final int tag_transition_group = 2131363844;
        public static final int text = 2131363851;
        public static final int text2 = 2131363852;
        public static final int time = 2131363978;
        public static final int title = 2131363993;
        public static final int wazeIcon = 2131364239;
        public static final int wazeNavBarCloseButton = 2131364241;
        public static final int wazeNavBarDistance = 2131364242;
        public static final int wazeNavBarGeneralLayout = 2131364243;
        public static final int wazeNavBarInstruction = 2131364244;
        public static final int wazeNavBarInstructionLayout = 2131364245;
        public static final int wazeNavBarNavigationLayout = 2131364246;
        public static final int wazeNavBarRoundaboutExitNumber = 2131364247;
        public static final int wazeNavBarStartWazeDescription = 2131364248;
        public static final int wazeNavBarStartWazeText = 2131364249;
        public static final int wazeNavBarStreetName = 2131364250;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427424;
    }

    public static final class layout {
        public static final int notification_action = 2131558893;
        public static final int notification_action_tombstone = 2131558894;
        public static final int notification_template_custom_big = 2131558901;
        public static final int notification_template_icon_group = 2131558902;
        public static final int notification_template_part_chronometer = 2131558906;
        public static final int notification_template_part_time = 2131558907;
        public static final int waze_navigation_bar = 2131558958;
    }

    public static final class string {
        public static final int app_name = 2131951736;
        public static final int status_bar_notification_info_overflow = 2131952894;
        public static final int waze_nav_bar_see_waze_direction = 2131952984;
        public static final int waze_nav_bar_start_waze = 2131952985;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017775;
        public static final int TextAppearance_Compat_Notification_Info = 2132017776;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017778;
        public static final int TextAppearance_Compat_Notification_Time = 2132017781;
        public static final int TextAppearance_Compat_Notification_Title = 2132017783;
        public static final int WazeNavBarBlack = 2132018084;
        public static final int WazeNavBarBlue = 2132018085;
        public static final int WazeNavBarGreen = 2132018086;
        public static final int WazeNavBarWhite = 2132018087;
        public static final int Widget_Compat_NotificationActionContainer = 2132018162;
        public static final int Widget_Compat_NotificationActionText = 2132018163;
    }

    public static final class styleable {
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int WazeNavigationBar_enableBluetoothCheck = 0;
        public static final int WazeNavigationBar_navBarBackgroundColor = 1;
        public static final int WazeNavigationBar_navBarTextColor = 2;
        public static final int[] WazeNavigationBar;

        static {
            FontFamily = new int[]{2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969183, 2130969192, 2130969193, 2130969194, 2130969996};
            WazeNavigationBar = new int[]{2130969083, 2130969542, 2130969543};
        }
    }
}
