/*
 * Wraps a third-party video SDK as one process-wide instance: it starts the SDK with retries, logs
 * in, and turns the SDK's single response listener into per-request callbacks. Each request method
 * checks login, stores its callback in a field under `lock`, then calls the shared
 * VideoInfoOpenAPI. The listener set by initVideoAction passes each response to whatever callback
 * is stored at that moment, so a newer request of the same kind replaces the older one's callback.
 * startSdk must run before initVideoAction, because the listener is attached to the API object
 * that startSdk creates. requestListUnicom chains a classify request with one channel-list request
 * per kept type, filling videoMaps keyed by the hash of each set id.
 */
package support.unicom;

import android.util.SparseArray;

import com.devbrackets.android.media.util.PlayerLog;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.helper.InitConfig;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;
import com.unicom.woshipin.landerel.VideoInfoOpenAPI;
import com.unicom.woshipin.landerel.VideoSDKOpenAPI;
import com.unicom.woshipin.landerel.listener.OnInitListener;
import com.unicom.woshipin.landerel.listener.OnVideoInfoListener;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements IClosable, but releaseData does nothing, so the instance keeps its cached lists and
 * callbacks until clearListUnicom is called.
 */
public class UnicomSdk implements IClosable {

    private final String TAG = UnicomSdk.class.getSimpleName();

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UnicomSdk mInstance;

    /**
     * Retry budget for initSdk failures. Starting at 3, onFail retries at 3, 2, 1 and 0, then at
     * -1 logs and resets. That is four retries after the first attempt, provided each callback
     * comes after the previous decrement.
     */
    private volatile int repeatNum = 3;

    /**
     * Monitor for the callback fields and listener setup; the empty arrays serve only as lock
     * objects.
     */
    private final byte[] lock = new byte[0];

    /**
     * Separate monitor for typeList and videoMaps, so clearing or reading the cached lists does
     * not wait on request routing.
     */
    private final byte[] listLock = new byte[0];

    private VideoInfoOpenAPI videoOpenApi;

    /**
     * Single slots, one per response kind: each request method overwrites its slot, and the
     * listener reads the slot when the response arrives.
     */
    private Action1<List<SetContent>> mTypeAction;
    private Action1<List<Video>> mListAction;
    private Action1<Video> mVideoAction;
    private Action2<List<VideoSourceInfo>, Integer> mDetailAction;


    /**
     * Double-checked locking: the outer null test skips the monitor once the instance exists, and
     * the inner test stops two threads that both saw null from creating two instances.
     */
    public static UnicomSdk getInstance() {
        if (mInstance == null) {
            synchronized (UnicomSdk.class) {
                if (mInstance == null) {
                    mInstance = new UnicomSdk();
                }
            }
        }

        return mInstance;
    }

    private UnicomSdk() {

    }

    /**
     * Applies the preference debug flag to both the player log and the SDK before init. Any
     * exception is logged and swallowed, so callers get no failure signal.
     */
    public final void initSdk() {
        try {
            LogUtil.d("start init unicom sdk");
            PlayerLog.DEBUG = PreferenceUtil.getmInstance().isDebugMode();
            VideoSDKOpenAPI.getInstance().setDebug(PreferenceUtil.getmInstance().isDebugMode())
                    .setInterfaceDebug(MyApplicationLike.getInstance(), true)
                    .initSDK(MyApplicationLike.getInstance(), "YOUR_APP_ID",
                            "YOUR_APP_KEY",
                            new OnInitListener() {
                                @Override
                                public void onSuccess() {
                                    // Resets the budget so a later run of failures again gets the
                                    // full number of retries.
                                    repeatNum = 3;
                                    LogUtil.d(TAG, "init unicom sdk success version:" + VideoSDKOpenAPI.getInstance().getCurSDKVersion());
                                }

                                @Override
                                public void onFail() {
                                    // Below zero the retries are used up. Otherwise initSdk is
                                    // called again, which builds a new listener sharing this
                                    // counter.
                                    if (repeatNum < 0) {
                                        LogUtil.d("init unicom sdk fail version:" + VideoSDKOpenAPI.getInstance().getCurSDKVersion());
                                        repeatNum = 3;
                                    } else {
                                        initSdk();
                                        repeatNum--;
                                    }
                                }
                            }).setWOTVUmeng(false);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }

    }

