package tv.landerel.androidphone;

import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StringRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds only compile-time int constants and has no methods or state. Because every field is static
 * final and set from a literal, callers that name a field have its number copied into their own
 * class files at compile time. After changing any value here, recompile every class that uses it,
 * or those classes keep the old number.
 */
public final class R2 {
    /**
     * Groups the attribute constants under one nested name, so callers write R2.styleable.X. The
     * class is final and only holds constants, so nothing extends it or reads instance data from
     * it.
     */
    public static final class styleable {
        /**
         * The numbers in this block run one by one from 14639 here to 14878 at
         * CompoundButton_buttonTintMode, which makes 240 values (14878 - 14639 + 1). Each field is
         * a constant expression, so it can be used as an annotation argument or a switch case
         * label. Two fields with the same number cannot both label cases in one switch, because
         * Java rejects duplicate case labels. Any new or edited value must therefore stay distinct
         * from the others.
         */
        @StyleableRes
        public static final int Badge_badgeTextColor=14639;
        @StyleableRes
        public static final int Badge_horizontalOffset=14640;
        @StyleableRes
        public static final int Badge_maxCharacterCount=14641;
        @StyleableRes
        public static final int Badge_number=14642;
        @StyleableRes
        public static final int Badge_verticalOffset=14643;
        @StyleableRes
        public static final int BallPulseFooter_srlAnimatingColor=14644;
        @StyleableRes
        public static final int BallPulseFooter_srlClassicsSpinnerStyle=14645;
        @StyleableRes
        public static final int BallPulseFooter_srlNormalColor=14646;
        @StyleableRes
        public static final int BaseProgressIndicator_android_indeterminate=14647;
        @StyleableRes
        public static final int BaseProgressIndicator_hideAnimationBehavior=14648;
        @StyleableRes
        public static final int BaseProgressIndicator_indicatorColor=14649;
        @StyleableRes
        public static final int BaseProgressIndicator_minHideDelay=14650;
        @StyleableRes
        public static final int BaseProgressIndicator_showAnimationBehavior=14651;
        @StyleableRes
        public static final int BaseProgressIndicator_showDelay=14652;
        @StyleableRes
        public static final int BaseProgressIndicator_trackColor=14653;
        @StyleableRes
        public static final int BaseProgressIndicator_trackCornerRadius=14654;
        @StyleableRes
        public static final int BaseProgressIndicator_trackThickness=14655;
        /**
         * The prefix before the first underscore names a group and the remainder names the
         * attribute. Here the group part itself contains underscores (BeiZi_BackArrowView), so
         * splitting the name at the first underscore gives the wrong group.
         */
        @StyleableRes
        public static final int BeiZi_BackArrowView_beizi_bav_arrow_style=14656;
        @StyleableRes
        public static final int BeiZi_BackArrowView_beizi_bav_color=14657;
        @StyleableRes
        public static final int BeiZi_BackArrowView_beizi_bav_stroke_width=14658;
        @StyleableRes
        public static final int BezierRadarHeader_srlAccentColor=14659;
        @StyleableRes
        public static final int BezierRadarHeader_srlEnableHorizontalDrag=14660;
        @StyleableRes
        public static final int BezierRadarHeader_srlPrimaryColor=14661;
        /**
         * BottomAppBar_elevation (14663) is not the same field as
         * BottomSheetBehavior_Layout_android_elevation (14675) or
         * ConstraintLayout_Layout_android_elevation (15001). Each name carries its own number, so
         * a value for one group cannot be reused for another.
         */
        @StyleableRes
        public static final int BottomAppBar_backgroundTint=14662;
        @StyleableRes
        public static final int BottomAppBar_elevation=14663;
        @StyleableRes
        public static final int BottomAppBar_fabAlignmentMode=14664;
        @StyleableRes
        public static final int BottomAppBar_fabAnimationMode=14665;
        @StyleableRes
        public static final int BottomAppBar_fabCradleMargin=14666;
        @StyleableRes
        public static final int BottomAppBar_fabCradleRoundedCornerRadius=14667;
        @StyleableRes
        public static final int BottomAppBar_fabCradleVerticalOffset=14668;
        @StyleableRes
        public static final int BottomAppBar_hideOnScroll=14669;
        @StyleableRes
        public static final int BottomAppBar_paddingBottomSystemWindowInsets=14670;
        @StyleableRes
        public static final int BottomAppBar_paddingLeftSystemWindowInsets=14671;
        @StyleableRes
        public static final int BottomAppBar_paddingRightSystemWindowInsets=14672;
        @StyleableRes
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled=14673;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_maxWidth=14674;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_elevation=14675;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_backgroundTint=14676;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_draggable=14677;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset=14678;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents=14679;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio=14680;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_hideable=14681;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight=14682;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags=14683;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed=14684;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored=14685;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets=14686;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets=14687;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets=14688;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets=14689;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearance=14690;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay=14691;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_arrow_height=14692;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_arrow_offset=14693;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_arrow_orientation=14694;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_arrow_style=14695;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_corner_radius=14696;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_enable_green_mask=14697;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_end_color=14698;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_fill_gap=14699;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_gravity=14700;
        @StyleableRes
        public static final int BubbleLinearLayout_bll_start_color=14701;
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking=14702;
        @StyleableRes
        public static final int CameraBridgeViewBase_camera_id=14703;
        @StyleableRes
        public static final int CameraBridgeViewBase_show_fps=14704;
        /**
         * minWidth (14705) comes before minHeight (14706), so the android_ entries here are not in
         * alphabetical order either. The remaining CardView fields keep strict name order from
         * 14707 to 14717.
         */
        @StyleableRes
        public static final int CardView_android_minWidth=14705;
        @StyleableRes
        public static final int CardView_android_minHeight=14706;
        @StyleableRes
        public static final int CardView_cardBackgroundColor=14707;
        @StyleableRes
        public static final int CardView_cardCornerRadius=14708;
        @StyleableRes
        public static final int CardView_cardElevation=14709;
        @StyleableRes
        public static final int CardView_cardMaxElevation=14710;
        @StyleableRes
        public static final int CardView_cardPreventCornerOverlap=14711;
        @StyleableRes
        public static final int CardView_cardUseCompatPadding=14712;
        @StyleableRes
        public static final int CardView_contentPadding=14713;
        @StyleableRes
        public static final int CardView_contentPaddingBottom=14714;
        @StyleableRes
        public static final int CardView_contentPaddingLeft=14715;
        @StyleableRes
        public static final int CardView_contentPaddingRight=14716;
        @StyleableRes
        public static final int CardView_contentPaddingTop=14717;
        /**
         * The seven android_ entries take 14718 to 14724 in the order textAppearance, textSize,
         * textColor, ellipsize, maxWidth, text, checkable. That order is not alphabetical, and the
         * Chip attributes without the prefix follow at 14725 onward. Sorting these lines by name
         * would not change any number, but it would hide the numeric order.
         */
        @StyleableRes
        public static final int Chip_android_textAppearance=14718;
        @StyleableRes
        public static final int Chip_android_textSize=14719;
        @StyleableRes
        public static final int Chip_android_textColor=14720;
        @StyleableRes
        public static final int Chip_android_ellipsize=14721;
        @StyleableRes
        public static final int Chip_android_maxWidth=14722;
        @StyleableRes
        public static final int Chip_android_text=14723;
        @StyleableRes
        public static final int Chip_android_checkable=14724;
        @StyleableRes
        public static final int Chip_checkedIcon=14725;
        @StyleableRes
        public static final int Chip_checkedIconEnabled=14726;
        @StyleableRes
        public static final int Chip_checkedIconTint=14727;
        @StyleableRes
        public static final int Chip_checkedIconVisible=14728;
        @StyleableRes
        public static final int Chip_chipBackgroundColor=14729;
        @StyleableRes
        public static final int Chip_chipCornerRadius=14730;
        @StyleableRes
        public static final int Chip_chipEndPadding=14731;
        @StyleableRes
        public static final int Chip_chipIcon=14732;
        @StyleableRes
        public static final int Chip_chipIconEnabled=14733;
        @StyleableRes
        public static final int Chip_chipIconSize=14734;
        @StyleableRes
        public static final int Chip_chipIconTint=14735;
        @StyleableRes
        public static final int Chip_chipIconVisible=14736;
        @StyleableRes
        public static final int Chip_chipMinHeight=14737;
        @StyleableRes
        public static final int Chip_chipMinTouchTargetSize=14738;
        @StyleableRes
        public static final int Chip_chipStartPadding=14739;
        @StyleableRes
        public static final int Chip_chipStrokeColor=14740;
        @StyleableRes
        public static final int Chip_chipStrokeWidth=14741;
        @StyleableRes
        public static final int Chip_chipSurfaceColor=14742;
        @StyleableRes
        public static final int Chip_closeIcon=14743;
        @StyleableRes
        public static final int Chip_closeIconEnabled=14744;
        @StyleableRes
        public static final int Chip_closeIconEndPadding=14745;
        @StyleableRes
        public static final int Chip_closeIconSize=14746;
        @StyleableRes
        public static final int Chip_closeIconStartPadding=14747;
        @StyleableRes
        public static final int Chip_closeIconTint=14748;
        @StyleableRes
        public static final int Chip_closeIconVisible=14749;
        @StyleableRes
        public static final int Chip_ensureMinTouchTargetSize=14750;
        @StyleableRes
        public static final int Chip_hideMotionSpec=14751;
        @StyleableRes
        public static final int Chip_iconEndPadding=14752;
        @StyleableRes
        public static final int Chip_iconStartPadding=14753;
        @StyleableRes
        public static final int Chip_rippleColor=14754;
        @StyleableRes
        public static final int Chip_shapeAppearance=14755;
        @StyleableRes
        public static final int Chip_shapeAppearanceOverlay=14756;
        @StyleableRes
        public static final int Chip_showMotionSpec=14757;
        @StyleableRes
        public static final int Chip_textEndPadding=14758;
        @StyleableRes
        public static final int Chip_textStartPadding=14759;
        @StyleableRes
        public static final int ChipGroup_checkedChip=14760;
        @StyleableRes
        public static final int ChipGroup_chipSpacing=14761;
        @StyleableRes
        public static final int ChipGroup_chipSpacingHorizontal=14762;
        @StyleableRes
        public static final int ChipGroup_chipSpacingVertical=14763;
        @StyleableRes
        public static final int ChipGroup_selectionRequired=14764;
        @StyleableRes
        public static final int ChipGroup_singleLine=14765;
        @StyleableRes
        public static final int ChipGroup_singleSelection=14766;
        @StyleableRes
        public static final int CircleAnimationView_progressBorderWidth=14767;
        @StyleableRes
        public static final int CircleLayout_bgColor=14768;
        @StyleableRes
        public static final int CircleLoadingView_auto_animation=14769;
        @StyleableRes
        public static final int CircleLoadingView_color_round=14770;
        @StyleableRes
        public static final int CircleLoadingView_padding_vertical=14771;
        @StyleableRes
        public static final int CircleLoadingView_size=14772;
        @StyleableRes
        public static final int CircleLoadingView_static_play=14773;
        @StyleableRes
        public static final int CircleLoadingView_stroke_width=14774;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeCircleColor=14775;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeRadius=14776;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeRingBgColor=14777;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeRingColor=14778;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeStrokeWidth=14779;
        @StyleableRes
        public static final int CircleProgressViewStyle_adScopeTextColor=14780;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular=14781;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset=14782;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize=14783;
        @StyleableRes
        public static final int ClassicsFooter_srlAccentColor=14784;
        @StyleableRes
        public static final int ClassicsFooter_srlClassicsSpinnerStyle=14785;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableArrow=14786;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableArrowSize=14787;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableMarginRight=14788;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableProgress=14789;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableProgressSize=14790;
        @StyleableRes
        public static final int ClassicsFooter_srlDrawableSize=14791;
        @StyleableRes
        public static final int ClassicsFooter_srlFinishDuration=14792;
        @StyleableRes
        public static final int ClassicsFooter_srlPrimaryColor=14793;
        @StyleableRes
        public static final int ClassicsFooter_srlTextFailed=14794;
        @StyleableRes
        public static final int ClassicsFooter_srlTextFinish=14795;
        @StyleableRes
        public static final int ClassicsFooter_srlTextLoading=14796;
        @StyleableRes
        public static final int ClassicsFooter_srlTextNothing=14797;
        @StyleableRes
        public static final int ClassicsFooter_srlTextPulling=14798;
        @StyleableRes
        public static final int ClassicsFooter_srlTextRefreshing=14799;
        @StyleableRes
        public static final int ClassicsFooter_srlTextRelease=14800;
        @StyleableRes
        public static final int ClassicsFooter_srlTextSizeTitle=14801;
        @StyleableRes
        public static final int ClassicsHeader_srlAccentColor=14802;
        @StyleableRes
        public static final int ClassicsHeader_srlClassicsSpinnerStyle=14803;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableArrow=14804;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableArrowSize=14805;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableMarginRight=14806;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableProgress=14807;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableProgressSize=14808;
        @StyleableRes
        public static final int ClassicsHeader_srlDrawableSize=14809;
        @StyleableRes
        public static final int ClassicsHeader_srlEnableLastTime=14810;
        @StyleableRes
        public static final int ClassicsHeader_srlFinishDuration=14811;
        @StyleableRes
        public static final int ClassicsHeader_srlPrimaryColor=14812;
        @StyleableRes
        public static final int ClassicsHeader_srlTextFailed=14813;
        @StyleableRes
        public static final int ClassicsHeader_srlTextFinish=14814;
        @StyleableRes
        public static final int ClassicsHeader_srlTextLoading=14815;
        @StyleableRes
        public static final int ClassicsHeader_srlTextPulling=14816;
        @StyleableRes
        public static final int ClassicsHeader_srlTextRefreshing=14817;
        @StyleableRes
        public static final int ClassicsHeader_srlTextRelease=14818;
        @StyleableRes
        public static final int ClassicsHeader_srlTextSecondary=14819;
        @StyleableRes
        public static final int ClassicsHeader_srlTextSizeTime=14820;
        @StyleableRes
        public static final int ClassicsHeader_srlTextSizeTitle=14821;
        @StyleableRes
        public static final int ClassicsHeader_srlTextTimeMarginTop=14822;
        @StyleableRes
        public static final int ClassicsHeader_srlTextUpdate=14823;
        @StyleableRes
        public static final int ClockFaceView_clockFaceBackgroundColor=14824;
        @StyleableRes
        public static final int ClockFaceView_clockNumberTextColor=14825;
        @StyleableRes
        public static final int ClockHandView_clockHandColor=14826;
        @StyleableRes
        public static final int ClockHandView_materialCircleRadius=14827;
        @StyleableRes
        public static final int ClockHandView_selectorSize=14828;
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleGravity=14829;
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance=14830;
        @StyleableRes
        public static final int CollapsingToolbarLayout_contentScrim=14831;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleGravity=14832;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMargin=14833;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom=14834;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd=14835;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart=14836;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop=14837;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance=14838;
        @StyleableRes
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled=14839;
        @StyleableRes
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop=14840;
        @StyleableRes
        public static final int CollapsingToolbarLayout_maxLines=14841;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimAnimationDuration=14842;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger=14843;
        @StyleableRes
        public static final int CollapsingToolbarLayout_statusBarScrim=14844;
        @StyleableRes
        public static final int CollapsingToolbarLayout_title=14845;
        @StyleableRes
        public static final int CollapsingToolbarLayout_titleCollapseMode=14846;
        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled=14847;
        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId=14848;
        /**
         * These two Layout fields (14849, 14850) follow straight after
         * CollapsingToolbarLayout_toolbarId (14848). They are still a separate group from the
         * fields above, as the extra _Layout_ segment in the name shows, even though their numbers
         * continue the same run.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode=14849;
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier=14850;
        /**
         * ColorStateListItem_android_alpha (14852) and ColorStateListItem_alpha (14853) are
         * separate constants with separate numbers. Using one where the other is meant reads a
         * different attribute slot, so keep the android_ prefix when choosing between them.
         */
        @StyleableRes
        public static final int ColorStateListItem_android_color=14851;
        @StyleableRes
        public static final int ColorStateListItem_android_alpha=14852;
        @StyleableRes
        public static final int ColorStateListItem_alpha=14853;
        @StyleableRes
        public static final int CombinedTextView_dynamic=14854;
        @StyleableRes
        public static final int CombinedTextView_icon=14855;
        @StyleableRes
        public static final int CombinedTextView_icon_height=14856;
        @StyleableRes
        public static final int CombinedTextView_icon_layout_weight=14857;
        @StyleableRes
        public static final int CombinedTextView_icon_showDeed=14858;
        @StyleableRes
        public static final int CombinedTextView_icon_text_margin=14859;
        @StyleableRes
        public static final int CombinedTextView_icon_view=14860;
        @StyleableRes
        public static final int CombinedTextView_icon_weight=14861;
        @StyleableRes
        public static final int CombinedTextView_icon_width=14862;
        @StyleableRes
        public static final int CombinedTextView_text=14863;
        @StyleableRes
        public static final int CombinedTextView_text_color=14864;
        @StyleableRes
        public static final int CombinedTextView_text_ellipsize=14865;
        @StyleableRes
        public static final int CombinedTextView_text_gravity=14866;
        @StyleableRes
        public static final int CombinedTextView_text_includeFontPadding=14867;
        @StyleableRes
        public static final int CombinedTextView_text_lines=14868;
        @StyleableRes
        public static final int CombinedTextView_text_maxEms=14869;
        @StyleableRes
        public static final int CombinedTextView_text_maxLength=14870;
        @StyleableRes
        public static final int CombinedTextView_text_maxLines=14871;
        @StyleableRes
        public static final int CombinedTextView_text_singleLine=14872;
        @StyleableRes
        public static final int CombinedTextView_text_size=14873;
        @StyleableRes
        public static final int CombinedTextView_text_weight=14874;
        /**
         * This group holds the last values of the consecutive run, 14875 to 14878. The next field
         * starts a new range at 14988, so the sequence does not continue past 14878 here.
         */
        @StyleableRes
        public static final int CompoundButton_android_button=14875;
        @StyleableRes
        public static final int CompoundButton_buttonCompat=14876;
        @StyleableRes
        public static final int CompoundButton_buttonTint=14877;
        @StyleableRes
        public static final int CompoundButton_buttonTintMode=14878;
        /**
         * From here the numbers no longer follow the order of the fields. android_elevation is
         * listed first but holds 15001. android_orientation, listed sixth, holds the lowest value
         * in the group, 14988. The group spans 14988 to 15003, so code must not assume field order
         * matches numeric order. The values from 14879 to 14987 belong to the Constraint group,
         * listed further down.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_elevation=15001;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxHeight=14996;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxWidth=14995;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minHeight=14998;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minWidth=14997;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_orientation=14988;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_padding=14989;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingBottom=14993;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingEnd=15000;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingLeft=14990;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingRight=14992;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingStart=14999;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingTop=14991;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_visibility=14994;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets=15002;
        /**
         * barrierDirection (15003) is the largest value in this block. Together with
         * barrierAllowsGoneWidgets (15002), it follows the android_ entries of the group, which
         * take 14988 to 15001.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection=15003;

        // These are the styleable ids for the Constraint, ConstraintLayout and ConstraintSet
        // attribute groups.
        /**
         * The ConstraintLayout_Layout entries fill 15004 to 15077 and rise by one in name order.
         * The two placeholder entries that follow take 15078 and 15079.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierMargin = 15004;
        @StyleableRes
        public static final int ConstraintLayout_Layout_chainUseRtl = 15005;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 15006;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 15007;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 15008;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 15009;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 15010;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 15011;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 15012;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 15013;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 15014;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 15015;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 15016;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 15017;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 15018;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 15019;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 15020;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 15021;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalBias = 15022;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalGap = 15023;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 15024;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_wrapMode = 15025;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layoutDescription = 15026;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 15027;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 15028;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 15029;
        /**
         * Baseline_toBaselineOf appears here under ConstraintLayout_Layout, and also under
         * ConstraintSet and Constraint. Sharing a suffix across groups does not mean sharing a
         * number: it is 15030 here, 15138 in ConstraintSet and 14934 in Constraint.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 15030;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 15031;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 15032;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 15033;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 15034;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 15035;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 15036;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 15037;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 15038;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 15039;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 15040;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 15041;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 15042;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 15043;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 15044;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 15045;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 15046;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 15047;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 15048;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 15049;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 15050;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 15051;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 15052;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 15053;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 15054;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 15055;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 15056;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 15057;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTag = 15058;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 15059;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 15060;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 15061;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 15062;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 15063;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 15064;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 15065;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 15066;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 15067;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 15068;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 15069;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 15070;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 15071;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 15072;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 15073;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 15074;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 15075;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 15076;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 15077;
        /**
         * The placeholder entries share the ConstraintLayout_ prefix but not the Layout_ segment.
         * Their values sit between the last ConstraintLayout_Layout entry, 15077, and the first
         * ConstraintSet entry, 15080.
         */
        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 15078;
        @StyleableRes
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 15079;
        /**
         * The same attribute has a different id in each group, and the gap between the groups is
         * not constant. android_id is 14880 in Constraint and 15081 here, a difference of 201.
         * android_alpha is 14892 in Constraint and 15095 here, a difference of 203. The extra 2
         * comes from pivotX and pivotY, which only this group has, and which take 15093 and 15094
         * ahead of alpha. A Constraint id can never be turned into its ConstraintSet id by adding
         * a fixed offset.
         */
        @StyleableRes
        public static final int ConstraintSet_android_alpha = 15095;
        @StyleableRes
        public static final int ConstraintSet_android_elevation = 15108;
        @StyleableRes
        public static final int ConstraintSet_android_id = 15081;
        @StyleableRes
        public static final int ConstraintSet_android_layout_height = 15084;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginBottom = 15088;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginEnd = 15106;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginLeft = 15085;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginRight = 15087;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginStart = 15105;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginTop = 15086;
        @StyleableRes
        public static final int ConstraintSet_android_layout_width = 15083;
        @StyleableRes
        public static final int ConstraintSet_android_maxHeight = 15090;
        @StyleableRes
        public static final int ConstraintSet_android_maxWidth = 15089;
        @StyleableRes
        public static final int ConstraintSet_android_minHeight = 15092;
        @StyleableRes
        public static final int ConstraintSet_android_minWidth = 15091;
        /**
         * This is the lowest value in the ConstraintSet group, 15080. The android_ entries fill
         * 15080 to 15108, one more each than the Constraint android_ range holds, again because of
         * pivotX and pivotY.
         */
        @StyleableRes
        public static final int ConstraintSet_android_orientation = 15080;
        /**
         * pivotX and pivotY exist only in this group. Constraint has transformPivotX and
         * transformPivotY but no plain pivot entries.
         */
        @StyleableRes
        public static final int ConstraintSet_android_pivotX = 15093;
        @StyleableRes
        public static final int ConstraintSet_android_pivotY = 15094;
        @StyleableRes
        public static final int ConstraintSet_android_rotation = 15102;
        @StyleableRes
        public static final int ConstraintSet_android_rotationX = 15103;
        @StyleableRes
        public static final int ConstraintSet_android_rotationY = 15104;
        @StyleableRes
        public static final int ConstraintSet_android_scaleX = 15100;
        @StyleableRes
        public static final int ConstraintSet_android_scaleY = 15101;
        /**
         * transformPivotX is 14893 in Constraint and 15096 here. Both sit right after their
         * group's alpha value, 14892 and 15095.
         */
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotX = 15096;
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotY = 15097;
        @StyleableRes
        public static final int ConstraintSet_android_translationX = 15098;
        @StyleableRes
        public static final int ConstraintSet_android_translationY = 15099;
        @StyleableRes
        public static final int ConstraintSet_android_translationZ = 15107;
        @StyleableRes
        public static final int ConstraintSet_android_visibility = 15082;
        /**
         * The ConstraintSet entries without the android_ prefix rise by one in name order from
         * 15109 to 15190. Inserting a name here shifts every later value by one, so callers that
         * hold the old numbers need recompiling.
         */
        @StyleableRes
        public static final int ConstraintSet_animate_relativeTo = 15109;
        @StyleableRes
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 15110;
        @StyleableRes
        public static final int ConstraintSet_barrierDirection = 15111;
        @StyleableRes
        public static final int ConstraintSet_barrierMargin = 15112;
        @StyleableRes
        public static final int ConstraintSet_chainUseRtl = 15113;
        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_ids = 15114;
        /**
         * deriveConstraintsFrom appears only in this group.
         */
        @StyleableRes
        public static final int ConstraintSet_deriveConstraintsFrom = 15115;
        @StyleableRes
        public static final int ConstraintSet_drawPath = 15116;
        @StyleableRes
        public static final int ConstraintSet_flow_firstHorizontalBias = 15117;
        @StyleableRes
        public static final int ConstraintSet_flow_firstHorizontalStyle = 15118;
        @StyleableRes
        public static final int ConstraintSet_flow_firstVerticalBias = 15119;
        @StyleableRes
        public static final int ConstraintSet_flow_firstVerticalStyle = 15120;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalAlign = 15121;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalBias = 15122;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalGap = 15123;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalStyle = 15124;
        @StyleableRes
        public static final int ConstraintSet_flow_lastHorizontalBias = 15125;
        @StyleableRes
        public static final int ConstraintSet_flow_lastHorizontalStyle = 15126;
        @StyleableRes
        public static final int ConstraintSet_flow_lastVerticalBias = 15127;
        @StyleableRes
        public static final int ConstraintSet_flow_lastVerticalStyle = 15128;
        @StyleableRes
        public static final int ConstraintSet_flow_maxElementsWrap = 15129;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalAlign = 15130;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalBias = 15131;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalGap = 15132;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalStyle = 15133;
        @StyleableRes
        public static final int ConstraintSet_flow_wrapMode = 15134;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedHeight = 15135;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedWidth = 15136;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_creator = 15137;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 15138;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_creator = 15139;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 15140;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 15141;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircle = 15142;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleAngle = 15143;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleRadius = 15144;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintDimensionRatio = 15145;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 15146;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 15147;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_begin = 15148;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_end = 15149;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_percent = 15150;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_default = 15151;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_max = 15152;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_min = 15153;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_percent = 15154;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 15155;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 15156;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 15157;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_creator = 15158;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 15159;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 15160;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_creator = 15161;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 15162;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 15163;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 15164;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 15165;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTag = 15166;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_creator = 15167;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 15168;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 15169;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_bias = 15170;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 15171;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_weight = 15172;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_default = 15173;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_max = 15174;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_min = 15175;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_percent = 15176;
        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteX = 15177;
        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteY = 15178;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginBottom = 15179;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginEnd = 15180;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginLeft = 15181;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginRight = 15182;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginStart = 15183;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginTop = 15184;
        /**
         * motionProgress, motionStagger, pathMotionArc, pivotAnchor, transitionEasing and
         * transitionPathRotate appear in ConstraintSet and in Constraint (14981 to 14986), but not
         * in ConstraintLayout_Layout. Here they take the last values, 15185 to 15190.
         */
        @StyleableRes
        public static final int ConstraintSet_motionProgress = 15185;
        @StyleableRes
        public static final int ConstraintSet_motionStagger = 15186;
        @StyleableRes
        public static final int ConstraintSet_pathMotionArc = 15187;
        @StyleableRes
        public static final int ConstraintSet_pivotAnchor = 15188;
        @StyleableRes
        public static final int ConstraintSet_transitionEasing = 15189;
        /**
         * This is the highest value in the ConstraintSet group, 15190.
         */
        @StyleableRes
        public static final int ConstraintSet_transitionPathRotate = 15190;

