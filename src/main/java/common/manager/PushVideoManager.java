/*
 * Pushes a chosen video to a cast device as a JSON control message, or opens a page or third-party
 * app instead, depending on the item type. startPush resolves the item's ids, then reuses local
 * watch history when it has a match or asks the server for video info otherwise. Both routes fill
 * the shared pushVideoData and end in checkSelectDeviceAction, which makes sure a device is picked
 * before buildQimoJson and pushSingleVideo run. Device replies come back through onMsgResult into
 * a main-thread handler that shows toasts and writes history. The single instance keeps state from
 * one push to the next: pushVideoData, isHistory, uuid, object and clickType.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.base.activity.BaseFragmentActivity;
import common.base.push.QiyiVideoPush;
import common.interfaces.IClosable;
import common.interfaces.IControlResultListener;
import common.listener.ICallBack;
import common.model.OptimizeVideoInfo;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Tuple4;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DatabaseHelper;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.ToolEx;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.List;

import module.history.model.CastVideoData;
import module.home.activity.SpecTopicActivity;
import module.home.model.BillboardInfo;
import module.home.model.HotRecommendInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;
import module.qimo.model.QimoOnMsgInfo;
import module.queue.control.PushQueueController;
import module.queue.model.Detail;
import module.queue.model.PushQueueInfo;
import module.queue.model.QueueParamsItem;
import module.web.activity.ForumActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/*
 *
 * 推送视频的管理
 * */
public class PushVideoManager implements IControlResultListener, IClosable {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance. releaseData clears it, and the next getInstance builds a new one.
     */
    private static volatile PushVideoManager instance;
    private final int TAG_PUSH_VIDEO = 1001;
    /**
     * Also passed as the reply tag to pushPlay and the 4K dialog helpers, so device replies to a
     * push reach the handler under this case.
     */
    private final int TAG_PUSH_RESULT = 45;
    private final int TAG_WIFI_DISPLAYING = 1003;
    private final int TAG_JUMP_THIRD_APP = 1004;

    public static final int TYPE_PUSH_CLICK = 0; // 点击推送
    public static final int TYPE_PUSH_LONG_CLICK = 1; // 长按推送

