package tv.landerel.androidphone;

import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;

/**
 * Holds resource references as compile-time constants, grouped by resource type in nested classes.
 * Each field is a static final int set from a literal, so javac copies the value into every class
 * that reads it. If a number here changes, every user must be recompiled, or it keeps the old
 * number. Because they are constants, these fields may be used where Java demands one, such as
 * annotation arguments and switch case labels.
 */
public final class R2 {
  /**
   * View id references, 5330 through 5414, one per field and rising by one in name order: 85
   * entries, since 5414 - 5330 + 1 = 85. The ranges of the three nested classes do not overlap, so
   * an id here never equals an integer or layout constant below. That keeps switch statements that
   * mix them free of duplicate case labels.
   */
  public static final class id {
    /**
     * Names sort by character code, so every name starting with an upper-case letter, ALT through
     * Translate, comes before the first lower-case one. A new upper-case name would land in this
     * group and shift every number after it.
     */
    @IdRes
    public static final int ALT = 5330;

    @IdRes
    public static final int BOTTOM_END = 5331;

    @IdRes
    public static final int BOTTOM_START = 5332;

    @IdRes
    public static final int CTRL = 5333;

    /**
     * Mixed-case names sit where their first differing character puts them. 'D' falls between 'C'
     * and 'F', so this entry lies between CTRL and FUNCTION.
     */
    @IdRes
    public static final int DeviceListText = 5334;

    @IdRes
    public static final int FUNCTION = 5335;

    @IdRes
    public static final int Five = 5336;

    @IdRes
    public static final int FixedBehind = 5337;

    @IdRes
    public static final int FixedFront = 5338;

    @IdRes
    public static final int META = 5339;

    @IdRes
    public static final int MatchLayout = 5340;

    @IdRes
    public static final int NO_DEBUG = 5341;

    @IdRes
    public static final int QRSuccess = 5342;

    @IdRes
    public static final int SHIFT = 5343;

    @IdRes
    public static final int SHOW_ALL = 5344;

    @IdRes
    public static final int SHOW_PATH = 5345;

    @IdRes
    public static final int SHOW_PROGRESS = 5346;

    @IdRes
    public static final int SYM = 5347;

    @IdRes
    public static final int Scale = 5348;

    @IdRes
    public static final int TOP_END = 5349;

    @IdRes
    public static final int TOP_START = 5350;

    @IdRes
    public static final int Translate = 5351;

    /**
     * First name starting with a lower-case letter. From here the numbering follows lower-case
     * order.
     */
    @IdRes
    public static final int abToolBar = 5352;

    @IdRes
    public static final int absolute = 5353;

    @IdRes
    public static final int accelerate = 5354;

    @IdRes
    public static final int accessibility_action_clickable_span = 5355;

    @IdRes
    public static final int accessibility_actions = 5356;

    @IdRes
    public static final int accessibility_custom_action_0 = 5357;

    @IdRes
    public static final int accessibility_custom_action_1 = 5358;

    /**
     * Sorting is by text, not by number, so suffix "10" comes right after "1" and before "2".
     * Custom action 2 is 5369, not 5359. Do not derive an action's constant by adding its suffix
     * to the value for action 0.
     */
    @IdRes
    public static final int accessibility_custom_action_10 = 5359;

    @IdRes
    public static final int accessibility_custom_action_11 = 5360;

    @IdRes
    public static final int accessibility_custom_action_12 = 5361;

    @IdRes
    public static final int accessibility_custom_action_13 = 5362;

    @IdRes
    public static final int accessibility_custom_action_14 = 5363;

    @IdRes
    public static final int accessibility_custom_action_15 = 5364;

    @IdRes
    public static final int accessibility_custom_action_16 = 5365;

    @IdRes
    public static final int accessibility_custom_action_17 = 5366;

    @IdRes
    public static final int accessibility_custom_action_18 = 5367;

    @IdRes
    public static final int accessibility_custom_action_19 = 5368;

    /**
     * Ends the run of suffixes 10 through 19 that sorted between "1" and "2". This is 5369, ten
     * more than action 1 (5358) would suggest for a plain numeric series.
     */
    @IdRes
    public static final int accessibility_custom_action_2 = 5369;

    @IdRes
    public static final int accessibility_custom_action_20 = 5370;

    @IdRes
    public static final int accessibility_custom_action_21 = 5371;

    @IdRes
    public static final int accessibility_custom_action_22 = 5372;

