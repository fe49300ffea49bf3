package tv.landerel.androidphone;

/**
 * Every constant in this class is a static final int with a literal initializer, so each one is a
 * compile-time constant. javac copies the number into every class that reads it instead of loading
 * the field at run time. As a result, changing a value here has no effect on callers that are
 * already compiled until they are recompiled too. Because they are constants, these names may be
 * used where Java demands a constant expression, such as annotation arguments and switch case
 * labels. A non-final field could not be used there. The class has no instance members; it only
 * groups the nested per-type classes, and each nested class is final and holds nothing but
 * constants.
 */
public final class R2 {
    /**
     * Attribute ids: 271 entries, from 223 for CORRECT_COLOR to 493 for colorSecondaryVariant.
     * Each value is exactly one more than the entry before it, so the count is last minus first
     * plus one: 493 - 223 + 1 = 271. The names run in ASCII order, not dictionary order.
     * Upper-case letters sort before the underscore, and the underscore sorts before lower-case
     * letters. Java rejects two fields with the same name in one class, so each name appears once
     * here, and no value repeats.
     */
    public static final class attr {
        /**
         * Upper-case names sort ahead of every lower-case name in ASCII, so CORRECT_COLOR,
         * LOCK_COLOR and WRONG_COLOR take the three lowest values in attr.
         */
        @androidx.annotation.AttrRes
        public static final int CORRECT_COLOR = 223;

        @androidx.annotation.AttrRes
        public static final int LOCK_COLOR = 224;

        @androidx.annotation.AttrRes
        public static final int WRONG_COLOR = 225;

        @androidx.annotation.AttrRes
        public static final int accuracy = 226;

        @androidx.annotation.AttrRes
        public static final int actionBarDivider = 227;

        @androidx.annotation.AttrRes
        public static final int actionBarItemBackground = 228;

        @androidx.annotation.AttrRes
        public static final int actionBarPopupTheme = 229;

        @androidx.annotation.AttrRes
        public static final int actionBarSize = 230;

        @androidx.annotation.AttrRes
        public static final int actionBarSplitStyle = 231;

        @androidx.annotation.AttrRes
        public static final int actionBarStyle = 232;

        @androidx.annotation.AttrRes
        public static final int actionBarTabBarStyle = 233;

        @androidx.annotation.AttrRes
        public static final int actionBarTabStyle = 234;

        @androidx.annotation.AttrRes
        public static final int actionBarTabTextStyle = 235;

        @androidx.annotation.AttrRes
        public static final int actionBarTheme = 236;

        @androidx.annotation.AttrRes
        public static final int actionBarWidgetTheme = 237;

        @androidx.annotation.AttrRes
        public static final int actionButtonStyle = 238;

        @androidx.annotation.AttrRes
        public static final int actionDropDownStyle = 239;

        @androidx.annotation.AttrRes
        public static final int actionLayout = 240;

        @androidx.annotation.AttrRes
        public static final int actionMenuTextAppearance = 241;

        @androidx.annotation.AttrRes
        public static final int actionMenuTextColor = 242;

        @androidx.annotation.AttrRes
        public static final int actionModeBackground = 243;

        @androidx.annotation.AttrRes
        public static final int actionModeCloseButtonStyle = 244;

        @androidx.annotation.AttrRes
        public static final int actionModeCloseDrawable = 245;

        @androidx.annotation.AttrRes
        public static final int actionModeCopyDrawable = 246;

        @androidx.annotation.AttrRes
        public static final int actionModeCutDrawable = 247;

        @androidx.annotation.AttrRes
        public static final int actionModeFindDrawable = 248;

        @androidx.annotation.AttrRes
        public static final int actionModePasteDrawable = 249;

        @androidx.annotation.AttrRes
        public static final int actionModePopupWindowStyle = 250;

        @androidx.annotation.AttrRes
        public static final int actionModeSelectAllDrawable = 251;

        @androidx.annotation.AttrRes
        public static final int actionModeShareDrawable = 252;

        @androidx.annotation.AttrRes
        public static final int actionModeSplitBackground = 253;

        @androidx.annotation.AttrRes
        public static final int actionModeStyle = 254;

        @androidx.annotation.AttrRes
        public static final int actionModeWebSearchDrawable = 255;

