package tv.landerel.androidphone;

import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int with a constant initializer, so javac treats it as a
 * compile-time constant. That lets it appear in annotation arguments and switch case labels. It
 * also means the number is copied into each class that reads it, so a changed value reaches a
 * caller only after that caller is recompiled.
 */
public final class R2 {
    /**
     * The nested class is lowercase so that references read R2.styleable.Name, the same shape as
     * the platform's R.styleable.Name. Renaming it breaks every such reference.
     */
    public static final class styleable {
        /**
         * StyleableRes tells Android lint that the int is a styleable index, so passing it where
         * another resource kind is expected gets reported. The compiler itself sees only a plain
         * int.
         */
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 0x00003d34;
        @StyleableRes
        public static final int MenuGroup_android_enabled = 0x00003d2f;
        @StyleableRes
        public static final int MenuGroup_android_id = 0x00003d30;
        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 0x00003d32;
        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 0x00003d33;
        @StyleableRes
        public static final int MenuGroup_android_visible = 0x00003d31;
        /**
         * In MenuItem the android_ entries take the group's lowest values, from 0x3d35 for
         * android_icon to 0x3d41 for android_onClick, in an order unrelated to their names. The
         * group's own attributes then run from 0x3d42 to 0x3d4b in name order. Never derive a
         * value from a neighbouring declaration.
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 0x00003d42;
        @StyleableRes
        public static final int MenuItem_actionProviderClass = 0x00003d43;
        @StyleableRes
        public static final int MenuItem_actionViewClass = 0x00003d44;
        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 0x00003d45;
        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 0x00003d3e;
        @StyleableRes
        public static final int MenuItem_android_checkable = 0x00003d40;
        @StyleableRes
        public static final int MenuItem_android_checked = 0x00003d38;
        @StyleableRes
        public static final int MenuItem_android_enabled = 0x00003d36;
        @StyleableRes
        public static final int MenuItem_android_icon = 0x00003d35;
        @StyleableRes
        public static final int MenuItem_android_id = 0x00003d37;
        @StyleableRes
        public static final int MenuItem_android_menuCategory = 0x00003d3a;
        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 0x00003d3f;
        @StyleableRes
        public static final int MenuItem_android_onClick = 0x00003d41;
        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 0x00003d3b;
        @StyleableRes
        public static final int MenuItem_android_title = 0x00003d3c;
        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 0x00003d3d;
        @StyleableRes
        public static final int MenuItem_android_visible = 0x00003d39;
        @StyleableRes
        public static final int MenuItem_contentDescription = 0x00003d46;
        @StyleableRes
        public static final int MenuItem_iconTint = 0x00003d47;
        @StyleableRes
        public static final int MenuItem_iconTintMode = 0x00003d48;
        @StyleableRes
        public static final int MenuItem_numericModifiers = 0x00003d49;
        @StyleableRes
        public static final int MenuItem_showAsAction = 0x00003d4a;
        @StyleableRes
        public static final int MenuItem_tooltipText = 0x00003d4b;
        /**
         * MenuView keeps the same split. The android_ entries span 0x3d4c (windowAnimationStyle)
         * to 0x3d52, and preserveIconSpacing and subMenuArrow follow as 0x3d53 and 0x3d54.
         */
        @StyleableRes
        public static final int MenuView_android_headerBackground = 0x00003d50;
        @StyleableRes
        public static final int MenuView_android_horizontalDivider = 0x00003d4e;
        @StyleableRes
        public static final int MenuView_android_itemBackground = 0x00003d51;
        @StyleableRes
        public static final int MenuView_android_itemIconDisabledAlpha = 0x00003d52;
        @StyleableRes
        public static final int MenuView_android_itemTextAppearance = 0x00003d4d;
        @StyleableRes
        public static final int MenuView_android_verticalDivider = 0x00003d4f;
        @StyleableRes
        public static final int MenuView_android_windowAnimationStyle = 0x00003d4c;
        @StyleableRes
        public static final int MenuView_preserveIconSpacing = 0x00003d53;
        @StyleableRes
        public static final int MenuView_subMenuArrow = 0x00003d54;
        @StyleableRes
        public static final int MockView_mock_diagonalsColor = 0x00003d55;
        @StyleableRes
        public static final int MockView_mock_label = 0x00003d56;
        @StyleableRes
        public static final int MockView_mock_labelBackgroundColor = 0x00003d57;
        @StyleableRes
        public static final int MockView_mock_labelColor = 0x00003d58;
        @StyleableRes
        public static final int MockView_mock_showDiagonals = 0x00003d59;
        @StyleableRes
        public static final int MockView_mock_showLabel = 0x00003d5a;
        @StyleableRes
        public static final int MotionHelper_onHide = 0x00003d61;
        @StyleableRes
        public static final int MotionHelper_onShow = 0x00003d62;
        @StyleableRes
        public static final int MotionLayout_applyMotionScene = 0x00003d63;
        @StyleableRes
        public static final int MotionLayout_currentState = 0x00003d64;
        @StyleableRes
        public static final int MotionLayout_layoutDescription = 0x00003d65;
        @StyleableRes
        public static final int MotionLayout_motionDebug = 0x00003d66;
        @StyleableRes
        public static final int MotionLayout_motionProgress = 0x00003d67;
        @StyleableRes
        public static final int MotionLayout_showPaths = 0x00003d68;
        @StyleableRes
        public static final int MotionScene_defaultDuration = 0x00003d69;
        @StyleableRes
        public static final int MotionScene_layoutDuringTransition = 0x00003d6a;
        @StyleableRes
        public static final int MotionTelltales_telltales_tailColor = 0x00003d6b;
        @StyleableRes
        public static final int MotionTelltales_telltales_tailScale = 0x00003d6c;
        @StyleableRes
        public static final int MotionTelltales_telltales_velocityMode = 0x00003d6d;
        /**
         * Declarations are sorted by ASCII, where '_' (0x5F) comes after capital letters. That is
         * why the Motion_ entries sit after MotionHelper, MotionLayout, MotionScene and
         * MotionTelltales. Their values, 0x3d5b to 0x3d60, are still lower than
         * MotionHelper_onHide's 0x3d61, so position in the file is no guide to value.
         */
        @StyleableRes
        public static final int Motion_animate_relativeTo = 0x00003d5b;
        @StyleableRes
        public static final int Motion_drawPath = 0x00003d5c;
        @StyleableRes
        public static final int Motion_motionPathRotate = 0x00003d5d;
        @StyleableRes
        public static final int Motion_motionStagger = 0x00003d5e;
        @StyleableRes
        public static final int Motion_pathMotionArc = 0x00003d5f;
        @StyleableRes
        public static final int Motion_transitionEasing = 0x00003d60;
        @StyleableRes
        public static final int MyGifView_auto_play = 0x00003d6e;
        @StyleableRes
        public static final int NavigationBarView_backgroundTint = 0x00003d6f;
        @StyleableRes
        public static final int NavigationBarView_elevation = 0x00003d70;
        @StyleableRes
        public static final int NavigationBarView_itemBackground = 0x00003d71;
        @StyleableRes
        public static final int NavigationBarView_itemIconSize = 0x00003d72;
        @StyleableRes
        public static final int NavigationBarView_itemIconTint = 0x00003d73;
        @StyleableRes
        public static final int NavigationBarView_itemRippleColor = 0x00003d74;
        @StyleableRes
        public static final int NavigationBarView_itemTextAppearanceActive = 0x00003d75;
        @StyleableRes
        public static final int NavigationBarView_itemTextAppearanceInactive = 0x00003d76;
        @StyleableRes
        public static final int NavigationBarView_itemTextColor = 0x00003d77;
        @StyleableRes
        public static final int NavigationBarView_labelVisibilityMode = 0x00003d78;
        @StyleableRes
        public static final int NavigationBarView_menu = 0x00003d79;
        @StyleableRes
        public static final int NavigationRailView_headerLayout = 0x00003d7a;
        @StyleableRes
        public static final int NavigationRailView_menuGravity = 0x00003d7b;
        /**
         * The three android_ entries of NavigationView hold 0x3d7c to 0x3d7e. The unprefixed
         * attributes continue from elevation at 0x3d7f in name order up to shapeAppearanceOverlay
         * at 0x3d92.
         */
        @StyleableRes
        public static final int NavigationView_android_background = 0x00003d7c;
        @StyleableRes
        public static final int NavigationView_android_fitsSystemWindows = 0x00003d7d;
        @StyleableRes
        public static final int NavigationView_android_maxWidth = 0x00003d7e;
        @StyleableRes
        public static final int NavigationView_elevation = 0x00003d7f;
        @StyleableRes
        public static final int NavigationView_headerLayout = 0x00003d80;
        @StyleableRes
        public static final int NavigationView_itemBackground = 0x00003d81;
        @StyleableRes
        public static final int NavigationView_itemHorizontalPadding = 0x00003d82;
        @StyleableRes
        public static final int NavigationView_itemIconPadding = 0x00003d83;
        @StyleableRes
        public static final int NavigationView_itemIconSize = 0x00003d84;
        @StyleableRes
        public static final int NavigationView_itemIconTint = 0x00003d85;
        @StyleableRes
        public static final int NavigationView_itemMaxLines = 0x00003d86;
        @StyleableRes
        public static final int NavigationView_itemShapeAppearance = 0x00003d87;
        @StyleableRes
        public static final int NavigationView_itemShapeAppearanceOverlay = 0x00003d88;
        @StyleableRes
        public static final int NavigationView_itemShapeFillColor = 0x00003d89;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetBottom = 0x00003d8a;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetEnd = 0x00003d8b;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetStart = 0x00003d8c;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetTop = 0x00003d8d;
        @StyleableRes
        public static final int NavigationView_itemTextAppearance = 0x00003d8e;
        @StyleableRes
        public static final int NavigationView_itemTextColor = 0x00003d8f;
        @StyleableRes
        public static final int NavigationView_menu = 0x00003d90;
        @StyleableRes
        public static final int NavigationView_shapeAppearance = 0x00003d91;
        @StyleableRes
        public static final int NavigationView_shapeAppearanceOverlay = 0x00003d92;
        @StyleableRes
        public static final int OnClick_clickAction = 0x00003d93;
        @StyleableRes
        public static final int OnClick_targetId = 0x00003d94;
        @StyleableRes
        public static final int OnSwipe_dragDirection = 0x00003d95;
        @StyleableRes
        public static final int OnSwipe_dragScale = 0x00003d96;
        @StyleableRes
        public static final int OnSwipe_dragThreshold = 0x00003d97;
        @StyleableRes
        public static final int OnSwipe_limitBoundsTo = 0x00003d98;
        @StyleableRes
        public static final int OnSwipe_maxAcceleration = 0x00003d99;
        @StyleableRes
        public static final int OnSwipe_maxVelocity = 0x00003d9a;
        @StyleableRes
        public static final int OnSwipe_moveWhenScrollAtTop = 0x00003d9b;
        @StyleableRes
        public static final int OnSwipe_nestedScrollFlags = 0x00003d9c;
        @StyleableRes
        public static final int OnSwipe_onTouchUp = 0x00003d9d;
        @StyleableRes
        public static final int OnSwipe_touchAnchorId = 0x00003d9e;
        @StyleableRes
        public static final int OnSwipe_touchAnchorSide = 0x00003d9f;
        @StyleableRes
        public static final int OnSwipe_touchRegionId = 0x00003da0;
        /**
         * OnlyHeSeekBar comes after OnSwipe because capital 'S' sorts before lowercase 'l' in
         * ASCII. Here values do follow declaration order, continuing from OnSwipe_touchRegionId's
         * 0x3da0 to 0x3da1.
         */
        @StyleableRes
        public static final int OnlyHeSeekBar_seekbarFromController = 0x00003da1;
        @StyleableRes
        public static final int OnlyHeSeekBar_seekbarGrayBg = 0x00003da2;
        @StyleableRes
        public static final int OnlyHeSeekBar_seekbarGreenBg = 0x00003da3;
        @StyleableRes
        public static final int OnlyHeSeekBar_seekbarNormal = 0x00003da4;
        @StyleableRes
        public static final int PB_button_type = 0x00003da5;
        @StyleableRes
        public static final int PCL_show_cl_type = 0x00003da6;
        @StyleableRes
        public static final int PE_edit_type = 0x00003da7;
        @StyleableRes
        public static final int PE_pe_match_big_size = 0x00003da8;
        @StyleableRes
        public static final int PLL_show_ll_type = 0x00003da9;
        @StyleableRes
        public static final int PLV_line_level = 0x00003daa;
        @StyleableRes
        public static final int PRL_show_rl_type = 0x00003dab;
        @StyleableRes
        public static final int PTB_bottom_line_color = 0x00003dac;
        @StyleableRes
        public static final int PTB_center_text = 0x00003dad;
        @StyleableRes
        public static final int PTB_center_tv_visible = 0x00003dae;
        @StyleableRes
        public static final int PTB_has_bottom_line = 0x00003daf;
        @StyleableRes
        public static final int PTB_left_back_img_visibile = 0x00003db0;
        @StyleableRes
        public static final int PTB_left_drawable = 0x00003db1;
        @StyleableRes
        public static final int PTB_left_text = 0x00003db2;
        @StyleableRes
        public static final int PTB_left_text_visibile = 0x00003db3;
        @StyleableRes
        public static final int PTB_right_drawable = 0x00003db4;
        @StyleableRes
        public static final int PTB_right_iv_visible = 0x00003db5;
        @StyleableRes
        public static final int PTB_right_text = 0x00003db6;
        @StyleableRes
        public static final int PTB_right_tv_visible = 0x00003db7;
        @StyleableRes
        public static final int PTB_show_type = 0x00003db8;
        @StyleableRes
        public static final int PTB_title_match_big_size = 0x00003db9;
        @StyleableRes
        public static final int PTB_top_bar_height = 0x00003dba;
        @StyleableRes
        public static final int PTV_textcolor_level = 0x00003dbb;
        @StyleableRes
        public static final int PVCE_bg_type = 0x00003dbc;
        @StyleableRes
        public static final int PVCE_code_num = 0x00003dbd;
        @StyleableRes
        public static final int PVCE_cursor_color = 0x00003dbe;
        @StyleableRes
        public static final int PVCE_cursor_height = 0x00003dbf;
        @StyleableRes
        public static final int PVCE_cursor_stroke_width = 0x00003dc0;
        @StyleableRes
        public static final int PVCE_error_color = 0x00003dc1;
        @StyleableRes
        public static final int PVCE_highlight_color = 0x00003dc2;
        @StyleableRes
        public static final int PVCE_normal_color = 0x00003dc3;
        @StyleableRes
        public static final int PVCE_rect_radius = 0x00003dc4;
        @StyleableRes
        public static final int PVCE_space_width = 0x00003dc5;
        @StyleableRes
        public static final int PVCE_text_color_type = 0x00003dc6;
        @StyleableRes
        public static final int PVCE_underline_stroke_width = 0x00003dc7;
        @StyleableRes
        public static final int PVCE_underline_width = 0x00003dc8;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00003dc9;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00003dca;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorBottom = 0x00003dcb;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00003dcc;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00003dcd;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorWidth = 0x00003dce;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00003dcf;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsScrollToCenter = 0x00003dd0;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00003dd1;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00003dd2;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00003dd3;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabTextColor = 0x00003dd4;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabTextSizeNormal = 0x00003dd5;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabTextSizeSelect = 0x00003dd6;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x00003dd7;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00003dd8;
        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00003dd9;
        /**
         * PopupWindowBackgroundState is declared before PopupWindow because 'B' sorts before '_'.
         * Its value 0x3ddd is nevertheless above all three PopupWindow entries, 0x3dda to 0x3ddc.
         */
        @StyleableRes
        public static final int PopupWindowBackgroundState_state_above_anchor = 0x00003ddd;
        /**
         * Within PopupWindow, android_popupBackground holds 0x3dda and android_popupAnimationStyle
         * holds 0x3ddb, the reverse of their name order.
         */
        @StyleableRes
        public static final int PopupWindow_android_popupAnimationStyle = 0x00003ddb;
        @StyleableRes
        public static final int PopupWindow_android_popupBackground = 0x00003dda;
        @StyleableRes
        public static final int PopupWindow_overlapAnchor = 0x00003ddc;
        /**
         * android_visibility is 0x3dde and android_alpha is 0x3ddf, against name order. The
         * unprefixed PropertySet attributes follow from 0x3de0.
         */
        @StyleableRes
        public static final int PropertySet_android_alpha = 0x00003ddf;
        @StyleableRes
        public static final int PropertySet_android_visibility = 0x00003dde;
        @StyleableRes
        public static final int PropertySet_layout_constraintTag = 0x00003de0;
        @StyleableRes
        public static final int PropertySet_motionProgress = 0x00003de1;
        @StyleableRes
        public static final int PropertySet_visibilityMode = 0x00003de2;
        @StyleableRes
        public static final int PsdkProtocolView_protocol_type = 0x00003de3;
        @StyleableRes
        public static final int PsdkProtocolView_text_size = 0x00003de4;
        @StyleableRes
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0x00003de5;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_content = 0x00003de6;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close = 0x00003de7;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 0x00003de8;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_header = 0x00003de9;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 0x00003dea;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 0x00003deb;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 0x00003dec;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_resistance = 0x00003ded;
        @StyleableRes
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00003dee;
        @StyleableRes
        public static final int PullToRefresh_ptrAnimationStyle = 0x00003def;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawable = 0x00003df0;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableBottom = 0x00003df1;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableEnd = 0x00003df2;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableStart = 0x00003df3;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableTop = 0x00003df4;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderBackground = 0x00003df5;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00003df6;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x00003df7;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00003df8;
        @StyleableRes
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x00003df9;
        @StyleableRes
        public static final int PullToRefresh_ptrMode = 0x00003dfa;
        @StyleableRes
        public static final int PullToRefresh_ptrOverScroll = 0x00003dfb;
        @StyleableRes
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00003dfc;
        @StyleableRes
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x00003dfd;
        @StyleableRes
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x00003dfe;
        @StyleableRes
        public static final int PullToRefresh_ptrShowIndicator = 0x00003dff;
        @StyleableRes
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x00003e00;
        @StyleableRes
        public static final int RadialViewGroup_materialCircleRadius = 0x00003e01;
        @StyleableRes
        public static final int RangeSeekBar_rsb_gravity = 0x00003e02;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 0x00003e03;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_background_color = 0x00003e04;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_drawable = 0x00003e05;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_height = 0x00003e06;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_margin = 0x00003e07;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 0x00003e08;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_padding_left = 0x00003e09;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_padding_right = 0x00003e0a;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_padding_top = 0x00003e0b;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_radius = 0x00003e0c;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_show_mode = 0x00003e0d;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_text_color = 0x00003e0e;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_text_size = 0x00003e0f;
        @StyleableRes
        public static final int RangeSeekBar_rsb_indicator_width = 0x00003e10;
        @StyleableRes
        public static final int RangeSeekBar_rsb_max = 0x00003e11;
        @StyleableRes
        public static final int RangeSeekBar_rsb_min = 0x00003e12;
        @StyleableRes
        public static final int RangeSeekBar_rsb_min_interval = 0x00003e13;
        @StyleableRes
        public static final int RangeSeekBar_rsb_mode = 0x00003e14;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_color = 0x00003e15;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_default_color = 0x00003e16;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_drawable = 0x00003e17;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_drawable_default = 0x00003e18;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_height = 0x00003e19;
        @StyleableRes
        public static final int RangeSeekBar_rsb_progress_radius = 0x00003e1a;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_auto_bonding = 0x00003e1b;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_color = 0x00003e1c;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_drawable = 0x00003e1d;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_height = 0x00003e1e;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_radius = 0x00003e1f;
        @StyleableRes
        public static final int RangeSeekBar_rsb_step_width = 0x00003e20;
        @StyleableRes
        public static final int RangeSeekBar_rsb_steps = 0x00003e21;
        @StyleableRes
        public static final int RangeSeekBar_rsb_thumb_drawable = 0x00003e22;
        @StyleableRes
        public static final int RangeSeekBar_rsb_thumb_height = 0x00003e23;
        @StyleableRes
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 0x00003e24;
        @StyleableRes
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 0x00003e25;
        @StyleableRes
        public static final int RangeSeekBar_rsb_thumb_width = 0x00003e26;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 0x00003e27;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 0x00003e28;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 0x00003e29;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_mode = 0x00003e2a;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_number = 0x00003e2b;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 0x00003e2c;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 0x00003e2d;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 0x00003e2e;
        @StyleableRes
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 0x00003e2f;
        @StyleableRes
        public static final int RangeSlider_minSeparation = 0x00003e30;
        @StyleableRes
        public static final int RangeSlider_values = 0x00003e31;
        @StyleableRes
        public static final int RecycleListView_paddingBottomNoButtons = 0x00003e32;
        @StyleableRes
        public static final int RecycleListView_paddingTopNoTitle = 0x00003e33;
        /**
         * RecyclerViewPager precedes RecyclerView here since 'P' sorts before '_'. Its values
         * 0x3e40 to 0x3e42 are higher than RecyclerView's 0x3e34 to 0x3e36.
         */
        @StyleableRes
        public static final int RecyclerViewPager_rvp_flingFactor = 0x00003e40;
        @StyleableRes
        public static final int RecyclerViewPager_rvp_singlePageFling = 0x00003e41;
        @StyleableRes
        public static final int RecyclerViewPager_rvp_triggerOffset = 0x00003e42;
        @StyleableRes
        public static final int RecyclerView_android_clipToPadding = 0x00003e35;
        @StyleableRes
        public static final int RecyclerView_android_descendantFocusability = 0x00003e36;
        /**
         * android_orientation is declared last of the three RecyclerView entries but holds the
         * lowest value, 0x3e34.
         */
        @StyleableRes
        public static final int RecyclerView_android_orientation = 0x00003e34;
}
}