    @IdRes
    public static final int accessibility_custom_action_23 = 5373;

    @IdRes
    public static final int accessibility_custom_action_24 = 5374;

    @IdRes
    public static final int accessibility_custom_action_25 = 5375;

    @IdRes
    public static final int accessibility_custom_action_26 = 5376;

    @IdRes
    public static final int accessibility_custom_action_27 = 5377;

    @IdRes
    public static final int accessibility_custom_action_28 = 5378;

    @IdRes
    public static final int accessibility_custom_action_29 = 5379;

    @IdRes
    public static final int accessibility_custom_action_3 = 5380;

    @IdRes
    public static final int accessibility_custom_action_30 = 5381;

    @IdRes
    public static final int accessibility_custom_action_31 = 5382;

    @IdRes
    public static final int accessibility_custom_action_4 = 5383;

    @IdRes
    public static final int accessibility_custom_action_5 = 5384;

    @IdRes
    public static final int accessibility_custom_action_6 = 5385;

    @IdRes
    public static final int accessibility_custom_action_7 = 5386;

    @IdRes
    public static final int accessibility_custom_action_8 = 5387;

    @IdRes
    public static final int accessibility_custom_action_9 = 5388;

    @IdRes
    public static final int accessibility_hint = 5389;

    @IdRes
    public static final int accessibility_label = 5390;

    @IdRes
    public static final int accessibility_role = 5391;

    @IdRes
    public static final int accessibility_state = 5392;

    @IdRes
    public static final int accessibility_states = 5393;

    @IdRes
    public static final int action = 5394;

    @IdRes
    public static final int action0 = 5395;

    @IdRes
    public static final int action_album_button = 5396;

    @IdRes
    public static final int action_back_button = 5397;

    @IdRes
    public static final int action_bar = 5398;

    @IdRes
    public static final int action_bar_activity_content = 5399;

    @IdRes
    public static final int action_bar_container = 5400;

    @IdRes
    public static final int action_bar_root = 5401;

    @IdRes
    public static final int action_bar_spinner = 5402;

    @IdRes
    public static final int action_bar_subtitle = 5403;

    @IdRes
    public static final int action_bar_title = 5404;

    @IdRes
    public static final int action_container = 5405;

    @IdRes
    public static final int action_context_bar = 5406;

    @IdRes
    public static final int action_detail_button = 5407;

    @IdRes
    public static final int action_detail_reddot = 5408;

    @IdRes
    public static final int action_divider = 5409;

    @IdRes
    public static final int action_image = 5410;

    @IdRes
    public static final int action_menu_divider = 5411;

    @IdRes
    public static final int action_menu_presenter = 5412;

    @IdRes
    public static final int action_mode_bar = 5413;

    /**
     * Last id, 5414. Code that assumes a contiguous id range ends here.
     */
    @IdRes
    public static final int action_mode_bar_stub = 5414;
  }

  public static final class integer {
    @IntegerRes
    public static final int abc_config_activityDefaultDur = 9030;

    @IntegerRes
    public static final int abc_config_activityShortDur = 9031;

    @IntegerRes
    public static final int app_bar_elevation_anim_duration = 9032;

    @IntegerRes
    public static final int bottom_sheet_slide_duration = 9033;

    @IntegerRes
    public static final int cancel_button_image_alpha = 9034;

    @IntegerRes
    public static final int config_tooltipAnimTime = 9035;

    @IntegerRes
    public static final int design_snackbar_text_max_lines = 9036;

    @IntegerRes
    public static final int design_tab_indicator_anim_duration_ms = 9037;

    @IntegerRes
    public static final int guide_anim_duration = 9038;

    @IntegerRes
    public static final int hand_show_hide_duration = 9039;

    @IntegerRes
    public static final int hand_translate = 9040;

    @IntegerRes
    public static final int hide_password_duration = 9041;

    @IntegerRes
    public static final int material_motion_duration_long_1 = 9042;

    @IntegerRes
    public static final int material_motion_duration_long_2 = 9043;

    @IntegerRes
    public static final int material_motion_duration_medium_1 = 9044;

    @IntegerRes
    public static final int material_motion_duration_medium_2 = 9045;

    @IntegerRes
    public static final int material_motion_duration_short_1 = 9046;

    @IntegerRes
    public static final int material_motion_duration_short_2 = 9047;

    @IntegerRes
    public static final int material_motion_path = 9048;