    /**
     * Order matters: index 0 serves tab titles containing "CCTV" and index 1 serves every other
     * title, and the array length (2) is the count that marks the cached lists as complete.
     */
    private String[] filterIds = new String[]{"20008", "20009"};

    /**
     * Returns the live map, so clearListUnicom and later loads change what earlier callers hold.
     */
    public SparseArray<List<Video>> getVideoMaps() {
        return videoMaps;
    }

    private SparseArray<List<Video>> videoMaps = new SparseArray<>();

    /**
     * Looks up by the hash of the set id, matching the key disposeListVideo stores. It returns
     * null until that type's list has arrived or after clearListUnicom.
     */
    public List<Video> getVideoListByTitle(String tabTitle) {
        List<Video> videos = null;
        if (tabTitle.contains("CCTV")) {
            if (videoMaps != null)
                videos = videoMaps.get(filterIds[0].hashCode());
        } else {
            if (videoMaps != null)
                videos = videoMaps.get(filterIds[1].hashCode());
        }

        return videos;
    }

    private boolean isLoginSuccess;

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    /**
     * True once the map holds one entry per filter id. An entry may still be a null list if the
     * SDK answered with null.
     */
    public boolean isUnicomListOk() {
        return videoMaps != null && videoMaps.size() == filterIds.length;
    }

    /**
     * Creates a new API object on every call, so a listener set earlier stays on the old object
     * and initVideoAction must run again afterwards. Only the first action is ever invoked.
     */
    public void startSdk(Action1<Boolean>... actions) {
        LogUtil.d(TAG, "start: startSdk");
        VideoSDKOpenAPI.getInstance().startSDK();
        videoOpenApi = new VideoInfoOpenAPI(Utils.getAppContext());
        checkLoginAndLogin(actions);
        LogUtil.d(TAG, "end: startSdk " + videoOpenApi.toString());
    }

    /**
     * Returns true only when already logged in. When login is needed, it starts the login and
     * returns false at once, and the result comes later through actions[0]. Request methods
     * therefore send nothing on that call, and the caller has to retry.
     */
    public final boolean checkLoginAndLogin(final Action1<Boolean>... actions) {
        if (!VideoSdkConfig.getInstance().getUser().isLogined()) {
            LogUtil.d(TAG, "unicom don't login need login");
            // The listener updates isLoginSuccess whichever way the login ends. With no actions
            // passed, as from the request methods, that flag is the only trace of the result.
            VideoSDKOpenAPI.getInstance().loginSDK(null, new InitConfig.OnLoginListener() {
                @Override
                public void onSuccess() {
                    LogUtil.d(TAG, "Login unicom success");
                    isLoginSuccess = true;
                    if (actions != null && actions.length > 0)
                        actions[0].invoke(true);
                }

                @Override
                public void onFail() {
                    LogUtil.d(TAG, "Login unicom fail");
                    if (actions != null && actions.length > 0)
                        actions[0].invoke(false);
                    isLoginSuccess = false;
                }
            });
            return false;
        }

        isLoginSuccess = true;
        if (actions != null && actions.length > 0)
            actions[0].invoke(true);
        return true;
    }

    public void logoutSdk() {
        LogUtil.d(TAG, "logout unicom sdk");
        VideoSDKOpenAPI.getInstance().logoutSDK();
    }

    public void exitSdk() {
        LogUtil.d(TAG, "exit unicom sdk");
        VideoSDKOpenAPI.getInstance().exitSDK(false);
    }

