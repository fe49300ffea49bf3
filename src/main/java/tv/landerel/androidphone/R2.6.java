package tv.landerel.androidphone;
import androidx.annotation.StyleRes;

/**
 * Holder for int constants only: the class is final and has no members of its own, so nothing
 * subclasses it and callers read the constants through the nested class.
 */
public final class R2 {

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
    }
}
