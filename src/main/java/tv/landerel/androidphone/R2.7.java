package tv.landerel.androidphone;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Holds resource IDs as plain int constants grouped by resource type. The class is final and has
 * only static members, so nothing here is instantiated or overridden. Each field is a constant
 * expression, so it can appear in annotation arguments and switch case labels, and javac copies
 * its value into every class that reads it. Changing a number here leaves already compiled callers
 * using the old value until they are rebuilt.
 */
public final class R2 {
    /**
     * String IDs run without gaps from 9985 to 10074, one per field in listing order, so these 90
     * fields hold 90 distinct values. This range does not overlap the style range below (14202 to
     * 14384), so no string ID here equals a style ID.
     */
    public static final class string {
        @StringRes
        public static final int ClickToStart = 9985;
        @StringRes
        public static final int ClickToStop = 9986;
        @StringRes
        public static final int Failure = 9987;
        @StringRes
        public static final int Play = 9988;
        @StringRes
        public static final int StopFailure = 9989;
        @StringRes
        public static final int StopPlay = 9990;
        @StringRes
        public static final int a4k_area = 9991;
        @StringRes
        public static final int a4k_guide_tip = 9992;
        @StringRes
        public static final int a4k_notice = 9993;
        @StringRes
        public static final int abc_action_bar_home_description = 9994;
        @StringRes
        public static final int abc_action_bar_up_description = 9995;
        @StringRes
        public static final int abc_action_menu_overflow_description = 9996;
        @StringRes
        public static final int abc_action_mode_done = 9997;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 9998;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 9999;
        @StringRes
        public static final int abc_capital_off = 10000;
        @StringRes
        public static final int abc_capital_on = 10001;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 10002;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 10003;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 10004;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 10005;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 10006;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 10007;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 10008;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 10009;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 10010;
        @StringRes
        public static final int abc_prepend_shortcut_label = 10011;
        @StringRes
        public static final int abc_search_hint = 10012;
        @StringRes
        public static final int abc_searchview_description_clear = 10013;
        @StringRes
        public static final int abc_searchview_description_query = 10014;
        @StringRes
        public static final int abc_searchview_description_search = 10015;
        @StringRes
        public static final int abc_searchview_description_submit = 10016;
        @StringRes
        public static final int abc_searchview_description_voice = 10017;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 10018;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 10019;
        @StringRes
        public static final int abc_toolbar_collapse_description = 10020;
        @StringRes
        public static final int about_device = 10021;
        @StringRes
        public static final int above_is_the_tvg_hardware_function_switch = 10022;
        @StringRes
        public static final int accept = 10023;
        @StringRes
        public static final int according_to_equipment_number = 10024;
        @StringRes
        public static final int account_manager = 10025;
        @StringRes
        public static final int account_safe_logout = 10026;
        @StringRes
        public static final int account_safe_management = 10027;
        @StringRes
        public static final int action_cant_be_completed = 10028;
        @StringRes
        public static final int action_settings = 10029;
        @StringRes
        public static final int activation_successful = 10030;
        @StringRes
        public static final int ad = 10031;
        @StringRes
        public static final int adactivity_missing = 10032;
        @StringRes
        public static final int adactivity_no_type = 10033;
        @StringRes
        public static final int add_according_to_device = 10034;
        @StringRes
        public static final int add_app_notice = 10035;
        @StringRes
        public static final int add_push_queue_tip = 10036;
        @StringRes
        public static final int add_queue_tip = 10037;
        @StringRes
        public static final int add_tvg = 10038;
        @StringRes
        public static final int added_push_queue_tip = 10039;
        @StringRes
        public static final int added_push_queue_tip_offline = 10040;
        @StringRes
        public static final int adsize_too_big = 10041;
        @StringRes
        public static final int agree = 10042;
        @StringRes
        public static final int ai_already_search = 10043;
        @StringRes
        public static final int ai_cast_for_compare = 10044;
        @StringRes
        public static final int ai_cast_video = 10045;
        @StringRes
        public static final int ai_close_danmu = 10046;
        @StringRes
        public static final int ai_close_earphone = 10047;
        @StringRes
        public static final int ai_dongle_version_low = 10048;
        @StringRes
        public static final int ai_func_not_support = 10049;
        @StringRes
        public static final int ai_interrupt = 10050;
        @StringRes
        public static final int ai_interrupted = 10051;
        @StringRes
        public static final int ai_interrupted_tip = 10052;
        @StringRes
        public static final int ai_listening_tip = 10053;
        @StringRes
        public static final int ai_login_iqiyi = 10054;
        @StringRes
        public static final int ai_login_not_iqiyi = 10055;
        @StringRes
        public static final int ai_login_tip = 10056;
        @StringRes
        public static final int ai_loosen_recognition_tip = 10057;
        @StringRes
        public static final int ai_message_no_handle = 10058;
        @StringRes
        public static final int ai_need_connect = 10059;
        @StringRes
        public static final int ai_no_history = 10060;
        @StringRes
        public static final int ai_no_listener_clear_tip = 10061;
        @StringRes
        public static final int ai_no_more_history = 10062;
        @StringRes
        public static final int ai_no_net = 10063;
        @StringRes
        public static final int ai_not_recognized_tip1 = 10064;
        @StringRes
        public static final int ai_not_recognized_tip2 = 10065;
        @StringRes
        public static final int ai_not_recognized_tip3 = 10066;
        @StringRes
        public static final int ai_not_recognized_tip4 = 10067;
        @StringRes
        public static final int ai_not_support = 10068;
        @StringRes
        public static final int ai_on_answer_unknown = 10069;
        @StringRes
        public static final int ai_open_danmu = 10070;
        @StringRes
        public static final int ai_open_earphone = 10071;
        @StringRes
        public static final int ai_p_danmu_close = 10072;
        @StringRes
        public static final int ai_p_danmu_close_failed = 10073;
        @StringRes
        public static final int ai_p_danmu_open = 10074;
    }

