package tv.landerel.androidphone;
import androidx.annotation.StyleableRes;

public final class R2 {
    /**
     * Every value in this class is distinct, from 15396 up to 15662. This matters wherever several
     * of these constants are case labels in one switch, because Java rejects duplicate case labels
     * at compile time. A value edited by hand can collide with another entry and break such a
     * switch.
     */
    public static final class styleable {
        /**
         * Fields are sorted by name, not by value. Here the first field, android_scaleX, is 15400,
         * while android_transformPivotX further down is 15396, so the lowest value does not come
         * first. Code that needs the numeric order must sort by value rather than rely on position
         * in this file.
         */
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 15400;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 15401;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 15396;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 15397;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 15398;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 15399;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 15405;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 15407;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 15408;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 15409;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 15410;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 15411;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 15412;
        /**
         * Inside KeyCycle the values follow their own order rather than the names. alpha is 15413,
         * translationX 15414, translationY 15415, scaleX 15416 and scaleY 15417. The rotations
         * take 15418 to 15420, translationZ 15421 and elevation 15422. The unprefixed attributes
         * continue from curveFit at 15423 through waveVariesBy at 15432.
         */
        @StyleableRes
        public static final int KeyCycle_android_alpha = 15413;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 15422;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 15418;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 15419;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 15420;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 15416;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 15417;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 15414;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 15415;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 15421;
        @StyleableRes
        public static final int KeyCycle_curveFit = 15423;
        @StyleableRes
        public static final int KeyCycle_framePosition = 15424;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 15425;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 15426;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 15427;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 15428;
        @StyleableRes
        public static final int KeyCycle_waveOffset = 15429;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 15430;
        @StyleableRes
        public static final int KeyCycle_waveShape = 15431;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 15432;
        @StyleableRes
        public static final int KeyPosition_curveFit = 15433;
        @StyleableRes
        public static final int KeyPosition_drawPath = 15434;
        @StyleableRes
        public static final int KeyPosition_framePosition = 15435;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 15436;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 15437;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 15438;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 15439;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 15440;
        @StyleableRes
        public static final int KeyPosition_percentX = 15441;
        @StyleableRes
        public static final int KeyPosition_percentY = 15442;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 15443;
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 15444;
        /**
         * KeyTimeCycle repeats the KeyCycle pattern one range higher. alpha is 15445 here against
         * 15413 in KeyCycle, and elevation is 15454 against 15422. A KeyCycle constant therefore
         * never reads the matching KeyTimeCycle attribute.
         */
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 15445;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 15454;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 15450;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 15451;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 15452;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 15448;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 15449;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 15446;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 15447;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 15453;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 15455;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 15456;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 15457;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 15458;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 15459;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 15460;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 15461;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 15462;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 15463;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 15464;
        @StyleableRes
        public static final int KeyTrigger_framePosition = 15465;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 15466;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 15467;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 15468;
        @StyleableRes
        public static final int KeyTrigger_onCross = 15469;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 15470;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 15471;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 15472;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 15473;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 15474;
        /**
         * In Layout, the android-prefixed attributes hold the lowest values. android_orientation
         * is 15475, width 15476 and height 15477, and the four physical and two relative margins
         * run up to 15483. barrierAllowsGoneWidgets starts the rest of the group at 15484. The
         * group fills 15475 through 15541, and LinearLayoutCompat starts at 15542, so the two
         * ranges do not interleave.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 15477;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 15481;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 15483;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 15478;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 15480;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 15482;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 15479;
        @StyleableRes
        public static final int Layout_android_layout_width = 15476;
        @StyleableRes
        public static final int Layout_android_orientation = 15475;
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 15484;
        @StyleableRes
        public static final int Layout_barrierDirection = 15485;
        @StyleableRes
        public static final int Layout_barrierMargin = 15486;
        @StyleableRes
        public static final int Layout_chainUseRtl = 15487;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 15488;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 15489;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 15490;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 15491;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 15492;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 15493;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 15494;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 15495;
        @StyleableRes
        public static final int Layout_layout_constraintCircle = 15496;
        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 15497;
        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 15498;
        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 15499;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 15500;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 15501;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 15502;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 15503;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 15504;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 15505;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 15506;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 15507;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 15508;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 15509;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle = 15510;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight = 15511;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 15512;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 15513;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 15514;
        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 15515;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 15516;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 15517;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 15518;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 15519;
        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 15520;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 15521;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 15522;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 15523;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle = 15524;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight = 15525;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 15526;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 15527;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 15528;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 15529;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 15530;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 15531;
        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 15532;
        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 15533;
        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 15534;
        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 15535;
        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 15536;
        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 15537;
        @StyleableRes
        public static final int Layout_maxHeight = 15538;
        @StyleableRes
        public static final int Layout_maxWidth = 15539;
        @StyleableRes
        public static final int Layout_minHeight = 15540;
        @StyleableRes
        public static final int Layout_minWidth = 15541;
        /**
         * This nested LinearLayoutCompat_Layout group is listed ahead of the
         * LinearLayoutCompat_android fields because uppercase L comes before lowercase a in
         * character order. Its values, 15551 to 15554, still follow the outer group's 15542 to
         * 15550.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 15551;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 15553;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 15554;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 15552;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 15544;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 15545;
        /**
         * LinearLayoutCompat_android_gravity is the lowest value of this group, 15542, ahead of
         * android_orientation at 15543, even though it is listed later. The unprefixed divider,
         * dividerPadding, measureWithLargestChild and showDividers follow at 15547 to 15550.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 15542;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 15543;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 15546;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 15547;
        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 15548;
        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 15549;
        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 15550;
        @StyleableRes
        public static final int LinearProgressIndicator_indeterminateAnimationType = 15555;
        @StyleableRes
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 15556;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 15557;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 15558;
        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 15559;
        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheComposition = 15560;
        @StyleableRes
        public static final int LottieAnimationView_lottie_colorFilter = 15561;
        @StyleableRes
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 15562;
        @StyleableRes
        public static final int LottieAnimationView_lottie_fallbackRes = 15563;
        @StyleableRes
        public static final int LottieAnimationView_lottie_fileName = 15564;
        @StyleableRes
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 15565;
        @StyleableRes
        public static final int LottieAnimationView_lottie_loop = 15566;
        @StyleableRes
        public static final int LottieAnimationView_lottie_progress = 15567;
        @StyleableRes
        public static final int LottieAnimationView_lottie_rawRes = 15568;
        @StyleableRes
        public static final int LottieAnimationView_lottie_renderMode = 15569;
        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatCount = 15570;
        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatMode = 15571;
        @StyleableRes
        public static final int LottieAnimationView_lottie_scale = 15572;
        @StyleableRes
        public static final int LottieAnimationView_lottie_speed = 15573;
        @StyleableRes
        public static final int LottieAnimationView_lottie_url = 15574;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom = 15575;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd = 15576;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart = 15577;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop = 15578;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 15579;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 15580;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 15581;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 15582;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 15583;
        @StyleableRes
        public static final int MaterialAutoCompleteTextView_android_inputType = 15584;
        /**
         * MaterialButtonToggleGroup comes before MaterialButton_ because names compare by
         * character code and T (0x54) is lower than the underscore (0x5F). Its values, 15606 to
         * 15608, still come after the MaterialButton range of 15585 to 15605. So where a new name
         * is placed alphabetically does not show where its value belongs.
         */
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 15606;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_selectionRequired = 15607;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 15608;
        /**
         * The android-prefixed MaterialButton fields take 15585 to 15590, with android_checkable
         * last at 15590, after the four insets. backgroundTint begins the unprefixed run at 15591.
         */
        @StyleableRes
        public static final int MaterialButton_android_background = 15585;
        @StyleableRes
        public static final int MaterialButton_android_checkable = 15590;
        @StyleableRes
        public static final int MaterialButton_android_insetBottom = 15589;
        @StyleableRes
        public static final int MaterialButton_android_insetLeft = 15586;
        @StyleableRes
        public static final int MaterialButton_android_insetRight = 15587;
        @StyleableRes
        public static final int MaterialButton_android_insetTop = 15588;
        @StyleableRes
        public static final int MaterialButton_backgroundTint = 15591;
        @StyleableRes
        public static final int MaterialButton_backgroundTintMode = 15592;
        @StyleableRes
        public static final int MaterialButton_cornerRadius = 15593;
        @StyleableRes
        public static final int MaterialButton_elevation = 15594;
        @StyleableRes
        public static final int MaterialButton_icon = 15595;
        @StyleableRes
        public static final int MaterialButton_iconGravity = 15596;
        @StyleableRes
        public static final int MaterialButton_iconPadding = 15597;
        @StyleableRes
        public static final int MaterialButton_iconSize = 15598;
        @StyleableRes
        public static final int MaterialButton_iconTint = 15599;
        @StyleableRes
        public static final int MaterialButton_iconTintMode = 15600;
        /**
         * An attribute name shared by several groups gets a separate value in each.
         * MaterialButton_rippleColor is 15601, while MaterialCardView_rippleColor is 15635.
         * shapeAppearance is 15602 here, 15636 on the card and 15648 on MaterialShape. Read with
         * the constant whose prefix matches the styleable in use, because same-named fields are
         * not interchangeable.
         */
        @StyleableRes
        public static final int MaterialButton_rippleColor = 15601;
        @StyleableRes
        public static final int MaterialButton_shapeAppearance = 15602;
        @StyleableRes
        public static final int MaterialButton_shapeAppearanceOverlay = 15603;
        @StyleableRes
        public static final int MaterialButton_strokeColor = 15604;
        @StyleableRes
        public static final int MaterialButton_strokeWidth = 15605;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetBottom = 15622;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetLeft = 15619;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetRight = 15620;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetTop = 15621;
        @StyleableRes
        public static final int MaterialCalendarItem_itemFillColor = 15623;
        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearance = 15624;
        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 15625;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeColor = 15626;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeWidth = 15627;
        @StyleableRes
        public static final int MaterialCalendarItem_itemTextColor = 15628;
        @StyleableRes
        public static final int MaterialCalendar_android_windowFullscreen = 15609;
        @StyleableRes
        public static final int MaterialCalendar_dayInvalidStyle = 15610;
        @StyleableRes
        public static final int MaterialCalendar_daySelectedStyle = 15611;
        @StyleableRes
        public static final int MaterialCalendar_dayStyle = 15612;
        @StyleableRes
        public static final int MaterialCalendar_dayTodayStyle = 15613;
        @StyleableRes
        public static final int MaterialCalendar_nestedScrollable = 15614;
        @StyleableRes
        public static final int MaterialCalendar_rangeFillColor = 15615;
        @StyleableRes
        public static final int MaterialCalendar_yearSelectedStyle = 15616;
        @StyleableRes
        public static final int MaterialCalendar_yearStyle = 15617;
        @StyleableRes
        public static final int MaterialCalendar_yearTodayStyle = 15618;
        /**
         * MaterialCardView_android_checkable is 15629, a different value from
         * MaterialButton_android_checkable at 15590. Each styleable carries its own copy of the
         * attribute.
         */
        @StyleableRes
        public static final int MaterialCardView_android_checkable = 15629;
        @StyleableRes
        public static final int MaterialCardView_cardForegroundColor = 15630;
        @StyleableRes
        public static final int MaterialCardView_checkedIcon = 15631;
        @StyleableRes
        public static final int MaterialCardView_checkedIconMargin = 15632;
        @StyleableRes
        public static final int MaterialCardView_checkedIconSize = 15633;
        @StyleableRes
        public static final int MaterialCardView_checkedIconTint = 15634;
        @StyleableRes
        public static final int MaterialCardView_rippleColor = 15635;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearance = 15636;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearanceOverlay = 15637;
        @StyleableRes
        public static final int MaterialCardView_state_dragged = 15638;
        @StyleableRes
        public static final int MaterialCardView_strokeColor = 15639;
        @StyleableRes
        public static final int MaterialCardView_strokeWidth = 15640;
        @StyleableRes
        public static final int MaterialCheckBox_buttonTint = 15641;
        @StyleableRes
        public static final int MaterialCheckBox_useMaterialThemeColors = 15642;
        /**
         * These three names are upper case with underscores. They sort among themselves as
         * CORRECT, LOCK, WRONG and hold 15643 to 15645, between MaterialCheckBox and
         * MaterialRadioButton.
         */
        @StyleableRes
        public static final int MaterialLockView_CORRECT_COLOR = 15643;
        @StyleableRes
        public static final int MaterialLockView_LOCK_COLOR = 15644;
        @StyleableRes
        public static final int MaterialLockView_WRONG_COLOR = 15645;
        @StyleableRes
        public static final int MaterialRadioButton_buttonTint = 15646;
        @StyleableRes
        public static final int MaterialRadioButton_useMaterialThemeColors = 15647;
        @StyleableRes
        public static final int MaterialShape_shapeAppearance = 15648;
        @StyleableRes
        public static final int MaterialShape_shapeAppearanceOverlay = 15649;
        @StyleableRes
        public static final int MaterialTextAppearance_android_letterSpacing = 15650;
        @StyleableRes
        public static final int MaterialTextAppearance_android_lineHeight = 15651;
        @StyleableRes
        public static final int MaterialTextAppearance_lineHeight = 15652;
        /**
         * MaterialTextView_android_textAppearance holds the lowest value in its group, 15653,
         * although it is listed after android_lineHeight at 15654. lineHeight without the android
         * prefix is a separate field, 15655. MaterialTextAppearance likewise has both
         * android_lineHeight at 15651 and lineHeight at 15652, so the prefix must match the
         * attribute meant.
         */
        @StyleableRes
        public static final int MaterialTextView_android_lineHeight = 15654;
        @StyleableRes
        public static final int MaterialTextView_android_textAppearance = 15653;
        @StyleableRes
        public static final int MaterialTextView_lineHeight = 15655;
        @StyleableRes
        public static final int MaterialTimePicker_clockIcon = 15656;
        @StyleableRes
        public static final int MaterialTimePicker_keyboardIcon = 15657;
        @StyleableRes
        public static final int MaterialToolbar_navigationIconTint = 15658;
        @StyleableRes
        public static final int MaterialToolbar_subtitleCentered = 15659;
        @StyleableRes
        public static final int MaterialToolbar_titleCentered = 15660;
        /**
         * MaxHeightView ends the class with 15661 and 15662, the highest values here.
         */
        @StyleableRes
        public static final int MaxHeightView_mhv_HeightDimen = 15661;
        @StyleableRes
        public static final int MaxHeightView_mhv_HeightRatio = 15662;
    }
}
