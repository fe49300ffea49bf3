/*
 * Handles taps on pushed apps. The click listener skips rapid repeats, sends a ping-back with the
 * item and its position, then hands off to jumpPage, which other adapters also call directly.
 * jumpPage adds the app code to the saved click_app_ids record and uses the announcement fields
 * and saved state to decide whether an announcement dialog comes before opening. Opening goes
 * through jumpDetailPage, which routes by url prefix to a web activity, an in-app route, or the
 * third-party branch, which only sends a ping-back.
 */
package module.home.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.manager.CommonDialogManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.IKnowDialog;

import entry.MyApplicationLike;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.web.activity.BaiduYunActivity;
import module.web.activity.WebVideoPlayActivity;

import tv.landerel.androidphone.R;

/**
 * 描述: 频道点击跳转事件处理
 */
public class PushAppChannelOnClickListener implements View.OnClickListener {
    private PushAppInfo.AppItemInfo data;
    private int position;

    public PushAppChannelOnClickListener(PushAppInfo.AppItemInfo data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(Utils.isFastClick())
            return;
        LanderelHomePageUtils.startPushAppPingBack(data, position);

        jumpPage(v.getContext(), data);
    }


    /**
     * Records the tap, then either shows the announcement dialog, which opens the app from its
     * buttons, or opens the app at once. Does nothing when data or data.extra is null.
     */
    public static void jumpPage(Context context, PushAppInfo.AppItemInfo data) {
        if(data == null || data.extra == null)
            return;
        String record = PreferenceUtil.getmInstance().getStrData("click_app_ids");

        // Codes are joined with "-" so that PushAppChannelAdapter can split them back. The record
        // "a-b" plus code "c" gives "a-b-c", and an empty record gives just "c".
        String replacedRecord = Utils.isEmptyOrNull(record) ? data.code : record + "-" + data.code;

        PreferenceUtil.getmInstance().saveStrData("click_app_ids", replacedRecord);

        // A yyyyMMdd day stamp, so the "daily" rule compares calendar days rather than times.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String date = format.format(new Date(System.currentTimeMillis()));
        String oldVersion = PreferenceUtil.getmInstance().getAppAnnounceVersion(data.code);
        // Per app code, oldDate holds either the day the announcement was last shown or "ignored",
        // and oldVersion holds the announce_update value saved at that time.
        String oldDate = PreferenceUtil.getmInstance().getAppAnnounceDialogShow(data.code);

        Boolean showAnnounce = "1".equals(data.extra.announce_show)
                && !Utils.isEmptyOrNull(data.extra.announce_title)
                && !Utils.isEmptyOrNull(data.extra.announce_text);
        // && binds tighter than ||, so this reads as three alternatives: "once" when oldDate is
        // empty, "daily" when it was not already shown today, or "all" every time. For example,
        // "daily" with oldDate equal to today gives false.
        Boolean showInFrequency = "once".equals(data.extra.announce_frequency) && "".equals(oldDate)
                || "daily".equals(data.extra.announce_frequency) && !date.equals(oldDate)
                || "all".equals(data.extra.announce_frequency);
        // This is false only when the user chose not to be reminded and the saved version still
        // equals announce_update, so a new announce_update brings the dialog back.
        Boolean showNew = !"ignored".equals(oldDate) || !oldVersion.equals(data.extra.announce_update);

        /**
         * 判断显示弹窗条件：
         * 1、开关为1，且标题和内容不为空
         * 2、频率策略正确，且满足当前条件
         * 3、弹窗没有被勾选不再提醒或者版本号不同
         */
        if(showAnnounce && showInFrequency && showNew) {
            // Today's date and the version are saved before the dialog opens, so the next
            // frequency check already counts this showing.
            PreferenceUtil.getmInstance().setAppAnnounceDialogShow(data.code, date);
            PreferenceUtil.getmInstance().setAppAnnounceVersion(data.code, data.extra.announce_update);

            IKnowDialog iKnowDialog = CommonDialogManager.getInstance().showIKnowDialog(context, new BaseDialog.DialogCallback() {
                @Override
                public void onHintClick(View v) {
                    super.onHintClick(v);
                    // The no-more-hint choice stores "ignored", which suppresses the dialog until
                    // announce_update changes. Both buttons then open the app.
                    PreferenceUtil.getmInstance().setAppAnnounceDialogShow(data.code, "ignored");
                    jumpDetailPage(context, data);
                }

                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    jumpDetailPage(context, data);
                }
            });

            // The texts and buttons are filled in only when showIKnowDialog returns a dialog.
            if(iKnowDialog != null) {
                iKnowDialog.setTitle(data.extra.announce_title)
                        .setNotice1(data.extra.announce_text)
                        .setNotice2("")
                        .setNotice3("")
                        .setTvHint(context.getResources().getString(R.string.no_more_hint))
                        .setButton(context.getResources().getString(R.string.i_know));
            }
        } else {
            jumpDetailPage(context, data);
        }
    }

    private static void jumpDetailPage(Context context, PushAppInfo.AppItemInfo data) {


        if(context == null || data == null || data.extra==null)
            return;

        String url = data.extra.url;
        // The prefix checks are case-sensitive, and "https" also matches "http". A null url or any
        // other prefix falls through to the third-party branch.
        if(url!=null && url.startsWith("http")){
            //H5跳转
            jumpH5Page(context, data);
        }else if(url!=null && url.startsWith("tvguor")){
            //应用内页面跳转
            Utils.jumpToRelateActivity(url);
        }else{
            //第三方应用
            jumpThirdApp(context, data);
        }
    }

    /**
     * 跳转H5页面
     */
    private static void jumpH5Page(Context context, PushAppInfo.AppItemInfo data) {
        Intent videoIntent;
        // The code "baiduyun" opens BaiduYunActivity with its flag and every other code opens
        // WebVideoPlayActivity. Both get the same extras, and "zhibo" also sets liveshow.
        if("baiduyun".equals(data.code)){
            videoIntent = new Intent(context, BaiduYunActivity.class);
            videoIntent.putExtra("isFromBaiduPoint", true);
        }else{
            videoIntent = new Intent(context, WebVideoPlayActivity.class);
        }

        pingBack("site_click", data.code);

        videoIntent.putExtra("s2_1", data.code);
        videoIntent.putExtra("fc", "hot_site");
        videoIntent.putExtra("URL", data.extra.url);
        videoIntent.putExtra("VideoName", data.extra.name);
        if("zhibo".equals(data.code)){
            videoIntent.putExtra("liveshow", true);
        }
        context.startActivity(videoIntent);
    }

    /**
     * 第三方应用点击，只发送打点
     */
    private static void jumpThirdApp(Context context, PushAppInfo.AppItemInfo data) {
        MyApplicationLike.getInstance().getPackageManager();
        boolean isActivity = context instanceof Activity;

        pingBack("site_click", data.code);
    }

    /**
     * A null code sends the event on its own; otherwise the code is attached as s2_1.
     */
    private static void pingBack(String event, String appCode) {
        if(appCode == null) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(event);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(event, new BehaviorPingBackInfo().setS2_1(appCode));
        }
    }
}
