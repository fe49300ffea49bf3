/*
 * Static helpers for the passport UI that start account, verification and up-SMS screens and paint
 * view backgrounds and text colors. The launchers build explicit intents carrying fixed extra keys
 * such as "actionid", "H5TYPE" and "key_bundle". The toAccountActivity overloads all funnel into
 * one method that fills in defaults. The painters build GradientDrawable, LayerDrawable,
 * StateListDrawable or RippleDrawable objects, with showBgByType mapping an integer code to one of
 * them. No state is kept here; most colors are read from the shared PsdkUIBean at call time, so a
 * changed UI config takes effect on the next call.
 */
package com.iqiyi.pbui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class PBUIHelper {
    /**
     * Query fragment appended through PBUtils.appendUrlParam to the slide-verification URL
     * whenever dark mode is detected, so the web page renders dark.
     */
    public static final String  PSDK_COMMON_DARK_PARAMS = "mode=dark&showHelp=false";
    /**
     * Log tag, used when the mini-program params fail to parse.
     */
    private static final String TAG = "PBUIHelper--->";

    public static void buildDefaultProtocolText(Activity activity, TextView textView) {
        // Elder mode swaps in a separate protocol string; the color choice below is the same for
        // both.
        String defaultProtocolStr = activity.getString(R.string.psdk_default_protocol);
        if (FontUtils.isElderModel()) {
            defaultProtocolStr = activity.getString(R.string.psdk_default_protocol_elder);
        }

        // The primary text color from PB.uiconfig wins; only when PBUtils.isEmpty reports it empty
        // does the bean's protocolTextColor become the link color.
        String colorStr = PB.uiconfig().getTextColorPrimary();
        PBUtils.buildLinkText(textView, defaultProtocolStr, PBUtils.parseColor(PBUtils.isEmpty(colorStr) ? PsdkUIController.getInstance().getUIBean().protocolTextColor : colorStr));
    }

    public static void showSoftKeyboard(final View view, final Activity activity) {
        PBUtils.showSoftKeyboard(view, activity);
    }

    public static void hideSoftkeyboard(Activity activity) {
        PBUtils.hideSoftKeyboard(activity);
    }

    /**
     * Opens PWebViewActivity on the native slide page for slideToken. The result goes to the
     * fragment when one is given, otherwise to the activity, under requestCode. inspectRequestType
     * is passed through as "inspect_request_type".
     */
    public static void toSlideInspection(PBActivity pbActivity, Fragment fragment, int requestCode, String slideToken, int inspectRequestType) {
        // Dark mode is judged from the calling activity; both URL branches below use it in the
        // same way.
        boolean isDrak = PBUtils.isDrakMode(pbActivity);

        Intent intent = new Intent(pbActivity, PWebViewActivity.class);
        // Lite activities get a URL with nobar=1 and H5TYPE 5 in landscape or 2 in portrait; any
        // other PBActivity gets H5TYPE 3 and the URL without nobar.
        if (pbActivity instanceof LiteAccountActivity) {
            intent.putExtra("H5TYPE", pbActivity.isLandscapeMode() ? 5 : 2);
            String url = "https://security.iqiyi.com/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + slideToken;
            intent.putExtra("H5URL", isDrak ? PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS) : url);
        } else {
            intent.putExtra("H5TYPE", 3);
            String url = "https://security.iqiyi.com/static/v2/verifycenter/page/native-slide.html?token=" + slideToken;
            intent.putExtra("H5URL", isDrak ? PBUtils.appendUrlParam(url, PSDK_COMMON_DARK_PARAMS) : url);
        }
        intent.putExtra("H5TITLE", pbActivity.getString(R.string.psdk_slide_to_secure_detect));
        intent.putExtra("inspect_request_type", inspectRequestType);

        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            pbActivity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 已废弃
     */
    @Deprecated
    public static void toSlideVerification(Activity pbActivity, Fragment fragment, int requestCode) {
        // The login response is read before the login check, but its fields are only used when
        // PB.isLogin() is true; otherwise uid and userName stay empty strings in the URL.
        UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
        String uid = "", userName = "";
        if (PB.isLogin()) {
            uid = loginResponse.getUserId();
            userName = loginResponse.uname;
        }
        String api = PBLoginFlow.get().getApi();
        String dfp = PBModules.getDfp();
        String deviceId = PBUtils.getQyIdV2();
        String qc5 = PBLoginMgr.getInstance().getQC005();


        int type = 1;
        String url;
        // The request code picks the page variant: for example 1600 gives the nobar=1 URL and
        // H5TYPE 2, while 1500 or 1900 (both bounds excluded) give the plain URL and H5TYPE 1.
        if (requestCode > 1500 && requestCode < 1900) {
            url = "https://www.iqiyi.com/login/mobile/captcha?nobar=1" + "&uid=" + uid + "&username=" + userName + "&api=" + api + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
            type = 2;
        } else {
            url = "https://www.iqiyi.com/login/mobile/captcha" + "?uid=" + uid + "&username=" + userName + "&api=" + api + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
        }
        Intent intent = new Intent(pbActivity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", pbActivity.getString(R.string.psdk_slide_to_verify));

        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            pbActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Uses "****" as the replacement text and delegates to the three-argument overload.
     */
    public static String getFormatNumber(String number, String oldString) {
        return getFormatNumber(number, oldString, "****");
    }

    public static String getFormatNumberNew(String number) {
        // Passes a single "*" as the mask text to PBUtils.getFormatNumberNew.
        return PBUtils.getFormatNumberNew(number, "*");
    }

    public static String getFormatNumber(String number, String oldString, String newString) {
        return PBUtils.getFormatNumber(number, oldString, newString);
    }

    /**
     * The overload chain fills in defaults: no bundle, toastLoginFailed false, loginType -1, and
     * finally checkFinger true.
     */
    public static void toAccountActivity(Context context, int actionId) {
        toAccountActivity(context, actionId, false, -1);
    }

    public static void toAccountActivity(Context context, int actionId, Bundle bundle) {
        toAccountActivity(context, actionId, bundle, false, -1);
    }

    public static void toAccountActivity(Context context, int actionId, boolean toastLoginFailed, int loginType) {
        toAccountActivity(context, actionId, null, toastLoginFailed, loginType);
    }

    public static void toAccountActivity(Context context, int actionId, Bundle bundle, boolean toastLoginFailed, int loginType) {
        toAccountActivity(context, actionId, bundle, toastLoginFailed, loginType, true);
    }

    /**
     * A null context falls back to PB.app(). The target is named by a class-name string, so it is
     * resolved only when the intent is started.
     */
    public static void toAccountActivity(Context context, int actionId, Bundle bundle, boolean toastLoginFailed, int loginType, boolean checkFinger) {
        if (context == null) context = PB.app();

        Intent intent = new Intent();
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", toastLoginFailed);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_check_finger", checkFinger);

        // setFlags replaces any earlier flags and always adds NEW_TASK, which lets the call work
        // from the application context as well as from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 上行 短信
     */
    public static void toUpSmsSelfActivity(Context context, Bundle bundle) {
        // Null falls back to PB.app(); the bundle travels as "key_bundle".
        if (context == null) context = PB.app();
        Intent intent = new Intent();
        intent.setClassName(context, "com.iqiyi.pui.verify.PhoneUpSmsDirectActivity");
        intent.putExtra("key_bundle", bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context launches into its own task without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 小程序拉起登录SDK的页面。
     * params 包括以下字段:
     * actionid 拉起登录页面，传递的actionid
     * loginType  拉起登录页面，传递的loginType
     * toastLoginFailed 拉起登录页面，传递的toastLoginFailed
     * key_check_finger 拉起登录页面，传递的key_check_finger
     */
    public static void toAccountActivityForMiniProgram(Context context, String params) {
        // These initial values are kept if params fail to parse as JSON. Note that checkFinger
        // starts false here, while a parsed object missing "key_check_finger" yields true.
        int actionId = 17;
        int loginType = -1;
        boolean toastLoginFailed = false;
        boolean checkFinger = false;

        // For example, params {"actionid":3} gives actionId 3, loginType -1, toastLoginFailed
        // false and checkFinger true.
        try {
            JSONObject dataJsonObject = new JSONObject(params);
            actionId = dataJsonObject.optInt("actionid", 17);
            loginType = dataJsonObject.optInt("loginType", -1);
            toastLoginFailed = dataJsonObject.optBoolean("toastLoginFailed", false);
            checkFinger = dataJsonObject.optBoolean("key_check_finger", true);
        } catch (JSONException e) {
            PBLog.d(TAG, "toAccountActivity params error");
        }

        Intent intent = new Intent();
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", toastLoginFailed);
        intent.putExtra("key_check_finger", checkFinger);

        // An Activity context starts the page for result with request code 666; any other context
        // uses a plain startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 666);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Fills the view with the lite background color and rounds only the top corners; a null view
     * is ignored.
     */
    public static void setLiteBgWithTopRound(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable drawable = new GradientDrawable();
        int corner = PBUtils.dip2px(8);
        // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the four leading values round the top two corners only.
        drawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        // If liteBgColor does not parse, the fallback 0xFFFFFFFF is used instead.
        drawable.setColor(PBUtils.parseColor(uiBean.liteBgColor, 0xFFFFFFFF));

        // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
        // to the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Same as the top-round variant but with one radius for all four corners.
     */
    public static void setLiteBgWithAllRound(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable drawable = new GradientDrawable();
        int corner = PBUtils.dip2px(8);
        drawable.setCornerRadius(corner);
        drawable.setColor(PBUtils.parseColor(uiBean.liteBgColor, 0xFFFFFFFF));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Plain color fills with no corners or press states. This one uses liteBgColor; the next two
     * use bgColor and underBgColor, all falling back to 0xFFFFFFFF.
     */
    public static void setSimpleLiteBg(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        v.setBackgroundColor(PBUtils.parseColor(uiBean.liteBgColor, 0xFFFFFFFF));
    }

    public static void setSimpleBg(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        v.setBackgroundColor(PBUtils.parseColor(uiBean.bgColor, 0xFFFFFFFF));
    }

    public static void setUndlerLoginBg(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        v.setBackgroundColor(PBUtils.parseColor(uiBean.underBgColor, 0xFFFFFFFF));
    }

    /**
     * Maps a background code to a painter. Codes 1 and 7 both give the press effect, and 0 or any
     * code not listed leaves the current background untouched. Codes 8 and 9 pick the green or
     * blue button, and 10 to 13 use a fixed 4dp or 8dp radius.
     */
    public static void showBgByType(View view, int bgType) {
        switch (bgType) {
            case 0:
                break;
            case 1:
            case 7:
                showWithPress(view);
                break;
            case 2:
                showWithUnderBg(view);
                break;
            case 3:
                showWithLiteBg(view);
                break;
            case 4:
                showWithBg(view);
                break;
            case 5:
                setLiteBgWithTopRound(view);
                break;
            case 6:
                setLiteBgWithAllRound(view);
                break;
            case 8:
                showWithLiteButtonBg(view, 4, 1);
                break;
            case 9:
                showWithLiteButtonBg(view, 4, 2);
                break;
            case 10:
                showWithCornerLineBg(view, 4);
                break;
            case 11:
                showWidthCornerGrayBack(view, 4);
                break;
            case 12:
                setEditBgWithAllRound(view);
                break;
            case 13:
                setEditDialogBgWithTopRound(view);
                break;
        }
    }

    /**
     * On API 21 and above the view gets a ripple in rippleColor over bgColor, with no mask. Below
     * that, a state list shows colorNative3 while pressed or focused.
     */
    public static void showWithPress(View v) {
        if (v == null) {
            return;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        ColorDrawable defaultColor = new ColorDrawable(PBUtils.parseColor(uiBean.bgColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(PBUtils.parseColor(uiBean.rippleColor));
            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, defaultColor, null);
            v.setBackground(rippleDrawable);

        } else {
            ColorDrawable pressColor = new ColorDrawable(PBUtils.parseColor(uiBean.colorNative3));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressColor);
            // StateListDrawable takes the first entry whose states match, so the empty catch-all
            // must come after the pressed and focused entries or it would shadow them.
            stateListDrawable.addState(new int[]{}, defaultColor);
            v.setBackground(stateListDrawable);
        }

    }

    private static void showWithBg(View view) {
        setSimpleBg(view);
    }

    private static void showWithLiteBg(View view) {
        setSimpleLiteBg(view);
    }

    /**
     * Unlike setUndlerLoginBg, this passes underBgColor to the one-argument parseColor, with no
     * explicit fallback color.
     */
    private static void showWithUnderBg(View v) {
        if (v == null) {
            return;
        }

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        v.setBackgroundColor(PBUtils.parseColor(uiBean.underBgColor));
    }


    /**
     * Styles a dialog's single bottom button. The bottom two corners are rounded to match the
     * dialog's edge, the fill is liteBgColor, and it changes to dialogPressBgColor while pressed.
     * The text takes dialogRightBtnColor.
     */
    public static void setDialogOneBottomText(TextView textView) {
        if (textView == null) {
            return;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable defaultColor = new GradientDrawable();
        defaultColor.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        int corner = PBUtils.dip2px(8);
        defaultColor.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, corner, corner});

        GradientDrawable pressColor = new GradientDrawable();
        pressColor.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        pressColor.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, corner, corner});

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressColor);
        stateListDrawable.addState(new int[]{}, defaultColor);
        textView.setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        textView.setBackground(stateListDrawable);
    }

    /**
     * hasBg decides whether both the normal and pressed fills get rounded top corners; with false
     * they stay square. The text color is then set by checked state.
     */
    public static void setRadioButtonBg(RadioButton radioButton, boolean hasBg) {
        if (radioButton == null) {
            return;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable defaultColor = new GradientDrawable();
        defaultColor.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        int corner = PBUtils.dip2px(8);
        float cornerRadius[] = new float[]{corner, corner, corner, corner, 0, 0, 0, 0};
        if (hasBg) {
            defaultColor.setCornerRadii(cornerRadius);
        }

        GradientDrawable pressColor = new GradientDrawable();
        pressColor.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        if (hasBg) {
            pressColor.setCornerRadii(cornerRadius);
        }

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressColor);
        stateListDrawable.addState(new int[]{}, defaultColor);
        radioButton.setBackground(stateListDrawable);

        setRadioBtnTextColor(radioButton);
    }

    /**
     * The checked state maps to greenTextColor and any other state to textColorLevel2. The checked
     * entry comes first because ColorStateList, like StateListDrawable, picks the first matching
     * state set.
     */
    private static void setRadioBtnTextColor(TextView radioButton) {
        if (radioButton == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        int[] mColors = new int[]{PBUtils.parseColor(uiBean.greenTextColor), PBUtils.parseColor(uiBean.textColorLevel2)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};

        ColorStateList mColorList = new ColorStateList(states, mColors);
        radioButton.setTextColor(mColorList);
    }

    /**
     * Whether is landspace mode 是否是横屏模式
     */
    public static boolean isLandSpaceMode(PBActivity activity) {
        // A null activity counts as not landscape. Only ORIENTATION_LANDSCAPE returns true, so
        // portrait and undefined both give false.
        if (activity == null) return false;

        boolean isLandspace = false;
        Configuration cf = activity.getResources().getConfiguration();
        int ori = cf.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandspace = true;
        }
        return isLandspace;
    }

    /**
     * Reads the pixel height from the context's current display metrics, which follow the current
     * orientation; the context must not be null.
     */
    public static int getScreenHeight(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * Type 2 selects blueLayoutColor; any other type selects greenLayoutColor. Pressing draws
     * greenBtnPressCoverColor over the fill through a two-layer LayerDrawable.
     */
    public static void showWithLiteButtonBg(View v, int radiusDp, int type) {
        if (v == null) {
            return;
        }

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String bgColor = type == 2 ? uiBean.blueLayoutColor : uiBean.greenLayoutColor;

        GradientDrawable defaultColor = new GradientDrawable();
        int corner = PBUtils.dip2px(radiusDp);
        // All four corners get the radius that PBUtils.dip2px returns for radiusDp, so both layers
        // share one outline.
        defaultColor.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        defaultColor.setColor(PBUtils.parseColor(bgColor, 0xFFFFFFFF));

        GradientDrawable maskColor = new GradientDrawable();
        maskColor.setColor(PBUtils.parseColor(uiBean.greenBtnPressCoverColor));
        maskColor.setCornerRadius(corner);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{defaultColor, maskColor});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(stateListDrawable);
        } else {
            v.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Draws a 1dp gradient outline around a liteBgColor fill. The outline is a full gradient layer
     * with an inner layer inset by 1dp on each side, so only a 1dp rim of the gradient stays
     * visible.
     */
    public static void showWithCornerLineBg(View v, int radiusDp) {
        if (v == null) {
            return;
        }

        int lineWidth = PBUtils.dip2px(1);
        int radius = PBUtils.dip2px(radiusDp);

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        // Colors run from greenBtnStartColorNew to greenBtnEndColorNew, bottom-left to top-right.
        int colorStart = PBUtils.parseColor(uiBean.greenBtnStartColorNew);
        int colorCenter = PBUtils.parseColor(uiBean.greenBtnEndColorNew);
        int colorEnd = PBUtils.parseColor(uiBean.greenBtnEndColorNew);

        GradientDrawable defaultColor = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{colorStart, colorCenter, colorEnd});
        defaultColor.setCornerRadius(radius);
        defaultColor.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        /**
         * 中间颜色
         */
        GradientDrawable bgColor = new GradientDrawable();
        bgColor.setCornerRadius(radius);
        bgColor.setColor(PBUtils.parseColor(uiBean.liteBgColor));

        //为了使边框看起来像是描边,增加一个中间层
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{defaultColor, bgColor});
        // Layer index 1 is bgColor; insetting it by lineWidth on each side leaves lineWidth pixels
        // of the gradient around it.
        layerDrawable.setLayerInset(1, lineWidth, lineWidth, lineWidth, lineWidth);

        GradientDrawable maskColor = new GradientDrawable();
        maskColor.setColor(PBUtils.parseColor(uiBean.whiteBtnPressCoverColor));
        maskColor.setCornerRadius(radius);

        // The pressed look stacks whiteBtnPressCoverColor over the whole outlined drawable, border
        // included.
        LayerDrawable pressAllLayerDrawable = new LayerDrawable(new Drawable[]{layerDrawable, maskColor});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressAllLayerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, layerDrawable);
        stateListDrawable.addState(new int[]{}, layerDrawable);//增加这个是为了适应disable情况

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(stateListDrawable);
        } else {
            v.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Uses grayButtonBg on all four corners, falling back to 0xFFF2F5FA when it does not parse.
     * Pressing adds a fixed #1A000000 cover layer.
     */
    private static void showWidthCornerGrayBack(View v, int radiusDp) {
        if (v == null) {
            return;
        }

        int radius = PBUtils.dip2px(radiusDp);
        GradientDrawable drawable = new GradientDrawable();
        String bgColor = PsdkUIController.getInstance().getUIBean().grayButtonBg;
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(PBUtils.parseColor(bgColor, 0xFFF2F5FA));

        // 按压遮罩
        GradientDrawable bgColor2 = new GradientDrawable();
        bgColor2.setColor(PBUtils.parseColor("#1A000000"));
        bgColor2.setCornerRadius(radius);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, bgColor2});
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(stateListDrawable);
        } else {
            v.setBackgroundDrawable(stateListDrawable);
        }

    }

    /**
     * Fills with grayButtonBg and 8dp corners on all sides, with no press state. parseColor is
     * called without a fallback.
     */
    public static void setEditBgWithAllRound(View v) {
        if (v == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable drawable = new GradientDrawable();
        int corner = PBUtils.dip2px(8);
        drawable.setCornerRadius(corner);
        drawable.setColor(PBUtils.parseColor(uiBean.grayButtonBg));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Ignores the UI bean. The fill is a fixed dark or light color chosen by PBUtils.isDrakMode on
     * the application context, not on the view's context; only the top corners are rounded.
     */
    public static void setEditDialogBgWithTopRound(View v) {
        if (v == null) {
            return;
        }


        GradientDrawable drawable = new GradientDrawable();
        int corner = PBUtils.dip2px(8);
        drawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        Context context = PB.app();
        boolean isDark = PBUtils.isDrakMode(context);
        drawable.setColor(PBUtils.parseColor(isDark ? "#FF1E2126" : "#FFFFFFFF"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }


}