    @IntegerRes
    public static final int mtrl_badge_max_character_count = 9049;

    @IntegerRes
    public static final int mtrl_btn_anim_delay_ms = 9050;

    @IntegerRes
    public static final int mtrl_btn_anim_duration_ms = 9051;

    @IntegerRes
    public static final int mtrl_calendar_header_orientation = 9052;

    @IntegerRes
    public static final int mtrl_calendar_selection_text_lines = 9053;

    @IntegerRes
    public static final int mtrl_calendar_year_selector_span = 9054;

    @IntegerRes
    public static final int mtrl_card_anim_delay_ms = 9055;

    @IntegerRes
    public static final int mtrl_card_anim_duration_ms = 9056;

    @IntegerRes
    public static final int mtrl_chip_anim_duration = 9057;

    @IntegerRes
    public static final int mtrl_tab_indicator_anim_duration_ms = 9058;

    /**
     * 9059 identifies the resource entry, not the port. Read the port through the resource lookup,
     * never from this field.
     */
    @IntegerRes
    public static final int react_native_dev_server_port = 9059;

    @IntegerRes
    public static final int react_native_inspector_proxy_port = 9060;

    @IntegerRes
    public static final int reward_activate_translate = 9061;

    @IntegerRes
    public static final int shake_anim_duration = 9062;

    /**
     * 9063 is one more than shake_anim_duration's 9062 only because the names sort next to each
     * other. It is not half of anything. Any halving belongs to the resource value behind the
     * reference.
     */
    @IntegerRes
    public static final int shake_anim_duration_half = 9063;

    @IntegerRes
    public static final int show_password_duration = 9064;

    /**
     * Last integer reference, 9065.
     */
    @IntegerRes
    public static final int status_bar_notification_info_maxnum = 9065;
  }

  public static final class layout {
    @LayoutRes
    public static final int toast_tips_default = 9772;

    @LayoutRes
    public static final int tt_appdownloader_notification_layout = 9773;

    @LayoutRes
    public static final int ttdownloader_activity_app_detail_info = 9774;

    @LayoutRes
    public static final int ttdownloader_activity_app_privacy_policy = 9775;

    @LayoutRes
    public static final int ttdownloader_dialog_appinfo = 9776;

    @LayoutRes
    public static final int ttdownloader_dialog_select_operation = 9777;

    @LayoutRes
    public static final int ttdownloader_item_permission = 9778;

    @LayoutRes
    public static final int unicom_brightness_layout = 9779;

    @LayoutRes
    public static final int unicom_finish_page = 9780;

    @LayoutRes
    public static final int unicom_init_layout = 9781;

    @LayoutRes
    public static final int unicom_load_error = 9782;

    @LayoutRes
    public static final int unicom_play_error_view = 9783;

    @LayoutRes
    public static final int unicom_player_no_net = 9784;

    @LayoutRes
    public static final int unicom_player_no_wifi = 9785;

    @LayoutRes
    public static final int unicom_slide_hor_item_layout = 9786;

    @LayoutRes
    public static final int upsdk_app_dl_progress_dialog = 9787;

    @LayoutRes
    public static final int upsdk_ota_update_view = 9788;

    @LayoutRes
    public static final int verify_code_layout = 9789;

    @LayoutRes
    public static final int video_detail_star_item_layout = 9790;

    @LayoutRes
    public static final int video_list_item = 9791;

    @LayoutRes
    public static final int video_list_layout = 9792;

    @LayoutRes
    public static final int view_app_control = 9793;

    @LayoutRes
    public static final int view_app_version = 9794;

    @LayoutRes
    public static final int view_baidu_focus_ad = 9795;

    @LayoutRes
    public static final int view_bili_damu_guide = 9796;

    @LayoutRes
    public static final int view_cache_empty_layout = 9797;

    @LayoutRes
    public static final int view_cache_item_tab_layout = 9798;

    @LayoutRes
    public static final int view_cache_manager_item_layout = 9799;

    @LayoutRes
    public static final int view_card_ad = 9800;

    @LayoutRes
    public static final int view_card_banner = 9801;

    @LayoutRes
    public static final int view_card_change = 9802;

    @LayoutRes
    public static final int view_card_column_1 = 9803;

    @LayoutRes
    public static final int view_card_column_2 = 9804;

    @LayoutRes
    public static final int view_card_column_3 = 9805;

    @LayoutRes
    public static final int view_card_core = 9806;

