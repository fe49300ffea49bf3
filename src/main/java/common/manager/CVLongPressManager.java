/*
 * Turns a long press on a left or right control into a repeated remote seek on a control device,
 * while moving a local seek bar and preview image. onLongClick reads the position and duration
 * from an ICVOperate and picks a step size. It then starts two loops: a worker HandlerThread that
 * moves the estimated position by the step every 100 ms and enlarges the step at 2 s and 4 s, and
 * a main-thread handler that pushes that position to the UI and sends a seek command every 100 ms.
 * Release, focus loss, a disabled view, a player state other than 1 or 2, or reaching a bound
 * calls stopSeek, which clears both loops and sends one stop command. releaseData quits the worker
 * looper and drops both handlers, so no loops start after it.
 */
package common.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import common.interfaces.ICVLongPress;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.controller.ControllerViewManager;
import module.controller.PreviewImageController;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

public class CVLongPressManager implements View.OnLongClickListener, View.OnTouchListener, ICVLongPress,
        View.OnFocusChangeListener {
    private static final String TAG = "CVLongPressManager";
    /**
     * addLongPressView stores these values as the view tag, and onLongClick reads them back into
     * mDirectionStatus; they also pick the seek command and the pingback target.
     */
    public static final int FLAG_DIRECTION_LEFT = 2;
    public static final int FLAG_DIRECTION_RIGHT = 1;
    private static final int TAG_START_SEND = -12;

    /**
     * These are passed as the constructor's type argument; sendPingback compares mPingType with
     * TAG_LOCK_VIEW and TAG_BOTTOM_VIEW to choose event names and is_show.
     */
    public static final int TAG_CONTROL_VIEW = 51;
    public static final int TAG_LOCK_VIEW = 52;
    public static final int TAG_BOTTOM_VIEW = 53;

    private static final int NONE = -1;
    /**
     * calcutePosition sets these duration classes: up to 60,000 is FLAG_TIME_ONE, above that up to
     * 3,000,000 is FLAG_TIME_TWO, and anything larger is FLAG_TIME_THREE.
     */
    private static final int FLAG_TIME_ONE = 11;
    private static final int FLAG_TIME_TWO = 12;
    private static final int FLAG_TIME_THREE = 13;
    /**
     * These are the press stages kept in mCalTime: first step, after 2 s and after 4 s;
     * setStepTime maps each stage to a step.
     */
    private static final int FLAG_TIME_CAL_ONE = 30;
    private static final int FLAG_TIME_CAL_TWO = 31;
    private static final int FLAG_TIME_CAL_THREE = 32;

    /**
     * The MSG_* codes go to the worker handler; FLAG_UPDATE_UI goes to the main-thread handler.
     */
    private static final int MSG_UPTIME = 21;
    private static final int FLAG_UPDATE_UI = 41;
    private static final int MSG_SET_FIRST_TIME = 24;
    private static final int MSG_SET_TWO_TIME = 25;
    private static final int MSG_SET_FOUR_TIME = 26;

    /**
     * These thresholds, 3,000,000 and 60,000, are compared with the reported duration, in the same
     * unit as the 1500 step documented as 1.5 s.
     */
    private static final long TIME_FIVE_MIN = 3000 * 1000L;
    private static final long TIME_SIX_SEC = 1000 * 60L;

    /** 1 向右 2 向左 -1 初始状态**/
    private int mDirectionStatus = NONE;
    /** 按视频总时长划分的类型  取值11 12 13**/
    private int mTimeType = NONE;
    /** 用来缓存时间 计算调节时长**/
    private int mCalTime = 30;
    /**获取当前的播放位置**/
    private volatile long mCurrentposition = -1L;
    /**记录设置的时间 一段时间 设置不同时长调节**/
    private volatile int mSetpTime = -1;
    /**获取视频总时间**/
    private volatile long mDurationPosition;
    /**当前设备**/
    private Device mCurrentDevice;
    /**初始是否可以调节播放位置**/
    private boolean isCalculatePosition = true;
    /** 计算播放位置的线程**/
    private HandlerThread mHandlerThread;
    /**
     * This worker handler runs on mHandlerThread; it is null when creating the thread failed or
     * after releaseData, and startSendMsg and cancelSendMsg then do nothing.
     */
    private  MyHandler mMyHandler;
    /**
     * startSendMsg saves the view manager's drag flag here before forcing it to true, and stopSeek
     * puts it back.
     */
    private boolean isDrag = false;
    /**
     * cancelSendMsg sets this flag, and both handlers read it so that neither reposts its 100 ms
     * tick once a stop has begun.
     */
    private volatile boolean isCancel = false;
    private boolean isLongPress = false;
    /**
     * This is the view that started the current press; onResultMsg stops the seek if that view has
     * become disabled.
     */
    private View mTempView;
    private int mPingType = -1;
    private ICVOperate mViewManager;
    private ControllerViewManager mControllerManager;

    public interface ICVOperate {
        long getCurrentPosition();
        long getAllPlayDuration();
        void changeSeekBarPosition(long time);
        boolean isDrag();
        void setDrag(boolean drag);
        Device getCurrentDevice();
    }

    /**
     * Any Error or Exception is only printed and leaves mMyHandler null, so long presses then
     * start no loops.
     */
    private void creatThreadHandler(){
        try {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mMyHandler = new MyHandler(mHandlerThread.getLooper());
        }catch (Error |Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更改进度条控件
     * @param isCalculatePosition 是否需要计算播放位置,计算位置成功,记录位置
     * @param type 埋点
     */
    public CVLongPressManager(boolean isCalculatePosition, int type){
        this.isCalculatePosition = isCalculatePosition;
        this.mPingType = type;
        creatThreadHandler();
    }

    /**
     * 带控制界面管理的长按
     * @param viewManager 控制界面管理
     * @param isCalculatePosition 是否需要计算播放位置
     * @param type 埋点
     */
    public CVLongPressManager(ControllerViewManager viewManager,boolean isCalculatePosition, int type){
        this.isCalculatePosition = isCalculatePosition;
        this.mPingType = type;
        this.mControllerManager = viewManager;
        creatThreadHandler();
    }

    /**
     * 长按开始调整播放进度
     */
    @Override
    public boolean onLongClick(View v) {
         // Returning false leaves the long click unconsumed when there is no control device or its
         // dongle version is too low.
         if(!isCanLongPress()){
             return false;
         }
         /** 设置当前操作方向**/
        mDirectionStatus = (int)v.getTag();
        /** 设置长按初始值**/
        if(calcutePosition() || isCalculatePosition){
            // With a view manager, calcutePosition has just refreshed the position, duration and
            // class; with none the class is NONE and setSetpPosition keeps the previous step.
            setSetpPosition();
            if(mViewManager != null && mViewManager.getCurrentDevice() != null) {
                mCurrentDevice = mViewManager.getCurrentDevice();
            }
        }

        // This falls back to the global control device when the view manager supplied none, and
        // the press is refused without one.
        if(mCurrentDevice == null) {
            mCurrentDevice = Utils.getControlDevice();
        }
        if(mCurrentDevice == null){
            return false;
        }

        Utils.doVibrateNoJudge();
        this.mTempView = v;
        startSendMsg();
        sendPingback();
        return true;
    }

    /**
     *快进 or 快退
     */
    private void sendSeekMsg(){
        // Tags 2 and 1 map to commands 59 and 60, and any other direction sends nothing. The last
        // argument, 18, is the flag onResultMsg checks before testing the pressed view.
        int commandName = NONE;
        if(mDirectionStatus == FLAG_DIRECTION_LEFT){
            /** 快退**/
            commandName = 59;
        }else if(mDirectionStatus == FLAG_DIRECTION_RIGHT){
            /** 快进**/
            commandName = 60;
        }

        if(commandName != NONE && mCurrentDevice != null) {
            ControlPointManager.getmInstance().seekCommand(mCurrentDevice.getUUID(), commandName, 18);
        }
    }

    /**
     *播放器快进 快退暂停
     */
    private void sendStopMsg(){
        // Command 61 goes out with flag 21; a successful flag-21 result makes onResultMsg call
        // CmdMapWrap.landerelSync.
        int commandName = 61;
        if(mCurrentDevice != null) {
            ControlPointManager.getmInstance().seekCommand(mCurrentDevice.getUUID(), commandName, 21);
        }
    }

    @Override
    public boolean isCanLongPress() {
        // Support is judged from Utils.getControlDevice() and not from mCurrentDevice. The version
        // string must parse as an int of at least 404000, so "404000" passes and "403999" fails.
        Device device = Utils.getControlDevice();

        if(device == null || device.isNullValue()){
            return false;
        }
        String version = device.getInfo().value.dongle_ver;
        if(Utils.isEmptyOrNull(version)){
            return false;
        }
        int vsersion_num = Integer.parseInt(version);
        LogUtil.d(TAG,"is support long press for version:"+vsersion_num);
       return vsersion_num >= 404000;
    }

    /**
     * 长按点击 发送PingBack
     */
    private void sendPingback(){
        if(mControllerManager != null){
            // Left maps to target 3, and right or any other value maps to 2.
            int targetId = mDirectionStatus == FLAG_DIRECTION_LEFT ? 3 : 2;
            mControllerManager.trackControlView(targetId,"clickmode","1");
        }
        // other stays null when the direction is neither left nor right.
        String other = null;
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        if(mDirectionStatus == FLAG_DIRECTION_LEFT){
            /** 左边的 区分是否是锁屏状态**/
            other = mPingType == TAG_LOCK_VIEW ? "longseekbackward_lock" : "longseekbackward_app";
        }else if(mDirectionStatus == FLAG_DIRECTION_RIGHT){
            /** 右边的 区分是否是锁屏状态**/
            if(mPingType == TAG_LOCK_VIEW){
                other = "longseekforward_lock";
            }else{
                // is_show is set only for forward presses outside the lock view: "1" from the
                // bottom view and "0" otherwise.
                pingBackInfo.setIs_show(mPingType == TAG_BOTTOM_VIEW ? "1" : "0");
                other = "longseekforward_app";
            }
        }

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(other,pingBackInfo);
    }

    /**
     *  每100ms 更新位置和UI
     *  到2s 调整步长
     *  到4s 再次调整步长
     */
    private void startSendMsg(){
        if(mMyHandler == null || mMainHander == null){
            return;
        }
        LogUtil.d(TAG,"start long press operate");
        // Loops left from an earlier press are cleared before isCancel is reset, so only one set
        // of ticks runs.
        cancelSendMsg();
        isCancel = false;
        if(mViewManager != null){
            // The manager's drag flag is saved for stopSeek, then forced on so the seek bar
            // follows this loop.
            isDrag = mViewManager.isDrag();
            mViewManager.setDrag(true);
        }
        isLongPress = true;
        mMainHander.sendEmptyMessageDelayed(FLAG_UPDATE_UI,100);
        // MSG_SET_FIRST_TIME is queued ahead of the first MSG_UPTIME on the same queue, so the
        // first move already uses the stage-one step.
        mMyHandler.sendEmptyMessage(MSG_SET_FIRST_TIME);
        mMyHandler.sendEmptyMessageDelayed(MSG_UPTIME,0);

        // Only classes TWO and THREE grow the step. A duration of 600,000 is class TWO, giving
        // steps of 10,000, then 20,000 after 2 s and 30,000 after 4 s. A duration of 6,000,000
        // gives 30,000, then 60,000 at both later stages.
        if(mTimeType != NONE && mTimeType != FLAG_TIME_ONE){
            mMyHandler.sendEmptyMessageDelayed(MSG_SET_TWO_TIME,2* 1000L);
            mMyHandler.sendEmptyMessageDelayed(MSG_SET_FOUR_TIME,4* 1000L);
        }
    }

    /**
     * 取消定时发送
     */
    private void cancelSendMsg(){
        if(mMyHandler == null || mMainHander == null){
            return;
        }
        // isCancel is set and worker messages are removed under the same lock that MSG_UPTIME
        // takes before reposting, so a tick that is already running cannot requeue itself after
        // this.
        synchronized (this) {
            isCancel = true;
            mMyHandler.removeCallbacksAndMessages(null);
        }
        mMainHander.removeCallbacksAndMessages(null);
        // This also clears the press flag that onTouch, onFocusChange, setDevice and onResultMsg
        // check.
        isLongPress = false;
    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * builds this object. Each tick reads the position written by the worker thread, which is why
     * mCurrentposition is volatile.
     */
    private Handler mMainHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == FLAG_UPDATE_UI) {
                if(mMainHander == null){
                    return;
                }
                if(mViewManager != null && mCurrentposition <= 0){
                    stopSeek();
                    return;
                }
                updateProgress();
                updatePreViewImage();
                // A seek command goes out on every 100 ms tick, not once per press.
                sendSeekMsg();
                if (!isCancel) {
                    // The pending tick is removed before a new one is posted, so at most one is
                    // queued.
                    removeMessages(FLAG_UPDATE_UI);
                    sendEmptyMessageDelayed(FLAG_UPDATE_UI, 100);
                }
            }
        }
    };

    /**
     * Stage changes and position moves share this one queue, so they never run at the same time.
     */
    private class MyHandler extends Handler{
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after releaseData are ignored.
            if(mMyHandler == null){
                return;
            }
            switch (msg.what){
                case MSG_SET_FIRST_TIME:
                    mCalTime = FLAG_TIME_CAL_ONE;
                    setSetpPosition();
                    break;
                case MSG_SET_TWO_TIME:
                    mCalTime = FLAG_TIME_CAL_TWO;
                    setSetpPosition();
                    break;
                case MSG_SET_FOUR_TIME:
                    mCalTime = FLAG_TIME_CAL_THREE;
                    setSetpPosition();
                    break;
                // Each 100 ms tick moves the estimate by one step; for example, moving right from
                // 100,000 with a step of 10,000 gives 110,000.
                case MSG_UPTIME:
                    if(mDirectionStatus == FLAG_DIRECTION_LEFT){
                        mCurrentposition -= mSetpTime;
                    }else if(mDirectionStatus == FLAG_DIRECTION_RIGHT){
                        mCurrentposition += mSetpTime;
                    }

                    // Stops at 0 or below, or at a known duration, while a view manager is set.
                    if(mViewManager != null && (mCurrentposition <= 0
                            || (mDurationPosition > 0 && mCurrentposition >= mDurationPosition))){
                        stopSeek();
                        return;
                    }

                    synchronized (CVLongPressManager.this) {
                        if(!isCancel){
                            sendEmptyMessageDelayed(MSG_UPTIME,100);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The position reaches the seek bar only through the view manager; without one nothing moves
     * on screen.
     */
    private void updateProgress(){
        if(mViewManager != null){
            mViewManager.changeSeekBarPosition(mCurrentposition);
        }
    }

    private void updatePreViewImage(){
        // The preview is shown only when the controller manager has an enabled preview controller
        // and a position has been read; an already visible preview is left as it is.
        if(mControllerManager == null || mCurrentposition < 0){
            return;
        }
        PreviewImageController imageController = mControllerManager.getPreviewImageController();
        if(imageController == null || !imageController.isEnable()){
            return;
        }
        if(!imageController.isShowing()){
            imageController.showView();
        }
    }

    /**
     * onTouch calls this on release; stopSeek itself does not hide the preview.
     */
    private void hidePreViewImage(){
        if(mControllerManager == null){
            return;
        }
        PreviewImageController imageController = mControllerManager.getPreviewImageController();
        if(imageController == null || !imageController.isEnable()){
            return;
        }
        imageController.hideView();
    }

    /**
     * 松手停止调整
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the view whose tag matches the active direction count, and returning
        // false on every path lets the view's own long-click detection still run.
        if((int)v.getTag() != mDirectionStatus){
            return false;
        }
        if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && isLongPress){
            /** 松手 停止发送消息**/
            stopSeek();
            /** 隐藏预览图**/
            hidePreViewImage();
            mTempView = null;
            LogUtil.d(TAG,"cancel long press operate ");
        }
        return false;
    }

    private void stopSeek(){
        // The saved drag flag is restored only when a position was read; then the loops stop and
        // one stop command is sent if a device is known.
        if(mCurrentposition != -1 && mViewManager != null){
            mViewManager.setDrag(isDrag);
        }
        cancelSendMsg();
        if(mCurrentDevice != null){
            sendStopMsg();
        }
    }

    @Override
    public void releaseData() {
        // After cancelling, the main handler is dropped and the worker looper is quit, so no
        // further loops can start; mViewManager is cleared as well.
        cancelSendMsg();
        isLongPress = false;
        if(mMainHander !=null){
            mMainHander.removeCallbacksAndMessages(null);
            /** 销毁**/
            mMainHander = null;
        }
        if(mMyHandler != null && mMyHandler.getLooper() != null){
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler.getLooper().quit();
            mMyHandler = null;
        }
        mViewManager = null;
    }

    /**
     * 给界面操作的控件 添加监听和设置tag
     * @param view 控件
     * @param direct 方向
     */
    @Override
    public void addLongPressView(View view,int direct) {
        // The direction is stored as the view tag, which onLongClick and onTouch cast back to int,
        // so views must be registered here before use.
        if(view != null){
            view.setOnTouchListener(this);
            view.setOnLongClickListener(this);
            view.setOnFocusChangeListener(this);
            view.setTag(direct);
        }
    }
    /**
     * 计算调整速度跟播放总长度有关系
     * 一分钟内 固定调节时间
     */
    private boolean calcutePosition(){
       // A duration of 60,000 is class ONE, 60,001 is class TWO and 3,000,001 is class THREE; zero
       // also falls into class ONE.
       if(mViewManager != null){
           mCurrentposition = mViewManager.getCurrentPosition();
           mDurationPosition = mViewManager.getAllPlayDuration();
           if(mDurationPosition <= TIME_SIX_SEC){
               mTimeType = FLAG_TIME_ONE;
           }else if(mDurationPosition > TIME_SIX_SEC && mDurationPosition <= TIME_FIVE_MIN){
               mTimeType = FLAG_TIME_TWO;
           }else if(mDurationPosition > TIME_FIVE_MIN){
               mTimeType = FLAG_TIME_THREE;
           }
           LogUtil.d(TAG,"Long press operate time type: "+mTimeType);
           return true;
       }
        // Without a view manager the class is NONE, so setSetpPosition leaves the step unchanged.
        mTimeType = NONE;
        LogUtil.d(TAG,"Long press operate time type: "+mTimeType);
       return false;
    }

    @Override
    public void setDevice(Device device) {
        // The state checked comes from Utils.getControlDevice(); an active press stops when
        // player_state is neither 1 nor 2.
        mCurrentDevice = Utils.getControlDevice();
        if(mCurrentDevice != null && !mCurrentDevice.isNullValue()){
            /** 播放状态不是 1 或 2 时 停止长按调节**/
            int state = mCurrentDevice.getInfo().value.player_state;
            if(state != 2 && state != 1 && isLongPress){
                LogUtil.d(TAG,"onReceiveResultInfo stop seek for long press");
                stopSeek();
            }
        }
    }

    /**
     * 设置值
     * @param manager 进度控件操作
     */
    @Override
    public void setControlView(ICVOperate manager) {
        // This must be set before a press to get the position, the bounds, drag handling and seek
        // bar updates; releaseData clears it.
        this.mViewManager = manager;
    }

    @Override
    public void onResultMsg(boolean isSuccess, String msg,int flag) {
        // Only results that Utils.isOperateSuccess accepts are handled; flag 18 is sent with seek
        // commands and 21 with the stop command.
        if(isSuccess && Utils.isOperateSuccess(msg)) {
            if(18 == flag) {
                /** seek 结果返回 控件不可用时 停止长按调节**/
                if (mTempView != null && isLongPress && !mTempView.isEnabled()){
                    LogUtil.d(TAG,"onResultMsg stop seek for long press");
                    stopSeek();
                }
            }
            if(flag == 21 && mCurrentDevice != null){
                CmdMapWrap.INSTANCE.landerelSync(mCurrentDevice.getUUID(),35);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus during a press stops the seek just as a release would.
        if(!hasFocus && isLongPress){
            stopSeek();
        }
    }

    /**
     * 根据时长类型和长按阶段 设置位置调整距离
     */
    private void setSetpPosition(){
        // NONE or any other class leaves mSetpTime unchanged; it starts at -1.
        switch (mTimeType){
            case FLAG_TIME_ONE:
                /**
                 * 短视频,不超过 1分钟的长度,设定为 1.5s.
                 */
                mSetpTime = 1500;
                break;
            case FLAG_TIME_TWO:
                /** 超过1分钟 不超过 TIME_FIVE_MIN,固定步长 10s 20s 30s**/
                setStepTime(true);
                break;
            case FLAG_TIME_THREE:
                /** 超过 TIME_FIVE_MIN,先返回播放总时长/200 之后返回播放总时长/100 **/
                setStepTime(false);
                break;
            default:
                break;
        }
    }

    /**
     * When isTime is true (class TWO) the steps are fixed; otherwise the step is a share of the
     * duration, cast to int, so 6,000,000 gives 30,000 at stage one and 60,000 at the later
     * stages. Any other mCalTime keeps the step.
     */
    private void setStepTime(boolean isTime) {
        if(mCalTime == FLAG_TIME_CAL_ONE){
            mSetpTime = (isTime ? 10000 : (int)(mDurationPosition/200));
        }else if(mCalTime == FLAG_TIME_CAL_TWO){
            mSetpTime = (isTime ? 20000 : (int)(mDurationPosition/100));
        }else if(mCalTime == FLAG_TIME_CAL_THREE){
            mSetpTime = (isTime ? 30000 : (int)(mDurationPosition/100));
        }
        LogUtil.d(TAG,"set step time :"+mSetpTime);
    }
}