        /**
         * The Constraint group holds every value from 14879 to 14933, and no field elsewhere in
         * this class uses one of them. The android_ entries come first and fill 14879 to 14905 in
         * the order shown by their values, not in name order. For example, orientation is 14879,
         * id is 14880 and alpha is 14892.
         */
        @StyleableRes
        public static final int Constraint_android_alpha = 14892;
        @StyleableRes
        public static final int Constraint_android_elevation = 14905;
        @StyleableRes
        public static final int Constraint_android_id = 14880;
        @StyleableRes
        public static final int Constraint_android_layout_height = 14883;
        @StyleableRes
        public static final int Constraint_android_layout_marginBottom = 14887;
        @StyleableRes
        public static final int Constraint_android_layout_marginEnd = 14903;
        @StyleableRes
        public static final int Constraint_android_layout_marginLeft = 14884;
        @StyleableRes
        public static final int Constraint_android_layout_marginRight = 14886;
        @StyleableRes
        public static final int Constraint_android_layout_marginStart = 14902;
        @StyleableRes
        public static final int Constraint_android_layout_marginTop = 14885;
        @StyleableRes
        public static final int Constraint_android_layout_width = 14882;
        @StyleableRes
        public static final int Constraint_android_maxHeight = 14889;
        @StyleableRes
        public static final int Constraint_android_maxWidth = 14888;
        @StyleableRes
        public static final int Constraint_android_minHeight = 14891;
        @StyleableRes
        public static final int Constraint_android_minWidth = 14890;
        /**
         * This is the lowest value in the Constraint group, even though it is declared partway
         * through the list. Do not assume the first field declared holds the smallest value.
         */
        @StyleableRes
        public static final int Constraint_android_orientation = 14879;
        @StyleableRes
        public static final int Constraint_android_rotation = 14899;
        @StyleableRes
        public static final int Constraint_android_rotationX = 14900;
        @StyleableRes
        public static final int Constraint_android_rotationY = 14901;
        @StyleableRes
        public static final int Constraint_android_scaleX = 14897;
        @StyleableRes
        public static final int Constraint_android_scaleY = 14898;
        @StyleableRes
        public static final int Constraint_android_transformPivotX = 14893;
        @StyleableRes
        public static final int Constraint_android_transformPivotY = 14894;
        @StyleableRes
        public static final int Constraint_android_translationX = 14895;
        @StyleableRes
        public static final int Constraint_android_translationY = 14896;
        @StyleableRes
        public static final int Constraint_android_translationZ = 14904;
        @StyleableRes
        public static final int Constraint_android_visibility = 14881;
        /**
         * From here on, the Constraint entries without the android_ prefix rise by one in name
         * order. They start at 14906, right after the last android_ value, 14905 for elevation.
         */
        @StyleableRes
        public static final int Constraint_animate_relativeTo = 14906;
        @StyleableRes
        public static final int Constraint_barrierAllowsGoneWidgets = 14907;
        @StyleableRes
        public static final int Constraint_barrierDirection = 14908;
        @StyleableRes
        public static final int Constraint_barrierMargin = 14909;
        @StyleableRes
        public static final int Constraint_chainUseRtl = 14910;
        @StyleableRes
        public static final int Constraint_constraint_referenced_ids = 14911;
        @StyleableRes
        public static final int Constraint_drawPath = 14912;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalBias = 14913;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalStyle = 14914;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalBias = 14915;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalStyle = 14916;
        @StyleableRes
        public static final int Constraint_flow_horizontalAlign = 14917;
        @StyleableRes
        public static final int Constraint_flow_horizontalBias = 14918;
        @StyleableRes
        public static final int Constraint_flow_horizontalGap = 14919;
        @StyleableRes
        public static final int Constraint_flow_horizontalStyle = 14920;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalBias = 14921;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalStyle = 14922;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalBias = 14923;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalStyle = 14924;
        @StyleableRes
        public static final int Constraint_flow_maxElementsWrap = 14925;
        @StyleableRes
        public static final int Constraint_flow_verticalAlign = 14926;
        @StyleableRes
        public static final int Constraint_flow_verticalBias = 14927;
        @StyleableRes
        public static final int Constraint_flow_verticalGap = 14928;
        @StyleableRes
        public static final int Constraint_flow_verticalStyle = 14929;
        @StyleableRes
        public static final int Constraint_flow_wrapMode = 14930;
        @StyleableRes
        public static final int Constraint_layout_constrainedHeight = 14931;
        @StyleableRes
        public static final int Constraint_layout_constrainedWidth = 14932;
        /**
         * This is the highest value in this part of the Constraint group, 14933. The group
         * continues at 14934 with the next field.
         */
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_creator = 14933;