    /**
     * Must follow startSdk, because videoOpenApi is dereferenced here. Each callback runs under
     * `lock`, so a callback that starts another request re-enters the same monitor, which Java
     * allows on one thread.
     */
    public void initVideoAction() {
        LogUtil.d(TAG, "start wait initVideoAction");
        LogUtil.d(TAG, "end wait initVideoAction");
        synchronized (lock) {
            videoOpenApi.setOnVideoInfoListener(new OnVideoInfoListener() {
                @Override
                public void onChannelclassifyResponse(List<SetContent> list) {
                    synchronized (lock) {
                        LogUtil.d(TAG, "onChannelclassifyResponse size:" + (list == null ? 0 : list.size()));
                        if (mTypeAction != null)
                            mTypeAction.invoke(list);
                    }
                }

                @Override
                public void onChannelListResponse(List<Video> list) {
                    synchronized (lock) {
                        LogUtil.d(TAG, "onChannelListResponse size:" + (list == null ? 0 : list.size()));
                        // Drops every entry whose cid is "28" or whose name equals the fixed
                        // title, changing the SDK's list in place before it is passed on.
                        if (mListAction != null)
                            mListAction.invoke(filterClearVideo(list, "28", "湖南卫视"));
                    }
                }

                @Override
                public void onVideoInfoResponse(List<VideoSourceInfo> list, int definition) {
                    synchronized (lock) {
                        LogUtil.d(TAG, "onChannelListResponse size:" + (list == null ? 0 : list.size()) + " def:" + definition);
                        // A null or empty source list is mapped to definition -1, which makes the
                        // detail chain in requestChannelVideo end with an empty list.
                        if (list == null || list.size() == 0)
                            definition = -1;
                        if (mDetailAction != null)
                            mDetailAction.invoke(list, definition);
                    }
                }

                @Override
                public void onVideoOffLine(String s) {

                }

                @Override
                public void onVideoShield() {
                    LogUtil.d(TAG, "call back onVideoShield");
                }

                @Override
                public void onLoginInfoInvalid(String s) {
                    // Logs in again without actions, so no pending request is retried; only
                    // isLoginSuccess records the outcome.
                    LogUtil.d(TAG, "onLoginInfoInvalid need login again");
                    logoutSdk();
                    checkLoginAndLogin();
                }

                @Override
                public void onVideoResponse(Video video) {
                    // Logged outside the lock; only the callback read and invoke are synchronized.
                    LogUtil.d(TAG, "onVideoResponse:" + video);
                    synchronized (lock) {
                        if (mVideoAction != null)
                            mVideoAction.invoke(video);
                    }
                }
            });
        }
    }

    /**
     * Returns false and sends nothing while login is pending; otherwise the response goes to
     * typeAction through the listener.
     */
    public boolean requestChannelClassify(Action1<List<SetContent>> typeAction) {
        synchronized (lock) {
            if (!checkLoginAndLogin())
                return false;
            mTypeAction = typeAction;
            if (videoOpenApi != null)
                videoOpenApi.getChannelclassify();
            return true;
        }
    }

    /**
     * orderType and pageSize go to the SDK unchanged. The callback replaces any earlier list
     * callback, which disposeListVideo relies on to step through types one at a time.
     */
    public boolean requestChannels(String classifyId, int orderType, int pageSize, Action1<List<Video>> listAction) {
        synchronized (lock) {
            if (!checkLoginAndLogin())
                return false;
            mListAction = listAction;
            if (videoOpenApi != null)
                videoOpenApi.getChannels(classifyId, orderType, pageSize);
            return true;
        }
    }

    /**
     * Wraps detailAction in a chain that asks for higher definitions in turn. For example, a reply
     * at definition 1 with 3 sources asks for definition 2; a reply at 2 with 3 sources asks for
     * 3; a reply at 3 is filtered and delivered. A reply at 1 with only 1 source falls through and
     * is delivered as it is, and -1 delivers an empty list.
     */
    public boolean requestChannelVideo(final Video video, final Action2<List<VideoSourceInfo>, Integer> detailAction) {
        synchronized (lock) {
            if (!checkLoginAndLogin())
                return false;
            mDetailAction = new Action2<List<VideoSourceInfo>, Integer>() {
                @Override
                public void invoke(List<VideoSourceInfo> list, Integer integer) {
                    if (videoOpenApi != null) {
                        if (integer == 1) {
                            if (list != null && list.size() > 1) {
                                videoOpenApi.getMediaPlayerUrlsByDefinition(list, video, 2);
                                return;
                            }
                        } else if (integer == 2) {
                            if (list != null && list.size() > 2) {
                                videoOpenApi.getMediaPlayerUrlsByDefinition(list, video, 3);
                                return;
                            }
                        } else if (integer == 3) {
                            if (detailAction != null)
                                detailAction.invoke(filterSameRes(remove4M(list)), integer);
                            return;
                        } else if (integer == -1) {
                            if (detailAction != null)
                                detailAction.invoke(new ArrayList<VideoSourceInfo>(), -1);
                            return;
                        }

                        if (detailAction != null)
                            detailAction.invoke(filterSameRes(remove4M(list)), integer);

                    }
                }

            };
            // Without an API object it starts the SDK and returns false, keeping the stored chain.
            // The new object has no listener until initVideoAction runs, and the caller must
            // repeat this request.
            if(videoOpenApi == null) {
                startSdk();
                return false;
            }else {
                videoOpenApi.getMediaPlayerUrls(video);
                return true;
            }
        }
    }

