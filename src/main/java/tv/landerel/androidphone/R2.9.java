package tv.landerel.androidphone;
import androidx.annotation.StringRes;

/**
 * R2 holds only compile-time int constants. Each field is a static final int with a literal
 * initializer, so javac copies the number into every class that reads it. Changing a value here
 * has no effect on callers that are already compiled until they are rebuilt as well.
 */
public final class R2 {
    /**
     * The nested class keeps its lowercase name, so callers write R2.string.name. Renaming the
     * class or any field breaks every such reference. Because every field is a constant
     * expression, it can also be used in annotation arguments and switch case labels. Making a
     * field non-final, or giving it a computed initializer, would break those uses.
     */
    public final static class string {
        @StringRes
        public static final int psdk_phone_my_account_login_sms = 12197;
        @StringRes
        public static final int psdk_phone_my_account_manage = 12198;
        @StringRes
        public static final int psdk_phone_my_account_mustchangepsw = 12199;
        /**
         * The suffixes on the mustchangepsw fields are part of the names, not offsets. The run
         * goes 0, 1, 3, with no 2. The values are simply 12200, 12201 and 12202 in that order, so
         * mustchangepsw3 is 12202, not 12199 + 3.
         */
        @StringRes
        public static final int psdk_phone_my_account_mustchangepsw0 = 12200;
        @StringRes
        public static final int psdk_phone_my_account_mustchangepsw1 = 12201;
        @StringRes
        public static final int psdk_phone_my_account_mustchangepsw3 = 12202;
        @StringRes
        public static final int psdk_phone_my_account_new_device_fail = 12203;
        @StringRes
        public static final int psdk_phone_my_account_no_sms_tip = 12204;
        @StringRes
        public static final int psdk_phone_my_account_not_bind_qq = 12205;
        @StringRes
        public static final int psdk_phone_my_account_not_bind_wx = 12206;
        @StringRes
        public static final int psdk_phone_my_account_not_save = 12207;
        @StringRes
        public static final int psdk_phone_my_account_password_forget = 12208;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_bindbtn = 12209;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_cantset = 12210;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_danger = 12211;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_mustverify = 12212;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_onlybind = 12213;
        @StringRes
        public static final int psdk_phone_my_account_primarydevice_phone = 12214;
        @StringRes
        public static final int psdk_phone_my_account_problems2 = 12215;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_hint = 12216;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_please_enter_pwd_hint = 12217;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_hint = 12218;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_hint2 = 12219;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_invalid = 12220;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_strength = 12221;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_strength2 = 12222;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_too_short = 12223;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_pwd_top_tip = 12224;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_verify = 12225;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_verify_device = 12226;
        @StringRes
        public static final int psdk_phone_my_account_reg_phone_verify_device_no = 12227;
        @StringRes
        public static final int psdk_phone_my_account_reg_success = 12228;
        @StringRes
        public static final int psdk_phone_my_account_save = 12229;
        @StringRes
        public static final int psdk_phone_my_account_setpwd_btn = 12230;
        /**
         * The four strenth fields hold consecutive values, 12231 to 12234, matching suffixes 0 to
         * 3. Here suffix n equals 12231 + n. That holds only while nothing is inserted between
         * them. They are separate from the pwd_strength and pwd_strength2 fields above, which sit
         * at 12221 and 12222.
         */
        @StringRes
        public static final int psdk_phone_my_account_strenth0 = 12231;
        @StringRes
        public static final int psdk_phone_my_account_strenth1 = 12232;
        @StringRes
        public static final int psdk_phone_my_account_strenth2 = 12233;
        @StringRes
        public static final int psdk_phone_my_account_strenth3 = 12234;
        @StringRes
        public static final int psdk_phone_my_account_unbind = 12235;
        @StringRes
        public static final int psdk_phone_my_account_unbind_fail = 12236;
        @StringRes
        public static final int psdk_phone_my_account_unbind_success = 12237;
        @StringRes
        public static final int psdk_phone_my_account_user_bind_phone = 12238;
        @StringRes
        public static final int psdk_phone_my_account_user_device = 12239;
        @StringRes
        public static final int psdk_phone_my_account_user_email = 12240;
        @StringRes
        public static final int psdk_phone_my_account_user_name = 12241;
        @StringRes
        public static final int psdk_phone_my_account_user_not_bind = 12242;
        @StringRes
        public static final int psdk_phone_my_account_user_pwd = 12243;
        @StringRes
        public static final int psdk_phone_my_account_user_set = 12244;
        @StringRes
        public static final int psdk_phone_my_account_vcode_success = 12245;
        @StringRes
        public static final int psdk_phone_my_account_verify_device_dialog_choice1 = 12246;
        @StringRes
        public static final int psdk_phone_my_account_verify_device_dialog_choice2 = 12247;
        @StringRes
        public static final int psdk_phone_my_account_verify_device_dialog_confirm = 12248;
        @StringRes
        public static final int psdk_phone_my_account_verify_device_dialog_title = 12249;
        @StringRes
        public static final int psdk_phone_my_account_vip_festival = 12250;
        @StringRes
        public static final int psdk_phone_my_setting_account_management = 12251;
        @StringRes
        public static final int psdk_phone_my_setting_region_mainland = 12252;
        @StringRes
        public static final int psdk_phone_my_setting_region_taiwan = 12253;
        @StringRes
        public static final int psdk_phone_num = 12254;
        @StringRes
        public static final int psdk_phone_register = 12255;
        @StringRes
        public static final int psdk_phone_register_common_region = 12256;
        @StringRes
        public static final int psdk_phone_register_region = 12257;
        @StringRes
        public static final int psdk_phone_register_success_btn = 12258;
        @StringRes
        public static final int psdk_phone_register_success_msg1 = 12259;
        @StringRes
        public static final int psdk_phone_register_success_msg2 = 12260;
        @StringRes
        public static final int psdk_phonelogintitle = 12261;
        @StringRes
        public static final int psdk_please_enter_corrent_name = 12262;
        @StringRes
        public static final int psdk_please_enter_corrent_phone_num = 12263;
        @StringRes
        public static final int psdk_please_enter_corrent_tail_identity = 12264;
        @StringRes
        public static final int psdk_please_upload_pic = 12265;
        @StringRes
        public static final int psdk_please_verify_phone = 12266;
        @StringRes
        public static final int psdk_point_complete_msg = 12267;
        @StringRes
        public static final int psdk_point_dentation_left_btn = 12268;
        @StringRes
        public static final int psdk_point_dentation_msg = 12269;
        @StringRes
        public static final int psdk_primary_device = 12270;
        @StringRes
        public static final int psdk_primary_device_change = 12271;
        @StringRes
        public static final int psdk_primary_device_is = 12272;
        @StringRes
        public static final int psdk_primary_device_is_current = 12273;
        @StringRes
        public static final int psdk_primary_device_tips = 12274;
        @StringRes
        public static final int psdk_primarydevice_close_warn = 12275;
        @StringRes
        public static final int psdk_primarydevice_closed = 12276;
        @StringRes
        public static final int psdk_primarydevice_opened = 12277;
        @StringRes
        public static final int psdk_protect_close_failed = 12278;
        @StringRes
        public static final int psdk_protect_close_warn = 12279;
        @StringRes
        public static final int psdk_protect_closed = 12280;
        @StringRes
        public static final int psdk_protocol_witi_cmcc = 12281;
        @StringRes
        public static final int psdk_protocol_witi_ctcc = 12282;
        @StringRes
        public static final int psdk_protocol_witi_cucc = 12283;
        @StringRes
        public static final int psdk_pulltorefresh_fail_network_down = 12284;
        @StringRes
        public static final int psdk_qqsdk_cant_login = 12285;
        @StringRes
        public static final int psdk_qqweb_login_qq_not_installed_tips = 12286;
        @StringRes
        public static final int psdk_qqweb_login_tips = 12287;
        @StringRes
        public static final int psdk_quit = 12288;
        @StringRes
        public static final int psdk_receive_no = 12289;
        @StringRes
        public static final int psdk_receive_ok = 12290;
        @StringRes
        public static final int psdk_register_new_account_dialog_info = 12291;
        @StringRes
        public static final int psdk_relate_account_manage = 12292;
        @StringRes
        public static final int psdk_resend_count = 12293;
        @StringRes
        public static final int psdk_resns_bd = 12294;
        @StringRes
        public static final int psdk_resns_qq = 12295;
        @StringRes
        public static final int psdk_resns_wb = 12296;
        @StringRes
        public static final int psdk_resns_wx = 12297;
        @StringRes
        public static final int psdk_rigister_protocol_send_info = 12298;
        @StringRes
        public static final int psdk_second_qr_login_tips = 12299;
        @StringRes
        public static final int psdk_security_center = 12300;
        @StringRes
        public static final int psdk_security_inspect_error = 12301;
        @StringRes
        public static final int psdk_send_count_authcode = 12302;
        @StringRes
        public static final int psdk_set_birth_tips = 12303;
        @StringRes
        public static final int psdk_set_finger_success = 12304;
        @StringRes
        public static final int psdk_slide_to_secure_detect = 12305;
        @StringRes
        public static final int psdk_slide_to_verify = 12306;
        @StringRes
        public static final int psdk_sms_bind_phone_check_alr = 12307;
        @StringRes
        public static final int psdk_sms_bind_phone_number = 12308;
        @StringRes
        public static final int psdk_sms_bind_phone_number2 = 12309;
        @StringRes
        public static final int psdk_sms_bind_phone_number3 = 12310;
        @StringRes
        public static final int psdk_sms_bind_phone_send_im = 12311;
        @StringRes
        public static final int psdk_sms_btn_other_phone_up = 12312;
        @StringRes
        public static final int psdk_sms_btn_use_up = 12313;
        @StringRes
        public static final int psdk_sms_check_fail_tips = 12314;
        @StringRes
        public static final int psdk_sms_checking_message = 12315;
        @StringRes
        public static final int psdk_sms_checking_message_countdown = 12316;
        @StringRes
        public static final int psdk_sms_choose_tips = 12317;
        @StringRes
        public static final int psdk_sms_confirm_tips = 12318;
        @StringRes
        public static final int psdk_sms_end_tips_1 = 12319;
        @StringRes
        public static final int psdk_sms_iqiyi = 12320;
        @StringRes
        public static final int psdk_sms_over_limit_tips = 12321;
        @StringRes
        public static final int psdk_sms_over_reg_tips = 12322;
        @StringRes
        public static final int psdk_sms_send_elder_model = 12323;
        @StringRes
        public static final int psdk_sms_sended = 12324;
        @StringRes
        public static final int psdk_sns_login_fail = 12325;
        @StringRes
        public static final int psdk_sns_login_success = 12326;
        @StringRes
        public static final int psdk_sns_title_apple = 12327;
        @StringRes
        public static final int psdk_sns_title_baidu = 12328;
        @StringRes
        public static final int psdk_sns_title_facebook = 12329;
        @StringRes
        public static final int psdk_sns_title_google = 12330;
        @StringRes
        public static final int psdk_sns_title_huawei = 12331;
        @StringRes
        public static final int psdk_sns_title_qq = 12332;
        @StringRes
        public static final int psdk_sns_title_weibo = 12333;
        @StringRes
        public static final int psdk_sns_title_weixin = 12334;
        @StringRes
        public static final int psdk_sns_title_xiaomi = 12335;
        @StringRes
        public static final int psdk_sns_title_zfb = 12336;
        @StringRes
        public static final int psdk_sport_merge = 12337;
        @StringRes
        public static final int psdk_submit = 12338;
        @StringRes
        public static final int psdk_submit_for_check = 12339;
        @StringRes
        public static final int psdk_sync_info_from_qq = 12340;
        @StringRes
        public static final int psdk_sync_info_from_wx = 12341;
        @StringRes
        public static final int psdk_system_preserve = 12342;
        @StringRes
        public static final int psdk_this_by_account_occupy = 12343;
        @StringRes
        public static final int psdk_tip_my_account_sms_verify = 12344;
        @StringRes
        public static final int psdk_tips_binding = 12345;
        @StringRes
        public static final int psdk_tips_network_fail_and_try = 12346;
        @StringRes
        public static final int psdk_tips_saving = 12347;
        @StringRes
        public static final int psdk_tips_upload_avator_failure = 12348;
        @StringRes
        public static final int psdk_tips_upload_avator_going = 12349;
        @StringRes
        public static final int psdk_tips_upload_avator_success = 12350;
        @StringRes
        public static final int psdk_title_bind_phone_number = 12351;
        @StringRes
        public static final int psdk_title_change_phone = 12352;
        @StringRes
        public static final int psdk_title_edit_personal_info = 12353;
        @StringRes
        public static final int psdk_title_my_account_authorization = 12354;
        @StringRes
        public static final int psdk_title_my_account_device_grant = 12355;
        @StringRes
        public static final int psdk_title_my_account_mobile_login = 12356;
        @StringRes
        public static final int psdk_title_my_account_pwd_login = 12357;
        @StringRes
        public static final int psdk_title_my_account_relogin = 12358;
        @StringRes
        public static final int psdk_title_my_account_safety_inspection = 12359;
        @StringRes
        public static final int psdk_title_my_account_scan_login = 12360;
        @StringRes
        public static final int psdk_title_not_current_phone = 12361;
        @StringRes
        public static final int psdk_title_setting_pwd = 12362;
        @StringRes
        public static final int psdk_title_tip = 12363;
        @StringRes
        public static final int psdk_title_verify_phone = 12364;
        @StringRes
        public static final int psdk_toast_account_vip_net_failure = 12365;
        @StringRes
        public static final int psdk_toast_login_passwd_input_missing = 12366;
        @StringRes
        public static final int psdk_trust_list_title = 12367;
        @StringRes
        public static final int psdk_try_to_register_new_account = 12368;
        @StringRes
        public static final int psdk_update_already_per_day_limit = 12369;
        @StringRes
        public static final int psdk_update_limit_info = 12370;
        @StringRes
        public static final int psdk_upload_again = 12371;
        @StringRes
        public static final int psdk_use_account_login = 12372;
        @StringRes
        public static final int psdk_use_phone_number_to_register = 12373;
        @StringRes
        public static final int psdk_use_phone_to_register = 12374;
        @StringRes
        public static final int psdk_use_qq_icon = 12375;
        @StringRes
        public static final int psdk_use_wechat_icon = 12376;
        @StringRes
        public static final int psdk_user_lose_efficacy = 12377;
        @StringRes
        public static final int psdk_verification_phone_choice_btn1 = 12378;
        @StringRes
        public static final int psdk_verification_phone_choice_btn2 = 12379;
        @StringRes
        public static final int psdk_verification_phone_choice_btn3 = 12380;
        @StringRes
        public static final int psdk_verification_phone_choice_confirm = 12381;
        @StringRes
        public static final int psdk_verification_phone_choice_text = 12382;
        @StringRes
        public static final int psdk_verification_phone_comple_text1 = 12383;
        @StringRes
        public static final int psdk_verification_phone_entrance_text = 12384;
        @StringRes
        public static final int psdk_verification_phone_entrance_title = 12385;
        @StringRes
        public static final int psdk_verification_phone_setpwd_text0 = 12386;
        @StringRes
        public static final int psdk_verification_phone_setpwd_text1 = 12387;
        @StringRes
        public static final int psdk_verify_finger = 12388;
        @StringRes
        public static final int psdk_verify_phone_by_law = 12389;
        @StringRes
        public static final int psdk_verify_security_tip_qr = 12390;
        @StringRes
        public static final int psdk_verify_security_title = 12391;
        @StringRes
        public static final int psdk_verify_with_authcode = 12392;
        @StringRes
        public static final int psdk_verify_with_third_type = 12393;
        @StringRes
        public static final int psdk_wait_again = 12394;
        @StringRes
        public static final int psdk_wbsdk_cant_login = 12395;
        @StringRes
        public static final int psdk_wbweb_login_wb_not_installed_tips = 12396;
        @StringRes
        public static final int psdk_wechat_cant_login = 12397;
        @StringRes
        public static final int psdk_weixin_dialog_msg_no_weixin_app = 12398;
        @StringRes
        public static final int psdk_weixin_dialog_msg_weixin_not_support = 12399;
        @StringRes
        public static final int psdk_youth_appeal_title = 12400;
        @StringRes
        public static final int psdk_youth_enter_phone_hint = 12401;
        @StringRes
        public static final int psdk_youth_identity_card_id = 12402;
        @StringRes
        public static final int psdk_youth_identity_card_id_hint = 12403;
        @StringRes
        public static final int psdk_youth_identity_card_id_tail8 = 12404;
        @StringRes
        public static final int psdk_youth_identity_card_pic = 12405;
        @StringRes
        public static final int psdk_youth_identity_tail_tips = 12406;
        @StringRes
        public static final int psdk_youth_identity_verify_title = 12407;
        @StringRes
        public static final int psdk_youth_real_name = 12408;
        @StringRes
        public static final int psdk_youth_real_name_hint = 12409;
        @StringRes
        public static final int psdk_youth_upload_identity_card_tips = 12410;
        @StringRes
        public static final int psdk_youth_upload_pic_failed = 12411;
        @StringRes
        public static final int psdk_youth_upload_pic_success = 12412;
        @StringRes
        public static final int psdk_youth_verify_top_tips = 12413;
        /**
         * The pull_to_refresh fields use underscores between words. The later
         * pulltorefresh_fail_network_down does not, and it sorts after all of them because '_'
         * comes before 't'. A new pull-to-refresh name takes its position, and therefore its
         * value, from this character order, not from how the names are grouped by meaning.
         */
        @StringRes
        public static final int pull_to_refresh_from_bottom_pull_label = 12414;
        @StringRes
        public static final int pull_to_refresh_from_bottom_release_label = 12415;
        @StringRes
        public static final int pull_to_refresh_pull_label = 12416;
        @StringRes
        public static final int pull_to_refresh_refreshing_label = 12417;
        @StringRes
        public static final int pull_to_refresh_release_label = 12418;
        @StringRes
        public static final int pulltorefresh_fail_network_down = 12419;
        /**
         * The field named just push (12420) sorts ahead of every push_ name, because a name that
         * is a prefix of another comes first. The pushing_ fields come after push_watch, because
         * '_' sorts before 'i'.
         */
        @StringRes
        public static final int push = 12420;
        @StringRes
        public static final int push_5s_to_reset = 12421;
        @StringRes
        public static final int push_app_name = 12422;
        @StringRes
        public static final int push_camera = 12423;
        @StringRes
        public static final int push_cat_body = 12424;
        @StringRes
        public static final int push_cat_head = 12425;
        @StringRes
        public static final int push_fail_retry = 12426;
        @StringRes
        public static final int push_fail_try_again = 12427;
        @StringRes
        public static final int push_failed_retry = 12428;
        @StringRes
        public static final int push_first = 12429;
        @StringRes
        public static final int push_input_hint = 12430;
        @StringRes
        public static final int push_mirror = 12431;
        @StringRes
        public static final int push_music = 12432;
        @StringRes
        public static final int push_next_video = 12433;
        @StringRes
        public static final int push_no_permit = 12434;
        @StringRes
        public static final int push_now = 12435;
        @StringRes
        public static final int push_permit = 12436;
        @StringRes
        public static final int push_permit_subtitle = 12437;
        @StringRes
        public static final int push_permit_title = 12438;
        @StringRes
        public static final int push_pic_failed_hint = 12439;
        @StringRes
        public static final int push_play = 12440;
        @StringRes
        public static final int push_screen = 12441;
        @StringRes
        public static final int push_screen_tutorial_justto = 12442;
        @StringRes
        public static final int push_screen_tutorial_title = 12443;
        @StringRes
        public static final int push_switch_tip = 12444;
        @StringRes
        public static final int push_vedio = 12445;
        @StringRes
        public static final int push_video_success = 12446;
        @StringRes
        public static final int push_watch = 12447;
        @StringRes
        public static final int pushing_screen_tip = 12448;
        @StringRes
        public static final int pushing_video = 12449;
        @StringRes
        public static final int put_iqiyi_ar_in_box = 12450;
        @StringRes
        public static final int put_qrcode_in_box = 12451;
        @StringRes
        public static final int qinghai_tv = 12452;
        @StringRes
        public static final int qq = 12453;
        @StringRes
        public static final int qq_app_name = 12454;
        @StringRes
        public static final int qq_installed_notice = 12455;
        @StringRes
        public static final int qrcode_flick_tip = 12456;
        @StringRes
        public static final int qrscan_not_persimission_tip = 12457;
        @StringRes
        public static final int question_detail = 12458;
        @StringRes
        public static final int question_feedback_tip = 12459;
        @StringRes
        public static final int questions = 12460;
        @StringRes
        public static final int queue_copy_content = 12461;
        @StringRes
        public static final int queue_copy_list = 12462;
        @StringRes
        public static final int queue_count_content = 12463;
        @StringRes
        public static final int queue_data_limit_tip = 12464;
        @StringRes
        public static final int queue_delete_fail = 12465;
        @StringRes
        public static final int queue_delete_success = 12466;
        @StringRes
        public static final int queue_empty_content_tip = 12467;
        @StringRes
        public static final int queue_long_press_tip = 12468;
        @StringRes
        public static final int queue_no_content = 12469;
        @StringRes
        public static final int queue_other_change_queue_toast = 12470;
        @StringRes
        public static final int queue_reorder_fail = 12471;
        @StringRes
        public static final int queue_reorder_success = 12472;
        @StringRes
        public static final int queue_third_video_invalid_tip = 12473;
        @StringRes
        public static final int queue_video_maybe_not_play_tip = 12474;
        @StringRes
        public static final int queue_will_be_save_7_day = 12475;
        @StringRes
        public static final int quick_app = 12476;
        @StringRes
        public static final int quick_control = 12477;
        @StringRes
        public static final int quiet_mode = 12478;
        @StringRes
        public static final int qy_ad_text = 12479;
        /**
         * In the qy_ group, qy_btn_title_detail and qy_btn_title_download come before
         * qy_button_submit, because "btn" sorts before "but". Likewise qy_loading (12491) comes
         * directly before qy_loading_des_text (12492).
         */
        @StringRes
        public static final int qy_back = 12480;
        @StringRes
        public static final int qy_btn_title_detail = 12481;
        @StringRes
        public static final int qy_btn_title_download = 12482;
        @StringRes
        public static final int qy_button_submit = 12483;
        @StringRes
        public static final int qy_click_to_restart = 12484;
        @StringRes
        public static final int qy_close_ad = 12485;
        @StringRes
        public static final int qy_download = 12486;
        @StringRes
        public static final int qy_feedback_detail_contact_hint = 12487;
        @StringRes
        public static final int qy_feedback_detail_message_hint = 12488;
        @StringRes
        public static final int qy_feedback_title = 12489;
        @StringRes
        public static final int qy_learn_more = 12490;
        @StringRes
        public static final int qy_loading = 12491;
        @StringRes
        public static final int qy_loading_des_text = 12492;
        @StringRes
        public static final int qy_no_url = 12493;
        @StringRes
        public static final int qy_player_error = 12494;
        @StringRes
        public static final int qy_replay = 12495;
        @StringRes
        public static final int qy_scale_button = 12496;
        @StringRes
        public static final int qy_tips_not_wifi = 12497;
        @StringRes
        public static final int qy_tips_not_wifi_cancel = 12498;
        @StringRes
        public static final int qy_tips_not_wifi_confirm = 12499;
        @StringRes
        public static final int qy_turn_button = 12500;
        @StringRes
        public static final int qy_video_begin = 12501;
        @StringRes
        public static final int qy_video_loading_failed = 12502;
        @StringRes
        public static final int qzone = 12503;
        @StringRes
        public static final int radiogroup_description = 12504;
        /**
         * This is the highest value in the class. A field appended after it, with a name sorting
         * later, takes 12506 and keeps the run unbroken without touching any other value.
         */
        @StringRes
        public static final int rate_hide_fail_tip = 12505;

    }

}