        /**
         * No two fields in this class share a value, so each number identifies exactly one name.
         * Fields are listed by name, not by value, so the next field down is often not the next
         * number. Code that needs numeric order must sort by value rather than rely on declaration
         * order.
         */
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

        /**
         * Every value in this class is distinct; this block runs from 15396 up to 15662. This matters wherever several
         * of these constants are case labels in one switch, because Java rejects duplicate case labels
         * at compile time. A value edited by hand can collide with another entry and break such a
         * switch.
         */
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
         * MaxHeightView ends this block with 15661 and 15662, the highest values in it.
         */
        @StyleableRes
        public static final int MaxHeightView_mhv_HeightDimen = 15661;
        @StyleableRes
        public static final int MaxHeightView_mhv_HeightRatio = 15662;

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

    /**
     * Each field here is public static final int with a literal initializer, which makes it a
     * compile-time constant. That means it can be used in annotation values and switch case
     * labels. It also means javac copies the number into every class that reads it, so a changed
     * value reaches a caller only when that caller is recompiled too.
     */
    public static final class style {
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 13488; // 0x34b0
        @StyleRes
        public static final int AlphaAnimation = 13489; // 0x34b1
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 13490; // 0x34b2
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 13491; // 0x34b3
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 13492; // 0x34b4
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 13493; // 0x34b5
        @StyleRes
        public static final int Animation_Catalyst_RedBox = 13494; // 0x34b6
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 13495; // 0x34b7
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 13496; // 0x34b8
        @StyleRes
        public static final int AppBaseTheme = 13497; // 0x34b9
        @StyleRes
        public static final int AppTheme = 13498; // 0x34ba
        /**
         * The two all-caps names come right after AppTheme and before every Base_ name. Fields are
         * listed in plain character-code order, and uppercase 'A' (0x41) sorts before lowercase
         * 'a' (0x61), so "BACK" precedes "Base". In the same way, AlertDialog precedes
         * AlphaAnimation because 'e' sorts before 'p'.
         */
        @StyleRes
        public static final int BACK_BLACK_STYLE = 13499; // 0x34bb
        @StyleRes
        public static final int BACK_WHITE_STYLE = 13500; // 0x34bc
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 13501; // 0x34bd
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 13502; // 0x34be
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 13503; // 0x34bf
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 13504; // 0x34c0
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 13505; // 0x34c1
        @StyleRes
        public static final int Base_CardView = 13506; // 0x34c2
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 13507; // 0x34c3
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 13508; // 0x34c4
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 13509; // 0x34c5
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 13510; // 0x34c6
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 13511; // 0x34c7
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 13512; // 0x34c8
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 13513; // 0x34c9
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 13514; // 0x34ca
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 13515; // 0x34cb
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 13516; // 0x34cc
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 13517; // 0x34cd
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 13518; // 0x34ce
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 13519; // 0x34cf
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 13520; // 0x34d0
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 13521; // 0x34d1
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 13522; // 0x34d2
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 13523; // 0x34d3
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 13524; // 0x34d4
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 13525; // 0x34d5
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 13526; // 0x34d6
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 13527; // 0x34d7
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 13528; // 0x34d8
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 13529; // 0x34d9
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 13530; // 0x34da
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 13531; // 0x34db
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 13532; // 0x34dc
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 13533; // 0x34dd
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 13534; // 0x34de
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 13535; // 0x34df
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 13536; // 0x34e0
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 13537; // 0x34e1
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 13538; // 0x34e2
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 13539; // 0x34e3
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 13540; // 0x34e4
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 13541; // 0x34e5
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 13542; // 0x34e6
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 13543; // 0x34e7
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 13544; // 0x34e8
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 13545; // 0x34e9
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 13546; // 0x34ea
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 13547; // 0x34eb
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 13548; // 0x34ec
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 13549; // 0x34ed
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 13550; // 0x34ee
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 13551; // 0x34ef
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 13552; // 0x34f0
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 13553; // 0x34f1
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 13554; // 0x34f2
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 13555; // 0x34f3
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 13556; // 0x34f4
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 13557; // 0x34f5
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 13558; // 0x34f6
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 13559; // 0x34f7
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 13560; // 0x34f8
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 13561; // 0x34f9
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 13562; // 0x34fa
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 13563; // 0x34fb
        /**
         * Listing order and value order split here. Base_ThemeOverlay_AppCompat is 13597, yet it
         * sits above Base_Theme_AppCompat at 13564, because 'O' (0x4F) sorts before '_' (0x5F).
         * The Base_Theme_ block that follows fills 13564 to 13596, right after the previous
         * field's 13563. Do not assume two adjacent fields hold adjacent values.
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 13597; // 0x351d
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 13598; // 0x351e
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 13599; // 0x351f
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 13600; // 0x3520
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 13601; // 0x3521
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 13602; // 0x3522
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 13603; // 0x3523
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 13604; // 0x3524
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 13605; // 0x3525
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 13606; // 0x3526
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 13607; // 0x3527
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 13608; // 0x3528
        /**
         * The values 13564 through 13596 run in order of the names' dotted segments, not in the
         * order the fields are listed here. The next two entries show this.
         */
        @StyleRes
        public static final int Base_Theme_AppCompat = 13564; // 0x34fc
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 13565; // 0x34fd
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 13566; // 0x34fe
        /**
         * DialogWhenLarge is listed before Dialog_Alert because 'W' (0x57) sorts before '_'
         * (0x5F). Its value, 13570, is three above Dialog_Alert's 13567, since Dialog_Alert,
         * Dialog_FixedSize and Dialog_MinWidth (13567 to 13569) come first by value.
         */
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 13570; // 0x3502
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 13567; // 0x34ff
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 13568; // 0x3500
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 13569; // 0x3501
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 13571; // 0x3503
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 13572; // 0x3504
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 13573; // 0x3505
        /**
         * Same pattern as the non-Light block: Light_DialogWhenLarge is 13577, after
         * Light_Dialog_Alert, FixedSize and MinWidth at 13574 to 13576, even though it is listed
         * above them.
         */
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 13577; // 0x3509
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 13574; // 0x3506
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 13575; // 0x3507
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 13576; // 0x3508
        @StyleRes
        public static final int Base_Theme_MaterialComponents = 13578; // 0x350a
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 13579; // 0x350b
        @StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 13580; // 0x350c
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 13581; // 0x350d
        @StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 13586; // 0x3512
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 13582; // 0x350e
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 13583; // 0x350f
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 13584; // 0x3510
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 13585; // 0x3511
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 13587; // 0x3513
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 13588; // 0x3514
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 13589; // 0x3515
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 13590; // 0x3516
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 13591; // 0x3517
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 13596; // 0x351c
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 13592; // 0x3518
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 13593; // 0x3519
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 13594; // 0x351a
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 13595; // 0x351b
        /**
         * Base_Translucent is 13721, well outside the 13609 to 13715 range held by the fields
         * around it. 13721 = 0x3599: 12288 + 5*256 + 9*16 + 9 = 12288 + 1280 + 144 + 9.
         */
        @StyleRes
        public static final int Base_Translucent = 13721; // 0x3599
        /**
         * The Base_V14_ThemeOverlay_ entries (13618 to 13621) come before the Base_V14_Theme_
         * entries (13609 to 13617) in the listing, but after them in value. This is the same 'O'
         * before '_' ordering as the unversioned overlays.
         */
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 13618; // 0x3532
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 13619; // 0x3533
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 13620; // 0x3534
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 13621; // 0x3535
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 13609; // 0x3529
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 13610; // 0x352a
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 13611; // 0x352b
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 13612; // 0x352c
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 13613; // 0x352d
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 13614; // 0x352e
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 13615; // 0x352f
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 13616; // 0x3530
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 13617; // 0x3531
        /**
         * The same inversion applies to V21: the overlays at 13630 and 13631 are listed before the
         * themes at 13622 to 13629.
         */
        @StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 13630; // 0x353e
        @StyleRes
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 13631; // 0x353f
        @StyleRes
        public static final int Base_V21_Theme_AppCompat = 13622; // 0x3536
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog = 13623; // 0x3537
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light = 13624; // 0x3538
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 13625; // 0x3539
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents = 13626; // 0x353a
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 13627; // 0x353b
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light = 13628; // 0x353c
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 13629; // 0x353d
        @StyleRes
        public static final int Base_V22_Theme_AppCompat = 13632; // 0x3540
        @StyleRes
        public static final int Base_V22_Theme_AppCompat_Light = 13633; // 0x3541
        @StyleRes
        public static final int Base_V23_Theme_AppCompat = 13634; // 0x3542
        @StyleRes
        public static final int Base_V23_Theme_AppCompat_Light = 13635; // 0x3543
        @StyleRes
        public static final int Base_V26_Theme_AppCompat = 13636; // 0x3544
        @StyleRes
        public static final int Base_V26_Theme_AppCompat_Light = 13637; // 0x3545
        @StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar = 13638; // 0x3546
        @StyleRes
        public static final int Base_V28_Theme_AppCompat = 13639; // 0x3547
        @StyleRes
        public static final int Base_V28_Theme_AppCompat_Light = 13640; // 0x3548
        /**
         * Base_V7_ThemeOverlay_AppCompat_Dialog is 13645, listed above the Base_V7_Theme_ entries
         * at 13641 to 13644.
         */
        @StyleRes
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 13645; // 0x354d
        @StyleRes
        public static final int Base_V7_Theme_AppCompat = 13641; // 0x3549
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Dialog = 13642; // 0x354a
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light = 13643; // 0x354b
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 13644; // 0x354c
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 13646; // 0x354e
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_EditText = 13647; // 0x354f
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_Toolbar = 13648; // 0x3550
        /**
         * From this field to the end, values rise by one with listing order. The exceptions are
         * the ButtonBar pair at 13666 and 13667, which are listed above the Button_ entries at
         * 13661 to 13665 because 'B' sorts before '_'.
         */
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar = 13649; // 0x3551
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 13650; // 0x3552
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 13651; // 0x3553
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 13652; // 0x3554
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 13653; // 0x3555
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton = 13654; // 0x3556
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 13655; // 0x3557
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 13656; // 0x3558
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionMode = 13657; // 0x3559
        @StyleRes
        public static final int Base_Widget_AppCompat_ActivityChooserView = 13658; // 0x355a
        @StyleRes
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 13659; // 0x355b
        @StyleRes
        public static final int Base_Widget_AppCompat_Button = 13660; // 0x355c
        /**
         * ButtonBar and ButtonBar_AlertDialog take 13666 and 13667, after every Button_ variant.
         * The listing puts them first.
         */
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar = 13666; // 0x3562
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 13667; // 0x3563
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless = 13661; // 0x355d
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 13662; // 0x355e
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 13663; // 0x355f
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Colored = 13664; // 0x3560
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Small = 13665; // 0x3561
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 13668; // 0x3564
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 13669; // 0x3565
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 13670; // 0x3566
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 13671; // 0x3567
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 13672; // 0x3568
        @StyleRes
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 13673; // 0x3569
        @StyleRes
        public static final int Base_Widget_AppCompat_EditText = 13674; // 0x356a
        @StyleRes
        public static final int Base_Widget_AppCompat_ImageButton = 13675; // 0x356b
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar = 13676; // 0x356c
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 13677; // 0x356d
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 13678; // 0x356e
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 13679; // 0x356f
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 13680; // 0x3570
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 13681; // 0x3571
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 13682; // 0x3572
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 13683; // 0x3573
        @StyleRes
        public static final int Base_Widget_AppCompat_ListMenuView = 13684; // 0x3574
        @StyleRes
        public static final int Base_Widget_AppCompat_ListPopupWindow = 13685; // 0x3575
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView = 13686; // 0x3576
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView_DropDown = 13687; // 0x3577
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView_Menu = 13688; // 0x3578
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu = 13689; // 0x3579
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 13690; // 0x357a
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupWindow = 13691; // 0x357b
        @StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar = 13692; // 0x357c
        @StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 13693; // 0x357d
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar = 13694; // 0x357e
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 13695; // 0x357f
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Small = 13696; // 0x3580
        @StyleRes
        public static final int Base_Widget_AppCompat_SearchView = 13697; // 0x3581
        @StyleRes
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 13698; // 0x3582
        @StyleRes
        public static final int Base_Widget_AppCompat_SeekBar = 13699; // 0x3583
        @StyleRes
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 13700; // 0x3584
        @StyleRes
        public static final int Base_Widget_AppCompat_Spinner = 13701; // 0x3585
        @StyleRes
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 13702; // 0x3586
        @StyleRes
        public static final int Base_Widget_AppCompat_TextView = 13703; // 0x3587
        @StyleRes
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 13704; // 0x3588
        @StyleRes
        public static final int Base_Widget_AppCompat_Toolbar = 13705; // 0x3589
        @StyleRes
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 13706; // 0x358a
        @StyleRes
        public static final int Base_Widget_Design_TabLayout = 13707; // 0x358b
        @StyleRes
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 13708; // 0x358c
        @StyleRes
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 13709; // 0x358d
        @StyleRes
        public static final int Base_Widget_MaterialComponents_Chip = 13710; // 0x358e
        @StyleRes
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 13711; // 0x358f
        @StyleRes
        public static final int Base_Widget_MaterialComponents_PopupMenu = 13712; // 0x3590
        @StyleRes
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 13713; // 0x3591
        @StyleRes
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 13714; // 0x3592
        @StyleRes
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 13715; // 0x3593