    /**
     * Removes only the first source with a bitrate of 4000 or more, changing the list in place.
     * For bitrates 1200, 2500, 4000, 6000, only the 4000 entry goes.
     */
    private List<VideoSourceInfo> remove4M(List<VideoSourceInfo> list) {
        VideoSourceInfo target = null;
        if (list != null) {
            for (VideoSourceInfo info : list) {
                long mBitrate = info.getVideoBitRate();
                LogUtil.d(TAG, "video Source info bitRate: " + mBitrate + " def:" + info.getVideoDefinition());
                if (mBitrate >= 4000) {
                    target = info;
                    break;
                }
            }
            if (target != null)
                list.remove(target);
        }
        return list;
    }

    /**
     * Keeps the first source for each URL, in the original order, in a new list. A null or empty
     * input comes back as the same object.
     */
    private List<VideoSourceInfo> filterSameRes(List<VideoSourceInfo> list) {
        if (list != null && list.size() > 0) {
            List<VideoSourceInfo> result = new ArrayList<>();
            HashSet<String> urls = new HashSet<>();
            for (VideoSourceInfo info : list) {
                if (urls.add(info.getVideoUrl())) {
                    result.add(info);
                }
            }
            return result;
        } else
            return list;
    }

    /**
     * Collects matches first and removes them after the loop, because removing during the for-each
     * would throw ConcurrentModificationException.
     */
    private List<Video> filterClearVideo(List<Video> list, String filterId, String filterTitle) {
        if (list != null && list.size() > 0 && filterId != null && filterTitle != null) {
            List<Video> removes = new ArrayList<>();

            for (Video video : list) {
                if (video != null && (filterId.equals(video.getCid()) || filterTitle.equals(video.getVideoName()))) {
                    LogUtil.d(TAG, "filter clear video id:" + filterId + " name:" + filterTitle);
                    removes.add(video);
                }
            }

            list.removeAll(removes);
        }
        return list;
    }

    /**
     * Same login rule as the other requests; the true result is returned after the lock is
     * released.
     */
    public boolean requestVideo(String id, String def, Action1<Video> videoAction) {
        synchronized (lock) {
            if (!checkLoginAndLogin())
                return false;
            mVideoAction = videoAction;
            if (videoOpenApi != null)
                videoOpenApi.getVideo(id, def);
        }
        return true;
    }

    /**
     * Builds a Video with only these four fields set; the other fields keep whatever defaults the
     * Video class gives them.
     */
    public Video createVideo(String cid, String tid, String videoType, String videoName) {
        Video video = new Video();
        video.setCid(cid);
        video.setTid(tid);
        video.setVideoType(videoType);
        video.setVideoName(videoName);
        return video;
    }

    /**
     * Filtered types in filterIds order, written by the classify callback in requestListUnicom and
     * read by disposeListVideo to find the next type.
     */
    private List<SetContent> typeList;

    /**
     * Clears both collections in place rather than replacing them, so holders of the map from
     * getVideoMaps also see it empty.
     */
    public void clearListUnicom() {
        synchronized (listLock) {
            LogUtil.d(TAG, "start clear list unicom data" + " typeList:" + (typeList == null ? "0" : typeList.size()) + " viedo map:" + (videoMaps == null ? "0" : videoMaps.size()));
            if (typeList != null)
                typeList.clear();
            if (videoMaps != null)
                videoMaps.clear();
            LogUtil.d(TAG, "end clear list unicom data");
        }
    }