    /**
     * True when pushVideoData came from the local history table; buildQimoJson only sends the
     * resume position when it is true, and updateHistory skips writing when it is true.
     */
    private boolean isHistory = true;
    private Handler mHandlerUI;
    /**
     * UUID of the target device; checkSelectDeviceAction sets it, and onMsgResult uses it to drop
     * replies from other devices.
     */
    private String uuid;
    private String filterTitle = "";//频道推荐位的点击推送上报参数（筛选条件）
    private List<Device> deviceList;
    private Device device;
    /**
     * The video being pushed; every push path rebuilds it and buildQimoJson serializes it, so a
     * push must finish building it before the next one starts.
     */
    private PushVideoData pushVideoData;
    /**
     * Set per item by startPush(Object) and read by getVideoDataFromHistory to keep the history
     * lookup to the same source.
     */
    private String siteId;
    private boolean is4K = false;
    /**
     * Last item given to startPush(Object); fillPushFirstItem reads it for the web URL and
     * pingBack for its report fields, even when a later push came in through another overload.
     */
    private Object object;
    /**
     * Not reset after a push, so a long-click setting stays until setClickType is called again.
     */
    private int clickType = TYPE_PUSH_CLICK;
    /**
     * Kept between third-party jumps so repeated jumps from the same activity reuse one instance.
     */
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    /**
     * Double-checked locking: the outer check skips the lock once created, and the inner check
     * stops two threads that both saw null from each building an instance.
     */
    public static PushVideoManager getInstance() {
        if (instance == null) {
            synchronized (PushVideoManager.class) {
                if (instance == null) {
                    instance = new PushVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registering as result listener here is what routes device replies to onMsgResult; the
     * handler is bound to the main looper so every message case runs on the UI thread.
     */
    private PushVideoManager() {
        ControlPointManager.getmInstance().setOnResultListener(this);
        if (mHandlerUI == null) {
            mHandlerUI = new HandlerUI(Looper.getMainLooper());
        }
    }

    /**
     * 为频道筛选条件赋值
     */
    public PushVideoManager setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
        return this;
    }

    /**
     * 是否为4K源地址视频
     */
    public PushVideoManager setIs4K(boolean is4K) {
        this.is4K = is4K;
        return this;
    }

    /**
     * 点击类型：点击 或 长按
     */
    public PushVideoManager setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    /**
     * Sets the device whose replies onMsgResult accepts; checkSelectDeviceAction overwrites it on
     * each push.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void onDeviceAdded(Device device) {
    }

    @Override
    public void onDeviceUpdated(Device device) {
    }

    @Override
    public void onDeviceRemoved(Device device) {
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean result, int tag) {
        // Only successful replies from the current target device are forwarded; the reply tag
        // becomes the message code, so a reply tagged 45 lands in the TAG_PUSH_RESULT case with
        // the reply text as obj.
        if (result && uuid != null && uuid.equals(device.getUUID()) && mHandlerUI != null) {
            mHandlerUI.sendMessage(mHandlerUI.obtainMessage(tag, msg));
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
    }

    /**
     * 从各模块先获取画布上的实体类，然后再通过startPush进行推送.
     */
    public void startPush(Object object) {
        // Storing the item and clearing the old data first means a later history miss returns null
        // instead of the previous video.
        this.object = object;
        pushVideoData = null;
        if (object == null) {
            return;
        }
        // 查看投屏须知
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(getTopActivity());
            return;
        }
        String docId = null;
        String aid = null;
        String qipuId = null;
        String webUrl = null;
        String title = "";
        String channel = "";
        // Each supported item type fills the same local ids plus the siteId field; types that jump
        // to a page return early, and any other type is logged and dropped.
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            title = ((HotRecommendInfo.ResourcePlaceItemInfo) object).title;
            docId = resourcePlaceItemInfo.docId;
            siteId = resourcePlaceItemInfo.source;
            channel = resourcePlaceItemInfo.channelId;
            qipuId = resourcePlaceItemInfo.qipuId;
            webUrl = resourcePlaceItemInfo.webUrl;
            if ("editorH5".equals(resourcePlaceItemInfo.contentType)) {//直接跳转推荐页H5
                Intent intent = new Intent(Utils.getAppContext(), ForumActivity.class);
                intent.putExtra("fcName", resourcePlaceItemInfo.title);
                intent.putExtra("forumUrl", resourcePlaceItemInfo.webUrl);
                Utils.getAppContext().startActivity(intent);
                return;
            } else if ("contentTopic".equals(resourcePlaceItemInfo.contentType)) {//直接跳转专题详情页
                Intent intent = new Intent(Utils.getAppContext(), SpecTopicActivity.class);
                intent.putExtra("groupId", ((HotRecommendInfo.ResourcePlaceItemInfo) object).containerId);
                Utils.getAppContext().startActivity(intent);
                return;
            } else if (resourcePlaceItemInfo.extend != null) {
                String jumpType = "";
                // Only the first extension named jumpType counts; with no such entry jumpType
                // stays empty and the item is pushed as a video.
                for (HotRecommendInfo.ExtendInfo info :
                        resourcePlaceItemInfo.extend) {
                    if ("jumpType".equals(info.name)) {
                        jumpType = info.value;
                        break;
                    }
                }
                // Type 1 needs a non-empty URL; with an empty one it falls through to a normal
                // push. Any other value, e.g. "3", also falls through.
                if ("1".equals(jumpType) && !Utils.isEmptyOrNull(resourcePlaceItemInfo.webUrl)) {//跳转H5页
                    Utils.jumpToRelateActivity(resourcePlaceItemInfo.webUrl);
                    return;
                } else if ("2".equals(jumpType)) {//先弹窗后跳转
                    Utils.jumpPopDialog(resourcePlaceItemInfo.source, resourcePlaceItemInfo.docId, resourcePlaceItemInfo.title, resourcePlaceItemInfo);
                    return;
                }
            }
        } else if (object instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            title = albumDocInfo.albumTitle;
            aid = albumDocInfo.albumId;
            qipuId = albumDocInfo.qipu_id;
            docId = albumDocInfo.doc_id;
            siteId = albumDocInfo.siteId;
            webUrl = albumDocInfo.albumLink;
            channel = albumDocInfo.channel;
            channel = Utils.getChannelId1(channel);
        } else if (object instanceof CastVideoData) {
            CastVideoData castVideoData = (CastVideoData) object;
            title = castVideoData.albumTitle;
            docId = castVideoData.docId;
            siteId = castVideoData.siteId;
            channel = castVideoData.channelId;
            // For channel "6" or "1" the episode id is used as the album id, e.g. channel "1" with
            // tvId "T1" and albumId "A1" gives aid "T1".
            aid = ("6".equals(channel) || "1".equals(channel)) ? castVideoData.tvId : castVideoData.albumId;
            qipuId = castVideoData.tvId;
            webUrl = castVideoData.videoUrl;
        } else if (object instanceof BillboardInfo.CnfContentInfo) {
            BillboardInfo.CnfContentInfo cnfContentInfo = (BillboardInfo.CnfContentInfo) object;
            title = cnfContentInfo.title;
            docId = cnfContentInfo.docId;
            siteId = cnfContentInfo.siteId;
            aid = cnfContentInfo.albumId;
            qipuId = cnfContentInfo.qipuId;
            channel = cnfContentInfo.channelName;
            channel = Utils.getChannelId(channel);
            webUrl = cnfContentInfo.videoUrl;
        } else if (object instanceof IqiyiAlbumInfo) {
            IqiyiAlbumInfo iqiyiAlbumInfo = (IqiyiAlbumInfo) object;
            docId = iqiyiAlbumInfo.doc_id;
            siteId = iqiyiAlbumInfo.site;
            aid = iqiyiAlbumInfo.album_id;
            qipuId = iqiyiAlbumInfo.qipu_id;
            webUrl = "";
        } else if (object instanceof DocInfo) {
            DocInfo mDocInfo = (DocInfo) object;
            title = mDocInfo.albumTitle;
            aid = mDocInfo.albumId;
            qipuId = mDocInfo.qipu_id;
            webUrl = mDocInfo.albumLink;
            docId = mDocInfo.docId;
            siteId = mDocInfo.siteId;
            channel = mDocInfo.channel;
            channel = Utils.getChannelId1(channel);
        } else {
            LogUtil.e("-------------暂不涵盖此数据类型，可以在此拓展-------------");
            return;
        }
        // Also sets pushVideoData as a side effect; null means no history row matched.
        pushVideoData = getVideoDataFromHistory(docId, qipuId, aid);
        LogUtil.e("pushVideoData====" + pushVideoData);
        // Any source other than exactly "iqiyi", including null, goes to the third-party app flow
        // and is never pushed from here.
        if (!"iqiyi".equals(siteId)) {//第三方视频
            jumpThirdApp(docId, siteId, title, object, webUrl);
            return;
        }
        LogUtil.d("myVersion526 qipuId: " + qipuId);
        // A history hit already holds the episode and resume position, so it is pushed at once
        // without a server request.
        if (pushVideoData != null) {
            LogUtil.d("myVersion526 tvId: " + pushVideoData.tvid);
            isHistory = true;
            startPushVideoAndList();
        } else {
            isHistory = false;
            // With no history, the id is converted before the server lookup; the push then
            // continues asynchronously through getVideoInfo, fillPushFirstItem and the
            // TAG_PUSH_VIDEO message.
            qipuId = Utils.convertIqiyiId(qipuId, false);
            getVideoInfo(siteId, qipuId, docId, channel);
        }
    }

    /**
     * 从爱奇艺专辑中点击推送，targetVideoInfo为推送指定集数
     */
    public void startPush(IqiyiAlbumInfo targetVideoInfo) {
        // The push here is built from album data, not history, so no resume position is sent and a
        // successful reply writes a history row.
        isHistory = false;
        if (targetVideoInfo.video_info != null && !targetVideoInfo.video_info.isEmpty()) {
            IqiyiAlbumInfo.IqiyiVideoInfo qiyiVideoInfo = targetVideoInfo.video_info.get(0);
            // An album id reported by the device is preferred; the album's own id is only a
            // fallback when that value is empty or null.
            String aid = DeviceUtil.getDeviceAlbumId();
            aid = Utils.isEmptyOrNull(aid) ? targetVideoInfo.album_id : aid;
            new QiyiVideoPush.Builder().setAid(aid);
            IqiyiAlbumInfo.IqiyiVideoInfo finalQiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
            finalQiyiVideoInfo.title = qiyiVideoInfo.title;
            finalQiyiVideoInfo.album_id = aid;
            finalQiyiVideoInfo.tv_id = qiyiVideoInfo.tv_id;
            // qipu_id is set to the album id too, so buildQimoJson builds the session from this
            // album id.
            finalQiyiVideoInfo.qipu_id = aid;
            String collectId = DeviceUtil.getDeviceDocId();
            // The same aid is passed as the playlist id, so buildQimoJson sends it as the aid
            // field and pushVideoList requests that list.
            fillPushFirstItem(finalQiyiVideoInfo, collectId, "", targetVideoInfo.site, aid);
        } else {
            // Without an episode list, the push falls back to a server lookup by the converted
            // qipu id, like a history miss.
            String qipuId = Utils.convertIqiyiId(targetVideoInfo.qipu_id, false);
            getVideoInfo(targetVideoInfo.site, qipuId, targetVideoInfo.doc_id, "");
        }
    }

    /**
     * 推送短视频
     * 此处的collection_id为合集ID
     */
    public void startPush(ShortVideoInfo shortVideoInfo, @Nullable String collection_id, @Nullable String uuid, Action0 callback) {
        // A null item does nothing and the callback is not called.
        if (shortVideoInfo != null) {
            pushVideoData = new PushVideoData();
            // The numeric id becomes a string and serves as both album and episode id, so a short
            // video is pushed as a one-item album.
            String tvid = "" + shortVideoInfo.id;
            pushVideoData.aid = tvid;
            pushVideoData.tvid = tvid;
            // The marker and the caller's uuid are appended to the play URL; with a null uuid the
            // text "null" is appended.
            pushVideoData.webUrl = shortVideoInfo.vurl + "tvguoapp_short#" + uuid;
            pushVideoData.title = shortVideoInfo.title;
            pushVideoData.collection_id = collection_id;
            pushVideoData.channel_id = shortVideoInfo.channelId;
            pushVideoData.auth = QiyiPassportUtils.getAuthcookie();
            pushVideoData.session = Utils.createSessionForPush(tvid, uuid, "tvguoapp_short#");
            pushVideoData.key = Utils.getQiyiId();
            pushVideoData.imageUrl = shortVideoInfo.vpic;
            pushVideoData.siteId = "iqiyi";
            // Any non-zero pay mark, e.g. 2, marks the video as paid ("1").
            pushVideoData.boss = shortVideoInfo.payMark == 0 ? "0" : "1";
            pushVideoData.album_title = shortVideoInfo.title;
            startPushSingleVideo(callback);
        }
    }

    /**
     * 推送节目单条目
     */
    public void startPushQueueItem(PushQueueInfo model, Action0 callback) {
        // A null model does nothing and the callback is not called.
        if (model != null) {
            Detail detail = model.getDetail();
            final boolean isDetail = detail != null;
            String aid = model.getAlbumIdForData();
            String tvid = model.getQipuId();
            String weburl = model.getJumpUrlForThird();
            String docId = isDetail && detail.getAlbum() != null ? detail.getAlbum().getDocid() : "";
            String channelId = isDetail ? detail.getChannelId() : "";
            String title = isDetail ? detail.getTitle() : model.getTitleQueue();
            // A non-numeric or missing pay mark counts as 0.
            int payMark = isDetail && Utils.isNumeric(detail.getPayMark()) ? Integer.parseInt(detail.getPayMark()) : 0;
            String history = "0";
            // 爱奇艺视频进行播放记录的获取
            if (model.isAlbum()) {
                // 进行历史记录的取出
                if (!Utils.isEmptyOrNull(aid)) {
                    // 获取tvId
                    String historyTvid = Utils.readTvIdForAid(aid);
                    // 从tvId中读取历史记录
                    if (!Utils.isEmptyOrNull(historyTvid)) {
                        // The cursor is closed straight after the row is read, whether or not the
                        // row is used.
                        Cursor cursor = Utils.readCursorIqiyiVideo(historyTvid);
                        if (cursor != null) {
                            CastVideoData historyData = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
                            cursor.close();
                            if (historyData != null && !Utils.isEmptyOrNull(historyData.title)) {
                                tvid = historyTvid;
                                // Appending three zeros turns the stored seconds into
                                // milliseconds, e.g. progress 90 gives "90000".
                                history = historyData.progress + "000";
                                title = historyData.title;
                            }
                        }
                    }
                }
                // When the episode id still equals the album id, no episode was resolved, so it
                // falls back to a server lookup using the qipu id for both id and doc id; the
                // callback runs at once, before that lookup returns.
                if (tvid != null && tvid.equals(aid)) {
                    getVideoInfo(model.getSource(), model.getQipuId(), model.getQipuId(), "");
                    if (callback != null) callback.invoke();
                    return;
                }
            }
            pushVideoData = new PushVideoData();
            // An empty album id falls back to the episode id, so the aid sent is never emptier
            // than tvid.
            pushVideoData.aid = Utils.isEmptyOrNull(aid) ? tvid : aid;
            pushVideoData.tvid = tvid;
            pushVideoData.webUrl = weburl;
            pushVideoData.auth = QiyiPassportUtils.getAuthcookie();
            pushVideoData.collection_id = docId;
            pushVideoData.channel_id = channelId;
            // This method does not set isHistory, so whether buildQimoJson sends this position
            // depends on the value left by the previous push.
            pushVideoData.history = history;
            pushVideoData.session = Utils.createSessionForPush(tvid, "", "iqiyi");
            pushVideoData.boss = ToolEx.INSTANCE.isVipPayMark(ToolEx.INSTANCE.changePayMark(payMark)) ? "1" : "0";
            pushVideoData.title = title;
            pushVideoData.fc = "videoqueue";
            // Marks a playlist push so that updateHistory does not write a history row after a
            // successful reply.
            pushVideoData.isQueue = true;
            pushVideoData.key = Utils.getQiyiId();
            startPushSingleVideo(callback);
        }
    }

    /**
     * 推送百度云视频
     */
    public void startPushQueueUrl(PushQueueInfo queueInfo) {
        // Without a connected control device nothing is sent and no picker is shown.
        Device device = Utils.getControlDevice();
        if (device == null) return;
        Tuple4<String, String, String, String> queueParams = queueInfo.getBaiduyunParams();
        // When the cloud-file params exist, the plain URL is left empty and the file id, path and
        // token are sent instead; otherwise the queue's push URL is used and the cookie is empty.
        boolean flag = queueParams != null;
        String accessToken = null, path = null, fsId = null;
        if (flag) {
            fsId = queueParams.v2;
            path = queueParams.v3;
            accessToken = queueParams.v4;
        }
        // Built and sent directly, without pushVideoData or buildQimoJson.
        ControlPointManager.Builder builder = new ControlPointManager.Builder()
                .setUUID(device.getUUID())
                .setTitle(queueInfo.getTitleQueue())
                .setUrl(flag ? "" : queueInfo.getPushUrl())
                .setTvid(queueInfo.getQipuId())
                .setSource(queueInfo.getSource())
                .setSession(Utils.createsession(queueInfo.getTitleQueue(), queueInfo.getSource()))
                .setKey(Utils.getQiyiId())
                .setFc("videoqueue")
                .setTag(238)
                .setChangestream("false")
                .setBdyDocId(fsId)
                .setBdypath(fsId)
                .setWeburl(queueInfo.getJumpUrlForThird())
                .setRequestHeader(path)
                .setCookie(flag ? path : "")
                .setUrlAddTime(queueInfo.getUrlAddTime())
                .setAccessToken(accessToken)
                .build();
        ControlPointManager.getmInstance().pushNetVideo(builder);
    }

    /**
     * 取出历史数据的可变的条件
     */
    private PushVideoData getVideoDataFromHistory(String docId, String qipuId, String aid) {
        // With all three keys null nothing is queried; qipuId alone does not trigger the lookup.
        if (docId == null && siteId == null && aid == null) {
            return null;
        }
        // 单引号转义，避免拼接查询条件时被注入
        String siteSelection = " and site_id='" + (siteId == null ? null : siteId.replace("'", "''")) + "' and contentType=1";//限制在同一个site源
        HistoryUpdateManager.HistoryParamsBuilder historyBuilder = null;
        // Lookups run in priority order, doc id, then album id, then qipu id matched against the
        // album column, and stop at the first row found.
        if (docId != null) {
            historyBuilder = DatabaseHelper.getInstance()
                    .getHistoryBuilderFromDatabase("docId='" + docId.replace("'", "''") + "'" + siteSelection);
        }
        if (historyBuilder == null && aid != null) {
            historyBuilder = DatabaseHelper.getInstance()
                    .getHistoryBuilderFromDatabase("albumId='" + aid.replace("'", "''") + "'" + siteSelection);
        }
        if (historyBuilder == null && qipuId != null) {
            historyBuilder = DatabaseHelper.getInstance()
                    .getHistoryBuilderFromDatabase("albumId='" + qipuId.replace("'", "''") + "'" + siteSelection);
        }
        // Builds fresh push data from the matched row; auth and key are read again now and are not
        // taken from the stored row.
        if (historyBuilder != null) {
            pushVideoData = new PushVideoData();
            pushVideoData.qiPuId = historyBuilder.albumId;
            pushVideoData.aid = historyBuilder.albumId;
            pushVideoData.tvid = historyBuilder.tvId;
            // The row keeps seconds; e.g. "125" becomes "125000" ms. A non-numeric value leaves
            // the default "0".
            if (Utils.isNumeric(historyBuilder.process)) {//播放记录毫秒为单位
                long millis = Long.parseLong(historyBuilder.process) * 1000L;
                pushVideoData.history = Long.toString(millis);
            }
            pushVideoData.title = historyBuilder.title;
            // A new PushVideoData has a null collection_id, so an empty docId in the row leaves it
            // null.
            pushVideoData.collection_id = Utils.isEmptyOrNull(historyBuilder.docId) ? pushVideoData.collection_id : historyBuilder.docId;
            pushVideoData.channel_id = historyBuilder.channelId;
            // Any numeric value of 1 or more is treated as paid, e.g. "2" gives "1"; a non-numeric
            // value gives "0".
            if (Utils.isNumeric(historyBuilder.boss)) {
                pushVideoData.boss = Integer.parseInt(historyBuilder.boss) >= 1 ? "1" : "0";
            } else {
                pushVideoData.boss = "0";
            }
            pushVideoData.auth = QiyiPassportUtils.getAuthcookie();
            pushVideoData.session = "";
            pushVideoData.key = Utils.getQiyiId();
            pushVideoData.webUrl = historyBuilder.videoUrl;
            pushVideoData.subTitle = historyBuilder.subTitle;
            pushVideoData.siteId = siteId;
        }
        // Returns the field, which startPush(Object) cleared beforehand, so a miss yields null.
        return pushVideoData;
    }

    /**
     * 获取视频的基本信息
     */
    private void getVideoInfo(String site, String qipuId, String docId, String channelId) {
        // The lookup key is the converted qipu id passed in; the callback runs later, so the push
        // does not go on until the response arrives.
        QiyiVideoPush.Builder builder = new QiyiVideoPush.Builder();
        builder.setAid(qipuId);
        ApiServiceManager.getmInstance().requestPushVideoInfo(getTopActivity(), builder, new ICallBack<OptimizeVideoInfo>() {
            @Override
            public void infoBack(OptimizeVideoInfo videoInfo) {
                // A response without a video id counts as failed; the empty TAG_PUSH_RESULT
                // message then shows the failure toast.
                if (videoInfo != null && videoInfo.data != null && !Utils.isEmptyOrNull(videoInfo.data.id)) {
                    OptimizeVideoInfo.VideoItem item = videoInfo.data;
                    IqiyiAlbumInfo.IqiyiVideoInfo qiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                    qiyiVideoInfo.title = item.title;
                    // A playlist id is passed on only when it differs from the album id, e.g. aid
                    // "A" and playlistId "P" give "P", while equal ids give null.
                    boolean hasPlayList = item.aid != null && !item.aid.equals(item.playlistId);
                    qiyiVideoInfo.album_id = item.aid;
                    qiyiVideoInfo.tv_id = item.id;
                    qiyiVideoInfo.qipu_id = qipuId;
                    fillPushFirstItem(qiyiVideoInfo, docId, channelId, site, hasPlayList ? item.playlistId : null);
                } else {
                    if (mHandlerUI != null) mHandlerUI.sendEmptyMessage(TAG_PUSH_RESULT);
                }
            }
        });
    }

    /**
     * 设置好qimoInfo的基本数据，为推送单集做好准备
     */
    private void fillPushFirstItem(IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo, String collection_id
            , String channel_id, String siteId, String playListId) {
        // A null video sends the failure message instead of a push.
        if (iqiyiVideoInfo != null) {
            pushVideoData = new PushVideoData();
            pushVideoData.playListId = playListId;
            pushVideoData.qiPuId = iqiyiVideoInfo.qipu_id;
            pushVideoData.aid = iqiyiVideoInfo.album_id;
            pushVideoData.tvid = iqiyiVideoInfo.tv_id;
            // Items from a recommendation slot keep their own web URL; all others use the
            // episode's play URL.
            if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                pushVideoData.webUrl = ((HotRecommendInfo.ResourcePlaceItemInfo) object).webUrl;
            } else {
                pushVideoData.webUrl = iqiyiVideoInfo.play_url;
            }
            pushVideoData.title = iqiyiVideoInfo.title;
            pushVideoData.collection_id = collection_id;
            pushVideoData.channel_id = channel_id;
            pushVideoData.auth = QiyiPassportUtils.getAuthcookie();
            pushVideoData.session = "";
            pushVideoData.key = Utils.getQiyiId();
            pushVideoData.imageUrl = iqiyiVideoInfo.image_url;
            pushVideoData.siteId = siteId;
            pushVideoData.album_title = iqiyiVideoInfo.title;
            // The push goes on through the main-thread handler, so the device check and any dialog
            // run on the UI thread even when this is called from a network callback.
            if (mHandlerUI != null) mHandlerUI.sendEmptyMessage(TAG_PUSH_VIDEO);
        } else {
            if (mHandlerUI != null) mHandlerUI.sendEmptyMessage(TAG_PUSH_RESULT);
        }
    }