        /**
         * From here on, style IDs fill 14202 to 14384, and these 183 fields use each value exactly once. Unlike the
         * first string block, listing order and numeric order differ in a few places, so an ID cannot be
         * inferred from the previous field's value plus one.
         */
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

    /**
     * The nested class keeps its lowercase name, so callers write R2.string.name. Renaming the
     * class or any field breaks every such reference. Because every field is a constant
     * expression, it can also be used in annotation arguments and switch case labels. Making a
     * field non-final, or giving it a computed initializer, would break those uses.
     */
    public static final class string {
        /**
         * In this first block, string IDs run without gaps from 9985 to 10074, one per field in listing order, so these 90
         * fields hold 90 distinct values. This range does not overlap the style ranges above (13488 to
         * 13721 and 14202 to 14384), so no string ID here equals a style ID.
         */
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

        // String resource id constants of the nested class string, from dialog_wo_flow_2g3g through im_offline_device_toast.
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
         * Last field of this block, and the top of its range at 11168. A name sorting after
         * im_offline_device_toast would take 11169 only if it is placed in this block.
         */
        @StringRes public static final int im_offline_device_toast=11168;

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
         * This is the highest value in this block. A field appended after it, with a name sorting
         * later, takes 12506 and keeps the run unbroken without touching any other value.
         */
        @StringRes
        public static final int rate_hide_fail_tip = 12505;

