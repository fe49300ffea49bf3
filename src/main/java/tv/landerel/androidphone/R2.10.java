package tv.landerel.androidphone;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/**
 * Holds resource ids as compile-time int constants, one nested class per resource type. Each field
 * is static final and set from a literal, so javac copies its value into every class that reads
 * it. Changing a value here therefore has no effect on already-compiled callers until they are
 * recompiled too. Because they are constants, these fields can also be used in annotation
 * arguments and switch case labels, where non-final fields are rejected.
 */
public final class R2 {
    /**
     * Layout ids go up by one per entry in the sort order of the names, from 9066 for the first to
     * 9146 for the last. Inserting a name in the middle means every later entry moves up by one.
     * Any caller that inlined the old numbers would then point at its neighbour.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item = 9066;

        @LayoutRes
        public static final int abc_action_bar_up_container = 9067;

        @LayoutRes
        public static final int abc_action_menu_item_layout = 9068;

        @LayoutRes
        public static final int abc_action_menu_layout = 9069;

        @LayoutRes
        public static final int abc_action_mode_bar = 9070;

        @LayoutRes
        public static final int abc_action_mode_close_item_material = 9071;

        @LayoutRes
        public static final int abc_activity_chooser_view = 9072;

        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 9073;

        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 9074;

        @LayoutRes
        public static final int abc_alert_dialog_material = 9075;

        @LayoutRes
        public static final int abc_alert_dialog_title_material = 9076;

        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 9077;

        @LayoutRes
        public static final int abc_dialog_title_material = 9078;

        @LayoutRes
        public static final int abc_expanded_menu_layout = 9079;

        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 9080;

        @LayoutRes
        public static final int abc_list_menu_item_icon = 9081;

        @LayoutRes
        public static final int abc_list_menu_item_layout = 9082;

        @LayoutRes
        public static final int abc_list_menu_item_radio = 9083;

        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 9084;

        @LayoutRes
        public static final int abc_popup_menu_item_layout = 9085;

        @LayoutRes
        public static final int abc_screen_content_include = 9086;

        @LayoutRes
        public static final int abc_screen_simple = 9087;

        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 9088;

        @LayoutRes
        public static final int abc_screen_toolbar = 9089;

        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 9090;

        @LayoutRes
        public static final int abc_search_view = 9091;

        @LayoutRes
        public static final int abc_select_dialog_material = 9092;

        @LayoutRes
        public static final int abc_tooltip = 9093;

        @LayoutRes
        public static final int account_bind_list_item = 9094;

        @LayoutRes
        public static final int activate_dialog = 9095;

        /**
         * This name sorts before activity_about_device because the digit 4 orders ahead of any
         * letter. The ids follow that order: 9096 here, 9097 next.
         */
        @LayoutRes
        public static final int activity_4k_switch = 9096;

        @LayoutRes
        public static final int activity_about_device = 9097;

        @LayoutRes
        public static final int activity_about_more_permission_msg = 9098;

        @LayoutRes
        public static final int activity_account_bind = 9099;

        @LayoutRes
        public static final int activity_account_bind_manager = 9100;

        @LayoutRes
        public static final int activity_account_manager = 9101;

        @LayoutRes
        public static final int activity_account_safe_manager = 9102;

        @LayoutRes
        public static final int activity_add_device_new = 9103;

        @LayoutRes
        public static final int activity_add_landerel = 9104;

        @LayoutRes
        public static final int activity_all_app = 9105;

        @LayoutRes
        public static final int activity_app_setting = 9106;

        @LayoutRes
        public static final int activity_baidu_subtitle = 9107;

        @LayoutRes
        public static final int activity_baiduyun_layout = 9108;

        @LayoutRes
        public static final int activity_bind_guide_layout = 9109;

        @LayoutRes
        public static final int activity_bind_manager = 9110;

        @LayoutRes
        public static final int activity_bluetooth = 9111;

        @LayoutRes
        public static final int activity_cache_manager_layout = 9112;

        @LayoutRes
        public static final int activity_cast_history = 9113;

        @LayoutRes
        public static final int activity_check_update = 9114;

        @LayoutRes
        public static final int activity_cloud_push_set = 9115;

        @LayoutRes
        public static final int activity_collection = 9116;

        @LayoutRes
        public static final int activity_common_switch = 9117;