    /**
     * First serves cached data if it is complete: the types when both filter ids are present, and
     * the map when it matches them. It then always refreshes, so the callbacks can fire twice,
     * once with cached and once with fresh data.
     */
    public void requestListUnicom(final Action1<List<SetContent>> actionType, final Action1<SparseArray<List<Video>>> arrayList) {
        LogUtil.d(TAG, "request List Unicom wait....");
        synchronized (listLock) {
            if (typeList != null && typeList.size() == filterIds.length && actionType != null) {
                actionType.invoke(typeList);

                if (videoMaps != null && videoMaps.size() == typeList.size() && arrayList != null) {
                    arrayList.invoke(videoMaps);
                }
            }
        }

            LogUtil.d(TAG, "request List Unicom start....");

            // If login is pending, this returns false and no refresh happens; the cached data, if
            // any, was the only reply.
            requestChannelClassify(new Action1<List<SetContent>>() {
                @Override
                public void invoke(List<SetContent> list) {
                    synchronized (listLock) {
                        LogUtil.d(TAG, "request List Unicom typs origin num:" + (list != null ? list.size() : 0));
                        // May be null when the SDK returned no types or none matched, and
                        // actionType is then invoked with null.
                        typeList = filterVideoType(list);
                        if (actionType != null)
                            actionType.invoke(typeList);
                        LogUtil.d(TAG, "request List Unicom typs filter num:" + (typeList != null ? typeList.size() : 0));

                        if (typeList != null && typeList.size() > 0) {
                            SetContent typeContent = typeList.get(0);
                            if (typeContent != null) {
                                // Starts the sequential per-type loading at index 0.
                                disposeListVideo(0, typeContent.getSetId(), arrayList);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Each step loads one type's channels, stores them, and only then asks for the next type. Each
     * request replaces the list callback, so the steps run one after another. For [20008, 20009],
     * the first reply stores 1 entry, the second stores 2 and reports.
     */
    private void disposeListVideo(int index, String id, final Action1<SparseArray<List<Video>>> arrayList) {

        requestChannels(id, 1, 10000, new Action1<List<Video>>() {
            @Override
            public void invoke(List<Video> list) {
                // Rebuilds the map if it is missing, so the put below cannot fail on null.
                if (videoMaps == null) {
                    videoMaps = new SparseArray<>();
                }

                // Overwrites any earlier list for this type. If videoMaps still holds both keys
                // from an earlier load, the check below passes at the first step too and reports a
                // mix of new and old lists.
                videoMaps.put(id.hashCode(), list);

                int i = index + 1;
                if (i < typeList.size()) {
                    SetContent typeContent = typeList.get(i);
                    if (typeContent != null) {
                        String setId = typeContent.getSetId();
                        disposeListVideo(i, setId, arrayList);
                    }
                }


                // Runs after the next request is sent, so at each step it sees the map as filled
                // so far.
                if (isUnicomListOk() && arrayList != null) {
                    arrayList.invoke(videoMaps);
                }
                LogUtil.d(TAG, "request List Unicom type sub list type map:" + videoMaps.size() + " list:" + (list != null ? list.size() : 0) + " thread name :" + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Returns the kept types in filterIds order, taking the first match per id. For input [20009,
     * 20001, 20008], the result is [20008, 20009]. It returns null when the input is empty or
     * nothing matches.
     */
    private List<SetContent> filterVideoType(List<SetContent> list) {
        if (list != null && list.size() > 0) {
            List<SetContent> targets = new ArrayList<>();
            for (String target : filterIds) {
                for (SetContent typeTarget : list) {
                    if (target.equals(typeTarget.getSetId())) {
                        targets.add(typeTarget);
                        break;
                    }
                }
            }

            if (targets.size() > 0)
                return targets;
            else return null;
        }

        return null;
    }

    @Override
    public void releaseData() {

    }
}
