/*
 * A TextView styled as a button entirely in code. An integer type picks one builder method; the
 * type comes from the button_type XML attribute at inflation, or from a later call to
 * buildBgAndTextColor. Most builders make rounded GradientDrawables, put the normal, pressed and
 * disabled backgrounds into a StateListDrawable, and put the text colors into a ColorStateList.
 * The gradient-border and solid builders set just one background and one text color. Colors are
 * parsed into ints when a builder runs, so a later change to the shared PsdkUIBean does not
 * restyle an existing button until buildBgAndTextColor is called again.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

@Keep
public class PB extends TextView {

    /**
     * Chains through the two-argument constructor to the three-argument one, so init runs exactly
     * once.
     */
    public PB(Context context) {
        this(context, null);
    }

    public PB(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run after super so the TextView exists before its background and text colors are
     * replaced.
     */
    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only usable on API 21 and up, where the four-argument TextView constructor exists; it also
     * calls init.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // defStyleAttr and defStyleRes act as fallbacks when the layout XML does not set
        // button_type.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PB, defStyleAttr, defStyleRes);

        // Defaults to 0 when the attribute is absent, and 0 has no case below, so it yields the
        // default green button.
        int type = typedArray.getInt(R.styleable.PB_button_type, 0);

        // The type is already copied into an int, so the TypedArray can be returned to the pool
        // before styling starts.
        typedArray.recycle();

        buildBgAndTextColor(type);

    }

    /**
     * Public so callers can restyle an already inflated button. For example, type 12 calls
     * buildBlueGreenBtn(4, true) for 4dp corners and a translucent white disabled text color. Type
     * 7 is the same but takes the disabled text color from the bean, and 13 widens the corners to
     * 8dp. Values with no case, such as 0, 2 or 6, fall through to the 25dp green button.
     */
    public void buildBgAndTextColor(int type) {

        switch (type) {
            case 1:
                buildWhiteBtn();
                break;
            case 5:
                buildWhiteGradientBtn(2);
                break;
            case 3:
                buildLiteGreenBtn();
                break;
            case 4:
                buildLiteWhiteBtn();
                break;
            case 12:
                buildBlueGreenBtn(4, true);
                break;
            case 7:
                buildBlueGreenBtn(4, false);
                break;
            case 8:
                buildBindBtn();
                break;
            case 9:
                buildUnBindBtn(3);
                break;
            case 10:
                buildUnBindBtn(4);
                break;
            case 11:
                buildWhiteBtn(25, true);
                break;
            case 13:
                buildBlueGreenBtn(8, false);
                break;
            default:
                buildGreenBtn();
                break;
        }

    }

    /**
     * 普通绿色按钮
     */
    private void buildGreenBtn() {
        // The default style: 25dp corners with a solid fill rather than a gradient.
        buildGreenBtn(25,
            false);
    }

    /**
     * newUI,蓝绿色渐变按钮
     */
    private void buildBlueGreenBtn(int radius, boolean isLiteStyle) {
        // The radius is given in dp, converted once, and shared by every layer so the corners of
        // the overlaid layers line up.
        int cornerRadius = PBUtils.dip2px(radius);
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        // The end color is passed twice, so in the three-stop gradient it fills from the midpoint
        // to the end and the start color only fades across the first half.
        int normalStartColor = PBUtils.parseColor(bean.greenBtnStartColorNew);
        int normalEndColor = PBUtils.parseColor(bean.greenBtnEndColorNew);
        int normalEndColor2 = PBUtils.parseColor(bean.greenBtnEndColorNew);
        int disStartColor = PBUtils.parseColor(bean.greenBtnDisStartColorNew);
        int disEndColor = PBUtils.parseColor(bean.greenBtnDisEndColorNew);
        int disEndColor2 = PBUtils.parseColor(bean.greenBtnDisEndColorNew);

        // Enable 背景
        GradientDrawable gradientDrawable = new GradientDrawable(
        GradientDrawable.Orientation.BL_TR,
        new int[]{normalStartColor, normalEndColor, normalEndColor2});
        // Linear gradient running from bottom-left to top-right.
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(cornerRadius);

        // Disable 背景
        GradientDrawable disDrawable = new GradientDrawable(
        GradientDrawable.Orientation.BL_TR,
        new int[]{disStartColor, disEndColor, disEndColor2});
        disDrawable.setCornerRadius(cornerRadius);


        // press 背景
        GradientDrawable cover = new GradientDrawable();
        // The press cover is stacked on top of the enabled gradient instead of replacing it, so
        // the pressed look depends on how much of the gradient the cover color lets through.
        cover.setColor(PBUtils.parseColor(bean.greenBtnPressCoverColor));
        cover.setCornerRadius(cornerRadius);

        LayerDrawable normal = new LayerDrawable(new Drawable[]{gradientDrawable, cover});

        StateListDrawable stateListDrawable = new StateListDrawable();

        // StateListDrawable uses the first entry whose states all match, so the pressed entry is
        // checked before the enabled one. The empty set at the end matches any state and serves as
        // the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disDrawable);
        stateListDrawable.addState(new int[]{}, gradientDrawable);

        // setBackground exists from API 16; older devices take the deprecated
        // setBackgroundDrawable, which has the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }


        int normalColor = PBUtils.parseColor(bean.greenBtnNormalTextColor);
        int disableColor;
        // isLiteStyle changes only the disabled text color here; the background is the same for
        // both styles.
        if (isLiteStyle) {
            disableColor = PBUtils.parseColor("#66FFFFFF");
        } else {
            disableColor = PBUtils.parseColor(bean.greenBtnDisableTextColor);
        }

        int pressColor = PBUtils.parseColor(bean.greenBtnPressTextColor);

        // 文字颜色
        int[] textColors = {
                normalColor,
                disableColor,
                pressColor,
                normalColor
        };
        // ColorStateList also returns the first row that matches, so states and textColors must
        // stay index-aligned. The empty last row is the fallback.
        int[][] states = {
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        setTextColor(colorStateList);

    }

    /**
     * 普通绿色按钮
     *
     * @param radius      圆角dp
     * @param isLiteStyle true 渐变背景
     */
    private void buildGreenBtn(int radius, boolean isLiteStyle) {
        int cornerRadius = PBUtils.dip2px(radius);

        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        //初始化bg资源

        GradientDrawable gradientDrawable;

        // The lite style uses a two-stop gradient from the bean's start and end colors; otherwise
        // the fill is the single greenBtnNormalColor.
        if (isLiteStyle) {
            int normalStartColor = PBUtils.parseColor(bean.greenBtnStartColor);
            int normalEndColor = PBUtils.parseColor(bean.greenBtnEndColor);
            gradientDrawable = new GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            new int[]{normalStartColor, normalEndColor});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(cornerRadius);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(PBUtils.parseColor(bean.greenBtnNormalColor));
            gradientDrawable.setCornerRadius(cornerRadius);
        }


        // The disabled background is a solid color in both styles.
        GradientDrawable disDrawable = new GradientDrawable();
        disDrawable.setColor(PBUtils.parseColor(bean.greenBtnDisableColor));
        disDrawable.setCornerRadius(cornerRadius);


        GradientDrawable cover = new GradientDrawable();
        cover.setColor(PBUtils.parseColor(bean.greenBtnPressCoverColor));
        cover.setCornerRadius(cornerRadius);

        // The pressed state draws the cover over the same enabled drawable, so a gradient button
        // keeps its gradient when pressed.
        LayerDrawable normal = new LayerDrawable(new Drawable[]{gradientDrawable, cover});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disDrawable);
        stateListDrawable.addState(new int[]{}, gradientDrawable);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }

        int normalColor = PBUtils.parseColor(bean.greenBtnNormalTextColor);
        int disableColor = PBUtils.parseColor(bean.greenBtnDisableTextColor);
        int pressColor = PBUtils.parseColor(bean.greenBtnPressTextColor);

        // 文字颜色
        int[] colors = {
                normalColor,
                disableColor,
                pressColor,
                normalColor
        };
        // Index-aligned with colors; the empty last row matches any state.
        int[][] states = {
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}

        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);

    }

    /**
     * 普通白色按钮
     */
    private void buildWhiteBtn() {
        buildWhiteBtn(25,
            false);
    }

    /**
     * 普通白色按钮
     * @param radius      圆角dp
     * @param isLiteStyle true 精简版
     */
    private void buildWhiteBtn(int radius, boolean isLiteStyle) {
        // A 1dp stroke outlines both the normal and the disabled background.
        int strokeWidth = PBUtils.dip2px(1.0f);
        int cornerRadius = PBUtils.dip2px(radius);
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        //初始化bg资源
        //普通背景
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(cornerRadius);

        // isLiteStyle switches the fill, stroke and text colors to the bean's lite fields; the
        // press cover color is shared by both styles.
        normalDrawable.setColor(PBUtils.parseColor(isLiteStyle? bean.whiteBtnLiteNormalColor : bean.whiteBtnNormalColor));
        normalDrawable.setStroke(strokeWidth,
                PBUtils.parseColor(isLiteStyle? bean.whiteBtnLiteStrokeNormalColor : bean.whiteBtnStrokeNormalColor));

        //不可点击背景
        GradientDrawable disDrawable = new GradientDrawable();
        disDrawable.setColor(PBUtils.parseColor(isLiteStyle? bean.whiteBtnLiteDisbleColor : bean.whiteBtnDisableColor));
        disDrawable.setCornerRadius(cornerRadius);
        disDrawable.setStroke(strokeWidth,
                PBUtils.parseColor(isLiteStyle? bean.whiteBtnLiteStrokeDisableColor : bean.whiteBtnStrokeDisableColor));

        //pressCover背景
        GradientDrawable cover = new GradientDrawable();
        cover.setColor(PBUtils.parseColor(bean.whiteBtnPressCoverColor));
        cover.setCornerRadius(cornerRadius);

        // As in the green buttons, pressed is the normal background with the cover drawn over it.
        LayerDrawable pressed = new LayerDrawable(new Drawable[]{normalDrawable, cover});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }

        // 按下时的颜色只需要控制背景
        int normalColor = PBUtils.parseColor(isLiteStyle?bean.whiteBtnLiteNormalTextColor : bean.whiteBtnNormalTextColor);
        // No pressed text color is set, so this list has three rows and pressing changes only the
        // background.
        int disableColor = PBUtils.parseColor(isLiteStyle? bean.whiteBtnLiteDisableTextColor : bean.whiteBtnDisableTextColor);

        //初始化文本颜色
        int[] colors = {
                normalColor,
                disableColor,
                normalColor
        };
        int[][] states = {
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}

        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);
    }

    /**
     * 白色渐变按钮
     */
    private void buildWhiteGradientBtn(int radius) {

        // Called with 2 from type 5, giving 2dp outer corners.
        int cornerRadius = PBUtils.dip2px(radius);

        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        //初始化bg资源
        int normalStartColor = PBUtils.parseColor(bean.greenBtnStartColor);
        int normalEndColor = PBUtils.parseColor(bean.greenBtnEndColor);

        //Enable 背景
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{normalStartColor, normalEndColor});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(cornerRadius);


        //白色遮罩
        GradientDrawable whiteDraw = new GradientDrawable();
        whiteDraw.setColor(PBUtils.parseColor(bean.whiteBtnNormalColor));
        // This radius is a raw 1 pixel and is not converted from dp like the outer radius.
        whiteDraw.setCornerRadius(1);

        //最终背景
        LayerDrawable normal = new LayerDrawable(new Drawable[]{gradientDrawable, whiteDraw});

        //调整遮罩的距离
        int math = PBUtils.dip2px(1.5f);
        // Layer 1, the white fill, is inset 1.5dp on every side, so the gradient behind it shows
        // only as a ring 1.5dp wide.
        normal.setLayerInset(1, math, math, math, math);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // One drawable for all states, so this button looks the same when pressed or disabled.
            setBackground(normal);
        } else {
            setBackgroundDrawable(normal);
        }

        int normalColor = PBUtils.parseColor(bean.whiteBtnNormalTextColor);

        // A single color rather than a ColorStateList, so disabling the button does not change its
        // text color.
        setTextColor(normalColor);


    }

    /**
     * 简洁版 绿色按钮
     */
    private void buildLiteGreenBtn() {

        // Type 3: 2dp corners with the gradient fill.
        buildGreenBtn(
                2,
                true);

    }

    /**
     * 简洁版 白色按钮
     */
    private void buildLiteWhiteBtn() {
        // Type 4: 2dp corners using the bean's lite white colors.
        buildWhiteBtn(2,
                true);
    }

    /**
     * 绑定按钮
     */
    private void buildBindBtn() {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        // Type 8: 3dp corners, background color from an app resource, text color from the bean.
        buildSolidBtn(
                3,
                getResources().getColor(R.color.base_green3_CLR),
                PBUtils.parseColor(bean.greenTextColor));
    }

    /**
     * 解绑按钮
     */
    private void buildUnBindBtn(int radius) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        // Types 9 and 10 share this builder and differ only in radius, 3dp or 4dp.
        buildSolidBtn(
                radius,
                getResources().getColor(R.color.base_bg1_1_CLR),
                PBUtils.parseColor(bean.textColorLevel1
                ));
    }

    /**
     * @param cornerRadiusDp 圆角dp
     * @param bgColor        背景色
     * @param textColor      字体色
     */
    private void buildSolidBtn(int cornerRadiusDp, int bgColor, int textColor) {

        // Builds one background with no state variants, so pressed and disabled look the same as
        // normal.
        int cornerRadius = PBUtils.dip2px(cornerRadiusDp);

        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置按钮颜色
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);

        setBackground(gradientDrawable);

        setTextColor(textColor);
    }


}