    @LayoutRes
    public static final int view_card_core_item = 9807;

    @LayoutRes
    public static final int view_card_feature = 9808;

    @LayoutRes
    public static final int view_card_focus = 9809;

    @LayoutRes
    public static final int view_card_history = 9810;

    @LayoutRes
    public static final int view_card_hot_video = 9811;

    @LayoutRes
    public static final int view_card_hotbar = 9812;

    @LayoutRes
    public static final int view_card_label = 9813;

    @LayoutRes
    public static final int view_card_no_data = 9814;

    @LayoutRes
    public static final int view_card_null = 9815;

    @LayoutRes
    public static final int view_card_push_app = 9816;

    @LayoutRes
    public static final int view_card_push_app_channel = 9817;

    @LayoutRes
    public static final int view_card_space = 9818;

    @LayoutRes
    public static final int view_card_title = 9819;

    @LayoutRes
    public static final int view_card_top_list = 9820;

    @LayoutRes
    public static final int view_cec_item = 9821;

    @LayoutRes
    public static final int view_check_update = 9822;

    @LayoutRes
    public static final int view_choose_device = 9823;

    @LayoutRes
    public static final int view_choose_device_copy = 9824;

    @LayoutRes
    public static final int view_choose_device_dialog = 9825;

    @LayoutRes
    public static final int view_choose_dialog = 9826;

    @LayoutRes
    public static final int view_choose_safety = 9827;

    @LayoutRes
    public static final int view_choose_site_dialog = 9828;

    @LayoutRes
    public static final int view_choose_type_dialog = 9829;

    @LayoutRes
    public static final int view_close = 9830;

    @LayoutRes
    public static final int view_common_set = 9831;

    @LayoutRes
    public static final int view_config_failed = 9832;

    /**
     * Word suffixes sort alphabetically, so four, one, three, two run 9833 to 9836. The value
     * order does not match the counting order the names suggest.
     */
    @LayoutRes
    public static final int view_config_result_four = 9833;

    @LayoutRes
    public static final int view_config_result_one = 9834;

    @LayoutRes
    public static final int view_config_result_three = 9835;

    @LayoutRes
    public static final int view_config_result_two = 9836;

    @LayoutRes
    public static final int view_control_bottom = 9837;

    @LayoutRes
    public static final int view_control_danmu = 9838;

    @LayoutRes
    public static final int view_control_top = 9839;

    @LayoutRes
    public static final int view_controller_dialog = 9840;

    @LayoutRes
    public static final int view_controller_view = 9841;

    @LayoutRes
    public static final int view_danmu_setting = 9842;

    @LayoutRes
    public static final int view_dislike_reason = 9843;

    @LayoutRes
    public static final int view_earphone_full_layout = 9844;

    @LayoutRes
    public static final int view_easy_item = 9845;

    @LayoutRes
    public static final int view_edit_num = 9846;

    @LayoutRes
    public static final int view_episode_grid_card = 9847;

    @LayoutRes
    public static final int view_episode_grid_card_grid_layout = 9848;

    @LayoutRes
    public static final int view_episode_grid_hor_item = 9849;

    @LayoutRes
    public static final int view_episode_grid_item = 9850;

    @LayoutRes
    public static final int view_episode_new_list_card = 9851;

    @LayoutRes
    public static final int view_feature_item = 9852;

    @LayoutRes
    public static final int view_filter_type = 9853;

    @LayoutRes
    public static final int view_footer_search = 9854;

    @LayoutRes
    public static final int view_forced_upgrade_dialog = 9855;

    @LayoutRes
    public static final int view_has_title = 9856;

    @LayoutRes
    public static final int view_head = 9857;

    @LayoutRes
    public static final int view_history_item_card = 9858;

    @LayoutRes
    public static final int view_history_item_more = 9859;

    @LayoutRes
    public static final int view_i_know_dialog = 9860;

    @LayoutRes
    public static final int view_image_load = 9861;

    @LayoutRes
    public static final int view_include_subtitle_title = 9862;

    /**
     * The zero-padded suffixes 01 to 06 make text order match numeric order, so app_01 through
     * app_06 run 9863 through 9868 in sequence.
     */
    @LayoutRes
    public static final int view_item_app_01 = 9863;

    @LayoutRes
    public static final int view_item_app_02 = 9864;

    @LayoutRes
    public static final int view_item_app_03 = 9865;

