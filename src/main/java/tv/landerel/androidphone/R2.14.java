package tv.landerel.androidphone;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds the resource numbers for three types, one nested class per type. Every field is a static
 * final int set from a literal, so it is a compile-time constant. That lets it be used in
 * annotation values and switch case labels, but it also means the number is copied into each class
 * that reads it. A changed value reaches a caller only when that caller is recompiled. Within this
 * file no number is used twice, across all three nested classes.
 */
public final class R2 {
  /**
   * Animation numbers run from 1 to 160, one step apart, in the alphabetical order of the names.
   * Adding a name in the middle and keeping that order would shift every number after it. It would
   * also push the array run upward, so all of these classes would have to be rebuilt together.
   */
  public static final class anim {
    /**
     * The resource-type annotation on each field lets lint flag an int of the wrong type passed
     * where an animation is expected. It does not check or change the value at run time.
     */
    @AnimRes
    public static final int abc_fade_in=1;

    @AnimRes
    public static final int abc_fade_out=2;

    @AnimRes
    public static final int abc_grow_fade_in_from_bottom=3;

    @AnimRes
    public static final int abc_popup_enter=4;

    @AnimRes
    public static final int abc_popup_exit=5;

    @AnimRes
    public static final int abc_shrink_fade_out_from_bottom=6;

    @AnimRes
    public static final int abc_slide_in_bottom=7;

    @AnimRes
    public static final int abc_slide_in_top=8;

    @AnimRes
    public static final int abc_slide_out_bottom=9;

    @AnimRes
    public static final int abc_slide_out_top=10;

    @AnimRes
    public static final int abc_tooltip_enter=11;

    @AnimRes
    public static final int abc_tooltip_exit=12;

    @AnimRes
    public static final int activity_default_anim=13;

    @AnimRes
    public static final int activity_hide_ai_anim=14;

    /**
     * Callers refer to this field by the name exactly as spelled. Renaming it breaks them at
     * compile time, not at run time.
     */
    @AnimRes
    public static final int amin_torch_flashing=15;

    @AnimRes
    public static final int anim_guid_in=16;

    @AnimRes
    public static final int anim_guid_out=17;

    @AnimRes
    public static final int anim_torch_diming=18;

    @AnimRes
    public static final int anim_torch_emerging=19;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_inner_merged_animation=20;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_outer_merged_animation=21;

    @AnimRes
    public static final int btn_checkbox_to_checked_icon_null_animation=22;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=23;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation=24;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_icon_null_animation=25;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_dot_group_animation=26;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_animation=27;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=28;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_dot_group_animation=29;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_animation=30;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=31;

    @AnimRes
    public static final int bullet_bottom_dialog_enter=32;

    @AnimRes
    public static final int bullet_bottom_dialog_exit=33;

    @AnimRes
    public static final int catalyst_fade_in=34;

    @AnimRes
    public static final int catalyst_fade_out=35;

    @AnimRes
    public static final int catalyst_push_up_in=36;

    @AnimRes
    public static final int catalyst_push_up_out=37;

    @AnimRes
    public static final int catalyst_slide_down=38;

    @AnimRes
    public static final int catalyst_slide_up=39;

    @AnimRes
    public static final int cj_pay_activity_add_in_animation=40;

    @AnimRes
    public static final int cj_pay_activity_fade_in_animation=41;

    @AnimRes
    public static final int cj_pay_activity_fade_out_animation=42;

    @AnimRes
    public static final int cj_pay_activity_remove_out_animation=43;

    /**
     * Interpolator entries have no class of their own here. They take numbers from the same
     * animation run as the entries around them.
     */
    @AnimRes
    public static final int cj_pay_expo_easeout_interpolator=44;

    @AnimRes
    public static final int cj_pay_fragment_down_out_animation=45;

    @AnimRes
    public static final int cj_pay_fragment_up_in_animation=46;

    /**
     * This is the second interpolator in the animation run, taking the next free number, 47, like
     * any other entry.
     */
    @AnimRes
    public static final int cj_pay_quadratic_easein_interpolator=47;