    /**
     * Style IDs fill 14202 to 14384, and these 183 fields use each value exactly once. Unlike the
     * string block, listing order and numeric order differ in a few places, so an ID cannot be
     * inferred from the previous field's value plus one.
     */
    public static final class style {
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 14202;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet = 14203;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 14204;
        @StyleRes
        public static final int Widget_MaterialComponents_Button = 14205;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 14206;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 14207;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 14208;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 14209;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 14210;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 14211;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 14212;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 14213;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 14214;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 14215;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 14216;
        @StyleRes
        public static final int Widget_MaterialComponents_CardView = 14217;
        @StyleRes
        public static final int Widget_MaterialComponents_CheckedTextView = 14218;
        /**
         * ChipGroup holds 14223, while the four Chip_ fields listed after it hold 14219 to 14222.
         * The numbering puts Chip_Action before ChipGroup even though the listing puts ChipGroup
         * first. Before adding or renumbering a field near here, check the whole block for a
         * clash, not just the neighbours.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 14223;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 14219;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 14220;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 14221;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 14222;
        @StyleRes
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 14224;
        @StyleRes
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 14225;
        @StyleRes
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 14226;
        @StyleRes
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 14227;
        @StyleRes
        public static final int Widget_MaterialComponents_CollapsingToolbar = 14228;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 14229;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 14230;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 14231;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 14232;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 14233;
        @StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 14234;
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 14235;
        @StyleRes
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 14236;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 14237;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar = 14238;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 14239;
        /**
         * This is the same split as the chip fields. DayTextView holds 14243, one past
         * Day_Invalid, Day_Selected and Day_Today (14240 to 14242), which are listed after it.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 14243;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 14240;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 14241;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 14242;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 14244;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 14245;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 14246;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 14247;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 14248;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 14249;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 14250;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 14251;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 14252;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 14253;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 14254;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 14255;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 14256;
        /**
         * YearNavigationButton holds 14259, while Year_Selected and Year_Today, listed after it,
         * hold 14257 and 14258.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 14259;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 14257;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 14258;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationRailView = 14260;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationRailView_Colored = 14261;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 14262;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationRailView_Compact = 14263;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 14264;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 14265;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu = 14266;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 14267;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 14268;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 14269;
        @StyleRes
        public static final int Widget_MaterialComponents_ProgressIndicator = 14270;
        @StyleRes
        public static final int Widget_MaterialComponents_ShapeableImageView = 14271;
        @StyleRes
        public static final int Widget_MaterialComponents_Slider = 14272;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 14273;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 14274;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_TextView = 14275;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 14276;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 14277;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 14278;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 14279;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 14280;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 14281;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 14282;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 14283;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 14284;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 14285;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 14286;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 14287;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 14288;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 14289;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 14290;
        @StyleRes
        public static final int Widget_MaterialComponents_TextView = 14291;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker = 14292;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_Button = 14293;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_Clock = 14294;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_Display = 14295;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 14296;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 14297;
        @StyleRes
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 14298;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 14299;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Primary = 14300;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 14301;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Surface = 14302;
        @StyleRes
        public static final int Widget_MaterialComponents_Tooltip = 14303;
        /**
         * From here to the end, numbering again follows listing order, rising by one per field up
         * to 14384.
         */
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 14304;
        @StyleRes
        public static final int bd_custom_notification_text = 14305;
        @StyleRes
        public static final int bd_custom_notification_title = 14306;
        @StyleRes
        public static final int bd_custom_progress_bar = 14307;
        @StyleRes
        public static final int beizi_ad_custom_dialog = 14308;
        @StyleRes
        public static final int beizi_custom_dialog = 14309;
        @StyleRes
        public static final int commerce_dialog_dim_non_enter_animation = 14310;
        @StyleRes
        public static final int controller_anim = 14311;
        @StyleRes
        public static final int dash_v_line_style = 14312;
        @StyleRes
        public static final int dialog_style = 14313;
        @StyleRes
        public static final int ec_plugin_progress_dialog = 14314;
        @StyleRes
        public static final int guid_dialog = 14315;
        @StyleRes
        public static final int guid_dialog_anim = 14316;
        @StyleRes
        public static final int hwpush_NoActionBar = 14317;
        @StyleRes
        public static final int land_view_line_style = 14318;
        @StyleRes
        public static final int land_view_line_style1 = 14319;
        @StyleRes
        public static final int land_view_line_style2 = 14320;
        @StyleRes
        public static final int land_view_line_style3 = 14321;
        @StyleRes
        public static final int linearlayout_configure_failed_style = 14322;
        @StyleRes
        public static final int lite_delete_img = 14323;
        @StyleRes
        public static final int login_dialog_style_02 = 14324;
        @StyleRes
        public static final int native_player_popup_toast_anim = 14325;
        @StyleRes
        public static final int native_player_style_dialog_progress = 14326;
        @StyleRes
        public static final int new_view_line_divider = 14327;
        @StyleRes
        public static final int noAnimation = 14328;
        @StyleRes
        public static final int num_circle_style = 14329;
        @StyleRes
        public static final int psdk_Theme_dialog = 14330;
        @StyleRes
        public static final int psdk_add_trust_dialog = 14331;
        @StyleRes
        public static final int psdk_age_select_dialog_style = 14332;
        @StyleRes
        public static final int psdk_base_common_icon_select = 14333;
        @StyleRes
        public static final int psdk_custom_dialog_style = 14334;
        @StyleRes
        public static final int psdk_divideLine = 14335;
        @StyleRes
        public static final int psdk_divideLine_new = 14336;
        @StyleRes
        public static final int psdk_icon_select_check_box = 14337;
        @StyleRes
        public static final int psdk_lite = 14338;
        @StyleRes
        public static final int psdk_lite_anim = 14339;
        @StyleRes
        public static final int psdk_lite_fullscreen = 14340;
        @StyleRes
        public static final int psdk_passport_anim_bottom_dialog = 14341;
        @StyleRes
        public static final int psdk_passport_anim_bottom_dialog_250 = 14342;
        @StyleRes
        public static final int psdk_passport_area_entrance = 14343;
        @StyleRes
        public static final int psdk_passport_bottom_dialog = 14344;
        @StyleRes
        public static final int psdk_passport_bottom_other_way_login = 14345;
        @StyleRes
        public static final int psdk_passport_bottom_other_way_login_no_bottom = 14346;
        @StyleRes
        public static final int psdk_passport_bottom_panel = 14347;
        @StyleRes
        public static final int psdk_passport_bottom_panel_line = 14348;
        @StyleRes
        public static final int psdk_passport_bottom_panel_text = 14349;
        @StyleRes
        public static final int psdk_passport_button = 14350;
        @StyleRes
        public static final int psdk_passport_button_green = 14351;
        @StyleRes
        public static final int psdk_passport_button_white = 14352;
        @StyleRes
        public static final int psdk_passport_edit_personal_item = 14353;
        @StyleRes
        public static final int psdk_passport_edittext = 14354;
        @StyleRes
        public static final int psdk_passport_lite_area_entrance = 14355;
        @StyleRes
        public static final int psdk_passport_lite_bottom_other_way_login_no_bottom = 14356;
        @StyleRes
        public static final int psdk_passport_lite_button_white = 14357;
        @StyleRes
        public static final int psdk_passport_middle_panel_text = 14358;
        @StyleRes
        public static final int psdk_passport_pwd_strength = 14359;
        @StyleRes
        public static final int psdk_passport_top_bar = 14360;
        @StyleRes
        public static final int psdk_passport_top_bar_back = 14361;
        @StyleRes
        public static final int psdk_passport_top_title = 14362;
        @StyleRes
        public static final int qy_custom_dialog_style = 14363;
        @StyleRes
        public static final int qy_landingpage_style = 14364;
        @StyleRes
        public static final int qy_trueview_style = 14365;
        @StyleRes
        public static final int redboxButton = 14366;
        @StyleRes
        public static final int standard_dialog_style = 14367;
        @StyleRes
        public static final int take_photo_anim = 14368;
        @StyleRes
        public static final int text_cache_space = 14369;
        @StyleRes
        public static final int tt_appdownloader_style_detail_download_progress_bar = 14370;
        @StyleRes
        public static final int tt_appdownloader_style_notification_text = 14371;
        @StyleRes
        public static final int tt_appdownloader_style_notification_title = 14372;
        @StyleRes
        public static final int tt_appdownloader_style_progress_bar = 14373;
        @StyleRes
        public static final int tt_appdownloader_style_progress_bar_new = 14374;
        @StyleRes
        public static final int ttdownloader_translucent_dialog = 14375;
        @StyleRes
        public static final int ttlive_PopupWindowAnimationStyle = 14376;
        @StyleRes
        public static final int ttlive_bottom_dialog_anim = 14377;
        @StyleRes
        public static final int ttlive_bottom_dialog_anim_fast = 14378;
        @StyleRes
        public static final int ttlive_bottom_dialog_anim_normal = 14379;
        @StyleRes
        public static final int ttlive_comb_dialog_anim = 14380;
        @StyleRes
        public static final int ttlive_dialog_popup_animation = 14381;
        @StyleRes
        public static final int ttlive_right_dialog_anim = 14382;
        @StyleRes
        public static final int under_page_item_style = 14383;
        @StyleRes
        public static final int upsdkDlDialog = 14384;
    }
}
