/*
 * Opens a third-party video app for the current title, or shows a "site not supported" toast when
 * no app config matches. jumpByUrl stores the URL and takes an album image from whatever model
 * type item holds. With a docId it then requests doc info to get the episode cluster list; without
 * one it jumps straight away. The doc info callback fills infos and docInfo, then posts a message
 * that HandlerUI turns into a call to jump. jump maps siteId to an app key and looks up its
 * config. When context is an Activity, it hands everything to Utils.startPushTutorialNormalDialog.
 * jumpedByVid is a separate entry that builds a scheme URL from a vid for tencent/qq or youku.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.valrovia.core.player.ItemDetail;

import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IClosable;
import common.interfaces.IWriteHistory;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.history.model.CastVideoData;
import module.home.model.BillboardInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.pushscreen.model.DocInfo;
import module.web.card.SearchPushBase;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 查询是否支持跳转第三方app,支持跳入相应app页面.
 * 投屏时,跳转第三方也调用此类
 */

public class JumpThirdPartManager implements IClosable {
    /**
     * what code for HandlerUI; the doc info callback sends it to trigger jump once the episode
     * list is ready.
     */
    public static final int TAG_JUMP_THIRD_PART_MANAGER = 100;
    private Context context;
    private List<PushAppInfo.AppItemInfo> allAppList;
    private String siteId;
    private String webUrl;
    private String title;
    private String docId;
    private Object item;
    private NativeVideoWebManager mWebManager = null;
    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so this
     * class must be created on a thread that has one; jump then runs on that thread.
     */
    private HandlerUI handlerUI = new HandlerUI();
    /**
     * First entry is the current site, followed by the response's clusters; null means "not built
     * yet", so jump builds a one-entry list.
     */
    private List<DocInfo.ClusterInfos> infos;
    private DocInfo docInfo;
    /**
     * Filled by jumpByUrl and used as a fallback album image when doc info has none.
     */
    private String imgAlbumUrl = "";
    private IWriteHistory iWriteHistory;
    private FromSiteWriteHistory fromSiteWriteHistory;
    private String schemeUrl;

    public JumpThirdPartManager(Context context, String docId, String siteId, String title, Object item,
                                String webUrl, IWriteHistory iWriteHistory, FromSiteWriteHistory fromSiteWriteHistory) {
        this.context = context;
        this.docId = docId;
        this.siteId = siteId;
        this.webUrl = webUrl;
        this.title = title;
        this.item = item;
        this.iWriteHistory = iWriteHistory;
        this.fromSiteWriteHistory = fromSiteWriteHistory;
        allAppList = ConfigPushAppManager.getInstance().getAllAppList();
    }

    /**
     * @param key   站点 siteId
     * @param title 专辑名
     * @param docId 详情的docId
     */
    public JumpThirdPartManager(Context context, String key, String title, String docId, String webUrl) {
        this.context = context;
        this.siteId = key;
        this.webUrl = webUrl;
        this.title = title;
        this.docId = docId;
    }


    public void updateData(String docId, String siteId, String title, Object item, String webUrl) {
        // Nulls become "". infos is cleared so the next jump builds or requests a fresh episode
        // list instead of reusing the previous title's list.
        this.docId = Utils.isEmptyOrNull(docId) ? "" : docId;
        this.siteId = Utils.isEmptyOrNull(siteId) ? "" : siteId;
        this.title = Utils.isEmptyOrNull(title) ? "" : title;
        this.item = item;
        this.webUrl = Utils.isEmptyOrNull(webUrl) ? "" : webUrl;
        this.infos = null;
    }

    /**
     * Returns true only when key has a config with a non-empty jumpScheme and is tencent, qq, or
     * youku with a non-null vid; every other case returns false, and some of them also show a
     * toast.
     */
    public boolean jumpedByVid(String key, String vid, String mTitle, String cid, boolean isNewVideo) {
        PushAppInfo.AppItemInfo currentItem = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(key);
        if (currentItem != null) {
            PackageManager pm = MyApplicationLike.getInstance().getPackageManager();
            String appUrl = currentItem.extra != null ? currentItem.extra.jumpScheme : "";
            if (Utils.isEmptyOrNull(appUrl)) {
                Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.site_not_support_push));
                return false;
            }

            String useUrl = "";
            if ("tencent".equals(key) || "qq".equals(key)) {
                // For tencent/qq the cover_id and video_id parameters are removed rather than
                // filled; for youku every "<vid>" is replaced by vid.
                useUrl = appUrl.replace("&cover_id=<cid>", "").replace("&video_id=<vid>", "");
            } else if ("youku".equals(key) && vid != null) {
                useUrl = appUrl.replace("<vid>", vid);
            } else {
                return false;
            }