        @LayoutRes
        public static final int activity_config1_success = 9118;

        @LayoutRes
        public static final int activity_config_4g_first = 9119;

        @LayoutRes
        public static final int activity_config_4g_second = 9120;

        @LayoutRes
        public static final int activity_config_4g_third = 9121;

        @LayoutRes
        public static final int activity_config_anim = 9122;

        @LayoutRes
        public static final int activity_config_ble_failed = 9123;

        @LayoutRes
        public static final int activity_config_guide = 9124;

        @LayoutRes
        public static final int activity_config_hot_anim = 9125;

        @LayoutRes
        public static final int activity_config_hot_start = 9126;

        @LayoutRes
        public static final int activity_config_login = 9127;

        @LayoutRes
        public static final int activity_config_login_hot = 9128;

        @LayoutRes
        public static final int activity_config_new_anim = 9129;

        @LayoutRes
        public static final int activity_config_new_failed = 9130;

        @LayoutRes
        public static final int activity_config_old_failed = 9131;

        @LayoutRes
        public static final int activity_config_success = 9132;

        @LayoutRes
        public static final int activity_configure_network_tip = 9133;

        @LayoutRes
        public static final int activity_contact_us = 9134;

        @LayoutRes
        public static final int activity_dance_channel = 9135;

        @LayoutRes
        public static final int activity_debug_controller = 9136;

        @LayoutRes
        public static final int activity_detail_question = 9137;

        @LayoutRes
        public static final int activity_develop = 9138;

        @LayoutRes
        public static final int activity_device_question = 9139;

        @LayoutRes
        public static final int activity_device_rotation = 9140;

        @LayoutRes
        public static final int activity_digital_audio = 9141;

        @LayoutRes
        public static final int activity_earphone = 9142;

        @LayoutRes
        public static final int activity_endisable_service = 9143;

        @LayoutRes
        public static final int activity_forum = 9144;

        @LayoutRes
        public static final int activity_func_manager = 9145;