    @AnimRes
    public static final int cj_pay_slide_in_from_bottom_with_bezier=48;

    @AnimRes
    public static final int cj_pay_slide_out_to_bottom_with_bezier=49;

    @AnimRes
    public static final int cj_pay_slide_right_in=50;

    @AnimRes
    public static final int control_hide_ai_anim=51;

    @AnimRes
    public static final int control_hide_alpha_anim=52;

    @AnimRes
    public static final int control_open_ai_anim=53;

    @AnimRes
    public static final int control_show_alpha_anim=54;

    @AnimRes
    public static final int design_bottom_sheet_slide_in=55;

    @AnimRes
    public static final int design_bottom_sheet_slide_out=56;

    @AnimRes
    public static final int design_snackbar_in=57;

    @AnimRes
    public static final int design_snackbar_out=58;

    @AnimRes
    public static final int dialog_bottom_hide_anim=59;

    @AnimRes
    public static final int dialog_bottom_show_anim=60;

    @AnimRes
    public static final int download_confirm_dialog_slide_right_in=61;

    @AnimRes
    public static final int download_confirm_dialog_slide_up=62;

    @AnimRes
    public static final int earphone_alpha_anim=63;

    @AnimRes
    public static final int earphone_rotation_anim=64;

    @AnimRes
    public static final int ec_alpha_in=65;

    @AnimRes
    public static final int ec_alpha_out=66;

    @AnimRes
    public static final int ec_base_enter=67;

    @AnimRes
    public static final int ec_base_exit=68;

    @AnimRes
    public static final int ec_bottom_in=69;

    @AnimRes
    public static final int ec_bottom_out=70;

    @AnimRes
    public static final int ec_commerce_activity_in=71;

    @AnimRes
    public static final int ec_commerce_activity_out=72;

    @AnimRes
    public static final int ec_commerce_pre_out=73;

    @AnimRes
    public static final int ec_pop_bottom_in=74;

    @AnimRes
    public static final int ec_pop_bottom_out=75;

    @AnimRes
    public static final int ec_pop_slide_in=76;

    @AnimRes
    public static final int ec_pop_slide_out=77;

    @AnimRes
    public static final int ec_slide_in=78;

    @AnimRes
    public static final int ec_slide_out=79;

    @AnimRes
    public static final int ec_zoom_in=80;

    @AnimRes
    public static final int ec_zoom_out=81;

    @AnimRes
    public static final int ecommerce_activity_in=82;

    @AnimRes
    public static final int ecommerce_activity_out=83;

    @AnimRes
    public static final int ecommerce_pre_out=84;

    @AnimRes
    public static final int fade_hold=85;

    @AnimRes
    public static final int fade_in=86;

    @AnimRes
    public static final int fade_in_short=87;

    @AnimRes
    public static final int fade_out=88;

    @AnimRes
    public static final int fade_out_short=89;

    @AnimRes
    public static final int fragment_close_enter=90;

    @AnimRes
    public static final int fragment_close_exit=91;

    @AnimRes
    public static final int fragment_fade_enter=92;

    @AnimRes
    public static final int fragment_fade_exit=93;

    @AnimRes
    public static final int fragment_fast_out_extra_slow_in=94;

    @AnimRes
    public static final int fragment_open_enter=95;

    @AnimRes
    public static final int fragment_open_exit=96;

    @AnimRes
    public static final int guide_alpha_anim=97;

    @AnimRes
    public static final int in_from_left=98;

    @AnimRes
    public static final int load_rotate=99;

    @AnimRes
    public static final int login_load_rotate=100;

    @AnimRes
    public static final int mtrl_bottom_sheet_slide_in=101;

    @AnimRes
    public static final int mtrl_bottom_sheet_slide_out=102;

    @AnimRes
    public static final int mtrl_card_lowers_interpolator=103;

    @AnimRes
    public static final int new_tip_gone=104;

    @AnimRes
    public static final int new_tip_present=105;

    @AnimRes
    public static final int new_user_hand=106;

    @AnimRes
    public static final int new_user_hand_hide=107;