        /**
         * In this block, string ids rise by one per entry in character-code order of the names, from 13220 to 13481.
         * Upper-case letters sort before the underscore, and the underscore sorts before lower-case
         * letters. That ordering, not the words in the name, decides which number a string gets.
         */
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

    public static final class layout {
        /**
         * In this first block, layout ids go up by one per entry in the sort order of the names, from 9066 for the first to
         * 9146 for the last. Inserting a name in the middle means every later entry moves up by one.
         * Any caller that inlined the old numbers would then point at its neighbour.
         */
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

    /**
     * The menu id 9982 does not fall in the layout ranges 9066–9146 and 9772–9981, the plurals range
     * 9983–9984 or any string range. So among the entries here, a bare int maps back to exactly one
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

    public static final class id {
        /**
         * View id references in this first block, 5330 through 5414, one per field and rising by one in name order: 85
         * entries, since 5414 - 5330 + 1 = 85. The ranges of the nested classes do not overlap, so
         * an id here never equals an integer or layout constant. That keeps switch statements that
         * mix them free of duplicate case labels.
         */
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
         * Last id of the first block, 5414. Code that assumes a contiguous id range ends here; the
         * next block starts at 7282.
         */
        @IdRes
        public static final int action_mode_bar_stub = 5414;

        /**
         * This block holds only view ids. Every value is unique, and the values run without a gap from 0x00001c72
         * (7282) to 0x00001dc7 (7623). That is 342 fields: 0x1dc7 - 0x1c72 = 0x155 = 341, plus one for
         * the first. All values are positive and nonzero, so none equals 0 or View.NO_ID (-1).
         */
        @IdRes
        public static final int psdk_top_process_layout = 0x00001c72;
        @IdRes
        public static final int psdk_trans_modify_bottom_line = 0x00001c73;
        @IdRes
        public static final int psdk_trans_modify_jump_tv = 0x00001c74;
        @IdRes
        public static final int psdk_trans_modify_nickname_already_used = 0x00001c75;
        @IdRes
        public static final int psdk_trans_modify_ui_avatar = 0x00001c76;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_count = 0x00001c77;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_delete = 0x00001c78;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_layout = 0x00001c79;
        @IdRes
        public static final int psdk_trans_modify_ui_edit_name = 0x00001c7a;
        @IdRes
        public static final int psdk_trans_modify_ui_qq_icon = 0x00001c7b;
        @IdRes
        public static final int psdk_trans_modify_ui_qq_tv = 0x00001c7c;
        @IdRes
        public static final int psdk_trans_modify_ui_save = 0x00001c7d;
        @IdRes
        public static final int psdk_trans_modify_ui_second_title = 0x00001c7e;
        @IdRes
        public static final int psdk_trans_modify_ui_third_layout = 0x00001c7f;
        @IdRes
        public static final int psdk_trans_modify_ui_third_title = 0x00001c80;
        @IdRes
        public static final int psdk_trans_modify_ui_title = 0x00001c81;
        @IdRes
        public static final int psdk_trans_modify_ui_wx_icon = 0x00001c82;
        @IdRes
        public static final int psdk_trans_modify_ui_wx_tv = 0x00001c83;
        @IdRes
        public static final int psdk_tv_bottom_tips = 0x00001c84;
        @IdRes
        public static final int psdk_tv_change_accout = 0x00001c85;
        @IdRes
        public static final int psdk_tv_change_other_login = 0x00001c86;
        @IdRes
        public static final int psdk_tv_identity_id = 0x00001c87;
        @IdRes
        public static final int psdk_tv_identity_tips = 0x00001c88;
        @IdRes
        public static final int psdk_tv_is_auditing = 0x00001c89;
        @IdRes
        public static final int psdk_tv_main_device_scan = 0x00001c8a;
        @IdRes
        public static final int psdk_tv_next = 0x00001c8b;
        @IdRes
        public static final int psdk_tv_nickname_num_tips = 0x00001c8c;
        @IdRes
        public static final int psdk_tv_protocol = 0x00001c8d;
        @IdRes
        public static final int psdk_tv_real_name_tips = 0x00001c8e;
        @IdRes
        public static final int psdk_tv_realname = 0x00001c8f;
        @IdRes
        public static final int psdk_tv_secure_phonenum = 0x00001c90;
        @IdRes
        public static final int psdk_tv_self_intro_num_tips = 0x00001c91;
        @IdRes
        public static final int psdk_tv_send_up_sms = 0x00001c92;
        @IdRes
        public static final int psdk_tv_submit_check = 0x00001c93;
        @IdRes
        public static final int psdk_tv_tail_identity_tips = 0x00001c94;
        @IdRes
        public static final int psdk_tv_tail_real_name = 0x00001c95;
        @IdRes
        public static final int psdk_tv_tail_submit = 0x00001c96;
        @IdRes
        public static final int psdk_tv_tail_top_tips = 0x00001c97;
        @IdRes
        public static final int psdk_tv_tips = 0x00001c98;
        @IdRes
        public static final int psdk_tv_title = 0x00001c99;
        @IdRes
        public static final int psdk_user_icon = 0x00001c9a;
        @IdRes
        public static final int psdk_view_trans = 0x00001c9b;
        @IdRes
        public static final int psdk_youth_pic_tips = 0x00001c9c;
        @IdRes
        public static final int ptv_other_way = 0x00001c9d;
        /**
         * pullDownFromTop sorts before pullFromEnd because 'D' < 'F'. The numbering follows
         * spelling, not meaning, so neighbouring values say nothing about related views.
         */
        @IdRes
        public static final int pullDownFromTop = 0x00001c9e;
        @IdRes
        public static final int pullFromEnd = 0x00001c9f;
        @IdRes
        public static final int pullFromStart = 0x00001ca0;
        @IdRes
        public static final int pullUpFromBottom = 0x00001ca1;
        /**
         * pull_to_refresh_image comes after pullUpFromBottom because '_' (0x5F) is greater than
         * 'U' (0x55). Underscored names therefore land after camel-case names with the same
         * prefix.
         */
        @IdRes
        public static final int pull_to_refresh_image = 0x00001ca2;
        @IdRes
        public static final int pull_to_refresh_progress = 0x00001ca3;
        @IdRes
        public static final int pull_to_refresh_sub_text = 0x00001ca4;
        @IdRes
        public static final int pull_to_refresh_text = 0x00001ca5;
        @IdRes
        public static final int push = 0x00001ca6;
        @IdRes
        public static final int pushAppView = 0x00001ca7;
        @IdRes
        public static final int pushId = 0x00001ca8;
        @IdRes
        public static final int pushOffTip = 0x00001ca9;
        @IdRes
        public static final int pv_2 = 0x00001caa;
        /**
         * qrFailId precedes qr_scan_finder because 'F' (0x46) < '_' (0x5F). qrcode_preview follows
         * both because '_' < 'c'.
         */
        @IdRes
        public static final int qrFailId = 0x00001cab;
        @IdRes
        public static final int qr_scan_finder = 0x00001cac;
        @IdRes
        public static final int qr_scan_line = 0x00001cad;
        @IdRes
        public static final int qrcode_preview = 0x00001cae;
        @IdRes
        public static final int qy_ad_badge = 0x00001caf;
        @IdRes
        public static final int qy_ad_badge_text = 0x00001cb0;
        @IdRes
        public static final int qy_banner_ad_player_blank = 0x00001cb1;
        @IdRes
        public static final int qy_banner_ad_player_center_start = 0x00001cb2;
        @IdRes
        public static final int qy_banner_ad_player_completed = 0x00001cb3;
        @IdRes
        public static final int qy_banner_ad_player_completed_replay = 0x00001cb4;
        @IdRes
        public static final int qy_banner_ad_player_cover_image = 0x00001cb5;
        @IdRes
        public static final int qy_banner_ad_player_error = 0x00001cb6;
        @IdRes
        public static final int qy_banner_ad_player_loading = 0x00001cb7;
        @IdRes
        public static final int qy_banner_ad_player_retry = 0x00001cb8;
        @IdRes
        public static final int qy_banner_ad_player_volume = 0x00001cb9;
        @IdRes
        public static final int qy_banner_close_icon = 0x00001cba;
        @IdRes
        public static final int qy_banner_core = 0x00001cbb;
        @IdRes
        public static final int qy_banner_core_bottom_guideline_h = 0x00001cbc;
        @IdRes
        public static final int qy_banner_download_btn = 0x00001cbd;
        @IdRes
        public static final int qy_banner_icon = 0x00001cbe;
        @IdRes
        public static final int qy_banner_name = 0x00001cbf;
        @IdRes
        public static final int qy_banner_title = 0x00001cc0;
        @IdRes
        public static final int qy_banner_title_btn_guideline_v = 0x00001cc1;
        @IdRes
        public static final int qy_banner_top_core_guideline_h = 0x00001cc2;
        @IdRes
        public static final int qy_banner_video_ad_container = 0x00001cc3;
        @IdRes
        public static final int qy_banner_view = 0x00001cc4;
        @IdRes
        public static final int qy_card_download_btn = 0x00001cc5;
        @IdRes
        public static final int qy_card_download_counts_img = 0x00001cc6;
        @IdRes
        public static final int qy_card_download_counts_text = 0x00001cc7;
        @IdRes
        public static final int qy_card_download_cycle_heart_img = 0x00001cc8;
        @IdRes
        public static final int qy_card_guideline = 0x00001cc9;
        @IdRes
        public static final int qy_card_icon_img = 0x00001cca;
        @IdRes
        public static final int qy_card_load_more = 0x00001ccb;
        @IdRes
        public static final int qy_card_name_text = 0x00001ccc;
        @IdRes
        public static final int qy_card_score_stars_bar = 0x00001ccd;
        @IdRes
        public static final int qy_card_title_text = 0x00001cce;
        @IdRes
        public static final int qy_card_view = 0x00001ccf;
        @IdRes
        public static final int qy_count_down_btn = 0x00001cd0;
        @IdRes
        public static final int qy_detail_page_back = 0x00001cd1;
        @IdRes
        public static final int qy_detail_page_close = 0x00001cd2;
        @IdRes
        public static final int qy_detail_page_share = 0x00001cd3;
        @IdRes
        public static final int qy_dialog_bottom_split_line = 0x00001cd4;
        @IdRes
        public static final int qy_dialog_conversion_btn = 0x00001cd5;
        @IdRes
        public static final int qy_dialog_conversion_img = 0x00001cd6;
        @IdRes
        public static final int qy_dialog_detail = 0x00001cd7;
        @IdRes
        public static final int qy_dialog_icon = 0x00001cd8;
        @IdRes
        public static final int qy_dialog_img = 0x00001cd9;
        @IdRes
        public static final int qy_dialog_load_more_btn = 0x00001cda;
        @IdRes
        public static final int qy_dialog_msg = 0x00001cdb;
        @IdRes
        public static final int qy_dialog_negative_btn = 0x00001cdc;
        @IdRes
        public static final int qy_dialog_positive_btn = 0x00001cdd;
        @IdRes
        public static final int qy_empty_view_id = 0x00001cde;
        @IdRes
        public static final int qy_feedback_btn = 0x00001cdf;
        @IdRes
        public static final int qy_feedback_contact = 0x00001ce0;
        @IdRes
        public static final int qy_feedback_detail_advice = 0x00001ce1;
        @IdRes
        public static final int qy_feedback_item1 = 0x00001ce2;
        @IdRes
        public static final int qy_feedback_item2 = 0x00001ce3;
        @IdRes
        public static final int qy_feedback_title = 0x00001ce4;
        @IdRes
        public static final int qy_interstitial_ad_badge = 0x00001ce5;
        @IdRes
        public static final int qy_interstitial_ad_button_container = 0x00001ce6;
        @IdRes
        public static final int qy_interstitial_ad_close_button = 0x00001ce7;
        @IdRes
        public static final int qy_interstitial_ad_image_view = 0x00001ce8;
        @IdRes
        public static final int qy_interstitial_ad_player_loading = 0x00001ce9;
        @IdRes
        public static final int qy_interstitial_ad_title = 0x00001cea;
        @IdRes
        public static final int qy_interstitial_ad_video_blank = 0x00001ceb;
        @IdRes
        public static final int qy_interstitial_ad_video_button_tittle = 0x00001cec;
        @IdRes
        public static final int qy_interstitial_ad_video_volume = 0x00001ced;
        @IdRes
        public static final int qy_interstitial_ad_video_volume_container = 0x00001cee;
        @IdRes
        public static final int qy_loading_des_id = 0x00001cef;
        @IdRes
        public static final int qy_loading_img_id = 0x00001cf0;
        @IdRes
        public static final int qy_loading_overlay_id = 0x00001cf1;
        @IdRes
        public static final int qy_roll_ad_player_back = 0x00001cf2;
        @IdRes
        public static final int qy_roll_ad_player_bottom = 0x00001cf3;
        @IdRes
        public static final int qy_roll_ad_player_bottom_button = 0x00001cf4;
        @IdRes
        public static final int qy_roll_ad_player_center_start = 0x00001cf5;
        @IdRes
        public static final int qy_roll_ad_player_close_countdown = 0x00001cf6;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_btn = 0x00001cf7;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_icon = 0x00001cf8;
        @IdRes
        public static final int qy_roll_ad_player_complete_overlay_name = 0x00001cf9;
        @IdRes
        public static final int qy_roll_ad_player_completed = 0x00001cfa;
        @IdRes
        public static final int qy_roll_ad_player_countdown = 0x00001cfb;
        @IdRes
        public static final int qy_roll_ad_player_countdown_line = 0x00001cfc;
        @IdRes
        public static final int qy_roll_ad_player_error = 0x00001cfd;
        @IdRes
        public static final int qy_roll_ad_player_image = 0x00001cfe;
        @IdRes
        public static final int qy_roll_ad_player_loading = 0x00001cff;
        /**
         * 0x1cff + 1 = 0x1d00. The low byte rolls over without a gap, so the values are not
         * grouped into byte-aligned blocks and nothing is reserved at 0x1d00.
         */
        @IdRes
        public static final int qy_roll_ad_player_retry = 0x00001d00;
        @IdRes
        public static final int qy_roll_ad_player_title = 0x00001d01;
        @IdRes
        public static final int qy_roll_ad_player_top = 0x00001d02;
        @IdRes
        public static final int qy_roll_ad_player_volume = 0x00001d03;
        @IdRes
        public static final int qy_splash_countdown = 0x00001d04;
        @IdRes
        public static final int qy_splash_dsc = 0x00001d05;
        @IdRes
        public static final int qy_splash_full_logo = 0x00001d06;
        @IdRes
        public static final int qy_splash_full_screen_type = 0x00001d07;
        @IdRes
        public static final int qy_splash_normal_btn_banner = 0x00001d08;
        @IdRes
        public static final int qy_splash_normal_btn_title = 0x00001d09;
        @IdRes
        public static final int qy_splash_normal_logo = 0x00001d0a;
        @IdRes
        public static final int qy_splash_normal_logo_banner = 0x00001d0b;
        @IdRes
        public static final int qy_splash_normal_screen_type = 0x00001d0c;
        @IdRes
        public static final int qy_splash_normal_title_banner = 0x00001d0d;
        @IdRes
        public static final int qy_splash_tittle = 0x00001d0e;
        @IdRes
        public static final int qy_trueview_close_img = 0x00001d0f;
        @IdRes
        public static final int qy_trueview_cover_img = 0x00001d10;
        @IdRes
        public static final int qy_trueview_player = 0x00001d11;
        @IdRes
        public static final int qy_trueview_view = 0x00001d12;
        @IdRes
        public static final int qy_video_voice_img = 0x00001d13;
        @IdRes
        public static final int qy_web_view_app_developer = 0x00001d14;
        @IdRes
        public static final int qy_web_view_app_ext_info = 0x00001d15;
        @IdRes
        public static final int qy_web_view_app_info = 0x00001d16;
        @IdRes
        public static final int qy_web_view_app_name = 0x00001d17;
        @IdRes
        public static final int qy_web_view_app_permission = 0x00001d18;
        @IdRes
        public static final int qy_web_view_app_power_info = 0x00001d19;
        @IdRes
        public static final int qy_web_view_app_privacy = 0x00001d1a;
        @IdRes
        public static final int qy_web_view_app_split = 0x00001d1b;
        @IdRes
        public static final int qy_web_view_app_version = 0x00001d1c;
        /**
         * qy_web_view_container (0x1d1d) and qy_webview_container (0x1d23) are separate ids whose
         * names differ by one underscore. The same holds for qy_web_view_progressbar and
         * qy_webview_progressbar. Referencing the wrong spelling still compiles but targets a
         * different view id.
         */
        @IdRes
        public static final int qy_web_view_container = 0x00001d1d;
        @IdRes
        public static final int qy_web_view_download_btn = 0x00001d1e;
        @IdRes
        public static final int qy_web_view_pop_info = 0x00001d1f;
        @IdRes
        public static final int qy_web_view_pop_info_close = 0x00001d20;
        @IdRes
        public static final int qy_web_view_progressbar = 0x00001d21;
        @IdRes
        public static final int qy_webview_bottom = 0x00001d22;
        @IdRes
        public static final int qy_webview_container = 0x00001d23;
        @IdRes
        public static final int qy_webview_progressbar = 0x00001d24;
        @IdRes
        public static final int qy_webview_top = 0x00001d25;
        /**
         * rRecyclerView precedes radio because 'R' (0x52) < 'a' (0x61). Every uppercase letter
         * sorts before every lowercase one.
         */
        @IdRes
        public static final int rRecyclerView = 0x00001d26;
        @IdRes
        public static final int radio = 0x00001d27;
        @IdRes
        public static final int random = 0x00001d28;
        @IdRes
        public static final int range = 0x00001d29;
        @IdRes
        public static final int ratio = 0x00001d2a;
        /**
         * Digits compare as characters, not as numbers. rbtn1080p precedes rbtn480p because '1' <
         * '4', and rbtn720p comes after both.
         */
        @IdRes
        public static final int rbtn1080p = 0x00001d2b;
        @IdRes
        public static final int rbtn480p = 0x00001d2c;
        @IdRes
        public static final int rbtn720p = 0x00001d2d;
        @IdRes
        public static final int rbtnCloseRate = 0x00001d2e;
        @IdRes
        public static final int rbtnFluentMode = 0x00001d2f;
        @IdRes
        public static final int rbtnHDMode = 0x00001d30;
        @IdRes
        public static final int rbtnIsFree = 0x00001d31;
        @IdRes
        public static final int rbtnOpenRate = 0x00001d32;
        @IdRes
        public static final int rbtnRateFour = 0x00001d33;
        @IdRes
        public static final int rbtnRateOne = 0x00001d34;
        @IdRes
        public static final int rbtnRateThree = 0x00001d35;
        @IdRes
        public static final int rbtnRateTwo = 0x00001d36;
        @IdRes
        public static final int rcCollection = 0x00001d37;
        @IdRes
        public static final int rcRefresh = 0x00001d38;
        @IdRes
        public static final int rcRotationList = 0x00001d39;
        @IdRes
        public static final int rcSiteList = 0x00001d3a;
        @IdRes
        public static final int rcv_add_trust = 0x00001d3b;
        @IdRes
        public static final int rcv_online_device = 0x00001d3c;
        @IdRes
        public static final int rcv_protect_device = 0x00001d3d;
        /**
         * re02Notice1 sorts before reCECOff because '0' (0x30) < 'C' (0x43). The re... names with
         * digits come first, then the uppercase ones, then react_container and the other lowercase
         * ones.
         */
        @IdRes
        public static final int re02Notice1 = 0x00001d3e;
        @IdRes
        public static final int re04Notice3 = 0x00001d3f;
        @IdRes
        public static final int re05Notice3 = 0x00001d40;
        @IdRes
        public static final int reCECOff = 0x00001d41;
        @IdRes
        public static final int reCECOn = 0x00001d42;
        @IdRes
        public static final int reConnectDevice = 0x00001d43;
        @IdRes
        public static final int reEasyNotice = 0x00001d44;
        @IdRes
        public static final int reEasyOff = 0x00001d45;
        @IdRes
        public static final int reEasyOn = 0x00001d46;
        @IdRes
        public static final int reFileView = 0x00001d47;
        @IdRes
        public static final int reHintOne = 0x00001d48;
        @IdRes
        public static final int reMainView = 0x00001d49;
        @IdRes
        public static final int reNoWifiView = 0x00001d4a;
        @IdRes
        public static final int reNotice = 0x00001d4b;
        @IdRes
        public static final int reNotice1 = 0x00001d4c;
        @IdRes
        public static final int reNotice2 = 0x00001d4d;
        @IdRes
        public static final int rePushScreen = 0x00001d4e;
        @IdRes
        public static final int reShareHint = 0x00001d4f;
        @IdRes
        public static final int reSwitchView = 0x00001d50;
        @IdRes
        public static final int reTopLayout = 0x00001d51;
        @IdRes
        public static final int reTopTitleView = 0x00001d52;
        @IdRes
        public static final int reTroubleWait = 0x00001d53;
        @IdRes
        public static final int reTvStateView = 0x00001d54;
        @IdRes
        public static final int reUpdateApp = 0x00001d55;
        @IdRes
        public static final int react_container = 0x00001d56;
        @IdRes
        public static final int react_test_id = 0x00001d57;
        @IdRes
        public static final int rect = 0x00001d58;
        @IdRes
        public static final int rect_rect = 0x00001d59;
        /**
         * rectangle_corner_id falls between rectangle and rectangles. A name sorts before any
         * longer name it prefixes, and '_' (0x5F) < 's' (0x73).
         */
        @IdRes
        public static final int rectangle = 0x00001d5a;
        @IdRes
        public static final int rectangle_corner_id = 0x00001d5b;
        @IdRes
        public static final int rectangles = 0x00001d5c;
        @IdRes
        public static final int rectify_button_container = 0x00001d5d;
        @IdRes
        public static final int rectify_button_text = 0x00001d5e;
        @IdRes
        public static final int recyclerDay = 0x00001d5f;
        @IdRes
        public static final int recyclerMonth = 0x00001d60;
        @IdRes
        public static final int recyclerView = 0x00001d61;
        @IdRes
        public static final int recyclerViewOne = 0x00001d62;
        @IdRes
        public static final int recyclerViewTwo = 0x00001d63;
        @IdRes
        public static final int reduce = 0x00001d64;
        @IdRes
        public static final int refresh = 0x00001d65;
        @IdRes
        public static final int registerStrengthLayout = 0x00001d66;
        @IdRes
        public static final int relative = 0x00001d67;
        @IdRes
        public static final int relativeLayout = 0x00001d68;
        @IdRes
        public static final int restart = 0x00001d69;
        @IdRes
        public static final int result_image_id = 0x00001d6a;
        @IdRes
        public static final int reveal = 0x00001d6b;
        @IdRes
        public static final int reverse = 0x00001d6c;
        @IdRes
        public static final int reverseSawtooth = 0x00001d6d;
        @IdRes
        public static final int rgColors = 0x00001d6e;
        @IdRes
        public static final int rgDefinitin = 0x00001d6f;
        @IdRes
        public static final int rgModeView = 0x00001d70;
        @IdRes
        public static final int rgRateView = 0x00001d71;
        @IdRes
        public static final int rgShowRate = 0x00001d72;
        @IdRes
        public static final int right = 0x00001d73;
        @IdRes
        public static final int rightBottom = 0x00001d74;
        @IdRes
        public static final int rightBottomCrop = 0x00001d75;
        @IdRes
        public static final int rightCenter = 0x00001d76;
        @IdRes
        public static final int rightCenterCrop = 0x00001d77;
        @IdRes
        public static final int rightToLeft = 0x00001d78;
        @IdRes
        public static final int rightTop = 0x00001d79;
        @IdRes
        public static final int rightTopCrop = 0x00001d7a;
        /**
         * right_btn and right_button are distinct ids, 0x1d7b and 0x1d7c. Neither is an alias of
         * the other.
         */
        @IdRes
        public static final int right_btn = 0x00001d7b;
        @IdRes
        public static final int right_button = 0x00001d7c;
        @IdRes
        public static final int right_icon = 0x00001d7d;
        @IdRes
        public static final int right_side = 0x00001d7e;
        /**
         * rlAILayout precedes rlAccountAndSafe because 'I' < 'c'. rlAiBottomLayout comes only
         * after rlAdWrap because 'd' < 'i'. Names that look alike can end up far apart when only
         * the case of one letter differs.
         */
        @IdRes
        public static final int rlAILayout = 0x00001d7f;
        @IdRes
        public static final int rlAIMiddleNotSupportLayout = 0x00001d80;
        @IdRes
        public static final int rlAIMiddleTipLayout = 0x00001d81;
        @IdRes
        public static final int rlAISettings = 0x00001d82;
        @IdRes
        public static final int rlAITopLayout = 0x00001d83;
        @IdRes
        public static final int rlAccountAndSafe = 0x00001d84;
        @IdRes
        public static final int rlAccountBind = 0x00001d85;
        @IdRes
        public static final int rlAd = 0x00001d86;
        @IdRes
        public static final int rlAdLayout = 0x00001d87;
        @IdRes
        public static final int rlAdWrap = 0x00001d88;
        @IdRes
        public static final int rlAiBottomLayout = 0x00001d89;
        @IdRes
        public static final int rlAiHelpLayout = 0x00001d8a;
        @IdRes
        public static final int rlAiInteractionLayout = 0x00001d8b;
        @IdRes
        public static final int rlAiOpenSwitch = 0x00001d8c;
        @IdRes
        public static final int rlAiSearchResultLayout = 0x00001d8d;
        @IdRes
        public static final int rlAlbum = 0x00001d8e;
        @IdRes
        public static final int rlAlbumImg = 0x00001d8f;
        @IdRes
        public static final int rlAlbumPermissions = 0x00001d90;
        @IdRes
        public static final int rlAppList = 0x00001d91;
        @IdRes
        public static final int rlAudioEffect = 0x00001d92;
        @IdRes
        public static final int rlAudioEffectImg = 0x00001d93;
        @IdRes
        public static final int rlAudioEffectLayout = 0x00001d94;
        @IdRes
        public static final int rlBackgroundDialogPermissions = 0x00001d95;
        @IdRes
        public static final int rlBackgroundShadow = 0x00001d96;
        @IdRes
        public static final int rlBg = 0x00001d97;
        @IdRes
        public static final int rlBiliGuide = 0x00001d98;
        @IdRes
        public static final int rlBind = 0x00001d99;
        @IdRes
        public static final int rlBluetoothPermissions = 0x00001d9a;
        @IdRes
        public static final int rlBottomBar = 0x00001d9b;
        @IdRes
        public static final int rlBrightVolumeLayout = 0x00001d9c;
        @IdRes
        public static final int rlBtnOne = 0x00001d9d;
        @IdRes
        public static final int rlBtnTwo = 0x00001d9e;
        @IdRes
        public static final int rlBubbleLayout = 0x00001d9f;
        @IdRes
        public static final int rlCacheChooseTopLayout = 0x00001da0;
        @IdRes
        public static final int rlCacheLayout = 0x00001da1;
        @IdRes
        public static final int rlCameraPermissions = 0x00001da2;
        @IdRes
        public static final int rlCastBottomLayout = 0x00001da3;
        @IdRes
        public static final int rlCastBtn = 0x00001da4;
        @IdRes
        public static final int rlCastFullScreenBottomLayout = 0x00001da5;
        @IdRes
        public static final int rlCastFullScreenTopLayout = 0x00001da6;
        @IdRes
        public static final int rlCastFullTimerEpisode = 0x00001da7;
        @IdRes
        public static final int rlCastFullTimerSetting = 0x00001da8;
        @IdRes
        public static final int rlCastLayout = 0x00001da9;
        @IdRes
        public static final int rlCastPop = 0x00001daa;
        @IdRes
        public static final int rlCastedScreenBottomLayout = 0x00001dab;
        @IdRes
        public static final int rlChannelLayout = 0x00001dac;
        @IdRes
        public static final int rlCirclePlay = 0x00001dad;
        @IdRes
        public static final int rlCirclePlayImg = 0x00001dae;
        @IdRes
        public static final int rlClear = 0x00001daf;
        @IdRes
        public static final int rlClearData = 0x00001db0;
        @IdRes
        public static final int rlCommonProblem = 0x00001db1;
        @IdRes
        public static final int rlContainer = 0x00001db2;
        @IdRes
        public static final int rlControllerBottomBarLayout = 0x00001db3;
        @IdRes
        public static final int rlCotrollWrap = 0x00001db4;
        @IdRes
        public static final int rlDanMuImg = 0x00001db5;
        @IdRes
        public static final int rlDanMuLayout = 0x00001db6;
        @IdRes
        public static final int rlDanceGuideLayout = 0x00001db7;
        @IdRes
        public static final int rlDeviceListLayout = 0x00001db8;
        @IdRes
        public static final int rlDiyAdLayout = 0x00001db9;
        @IdRes
        public static final int rlDolbyImg = 0x00001dba;
        @IdRes
        public static final int rlDolbyLayout = 0x00001dbb;
        @IdRes
        public static final int rlDropdownListView = 0x00001dbc;
        @IdRes
        public static final int rlEarPhoneImg = 0x00001dbd;
        @IdRes
        public static final int rlEarPhoneLayout = 0x00001dbe;
        @IdRes
        public static final int rlEarPhoneSetting = 0x00001dbf;
        @IdRes
        public static final int rlEpisodeCardLayout = 0x00001dc0;
        @IdRes
        public static final int rlFSCastControlLayout = 0x00001dc1;
        @IdRes
        public static final int rlFSTopLayout = 0x00001dc2;
        @IdRes
        public static final int rlFeedMailing = 0x00001dc3;
        @IdRes
        public static final int rlFeedbackEmail = 0x00001dc4;
        @IdRes
        public static final int rlFilmBottom = 0x00001dc5;
        @IdRes
        public static final int rlFilmName = 0x00001dc6;
        /**
         * Last field. Two fields with the same value cannot be told apart at run time, and a
         * switch on the view id using both would fail to compile with a duplicate case label.
         * Renaming a field breaks every source file that names it, because the value carries no
         * name at run time.
         */
        @IdRes
        public static final int rlFilter = 0x00001dc7;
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

    public static final class attr {
        /**
         * Attribute ids of the first block: 271 entries, from 223 for CORRECT_COLOR to 493 for colorSecondaryVariant.
         * Each value is exactly one more than the entry before it, so the count is last minus first
         * plus one: 493 - 223 + 1 = 271. The names run in ASCII order, not dictionary order.
         * Upper-case letters sort before the underscore, and the underscore sorts before lower-case
         * letters. Java rejects two fields with the same name in one class, so each name appears once
         * here, and no value repeats.
         */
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
         * Last entry of the first attribute block. 493 closes its range, and the second block
         * below ends at 1653, before bool starts at 1654, so no attr value can collide with a bool
         * value.
         */
        @androidx.annotation.AttrRes
        public static final int colorSecondaryVariant = 493;

        /**
         * In this second block, attribute numbers run from 1539 to 1653 without a break. They do not continue from the array
         * run, so the gap after 222 is not a sequence rule, and a new attribute's number cannot be
         * worked out from the array block.
         */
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
         * This is the highest attribute number, 1653. A new attribute sorting after this name would
         * need a number past 1653, and 1654 is already taken by bool.
         */
        @AttrRes
        public static final int yg_wrap=1653;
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
}