        @androidx.annotation.AttrRes
        public static final int actionOverflowButtonStyle = 256;

        @androidx.annotation.AttrRes
        public static final int actionOverflowMenuStyle = 257;

        @androidx.annotation.AttrRes
        public static final int actionProviderClass = 258;

        @androidx.annotation.AttrRes
        public static final int actionTextColorAlpha = 259;

        @androidx.annotation.AttrRes
        public static final int actionViewClass = 260;

        @androidx.annotation.AttrRes
        public static final int activityChooserViewStyle = 261;

        @androidx.annotation.AttrRes
        public static final int actualImageResource = 262;

        @androidx.annotation.AttrRes
        public static final int actualImageScaleType = 263;

        @androidx.annotation.AttrRes
        public static final int actualImageUri = 264;

        @androidx.annotation.AttrRes
        public static final int actualPackageName = 265;

        @androidx.annotation.AttrRes
        public static final int adScopeCircleColor = 266;

        @androidx.annotation.AttrRes
        public static final int adScopeRadius = 267;

        @androidx.annotation.AttrRes
        public static final int adScopeRingBgColor = 268;

        @androidx.annotation.AttrRes
        public static final int adScopeRingColor = 269;

        @androidx.annotation.AttrRes
        public static final int adScopeStrokeWidth = 270;

        @androidx.annotation.AttrRes
        public static final int adScopeTextColor = 271;

        @androidx.annotation.AttrRes
        public static final int adjustFont = 272;

        @androidx.annotation.AttrRes
        public static final int aebAnimDurationMillis = 273;

        @androidx.annotation.AttrRes
        public static final int aebBlurBackground = 274;

        @androidx.annotation.AttrRes
        public static final int aebBlurRadius = 275;

        @androidx.annotation.AttrRes
        public static final int aebButtonElevation = 276;

        @androidx.annotation.AttrRes
        public static final int aebButtonGapDp = 277;

        @androidx.annotation.AttrRes
        public static final int aebEndAngleDegree = 278;

        @androidx.annotation.AttrRes
        public static final int aebIsSelectionMode = 279;

        @androidx.annotation.AttrRes
        public static final int aebMainButtonRotateAnimDurationMillis = 280;

        @androidx.annotation.AttrRes
        public static final int aebMainButtonRotateDegree = 281;

        @androidx.annotation.AttrRes
        public static final int aebMainButtonSizeDp = 282;

        @androidx.annotation.AttrRes
        public static final int aebMainButtonTextColor = 283;

        @androidx.annotation.AttrRes
        public static final int aebMainButtonTextSizeSp = 284;

        @androidx.annotation.AttrRes
        public static final int aebMaskBackgroundColor = 285;

        @androidx.annotation.AttrRes
        public static final int aebRippleColor = 286;

        @androidx.annotation.AttrRes
        public static final int aebRippleEffect = 287;

        @androidx.annotation.AttrRes
        public static final int aebStartAngleDegree = 288;

        @androidx.annotation.AttrRes
        public static final int aebSubButtonSizeDp = 289;

        @androidx.annotation.AttrRes
        public static final int aebSubButtonTextColor = 290;

        @androidx.annotation.AttrRes
        public static final int aebSubButtonTextSizeSp = 291;

        @androidx.annotation.AttrRes
        public static final int alertDialogButtonGroupStyle = 292;

        @androidx.annotation.AttrRes
        public static final int alertDialogCenterButtons = 293;

        @androidx.annotation.AttrRes
        public static final int alertDialogStyle = 294;

        @androidx.annotation.AttrRes
        public static final int alertDialogTheme = 295;

        @androidx.annotation.AttrRes
        public static final int alignContent = 296;

        @androidx.annotation.AttrRes
        public static final int alignItems = 297;

        @androidx.annotation.AttrRes
        public static final int alignmentMode = 298;

        @androidx.annotation.AttrRes
        public static final int allowStacking = 299;

        /**
         * alpha comes before alphaColor and alphabeticModifiers because a shorter name that is a
         * prefix of a longer one sorts first. alphaColor then comes before alphabeticModifiers
         * because 'C' (67) sorts before 'b' (98).
         */
        @androidx.annotation.AttrRes
        public static final int alpha = 300;