    @AnimRes
    public static final int new_user_hand_show=108;

    @AnimRes
    public static final int opening_popup_dismiss=109;

    @AnimRes
    public static final int opening_popup_show=110;

    @AnimRes
    public static final int out_from_right=111;

    @AnimRes
    public static final int pop_enter_anim=112;

    @AnimRes
    public static final int pop_exit_anim=113;

    @AnimRes
    public static final int psdk_phone_account_vcode_refresh_anim=114;

    /**
     * The numeric suffixes, 150 and 250 here, are part of the field names and have no link to the
     * values assigned.
     */
    @AnimRes
    public static final int psdk_slide_in_bottom_150=115;

    @AnimRes
    public static final int psdk_slide_in_bottom_250=116;

    @AnimRes
    public static final int psdk_slide_in_front_global=117;

    @AnimRes
    public static final int psdk_slide_in_right_global=118;

    @AnimRes
    public static final int psdk_slide_out_back_global=119;

    @AnimRes
    public static final int psdk_slide_out_bottom_150=120;

    @AnimRes
    public static final int psdk_slide_out_bottom_250=121;

    @AnimRes
    public static final int psdk_slide_out_right_global=122;

    @AnimRes
    public static final int push_left_in=123;

    @AnimRes
    public static final int push_left_out=124;

    @AnimRes
    public static final int reward_video_hide=125;

    @AnimRes
    public static final int reward_video_show=126;

    @AnimRes
    public static final int rotate_down=127;

    @AnimRes
    public static final int rotate_up=128;

    @AnimRes
    public static final int scale_enlarge_anim=129;

    @AnimRes
    public static final int scale_shrink_anim=130;

    @AnimRes
    public static final int scroll_in_from_bottom=131;

    @AnimRes
    public static final int scroll_out_from_bottom=132;

    @AnimRes
    public static final int shopping_popup_fade_in=133;

    @AnimRes
    public static final int shopping_popup_fade_out=134;

    @AnimRes
    public static final int slide_in_from_bottom=135;

    @AnimRes
    public static final int slide_in_from_top=136;

    @AnimRes
    public static final int slide_out_from_bottom=137;

    @AnimRes
    public static final int slide_out_to_bottom=138;

    @AnimRes
    public static final int slide_out_to_top=139;

    @AnimRes
    public static final int slide_right_in=140;

    @AnimRes
    public static final int slide_up=141;

    @AnimRes
    public static final int ttlive_alpha_in=142;

    @AnimRes
    public static final int ttlive_alpha_out=143;

    @AnimRes
    public static final int ttlive_dialog_popup_enter=144;

    @AnimRes
    public static final int ttlive_dialog_popup_exit=145;

    @AnimRes
    public static final int ttlive_popup_enter=146;

    @AnimRes
    public static final int ttlive_popup_exit=147;

    @AnimRes
    public static final int ttlive_slide_in_bottom=148;

    @AnimRes
    public static final int ttlive_slide_in_bottom_fast=149;

    @AnimRes
    public static final int ttlive_slide_in_bottom_normal=150;

    @AnimRes
    public static final int ttlive_slide_in_left=151;

    @AnimRes
    public static final int ttlive_slide_in_right=152;

    @AnimRes
    public static final int ttlive_slide_in_top=153;

    @AnimRes
    public static final int ttlive_slide_out_bottom=154;

    @AnimRes
    public static final int ttlive_slide_out_bottom_fast=155;

    @AnimRes
    public static final int ttlive_slide_out_bottom_normal=156;

    @AnimRes
    public static final int ttlive_slide_out_left=157;

    @AnimRes
    public static final int ttlive_slide_out_right=158;

    @AnimRes
    public static final int ttlive_slide_out_top=159;

    /**
     * This is the last animation number, 160. The array run starts at 161, so a new animation
     * placed after it would take a number already used by an array.
     */
    @AnimRes
    public static final int view_scale=160;
  }

