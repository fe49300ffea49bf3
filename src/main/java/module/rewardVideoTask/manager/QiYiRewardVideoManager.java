/*
 * Keeps app-wide state for a rewarded-video campaign, decides whether it is shown, and starts
 * rewarded-ad playback. requestRewardVideoTaskDetails compares the campaign window with the clock
 * and writes a display mode to MMKV. It then chains, when logged in, into an activation-state
 * query that either activates the task or fetches progress for all task codes. Those responses
 * fill six progress fields that callers read through the getters, and MainActivity is asked to
 * refresh. getRewardVideoState logs in silently when needed, then loads and shows an ad, with
 * isRequesting blocking overlapping loads.
 */
package module.rewardVideoTask.manager;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import common.manager.ApiServiceManager;
import common.utils.URLEnviroment;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import module.home.activity.MainActivity;
import module.home.control.AdDataCallbackInfo;
import module.rewardVideoTask.control.AdRewardVideoControl;
import module.rewardVideoTask.model.RewardVideoAllTaskInfo;
import module.rewardVideoTask.model.RewardVideoTaskInfo;
import module.rewardVideoTask.model.TaskActivateInfo;
import module.web.activity.ForumActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

public class QiYiRewardVideoManager {

    /**
     * Lazily created by getInstance and then reused, so the progress fields written by network
     * callbacks are the same ones the getters later return.
     */
    private static QiYiRewardVideoManager rewardVideoManager;
    /**
     * This blocks a second ad load while one is in flight. It is cleared when an ad is handed to
     * the load callback or when the load records an error.
     */
    private Boolean isRequesting = false;
    /**
     * The six fields form three required/actual pairs, one per statistics type (10, 20, 30). They
     * stay 0 until a progress response sets them, and each later response for the same type
     * overwrites that pair.
     */
    private long actualCompleteDayNum;  //累计天数已完成数
    private int requireCompleteDayNum; //累计天数需完成数
    private long actualCompleteDuration; //时长已完成数
    private int requireCompleteDuration;  //时长需完成数
    private int actualCompleteNum;  //次数已完成数
    private int requireCompleteNum; //次数需完成数

    /**
     * The first call creates the instance and every later call returns it.
     */
    public static QiYiRewardVideoManager getInstance() {
        if (rewardVideoManager == null) {
            rewardVideoManager = new QiYiRewardVideoManager();
        }
        return rewardVideoManager;
    }

    /**
     * 接口设置解锁任务与普通任务
     */
    public void requestRewardVideoTaskDetails(Context context) {
        // The same code is used to fetch the campaign window and, through isActivation, to query
        // activation.
        String taskCode="LanderelCast";
        Callback<RewardVideoTaskInfo> mCallback = new Callback<RewardVideoTaskInfo>() {
            @Override
            public void onResponse(Call<RewardVideoTaskInfo> call, Response<RewardVideoTaskInfo> response) {
                try {
                    // A non-success HTTP status or a null data object leaves every MMKV key as it
                    // was and skips the UI refresh.
                    if (response != null && response.isSuccessful()) {
                        RewardVideoTaskInfo rewardVideoTaskInfo = response.body();
                        RewardVideoTaskInfo.TaskDetail taskDetail = rewardVideoTaskInfo.data;
                        if (taskDetail != null) {
                            MmkvKt.getMmkv().encode("rewardVideoIsClose",false);
                            // Both times must match this pattern exactly; a parse failure, or a
                            // null body or time string, throws and lands in the catch, which sets
                            // the mode to "none".
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String beginTime = taskDetail.startTime;   //活动开始时间
                            String endTime = taskDetail.endTime;   //活动结束时间

                            Date beginDate = sf.parse(beginTime);
                            Date endDate = sf.parse(endTime);
                            long beginLongTime = beginDate.getTime();
                            long endLongTime = endDate.getTime();
                            // Unlocked tasks stay valid for 3 days after the campaign end:
                            // 3*24*60*60*1000 = 259200000 ms, added to endLongTime.
                            long time = 3 * 24 * 60 * 60 * 1000L;  //解锁任务有效期为3天
                            long lastTime = endLongTime + time;
                            long currentTime = System.currentTimeMillis();
                            // The bounds are exclusive. If end is 12:00 on some day and now is 2
                            // days later, the first test fails and the second passes, giving
                            // "header". At 4 days later both tests fail, giving "none". A time
                            // exactly equal to begin or end also gives "none".
                            if (beginLongTime < currentTime && currentTime < endLongTime) {
                                //当前时间在解锁与普通任务时间段内
                                MmkvKt.getMmkv().encode("rewardVideoShow","all");
                                isActivation(context,taskCode);
                            } else if (endLongTime < currentTime && currentTime < lastTime) {
                                //当前时间只在解锁任务有效期内
                                MmkvKt.getMmkv().encode("rewardVideoShow","header");
                                isActivation(context,taskCode);
                            } else {
                                // Outside both windows no activation query is made, but the UI
                                // refresh below still runs.
                                MmkvKt.getMmkv().encode("rewardVideoShow","none");
                            }
                            //更新Mainui界面
                            updateMainActivityUI(context);
                        }
                    }
                } catch (Exception e){
                    // Unlike the normal path, this path does not refresh MainActivity.
                    e.printStackTrace();
                    MmkvKt.getMmkv().encode("rewardVideoShow","none");
                }
            }

            @Override
            public void onFailure(Call<RewardVideoTaskInfo> call, Throwable t) {
                LogUtil.e(t.toString());
                // A transport failure hides the feature by writing "none", but leaves
                // rewardVideoIsClose untouched.
                MmkvKt.getMmkv().encode("rewardVideoShow","none");
            }
        };
        // The request is handed to ApiServiceManager, and all of the work above runs later in
        // mCallback.
        ApiServiceManager.getmInstance().setRewardTaskDetails(taskCode,mCallback);

    }