        @androidx.annotation.AttrRes
        public static final int alphaColor = 301;

        @androidx.annotation.AttrRes
        public static final int alphabeticModifiers = 302;

        @androidx.annotation.AttrRes
        public static final int altSrc = 303;

        @androidx.annotation.AttrRes
        public static final int animate_relativeTo = 304;

        @androidx.annotation.AttrRes
        public static final int animationMode = 305;

        @androidx.annotation.AttrRes
        public static final int appBarLayoutStyle = 306;

        @androidx.annotation.AttrRes
        public static final int applyMotionScene = 307;

        @androidx.annotation.AttrRes
        public static final int arcMode = 308;

        @androidx.annotation.AttrRes
        public static final int arrowHeadLength = 309;

        @androidx.annotation.AttrRes
        public static final int arrowShaftLength = 310;

        @androidx.annotation.AttrRes
        public static final int attributeName = 311;

        @androidx.annotation.AttrRes
        public static final int autoCompleteTextViewStyle = 312;

        @androidx.annotation.AttrRes
        public static final int autoSizeMaxTextSize = 313;

        @androidx.annotation.AttrRes
        public static final int autoSizeMinTextSize = 314;

        @androidx.annotation.AttrRes
        public static final int autoSizePresetSizes = 315;

        @androidx.annotation.AttrRes
        public static final int autoSizeStepGranularity = 316;

        @androidx.annotation.AttrRes
        public static final int autoSizeTextType = 317;

        @androidx.annotation.AttrRes
        public static final int autoTransition = 318;

        /**
         * auto_animation, auto_play and auto_refresh_interval sit between autoTransition and
         * autoplay because the underscore (95) falls after 'T' (84) and before 'p' (112) in ASCII.
         * Keeping both the ASCII order and the one-apart spacing while adding a name in the middle
         * means shifting every later value by one. Because of that, the numbers of existing names
         * can change whenever the list changes, and nothing should store these values across
         * builds.
         */
        @androidx.annotation.AttrRes
        public static final int auto_animation = 319;

        @androidx.annotation.AttrRes
        public static final int auto_play = 320;

        @androidx.annotation.AttrRes
        public static final int auto_refresh_interval = 321;

        @androidx.annotation.AttrRes
        public static final int autoplay = 322;

        /**
         * background is a prefix of the twelve names after it, so it takes the lowest value of
         * that group, 323. Each longer name follows in ASCII order of the text after the shared
         * prefix.
         */
        @androidx.annotation.AttrRes
        public static final int background = 323;

        @androidx.annotation.AttrRes
        public static final int backgroundColor = 324;

        @androidx.annotation.AttrRes
        public static final int backgroundImage = 325;

        @androidx.annotation.AttrRes
        public static final int backgroundInsetBottom = 326;

        @androidx.annotation.AttrRes
        public static final int backgroundInsetEnd = 327;

        @androidx.annotation.AttrRes
        public static final int backgroundInsetStart = 328;

        @androidx.annotation.AttrRes
        public static final int backgroundInsetTop = 329;

        @androidx.annotation.AttrRes
        public static final int backgroundOverlayColorAlpha = 330;

        @androidx.annotation.AttrRes
        public static final int backgroundSplit = 331;

        @androidx.annotation.AttrRes
        public static final int backgroundStacked = 332;

        @androidx.annotation.AttrRes
        public static final int backgroundTint = 333;

        @androidx.annotation.AttrRes
        public static final int backgroundTintMode = 334;

        @androidx.annotation.AttrRes
        public static final int badgeGravity = 335;

        @androidx.annotation.AttrRes
        public static final int badgeStyle = 336;

        @androidx.annotation.AttrRes
        public static final int badgeTextColor = 337;

        @androidx.annotation.AttrRes
        public static final int barLength = 338;

        @androidx.annotation.AttrRes
        public static final int barrierAllowsGoneWidgets = 339;

        @androidx.annotation.AttrRes
        public static final int barrierDirection = 340;

        @androidx.annotation.AttrRes
        public static final int barrierMargin = 341;

        @androidx.annotation.AttrRes
        public static final int behavior_autoHide = 342;

        @androidx.annotation.AttrRes
        public static final int behavior_autoShrink = 343;