    @LayoutRes
    public static final int view_item_app_04 = 9866;

    @LayoutRes
    public static final int view_item_app_05 = 9867;

    @LayoutRes
    public static final int view_item_app_06 = 9868;

    @LayoutRes
    public static final int view_item_app_list = 9869;

    @LayoutRes
    public static final int view_item_app_type = 9870;

    @LayoutRes
    public static final int view_item_auto_complete = 9871;

    @LayoutRes
    public static final int view_item_center_choose = 9872;

    @LayoutRes
    public static final int view_item_choose = 9873;

    @LayoutRes
    public static final int view_item_dislike_reason = 9874;

    @LayoutRes
    public static final int view_item_drain = 9875;

    @LayoutRes
    public static final int view_item_focus = 9876;

    @LayoutRes
    public static final int view_item_history_text = 9877;

    @LayoutRes
    public static final int view_item_hot_query_text = 9878;

    @LayoutRes
    public static final int view_item_image = 9879;

    @LayoutRes
    public static final int view_item_keyword = 9880;

    @LayoutRes
    public static final int view_item_limit = 9881;

    @LayoutRes
    public static final int view_item_mirror_guide = 9882;

    @LayoutRes
    public static final int view_item_native_relative_info = 9883;

    @LayoutRes
    public static final int view_item_platform = 9884;

    @LayoutRes
    public static final int view_item_push_detail_picture = 9885;

    @LayoutRes
    public static final int view_item_push_picture = 9886;

    @LayoutRes
    public static final int view_item_single_image = 9887;

    @LayoutRes
    public static final int view_item_source = 9888;

    /**
     * Neighbours here follow plain text order, which is why three comes before tv_episodes and the
     * numbered landerel entries.
     */
    @LayoutRes
    public static final int view_item_three_landerel = 9889;

    @LayoutRes
    public static final int view_item_tv_episodes = 9890;

    @LayoutRes
    public static final int view_item_landerel_01 = 9891;

    @LayoutRes
    public static final int view_item_landerel_02 = 9892;

    @LayoutRes
    public static final int view_item_landerel_03 = 9893;

    @LayoutRes
    public static final int view_item_two_landerel = 9894;

    @LayoutRes
    public static final int view_item_type_01 = 9895;

    @LayoutRes
    public static final int view_item_type_02 = 9896;

    @LayoutRes
    public static final int view_item_type_03 = 9897;

    @LayoutRes
    public static final int view_item_video = 9898;

    @LayoutRes
    public static final int view_label_item = 9899;

    @LayoutRes
    public static final int view_list_dialog_head_layout = 9900;

    @LayoutRes
    public static final int view_liveshow_source_dialog = 9901;

    @LayoutRes
    public static final int view_loading_dialog = 9902;

    @LayoutRes
    public static final int view_loading_layout = 9903;

    @LayoutRes
    public static final int view_mine_feature_item_layout = 9904;

    @LayoutRes
    public static final int view_no_data = 9905;

    @LayoutRes
    public static final int view_no_wifi = 9906;

    @LayoutRes
    public static final int view_normal_push_app_dialog = 9907;

    @LayoutRes
    public static final int view_notice_dialog = 9908;

    @LayoutRes
    public static final int view_password_pop_promption = 9909;

    @LayoutRes
    public static final int view_permission_dialog = 9910;

    @LayoutRes
    public static final int view_permission_item = 9911;

    @LayoutRes
    public static final int view_pop_list_item = 9912;

    @LayoutRes
    public static final int view_preview_image_for_controller = 9913;

    @LayoutRes
    public static final int view_privacy = 9914;

    @LayoutRes
    public static final int view_privacy_02 = 9915;

    @LayoutRes
    public static final int view_privacy_contact_us = 9916;

    @LayoutRes
    public static final int view_push_app_dialog = 9917;

    @LayoutRes
    public static final int view_question_praise = 9918;

    @LayoutRes
    public static final int view_quick_app_dialog = 9919;

    @LayoutRes
    public static final int view_quick_control_one = 9920;

    @LayoutRes
    public static final int view_quick_control_two = 9921;

    @LayoutRes
    public static final int view_recyclerview_layout = 9922;

    @LayoutRes
    public static final int view_refresh_loading = 9923;

    @LayoutRes
    public static final int view_res_item = 9924;

    @LayoutRes
    public static final int view_search_question_item = 9925;