            // The cast requires an Activity context when isNewVideo is true. Otherwise useUrl is
            // ignored and the normal webUrl flow runs.
            if (isNewVideo) {
                Utils.startAppFromWebVideo((Activity) context, pm, currentItem, useUrl, mTitle, key, true, cid);
            } else {
                jumpByUrl(webUrl);
            }
            return true;
        } else {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.site_not_support_push));
            return false;
        }
    }

    /**
     * 跳转第三方页面
     * 弹框提示分享视频在第三方APP中打开
     */
    public void jumpByUrl(String url) {
        // An empty argument keeps the previous webUrl, which is why callers pass "" to mean "use
        // what you already have".
        if (!Utils.isEmptyOrNull(url)) {
            this.webUrl = url;
        }

        if (item instanceof HotRecommendInfo.ResourcePlaceItemInfo) {//热播推荐
            imgAlbumUrl = ((HotRecommendInfo.ResourcePlaceItemInfo) item).imgvUrl;
        } else if (item instanceof AlbumInfo.AlbumDocInfo) {//搜索专辑
            imgAlbumUrl = ((AlbumInfo.AlbumDocInfo) item).albumImg;
        } else if (item instanceof CastVideoData) {//跳转链接
            imgAlbumUrl = ((CastVideoData) item).albumImgUrl;
        } else if (item instanceof BillboardInfo.CnfContentInfo) {//排行榜
            imgAlbumUrl = ((BillboardInfo.CnfContentInfo) item).imgvUrl;
        } else if (item instanceof IqiyiAlbumInfo) {//点播历史
            // Expects video_info to contain at least one entry; get(0) throws on an empty list.
            imgAlbumUrl = ((IqiyiAlbumInfo) item).video_info.get(0).image_url;
        } else if (item instanceof DocInfo) {//点播推荐
            imgAlbumUrl = ((DocInfo) item).albumImg;
        } else if (item instanceof ItemDetail) {//相似视频
            imgAlbumUrl = ((ItemDetail) item).image;
        } else if (item instanceof SearchPushBase.PushData) {//非厂商点播
            imgAlbumUrl = ((SearchPushBase.PushData) item).albumLink;
        } else {//云视源
            imgAlbumUrl = "";
        }

        // With a docId the jump waits for doc info. If that request fails, the failure is only
        // logged and no jump happens.
        if (!Utils.isEmptyOrNull(docId)) {//点播
            requestDocInfo(docId, siteId);//重新请求，获取更多集数
        } else {//热播、云视源
            jump("", title, "");
        }
    }

    public void jump(String appVid, String appTitle, String appCid) {
        String key = "";
        // Maps site ids to config keys; for example siteId "cntv" is looked up as "cbox", and
        // unknown ids are used unchanged.
        if ("qq".equals(siteId)) {//视频apk的名字是qq，不是tencent需要转换
            key = "tencent";
        } else if ("imgo".equals(siteId)) {//imgo需要转换为mgtv
            key = "mgtv";
        } else if ("cntv".equals(siteId)) {//cntv需要转换为cbox
            key = "cbox";
        } else {
            key = siteId;
        }

        PushAppInfo.AppItemInfo currentItem = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(key);
        if (currentItem != null) {
            PackageManager pm = MyApplicationLike.getInstance().getPackageManager();
            String appUrl = currentItem.extra != null ? currentItem.extra.jumpScheme : "";
            LogUtil.d("myVersion510 startWebVideoActivity: appUrl:" + appUrl);
            // With a non-Activity context nothing is shown and no toast appears.
            if (context instanceof Activity) {
                // Reached without doc info (no docId, or after updateData reset): a single cluster
                // is built from the config's code and name.
                if (infos == null) {//利用分享传过来的信息
                    infos = new ArrayList<>();
                    docInfo = new DocInfo();
                    docInfo.albumTitle = appTitle;
                    DocInfo.ClusterInfos info = new DocInfo.ClusterInfos();
                    info.siteId = currentItem.code;
                    info.siteName = currentItem.extra != null ? currentItem.extra.name : null;
                    infos.add(info);
                }

                Utils.startPushTutorialNormalDialog((Activity) context, docId, pm, webUrl,
                        currentItem, appUrl, appVid, key, docInfo, infos,
                        true, appCid, fromSiteWriteHistory);
            }
        } else {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.site_not_support_push));
        }
    }

    private class HandlerUI extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_JUMP_THIRD_PART_MANAGER) {
                // Vid and cid are empty; the title is already in docInfo, which requestDocInfo
                // filled before posting.
                jump("", "", "");
            }
        }
    }

    /**
     * 请求点播信息，获取剧集列表后跳转
     */
    private void requestDocInfo(final String docId, final String site) {
        // site is kept as the fallback siteId when the response carries none.
        ApiServiceManager.getmInstance().requestDocinfo(docId, "", new retrofit2.Callback<DocInfo>() {
            @Override
            public void onResponse(Call<DocInfo> call, Response<DocInfo> response) {
                // A null body (for example an HTTP error) leaves infos unchanged and posts no
                // message, so no jump follows.
                if (response.body() != null) {
                    infos = new ArrayList<>();
                    DocInfo.ClusterInfos info = new DocInfo.ClusterInfos();// 获取当前的点播信息
                    docInfo = response.body();
                    // Server values win, and the caller's title and image fill in only when the
                    // server sends null.
                    docInfo.albumTitle = docInfo.albumTitle != null ? docInfo.albumTitle : title;
                    docInfo.albumImg = docInfo.albumImg != null ? docInfo.albumImg : imgAlbumUrl;
                    info.siteId = docInfo.siteId != null ? docInfo.siteId : site;
                    PushAppInfo.AppItemInfo value = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(info.siteId);
                    // Site name comes from the response, then from the app config for that siteId,
                    // else stays null.
                    info.siteName = docInfo.siteName != null ? docInfo.siteName : (value != null && value.extra != null ? value.extra.name : null);
                    info.docid = docId;
                    infos.add(info);
                    if (docInfo.clusterinfos != null) {
                        List<DocInfo.ClusterInfos> list = docInfo.clusterinfos;
                        infos.addAll(list);
                    }
                    // Posting instead of calling jump directly runs it on HandlerUI's thread.
                    handlerUI.sendEmptyMessage(TAG_JUMP_THIRD_PART_MANAGER);
                }
            }

            @Override
            public void onFailure(Call<DocInfo> call, Throwable t) {
                LogUtil.e("requestDocinfo", t.getMessage());
            }
        });
    }

    @Override
    public void releaseData() {
        // mWebManager is released only when set; otherwise this call does nothing.
        if (mWebManager != null) {
            mWebManager.releaseData();
        }
    }
}