        @androidx.annotation.AttrRes
        public static final int behavior_draggable = 344;

        @androidx.annotation.AttrRes
        public static final int behavior_expandedOffset = 345;

        @androidx.annotation.AttrRes
        public static final int behavior_fitToContents = 346;

        @androidx.annotation.AttrRes
        public static final int behavior_halfExpandedRatio = 347;

        @androidx.annotation.AttrRes
        public static final int behavior_hideable = 348;

        @androidx.annotation.AttrRes
        public static final int behavior_overlapTop = 349;

        @androidx.annotation.AttrRes
        public static final int behavior_peekHeight = 350;

        @androidx.annotation.AttrRes
        public static final int behavior_saveFlags = 351;

        @androidx.annotation.AttrRes
        public static final int behavior_skipCollapsed = 352;

        @androidx.annotation.AttrRes
        public static final int beizi_adSize = 353;

        @androidx.annotation.AttrRes
        public static final int beizi_adSizes = 354;

        @androidx.annotation.AttrRes
        public static final int beizi_adUnitId = 355;

        @androidx.annotation.AttrRes
        public static final int beizi_bav_arrow_style = 356;

        @androidx.annotation.AttrRes
        public static final int beizi_bav_color = 357;

        @androidx.annotation.AttrRes
        public static final int beizi_bav_stroke_width = 358;

        @androidx.annotation.AttrRes
        public static final int bgColor = 359;

        @androidx.annotation.AttrRes
        public static final int bg_type = 360;

        @androidx.annotation.AttrRes
        public static final int bll_arrow_height = 361;

        @androidx.annotation.AttrRes
        public static final int bll_arrow_offset = 362;

        @androidx.annotation.AttrRes
        public static final int bll_arrow_orientation = 363;

        @androidx.annotation.AttrRes
        public static final int bll_arrow_style = 364;

        @androidx.annotation.AttrRes
        public static final int bll_corner_radius = 365;

        @androidx.annotation.AttrRes
        public static final int bll_enable_green_mask = 366;

        @androidx.annotation.AttrRes
        public static final int bll_end_color = 367;

        @androidx.annotation.AttrRes
        public static final int bll_fill_gap = 368;

        @androidx.annotation.AttrRes
        public static final int bll_gravity = 369;

        @androidx.annotation.AttrRes
        public static final int bll_start_color = 370;

        @androidx.annotation.AttrRes
        public static final int borderWidth = 371;

        @androidx.annotation.AttrRes
        public static final int borderlessButtonStyle = 372;

        @androidx.annotation.AttrRes
        public static final int bottomAppBarStyle = 373;

        @androidx.annotation.AttrRes
        public static final int bottomNavigationStyle = 374;

        @androidx.annotation.AttrRes
        public static final int bottomSheetDialogTheme = 375;

        @androidx.annotation.AttrRes
        public static final int bottomSheetStyle = 376;

        @androidx.annotation.AttrRes
        public static final int bottom_line_color = 377;

        @androidx.annotation.AttrRes
        public static final int boxBackgroundColor = 378;

        @androidx.annotation.AttrRes
        public static final int boxBackgroundMode = 379;

        @androidx.annotation.AttrRes
        public static final int boxCollapsedPaddingTop = 380;

        @androidx.annotation.AttrRes
        public static final int boxCornerRadiusBottomEnd = 381;

        @androidx.annotation.AttrRes
        public static final int boxCornerRadiusBottomStart = 382;

        @androidx.annotation.AttrRes
        public static final int boxCornerRadiusTopEnd = 383;

        @androidx.annotation.AttrRes
        public static final int boxCornerRadiusTopStart = 384;

        @androidx.annotation.AttrRes
        public static final int boxStrokeColor = 385;

        @androidx.annotation.AttrRes
        public static final int boxStrokeErrorColor = 386;

        @androidx.annotation.AttrRes
        public static final int boxStrokeWidth = 387;

        @androidx.annotation.AttrRes
        public static final int boxStrokeWidthFocused = 388;

        @androidx.annotation.AttrRes
        public static final int brightness = 389;

        @androidx.annotation.AttrRes
        public static final int buttonBarButtonStyle = 390;

