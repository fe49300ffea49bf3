/*
 * Text view whose text colour is chosen by an integer level. For dialog-button levels, the level
 * also sets its background. The level is read from the textcolor_level layout attribute (default
 * 1) during construction, or passed later to setTextcolorLevel, and onTextcolorLevel routes it to
 * one setter. Plain text levels prefer a colour string from PB.uiconfig() and fall back to a
 * PsdkUIBean default from PsdkUIController when that string is empty. Dialog levels read only the
 * PsdkUIBean and build a pressed/normal StateListDrawable with 8 dp corners rounded on selected
 * edges. Level 16 picks between two fixed colours by PBUtils.isUiDark().
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

@Keep
public class PTV extends FSTV {

    public PTV(Context context) {
        // With null attrs and no style, init sees no layout value, so the level falls back to 1.
        this(context, null);
    }

    public PTV(Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme style attribute is consulted when reading the level.
        this(context, attrs, 0);
    }

    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor path ends here or in the four-argument constructor, so init runs once
        // per instance, after the superclass has applied its own attributes.
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, which this annotation marks.
     */
    @TargetApi(21)
    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //文字颜色等级可以在布局文件中设置,默认为1
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PTV, defStyleAttr, defStyleRes);
        // The value must be read before recycle(), because a TypedArray must not be used after it
        // is returned to the shared pool.
        int textcolorLevel = a.getInt(R.styleable.PTV_textcolor_level, 1);
        a.recycle();
        // This runs after super(), so any text colour set in the layout is overwritten for every
        // level except 0.
        onTextcolorLevel(textcolorLevel);
    }

    private void onTextcolorLevel(int textcolorLevel) {
        // Levels 7 to 9, negatives and anything above 16 fall to the default branch and get the
        // level-1 colour. Only 0 keeps the existing colour.
        switch (textcolorLevel) {
            case 0:
                //默认 不设置
                useDefaultColor();
                break;
            case 1:
                //设置一级
                setTextcolorOnLevel1();
                break;
            case 2:
                //设置二级
                setTextcolorOnLevel2();
                break;
            case 3:
                //设置三级
                setTextcolorOnLevel3();
                break;
            case 4:
                //设置四级(高亮)
                setTextcolorOnLevel4();
                break;
            case 5:
                //设置注意
                setTextcolorOnLevel5();
                break;
            case 6:
                //TopBar文字颜色
                setTopBarTextColor();
                break;
            case 10:
                //设置左边button文字颜色
                setDialogLeftText();
                break;
            case 11:
                //设置右边边button文字颜色
                setDialogRightText();
                break;
            case 12:
                //设置中间button文字颜色
                setDialogMiddleText();
                break;
            case 13:
                //设置dialog底部单一按钮button的文字
                setDialogOneBottomText();
                break;
            case 14:
                //设置dialog顶部头部单一按钮button的文字
                setDialogOneTopText();
                break;
            case 15:
                //设置注意 绿色
                setTextColorGreen2();
                break;
            case 16:
                setAuditingInfoColor();
                break;
            default:
                //默认使用一级文字颜色
                setTextcolorOnLevel1();
                break;
        }
    }

    private void setTextcolorOnLevel1() {
        // The config value wins when it is non-empty. For example, if getTextColorLevel1 returns
        // an empty string, the UI bean's textColorLevel1 is parsed instead. Levels 2, 4, 5 and 6
        // follow the same pattern with their own pair of sources.
        String defaultTextColorLevel1 = PsdkUIController.getInstance().getUIBean().textColorLevel1;
        String textColorLevel1 = com.iqiyi.psdk.base.PB.uiconfig().getTextColorLevel1();
        if (TextUtils.isEmpty(textColorLevel1)) {
            textColorLevel1 = defaultTextColorLevel1;
        }
        setTextColor(PBUtils.parseColor(textColorLevel1));
    }

    private void setTextcolorOnLevel2() {
        String defaultTextColorLevel2 = PsdkUIController.getInstance().getUIBean().textColorLevel2;
        String textColorLevel2 = com.iqiyi.psdk.base.PB.uiconfig().getTextColorLevel2();
        if (TextUtils.isEmpty(textColorLevel2)) {
            textColorLevel2 = defaultTextColorLevel2;
        }
        setTextColor(PBUtils.parseColor(textColorLevel2));
    }

    private void setTextcolorOnLevel3() {
        String defaultTextColorLevel3 = PsdkUIController.getInstance().getUIBean().textColorLevel3;
        String textColorLevel3 = com.iqiyi.psdk.base.PB.uiconfig().getTextColorLevel3();
        if (TextUtils.isEmpty(textColorLevel3)) {
            textColorLevel3 = defaultTextColorLevel3;
        }
        setTextColor(PBUtils.parseColor(textColorLevel3));
    }

    private void setTextcolorOnLevel4() {
        // Level 4 reads the config's primary colour, not a level-specific getter, and falls back
        // to highLightTextcolor.
        String defaultHighLightTextcolor = PsdkUIController.getInstance().getUIBean().highLightTextcolor;
        String textColorPrimary = com.iqiyi.psdk.base.PB.uiconfig().getTextColorPrimary();
        if (TextUtils.isEmpty(textColorPrimary)) {
            textColorPrimary = defaultHighLightTextcolor;
        }
        setTextColor(PBUtils.parseColor(textColorPrimary));
    }

    private void setTextcolorOnLevel5() {
        // Level 5 uses the configured warning colour, falling back to cautionTextColor.
        String defaulCautionTextColor = PsdkUIController.getInstance().getUIBean().cautionTextColor;
        String textColorWarning = com.iqiyi.psdk.base.PB.uiconfig().getTextColorWarning();
        if (TextUtils.isEmpty(textColorWarning)) {
            textColorWarning = defaulCautionTextColor;
        }
        setTextColor(PBUtils.parseColor(textColorWarning));
    }

    private void setTopBarTextColor() {
        // Level 6 uses the configured title colour, falling back to topBarTextColor.
        String defaultTopBarTextColor = PsdkUIController.getInstance().getUIBean().topBarTextColor;
        String titleTextColor = com.iqiyi.psdk.base.PB.uiconfig().getTitleTextColor();
        if (TextUtils.isEmpty(titleTextColor)) {
            titleTextColor = defaultTopBarTextColor;
        }
        setTextColor(PBUtils.parseColor(titleTextColor));
    }

    public void setTextcolorLevel(int textcolorLevel) {
        // Re-applies a level after construction. It only overwrites the text colour, plus the
        // background for levels 10 to 14. Switching from a dialog level to a text level therefore
        // leaves the earlier button background in place.
        onTextcolorLevel(textcolorLevel);
    }

    /**
     * Level 0 deliberately does nothing, keeping whatever colour the superclass or layout set.
     */
    private void useDefaultColor() {
    }

    private void setDialogLeftText() {
        // A new drawable is built on every call, so each view gets its own background instance.
        StateListDrawable drawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        //文字背景
        GradientDrawable normalButton = new GradientDrawable();
        // Dialog colours come straight from PsdkUIBean, with no PB.uiconfig() override, unlike the
        // plain text levels.
        normalButton.setColor(PBUtils.parseColor(uiBean.liteBgColor));

        int radius = PBUtils.dip2px(8.0F);
        //左下圆角
        normalButton.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});

        GradientDrawable pressedButton = new GradientDrawable();
        pressedButton.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        // The pressed shape repeats the same radii, so the corner outline does not change while
        // the button is pressed.
        pressedButton.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});

        // StateListDrawable shows the first entry whose state set matches, and the empty set
        // matches every state. The pressed entry must therefore be added first, or it would never
        // be shown.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedButton);
        drawable.addState(new int[]{}, normalButton);
        setTextColor(PBUtils.parseColor(uiBean.dialogLeftBtnColor));
        setBackground(drawable);
    }

    private void setDialogRightText() {
        StateListDrawable drawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        //文字背景
        GradientDrawable normalButton = new GradientDrawable();
        normalButton.setColor(PBUtils.parseColor(uiBean.liteBgColor));

        int radius = PBUtils.dip2px(8.0F);
        //右下圆角
        normalButton.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});
        GradientDrawable pressedButton = new GradientDrawable();
        pressedButton.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        pressedButton.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedButton);
        drawable.addState(new int[]{}, normalButton);

        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(drawable);
    }

    private void setDialogMiddleText() {
        StateListDrawable drawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        //文字背景
        GradientDrawable normalButton = new GradientDrawable();
        // No corner radii are set, so the middle button stays square in both states.
        normalButton.setColor(PBUtils.parseColor(uiBean.liteBgColor));

        GradientDrawable pressedButton = new GradientDrawable();
        pressedButton.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedButton);
        drawable.addState(new int[]{}, normalButton);

        setTextColor(PBUtils.parseColor(uiBean.dialogMiddleBtnColor));
        setBackground(drawable);
    }

    private void setDialogOneBottomText() {
        StateListDrawable drawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        //文字背景
        GradientDrawable normalButton = new GradientDrawable();
        normalButton.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        //底部圆角
        int radius = PBUtils.dip2px(8.0F);
        // Both bottom pairs are set, rounding the bottom-right and bottom-left corners of a single
        // full-width button.
        normalButton.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});

        GradientDrawable pressedButton = new GradientDrawable();
        pressedButton.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        pressedButton.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedButton);
        drawable.addState(new int[]{}, normalButton);

        // The single bottom and single top buttons reuse the right-button text colour.
        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(drawable);
    }

    //设置dialog顶部头部单一按钮button的文字样式
    private void setDialogOneTopText() {
        StateListDrawable drawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        //文字背景
        GradientDrawable normalButton = new GradientDrawable();
        normalButton.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        //顶部圆角
        int radius = PBUtils.dip2px(8.0F);
        // The first two pairs round the top-left and top-right corners.
        normalButton.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});

        GradientDrawable pressedButton = new GradientDrawable();
        pressedButton.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        pressedButton.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedButton);
        drawable.addState(new int[]{}, normalButton);

        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(drawable);
    }

    private void setTextColorGreen2() {
        String defaultTextColorLevel2 = PsdkUIController.getInstance().getUIBean().greenTextColor;
        // The configured level-2 colour is checked first, so when it is set it overrides
        // greenTextColor. Green appears only when that config value is empty.
        String textColorLevel2 = com.iqiyi.psdk.base.PB.uiconfig().getTextColorLevel2();
        if (TextUtils.isEmpty(textColorLevel2)) {
            textColorLevel2 = defaultTextColorLevel2;
        }
        setTextColor(PBUtils.parseColor(textColorLevel2));
    }

    //审核信息文字颜色,随深色模式变化
    private void setAuditingInfoColor() {
        // No config lookup happens here. The dark-mode check runs only when this level is applied,
        // so a later theme switch takes effect only after setTextcolorLevel(16) is called again.
        String themeColorStr = PBUtils.isUiDark() ? "#E6FFFFFF" : "#F2191C21";
        setTextColor(PBUtils.parseColor(themeColorStr));
    }
}