  /**
   * Array numbers continue straight on from the animation run, 161 to 222, so the two types never
   * share a value. The same alphabetical order rule applies, and the first array number depends on
   * how many animations come before it.
   */
  public static final class array {
    /**
     * Names that differ only by a numeric suffix are separate fields with their own numbers.
     * Nothing here groups the base name with its suffixed forms.
     */
    @ArrayRes
    public static final int a4k=161;

    @ArrayRes
    public static final int a4k_01=162;

    @ArrayRes
    public static final int a4k_02=163;

    @ArrayRes
    public static final int a4k_03=164;

    @ArrayRes
    public static final int a4k_04=165;

    @ArrayRes
    public static final int a4k_05=166;

    @ArrayRes
    public static final int animation=167;

    @ArrayRes
    public static final int animation_01=168;

    @ArrayRes
    public static final int animation_02=169;

    @ArrayRes
    public static final int animation_03=170;

    @ArrayRes
    public static final int children=171;

    @ArrayRes
    public static final int children_01=172;

    @ArrayRes
    public static final int children_02=173;

    @ArrayRes
    public static final int children_03=174;

    @ArrayRes
    public static final int children_04=175;

    @ArrayRes
    public static final int children_05=176;

    @ArrayRes
    public static final int children_06=177;

    @ArrayRes
    public static final int documentary=178;

    /**
     * This group begins its suffixes at _00, while the other groups begin at _01. Code that builds
     * names from a counter has to match each group as spelled.
     */
    @ArrayRes
    public static final int documentary_00=179;

    @ArrayRes
    public static final int documentary_01=180;

    @ArrayRes
    public static final int documentary_02=181;

    @ArrayRes
    public static final int documentary_03=182;

    @ArrayRes
    public static final int documentary_04=183;

    @ArrayRes
    public static final int documentary_05=184;

    @ArrayRes
    public static final int documentary_06=185;

    @ArrayRes
    public static final int film=186;

    @ArrayRes
    public static final int film_01=187;

    @ArrayRes
    public static final int film_02=188;

    @ArrayRes
    public static final int film_03=189;

    @ArrayRes
    public static final int film_04=190;

    @ArrayRes
    public static final int film_05=191;

    @ArrayRes
    public static final int film_06=192;

    @ArrayRes
    public static final int filter_three_category=193;

    @ArrayRes
    public static final int game=194;

    @ArrayRes
    public static final int game_01=195;

    @ArrayRes
    public static final int game_02=196;

    @ArrayRes
    public static final int home_three_category=197;

    @ArrayRes
    public static final int list_res_hdmi_item=198;

    @ArrayRes
    public static final int list_res_hdmi_item_4k=199;

    @ArrayRes
    public static final int open_push_tip=200;

    @ArrayRes
    public static final int psdk_account_problems_verify2=201;

    @ArrayRes
    public static final int psdk_account_problems_verify3=202;

    @ArrayRes
    public static final int psdk_account_problems_verify4=203;

    @ArrayRes
    public static final int psdk_astro=204;

    @ArrayRes
    public static final int psdk_phone_register_region_name=205;

    @ArrayRes
    public static final int selector_video_tabs_day=206;

    @ArrayRes
    public static final int selector_video_tabs_minute=207;

    @ArrayRes
    public static final int selector_video_tabs_res=208;

    /**
     * Mixed-case names such as this one sort among the lower-case ones under plain string order.
     * Here that puts them after names starting with s and before teleplay.
     */
    @ArrayRes
    public static final int sizeArray=209;

    @ArrayRes
    public static final int speedArray=210;

    @ArrayRes
    public static final int teleplay=211;

    @ArrayRes
    public static final int teleplay_01=212;

    @ArrayRes
    public static final int teleplay_02=213;

    @ArrayRes
    public static final int teleplay_03=214;

    @ArrayRes
    public static final int teleplay_04=215;

    @ArrayRes
    public static final int teleplay_05=216;

    @ArrayRes
    public static final int traffic_max_day=217;

    @ArrayRes
    public static final int traffic_max_month=218;

    @ArrayRes
    public static final int variety=219;

    @ArrayRes
    public static final int variety_01=220;

