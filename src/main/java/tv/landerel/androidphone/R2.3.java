package tv.landerel.androidphone;

import androidx.annotation.StyleableRes;

/**
 * Holds one int constant per styleable attribute name, grouped by the prefix before the attribute
 * part of the name. Every field is static final with a constant initializer, so javac copies the
 * number into each class that reads it. Changing a value here does not reach code that is already
 * compiled until that code is rebuilt too.
 */
public final class R2 {
    /**
     * No two fields in this class share a value, so each number identifies exactly one name.
     * Fields are listed by name, not by value, so the next field down is often not the next
     * number. Code that needs numeric order must sort by value rather than rely on declaration
     * order.
     */
    public static final class styleable {
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 14934;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_creator = 14935;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toBottomOf = 14936;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toTopOf = 14937;
        @StyleableRes
        public static final int Constraint_layout_constraintCircle = 14938;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleAngle = 14939;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleRadius = 14940;
        @StyleableRes
        public static final int Constraint_layout_constraintDimensionRatio = 14941;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toEndOf = 14942;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toStartOf = 14943;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_begin = 14944;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_end = 14945;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_percent = 14946;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_default = 14947;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_max = 14948;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_min = 14949;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_percent = 14950;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_bias = 14951;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 14952;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_weight = 14953;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_creator = 14954;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toLeftOf = 14955;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toRightOf = 14956;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_creator = 14957;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toLeftOf = 14958;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toRightOf = 14959;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toEndOf = 14960;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toStartOf = 14961;
        @StyleableRes
        public static final int Constraint_layout_constraintTag = 14962;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_creator = 14963;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toBottomOf = 14964;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toTopOf = 14965;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_bias = 14966;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_chainStyle = 14967;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_weight = 14968;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_default = 14969;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_max = 14970;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_min = 14971;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_percent = 14972;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteX = 14973;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteY = 14974;
        @StyleableRes
        public static final int Constraint_layout_goneMarginBottom = 14975;
        @StyleableRes
        public static final int Constraint_layout_goneMarginEnd = 14976;
        @StyleableRes
        public static final int Constraint_layout_goneMarginLeft = 14977;
        @StyleableRes
        public static final int Constraint_layout_goneMarginRight = 14978;
        @StyleableRes
        public static final int Constraint_layout_goneMarginStart = 14979;
        @StyleableRes
        public static final int Constraint_layout_goneMarginTop = 14980;
        /**
         * The Constraint_ names without layout_ continue the same run directly after
         * Constraint_layout_goneMarginTop (14980 then 14981), so they all sort after the layout_
         * names.
         */
        @StyleableRes
        public static final int Constraint_motionProgress = 14981;
        @StyleableRes
        public static final int Constraint_motionStagger = 14982;
        @StyleableRes
        public static final int Constraint_pathMotionArc = 14983;
        @StyleableRes
        public static final int Constraint_pivotAnchor = 14984;
        @StyleableRes
        public static final int Constraint_transitionEasing = 14985;
        @StyleableRes
        public static final int Constraint_transitionPathRotate = 14986;
        @StyleableRes
        public static final int Constraint_visibilityMode = 14987;
        /**
         * The CoordinatorLayout_Layout_ fields are listed first but take 15193 to 15199. That is
         * above CoordinatorLayout_keylines (15191) and CoordinatorLayout_statusBarBackground
         * (15192), so the nested Layout set is numbered after the parent's own attributes.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 15193;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchor = 15194;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 15195;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_behavior = 15196;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 15197;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 15198;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 15199;
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 15191;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 15192;
        /**
         * CustomAttribute_ holds 15200 to 15208 and CustomView_ holds 15209 to 15211. The two
         * prefixes are separate groups even though one name starts with the other's letters.
         */
        @StyleableRes
        public static final int CustomAttribute_attributeName = 15200;
        @StyleableRes
        public static final int CustomAttribute_customBoolean = 15201;
        @StyleableRes
        public static final int CustomAttribute_customColorDrawableValue = 15202;
        @StyleableRes
        public static final int CustomAttribute_customColorValue = 15203;
        @StyleableRes
        public static final int CustomAttribute_customDimension = 15204;
        @StyleableRes
        public static final int CustomAttribute_customFloatValue = 15205;
        @StyleableRes
        public static final int CustomAttribute_customIntegerValue = 15206;
        @StyleableRes
        public static final int CustomAttribute_customPixelDimension = 15207;
        @StyleableRes
        public static final int CustomAttribute_customStringValue = 15208;
        @StyleableRes
        public static final int CustomView_circleRadius = 15209;
        @StyleableRes
        public static final int CustomView_circleWidth = 15210;
        /**
         * CustomView_color (15211) and DrawerArrowToggle_color (15215) end in the same attribute
         * name but are distinct constants. The prefix decides which one a lookup must use.
         */
        @StyleableRes
        public static final int CustomView_color = 15211;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 15212;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 15213;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 15214;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 15215;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 15216;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 15217;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 15218;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 15219;
        /**
         * These two Behavior_Layout fields (15226, 15227) are listed before the group's own
         * attributes but numbered above them (15220 to 15225).
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 15226;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 15227;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_collapsedSize = 15220;
        /**
         * ExtendedFloatingActionButton_elevation (15221) is a different constant from
         * FloatingActionButton_elevation (15255). The same holds for hideMotionSpec (15223 vs
         * 15259) and showMotionSpec (15224 vs 15266).
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 15221;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 15222;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 15223;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 15224;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 15225;
        /**
         * A group of one field, 15228, sitting between the ExtendedFloatingActionButton_ and
         * FlexboxLayout_ runs. It is a separate constant from FontSizeTextView_sizeKey (15292).
         */
        @StyleableRes
        public static final int FSTV_size_key = 15228;
        /**
         * The FlexboxLayout_Layout_ fields take 15241 to 15250, after the twelve FlexboxLayout_
         * attributes at 15229 to 15240 that are listed below them.
         */
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_alignSelf = 15241;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 15242;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexGrow = 15243;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexShrink = 15244;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxHeight = 15245;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxWidth = 15246;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minHeight = 15247;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minWidth = 15248;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_order = 15249;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 15250;
        @StyleableRes
        public static final int FlexboxLayout_alignContent = 15229;
        @StyleableRes
        public static final int FlexboxLayout_alignItems = 15230;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawable = 15231;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableHorizontal = 15232;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableVertical = 15233;
        @StyleableRes
        public static final int FlexboxLayout_flexDirection = 15234;
        @StyleableRes
        public static final int FlexboxLayout_flexWrap = 15235;
        @StyleableRes
        public static final int FlexboxLayout_justifyContent = 15236;
        @StyleableRes
        public static final int FlexboxLayout_maxLine = 15237;
        @StyleableRes
        public static final int FlexboxLayout_showDivider = 15238;
        @StyleableRes
        public static final int FlexboxLayout_showDividerHorizontal = 15239;
        @StyleableRes
        public static final int FlexboxLayout_showDividerVertical = 15240;
        /**
         * Listed first in its group but holding the group's highest value, 15268;
         * FloatingActionButton_android_enabled is the lowest, at 15251. It is also distinct from
         * the ExtendedFloatingActionButton_ behavior_autoHide constant (15226).
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 15268;
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 15251;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 15252;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 15253;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 15254;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 15255;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 15256;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 15257;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 15258;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 15259;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 15260;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 15261;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 15262;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 15263;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 15264;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 15265;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 15266;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 15267;
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 15269;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 15270;
        /**
         * The android_ names take 15278 to 15282 in the order font, fontWeight, fontStyle,
         * ttcIndex, fontVariationSettings, which is not alphabetical. The unprefixed names follow
         * at 15283 to 15287. FontFamilyFont_font (15283) and FontFamilyFont_android_font (15278)
         * are separate constants, so code must pick the one it actually reads.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 15278;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 15280;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 15282;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 15279;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 15281;
        @StyleableRes
        public static final int FontFamilyFont_font = 15283;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 15284;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 15285;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 15286;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 15287;
        /**
         * FontFamily_ is listed after FontFamilyFont_ but numbered below it: 15271 to 15277,
         * against 15278 and up.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 15271;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 15272;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 15273;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 15274;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 15275;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 15276;
        @StyleableRes
        public static final int FontFamily_fontProviderSystemFontFamily = 15277;
        @StyleableRes
        public static final int FontSizeTextView_heightElder = 15288;
        @StyleableRes
        public static final int FontSizeTextView_heightL = 15289;
        @StyleableRes
        public static final int FontSizeTextView_heightXL = 15290;
        @StyleableRes
        public static final int FontSizeTextView_onlineSize = 15291;
        @StyleableRes
        public static final int FontSizeTextView_sizeKey = 15292;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 15293;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 15294;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 15295;
        /**
         * Fragment_android_name (15296) comes before Fragment_android_id (15297) and
         * Fragment_android_tag (15298) in value, so these three are not in name order.
         */
        @StyleableRes
        public static final int Fragment_android_id = 15297;
        @StyleableRes
        public static final int Fragment_android_name = 15296;
        @StyleableRes
        public static final int Fragment_android_tag = 15298;
        /**
         * FragmentContainerView_ continues straight after Fragment_ at 15299 and 15300.
         * Fragment_android_name and FragmentContainerView_android_name are still different numbers
         * (15296 vs 15299).
         */
        @StyleableRes
        public static final int FragmentContainerView_android_name = 15299;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 15300;
        @StyleableRes
        public static final int GenericDraweeView_actualImageScaleType = 15301;
        @StyleableRes
        public static final int GenericDraweeView_backgroundImage = 15302;
        @StyleableRes
        public static final int GenericDraweeView_fadeDuration = 15303;
        @StyleableRes
        public static final int GenericDraweeView_failureImage = 15304;
        @StyleableRes
        public static final int GenericDraweeView_failureImageScaleType = 15305;
        @StyleableRes
        public static final int GenericDraweeView_overlayImage = 15306;
        @StyleableRes
        public static final int GenericDraweeView_placeholderImage = 15307;
        @StyleableRes
        public static final int GenericDraweeView_placeholderImageScaleType = 15308;
        @StyleableRes
        public static final int GenericDraweeView_pressedStateOverlayImage = 15309;
        @StyleableRes
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 15310;
        @StyleableRes
        public static final int GenericDraweeView_progressBarImage = 15311;
        @StyleableRes
        public static final int GenericDraweeView_progressBarImageScaleType = 15312;
        @StyleableRes
        public static final int GenericDraweeView_retryImage = 15313;
        @StyleableRes
        public static final int GenericDraweeView_retryImageScaleType = 15314;
        @StyleableRes
        public static final int GenericDraweeView_roundAsCircle = 15315;
        @StyleableRes
        public static final int GenericDraweeView_roundBottomEnd = 15316;
        @StyleableRes
        public static final int GenericDraweeView_roundBottomLeft = 15317;
        @StyleableRes
        public static final int GenericDraweeView_roundBottomRight = 15318;
        @StyleableRes
        public static final int GenericDraweeView_roundBottomStart = 15319;
        @StyleableRes
        public static final int GenericDraweeView_roundTopEnd = 15320;
        @StyleableRes
        public static final int GenericDraweeView_roundTopLeft = 15321;
        @StyleableRes
        public static final int GenericDraweeView_roundTopRight = 15322;
        @StyleableRes
        public static final int GenericDraweeView_roundTopStart = 15323;
        @StyleableRes
        public static final int GenericDraweeView_roundWithOverlayColor = 15324;
        @StyleableRes
        public static final int GenericDraweeView_roundedCornerRadius = 15325;
        @StyleableRes
        public static final int GenericDraweeView_roundingBorderColor = 15326;
        @StyleableRes
        public static final int GenericDraweeView_roundingBorderPadding = 15327;
        @StyleableRes
        public static final int GenericDraweeView_roundingBorderWidth = 15328;
        @StyleableRes
        public static final int GenericDraweeView_viewAspectRatio = 15329;
        /**
         * Twelve fields from 15330 to 15341. In value order they are startColor, endColor, type,
         * centerX, centerY, gradientRadius, tileMode, centerColor, startX, startY, endX, endY, so
         * centerColor (15337) sits well above endColor (15331).
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 15337;
        @StyleableRes
        public static final int GradientColor_android_centerX = 15333;
        @StyleableRes
        public static final int GradientColor_android_centerY = 15334;
        @StyleableRes
        public static final int GradientColor_android_endColor = 15331;
        @StyleableRes
        public static final int GradientColor_android_endX = 15340;
        @StyleableRes
        public static final int GradientColor_android_endY = 15341;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 15335;
        @StyleableRes
        public static final int GradientColor_android_startColor = 15330;
        @StyleableRes
        public static final int GradientColor_android_startX = 15338;
        @StyleableRes
        public static final int GradientColor_android_startY = 15339;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 15336;
        @StyleableRes
        public static final int GradientColor_android_type = 15332;
        /**
         * GradientColorItem_ is its own two-field group at 15342 and 15343, right after the
         * GradientColor_ run.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 15342;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 15343;
        @StyleableRes
        public static final int GridLayout_alignmentMode = 15344;
        @StyleableRes
        public static final int GridLayout_columnCount = 15345;
        @StyleableRes
        public static final int GridLayout_columnOrderPreserved = 15346;
        @StyleableRes
        public static final int GridLayout_orientation = 15347;
        @StyleableRes
        public static final int GridLayout_rowCount = 15348;
        @StyleableRes
        public static final int GridLayout_rowOrderPreserved = 15349;
        @StyleableRes
        public static final int GridLayout_useDefaultMargins = 15350;
        /**
         * In value order the android_ names run width 15351, height 15352, margin 15353,
         * marginLeft 15354, marginTop 15355, marginRight 15356, marginBottom 15357. The unprefixed
         * layout_ names follow at 15358 to 15364.
         */
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_height = 15352;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_margin = 15353;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginBottom = 15357;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginLeft = 15354;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginRight = 15356;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginTop = 15355;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_width = 15351;
        /**
         * GridLayout_Layout_layout_gravity (15361) is a different constant from
         * CoordinatorLayout_Layout_android_layout_gravity (15193).
         */
        @StyleableRes
        public static final int GridLayout_Layout_layout_column = 15358;
        @StyleableRes
        public static final int GridLayout_Layout_layout_columnSpan = 15359;
        @StyleableRes
        public static final int GridLayout_Layout_layout_columnWeight = 15360;
        @StyleableRes
        public static final int GridLayout_Layout_layout_gravity = 15361;
        @StyleableRes
        public static final int GridLayout_Layout_layout_row = 15362;
        @StyleableRes
        public static final int GridLayout_Layout_layout_rowSpan = 15363;
        @StyleableRes
        public static final int GridLayout_Layout_layout_rowWeight = 15364;
        /**
         * In value order these are fadingEdgeLength 15365, divider 15366, requiresFadingEdge
         * 15367, and dividerWidth 15368 last.
         */
        @StyleableRes
        public static final int HorizontalListView_android_divider = 15366;
        @StyleableRes
        public static final int HorizontalListView_android_fadingEdgeLength = 15365;
        @StyleableRes
        public static final int HorizontalListView_android_requiresFadingEdge = 15367;
        @StyleableRes
        public static final int HorizontalListView_dividerWidth = 15368;
        @StyleableRes
        public static final int ImageFilterView_altSrc = 15369;
        @StyleableRes
        public static final int ImageFilterView_brightness = 15370;
        @StyleableRes
        public static final int ImageFilterView_contrast = 15371;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 15372;
        @StyleableRes
        public static final int ImageFilterView_overlay = 15373;
        @StyleableRes
        public static final int ImageFilterView_round = 15374;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 15375;
        @StyleableRes
        public static final int ImageFilterView_saturation = 15376;
        @StyleableRes
        public static final int ImageFilterView_warmth = 15377;
        /**
         * Thirteen fields from 15378 to 15390. Indicator_circle_rect_corner (15379) and
         * Indicator_rect_rect_corner (15385) differ only in their middle part but are distinct
         * constants. The same goes for the itemHeight and itemWidth pairs.
         */
        @StyleableRes
        public static final int Indicator_circle_circle_radius = 15378;
        @StyleableRes
        public static final int Indicator_circle_rect_corner = 15379;
        @StyleableRes
        public static final int Indicator_circle_rect_itemHeight = 15380;
        @StyleableRes
        public static final int Indicator_circle_rect_itemWidth = 15381;
        @StyleableRes
        public static final int Indicator_circle_rect_radius = 15382;
        @StyleableRes
        public static final int Indicator_indicator_orientation = 15383;
        @StyleableRes
        public static final int Indicator_normal_color = 15384;
        @StyleableRes
        public static final int Indicator_rect_rect_corner = 15385;
        @StyleableRes
        public static final int Indicator_rect_rect_itemHeight = 15386;
        @StyleableRes
        public static final int Indicator_rect_rect_itemWidth = 15387;
        @StyleableRes
        public static final int Indicator_selected_color = 15388;
        @StyleableRes
        public static final int Indicator_spacing = 15389;
        @StyleableRes
        public static final int Indicator_style = 15390;
        /**
         * Four consecutive values, 15391 to 15394, in the same order as the names.
         */
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 15391;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 15392;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 15393;
        @StyleableRes
        public static final int Insets_paddingTopSystemWindowInsets = 15394;
        /**
         * The values in this group are not consecutive: android_alpha is 15395, the three rotation
         * names are 15402 to 15404, and android_elevation is 15406, even though elevation is
         * listed before them.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 15395;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 15406;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 15402;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 15403;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 15404;
    }
}