        @androidx.annotation.AttrRes
        public static final int buttonBarNegativeButtonStyle = 391;

        @androidx.annotation.AttrRes
        public static final int buttonBarNeutralButtonStyle = 392;

        @androidx.annotation.AttrRes
        public static final int buttonBarPositiveButtonStyle = 393;

        @androidx.annotation.AttrRes
        public static final int buttonBarStyle = 394;

        @androidx.annotation.AttrRes
        public static final int buttonCompat = 395;

        @androidx.annotation.AttrRes
        public static final int buttonGravity = 396;

        @androidx.annotation.AttrRes
        public static final int buttonIconDimen = 397;

        @androidx.annotation.AttrRes
        public static final int buttonPanelSideLayout = 398;

        @androidx.annotation.AttrRes
        public static final int buttonStyle = 399;

        @androidx.annotation.AttrRes
        public static final int buttonStyleSmall = 400;

        @androidx.annotation.AttrRes
        public static final int buttonTint = 401;

        @androidx.annotation.AttrRes
        public static final int buttonTintMode = 402;

        @androidx.annotation.AttrRes
        public static final int button_type = 403;

        @androidx.annotation.AttrRes
        public static final int camera_id = 404;

        @androidx.annotation.AttrRes
        public static final int cardBackgroundColor = 405;

        @androidx.annotation.AttrRes
        public static final int cardCornerRadius = 406;

        @androidx.annotation.AttrRes
        public static final int cardElevation = 407;

        @androidx.annotation.AttrRes
        public static final int cardForegroundColor = 408;

        @androidx.annotation.AttrRes
        public static final int cardMaxElevation = 409;

        @androidx.annotation.AttrRes
        public static final int cardPreventCornerOverlap = 410;

        @androidx.annotation.AttrRes
        public static final int cardUseCompatPadding = 411;

        @androidx.annotation.AttrRes
        public static final int cardViewStyle = 412;

        @androidx.annotation.AttrRes
        public static final int center_text = 413;

        @androidx.annotation.AttrRes
        public static final int center_tv_visible = 414;

        @androidx.annotation.AttrRes
        public static final int chainUseRtl = 415;

        @androidx.annotation.AttrRes
        public static final int checkboxStyle = 416;

        @androidx.annotation.AttrRes
        public static final int checkedButton = 417;

        @androidx.annotation.AttrRes
        public static final int checkedChip = 418;

        @androidx.annotation.AttrRes
        public static final int checkedIcon = 419;

        @androidx.annotation.AttrRes
        public static final int checkedIconEnabled = 420;

        @androidx.annotation.AttrRes
        public static final int checkedIconMargin = 421;

        @androidx.annotation.AttrRes
        public static final int checkedIconSize = 422;

        @androidx.annotation.AttrRes
        public static final int checkedIconTint = 423;

        @androidx.annotation.AttrRes
        public static final int checkedIconVisible = 424;

        @androidx.annotation.AttrRes
        public static final int checkedTextViewStyle = 425;

        @androidx.annotation.AttrRes
        public static final int chipBackgroundColor = 426;

        @androidx.annotation.AttrRes
        public static final int chipCornerRadius = 427;

        @androidx.annotation.AttrRes
        public static final int chipEndPadding = 428;

        @androidx.annotation.AttrRes
        public static final int chipGroupStyle = 429;

        @androidx.annotation.AttrRes
        public static final int chipIcon = 430;

        @androidx.annotation.AttrRes
        public static final int chipIconEnabled = 431;

        @androidx.annotation.AttrRes
        public static final int chipIconSize = 432;

        @androidx.annotation.AttrRes
        public static final int chipIconTint = 433;

        @androidx.annotation.AttrRes
        public static final int chipIconVisible = 434;

        @androidx.annotation.AttrRes
        public static final int chipMinHeight = 435;

        @androidx.annotation.AttrRes
        public static final int chipMinTouchTargetSize = 436;

        @androidx.annotation.AttrRes
        public static final int chipSpacing = 437;

        @androidx.annotation.AttrRes
        public static final int chipSpacingHorizontal = 438;

        @androidx.annotation.AttrRes
        public static final int chipSpacingVertical = 439;

        @androidx.annotation.AttrRes
        public static final int chipStandaloneStyle = 440;