    @ArrayRes
    public static final int variety_02=221;

    @ArrayRes
    public static final int variety_03=222;
  }

  /**
   * Attribute numbers run from 1539 to 1653 without a break. They do not continue from the array
   * run, so the gap after 222 is not a sequence rule, and a new attribute's number cannot be
   * worked out from the array block.
   */
  public static final class attr {
    /**
     * As in the other classes, the annotation only tells lint that this int names an attribute. It
     * adds nothing at run time.
     */
    @AttrRes
    public static final int track=1539;

    @AttrRes
    public static final int trackColor=1540;

    @AttrRes
    public static final int trackColorActive=1541;

    @AttrRes
    public static final int trackColorInactive=1542;

    @AttrRes
    public static final int trackCornerRadius=1543;

    @AttrRes
    public static final int trackHeight=1544;

    @AttrRes
    public static final int trackThickness=1545;

    @AttrRes
    public static final int trackTint=1546;

    @AttrRes
    public static final int trackTintMode=1547;

    @AttrRes
    public static final int transitionDisable=1548;

    @AttrRes
    public static final int transitionEasing=1549;

    @AttrRes
    public static final int transitionFlags=1550;

    @AttrRes
    public static final int transitionPathRotate=1551;

    @AttrRes
    public static final int transitionShapeAppearance=1552;

    @AttrRes
    public static final int transition_direction=1553;

    @AttrRes
    public static final int transition_duration=1554;

    @AttrRes
    public static final int transition_type=1555;

    @AttrRes
    public static final int triggerId=1556;

    @AttrRes
    public static final int triggerReceiver=1557;

    @AttrRes
    public static final int triggerSlack=1558;

    @AttrRes
    public static final int ttcIndex=1559;

    @AttrRes
    public static final int underline_stroke_width=1560;

    @AttrRes
    public static final int underline_width=1561;

    @AttrRes
    public static final int upv_automeasure=1562;

    @AttrRes
    public static final int upv_autoscroll=1563;

    @AttrRes
    public static final int upv_disablescroll=1564;

    @AttrRes
    public static final int upv_gap=1565;

    @AttrRes
    public static final int upv_infiniteloop=1566;

    @AttrRes
    public static final int upv_multiscreen=1567;

    @AttrRes
    public static final int useCompatPadding=1568;

    @AttrRes
    public static final int useDefaultMargins=1569;

    @AttrRes
    public static final int useMaterialThemeColors=1570;

    @AttrRes
    public static final int values=1571;

    @AttrRes
    public static final int verticalOffset=1572;

    @AttrRes
    public static final int video_scale_type=1573;

    @AttrRes
    public static final int viewAspectRatio=1574;

    @AttrRes
    public static final int viewInflaterClass=1575;

    @AttrRes
    public static final int visibilityMode=1576;

    @AttrRes
    public static final int voiceIcon=1577;

    @AttrRes
    public static final int warmth=1578;

    @AttrRes
    public static final int waveDecay=1579;

    @AttrRes
    public static final int waveOffset=1580;

    @AttrRes
    public static final int wavePeriod=1581;

    @AttrRes
    public static final int waveShape=1582;

    @AttrRes
    public static final int waveVariesBy=1583;

    @AttrRes
    public static final int windowActionBar=1584;

    @AttrRes
    public static final int windowActionBarOverlay=1585;

    @AttrRes
    public static final int windowActionModeOverlay=1586;

    @AttrRes
    public static final int windowFixedHeightMajor=1587;

    @AttrRes
    public static final int windowFixedHeightMinor=1588;

    @AttrRes
    public static final int windowFixedWidthMajor=1589;

    @AttrRes
    public static final int windowFixedWidthMinor=1590;

    @AttrRes
    public static final int windowMinWidthMajor=1591;

    @AttrRes
    public static final int windowMinWidthMinor=1592;

    @AttrRes
    public static final int windowNoTitle=1593;

    @AttrRes
    public static final int yearSelectedStyle=1594;

    @AttrRes
    public static final int yearStyle=1595;