    @LayoutRes
    public static final int view_seek_position = 9926;

    @LayoutRes
    public static final int view_series_dialog = 9927;

    @LayoutRes
    public static final int view_set_signal = 9928;

    @LayoutRes
    public static final int view_situation = 9929;

    @LayoutRes
    public static final int view_situation_01 = 9930;

    @LayoutRes
    public static final int view_situation_02 = 9931;

    @LayoutRes
    public static final int view_situation_03 = 9932;

    @LayoutRes
    public static final int view_situation_04 = 9933;

    @LayoutRes
    public static final int view_situation_05 = 9934;

    @LayoutRes
    public static final int view_stub_input_source_loading = 9935;

    @LayoutRes
    public static final int view_stub_subtitle_loading = 9936;

    @LayoutRes
    public static final int view_stub_subtitle_none = 9937;

    @LayoutRes
    public static final int view_suspension_layout = 9938;

    @LayoutRes
    public static final int view_textview_item = 9939;

    @LayoutRes
    public static final int view_toast = 9940;

    /**
     * The suffixes 01 to 14 are zero-padded, so text order matches numeric order: 01 is 9941 and
     * 14 is 9954. This is unlike the unpadded accessibility action suffixes above.
     */
    @LayoutRes
    public static final int view_top_bar_01 = 9941;

    @LayoutRes
    public static final int view_top_bar_02 = 9942;

    @LayoutRes
    public static final int view_top_bar_03 = 9943;

    @LayoutRes
    public static final int view_top_bar_04 = 9944;

    @LayoutRes
    public static final int view_top_bar_05 = 9945;

    @LayoutRes
    public static final int view_top_bar_06 = 9946;

    @LayoutRes
    public static final int view_top_bar_07 = 9947;

    @LayoutRes
    public static final int view_top_bar_08 = 9948;

    @LayoutRes
    public static final int view_top_bar_09 = 9949;

    @LayoutRes
    public static final int view_top_bar_10 = 9950;

    @LayoutRes
    public static final int view_top_bar_11 = 9951;

    @LayoutRes
    public static final int view_top_bar_12 = 9952;

    @LayoutRes
    public static final int view_top_bar_13 = 9953;

    @LayoutRes
    public static final int view_top_bar_14 = 9954;

    @LayoutRes
    public static final int view_top_list_item_title = 9955;

    @LayoutRes
    public static final int view_top_list_item_video = 9956;

    @LayoutRes
    public static final int view_trouble_content = 9957;

    @LayoutRes
    public static final int view_trouble_end = 9958;

    @LayoutRes
    public static final int view_trouble_send = 9959;

    @LayoutRes
    public static final int view_trouble_start = 9960;

    @LayoutRes
    public static final int view_trouble_wait = 9961;

    @LayoutRes
    public static final int view_tvg_item = 9962;

    @LayoutRes
    public static final int view_landerel_item = 9963;

    @LayoutRes
    public static final int view_landerel_item_in_player = 9964;

    @LayoutRes
    public static final int view_unicom_silde_list_layout = 9965;

    @LayoutRes
    public static final int view_unicon_sub_list_item_layout = 9966;

    @LayoutRes
    public static final int view_update_dialog = 9967;

    @LayoutRes
    public static final int view_use_ticket_dialog = 9968;

    @LayoutRes
    public static final int view_video_detail_introl_layout = 9969;

    @LayoutRes
    public static final int view_video_detail_login_layout = 9970;

    @LayoutRes
    public static final int view_video_detail_reward_activite = 9971;

    @LayoutRes
    public static final int view_video_detail_title_card = 9972;

    @LayoutRes
    public static final int view_video_episode_list_item = 9973;

    @LayoutRes
    public static final int view_video_hor_list_layout = 9974;

    @LayoutRes
    public static final int view_video_hor_variety_item_layout = 9975;

    @LayoutRes
    public static final int view_webview_jump_thirdpart_toast_layout = 9976;

    @LayoutRes
    public static final int volume_view_ui = 9977;

    @LayoutRes
    public static final int web_cast_layout = 9978;

    @LayoutRes
    public static final int web_video_middle_page = 9979;

    @LayoutRes
    public static final int wifi_display_set_activity = 9980;

    /**
     * Last layout reference, 9981. Any new entry sorting before this name would push it, and every
     * entry after the new one, up by one.
     */
    @LayoutRes
    public static final int wifi_display_viewpage_item = 9981;
  }
}
