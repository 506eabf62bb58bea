package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = {2130771975, 2130771976, 2130771977};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262};
        public static final int[] FontFamilyFont = {2130772263, 2130772264, 2130772265};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] LoadingImageView = {2130771993, 2130772023, 2130772269};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SignInButton = {2130772316, 2130772317, 2130772318};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230864;
        public static final int TextAppearance_Compat_Notification_Info = 2131230865;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131230994;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131230995;
        public static final int TextAppearance_Compat_Notification_Media = 2131230867;
        public static final int TextAppearance_Compat_Notification_Time = 2131230868;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230869;
        public static final int TextAppearance_Compat_Notification_Title = 2131230870;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230871;
        public static final int Theme_IAPTheme = 2131231013;
        public static final int Widget_Compat_NotificationActionContainer = 2131230874;
        public static final int Widget_Compat_NotificationActionText = 2131230875;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131099667;
        public static final int common_google_play_services_enable_text = 2131099668;
        public static final int common_google_play_services_enable_title = 2131099669;
        public static final int common_google_play_services_install_button = 2131099670;
        public static final int common_google_play_services_install_text = 2131099671;
        public static final int common_google_play_services_install_title = 2131099672;
        public static final int common_google_play_services_notification_ticker = 2131099674;
        public static final int common_google_play_services_unknown_issue = 2131099675;
        public static final int common_google_play_services_unsupported_text = 2131099676;
        public static final int common_google_play_services_update_button = 2131099677;
        public static final int common_google_play_services_update_text = 2131099678;
        public static final int common_google_play_services_update_title = 2131099679;
        public static final int common_google_play_services_updating_text = 2131099680;
        public static final int common_google_play_services_wear_update_text = 2131099681;
        public static final int common_open_on_phone = 2131099682;
        public static final int common_signin_button_text = 2131099683;
        public static final int common_signin_button_text_long = 2131099684;
        public static final int status_bar_notification_info_overflow = 2131099693;
    }

    public static final class layout {
        public static final int notification_action = 2130903129;
        public static final int notification_action_tombstone = 2130903130;
        public static final int notification_media_action = 2130903132;
        public static final int notification_media_cancel_action = 2130903133;
        public static final int notification_template_big_media = 2130903134;
        public static final int notification_template_big_media_custom = 2130903135;
        public static final int notification_template_big_media_narrow = 2130903136;
        public static final int notification_template_big_media_narrow_custom = 2130903137;
        public static final int notification_template_custom_big = 2130903138;
        public static final int notification_template_icon_group = 2130903139;
        public static final int notification_template_lines_media = 2130903140;
        public static final int notification_template_media = 2130903141;
        public static final int notification_template_media_custom = 2130903142;
        public static final int notification_template_part_chronometer = 2130903143;
        public static final int notification_template_part_time = 2130903144;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558404;
        public static final int google_play_services_version = 2131558405;
        public static final int status_bar_notification_info_maxnum = 2131558406;
    }

    public static final class id {
        public static final int action0 = 2131493282;
        public static final int action_container = 2131493264;
        public static final int action_divider = 2131493286;
        public static final int action_image = 2131493265;
        public static final int action_text = 2131493266;
        public static final int actions = 2131493295;
        public static final int ad_container = 2131493009;
        public static final int adjust_height = 2131492929;
        public static final int adjust_width = 2131492930;
        public static final int async = 2131492922;
        public static final int auto = 2131492941;
        public static final int blocking = 2131492923;
        public static final int button = 2131492895;
        public static final int cancel_action = 2131493283;
        public static final int center = 2131492885;
        public static final int chronometer = 2131493291;
        public static final int dark = 2131492942;
        public static final int end_padder = 2131493297;
        public static final int forever = 2131492924;
        public static final int icon = 2131492960;
        public static final int icon_group = 2131493296;
        public static final int icon_only = 2131492939;
        public static final int info = 2131493292;
        public static final int italic = 2131492925;
        public static final int item_touch_helper_previous_elevation = 2131492869;
        public static final int light = 2131492943;
        public static final int line1 = 2131492870;
        public static final int line3 = 2131492871;
        public static final int media_actions = 2131493285;
        public static final int none = 2131492906;
        public static final int normal = 2131492892;
        public static final int notification_background = 2131493294;
        public static final int notification_main_column = 2131493288;
        public static final int notification_main_column_container = 2131493287;
        public static final int radio = 2131492979;
        public static final int right_icon = 2131493293;
        public static final int right_side = 2131493289;
        public static final int slide = 2131493064;
        public static final int standard = 2131492896;
        public static final int status_bar_latest_event_content = 2131493284;
        public static final int text = 2131492876;
        public static final int text2 = 2131492877;
        public static final int time = 2131493290;
        public static final int title = 2131492878;
        public static final int wide = 2131492940;
        public static final int wrap_content = 2131492921;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837626;
        public static final int common_google_signin_btn_icon_dark = 2130837627;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837628;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837629;
        public static final int common_google_signin_btn_icon_light = 2130837632;
        public static final int common_google_signin_btn_icon_light_focused = 2130837633;
        public static final int common_google_signin_btn_icon_light_normal = 2130837634;
        public static final int common_google_signin_btn_text_dark = 2130837636;
        public static final int common_google_signin_btn_text_dark_focused = 2130837637;
        public static final int common_google_signin_btn_text_dark_normal = 2130837638;
        public static final int common_google_signin_btn_text_light = 2130837641;
        public static final int common_google_signin_btn_text_light_focused = 2130837642;
        public static final int common_google_signin_btn_text_light_normal = 2130837643;
        public static final int notification_action_background = 2130837743;
        public static final int notification_bg = 2130837744;
        public static final int notification_bg_low = 2130837745;
        public static final int notification_bg_low_normal = 2130837746;
        public static final int notification_bg_low_pressed = 2130837747;
        public static final int notification_bg_normal = 2130837748;
        public static final int notification_bg_normal_pressed = 2130837749;
        public static final int notification_icon_background = 2130837751;
        public static final int notification_template_icon_bg = 2130837802;
        public static final int notification_template_icon_low_bg = 2130837803;
        public static final int notification_tile_bg = 2130837752;
        public static final int notify_panel_notification_icon_bg = 2130837757;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165269;
        public static final int compat_button_inset_vertical_material = 2131165270;
        public static final int compat_button_padding_horizontal_material = 2131165271;
        public static final int compat_button_padding_vertical_material = 2131165272;
        public static final int compat_control_corner_material = 2131165273;
        public static final int fastscroll_default_thickness = 2131165278;
        public static final int fastscroll_margin = 2131165279;
        public static final int fastscroll_minimum_range = 2131165280;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165288;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165289;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165290;
        public static final int notification_action_icon_size = 2131165295;
        public static final int notification_action_text_size = 2131165296;
        public static final int notification_big_circle_margin = 2131165297;
        public static final int notification_content_margin_start = 2131165202;
        public static final int notification_large_icon_height = 2131165298;
        public static final int notification_large_icon_width = 2131165299;
        public static final int notification_main_column_padding_top = 2131165203;
        public static final int notification_media_narrow_margin = 2131165204;
        public static final int notification_right_icon_size = 2131165300;
        public static final int notification_right_side_padding_top = 2131165200;
        public static final int notification_small_icon_background_padding = 2131165301;
        public static final int notification_small_icon_size_as_large = 2131165302;
        public static final int notification_subtext_size = 2131165303;
        public static final int notification_top_pad = 2131165304;
        public static final int notification_top_pad_large_text = 2131165305;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131361912;
        public static final int common_google_signin_btn_text_dark_default = 2131361820;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361821;
        public static final int common_google_signin_btn_text_dark_focused = 2131361822;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361823;
        public static final int common_google_signin_btn_text_light = 2131361913;
        public static final int common_google_signin_btn_text_light_default = 2131361824;
        public static final int common_google_signin_btn_text_light_disabled = 2131361825;
        public static final int common_google_signin_btn_text_light_focused = 2131361826;
        public static final int common_google_signin_btn_text_light_pressed = 2131361827;
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361862;
        public static final int notification_material_background_media_default_color = 2131361863;
        public static final int primary_text_default_material_dark = 2131361868;
        public static final int ripple_material_light = 2131361874;
        public static final int secondary_text_default_material_dark = 2131361876;
        public static final int secondary_text_default_material_light = 2131361877;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }

    public static final class attr {
        public static final int adSize = 2130771975;
        public static final int adSizes = 2130771976;
        public static final int adUnitId = 2130771977;
        public static final int buttonSize = 2130772316;
        public static final int circleCrop = 2130771993;
        public static final int colorScheme = 2130772317;
        public static final int fastScrollEnabled = 2130772284;
        public static final int fastScrollHorizontalThumbDrawable = 2130772287;
        public static final int fastScrollHorizontalTrackDrawable = 2130772288;
        public static final int fastScrollVerticalThumbDrawable = 2130772285;
        public static final int fastScrollVerticalTrackDrawable = 2130772286;
        public static final int font = 2130772264;
        public static final int fontProviderAuthority = 2130772257;
        public static final int fontProviderCerts = 2130772260;
        public static final int fontProviderFetchStrategy = 2130772261;
        public static final int fontProviderFetchTimeout = 2130772262;
        public static final int fontProviderPackage = 2130772258;
        public static final int fontProviderQuery = 2130772259;
        public static final int fontStyle = 2130772263;
        public static final int fontWeight = 2130772265;
        public static final int imageAspectRatio = 2130772023;
        public static final int imageAspectRatioAdjust = 2130772269;
        public static final int layoutManager = 2130772280;
        public static final int reverseLayout = 2130772282;
        public static final int scopeUris = 2130772318;
        public static final int spanCount = 2130772281;
        public static final int stackFromEnd = 2130772283;
    }
}