    @AttrRes
    public static final int yearTodayStyle=1596;

    /**
     * The yg_ fields fill 1597 to 1653 in alphabetical order. One more yg_ name placed inside the
     * group would shift every later one by one, for example yg_width from 1652 to 1653.
     */
    @AttrRes
    public static final int yg_alignContent=1597;

    @AttrRes
    public static final int yg_alignItems=1598;

    @AttrRes
    public static final int yg_alignSelf=1599;

    @AttrRes
    public static final int yg_aspectRatio=1600;

    @AttrRes
    public static final int yg_borderAll=1601;

    @AttrRes
    public static final int yg_borderBottom=1602;

    @AttrRes
    public static final int yg_borderEnd=1603;

    @AttrRes
    public static final int yg_borderHorizontal=1604;

    @AttrRes
    public static final int yg_borderLeft=1605;

    @AttrRes
    public static final int yg_borderRight=1606;

    @AttrRes
    public static final int yg_borderStart=1607;

    @AttrRes
    public static final int yg_borderTop=1608;

    @AttrRes
    public static final int yg_borderVertical=1609;

    @AttrRes
    public static final int yg_direction=1610;

    @AttrRes
    public static final int yg_display=1611;

    @AttrRes
    public static final int yg_flex=1612;

    @AttrRes
    public static final int yg_flexBasis=1613;

    @AttrRes
    public static final int yg_flexDirection=1614;

    @AttrRes
    public static final int yg_flexGrow=1615;

    @AttrRes
    public static final int yg_flexShrink=1616;

    @AttrRes
    public static final int yg_height=1617;

    @AttrRes
    public static final int yg_justifyContent=1618;

    @AttrRes
    public static final int yg_marginAll=1619;

    @AttrRes
    public static final int yg_marginBottom=1620;

    @AttrRes
    public static final int yg_marginEnd=1621;

    @AttrRes
    public static final int yg_marginHorizontal=1622;

    @AttrRes
    public static final int yg_marginLeft=1623;

    @AttrRes
    public static final int yg_marginRight=1624;

    @AttrRes
    public static final int yg_marginStart=1625;

    @AttrRes
    public static final int yg_marginTop=1626;

    @AttrRes
    public static final int yg_marginVertical=1627;

    @AttrRes
    public static final int yg_maxHeight=1628;

    @AttrRes
    public static final int yg_maxWidth=1629;

    @AttrRes
    public static final int yg_minHeight=1630;

    @AttrRes
    public static final int yg_minWidth=1631;

    @AttrRes
    public static final int yg_overflow=1632;

    @AttrRes
    public static final int yg_paddingAll=1633;

    @AttrRes
    public static final int yg_paddingBottom=1634;

    @AttrRes
    public static final int yg_paddingEnd=1635;

    @AttrRes
    public static final int yg_paddingHorizontal=1636;

    @AttrRes
    public static final int yg_paddingLeft=1637;

    @AttrRes
    public static final int yg_paddingRight=1638;

    @AttrRes
    public static final int yg_paddingStart=1639;

    @AttrRes
    public static final int yg_paddingTop=1640;

    @AttrRes
    public static final int yg_paddingVertical=1641;

    @AttrRes
    public static final int yg_positionAll=1642;

    @AttrRes
    public static final int yg_positionBottom=1643;

    @AttrRes
    public static final int yg_positionEnd=1644;

    @AttrRes
    public static final int yg_positionHorizontal=1645;

    @AttrRes
    public static final int yg_positionLeft=1646;

    @AttrRes
    public static final int yg_positionRight=1647;

    @AttrRes
    public static final int yg_positionStart=1648;

    @AttrRes
    public static final int yg_positionTop=1649;

    @AttrRes
    public static final int yg_positionType=1650;

    @AttrRes
    public static final int yg_positionVertical=1651;

    @AttrRes
    public static final int yg_width=1652;

    /**
     * This is the highest number in the file, 1653. A new attribute sorting after this name would
     * take 1654 without moving any existing field.
     */
    @AttrRes
    public static final int yg_wrap=1653;
  }
}