        @androidx.annotation.AttrRes
        public static final int chipStartPadding = 441;

        @androidx.annotation.AttrRes
        public static final int chipStrokeColor = 442;

        @androidx.annotation.AttrRes
        public static final int chipStrokeWidth = 443;

        @androidx.annotation.AttrRes
        public static final int chipStyle = 444;

        @androidx.annotation.AttrRes
        public static final int chipSurfaceColor = 445;

        @androidx.annotation.AttrRes
        public static final int circleRadius = 446;

        @androidx.annotation.AttrRes
        public static final int circleWidth = 447;

        @androidx.annotation.AttrRes
        public static final int circle_circle_radius = 448;

        @androidx.annotation.AttrRes
        public static final int circle_rect_corner = 449;

        @androidx.annotation.AttrRes
        public static final int circle_rect_itemHeight = 450;

        @androidx.annotation.AttrRes
        public static final int circle_rect_itemWidth = 451;

        @androidx.annotation.AttrRes
        public static final int circle_rect_radius = 452;

        @androidx.annotation.AttrRes
        public static final int circularProgressIndicatorStyle = 453;

        @androidx.annotation.AttrRes
        public static final int clickAction = 454;

        @androidx.annotation.AttrRes
        public static final int clockFaceBackgroundColor = 455;

        @androidx.annotation.AttrRes
        public static final int clockHandColor = 456;

        @androidx.annotation.AttrRes
        public static final int clockIcon = 457;

        @androidx.annotation.AttrRes
        public static final int clockNumberTextColor = 458;

        @androidx.annotation.AttrRes
        public static final int closeIcon = 459;

        @androidx.annotation.AttrRes
        public static final int closeIconEnabled = 460;

        @androidx.annotation.AttrRes
        public static final int closeIconEndPadding = 461;

        @androidx.annotation.AttrRes
        public static final int closeIconSize = 462;

        @androidx.annotation.AttrRes
        public static final int closeIconStartPadding = 463;

        @androidx.annotation.AttrRes
        public static final int closeIconTint = 464;

        @androidx.annotation.AttrRes
        public static final int closeIconVisible = 465;

        @androidx.annotation.AttrRes
        public static final int closeItemLayout = 466;

        @androidx.annotation.AttrRes
        public static final int code_num = 467;

        @androidx.annotation.AttrRes
        public static final int collapseContentDescription = 468;

        @androidx.annotation.AttrRes
        public static final int collapseIcon = 469;

        @androidx.annotation.AttrRes
        public static final int collapsedSize = 470;

        @androidx.annotation.AttrRes
        public static final int collapsedTitleGravity = 471;

        @androidx.annotation.AttrRes
        public static final int collapsedTitleTextAppearance = 472;

        @androidx.annotation.AttrRes
        public static final int collapsingToolbarLayoutStyle = 473;

        /**
         * This field shares the name color with the nested class R2.color. Java keeps fields and
         * types in separate namespaces, so both compile. R2.attr.color is this int, 474, while
         * R2.color names the class of colour ids. Inside attr, a bare color used as a value means
         * this field, not the class.
         */
        @androidx.annotation.AttrRes
        public static final int color = 474;

        @androidx.annotation.AttrRes
        public static final int colorAccent = 475;

        @androidx.annotation.AttrRes
        public static final int colorBackgroundFloating = 476;

        @androidx.annotation.AttrRes
        public static final int colorButtonNormal = 477;

        @androidx.annotation.AttrRes
        public static final int colorControlActivated = 478;

        @androidx.annotation.AttrRes
        public static final int colorControlHighlight = 479;

        @androidx.annotation.AttrRes
        public static final int colorControlNormal = 480;

        @androidx.annotation.AttrRes
        public static final int colorError = 481;

        @androidx.annotation.AttrRes
        public static final int colorOnBackground = 482;

        @androidx.annotation.AttrRes
        public static final int colorOnError = 483;

        @androidx.annotation.AttrRes
        public static final int colorOnPrimary = 484;

        @androidx.annotation.AttrRes
        public static final int colorOnPrimarySurface = 485;

        @androidx.annotation.AttrRes
        public static final int colorOnSecondary = 486;