    /**
     * 点击推送的同时推送视频列表
     */
    private void startPushVideoAndList() {
        // The full push only starts once a device is known; the report below is sent at once, even
        // if the picker is then dismissed.
        checkSelectDeviceAction(new Action0() {
            @Override
            public void invoke() {
                pushVideoCheck4K();
            }
        });
        pingBack(object);
    }

    /**
     * 推送单个视频
     */
    private void startPushSingleVideo() {
        // Same device check as the callback variant, with nothing run afterwards.
        checkSelectDeviceAction(new Action0() {
            @Override
            public void invoke() {
                pushSingleVideo(buildQimoJson());
            }
        });
    }

    /**
     * 推送单个视频后执行回调
     */
    private void startPushSingleVideo(@NotNull Action0 callback) {
        // The callback runs only after the push message is handed off, and not at all if the
        // picker is dismissed.
        checkSelectDeviceAction(new Action0() {
            @Override
            public void invoke() {
                pushSingleVideo(buildQimoJson());
                if (callback != null) callback.invoke();
            }
        });
    }

    /**
     * 选设备弹窗
     */
    private void checkSelectDeviceAction(@NotNull Action0 action) {
        // Device list, device and uuid are refreshed on every push, so the uuid that onMsgResult
        // filters on is the device chosen now.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        device = Utils.getControlDevice();
        uuid = device == null ? "" : device.getUUID();
        // With a device already connected the action runs at once on the calling thread.
        if (device != null) {
            action.invoke();
        } else {
            // The picker dialog has to be shown on the main thread, so a background call is posted
            // there and the whole check runs again.
            if (!Utils.checkRuningMainThread()) {
                MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
                    @Override
                    public void invoke(Integer integer) {
                        checkSelectDeviceAction(action);
                    }
                });
                return;
            }
            Context topActivity = Utils.getTopActivity();
            CommonDialogManager.getInstance().showMirrorDialog(
                    topActivity,
                    deviceList,
                    uuid,
                    new BaseDialog.DialogCallback<Device>() {
                        @Override
                        public void onItemClick(Device model) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            if (model != null) {
                                // Choosing a device changes the target, so later replies are
                                // matched against this uuid.
                                uuid = model.getUUID();
                                device = model;
                                // The chosen UUID is saved so that later pushes can find it as the
                                // control device.
                                PreferenceUtil.getmInstance().setCastedDeviceUUID(uuid);
                                if (topActivity instanceof BaseActivity) {
                                    ((BaseActivity) topActivity).onDeviceItemClick(model);
                                } else if (topActivity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) topActivity).onDeviceItemClick(model);
                                }
                                // Runs only for a non-null choice; a null pick just closes the
                                // dialog.
                                action.invoke();
                            }
                        }

                        @Override
                        public void onSingleClick(View view) {
                            // Closing the picker this way drops the pending action, so nothing is
                            // pushed.
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                        }
                    });
        }
    }

    /**
     * 检查视频是否为4K
     */
    private void pushVideoCheck4K() {
        // Built once and reused for the 4K check and the push, so both see the same JSON.
        String message = buildQimoJson();
        if (!Utils.isEmptyOrNull(message)) {
            // When the helper returns true a 4K dialog takes over and nothing is pushed here; only
            // false pushes at once.
            if (!Utils.isShow4KDialog(is4K, getTopActivity(), message, TAG_PUSH_RESULT)) {
                pushSingleVideo(message);
            }
        }
        // The episode list is requested even when the JSON was empty or the 4K dialog was shown.
        pushVideoList();
    }

    /**
     * 直接推送，不弹窗
     */
    private void pushVideoDirectly() {
        // Used when the 4K switch is on: pushes without the dialog, then requests the list.
        pushSingleVideo(buildQimoJson());
        pushVideoList();
    }

    /**
     * push一个视频
     */
    private void pushSingleVideo(String message) {
        // An empty or null message is ignored without feedback.
        if (!Utils.isEmptyOrNull(message)) {
            Device androidDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid);
            // Offline devices get the video added to the play queue instead of a live push, so no
            // reply arrives under TAG_PUSH_RESULT for it.
            if (DeviceUtil.isOfflineIm(androidDevice)) {
                QueueParamsItem queueParamsItem = QueueParamsItem.Companion.create(pushVideoData);
                PushQueueController.getInstance().addQueueItem(queueParamsItem, true);
            } else {
                // The reply tag makes the device's answer come back through onMsgResult to the
                // TAG_PUSH_RESULT case.
                ControlPointManager.getmInstance().pushPlay(uuid, TAG_PUSH_RESULT, message);
            }
        }
    }

    /**
     * push视频列表
     */
    private void pushVideoList() {
        // Without an episode id no list request is made and only a log line is written.
        String tvId = pushVideoData == null ? "" : pushVideoData.tvid;
        if (!Utils.isEmptyOrNull(tvId) && pushVideoData != null) {
            ApiServiceManager.getmInstance().requestPushVideoList(pushVideoData.playListId, tvId, null);
        } else {
            LogUtil.e("myVersion526 tvId is empty.");
        }
    }

    /**
     * 获取栈顶Activity
     */
    private Context getTopActivity() {
        return Utils.getTopActivity();
    }

    /**
     * 展示4K 的判断弹窗
     */
    private void pushVideoShow4K() {
        // Shows the 4K dialog with the current JSON, and its reply comes back under
        // TAG_PUSH_RESULT.
        Utils.show4KDialog(getTopActivity(), buildQimoJson(), TAG_PUSH_RESULT);
    }

    /**
     * 手动更新历史记录
     */
    private void updateHistory() {
        // Pushes built from history already have a row, so only fresh pushes are written.
        if (isHistory) return;
        // Playlist pushes are not written to history.
        if (pushVideoData != null && !pushVideoData.isQueue) {
            HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
            // An empty album id falls back to the episode id, and channel "6" marks the entry as
            // variety.
            builder.setTitle(pushVideoData.title)
                    .setVariety("6".equals(pushVideoData.channel_id))
                    .setChannelId(pushVideoData.channel_id)
                    .setTvId(pushVideoData.tvid)
                    .setVideoUrl(pushVideoData.webUrl)
                    .setSiteId(pushVideoData.siteId)
                    .setImageUrl(pushVideoData.imageUrl)
                    .setAlbumImgUrl(pushVideoData.imageUrl)
                    .setDocId(pushVideoData.collection_id)
                    .setPlayOrder(1)
                    .setTimeLength(Long.toString(pushVideoData.duration))
                    .setAlbumId(Utils.isEmptyOrNull(pushVideoData.aid) ? pushVideoData.tvid : pushVideoData.aid)
                    .setAlbumTitle(pushVideoData.album_title)
                    .setBoss(pushVideoData.boss)
                    .setSubTitle(pushVideoData.subTitle)
                    .setProcess(pushVideoData.history);
            Utils.writeCastHistory(builder);
        }
    }

    /**
     * Fields of one pushed video, filled by the history lookup, the server lookup or the
     * short-video and queue paths, and turned into JSON by buildQimoJson.
     */
    public class PushVideoData {
        public String aid;
        public String tvid;
        public String auth;
        public String channel_id;
        public String collection_id;
        public String session;
        public String title;
        public String album_title;
        public String key;
        public String webUrl;
        public String imageUrl;
        public String boss;
        public String qiPuId;
        /**
         * Resume position in milliseconds as text; "0" when unknown.
         */
        public String history = "0";
        public String siteId;
        public String subTitle;
        public String playListId;
        public long duration;
        public String program_id;
        public String[] episode;
        public String action_code;
        public String fc;
        public boolean isQueue;
    }

    /**
     * Runs on the main looper and handles both internal steps and device replies, since
     * onMsgResult uses the reply tag as the message code.
     */
    class HandlerUI extends Handler {
        public HandlerUI(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            // Unknown codes are ignored.
            switch (msg.what) {
                case TAG_PUSH_VIDEO:
                    startPushVideoAndList();
                    break;
                case TAG_PUSH_RESULT:
                    // obj is the device reply text, or null when a server lookup failed; success
                    // shows a toast and writes history.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.push_video_success));
                        updateHistory();
                        return;
                    } else {
                        // A failure reply may carry its own toast text, which is shown in place of
                        // the generic one.
                        if (msg.obj instanceof String) {
                            QimoOnMsgInfo onMsgInfo = DeviceUtil.parseOnMsgInfo((String) msg.obj);
                            if (onMsgInfo != null && !Utils.isEmptyOrNull(onMsgInfo.isHasToastContent())) {
                                Utils.showDefaultToast(onMsgInfo.isHasToastContent());
                                return;
                            }
                        }
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.push_failed_retry));
                    }
                    break;
                // Reply to the 4K switch query: when it is on the push skips the dialog, otherwise
                // the dialog is shown.
                case 165: // 4K开关结果
                    if (Utils.isSwitchOn((String) msg.obj, "show4k")) {
                        pushVideoDirectly();
                    } else {
                        pushVideoShow4K();
                    }
                    break;
                case TAG_WIFI_DISPLAYING:
                    Utils.showDefaultToast(R.string.exit_wifi_display_to_use);
                    break;
                // Fired by jumpThirdApp, delayed on first use; does nothing once the manager is
                // gone.
                case TAG_JUMP_THIRD_APP:
                    if (jumpThirdAppDetailManager != null) {
                        jumpThirdAppDetailManager.startJump();
                    }
                    break;
            }
        }
    }

    /**
     * Synchronized so two calls cannot both build a jump manager; it needs an Activity as the top
     * context and otherwise only logs.
     */
    private synchronized void jumpThirdApp(String docId, String siteId, String title, Object object, String webUrl) {
        Context context = getTopActivity();
        if (!(context instanceof Activity)) {
            LogUtil.e("myVersion525context error.");
            return;
        }
        // The first jump waits 2000 ms before it starts; later ones start at once.
        if (jumpThirdAppDetailManager == null) {
            jumpThirdAppDetailManager = new JumpThirdAppDetailManager(context, docId, siteId, title, object, webUrl, null, null);
            mHandlerUI.sendEmptyMessageDelayed(TAG_JUMP_THIRD_APP, 2000L);
        } else if (context != jumpThirdAppDetailManager.context) {
            jumpThirdAppDetailManager.releaseData();
            jumpThirdAppDetailManager = new JumpThirdAppDetailManager(context, docId, siteId, title, object, webUrl, null, null);
            mHandlerUI.sendEmptyMessage(TAG_JUMP_THIRD_APP);
        } else {
            jumpThirdAppDetailManager.updateData(docId, siteId, title, object, webUrl);
            mHandlerUI.sendEmptyMessage(TAG_JUMP_THIRD_APP);
        }
    }

    /**
     * 构造推送影片的json
     */
    private String buildQimoJson() {
        QimoInfo qimoInfo = new QimoInfo();
        // With no push data the result is null, which pushSingleVideo and pushVideoCheck4K treat
        // as nothing to send.
        if (pushVideoData == null)
            return null;

        qimoInfo.type = "control";
        qimoInfo.control = "pushvideo";
        qimoInfo.appversion = Utils.getVersionCode();
        // The platform code is one fixed constant per build, chosen by isTWVersion.
        qimoInfo.value.platform = Utils.isTWVersion() ? "02022001010010000000" : "02023241030000000000";
        qimoInfo.value.source = "iqiyi";
        qimoInfo.value.tvid = Utils.checkNull(pushVideoData.tvid);
        // Priority is playlist id, then album id, then episode id; e.g. no playlist, empty aid and
        // tvid "123" give aid "123".
        qimoInfo.value.aid = Utils.isEmptyOrNull(pushVideoData.playListId) ? (Utils.isEmptyOrNull(pushVideoData.aid) ? qimoInfo.value.tvid : pushVideoData.aid) : pushVideoData.playListId;
        qimoInfo.value.skip_info = PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("skipVideoHead") ? "1" : "0";
        // Without a qipu id the stored session is used; otherwise a non-empty id other than "0" is
        // used, else the album id, e.g. qiPuId "0" and aid "A1" give "tvguoapp#A1".
        if (pushVideoData.qiPuId == null) {
            qimoInfo.value.session = "tvguoapp#" + pushVideoData.session;
        } else {
            qimoInfo.value.session = "tvguoapp#" + (!Utils.isEmptyOrNull(pushVideoData.qiPuId) && !"0".equals(pushVideoData.qiPuId) ? pushVideoData.qiPuId : Utils.checkNull(pushVideoData.aid));
        }

        qimoInfo.value.key = pushVideoData.key;
        qimoInfo.value.collection_id = pushVideoData.collection_id;

        if (!Utils.isEmptyOrNull(pushVideoData.fc)) {
            qimoInfo.value.fc = pushVideoData.fc;
        } else {
            qimoInfo.value.fc = LanderelTrackApi.getFcForPingBack();
        }

        // The resume position is only sent for pushes built from history.
        if (!Utils.isEmpty(pushVideoData.history) && isHistory) {
            qimoInfo.value.history = pushVideoData.history;
        }

        qimoInfo.value.title = Utils.checkNull(pushVideoData.title);
        if (!Utils.isEmpty(pushVideoData.collection_id)) {
            qimoInfo.value.collection_id = pushVideoData.collection_id;
        }
        if (!Utils.isEmpty(pushVideoData.channel_id)) {
            qimoInfo.value.channel_id = pushVideoData.channel_id;
        }
        if (!Utils.isEmpty(pushVideoData.program_id)) {
            qimoInfo.value.program_id = pushVideoData.program_id;
        }
        // A missing paid flag is sent as "0".
        if (!Utils.isEmpty(pushVideoData.boss)) {
            qimoInfo.value.boss = pushVideoData.boss;
        } else {
            qimoInfo.value.boss = "0";
        }
        // Marks a short video only when the session text contains the short-video marker.
        if (!Utils.isEmpty(pushVideoData.session) && pushVideoData.session.contains("tvguoapp_short#")) {
            qimoInfo.value.short_video = "1";
        }
        if (!Utils.isEmpty(pushVideoData.auth)) {
            qimoInfo.value.auth = pushVideoData.auth;
        }

        // The cache id is derived from the site and web URL, so it is only sent together with a
        // web URL.
        if (!Utils.isEmptyOrNull(pushVideoData.webUrl)) {
            qimoInfo.value.weburl = pushVideoData.webUrl;
            qimoInfo.value.cache_video_id = Utils.getCacheVideoId(pushVideoData.siteId, pushVideoData.webUrl);
        }

        // Only the first episode entry is sent.
        if (!CollectionUtils.isNullOrEmpty(pushVideoData.episode)) {
            qimoInfo.value.episode = pushVideoData.episode[0];
        }

        String mediaState = MmkvKt.getMmkv().decodeString("rewardVideoShow");
        int isCompleted = MmkvKt.getMmkv().decodeInt("rewardVideoActivationState");
        // The action code is added only when the reward mode is "all" or "header" and the stored
        // state is exactly 100.
        if (("all".equals(mediaState) || "header".equals(mediaState)) && isCompleted == 100) {
            qimoInfo.value.action_code = "landerel_app_cast"; //当此开关打开，且已激活值达到 100%时，方可生效
        }
        // A new Gson each call; the result is the text pushed to the device.
        String value = new Gson().toJson(qimoInfo);
        LogUtil.e("value========" + value);
        return value;
    }

    /**
     * 推送点击上报
     */
    private void pingBack(Object object) {
        // Network and device flags are read when the report is sent, which may be before a device
        // is picked.
        boolean isWifi = Utils.isConnectWifiOrHotSpot();
        String iswifi = isWifi ? "1" : "0";
        boolean isIsdevice = DeviceUtil.hasDevice();
        String isdevice = isIsdevice ? "1" : "0";
        BehaviorPingBackInfo infoTVApp = new BehaviorPingBackInfo();
        // Only these three item types fill report fields; any other type sends an empty info
        // object under the same event.
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            infoTVApp.setFc(itemInfo.resourcePlaceName)
                    .setS2_1(itemInfo.source)
                    .setChannel(itemInfo.channelName)
                    .setIswifi(iswifi)
                    .setIsdevice(isdevice)
                    .setGroup_id(itemInfo.groupId)
                    .setResourceid(itemInfo.resourcePlaceId)
                    .setTab_name(StringUtil.getString(R.string.filter_02))
                    .setContent(itemInfo.contentType)
                    .setOrdernum(itemInfo.position);
        } else if (object instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo itemInfo = (AlbumInfo.AlbumDocInfo) object;
            infoTVApp.setFc("tab")
                    .setS2_1(itemInfo.siteId)
                    .setTab_name(itemInfo.channel)
                    .setIswifi(iswifi)
                    .setIsdevice(isdevice)
                    .setScreen_name(filterTitle)
                    .setContent(itemInfo.contentType)
                    .setOrdernum(itemInfo.position);
        } else if (object instanceof CastVideoData) {
            CastVideoData itemInfo = (CastVideoData) object;
            infoTVApp.setFc(itemInfo.resourcePlaceName)
                    .setS2_1(itemInfo.siteId)
                    .setChannel(itemInfo.channelId)
                    .setIswifi(iswifi)
                    .setIsdevice(isdevice)
                    .setGroup_id(itemInfo.groupId)
                    .setResourceid(itemInfo.resourcePlaceId)
                    .setTab_name(StringUtil.getString(R.string.filter_02))
                    .setOrdernum(itemInfo.position);
        }

        // The event name depends on clickType, which stays as last set.
        if (clickType == TYPE_PUSH_CLICK) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click_push", infoTVApp);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cover_long_click_push", infoTVApp);
        }
    }

    @Override
    public void releaseData() {
        // After this the instance gets no more device replies.
        ControlPointManager.getmInstance().removeOnResultListener(this);
        if (mHandlerUI != null) {
            // Pending pushes, toasts and delayed jumps are dropped; the null handler then disables
            // the guarded sends.
            mHandlerUI.removeCallbacksAndMessages(null);
            mHandlerUI = null;
        }
        if (jumpThirdAppDetailManager != null) {
            // The jump manager is released, but the field still points at it.
            jumpThirdAppDetailManager.releaseData();
        }
        // The next getInstance builds a new instance, which registers its listener again.
        instance = null;
    }
}
