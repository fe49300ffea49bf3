package tv.landerel.androidphone;

import androidx.annotation.StringRes;

// String resource id constants of the nested class string, from dialog_wo_flow_2g3g through im_offline_device_toast.
public final class R2 {
	/**
	 * Each field is a static final int with a literal value, so it is a compile-time constant. It
	 * can serve as a switch case label or an annotation attribute. The compiler also copies the
	 * number into every class that reads it, so a changed value here reaches a caller only after
	 * that caller is recompiled.
	 */
	public static final class string {
;
/**
 * The ids run without gaps from 10796 here to 11168 at im_offline_device_toast, 373 constants in
 * all, one per line, each exactly one more than the line above. No two fields share a value. That
 * matters for switch statements, where two constants with equal values would be rejected as
 * duplicate case labels.
 */
@StringRes public static final int dialog_wo_flow_2g3g=10796;
@StringRes public static final int dialog_wo_flow_2g3g_error=10797;
@StringRes public static final int dialog_wo_flow_2g3g_not_support=10798;
@StringRes public static final int dialog_wo_flow_2g3g_tip=10799;
@StringRes public static final int director=10800;
@StringRes public static final int disable_baidu_yun_scroll=10801;
@StringRes public static final int disable_notice=10802;
@StringRes public static final int disagree=10803;
@StringRes public static final int disconnect=10804;
@StringRes public static final int disinteresting=10805;
@StringRes public static final int dislike=10806;
@StringRes public static final int dislike_reason=10807;
@StringRes public static final int display_connect=10808;
@StringRes public static final int do_not_click=10809;
@StringRes public static final int do_not_find_subtitle=10810;
@StringRes public static final int documentary_film=10811;
@StringRes public static final int dolby=10812;
@StringRes public static final int dongle_version_low=10813;
@StringRes public static final int dongnan_tv=10814;
@StringRes public static final int douban_score=10815;
@StringRes public static final int double_click_exit=10816;
@StringRes public static final int down_error_notice=10817;
@StringRes public static final int down_load_apply=10818;
@StringRes public static final int down_load_failed_ar=10819;
@StringRes public static final int down_load_failed_ar_cancel=10820;
@StringRes public static final int down_load_failed_ar_go=10821;
@StringRes public static final int down_load_failed_title=10822;
@StringRes public static final int download_notice=10823;
@StringRes public static final int download_someapp_text=10824;
@StringRes public static final int dsg_entry_wifi_display=10825;
@StringRes public static final int dub=10826;
@StringRes public static final int earphone_open_hint=10827;
@StringRes public static final int earphone_sync=10828;
@StringRes public static final int earphone_sync_hint=10829;
@StringRes public static final int earphone_sync_notice=10830;
/**
 * Ordering is by spelling, not by the meaning of the suffix. easy_hint_three (10832) sits before
 * easy_hint_two (10833), so these three ids cannot be used as a counted sequence.
 */
@StringRes public static final int easy_hint_one=10831;
@StringRes public static final int easy_hint_three=10832;
@StringRes public static final int easy_hint_two=10833;
@StringRes public static final int easy_mode_scene_exit_error=10834;
@StringRes public static final int easy_mode_scene_pause_error=10835;
@StringRes public static final int easy_mode_scene_progress_error=10836;
@StringRes public static final int easy_title=10837;
@StringRes public static final int edit_tip=10838;
@StringRes public static final int email_content=10839;
@StringRes public static final int empty_queue=10840;
@StringRes public static final int en_abroad=10841;
@StringRes public static final int end=10842;
@StringRes public static final int end_now=10843;
@StringRes public static final int enter_prise_qualification=10844;
@StringRes public static final int entire_video=10845;
@StringRes public static final int entring_wifi_display=10846;
@StringRes public static final int entry_wifi_display=10847;
/**
 * A digit sorts before an underscore, so entry_wifi_display2 (10848) comes ahead of
 * entry_wifi_display_short (10849). The same rule puts exit_wifi_display2 at 10871, before the
 * exit_wifi_display_ tips.
 */
@StringRes public static final int entry_wifi_display2=10848;
@StringRes public static final int entry_wifi_display_short=10849;
@StringRes public static final int ep_title_show=10850;
/**
 * The bare name comes first, then the digit suffixes, then the underscore suffixes. episode is
 * 10851, episodeN is 10851 + N for N from 1 to 4 (episode4 = 10855), and episode_n follows at
 * 10856.
 */
@StringRes public static final int episode=10851;
@StringRes public static final int episode1=10852;
@StringRes public static final int episode2=10853;
@StringRes public static final int episode3=10854;
@StringRes public static final int episode4=10855;
@StringRes public static final int episode_n=10856;
@StringRes public static final int episode_v=10857;
@StringRes public static final int error=10858;
@StringRes public static final int error_icon_content_description=10859;
@StringRes public static final int ethernet=10860;
@StringRes public static final int every_ep_long_tip=10861;
@StringRes public static final int ex_score=10862;
@StringRes public static final int exit=10863;
@StringRes public static final int exit_account_hint=10864;
@StringRes public static final int exit_login=10865;
@StringRes public static final int exit_permission=10866;
@StringRes public static final int exit_play_tip=10867;
@StringRes public static final int exit_push_screen=10868;
@StringRes public static final int exit_screen=10869;
@StringRes public static final int exit_wifi_display=10870;
@StringRes public static final int exit_wifi_display2=10871;
@StringRes public static final int exit_wifi_display_before_cast=10872;
@StringRes public static final int exit_wifi_display_ble_tip1=10873;
@StringRes public static final int exit_wifi_display_ble_tip2=10874;
@StringRes public static final int exit_wifi_display_tip=10875;
@StringRes public static final int exit_wifi_display_to_use=10876;
@StringRes public static final int exit_wifi_display_vip=10877;
@StringRes public static final int exiting_wifi_display=10878;
@StringRes public static final int experiment=10879;
@StringRes public static final int exposed_dropdown_menu_content_description=10880;
@StringRes public static final int fab_transformation_scrim_behavior=10881;
@StringRes public static final int fab_transformation_sheet_behavior=10882;
@StringRes public static final int failed_decode_pb=10883;
@StringRes public static final int failed_encode_pb=10884;
@StringRes public static final int failed_video_load=10885;
@StringRes public static final int fast_configure_info=10886;
@StringRes public static final int fast_configure_state=10887;
@StringRes public static final int faster_configure_info=10888;
@StringRes public static final int faster_configure_state=10889;
@StringRes public static final int fault_no_device_tip=10890;
@StringRes public static final int feature_setting=10891;
@StringRes public static final int feature_video=10892;
@StringRes public static final int fetch_url=10893;
@StringRes public static final int fetcher_start_auto=10894;
@StringRes public static final int fetcher_start_single=10895;
@StringRes public static final int film_card=10896;
/**
 * The bare filter (10897) sorts before every padded suffix, so it is the id one below filter_01.
 */
@StringRes public static final int filter=10897;
/**
 * Suffixes 01 through 32 are all present and zero-padded, so filter_NN equals 10897 + NN. For
 * example, filter_01 = 10898, filter_17 = 10914 and filter_32 = 10929. The padding keeps character
 * order equal to numeric order here; without it, filter_10 would sort before filter_2.
 */
@StringRes public static final int filter_01=10898;
@StringRes public static final int filter_02=10899;
@StringRes public static final int filter_03=10900;
@StringRes public static final int filter_04=10901;
@StringRes public static final int filter_05=10902;
@StringRes public static final int filter_06=10903;
@StringRes public static final int filter_07=10904;
@StringRes public static final int filter_08=10905;
@StringRes public static final int filter_09=10906;
@StringRes public static final int filter_10=10907;
@StringRes public static final int filter_11=10908;
@StringRes public static final int filter_12=10909;
@StringRes public static final int filter_13=10910;
@StringRes public static final int filter_14=10911;
@StringRes public static final int filter_15=10912;
@StringRes public static final int filter_16=10913;
@StringRes public static final int filter_17=10914;
@StringRes public static final int filter_18=10915;
@StringRes public static final int filter_19=10916;
@StringRes public static final int filter_20=10917;
@StringRes public static final int filter_21=10918;
@StringRes public static final int filter_22=10919;
@StringRes public static final int filter_23=10920;
@StringRes public static final int filter_24=10921;
@StringRes public static final int filter_25=10922;
@StringRes public static final int filter_26=10923;
@StringRes public static final int filter_27=10924;
@StringRes public static final int filter_28=10925;
@StringRes public static final int filter_29=10926;
@StringRes public static final int filter_30=10927;
@StringRes public static final int filter_31=10928;
@StringRes public static final int filter_32=10929;
@StringRes public static final int find_again=10930;
@StringRes public static final int find_have_new_apk=10931;
@StringRes public static final int find_new_apk=10932;
@StringRes public static final int finish_speak=10933;
@StringRes public static final int fire_cb_requester_null=10934;
@StringRes public static final int fire_cb_result_null=10935;
@StringRes public static final int first_opensdk_launch=10936;
@StringRes public static final int fluent_mode=10937;
@StringRes public static final int forbidden_color=10938;
@StringRes public static final int forward=10939;
@StringRes public static final int found_n_in_xml=10940;
@StringRes public static final int full_earphone_text=10941;
@StringRes public static final int fullscreen_video_hide_error=10942;
@StringRes public static final int fullscreen_video_show_error=10943;
@StringRes public static final int func_disable=10944;
@StringRes public static final int func_manager=10945;
@StringRes public static final int func_not_available=10946;
@StringRes public static final int func_not_available_not_lan=10947;
@StringRes public static final int func_not_support=10948;
@StringRes public static final int gansu_tv=10949;
@StringRes public static final int gd_tv=10950;
@StringRes public static final int gdty_tv=10951;
@StringRes public static final int get_ad_listener=10952;
@StringRes public static final int get_ad_sizes=10953;
@StringRes public static final int get_allowed_sizes=10954;
@StringRes public static final int get_auto_refresh=10955;
@StringRes public static final int get_bg=10956;
@StringRes public static final int get_code_frequently=10957;
@StringRes public static final int get_content_failed=10958;
@StringRes public static final int get_email_address=10959;
@StringRes public static final int get_gender=10960;
@StringRes public static final int get_height=10961;
@StringRes public static final int get_mail_address=10962;
@StringRes public static final int get_max_height=10963;
@StringRes public static final int get_max_width=10964;
@StringRes public static final int get_more_app=10965;
@StringRes public static final int get_more_line_service=10966;
@StringRes public static final int get_opens_native_browser=10967;
@StringRes public static final int get_override_max_size=10968;
@StringRes public static final int get_period=10969;
@StringRes public static final int get_placement_id=10970;
@StringRes public static final int get_reward_video_ad_listener=10971;
@StringRes public static final int get_rewarded_video_ad_listener=10972;
@StringRes public static final int get_rule=10973;
@StringRes public static final int get_should_resume=10974;
@StringRes public static final int get_single_tip=10975;
@StringRes public static final int get_vip=10976;
@StringRes public static final int get_vip_again=10977;
@StringRes public static final int get_vip_dialog_hint=10978;
@StringRes public static final int get_vip_right_now=10979;
@StringRes public static final int get_width=10980;
@StringRes public static final int go=10981;
@StringRes public static final int go_activate=10982;
@StringRes public static final int go_connect_hotspot=10983;
@StringRes public static final int go_connect_wifi=10984;
@StringRes public static final int go_download=10985;
@StringRes public static final int go_fix=10986;
@StringRes public static final int go_get=10987;
@StringRes public static final int go_login=10988;
@StringRes public static final int go_now=10989;
@StringRes public static final int go_on_push=10990;
@StringRes public static final int go_on_watch=10991;
@StringRes public static final int go_on_watch_video=10992;
@StringRes public static final int go_on_watch_video_desc=10993;
@StringRes public static final int go_play=10994;
@StringRes public static final int go_push=10995;
@StringRes public static final int go_push_video=10996;
@StringRes public static final int go_start=10997;
@StringRes public static final int go_to_bind=10998;
@StringRes public static final int go_to_buy=10999;
@StringRes public static final int go_to_cache=11000;
@StringRes public static final int go_to_push=11001;
@StringRes public static final int go_to_setting=11002;
@StringRes public static final int go_to_settings=11003;
@StringRes public static final int go_to_upgrade_dongle=11004;
@StringRes public static final int go_wifi_display_title=11005;
@StringRes public static final int goto_bind_landerel=11006;
@StringRes public static final int guangxi_tv=11007;
@StringRes public static final int guess_you_like=11008;
@StringRes public static final int guid_btn=11009;
@StringRes public static final int guide_func_list_tip=11010;
/**
 * one sorts before two by spelling, so guide_hint_one (11011) precedes guide_hint_two (11012). The
 * same holds for guide_title_one and guide_title_two.
 */
@StringRes public static final int guide_hint_one=11011;
@StringRes public static final int guide_hint_two=11012;
@StringRes public static final int guide_live_title_text=11013;
@StringRes public static final int guide_title_one=11014;
@StringRes public static final int guide_title_two=11015;
@StringRes public static final int guizhou_tv=11016;
@StringRes public static final int guo5sp_qiyiguo_product_name=11017;
@StringRes public static final int guo_5_signal_source=11018;
@StringRes public static final int guo_6_display_tip=11019;
@StringRes public static final int guo_guo_tv=11020;
@StringRes public static final int handler_message_pass=11021;
@StringRes public static final int has_new_version_app=11022;
@StringRes public static final int has_new_version_landerel=11023;
@StringRes public static final int has_no_sdcard=11024;
@StringRes public static final int has_vod_watch=11025;
@StringRes public static final int have_connect_tvg=11026;
@StringRes public static final int have_watched=11027;
@StringRes public static final int hd_mode=11028;
@StringRes public static final int hdmi_notice=11029;
@StringRes public static final int hdmi_reset=11030;
@StringRes public static final int he_name=11031;
@StringRes public static final int he_only_minute=11032;
@StringRes public static final int header_description=11033;
@StringRes public static final int hello_world=11034;
@StringRes public static final int help_response=11035;
@StringRes public static final int help_service=11036;
@StringRes public static final int henan_tv=11037;
@StringRes public static final int hidden=11038;
@StringRes public static final int hide_bottom_view_on_scroll_behavior=11039;
@StringRes public static final int high_quality_first=11040;
@StringRes public static final int hight_quick_first=11041;
@StringRes public static final int hint_input_pwd=11042;
@StringRes public static final int hint_input_ssid=11043;
@StringRes public static final int history=11044;
@StringRes public static final int history_guide_tip=11045;
@StringRes public static final int history_of_cast=11046;
@StringRes public static final int history_recorder=11047;
@StringRes public static final int history_service_agreement=11048;
/**
 * hitory_icon_dont_follow_tip and hitory_recommend_tip sort after history_service_agreement,
 * because 't' follows 's' in the third letter. Their ids, 11049 and 11050, therefore sit after the
 * whole history group rather than inside it.
 */
@StringRes public static final int hitory_icon_dont_follow_tip=11049;
@StringRes public static final int hitory_recommend_tip=11050;
@StringRes public static final int hms_abort=11051;
@StringRes public static final int hms_abort_message=11052;
@StringRes public static final int hms_apk_not_installed_hints=11053;
@StringRes public static final int hms_bindfaildlg_message=11054;
@StringRes public static final int hms_bindfaildlg_title=11055;
@StringRes public static final int hms_cancel=11056;
@StringRes public static final int hms_check_failure=11057;
@StringRes public static final int hms_check_no_update=11058;
@StringRes public static final int hms_checking=11059;
@StringRes public static final int hms_confirm=11060;
@StringRes public static final int hms_download_failure=11061;
@StringRes public static final int hms_download_no_space=11062;
@StringRes public static final int hms_download_retry=11063;
/**
 * A shorter name sorts before its own extensions. hms_downloading (11064) precedes
 * hms_downloading_loading (11065) and hms_downloading_new (11066). Likewise, go (10981) precedes
 * every go_ name, and get_vip (10976) precedes get_vip_again.
 */
@StringRes public static final int hms_downloading=11064;
@StringRes public static final int hms_downloading_loading=11065;
@StringRes public static final int hms_downloading_new=11066;
@StringRes public static final int hms_game_login_notice=11067;
@StringRes public static final int hms_gamebox_name=11068;
@StringRes public static final int hms_install=11069;
@StringRes public static final int hms_install_message=11070;
@StringRes public static final int hms_is_spoof=11071;
@StringRes public static final int hms_push_channel=11072;
@StringRes public static final int hms_push_google=11073;
@StringRes public static final int hms_push_vmall=11074;
@StringRes public static final int hms_retry=11075;
@StringRes public static final int hms_spoof_hints=11076;
@StringRes public static final int hms_update=11077;
@StringRes public static final int hms_update_message=11078;
@StringRes public static final int hms_update_message_new=11079;
@StringRes public static final int hms_update_title=11080;
@StringRes public static final int hn_tv=11081;
@StringRes public static final int host_data=11082;
@StringRes public static final int host_formal=11083;
@StringRes public static final int host_hint=11084;
@StringRes public static final int host_switch=11085;
@StringRes public static final int host_test=11086;
@StringRes public static final int hot_num=11087;
@StringRes public static final int hot_question=11088;
@StringRes public static final int hot_queue_tip=11089;
@StringRes public static final int hot_recommend=11090;
@StringRes public static final int hot_site=11091;
/**
 * For suffixes 01 to 16, hot_spot_hint_NN equals 11091 + NN, so hot_spot_hint_16 = 11107. That
 * offset does not hold further down, because the ids stay dense where suffixes are skipped.
 */
@StringRes public static final int hot_spot_hint_01=11092;
@StringRes public static final int hot_spot_hint_02=11093;
@StringRes public static final int hot_spot_hint_03=11094;
@StringRes public static final int hot_spot_hint_04=11095;
@StringRes public static final int hot_spot_hint_05=11096;
@StringRes public static final int hot_spot_hint_06=11097;
@StringRes public static final int hot_spot_hint_07=11098;
@StringRes public static final int hot_spot_hint_08=11099;
@StringRes public static final int hot_spot_hint_09=11100;
@StringRes public static final int hot_spot_hint_10=11101;
@StringRes public static final int hot_spot_hint_11=11102;
@StringRes public static final int hot_spot_hint_12=11103;
@StringRes public static final int hot_spot_hint_13=11104;
@StringRes public static final int hot_spot_hint_14=11105;
@StringRes public static final int hot_spot_hint_15=11106;
@StringRes public static final int hot_spot_hint_16=11107;
/**
 * There is no hot_spot_hint_17, yet the ids do not skip: hot_spot_hint_18 takes 11108, directly
 * after hot_spot_hint_16. From 18 to 23 the formula is 11090 + NN, so hot_spot_hint_23 = 11113.
 */
@StringRes public static final int hot_spot_hint_18=11108;
@StringRes public static final int hot_spot_hint_19=11109;
@StringRes public static final int hot_spot_hint_20=11110;
@StringRes public static final int hot_spot_hint_21=11111;
@StringRes public static final int hot_spot_hint_22=11112;
@StringRes public static final int hot_spot_hint_23=11113;
/**
 * There is no hot_spot_hint_24 either. hot_spot_hint_25 takes 11114, and from here the formula is
 * 11089 + NN, so hot_spot_hint_26 = 11115. Code that builds one of these ids by adding an index to
 * hot_spot_hint_01 lands on the wrong string once the index passes 16.
 */
@StringRes public static final int hot_spot_hint_25=11114;
@StringRes public static final int hot_spot_hint_26=11115;
@StringRes public static final int hotel_mode_confirm_msg=11116;
@StringRes public static final int hotel_mode_confirm_title=11117;
@StringRes public static final int hotel_net_no_wifi_display=11118;
@StringRes public static final int hotspot_copy_success=11119;
@StringRes public static final int hotspot_hint=11120;
@StringRes public static final int hotspot_hint1=11121;
@StringRes public static final int hotspot_manager=11122;
@StringRes public static final int hotspot_manager_tip=11123;
@StringRes public static final int hotspot_name=11124;
@StringRes public static final int hotspot_name_error=11125;
@StringRes public static final int hotspot_pwd=11126;
@StringRes public static final int hotspot_pwd_error=11127;
@StringRes public static final int hotspot_save_success=11128;
@StringRes public static final int hour_unit=11129;
@StringRes public static final int html5_geo_permission_prompt=11130;
@StringRes public static final int html5_geo_permission_prompt_title=11131;
@StringRes public static final int http_bad_status=11132;
@StringRes public static final int http_io=11133;
@StringRes public static final int http_timeout=11134;
@StringRes public static final int http_unknown=11135;
@StringRes public static final int http_unreachable=11136;
@StringRes public static final int http_url_malformed=11137;
@StringRes public static final int hubei_tv=11138;
@StringRes public static final int hunan_tv=11139;
@StringRes public static final int hwpush_ability_value=11140;
@StringRes public static final int hwpush_cancel=11141;
@StringRes public static final int hwpush_collect=11142;
@StringRes public static final int hwpush_collect_tip=11143;
@StringRes public static final int hwpush_collect_tip_known=11144;
@StringRes public static final int hwpush_delete=11145;
@StringRes public static final int hwpush_deltitle=11146;
@StringRes public static final int hwpush_dialog_limit_message=11147;
@StringRes public static final int hwpush_dialog_limit_ok=11148;
@StringRes public static final int hwpush_dialog_limit_title=11149;
@StringRes public static final int hwpush_forward=11150;
@StringRes public static final int hwpush_goback=11151;
@StringRes public static final int hwpush_loading_title=11152;
@StringRes public static final int hwpush_msg_collect=11153;
@StringRes public static final int hwpush_msg_favorites=11154;
@StringRes public static final int hwpush_no_collection=11155;
@StringRes public static final int hwpush_refresh=11156;
@StringRes public static final int hwpush_request_provider_permission=11157;
@StringRes public static final int hwpush_richmedia=11158;
@StringRes public static final int hwpush_selectall=11159;
@StringRes public static final int hwpush_unselectall=11160;
@StringRes public static final int i_know=11161;
@StringRes public static final int icon_content_description=11162;
@StringRes public static final int if_scan_qr_unsuccess=11163;
@StringRes public static final int ignoring_url=11164;
@StringRes public static final int im_bind_tip=11165;
@StringRes public static final int im_device_offline_tip=11166;
@StringRes public static final int im_list_unbind_dialog_tip=11167;
/**
 * Last field of the class, and the top of the range at 11168. A name sorting after
 * im_offline_device_toast would take 11169 only if it is placed in this class.
 */
@StringRes public static final int im_offline_device_toast=11168;
}
}
