package tv.landerel.androidphone;

import androidx.annotation.StyleableRes;

// R2 is a set of nested resource id holders.
// These are the styleable ids for the Constraint, ConstraintLayout and ConstraintSet
// attribute groups.
public final class R2 {
    /**
     * Every field below is a static final int set from a literal, so it is a compile-time
     * constant. That lets it appear in annotation arguments and switch labels. Callers keep their
     * own copy of the number, so a changed value reaches only the code that is recompiled against
     * this class.
     */
    public static final class styleable {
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
         * This is the highest value in the Constraint group, 14933. The next group starts at
         * 15004.
         */
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_creator = 14933;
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
         * Baseline_toBaselineOf appears here under ConstraintLayout_Layout and under
         * ConstraintSet, but not in the Constraint group. Sharing a suffix across groups does not
         * mean every group has the same fields.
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
         * transitionPathRotate appear only in ConstraintSet. They take the last values, 15185 to
         * 15190.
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
         * This is the highest value in the class, 15190.
         */
        @StyleableRes
        public static final int ConstraintSet_transitionPathRotate = 15190;
    }
}
