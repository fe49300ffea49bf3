/*
 * Handles a tap on an app entry: it records the app code among clicked codes, may show an
 * announcement dialog, and then opens a target chosen by the url prefix. "http" opens a web
 * activity, "tvguor" goes to an in-app route, and anything else goes to the third-party launch
 * path. jumpPage is static so the adapter can call it directly; onClick first adds a fast-click
 * guard and a pingback that carries the row position.
 */
package module.home.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class PushAppOnClickListener implements View.OnClickListener {
    private PushAppInfo.AppItemInfo data;
    /**
     * Used only for the pingback.
     */
    private int position;

    public PushAppOnClickListener(PushAppInfo.AppItemInfo data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //防止快速重复点击
        if (Utils.isFastClick()) return;
        LanderelHomePageUtils.startPushAppPingBack(data, position);
        jumpPage(v.getContext(), data);
    }

    //记录点击，按需弹出公告后跳转
    public static void jumpPage(Context context, PushAppInfo.AppItemInfo data) {
        String clickIds;
        // Codes are joined with "-". Example: stored "a-b" plus code "c" gives "a-b-c"; a repeated
        // code is appended again.
        String ids = PreferenceUtil.getmInstance().getStrData("click_app_ids");
        if (Utils.isEmptyOrNull(ids)) {
            clickIds = data.code;
        } else {
            clickIds = ids + "-" + data.code;
        }
        PreferenceUtil.getmInstance().saveStrData("click_app_ids", clickIds);
        // The click is stored even when extra is null, but then nothing opens.
        if (data.extra == null) return;

        // The day key used by the "daily" frequency.
        String currentTimeStr = new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
        String localAnnounceVersion = PreferenceUtil.getmInstance().getAppAnnounceVersion(data.code);
        // The stored value is a date string from an earlier showing, "ignored" after the hint was
        // tapped, or empty.
        String localAnnounceDialogShow = PreferenceUtil.getmInstance().getAppAnnounceDialogShow(data.code);

        Boolean hasAnnounce = "1".equals(data.extra.announce_show) && !Utils.isEmptyOrNull(data.extra.announce_title) && !Utils.isEmptyOrNull(data.extra.announce_text);
        // "once" shows only while nothing is stored, "daily" when the stored date is not today,
        // and "all" every time.
        Boolean isAnnounceDialogShow = ("once".equals(data.extra.announce_frequency) && "".equals(localAnnounceDialogShow)) ||
                ("daily".equals(data.extra.announce_frequency) && !currentTimeStr.equals(localAnnounceDialogShow)) ||
                "all".equals(data.extra.announce_frequency);
        // "ignored" blocks the dialog only while announce_update matches the stored version; a new
        // version lets it show again.
        Boolean isAnnounceVersionModify = !"ignored".equals(localAnnounceDialogShow) || !localAnnounceVersion.equals(data.extra.announce_update);

        if (hasAnnounce && isAnnounceDialogShow && isAnnounceVersionModify) {
            // The date and version are stored before showing, so the frequency rule holds even if
            // the dialog is dismissed.
            PreferenceUtil.getmInstance().setAppAnnounceDialogShow(data.code, currentTimeStr);
            PreferenceUtil.getmInstance().setAppAnnounceVersion(data.code, data.extra.announce_update);

            IKnowDialog iKnowDialog = CommonDialogManager.getInstance().showIKnowDialog(context, new BaseDialog.DialogCallback() {
                @Override
                public void onHintClick(View view) {
                    super.onHintClick(view);
                    // The hint tap marks this app "ignored" before navigating.
                    PreferenceUtil.getmInstance().setAppAnnounceDialogShow(data.code, "ignored");
                    jumpDetailPage(context, data);
                }

                @Override
                public void onSingleClick(View view) {
                    super.onSingleClick(view);
                    jumpDetailPage(context, data);
                }
            });
            // Navigation happens only from the dialog callbacks, so a null dialog means no page
            // opens.
            if (iKnowDialog != null) {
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

    //跳转内部页
    private static void jumpDetailPage(Context context, PushAppInfo.AppItemInfo data) {
        if (context == null || data == null || data.extra == null) return;
        String url = data.extra.url;
        if (url != null && url.startsWith("http")) {
            //内部h5页面
            jumpH5Page(context, data);
        } else if (url != null && url.startsWith("tvguor")) {
            //跳转应用内页面
            Utils.jumpToRelateActivity(url);
        } else {
            //启动第三方应用
            jumpThirdApp(context, data);
        }
    }

    //跳转h5页面
    private static void jumpH5Page(Context context, PushAppInfo.AppItemInfo data) {
        Intent intent = null;
        // The baiduyun code opens its own activity with an extra flag; every other code uses the
        // shared web player.
        if ("baiduyun".equals(data.code)) {
            intent = new Intent(context, BaiduYunActivity.class);
            intent.putExtra("isFromBaiduPoint", true);
        } else {
            intent = new Intent(context, WebVideoPlayActivity.class);
        }
        pingBack("site_click", data.code);     //发送点击PingBack

        intent.putExtra("s2_1", data.code);
        intent.putExtra("fc", "hot_site");
        intent.putExtra("URL", data.extra.url);
        intent.putExtra("VideoName", data.extra.name);
        if ("zhibo".equals(data.code)) {
            intent.putExtra("liveshow", true);
        }
        context.startActivity(intent);
    }

    //启动第三方应用
    private static void jumpThirdApp(Context context, PushAppInfo.AppItemInfo data) {
        PackageManager pm = MyApplicationLike.getInstance().getPackageManager();
        if (context instanceof Activity) {
            // The tutorial dialog needs an Activity; for any other context it is skipped, but the
            // pingback is still sent.
            Utils.startPushTutorialDialog((Activity) context, pm, data, null, "", data.code, false, "");
        }
        pingBack("site_click", data.code);     //埋点
    }

    //埋点
    private static void pingBack(String action, String site_name) {
        // A null site name sends the action alone, without a behavior info object.
        if (site_name == null) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(action);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(action, new BehaviorPingBackInfo().setS2_1(site_name));
        }
    }
}
