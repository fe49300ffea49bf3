package tv.landerel.androidphone;

import androidx.annotation.StyleableRes;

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
         * matches numeric order. The values from 14879 to 14987 are not used by any field in this
         * class.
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
         * barrierDirection (15003) is the largest value in the class. Together with
         * barrierAllowsGoneWidgets (15002), it follows the android_ entries of the group, which
         * take 14988 to 15001.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection=15003;
    }
}