        @LayoutRes
        public static final int activity_guide = 9146;

    }

    /**
     * The menu id 9982 does not fall in the layout range 9066–9146, the plurals range 9983–9984 or
     * the string range 13220–13481. So among the entries here, a bare int maps back to exactly one
     * name. New entries should keep that property so an id seen in a log or switch stays
     * unambiguous.
     */
    public static final class menu {
        @MenuRes
        public static final int main = 9982;

    }

    public static final class plurals {
        @PluralsRes
        public static final int hwpush_delete_tip = 9983;

        @PluralsRes
        public static final int mtrl_badge_content_description = 9984;

    }

    /**
     * String ids rise by one per entry in character-code order of the names, from 13220 to 13481.
     * Upper-case letters sort before the underscore, and the underscore sorts before lower-case
     * letters. That ordering, not the words in the name, decides which number a string gets.
     */
    public static final class string {
        @StringRes
        public static final int landerel_save_money_title = 13220;

        @StringRes
        public static final int landerel_sp_mode = 13221;

        /**
         * landerel_state_01 through landerel_state_11 take 13222 to 13232 in order. The zero padding
         * keeps the sort order the same as the numeric order, so a caller can step through them by
         * adding one to the first.
         */
        @StringRes
        public static final int landerel_state_01 = 13222;

        @StringRes
        public static final int landerel_state_02 = 13223;

        @StringRes
        public static final int landerel_state_03 = 13224;

        @StringRes
        public static final int landerel_state_04 = 13225;

        @StringRes
        public static final int landerel_state_05 = 13226;

        @StringRes
        public static final int landerel_state_06 = 13227;

        @StringRes
        public static final int landerel_state_07 = 13228;

        @StringRes
        public static final int landerel_state_08 = 13229;

        @StringRes
        public static final int landerel_state_09 = 13230;

        @StringRes
        public static final int landerel_state_10 = 13231;

        @StringRes
        public static final int landerel_state_11 = 13232;

        /**
         * landerel_three (13233) comes before landerel_two (13234) because 'h' sorts before 'w'. The
         * number is not tied to the meaning of the word.
         */
        @StringRes
        public static final int landerel_three = 13233;

        @StringRes
        public static final int landerel_two = 13234;

        @StringRes
        public static final int landerel_use_time = 13235;

        /**
         * tvguor_listening follows every landerel_ entry because the underscore sorts before 'r'.
         * That puts it at 13236, right after landerel_use_time at 13235.
         */
        @StringRes
        public static final int tvguor_listening = 13236;

        @StringRes
        public static final int two_order_hint = 13237;

        @StringRes
        public static final int ua = 13238;

        /**
         * unBind (13239) and unbind (13242) are separate fields, since Java names are
         * case-sensitive. Picking one for the other compiles without complaint but resolves to a
         * different entry. The upper-case B places this field ahead of
         * unShowing_try_to_press_landerel_button and un_connected.
         */
        @StringRes
        public static final int unBind = 13239;

        @StringRes
        public static final int unShowing_try_to_press_landerel_button = 13240;

        @StringRes
        public static final int un_connected = 13241;

        /**
         * Lower-case twin of unBind above. The two names differ only in case and have different
         * ids, so check which one a caller means.
         */
        @StringRes
        public static final int unbind = 13242;

        @StringRes
        public static final int unbind_cannot_cast = 13243;

        @StringRes
        public static final int unbind_not_cache_tip = 13244;

        @StringRes
        public static final int under_recovery = 13245;

        @StringRes
        public static final int unfind_mine_devices = 13246;

        @StringRes
        public static final int unfind_mine_tvg = 13247;

        @StringRes
        public static final int unhidden = 13248;

        @StringRes
        public static final int unicom_load_error = 13249;

        @StringRes
        public static final int unicom_load_error_with_source = 13250;

        @StringRes
        public static final int unicom_pusing = 13251;

        @StringRes
        public static final int unicom_shield_toast = 13252;

        @StringRes
        public static final int unknown_exception = 13253;

        @StringRes
        public static final int unknown_internet_exception = 13254;

        @StringRes
        public static final int unlock_login_ep_tip = 13255;

        @StringRes
        public static final int unlock_not_login_ep_tip = 13256;

        @StringRes
        public static final int unsupported_encoding = 13257;

        @StringRes
        public static final int unsupported_mraid = 13258;

        @StringRes
        public static final int up_loader = 13259;

        @StringRes
        public static final int update = 13260;

        @StringRes
        public static final int update_again = 13261;

        @StringRes
        public static final int update_content = 13262;

        @StringRes
        public static final int update_dongle_notice = 13263;

        @StringRes
        public static final int update_now = 13264;

        @StringRes
        public static final int update_text = 13265;

        @StringRes
        public static final int upgrade_not_temporarily = 13266;

        @StringRes
        public static final int upgrade_queue_version_content = 13267;

        @StringRes
        public static final int upsdk_app_dl_installing = 13268;

        @StringRes
        public static final int upsdk_app_download_info_new = 13269;

        @StringRes
        public static final int upsdk_app_size = 13270;

        @StringRes
        public static final int upsdk_app_version = 13271;

        @StringRes
        public static final int upsdk_cancel = 13272;

        @StringRes
        public static final int upsdk_checking_update_prompt = 13273;

        @StringRes
        public static final int upsdk_choice_update = 13274;

        @StringRes
        public static final int upsdk_connect_server_fail_prompt_toast = 13275;

        @StringRes
        public static final int upsdk_detail = 13276;

        @StringRes
        public static final int upsdk_getting_message_fail_prompt_toast = 13277;

        @StringRes
        public static final int upsdk_install = 13278;

        @StringRes
        public static final int upsdk_no_available_network_prompt_toast = 13279;

        @StringRes
        public static final int upsdk_ota_app_name = 13280;

        @StringRes
        public static final int upsdk_ota_cancel = 13281;

        @StringRes
        public static final int upsdk_ota_force_cancel_new = 13282;

        @StringRes
        public static final int upsdk_ota_notify_updatebtn = 13283;

        @StringRes
        public static final int upsdk_ota_title = 13284;

        @StringRes
        public static final int upsdk_storage_utils = 13285;

        @StringRes
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 13286;

        @StringRes
        public static final int upsdk_third_app_dl_install_failed = 13287;

        @StringRes
        public static final int upsdk_third_app_dl_sure_cancel_download = 13288;

        @StringRes
        public static final int upsdk_update_check_no_new_version = 13289;

        @StringRes
        public static final int upsdk_updating = 13290;

        @StringRes
        public static final int use = 13291;

        @StringRes
        public static final int use_4g = 13292;

        @StringRes
        public static final int use_ticket = 13293;

        @StringRes
        public static final int use_ticket_failed = 13294;

        @StringRes
        public static final int use_ticket_notice_dialog_title = 13295;

        @StringRes
        public static final int use_ticket_success = 13296;

        @StringRes
        public static final int use_ticket_time = 13297;

        @StringRes
        public static final int use_tip = 13298;

        @StringRes
        public static final int use_vod_go_push = 13299;

        @StringRes
        public static final int use_vod_go_pushing = 13300;

        @StringRes
        public static final int use_vod_need_login_tip = 13301;

        @StringRes
        public static final int use_vod_tip = 13302;

        @StringRes
        public static final int use_wifi_display = 13303;

        @StringRes
        public static final int used_configure_network = 13304;

        @StringRes
        public static final int used_error_report = 13305;

        @StringRes
        public static final int used_find_devices = 13306;

        @StringRes
        public static final int used_quick_control_button = 13307;

        @StringRes
        public static final int used_recommend_msg = 13308;

        @StringRes
        public static final int used_recommend_msg_2 = 13309;

        @StringRes
        public static final int used_scan_qr = 13310;

        @StringRes
        public static final int used_voice_search = 13311;

        @StringRes
        public static final int useful = 13312;

        @StringRes
        public static final int useless = 13313;

        @StringRes
        public static final int user_cancelled = 13314;

        @StringRes
        public static final int user_help = 13315;

        @StringRes
        public static final int using = 13316;

        @StringRes
        public static final int usual_setting = 13317;

        @StringRes
        public static final int vailed_name = 13318;

        @StringRes
        public static final int variety = 13319;

        @StringRes
        public static final int verify_code_top_text = 13320;

        @StringRes
        public static final int verify_complete_text = 13321;

        @StringRes
        public static final int verify_count_time = 13322;

        @StringRes
        public static final int verify_max_time = 13323;

        @StringRes
        public static final int verify_restart_get_code_text = 13324;

        @StringRes
        public static final int verify_sms_code_text = 13325;

        @StringRes
        public static final int verify_time_text = 13326;

        @StringRes
        public static final int version_need = 13327;

        @StringRes
        public static final int video_detail_episode_all_text = 13328;

        @StringRes
        public static final int video_detail_episode_updating_text = 13329;

        @StringRes
        public static final int video_detail_episode_updating_two_text = 13330;

        @StringRes
        public static final int video_detail_list_item_tag = 13331;

        @StringRes
        public static final int video_detail_login_card_tip = 13332;

        @StringRes
        public static final int video_detail_login_sys_info = 13333;

        @StringRes
        public static final int video_detail_sync_card_tip = 13334;

        @StringRes
        public static final int video_detail_update_to_time = 13335;

        @StringRes
        public static final int video_has_below_he = 13336;

        @StringRes
        public static final int video_length = 13337;

        @StringRes
        public static final int video_list_total = 13338;

        @StringRes
        public static final int video_login_card_diamond_jump_tip = 13339;

        @StringRes
        public static final int video_login_card_diamond_open_tip = 13340;

        @StringRes
        public static final int video_login_card_diamond_unlock_tip = 13341;

        @StringRes
        public static final int video_login_card_diamond_vod_tip = 13342;

        @StringRes
        public static final int video_login_card_vod_tip = 13343;

        @StringRes
        public static final int video_not_login_card_vod_tip = 13344;

        @StringRes
        public static final int video_not_match = 13345;

        @StringRes
        public static final int video_not_support_func = 13346;

        @StringRes
        public static final int video_not_support_queue_tip = 13347;

        @StringRes
        public static final int video_not_support_send_danmu = 13348;

        @StringRes
        public static final int video_not_support_series_toast = 13349;

        @StringRes
        public static final int video_only_func = 13350;

        @StringRes
        public static final int video_push_replace_hot_video = 13351;

        @StringRes
        public static final int video_remote = 13352;

        @StringRes
        public static final int video_res_set = 13353;

        @StringRes
        public static final int video_source = 13354;

        @StringRes
        public static final int video_text = 13355;

        @StringRes
        public static final int videoview_loading = 13356;

        @StringRes
        public static final int vip_deadline_text = 13357;

        @StringRes
        public static final int vip_expiration_time = 13358;

        @StringRes
        public static final int vip_expired = 13359;

        /**
         * The vip_hint_ entries run 13360 to 13380 in name order. The digits in a name do not give
         * its offset from this first entry.
         */
        @StringRes
        public static final int vip_hint_01 = 13360;

        @StringRes
        public static final int vip_hint_02 = 13361;

        @StringRes
        public static final int vip_hint_03 = 13362;

        @StringRes
        public static final int vip_hint_04 = 13363;

        @StringRes
        public static final int vip_hint_05 = 13364;

        @StringRes
        public static final int vip_hint_06 = 13365;

        @StringRes
        public static final int vip_hint_07 = 13366;

        @StringRes
        public static final int vip_hint_08 = 13367;

        @StringRes
        public static final int vip_hint_09 = 13368;

        @StringRes
        public static final int vip_hint_10 = 13369;

        @StringRes
        public static final int vip_hint_11 = 13370;

        @StringRes
        public static final int vip_hint_12 = 13371;

        /**
         * No vip_hint_13 entry sits between 12 and 14, so this field is 13372, only one above
         * vip_hint_12 at 13371. Code that works out an id by adding the name's number to a base
         * value would land on the wrong entry from here on.
         */
        @StringRes
        public static final int vip_hint_14 = 13372;

        @StringRes
        public static final int vip_hint_15 = 13373;

        @StringRes
        public static final int vip_hint_16 = 13374;

        @StringRes
        public static final int vip_hint_17 = 13375;

        @StringRes
        public static final int vip_hint_18 = 13376;

        @StringRes
        public static final int vip_hint_19 = 13377;

        @StringRes
        public static final int vip_hint_20 = 13378;

        @StringRes
        public static final int vip_hint_21 = 13379;

        @StringRes
        public static final int vip_hint_22 = 13380;

        @StringRes
        public static final int vip_jump_wechat_notice = 13381;

        @StringRes
        public static final int vip_notice_five = 13382;

        @StringRes
        public static final int vip_notice_four = 13383;

        @StringRes
        public static final int vip_notice_one = 13384;

        @StringRes
        public static final int vip_notice_six = 13385;

        @StringRes
        public static final int vip_notice_three = 13386;

        @StringRes
        public static final int vip_notice_two = 13387;

        @StringRes
        public static final int vip_title = 13388;

        @StringRes
        public static final int vod_have_to_buy = 13389;

        @StringRes
        public static final int voice_assistant = 13390;

        @StringRes
        public static final int voice_content_guide_dialog = 13391;

        @StringRes
        public static final int voice_next_guide_dialog = 13392;

        @StringRes
        public static final int voice_no_choose_device = 13393;

        @StringRes
        public static final int voice_no_device = 13394;

        @StringRes
        public static final int voice_permission_msg = 13395;

        @StringRes
        public static final int voice_permission_title = 13396;

        @StringRes
        public static final int voice_title_guide_dialog = 13397;

        @StringRes
        public static final int volume = 13398;

        @StringRes
        public static final int volume_adjustment_notice = 13399;

        @StringRes
        public static final int volume_type = 13400;

        @StringRes
        public static final int wait_cache_tip = 13401;

        @StringRes
        public static final int wait_cast = 13402;

        @StringRes
        public static final int wait_for_connect = 13403;

        @StringRes
        public static final int wait_for_other_audio = 13404;

        @StringRes
        public static final int wait_for_res_switch = 13405;

        @StringRes
        public static final int watch_episode_1 = 13406;

        @StringRes
        public static final int watch_episode_v = 13407;

        @StringRes
        public static final int watch_finished = 13408;

        @StringRes
        public static final int watch_immediately = 13409;

        @StringRes
        public static final int watch_it_again = 13410;

        @StringRes
        public static final int watch_local_video = 13411;

        @StringRes
        public static final int watch_positive = 13412;

        @StringRes
        public static final int web_host_tip = 13413;

        @StringRes
        public static final int webclient_error = 13414;

        @StringRes
        public static final int webview_loading = 13415;

        @StringRes
        public static final int webview_received_error = 13416;

        @StringRes
        public static final int wechat = 13417;

        @StringRes
        public static final int wechat_num = 13418;

        @StringRes
        public static final int weixin = 13419;

        @StringRes
        public static final int weixin_circle = 13420;

        @StringRes
        public static final int welcome_how_to_use = 13421;

        @StringRes
        public static final int welcome_no_landerel = 13422;

        @StringRes
        public static final int welcome_step1 = 13423;

        @StringRes
        public static final int welcome_step2 = 13424;

        @StringRes
        public static final int welcome_step3 = 13425;

        @StringRes
        public static final int welcome_step4 = 13426;

        @StringRes
        public static final int welcome_use_tvg = 13427;

        /**
         * Ids for wifi_display_01 through wifi_display_11 run 13429 to 13439. They sort ahead of
         * wifi_display_advanced_tip because digits order before letters. The two-digit padding
         * keeps 10 and 11 after 09 rather than after 01.
         */
        @StringRes
        public static final int wifi_disconnected = 13428;

        @StringRes
        public static final int wifi_display_01 = 13429;

        @StringRes
        public static final int wifi_display_02 = 13430;

        @StringRes
        public static final int wifi_display_03 = 13431;

        @StringRes
        public static final int wifi_display_04 = 13432;

        @StringRes
        public static final int wifi_display_05 = 13433;

        @StringRes
        public static final int wifi_display_06 = 13434;

        @StringRes
        public static final int wifi_display_07 = 13435;

        @StringRes
        public static final int wifi_display_08 = 13436;

        @StringRes
        public static final int wifi_display_09 = 13437;

        @StringRes
        public static final int wifi_display_10 = 13438;

        @StringRes
        public static final int wifi_display_11 = 13439;

        @StringRes
        public static final int wifi_display_advanced_tip = 13440;

        @StringRes
        public static final int wifi_display_close_all_tip = 13441;

        @StringRes
        public static final int wifi_display_default_open_content_tip = 13442;

        @StringRes
        public static final int wifi_display_default_open_tip = 13443;

        @StringRes
        public static final int wifi_display_dialog_title = 13444;

        @StringRes
        public static final int wifi_display_quit_default_content_tip = 13445;

        @StringRes
        public static final int wifi_display_quit_default_tip = 13446;

        @StringRes
        public static final int wifi_display_quit_tip = 13447;

        @StringRes
        public static final int wifi_display_reset_tip = 13448;

        @StringRes
        public static final int wifi_display_set_select_device_tip = 13449;

        @StringRes
        public static final int wifi_display_tutorial = 13450;

        @StringRes
        public static final int wifi_displaying = 13451;

        @StringRes
        public static final int wifi_model_tip = 13452;

        @StringRes
        public static final int wifi_switching = 13453;

        @StringRes
        public static final int wifi_video_load = 13454;

        @StringRes
        public static final int wo_tv = 13455;

        @StringRes
        public static final int wo_video = 13456;

        @StringRes
        public static final int wo_video_offline_tip = 13457;

        @StringRes
        public static final int word_limit = 13458;

        @StringRes
        public static final int write_log = 13459;

        @StringRes
        public static final int xinjiang_tv = 13460;

        @StringRes
        public static final int xizang_tv = 13461;

        /**
         * The xml_ entries are plain string resources like the rest of this class. Their names
         * describe ad and page settings, but nothing here ties them to any value beyond the id.
         */
        @StringRes
        public static final int xml_ad_height = 13462;

        @StringRes
        public static final int xml_ad_size = 13463;

        @StringRes
        public static final int xml_ad_width = 13464;

        @StringRes
        public static final int xml_load_landing_page_in_background = 13465;

        @StringRes
        public static final int xml_resize_ad_to_fit_container = 13466;

        @StringRes
        public static final int xml_set_auto_refresh = 13467;

        @StringRes
        public static final int xml_set_expands_to_full_screen_width = 13468;

        @StringRes
        public static final int xml_set_opens_native_browser = 13469;

        @StringRes
        public static final int xml_set_period = 13470;

        @StringRes
        public static final int xml_set_should_reload = 13471;

        @StringRes
        public static final int xml_set_test = 13472;

        @StringRes
        public static final int year = 13473;

        @StringRes
        public static final int yesterday_tip = 13474;

        @StringRes
        public static final int yingyongbao = 13475;

        @StringRes
        public static final int you_can_choose = 13476;

        @StringRes
        public static final int you_can_go = 13477;

        @StringRes
        public static final int you_can_try_talk = 13478;

        @StringRes
        public static final int youku_app_name = 13479;

        @StringRes
        public static final int yunnan_tv = 13480;

        @StringRes
        public static final int zj_tv = 13481;

    }
}