        @androidx.annotation.AttrRes
        public static final int colorOnSurface = 487;

        @androidx.annotation.AttrRes
        public static final int colorPrimary = 488;

        @androidx.annotation.AttrRes
        public static final int colorPrimaryDark = 489;

        @androidx.annotation.AttrRes
        public static final int colorPrimarySurface = 490;

        @androidx.annotation.AttrRes
        public static final int colorPrimaryVariant = 491;

        @androidx.annotation.AttrRes
        public static final int colorSecondary = 492;

        /**
         * Last attribute entry. 493 closes the attr range, and there is a gap before bool starts
         * at 1654, so no attr value can collide with a bool value.
         */
        @androidx.annotation.AttrRes
        public static final int colorSecondaryVariant = 493;
    }

    /**
     * Boolean resource ids: four consecutive values from 1654 to 1657 (1657 - 1654 + 1 = 4), in
     * the same ASCII name order as attr. The attr, bool and color ranges do not overlap, so within
     * R2 each value belongs to exactly one entry. Code that needs to know the resource type should
     * still go by the nested class and its annotation, not by which range a number falls in.
     */
    public static final class bool {
        @androidx.annotation.BoolRes
        public static final int abc_action_bar_embed_tabs = 1654;

        @androidx.annotation.BoolRes
        public static final int abc_allow_stacked_button_bar = 1655;

        @androidx.annotation.BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 1656;

        @androidx.annotation.BoolRes
        public static final int mtrl_btn_textappearance_all_caps = 1657;
    }

    public static final class color {
        @androidx.annotation.ColorRes
        public static final int qy_trueview_star_bg_color = 2404;

        @androidx.annotation.ColorRes
        public static final int qy_trueview_star_color = 2405;

        @androidx.annotation.ColorRes
        public static final int qy_trueview_title_color = 2406;

        @androidx.annotation.ColorRes
        public static final int qy_web_view_app_info_text_color = 2407;

        @androidx.annotation.ColorRes
        public static final int qycolor = 2408;

        @androidx.annotation.ColorRes
        public static final int radiobutton_themeable_attribute_color = 2409;

        /**
         * The name does not make 2410 a colour value. It is an id that has to be resolved through
         * resources before it yields a colour. Using the int directly as a colour gives whatever
         * colour its bits happen to encode.
         */
        @androidx.annotation.ColorRes
        public static final int red = 2410;

        @androidx.annotation.ColorRes
        public static final int reveal_color = 2411;

        @androidx.annotation.ColorRes
        public static final int ripple_material_dark = 2412;

        @androidx.annotation.ColorRes
        public static final int ripple_material_light = 2413;

        @androidx.annotation.ColorRes
        public static final int scan_finder_frame = 2414;

        @androidx.annotation.ColorRes
        public static final int score = 2415;

        @androidx.annotation.ColorRes
        public static final int secondary_text_default_material_dark = 2416;

        @androidx.annotation.ColorRes
        public static final int secondary_text_default_material_light = 2417;

        @androidx.annotation.ColorRes
        public static final int secondary_text_disabled_material_dark = 2418;

        @androidx.annotation.ColorRes
        public static final int secondary_text_disabled_material_light = 2419;

        @androidx.annotation.ColorRes
        public static final int seventy_white = 2420;

        @androidx.annotation.ColorRes
        public static final int sixty_black = 2421;

        @androidx.annotation.ColorRes
        public static final int status_bar = 2422;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_disabled_material_dark = 2423;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_disabled_material_light = 2424;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_material_dark = 2425;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_material_light = 2426;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_normal_material_dark = 2427;

        @androidx.annotation.ColorRes
        public static final int switch_thumb_normal_material_light = 2428;

        @androidx.annotation.ColorRes
        public static final int tab_color = 2429;

        @androidx.annotation.ColorRes
        public static final int tab_color_dark = 2430;

        @androidx.annotation.ColorRes
        public static final int test_mtrl_calendar_day = 2431;

        @androidx.annotation.ColorRes
        public static final int test_mtrl_calendar_day_selected = 2432;

        @androidx.annotation.ColorRes
        public static final int theme_body = 2433;

        @androidx.annotation.ColorRes
        public static final int third_black = 2434;

