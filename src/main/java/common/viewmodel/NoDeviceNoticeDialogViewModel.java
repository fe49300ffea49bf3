/*
 * Sets up the image notice shown when no device is connected. Its subtitle ends with the current
 * Wi-Fi name in colour, and it has two buttons. The right button opens a help web page chosen from
 * the configured question list, and the left button opens the add-device screen.
 */
package common.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import common.manager.ConfigHelpManager;
import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.config.activity.AddDeviceNewActivity;
import module.login.activity.WebViewActivity;
import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

/**
 * 未连接设备时的提示弹窗，提示用户检查手机和设备是否处于相同网络
 */

public class NoDeviceNoticeDialogViewModel extends BaseImageNoticeDialogViewModel {

    public NoDeviceNoticeDialogViewModel() {
        setTitle(StringUtil.getString(R.string.not_connect_device));
        setBtnLeft(StringUtil.getString(R.string.device_no_net));
        setBtnRight(StringUtil.getString(R.string.device_has_net));

        // Calls the private no-argument overload below, which passes a SpannableString to the
        // inherited setter.
        setSubTitle();

        setIsSubTitleVisible(true);

        setImgDrawable(R.drawable.notice_dialog_img);
    }

    private void setSubTitle(){
        //该Tip需要动态显示WIFI名
        String subTip = StringUtil.getString(R.string.make_sure_device_mobile_in_same_wifi);
        String ssid = Utils.getWifiSSID();
        // Without an SSID, the tip text is shown alone, with no colour.
        if (Utils.isEmptyOrNull(ssid)){
            LogUtil.e("myVersion522 wifi ssid s empty.");
            setSubTitle(new SpannableString(subTip));
            return;
        }
        // The span starts where the SSID starts: for a 30-character tip and the SSID "Home", the
        // colour covers indexes 30 to 34. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // when text is inserted at either edge.
        int startIndex = subTip.length();
        subTip += ssid;
        int endIndex = subTip.length();
        SpannableString string = new SpannableString(subTip);
        ForegroundColorSpan span = null;

        span = new ForegroundColorSpan(Utils.getColor(R.color.c_47b13f));
        string.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSubTitle(string);
    }

    /**
     * 跳转到帮助页面
     * @param view 视图，用来获取Context
     */
    @Override
    public void rightBtnClick(View view) {
        //获取Help的数据，并且进行跳转
        if (view == null || view.getContext() == null){
            return;
        }
        // Groups are scanned from last to first, and the items inside each group in order. The
        // first item with id 701 and a non-empty url wins and ends the method.
        List<HelpItemInfo> list = ConfigHelpManager.getInstance().getAllQuestionList();
        if (!CollectionUtils.isNullOrEmpty(list)) {
            LogUtil.e("myVersion522 help item is null.");
            // 倒序查找ID为701的帮助项
            for (int i = list.size() - 1; i >= 0; i--) {
                HelpItemInfo helpInfo = list.get(i);
                if (helpInfo == null) {
                    continue;
                }

                for (HelpItemInfo item : helpInfo.data) {
                    if (item != null && item.id == 701 && !Utils.isEmptyOrNull(item.url)) {
                        String path = item.url;
                        jumpHelpPage(view.getContext(), path);
                        return;
                    }
                }
            }
        }

        //如果找不到对应的页面，跳转到默认的帮助页
        String helpUrl = "http://static.example/nodevice01/nodevice01.html";
        // Reached when the list is empty or holds no usable 701 entry.
        jumpHelpPage(view.getContext(), helpUrl);
    }

    /**
     * Starts WebViewActivity with type 12 and passes the page address under the extra key
     * helpPageUrl.
     */
    private void jumpHelpPage(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 12);
        intent.putExtra("helpPageUrl", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到设备添加的界面
     */
    @Override
    public void leftBtnClick(View view) {
        // Unlike the base, this does not call super, so the notice stays open after the add-device
        // screen starts.
        if (view != null && view.getContext() != null) {
            view.getContext().startActivity(new Intent(view.getContext(), AddDeviceNewActivity.class));
        }
    }
}
