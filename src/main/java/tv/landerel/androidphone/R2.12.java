package tv.landerel.androidphone;
import androidx.annotation.IdRes;

/**
 * Holds the view ids as static final int fields with literal initializers. These are compile-time
 * constants, so javac copies each value into every class that reads it. If a number here changes,
 * any class not recompiled keeps the old value. The constants can also serve as switch case labels
 * and annotation arguments, which a non-constant field could not.
 */
public final class R2 {

    /**
     * Holds only view ids. Every value is unique, and the values run without a gap from 0x00001c72
     * (7282) to 0x00001dc7 (7623). That is 342 fields: 0x1dc7 - 0x1c72 = 0x155 = 341, plus one for
     * the first. All values are positive and nonzero, so none equals 0 or View.NO_ID (-1).
     */
    public static final class id{

        @IdRes
        public static final int psdk_top_process_layout = 0x00001c72;
        @IdRes
        public static final int psdk_trans_modify_bottom_line = 0x00001c73;
        @IdRes
        public static final int psdk_trans_modify_jump_tv = 0x00001c74;
        @IdRes
        public static final int psdk_trans_modify_nickname_already_used = 0x00001c75;
        @IdRes
        public static final int psdk_trans_modify_ui_avatar = 0x00001c76;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_count = 0x00001c77;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_delete = 0x00001c78;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_layout = 0x00001c79;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_name = 0x00001c7a;
        @IdRes
        public static final int psdk_trans_modify_ui_qq_icon = 0x00001c7b;
        @IdRes
        public static final int psdk_trans_modify_ui_qq_tv = 0x00001c7c;
        @IdRes
        public static final int psdk_trans_modify_ui_save = 0x00001c7d;
        @IdRes
        public static final int psdk_trans_modify_ui_second_title = 0x00001c7e;
        @IdRes
        public static final int psdk_trans_modify_ui_third_layout = 0x00001c7f;
        @IdRes
        public static final int psdk_trans_modify_ui_third_title = 0x00001c80;
        @IdRes
        public static final int psdk_trans_modify_ui_title = 0x00001c81;
        @IdRes
        public static final int psdk_trans_modify_ui_wx_icon = 0x00001c82;
        @IdRes
        public static final int psdk_trans_modify_ui_wx_tv = 0x00001c83;
        @IdRes
        public static final int psdk_tv_bottom_tips = 0x00001c84;
        @IdRes
        public static final int psdk_tv_change_accout = 0x00001c85;
        @IdRes
        public static final int psdk_tv_change_other_login = 0x00001c86;
        @IdRes
        public static final int psdk_tv_identity_id = 0x00001c87;
        @IdRes
        public static final int psdk_tv_identity_tips = 0x00001c88;
        @IdRes
        public static final int psdk_tv_is_auditing = 0x00001c89;
        @IdRes
        public static final int psdk_tv_main_device_scan = 0x00001c8a;
        @IdRes
        public static final int psdk_tv_next = 0x00001c8b;
        @IdRes
        public static final int psdk_tv_nickname_num_tips = 0x00001c8c;
        @IdRes
        public static final int psdk_tv_protocol = 0x00001c8d;
        @IdRes
        public static final int psdk_tv_real_name_tips = 0x00001c8e;
        @IdRes
        public static final int psdk_tv_realname = 0x00001c8f;
        @IdRes
        public static final int psdk_tv_secure_phonenum = 0x00001c90;
        @IdRes
        public static final int psdk_tv_self_intro_num_tips = 0x00001c91;
        @IdRes
        public static final int psdk_tv_send_up_sms = 0x00001c92;
        @IdRes
        public static final int psdk_tv_submit_check = 0x00001c93;
        @IdRes
        public static final int psdk_tv_tail_identity_tips = 0x00001c94;
        @IdRes
        public static final int psdk_tv_tail_real_name = 0x00001c95;
        @IdRes
        public static final int psdk_tv_tail_submit = 0x00001c96;
        @IdRes
        public static final int psdk_tv_tail_top_tips = 0x00001c97;
        @IdRes
        public static final int psdk_tv_tips = 0x00001c98;
        @IdRes
        public static final int psdk_tv_title = 0x00001c99;
        @IdRes
        public static final int psdk_user_icon = 0x00001c9a;
        @IdRes
        public static final int psdk_view_trans = 0x00001c9b;
        @IdRes
        public static final int psdk_youth_pic_tips = 0x00001c9c;
        @IdRes
        public static final int ptv_other_way = 0x00001c9d;
        /**
         * pullDownFromTop sorts before pullFromEnd because 'D' < 'F'. The numbering follows
         * spelling, not meaning, so neighbouring values say nothing about related views.
         */
        @IdRes
        public static final int pullDownFromTop = 0x00001c9e;
        @IdRes
        public static final int pullFromEnd = 0x00001c9f;
        @IdRes
        public static final int pullFromStart = 0x00001ca0;
        @IdRes
        public static final int pullUpFromBottom = 0x00001ca1;
        /**
         * pull_to_refresh_image comes after pullUpFromBottom because '_' (0x5F) is greater than
         * 'U' (0x55). Underscored names therefore land after camel-case names with the same
         * prefix.
         */
        @IdRes
        public static final int pull_to_refresh_image = 0x00001ca2;
        @IdRes
        public static final int pull_to_refresh_progress = 0x00001ca3;
        @IdRes
        public static final int pull_to_refresh_sub_text = 0x00001ca4;
        @IdRes
        public static final int pull_to_refresh_text = 0x00001ca5;
        @IdRes
        public static final int push = 0x00001ca6;
        @IdRes
        public static final int pushAppView = 0x00001ca7;
        @IdRes
        public static final int pushId = 0x00001ca8;
        @IdRes
        public static final int pushOffTip = 0x00001ca9;
        @IdRes
        public static final int pv_2 = 0x00001caa;
        /**
         * qrFailId precedes qr_scan_finder because 'F' (0x46) < '_' (0x5F). qrcode_preview follows
         * both because '_' < 'c'.
         */
        @IdRes
        public static final int qrFailId = 0x00001cab;
        @IdRes
        public static final int qr_scan_finder = 0x00001cac;
        @IdRes
        public static final int qr_scan_line = 0x00001cad;
        @IdRes
        public static final int qrcode_preview = 0x00001cae;
        @IdRes
        public static final int qy_ad_badge = 0x00001caf;
        @IdRes
        public static final int qy_ad_badge_text = 0x00001cb0;
        @IdRes
        public static final int qy_banner_ad_player_blank = 0x00001cb1;
        @IdRes
        public static final int qy_banner_ad_player_center_start = 0x00001cb2;
        @IdRes
        public static final int qy_banner_ad_player_completed = 0x00001cb3;
        @IdRes
        public static final int qy_banner_ad_player_completed_replay = 0x00001cb4;
        @IdRes
        public static final int qy_banner_ad_player_cover_image = 0x00001cb5;
        @IdRes
        public static final int qy_banner_ad_player_error = 0x00001cb6;
        @IdRes
        public static final int qy_banner_ad_player_loading = 0x00001cb7;
        @IdRes
        public static final int qy_banner_ad_player_retry = 0x00001cb8;
        @IdRes
        public static final int qy_banner_ad_player_volume = 0x00001cb9;
        @IdRes
        public static final int qy_banner_close_icon = 0x00001cba;
        @IdRes
        public static final int qy_banner_core = 0x00001cbb;
        @IdRes
        public static final int qy_banner_core_bottom_guideline_h = 0x00001cbc;
        @IdRes
        public static final int qy_banner_download_btn = 0x00001cbd;
        @IdRes
        public static final int qy_banner_icon = 0x00001cbe;
        @IdRes
        public static final int qy_banner_name = 0x00001cbf;
        @IdRes
        public static final int qy_banner_title = 0x00001cc0;
        @IdRes
        public static final int qy_banner_title_btn_guideline_v = 0x00001cc1;
        @IdRes
        public static final int qy_banner_top_core_guideline_h = 0x00001cc2;
        @IdRes
        public static final int qy_banner_video_ad_container = 0x00001cc3;
        @IdRes
        public static final int qy_banner_view = 0x00001cc4;
        @IdRes
        public static final int qy_card_download_btn = 0x00001cc5;
        @IdRes
        public static final int qy_card_download_counts_img = 0x00001cc6;
        @IdRes
        public static final int qy_card_download_counts_text = 0x00001cc7;
        @IdRes
        public static final int qy_card_download_cycle_heart_img = 0x00001cc8;
        @IdRes
        public static final int qy_card_guideline = 0x00001cc9;
        @IdRes
        public static final int qy_card_icon_img = 0x00001cca;
        @IdRes
        public static final int qy_card_load_more = 0x00001ccb;
        @IdRes
        public static final int qy_card_name_text = 0x00001ccc;
        @IdRes
        public static final int qy_card_score_stars_bar = 0x00001ccd;
        @IdRes
        public static final int qy_card_title_text = 0x00001cce;
        @IdRes
        public static final int qy_card_view = 0x00001ccf;
        @IdRes
        public static final int qy_count_down_btn = 0x00001cd0;
        @IdRes
        public static final int qy_detail_page_back = 0x00001cd1;
        @IdRes
        public static final int qy_detail_page_close = 0x00001cd2;
        @IdRes
        public static final int qy_detail_page_share = 0x00001cd3;
        @IdRes
        public static final int qy_dialog_bottom_split_line = 0x00001cd4;
        @IdRes
        public static final int qy_dialog_conversion_btn = 0x00001cd5;
        @IdRes
        public static final int qy_dialog_conversion_img = 0x00001cd6;
        @IdRes
        public static final int qy_dialog_detail = 0x00001cd7;
        @IdRes
        public static final int qy_dialog_icon = 0x00001cd8;
        @IdRes
        public static final int qy_dialog_img = 0x00001cd9;
        @IdRes
        public static final int qy_dialog_load_more_btn = 0x00001cda;
        @IdRes
        public static final int qy_dialog_msg = 0x00001cdb;
        @IdRes
        public static final int qy_dialog_negative_btn = 0x00001cdc;
        @IdRes
        public static final int qy_dialog_positive_btn = 0x00001cdd;
        @IdRes
        public static final int qy_empty_view_id = 0x00001cde;
        @IdRes
        public static final int qy_feedback_btn = 0x00001cdf;
        @IdRes
        public static final int qy_feedback_contact = 0x00001ce0;
        @IdRes
        public static final int qy_feedback_detail_advice = 0x00001ce1;
        @IdRes
        public static final int qy_feedback_item1 = 0x00001ce2;
        @IdRes
        public static final int qy_feedback_item2 = 0x00001ce3;
        @IdRes
        public static final int qy_feedback_title = 0x00001ce4;
        @IdRes
        public static final int qy_interstitial_ad_badge = 0x00001ce5;
        @IdRes
        public static final int qy_interstitial_ad_button_container = 0x00001ce6;
        @IdRes
        public static final int qy_interstitial_ad_close_button = 0x00001ce7;
        @IdRes
        public static final int qy_interstitial_ad_image_view = 0x00001ce8;
        @IdRes
        public static final int qy_interstitial_ad_player_loading = 0x00001ce9;
        @IdRes
        public static final int qy_interstitial_ad_title = 0x00001cea;
        @IdRes
        public static final int qy_interstitial_ad_video_blank = 0x00001ceb;
        @IdRes
        public static final int qy_interstitial_ad_video_button_tittle = 0x00001cec;
        @IdRes
        public static final int qy_interstitial_ad_video_volume = 0x00001ced;
        @IdRes
        public static final int qy_interstitial_ad_video_volume_container = 0x00001cee;
        @IdRes
        public static final int qy_loading_des_id = 0x00001cef;
        @IdRes
        public static final int qy_loading_img_id = 0x00001cf0;
        @IdRes
        public static final int qy_loading_overlay_id = 0x00001cf1;
        @IdRes
        public static final int qy_roll_ad_player_back = 0x00001cf2;
        @IdRes
        public static final int qy_roll_ad_player_bottom = 0x00001cf3;
        @IdRes
        public static final int qy_roll_ad_player_bottom_button = 0x00001cf4;
        @IdRes
        public static final int qy_roll_ad_player_center_start = 0x00001cf5;
        @IdRes
        public static final int qy_roll_ad_player_close_countdown = 0x00001cf6;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_btn = 0x00001cf7;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_icon = 0x00001cf8;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_name = 0x00001cf9;
        @IdRes
        public static final int qy_roll_ad_player_completed = 0x00001cfa;
        @IdRes
        public static final int qy_roll_ad_player_countdown = 0x00001cfb;
        @IdRes
        public static final int qy_roll_ad_player_countdown_line = 0x00001cfc;
        @IdRes
        public static final int qy_roll_ad_player_error = 0x00001cfd;
        @IdRes
        public static final int qy_roll_ad_player_image = 0x00001cfe;
        @IdRes
        public static final int qy_roll_ad_player_loading = 0x00001cff;
        /**
         * 0x1cff + 1 = 0x1d00. The low byte rolls over without a gap, so the values are not
         * grouped into byte-aligned blocks and nothing is reserved at 0x1d00.
         */
        @IdRes
        public static final int qy_roll_ad_player_retry = 0x00001d00;
        @IdRes
        public static final int qy_roll_ad_player_title = 0x00001d01;
        @IdRes
        public static final int qy_roll_ad_player_top = 0x00001d02;
        @IdRes
        public static final int qy_roll_ad_player_volume = 0x00001d03;
        @IdRes
        public static final int qy_splash_countdown = 0x00001d04;
        @IdRes
        public static final int qy_splash_dsc = 0x00001d05;
        @IdRes
        public static final int qy_splash_full_logo = 0x00001d06;
        @IdRes
        public static final int qy_splash_full_screen_type = 0x00001d07;
        @IdRes
        public static final int qy_splash_normal_btn_banner = 0x00001d08;
        @IdRes
        public static final int qy_splash_normal_btn_title = 0x00001d09;
        @IdRes
        public static final int qy_splash_normal_logo = 0x00001d0a;
        @IdRes
        public static final int qy_splash_normal_logo_banner = 0x00001d0b;
        @IdRes
        public static final int qy_splash_normal_screen_type = 0x00001d0c;
        @IdRes
        public static final int qy_splash_normal_title_banner = 0x00001d0d;
        @IdRes
        public static final int qy_splash_tittle = 0x00001d0e;
        @IdRes
        public static final int qy_trueview_close_img = 0x00001d0f;
        @IdRes
        public static final int qy_trueview_cover_img = 0x00001d10;
        @IdRes
        public static final int qy_trueview_player = 0x00001d11;
        @IdRes
        public static final int qy_trueview_view = 0x00001d12;
        @IdRes
        public static final int qy_video_voice_img = 0x00001d13;
        @IdRes
        public static final int qy_web_view_app_developer = 0x00001d14;
        @IdRes
        public static final int qy_web_view_app_ext_info = 0x00001d15;
        @IdRes
        public static final int qy_web_view_app_info = 0x00001d16;
        @IdRes
        public static final int qy_web_view_app_name = 0x00001d17;
        @IdRes
        public static final int qy_web_view_app_permission = 0x00001d18;
        @IdRes
        public static final int qy_web_view_app_power_info = 0x00001d19;
        @IdRes
        public static final int qy_web_view_app_privacy = 0x00001d1a;
        @IdRes
        public static final int qy_web_view_app_split = 0x00001d1b;
        @IdRes
        public static final int qy_web_view_app_version = 0x00001d1c;
        /**
         * qy_web_view_container (0x1d1d) and qy_webview_container (0x1d23) are separate ids whose
         * names differ by one underscore. The same holds for qy_web_view_progressbar and
         * qy_webview_progressbar. Referencing the wrong spelling still compiles but targets a
         * different view id.
         */
        @IdRes
        public static final int qy_web_view_container = 0x00001d1d;
        @IdRes
        public static final int qy_web_view_download_btn = 0x00001d1e;
        @IdRes
        public static final int qy_web_view_pop_info = 0x00001d1f;
        @IdRes
        public static final int qy_web_view_pop_info_close = 0x00001d20;
        @IdRes
        public static final int qy_web_view_progressbar = 0x00001d21;
        @IdRes
        public static final int qy_webview_bottom = 0x00001d22;
        @IdRes
        public static final int qy_webview_container = 0x00001d23;
        @IdRes
        public static final int qy_webview_progressbar = 0x00001d24;
        @IdRes
        public static final int qy_webview_top = 0x00001d25;
        /**
         * rRecyclerView precedes radio because 'R' (0x52) < 'a' (0x61). Every uppercase letter
         * sorts before every lowercase one.
         */
        @IdRes
        public static final int rRecyclerView = 0x00001d26;
        @IdRes
        public static final int radio = 0x00001d27;
        @IdRes
        public static final int random = 0x00001d28;
        @IdRes
        public static final int range = 0x00001d29;
        @IdRes
        public static final int ratio = 0x00001d2a;
        /**
         * Digits compare as characters, not as numbers. rbtn1080p precedes rbtn480p because '1' <
         * '4', and rbtn720p comes after both.
         */
        @IdRes
        public static final int rbtn1080p = 0x00001d2b;
        @IdRes
        public static final int rbtn480p = 0x00001d2c;
        @IdRes
        public static final int rbtn720p = 0x00001d2d;
        @IdRes
        public static final int rbtnCloseRate = 0x00001d2e;
        @IdRes
        public static final int rbtnFluentMode = 0x00001d2f;
        @IdRes
        public static final int rbtnHDMode = 0x00001d30;
        @IdRes
        public static final int rbtnIsFree = 0x00001d31;
        @IdRes
        public static final int rbtnOpenRate = 0x00001d32;
        @IdRes
        public static final int rbtnRateFour = 0x00001d33;
        @IdRes
        public static final int rbtnRateOne = 0x00001d34;
        @IdRes
        public static final int rbtnRateThree = 0x00001d35;
        @IdRes
        public static final int rbtnRateTwo = 0x00001d36;
        @IdRes
        public static final int rcCollection = 0x00001d37;
        @IdRes
        public static final int rcRefresh = 0x00001d38;
        @IdRes
        public static final int rcRotationList = 0x00001d39;
        @IdRes
        public static final int rcSiteList = 0x00001d3a;
        @IdRes
        public static final int rcv_add_trust = 0x00001d3b;
        @IdRes
        public static final int rcv_online_device = 0x00001d3c;
        @IdRes
        public static final int rcv_protect_device = 0x00001d3d;
        /**
         * re02Notice1 sorts before reCECOff because '0' (0x30) < 'C' (0x43). The re... names with
         * digits come first, then the uppercase ones, then react_container and the other lowercase
         * ones.
         */
        @IdRes
        public static final int re02Notice1 = 0x00001d3e;
        @IdRes
        public static final int re04Notice3 = 0x00001d3f;
        @IdRes
        public static final int re05Notice3 = 0x00001d40;
        @IdRes
        public static final int reCECOff = 0x00001d41;
        @IdRes
        public static final int reCECOn = 0x00001d42;
        @IdRes
        public static final int reConnectDevice = 0x00001d43;
        @IdRes
        public static final int reEasyNotice = 0x00001d44;
        @IdRes
        public static final int reEasyOff = 0x00001d45;
        @IdRes
        public static final int reEasyOn = 0x00001d46;
        @IdRes
        public static final int reFileView = 0x00001d47;
        @IdRes
        public static final int reHintOne = 0x00001d48;
        @IdRes
        public static final int reMainView = 0x00001d49;
        @IdRes
        public static final int reNoWifiView = 0x00001d4a;
        @IdRes
        public static final int reNotice = 0x00001d4b;
        @IdRes
        public static final int reNotice1 = 0x00001d4c;
        @IdRes
        public static final int reNotice2 = 0x00001d4d;
        @IdRes
        public static final int rePushScreen = 0x00001d4e;
        @IdRes
        public static final int reShareHint = 0x00001d4f;
        @IdRes
        public static final int reSwitchView = 0x00001d50;
        @IdRes
        public static final int reTopLayout = 0x00001d51;
        @IdRes
        public static final int reTopTitleView = 0x00001d52;
        @IdRes
        public static final int reTroubleWait = 0x00001d53;
        @IdRes
        public static final int reTvStateView = 0x00001d54;
        @IdRes
        public static final int reUpdateApp = 0x00001d55;
        @IdRes
        public static final int react_container = 0x00001d56;
        @IdRes
        public static final int react_test_id = 0x00001d57;
        @IdRes
        public static final int rect = 0x00001d58;
        @IdRes
        public static final int rect_rect = 0x00001d59;
        /**
         * rectangle_corner_id falls between rectangle and rectangles. A name sorts before any
         * longer name it prefixes, and '_' (0x5F) < 's' (0x73).
         */
        @IdRes
        public static final int rectangle = 0x00001d5a;
        @IdRes
        public static final int rectangle_corner_id = 0x00001d5b;
        @IdRes
        public static final int rectangles = 0x00001d5c;
        @IdRes
        public static final int rectify_button_container = 0x00001d5d;
        @IdRes
        public static final int rectify_button_text = 0x00001d5e;
        @IdRes
        public static final int recyclerDay = 0x00001d5f;
        @IdRes
        public static final int recyclerMonth = 0x00001d60;
        @IdRes
        public static final int recyclerView = 0x00001d61;
        @IdRes
        public static final int recyclerViewOne = 0x00001d62;
        @IdRes
        public static final int recyclerViewTwo = 0x00001d63;
        @IdRes
        public static final int reduce = 0x00001d64;
        @IdRes
        public static final int refresh = 0x00001d65;
        @IdRes
        public static final int registerStrengthLayout = 0x00001d66;
        @IdRes
        public static final int relative = 0x00001d67;
        @IdRes
        public static final int relativeLayout = 0x00001d68;
        @IdRes
        public static final int restart = 0x00001d69;
        @IdRes
        public static final int result_image_id = 0x00001d6a;
        @IdRes
        public static final int reveal = 0x00001d6b;
        @IdRes
        public static final int reverse = 0x00001d6c;
        @IdRes
        public static final int reverseSawtooth = 0x00001d6d;
        @IdRes
        public static final int rgColors = 0x00001d6e;
        @IdRes
        public static final int rgDefinitin = 0x00001d6f;
        @IdRes
        public static final int rgModeView = 0x00001d70;
        @IdRes
        public static final int rgRateView = 0x00001d71;
        @IdRes
        public static final int rgShowRate = 0x00001d72;
        @IdRes
        public static final int right = 0x00001d73;
        @IdRes
        public static final int rightBottom = 0x00001d74;
        @IdRes
        public static final int rightBottomCrop = 0x00001d75;
        @IdRes
        public static final int rightCenter = 0x00001d76;
        @IdRes
        public static final int rightCenterCrop = 0x00001d77;
        @IdRes
        public static final int rightToLeft = 0x00001d78;
        @IdRes
        public static final int rightTop = 0x00001d79;
        @IdRes
        public static final int rightTopCrop = 0x00001d7a;
        /**
         * right_btn and right_button are distinct ids, 0x1d7b and 0x1d7c. Neither is an alias of
         * the other.
         */
        @IdRes
        public static final int right_btn = 0x00001d7b;
        @IdRes
        public static final int right_button = 0x00001d7c;
        @IdRes
        public static final int right_icon = 0x00001d7d;
        @IdRes
        public static final int right_side = 0x00001d7e;
        /**
         * rlAILayout precedes rlAccountAndSafe because 'I' < 'c'. rlAiBottomLayout comes only
         * after rlAdWrap because 'd' < 'i'. Names that look alike can end up far apart when only
         * the case of one letter differs.
         */
        @IdRes
        public static final int rlAILayout = 0x00001d7f;
        @IdRes
        public static final int rlAIMiddleNotSupportLayout = 0x00001d80;
        @IdRes
        public static final int rlAIMiddleTipLayout = 0x00001d81;
        @IdRes
        public static final int rlAISettings = 0x00001d82;
        @IdRes
        public static final int rlAITopLayout = 0x00001d83;
        @IdRes
        public static final int rlAccountAndSafe = 0x00001d84;
        @IdRes
        public static final int rlAccountBind = 0x00001d85;
        @IdRes
        public static final int rlAd = 0x00001d86;
        @IdRes
        public static final int rlAdLayout = 0x00001d87;
        @IdRes
        public static final int rlAdWrap = 0x00001d88;
        @IdRes
        public static final int rlAiBottomLayout = 0x00001d89;
        @IdRes
        public static final int rlAiHelpLayout = 0x00001d8a;
        @IdRes
        public static final int rlAiInteractionLayout = 0x00001d8b;
        @IdRes
        public static final int rlAiOpenSwitch = 0x00001d8c;
        @IdRes
        public static final int rlAiSearchResultLayout = 0x00001d8d;
        @IdRes
        public static final int rlAlbum = 0x00001d8e;
        @IdRes
        public static final int rlAlbumImg = 0x00001d8f;
        @IdRes
        public static final int rlAlbumPermissions = 0x00001d90;
        @IdRes
        public static final int rlAppList = 0x00001d91;
        @IdRes
        public static final int rlAudioEffect = 0x00001d92;
        @IdRes
        public static final int rlAudioEffectImg = 0x00001d93;
        @IdRes
        public static final int rlAudioEffectLayout = 0x00001d94;
        @IdRes
        public static final int rlBackgroundDialogPermissions = 0x00001d95;
        @IdRes
        public static final int rlBackgroundShadow = 0x00001d96;
        @IdRes
        public static final int rlBg = 0x00001d97;
        @IdRes
        public static final int rlBiliGuide = 0x00001d98;
        @IdRes
        public static final int rlBind = 0x00001d99;
        @IdRes
        public static final int rlBluetoothPermissions = 0x00001d9a;
        @IdRes
        public static final int rlBottomBar = 0x00001d9b;
        @IdRes
        public static final int rlBrightVolumeLayout = 0x00001d9c;
        @IdRes
        public static final int rlBtnOne = 0x00001d9d;
        @IdRes
        public static final int rlBtnTwo = 0x00001d9e;
        @IdRes
        public static final int rlBubbleLayout = 0x00001d9f;
        @IdRes
        public static final int rlCacheChooseTopLayout = 0x00001da0;
        @IdRes
        public static final int rlCacheLayout = 0x00001da1;
        @IdRes
        public static final int rlCameraPermissions = 0x00001da2;
        @IdRes
        public static final int rlCastBottomLayout = 0x00001da3;
        @IdRes
        public static final int rlCastBtn = 0x00001da4;
        @IdRes
        public static final int rlCastFullScreenBottomLayout = 0x00001da5;
        @IdRes
        public static final int rlCastFullScreenTopLayout = 0x00001da6;
        @IdRes
        public static final int rlCastFullTimerEpisode = 0x00001da7;
        @IdRes
        public static final int rlCastFullTimerSetting = 0x00001da8;
        @IdRes
        public static final int rlCastLayout = 0x00001da9;
        @IdRes
        public static final int rlCastPop = 0x00001daa;
        @IdRes
        public static final int rlCastedScreenBottomLayout = 0x00001dab;
        @IdRes
        public static final int rlChannelLayout = 0x00001dac;
        @IdRes
        public static final int rlCirclePlay = 0x00001dad;
        @IdRes
        public static final int rlCirclePlayImg = 0x00001dae;
        @IdRes
        public static final int rlClear = 0x00001daf;
        @IdRes
        public static final int rlClearData = 0x00001db0;
        @IdRes
        public static final int rlCommonProblem = 0x00001db1;
        @IdRes
        public static final int rlContainer = 0x00001db2;
        @IdRes
        public static final int rlControllerBottomBarLayout = 0x00001db3;
        @IdRes
        public static final int rlCotrollWrap = 0x00001db4;
        @IdRes
        public static final int rlDanMuImg = 0x00001db5;
        @IdRes
        public static final int rlDanMuLayout = 0x00001db6;
        @IdRes
        public static final int rlDanceGuideLayout = 0x00001db7;
        @IdRes
        public static final int rlDeviceListLayout = 0x00001db8;
        @IdRes
        public static final int rlDiyAdLayout = 0x00001db9;
        @IdRes
        public static final int rlDolbyImg = 0x00001dba;
        @IdRes
        public static final int rlDolbyLayout = 0x00001dbb;
        @IdRes
        public static final int rlDropdownListView = 0x00001dbc;
        @IdRes
        public static final int rlEarPhoneImg = 0x00001dbd;
        @IdRes
        public static final int rlEarPhoneLayout = 0x00001dbe;
        @IdRes
        public static final int rlEarPhoneSetting = 0x00001dbf;
        @IdRes
        public static final int rlEpisodeCardLayout = 0x00001dc0;
        @IdRes
        public static final int rlFSCastControlLayout = 0x00001dc1;
        @IdRes
        public static final int rlFSTopLayout = 0x00001dc2;
        @IdRes
        public static final int rlFeedMailing = 0x00001dc3;
        @IdRes
        public static final int rlFeedbackEmail = 0x00001dc4;
        @IdRes
        public static final int rlFilmBottom = 0x00001dc5;
        @IdRes
        public static final int rlFilmName = 0x00001dc6;
        /**
         * Last field. Two fields with the same value cannot be told apart at run time, and a
         * switch on the view id using both would fail to compile with a duplicate case label.
         * Renaming a field breaks every source file that names it, because the value carries no
         * name at run time.
         */
        @IdRes
        public static final int rlFilter = 0x00001dc7;
    }
}