        @androidx.annotation.ColorRes
        public static final int thrity_white = 2435;

        @androidx.annotation.ColorRes
        public static final int thumb_cir_bg = 2436;

        @androidx.annotation.ColorRes
        public static final int title_bar_back = 2437;

        @androidx.annotation.ColorRes
        public static final int title_bar_bg_color = 2438;

        @androidx.annotation.ColorRes
        public static final int toast_background = 2439;

        @androidx.annotation.ColorRes
        public static final int toast_text = 2440;

        @androidx.annotation.ColorRes
        public static final int tooltip_background_dark = 2441;

        @androidx.annotation.ColorRes
        public static final int tooltip_background_light = 2442;

        @androidx.annotation.ColorRes
        public static final int top_bar = 2443;

        @androidx.annotation.ColorRes
        public static final int transparent = 2444;

        @androidx.annotation.ColorRes
        public static final int transparent_one = 2445;

        @androidx.annotation.ColorRes
        public static final int transparent_two = 2446;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_notification_material_background_color = 2447;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_notification_title_color = 2448;

        /**
         * These suffixes follow character order, not numeric order. s13 and s18 come before s4
         * because '1' sorts before '4', and s4 comes before s8. Position in the list therefore
         * says nothing about the size of the number in the name.
         */
        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_s1 = 2449;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_s13 = 2450;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_s18 = 2451;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_s4 = 2452;

        @androidx.annotation.ColorRes
        public static final int tt_appdownloader_s8 = 2453;

        @androidx.annotation.ColorRes
        public static final int ttdownloader_transparent = 2454;

        @androidx.annotation.ColorRes
        public static final int tv_item_style = 2455;

        @androidx.annotation.ColorRes
        public static final int upsdk_blue_text_007dff = 2456;

        @androidx.annotation.ColorRes
        public static final int upsdk_category_button_select_pressed = 2457;

        @androidx.annotation.ColorRes
        public static final int upsdk_white = 2458;

        @androidx.annotation.ColorRes
        public static final int variety_item_color_selector = 2459;

        @androidx.annotation.ColorRes
        public static final int vip_golden = 2460;

        /**
         * vip_golden1_CLR and vip_golden2_CLR come after vip_golden because a name that is a
         * prefix of another sorts first. They come before vip_golden_bg1_end_CLR because digits
         * (48 to 57) sort ahead of the underscore (95).
         */
        @androidx.annotation.ColorRes
        public static final int vip_golden1_CLR = 2461;

        @androidx.annotation.ColorRes
        public static final int vip_golden2_CLR = 2462;

        @androidx.annotation.ColorRes
        public static final int vip_golden_bg1_end_CLR = 2463;

        @androidx.annotation.ColorRes
        public static final int vip_golden_bg1_start_CLR = 2464;

        @androidx.annotation.ColorRes
        public static final int vip_golden_bg2_CLR = 2465;

        @androidx.annotation.ColorRes
        public static final int vip_golden_text1_CLR = 2466;

        @androidx.annotation.ColorRes
        public static final int vip_golden_text2_CLR = 2467;

        @androidx.annotation.ColorRes
        public static final int vip_golden_text3_CLR = 2468;

        @androidx.annotation.ColorRes
        public static final int vip_line1_CLR = 2469;

        @androidx.annotation.ColorRes
        public static final int vip_line2_CLR = 2470;

        @androidx.annotation.ColorRes
        public static final int vpa_gradient_golden1_end_CLR = 2471;

        @androidx.annotation.ColorRes
        public static final int vpa_gradient_golden1_start_CLR = 2472;

        /**
         * white sorts before white_fifty_perfect, white_forty_perfect and white_to_light because a
         * name that is a prefix of another always comes first. Among those three, the letter after
         * the underscore decides the order.
         */
        @androidx.annotation.ColorRes
        public static final int white = 2473;

        @androidx.annotation.ColorRes
        public static final int white_fifty_perfect = 2474;

        @androidx.annotation.ColorRes
        public static final int white_forty_perfect = 2475;

        /**
         * Last colour entry. 2476 closes the color range, which starts at 2404 with
         * qy_trueview_star_bg_color.
         */
        @androidx.annotation.ColorRes
        public static final int white_to_light = 2476;
    }
}