    /**
     * Other Context types get no refresh. runOnUiThread moves the view update onto the main thread
     * whatever thread the callback arrived on.
     */
    private void updateMainActivityUI(Context context) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).showRewardActivateView();
                }
            });
        }
    }

    /**
     * 查询活动激活状态
     */
    public void requestQueryActivationStatus(final Context context,String taskCode,String authCookie) {
        // This is the middle step of the chain. The state it returns decides whether to activate
        // the task or to load progress, and it forwards authCookie to either call.
        Callback<TaskActivateInfo> mCallback = new Callback<TaskActivateInfo>() {
            @Override
            public void onResponse(Call<TaskActivateInfo> call, Response<TaskActivateInfo> response) {
                if (response != null && response.isSuccessful()) {
                    TaskActivateInfo activateInfo = response.body();
                    TaskActivateInfo.ParticipantInfo participantInfo = activateInfo.data;
                    if (participantInfo != null) {
                        int state = participantInfo.state;
                        // Every returned state is stored, including values that match neither
                        // branch below, so other code can read the latest state.
                        MmkvKt.getMmkv().encode("rewardVideoActivationState",state);
                        // Only 100 and 400 lead to a further request, and any other state stops
                        // here.
                        if (state == 100) {
                            //查询任务详情
                            queryWithInCycleAllTaskDetails(context,authCookie);
                        } else if (state == 400) {
                            //激活用户任务
                            goToActivateTask(context,taskCode,authCookie);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TaskActivateInfo> call, Throwable t) {
                LogUtil.e("requestQueryActivationStatus", t.getMessage());
            }
        };
        ApiServiceManager.getmInstance().queryActivateTask(taskCode, authCookie, mCallback);
    }

    /**
     * 去激活任务
     */
    private void goToActivateTask(final Context context,String taskCode,String authCookie) {

        // The activation request does not fetch progress afterwards, so after activating, the
        // progress fields keep their earlier values until another query fills them.
        Callback<ApiServiceManager.ResponseData<TaskActivateInfo>> mCallback = new Callback<ApiServiceManager.ResponseData<TaskActivateInfo>>() {
            @Override
            public void onResponse(Call<ApiServiceManager.ResponseData<TaskActivateInfo>> call, Response<ApiServiceManager.ResponseData<TaskActivateInfo>> response) {
                // Success is judged only by the HTTP status, and the body is not inspected.
                if (response != null && response.isSuccessful()) {
                    //激活成功 更新界面
                    updateMainActivityUI(context);
                    LogUtil.e("goToActivateTask", StringUtil.getString(R.string.activation_successful));
                }
            }

            @Override
            public void onFailure(Call<ApiServiceManager.ResponseData<TaskActivateInfo>> call, Throwable t) {
                LogUtil.e("goToActivateTask", t.getMessage());
            }
        };
        ApiServiceManager.getmInstance().goToActivateTask(authCookie, taskCode, mCallback);
    }

    /**
     * 查询完成度(单任务详情查询)
     */
    private void queryCompleteDetails(String taskCode,String authCookie) {
        // Single-task progress query. Unlike the all-task query, it reads values from a sub-object
        // of progress chosen by type, and it does not refresh the UI.
        Callback<RewardVideoTaskInfo> mCallback = new Callback<RewardVideoTaskInfo>() {
            @Override
            public void onResponse(Call<RewardVideoTaskInfo> call, Response<RewardVideoTaskInfo> response) {
                if (response != null && response.isSuccessful()) {
                    RewardVideoTaskInfo taskInfo = response.body();
                    RewardVideoTaskInfo.TaskDetail taskDetail = taskInfo.data;
                    if (taskDetail != null) {
                        int type = taskDetail.statisticsType;
                        // Only one pair of fields changes per response. For example, type 20
                        // copies durationProgress into the duration pair and leaves the count and
                        // day pairs alone.
                        if (type == 10) {
                            //统计类型 10=次数类；20=时长类；30=累计天数类
                            RewardVideoTaskInfo.TimesProgress timesProgress = taskDetail.progress.timesProgress;
                            if (timesProgress != null) {
                                int requireNum = timesProgress.requireCompleteNum;
                                int actualNum =  timesProgress.actualCompleteNum;
                                setRequireCompleteNum(requireNum);
                                setActualCompleteNum(actualNum);
                            }

                        } else if (type == 20) {
                            RewardVideoTaskInfo.DurationProgress durationProgress = taskDetail.progress.durationProgress;
                            if (durationProgress != null) {
                                int requireTime = durationProgress.requireCompleteDuration;
                                long actualTime = durationProgress.actualCompleteDuration;
                                setRequireCompleteDuration(requireTime);
                                setActualCompleteDuration(actualTime);
                            }
                        } else if (type == 30 ) {
                            RewardVideoTaskInfo.AccumulativeDayProgress accumulativeDayProgress = taskDetail.progress.accumulativeDayProgress;
                            if (accumulativeDayProgress != null) {
                                int requireDay = accumulativeDayProgress.requireCompleteDayNum;
                                long actualDay = accumulativeDayProgress.actualCompleteDayNum;
                                setRequireCompleteDayNum(requireDay);
                                setActualCompleteDayNum(actualDay);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RewardVideoTaskInfo> call, Throwable t) {
                LogUtil.e("queryCompleteDetails", t.getMessage());

            }
        };
        ApiServiceManager.getmInstance().queryWithInCycleTaskDetails(taskCode,authCookie,mCallback);
    }

    /**
     * 查询所有任务详情(解锁任务)
     */
    private void queryWithInCycleAllTaskDetails(final Context context, String authCookie) {
        // 添加几条数据
        List<String> taskCodes = new ArrayList<>();
        // The three codes are sent in one request, and the response lists them in whatever order
        // the server returns.
        taskCodes.add("RewardAds");
        taskCodes.add("LanderelCast");
        taskCodes.add("ExtraReward");

        Callback<RewardVideoAllTaskInfo> mCallback = new Callback<RewardVideoAllTaskInfo>() {
            @Override
            public void onResponse(Call<RewardVideoAllTaskInfo> call, Response<RewardVideoAllTaskInfo> response) {
                if (response != null && response.isSuccessful()) {
                    RewardVideoAllTaskInfo taskInfo = response.body();
                    List<RewardVideoAllTaskInfo.TaskDetail> taskDetails = taskInfo.data;
                    // A null or empty list neither changes the fields nor refreshes the UI.
                    if (taskDetails != null && taskDetails.size() > 0) {
                        for (int i = 0; i < taskDetails.size(); i++ ) {
                            RewardVideoAllTaskInfo.TaskDetail taskDetail = taskDetails.get(i);
                            int type = taskDetails.get(i).statisticsType;
                            RewardVideoAllTaskInfo.Object progressData = taskDetail.progress;
                            // Here progress is one flat object holding every pair, and type picks
                            // which pair to copy. An item with a null progress is skipped.
                            if (progressData != null) {
                                // 10=次数类；20=时长类；30=累计天数类
                                if (type == 10) {
                                    int requireNum = progressData.requireCompleteNum;
                                    int actualNum = progressData.actualCompleteNum;
                                    // Later items overwrite earlier ones. If the list holds types
                                    // 10, 20, 10, the count pair ends with the values from the
                                    // third item.
                                    setRequireCompleteNum(requireNum);
                                    setActualCompleteNum(actualNum);

                                } else if (type == 20) {
                                    int requireTime = progressData.requireCompleteDuration;
                                    long actualTime = progressData.actualCompleteDuration;
                                    setRequireCompleteDuration(requireTime);
                                    setActualCompleteDuration(actualTime);
                                } else if (type == 30) {
                                    int requireDay = progressData.requireCompleteDayNum;
                                    long actualDay = progressData.actualCompleteDayNum;
                                    setRequireCompleteDayNum(requireDay);
                                    setActualCompleteDayNum(actualDay);
                                }
                            }
                        }
                        //更新Mainui界面
                        updateMainActivityUI(context);
                    }
                }
            }
            @Override
            public void onFailure(Call<RewardVideoAllTaskInfo> call, Throwable t) {
                LogUtil.e("queryWithInCycleAllTaskDetails", t.getMessage());
            }
        };
        // The fields above change only once this asynchronous response arrives, so readers may see
        // 0 or stale values until then.
        ApiServiceManager.getmInstance().queryWithInCycleAllTaskDetails(taskCodes,authCookie,mCallback);
    }

    /**
     * The setters are private, so only the query callbacks in this class can change progress.
     */
    private void setActualCompleteDayNum(long actualCompleteDayNum) {
        this.actualCompleteDayNum = actualCompleteDayNum;
    }

    /**
     * The getters return whatever the latest response wrote, or 0 if none has arrived yet.
     */
    public long getActualCompleteDayNum() {
        return actualCompleteDayNum;
    }

    private void setRequireCompleteDayNum(int requireCompleteDayNum) {
        this.requireCompleteDayNum = requireCompleteDayNum;
    }

    public int getRequireCompleteDayNum() {
        return requireCompleteDayNum;
    }

    private void setActualCompleteDuration(long actualCompleteDuration) {
        this.actualCompleteDuration = actualCompleteDuration;
    }

    public long getActualCompleteDuration() {
        return actualCompleteDuration;
    }

    private void setRequireCompleteDuration(int requireCompleteDuration) {
        this.requireCompleteDuration = requireCompleteDuration;
    }

    public int getRequireCompleteDuration() {
        return requireCompleteDuration;
    }

    private void setActualCompleteNum(int actualCompleteNum) {
        this.actualCompleteNum = actualCompleteNum;
    }

    public int getActualCompleteNum() {
        return actualCompleteNum;
    }

    private void setRequireCompleteNum(int requireCompleteNum) {
        this.requireCompleteNum = requireCompleteNum;
    }

    public int getRequireCompleteNum() {
        return requireCompleteNum;
    }

    /**
     * A logged-in user goes straight to ad loading. Otherwise silentLogin tries first, and
     * loginPage is passed through for the login screen it may open.
     */
    public void getRewardVideoState(Activity activity,int loginPage) {
        if (QiyiLoginManager.getInstance().isLogin() ) {
            goToAdRewardVideo(activity);
        } else {
            silentLogin(activity,loginPage);
        }
    }

    //查询活动激活
    public void isActivation(Context context,String taskCode) {
        // Without a login or an auth cookie, no activation query is sent, and the stored
        // activation state keeps its previous value.
        if (QiyiLoginManager.getInstance().isLogin() ) {
            String authCookie = QiyiPassportUtils.getAuthcookie();
            if(authCookie != null){
                requestQueryActivationStatus(context,taskCode,authCookie);
            }
        }
    }
    private void goToAdRewardVideo(Activity activity) {
        // A tap made while a load is in flight is ignored.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // The final argument 1 and the true flag are passed to AdRewardVideoControl as they are.
        AdRewardVideoControl control = new AdRewardVideoControl(activity,true);
        control.loadRewardVideoAd(new Action1<AdDataCallbackInfo>() {
            @Override
            public void invoke(AdDataCallbackInfo  ad) {
                // The flag is cleared before showing the ad, so the next load can start while this
                // ad is on screen.
                isRequesting = false;
                TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) ad.getAd();
                // The cast assumes the loader delivers a TTRewardVideoAd. The ad is shown on the
                // calling activity under the custom scene name "scenes_test".
                ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        }, new Action0() {
            // This callback opens the reward draw page with an empty second argument, and it does
            // not touch isRequesting.
            @Override
            public void invoke() {
                //跳转到奖励视频抽奖页
                ForumActivity.launchMe(activity, URLEnviroment.LANDEREL_REWARD_VIDEO_DRAW_DIALOG,"");

            }
        }, new AdDataCallbackInfo("") {
            // Every failed or empty load records its error here, so a later tap may load again.
            @Override
            public void setError(String error) {
                // The base class still records the error, and clearing the flag afterwards lets a
                // later call load again.
                super.setError(error);
                isRequesting = false;
            }
        },1);
    }

    private void silentLogin(final Activity act,final int loginPage) {
        // The result arrives asynchronously, so the activity may have finished by the time it
        // comes back. The second argument is passed as null.
        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
            @Override
            public void invoke(Boolean ret) {
                // For a finished activity, nothing is launched on it: a failed login only shows a
                // toast, and a successful one does nothing further.
                if (Utils.isActivityFinished(act)) {
                    if (!ret ) {
                        Utils.showDefaultToast(StringUtil.getString(R.string.iqiyi_login_fail_tip));
                    }
                    return;
                }

                if (!ret) {
                    // If silent login fails, the login screen opens instead of the ad. After that
                    // login, the ad is not loaded automatically by this method.
                    QiyiLoginManager.getInstance().startLoginActivity(act,loginPage);
                } else {
                    goToAdRewardVideo(act);
                }
            }
        }, null);
    }

}
