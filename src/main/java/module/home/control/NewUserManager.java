/*
 * Tracks a new user's reward progress for the controlled device and drives a floating hand icon
 * and three tip images on a NewUserFloatLayoutBinding. initNewUserViewWrap runs on the shared
 * executor and requests an overview; its response sets the ext-task and lottery flags.
 * updateNewUserTip then turns cast time and those flags into a state code and title, sends a
 * behaviour ping-back when the title or the stored serial changes, and posts a hand shake to the
 * main thread. The shake's end listener calls presentTip, which shows a state image, or before the
 * task starts, alternates tip 1 and tip 2. initAnim must run before any shake or tip so the
 * animation fields are loaded, and releaseData removes pending tip runnables and cancels those
 * animations.
 */
package module.home.control;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.manager.ApiServiceManager;
import common.manager.ThreadExecutorManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.NewUserFloatLayoutBinding;

/**
 * 新人福利相关东西
 * */
public class NewUserManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile NewUserManager instance;
    /**
     * Cast progress and required duration from the last updateNewUserTip that reached the device
     * checks; they are unused until that call assigns them.
     */
    private int newUserCurTime = -1;
    private int newUserDuration = -2;
    /**
     * Current state code, 0 until the first update; it is also sent as the activity letter in
     * every ping-back.
     */
    private int newUserState = 0;
    /**
     * Codes 1 to 4 pick the drawable in presentTaskInfo; code 5 makes presentTip show tips 1 and 2
     * instead.
     */
    private final int NEW_USER_NEED_CAST_MORE = 1;//去继续投屏
    private final int NEW_USER_NEED_EXT_TASK = 2; //练新用户任务
    private final int NEW_USER_CAN_LOTTERY = 3;   //可去抽奖
    private final int NEW_USER_NO_LOTTERY = 4;    //无抽奖次数
    private final int NEW_USER_NEED_START = 5;
    //是否做了扩展任务
    private boolean isExtTaskFinished = false;
    //是否有抽奖机会
    private boolean isCanLottery = false;
    //新人折叠栏东西
    private String hotTitle = StringUtil.getString(R.string.new_user_v2_nothing);
    private Animation shakeAnim;
    private Animation tipPresentAnim;
    private Animation tipGoneAnim1;
    private Animation tipGoneAnim2;
    private Animation handShow;
    private Animation handHide;
    /**
     * True only while shakeAnim runs; shakeHand ignores calls while it is set, so repeated posts
     * don't restart the shake.
     */
    private boolean isHandShake = false;
    //开启任务提示时间
    private static final long THREE_DAY = 72*60*60*1000;
    /**
     * Set when the first shake starts and never cleared in this class, so presentTip shakes
     * directly only before that.
     */
    private boolean isShaked = false;
    //提示隐藏及再次抖动的延时任务
    private Runnable tip1Hide;
    private Runnable tip1Shake;
    private Runnable tip2Hide;
    private Runnable tip3Hide;

    public NewUserManager(){
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check stops two threads that both saw null from creating two.
     */
    public static NewUserManager getInstance() {
        if (null == instance) {
            synchronized (NewUserManager.class) {
                if (null == instance) {
                    instance = new NewUserManager();
                }
            }
        }

        return instance;
    }

    public void initNewUserViewWrap(NewUserFloatLayoutBinding newUserFloatLayoutBinding,int curTime,int duration){
        // Moves the work off the calling thread; the request itself is asynchronous, so the
        // runnable returns as soon as it is queued.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                initNewUserView(newUserFloatLayoutBinding,curTime,duration);
            }
        });
    }

    private void initNewUserView(NewUserFloatLayoutBinding newUserFloatLayoutBinding,int curTime,int duration){
        // A null binding sends no request at all, so neither the flags nor the tip change.
        if(newUserFloatLayoutBinding == null){
            return;
        }
        LogUtil.d("myVersion610"+"curTime: "+curTime+" duration: "+duration);
        requestNewActivityList(newUserFloatLayoutBinding,curTime,duration);
    }

    /**
     * Must be given a non-null binding, because presentTipWrap posts on its root view without a
     * check.
     */
    public void updateNewUserTip(NewUserFloatLayoutBinding newUserBinding,int curTime,int duration){
        if(newUserBinding == null) {
            return;
        }
        LogUtil.d("myVersion610"+ "in update<<<<<<<<<<<<<<<<<");
        //不是新投屏魔方
        if(!(duration>0&&DeviceUtil.isNewDongle(Utils.getControlDevice()))){
            if(this.isShowNewUserBar()){
                newUserState = NEW_USER_NO_LOTTERY;
                newUserEntryPresent("resident","activityent_view");
                presentTipWrap(newUserBinding);
            }
            return;
        }
        // Only stored on the new-dongle path, so the cast values always come from a device that
        // passed the check above.
        this.newUserCurTime = curTime;
        this.newUserDuration = duration;
        LogUtil.d("myVersion610"+" curTime: "+curTime+" duration: "+duration);
        // Snapshot of the old title, used after the branch below to decide whether to report a
        // change.
        String oldHotTitle = hotTitle;
        //没有抽奖资格
        if(DeviceUtil.isNewDongle(Utils.getControlDevice())&&
                !DeviceUtil.isStartTask(Utils.getControlDevice())){
            this.hotTitle = StringUtil.getString(R.string.new_user_v2_need_in);
            newUserState = NEW_USER_NEED_START;
        //投屏时间不够
        }else if(newUserCurTime<newUserDuration){
            // Rounds the remaining amount up to whole units of 60; duration 600 and curTime 500
            // give (59 + 100) / 60 = 2, and a shortfall of 1 still gives 1.
            hotTitle = String.format(StringUtil.getString(R.string.new_user_v2_cast_more),
                    (59+newUserDuration-newUserCurTime)/60);
            newUserState = NEW_USER_NEED_CAST_MORE;
        //未做附加任务
        }else if(!isExtTaskFinished){
            hotTitle = StringUtil.getString(R.string.new_user_v2_ext_task);
            newUserState = NEW_USER_NEED_EXT_TASK;
            //有抽奖机会
        }else if(isCanLottery){
            hotTitle = StringUtil.getString(R.string.new_user_v2_can_lottery);
            newUserState = NEW_USER_CAN_LOTTERY;
            //附加任务完成但已经抽完奖
        }else{
            hotTitle = StringUtil.getString(R.string.new_user_v2_nothing);
            newUserState = NEW_USER_NO_LOTTERY;
        }
        // A ping-back is skipped only when the title is unchanged and the stored serial equals
        // this device's serial; a new title or a new device sends one and stores the current
        // serial.
        if(!(oldHotTitle.equals(hotTitle)&&
                DeviceUtil.getDeviceSN().equals(PreferenceUtil.getmInstance().getStrData("new_user_ping_back_tag")))){
            PreferenceUtil.getmInstance().saveStrData("new_user_ping_back_tag",DeviceUtil.getDeviceSN());
            newUserEntryPresent("resident","activityent_view");
        }
        LogUtil.d("myVersion610"+ "hotTitle: "+hotTitle+" state: "+newUserState);
        // Every update ends in a shake, and the shake's end listener shows the tip for the state
        // chosen above.
        this.presentTipWrap(newUserBinding);
    }

    public boolean isShowNewUserBar() {
        // The deadline is an epoch-millisecond value from preferences; the bar shows while the
        // current time is before it.
        return System.currentTimeMillis() < PreferenceUtil.getmInstance().getNewUserPresentDeadLine();
    }

    private void requestNewActivityList(NewUserFloatLayoutBinding newUserBinding,int curTime,int duration){
        Call<ResponseBody> call = ApiServiceManager.getmInstance().requestNewUserOverview();
        // With no call, nothing is requested and the tip is not updated.
        if (null != call) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any parse failure, including a null body, lands in the catch below,
                        // which only logs, so the flags and tip stay as they were.
                        String respStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(respStr);
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("taskRecordList");
                        // Reset before the scan so values from an earlier response cannot survive
                        // into this one.
                        isExtTaskFinished = false;
                        isCanLottery = false;
                        LogUtil.d("myVersion610"+ respStr);
                        for(int i = 0;i < jsonArray.length();i++ ){
                            JSONObject taskObj = jsonArray.getJSONObject(i);
                            // Any entry with taskId "ext-task" sets the ext-task flag, and any
                            // entry with taskStatus 1 sets the lottery flag; the flags are never
                            // cleared within the loop.
                            if("ext-task".equals(Utils.getStrValue(taskObj,"taskId"))){
                                LogUtil.d("myVersion610"+ " need ext task.");
                                isExtTaskFinished = true;
                            }
                            //can lottery
                            if(1 == Utils.getIntValue(taskObj,"taskStatus")){
                                LogUtil.d("myVersion610"+ " can lottery.");
                                isCanLottery = true;
                            }
                        }
                        // The tip is refreshed before the sub-task records are read, so a missing
                        // "subTaskRecordList" still leaves it updated.
                        updateNewUserTip(newUserBinding,curTime,duration);

                        // The keys are the serial followed by the sub-task id, so serial "X" uses
                        // "Xlogin", "XSNSshare" and "XAIsearch"; once all three are true the
                        // sub-task list is not read again.
                        if(PreferenceUtil.getmInstance().getBooleanData(DeviceUtil.getDeviceSN()+"login")
                                &&PreferenceUtil.getmInstance().getBooleanData(DeviceUtil.getDeviceSN()+"SNSshare")
                                &&PreferenceUtil.getmInstance().getBooleanData(DeviceUtil.getDeviceSN()+"AIsearch")) return;
                        jsonArray = jsonObject.getJSONArray("subTaskRecordList");
                        for(int i = 0;i < jsonArray.length();i++ ){
                            JSONObject subTaskObj = jsonArray.getJSONObject(i);
                            String subTaskId = Utils.getStrValue(subTaskObj, "subTaskId");
                            // Only these three ids are remembered; they are only ever set to true,
                            // never back to false.
                            if("SNSshare".equals(subTaskId)||"AIsearch".equals(subTaskId)||"login".equals(subTaskId))
                            {
                                LogUtil.d("myVersion521"+ "remember taskId: "+subTaskId);
                                PreferenceUtil.getmInstance().saveBooleanData(DeviceUtil.getDeviceSN()+subTaskId,true);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("myVersion521"+ e.toString());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    public void showOrHideNewUserHand(NewUserFloatLayoutBinding newUserBinding,boolean showHand){
        if(newUserBinding == null){
            return;
        }
        // The ivNewUserFloat tag is the hand's shown state: only the Integer 0 counts as hidden.
        // With a null tag a show request does nothing, but a hide request runs.
        MainHandleUtil.getInstance().send(HotAdapter.class.hashCode(), integer -> {
            Object tag = newUserBinding.ivNewUserFloat.getTag();
            boolean isTagZero = tag != null && tag instanceof Integer && ((int) tag) == 0;
            if (showHand && isTagZero) {
                // Tag 1 marks the hand as shown, so a second show request is ignored until a hide
                // sets the tag back to 0.
                newUserBinding.ivNewUserFloat.setTag(1);
                newUserBinding.ivNewUserFloat.clearAnimation();
                newUserBinding.ivNewUserFloat.startAnimation(handShow);
                return;
            }
            if(!showHand&&!isTagZero){
                // Hiding the hand also hides all three tips at once.
                newUserBinding.ivNewTip1.setVisibility(View.INVISIBLE);
                newUserBinding.ivNewTip2.setVisibility(View.INVISIBLE);
                newUserBinding.ivNewTip3.setVisibility(View.INVISIBLE);
                newUserBinding.ivNewUserFloat.setTag(0);
                newUserBinding.ivNewUserFloat.clearAnimation();
                newUserBinding.ivNewUserFloat.startAnimation(handHide);
            }
        });
    }

    private boolean isNewUserTagShowing(NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return false;
        }
        Object tag1 = newUserBinding.ivNewTip1.getTag();
        Object tag2 = newUserBinding.ivNewTip2.getTag();
        Object tag3 = newUserBinding.ivNewTip3.getTag();
        // The tips' tags hold View.VISIBLE while shown and View.GONE after the hide runnables; a
        // tip counts as showing if any tag is VISIBLE, and so does a running shake.
        boolean isShowingTip = tag1 != null && tag1 instanceof Integer && ((int) tag1) == View.VISIBLE;
        isShowingTip = tag2 != null && tag2 instanceof Integer ? isShowingTip || ((int) tag2) == View.VISIBLE : isShowingTip;
        isShowingTip = tag3 != null && tag3 instanceof Integer ? isShowingTip || ((int) tag3) == View.VISIBLE : isShowingTip;
        return isShowingTip || isHandShake;
    }

    public void initAnim(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null || newUserBinding.getRoot() == null)
        {
            return;
        }
        // All animations load from the root view's context; a null binding or root view leaves
        // every field as it was.
        shakeAnim = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_user_hand);
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHandShake = true;
                isShaked = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHandShake = false;
                presentTip(newUserBinding);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tipPresentAnim = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_tip_present);
        // Tip 1 and tip 2 each get their own fade-out instance instead of sharing one.
        tipGoneAnim1 = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_tip_gone);
        tipGoneAnim2 = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_tip_gone);
        handShow = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_user_hand_show);
        handHide = AnimationUtils.loadAnimation(newUserBinding.getRoot().getContext(),R.anim.new_user_hand_hide);
    }

    /**
     * Precondition: the binding is non-null, since only its callers check that.
     */
    private void presentTipWrap(final NewUserFloatLayoutBinding newUserBinding){
        // Called on the overview's callback thread; the shake starts on the main thread.
        newUserBinding.getRoot().post(() -> shakeHand(newUserBinding));
    }

    private void presentTip(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return;
        }
        // Re-posts itself to the root view when called off the main thread, so the view changes
        // below always run on the main thread.
        if(!Utils.checkRuningMainThread()){
            newUserBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    presentTip(newUserBinding);
                }
            });
            return;
        }
        //任务已经开始
        if(newUserState != NEW_USER_NEED_START){
            // Once the task has started, the image for the current state code goes on tip 3 and
            // tips 1 and 2 are closed.
            presentTaskInfo(newUserBinding);
        //点击开始挖宝藏任务还未开始
        }else{
            //不需要显示开始挖宝藏图像，点击打开直接跳转到开始页面
            newUserBinding.ivNewTip3.setVisibility(View.INVISIBLE);
            // The first pass shakes instead of showing a tip; the shake's end calls presentTip
            // again with isShaked now true.
            if(!isShaked){
                shakeHand(newUserBinding);
            }else{
                long curTime = System.currentTimeMillis();
                long remember = PreferenceUtil.getmInstance().getNewUserTipPresentTime();
                // Tip 1 at time T stores T; calls before T + 259,200,000 ms show tip 2, and the
                // first call at or after that shows tip 1 and stores the new time.
                if(curTime-remember<THREE_DAY){
                    presentTip2(newUserBinding);
                }else{
                    PreferenceUtil.getmInstance().setNewUserTipPresentTime(curTime);
                    presentTip1(newUserBinding);
                }
            }
        }
    }

    public void releaseData(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return;
        }
        // Removes every pending hide and re-shake post so none of them run on the views after
        // release.
        newUserBinding.ivNewTip3.removeCallbacks(tip3Hide);
        newUserBinding.ivNewTip2.removeCallbacks(tip2Hide);
        newUserBinding.ivNewTip1.removeCallbacks(tip1Hide);
        newUserBinding.ivNewTip1.removeCallbacks(tip1Shake);
        if(shakeAnim != null){
            shakeAnim.cancel();
        }
        if(tipGoneAnim1 != null){
            tipGoneAnim1.cancel();
        }
        if(tipGoneAnim2 != null){
            tipGoneAnim2.cancel();
        }
        if(tipPresentAnim != null){
            tipPresentAnim.cancel();
        }
        if(handShow != null){
            handShow.cancel();
        }
        if(handHide != null){
            handHide.cancel();
        }
    }

    private void presentTaskInfo(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return;
        }
        //关闭开始界面的提示
        newUserBinding.ivNewTip1.setVisibility(View.INVISIBLE);
        newUserBinding.ivNewTip2.setVisibility(View.INVISIBLE);
        // The switch only covers codes 1 to 4; for any other state the resource stays -1.
        int imageRes = -1;
        switch (newUserState){
            case NEW_USER_NEED_CAST_MORE:
                imageRes = R.drawable.need_cast_more;
                break;
            case NEW_USER_NEED_EXT_TASK:
                imageRes = R.drawable.need_ext_task;
                break;
            case NEW_USER_CAN_LOTTERY:
                imageRes = R.drawable.can_lottery;
                break;
            case NEW_USER_NO_LOTTERY:
                imageRes = R.drawable.no_lottery;
                break;
        }

        // Uses the tag rather than the actual visibility. While a tip is up, a new call keeps its
        // first image until the 5000 ms hide resets the tag.
        if(isViewVisible(newUserBinding.ivNewTip3)){
            return;
        }
        newUserBinding.ivNewTip3.setImageResource(imageRes);
        newUserBinding.ivNewTip3.setVisibility(View.VISIBLE);
        newUserBinding.ivNewTip3.setTag(View.VISIBLE);
        // After 5 seconds the tip is hidden and its tag set to GONE, so the next call can show it
        // again.
        newUserBinding.ivNewTip3.postDelayed(tip3Hide = new Runnable() {
            @Override
            public void run() {
                newUserBinding.ivNewTip3.setVisibility(View.INVISIBLE);
                newUserBinding.ivNewTip3.setTag(View.GONE);
            }
        }, 5000);
    }

    private void shakeHand(NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null || isHandShake){
            return;
        }
        LogUtil.d("myVersion610"+ " shake hand.");
        // Needs initAnim to have loaded shakeAnim; the animation's listener sets isHandShake and
        // later calls presentTip.
        newUserBinding.ivNewUserFloat.startAnimation(shakeAnim);
    }

    private boolean isViewVisible(View view){
        if(view != null){
            Object tag = view.getTag();
            // Only an Integer tag equal to View.VISIBLE counts; a null tag, another type or
            // another value means not shown.
            if(tag!=null && tag instanceof Integer && ((int)tag)==View.VISIBLE){
                return true;
            }
        }
        return false;
    }

    private void presentTip1(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return;
        }

        if(isViewVisible(newUserBinding.ivNewTip1)){
            return;
        }

        // Pending hide and re-shake posts from an earlier showing are removed first, so only one
        // pair stays scheduled.
        newUserBinding.ivNewTip1.clearAnimation();
        newUserBinding.ivNewTip1.removeCallbacks(tip1Hide);
        newUserBinding.ivNewTip1.removeCallbacks(tip1Shake);
        newUserBinding.ivNewTip1.setTag(View.VISIBLE);
        newUserBinding.ivNewTip1.startAnimation(tipPresentAnim);
        // 3000 ms after appearing, the tip fades out. Then, after shake_anim_duration ms, the hand
        // shakes again. That shake ends in presentTip, which shows tip 2, because the time was
        // just stored.
        newUserBinding.ivNewTip1.postDelayed(tip1Hide = new Runnable() {
            @Override
            public void run() {
                newUserBinding.ivNewTip1.setTag(View.GONE);
                newUserBinding.ivNewTip1.startAnimation(tipGoneAnim1);
                //再次启动抖动
                newUserBinding.ivNewTip1.postDelayed(tip1Shake = new Runnable() {
                    @Override
                    public void run() {
                        shakeHand(newUserBinding);
                    }
                }, Utils.getResources().getInteger(R.integer.shake_anim_duration));
            }
        },3000);
    }

    private void presentTip2(final NewUserFloatLayoutBinding newUserBinding){
        if(newUserBinding == null){
            return;
        }

        if(isViewVisible(newUserBinding.ivNewTip2)){
            return;
        }

        newUserBinding.ivNewTip2.clearAnimation();
        newUserBinding.ivNewTip2.removeCallbacks(tip2Hide);
        newUserBinding.ivNewTip2.startAnimation(tipPresentAnim);
        newUserBinding.ivNewTip2.setTag(View.VISIBLE);
        // Same 3000 ms fade as tip 1, but no re-shake is scheduled, so this path ends the cycle.
        newUserBinding.ivNewTip2.postDelayed(tip2Hide = new Runnable() {
            @Override
            public void run() {
                newUserBinding.ivNewTip2.setTag(View.GONE);
                newUserBinding.ivNewTip2.startAnimation(tipGoneAnim2);
            }
        },3000);
    }

    public void newUserEntryPresent(String entry,String page){
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // Activity is always "news"; the state goes out as text, so state 3 is sent as "3".
        behaviorPingBackInfo.setActivity("news")
                .setActivity_entr(entry)
                .setSn(DeviceUtil.getDeviceSN())
                .setActivity_letter(""+getNewUserState());
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(page, behaviorPingBackInfo);
    }

    public int getNewUserState(){
        return this.newUserState;
    }

    public String getHotTitle() {
        // The title chosen by the last updateNewUserTip, or the default set on the field before
        // any update.
        return this.hotTitle;
    }
}
