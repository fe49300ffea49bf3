/*
 * Turns a long press on a left or right seek view into a repeating seek on the controlled device.
 * onLongClick checks the dongle version, reads position and duration from the attached ICVOperate,
 * picks a step size and starts two 100 ms loops: one on a private HandlerThread moves
 * mCurrentposition by mSetpTime, and one on the main-thread handler pushes that position to the
 * seek bar and sends a seek command. Releasing, losing focus, leaving the playing state, a
 * disabled view or reaching either end calls stopSeek, which cancels both loops and sends a stop
 * command.
 */
package com.telledex.tvguophoneapp.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.ICVLongPress;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

/**
 *
 * 控制器长按，锁屏长按，底部控制条长按
 *
 */
public class CVLongPressManager implements View.OnLongClickListener, View.OnTouchListener, ICVLongPress, View.OnFocusChangeListener {

    /**
     * Pingback types passed as pingbackType; only TAG_LOCK_VIEW and TAG_BOTTOM_VIEW change what
     * sendPingback reports.
     */
    public static final int TAG_CONTROL_VIEW = 51;
    public static final int TAG_LOCK_VIEW = 52;
    public static final int TAG_BOTTOM_VIEW = 53;

    private static final String TAG = CVLongPressManager.class.getSimpleName();

    //开始发送步进时间
    private static final int TAG_START_SEND = -12;
    private static final int NONE = -1;

    //播放时间小于60s，步长是1.5s
    private static final int FLAG_TIME_ONE = 11;

    //播放时间时间段在60s~50min之间，步长分别是10s,20s,30s
    private static final int FLAG_TIME_TWO = 12;

    //播放时间时间段大于50min，步长分别是总时间/200，总时间/100，总时间/100
    private static final int FLAG_TIME_THREE = 13;

    //往后推
    public static final int FLAG_DIRECTION_RIGHT = 1;
    //往前推
    public static final int FLAG_DIRECTION_LEFT = 2;

    private HandlerThread mHandlerThread;
    private MyHandler mMyHandler;
    private Device mCurrentDevice;
    private ICVOperate mViewManager;
    private View mTempView;
    /**
     * Copied from the pressed view's tag, which addLongPressView sets to FLAG_DIRECTION_LEFT or
     * FLAG_DIRECTION_RIGHT; -1 until the first long press.
     */
    private int mDirectionStatus = -1;
    private int mTimeType = -1;

    /**
     * Step level read by setStepTime; the handler thread moves it through FLAG_TIME_CAL_ONE, TWO
     * and THREE as the press is held.
     */
    private int mCalTime = 30;

    private static final long TIME_SIX_SEC = 60000;
    /**
     * 3,000,000 ms, which is 50 minutes; durations above it get FLAG_TIME_THREE.
     */
    private static final long TIME_FIVE_MIN = 3000000;
    /**
     * Written by MyHandler on the background thread and read by the main-thread handler, hence
     * volatile; -1 means no position has been read yet.
     */
    private volatile long mCurrentposition = -1;
    private volatile long mDurationPosition;

    private volatile int mSetpTime = -1;

    //计算时间步长
    private static final int FLAG_TIME_CAL_ONE = 30;
    private static final int FLAG_TIME_CAL_TWO = 31;
    private static final int FLAG_TIME_CAL_THREE = 32;

    private static final int MSG_UPTIME = 21;

    private boolean isCalculatePosition = true;

    private boolean isDrag = false;
    /**
     * Set and checked under the lock on this, so a MSG_UPTIME tick cannot re-post itself after
     * cancelSendMsg has cleared the queue.
     */
    private volatile boolean isCancel = false;
    private boolean isLongPress = false;

    private int mPingType = -1;

    private static final int MSG_SET_FIRST_TIME = 24;
    private static final int MSG_SET_TWO_TIME = 25;
    private static final int MSG_SET_FOUR_TIME = 26;

    private static final int FLAG_UPDATE_UI = 41;

    //构造方法
    public CVLongPressManager(boolean calculatePostion, int pingbackType) {
        this.isCalculatePosition = calculatePostion;
        this.mPingType = pingbackType;
        // mMainHander is already built by its field initializer here and is bound to the looper of
        // the thread running this constructor.
        creatThreadHandler();
    }

    private void creatThreadHandler() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mMyHandler = new MyHandler(mHandlerThread.getLooper());
    }

    @Override
    public boolean onLongClick(View v) {
        //版本检测
        if (isCanLongPress()) {
            mDirectionStatus = (int) v.getTag();
            // calcutePosition runs first in every case, so time type, position and duration are
            // refreshed even when isCalculatePosition is true.
            if (calcutePosition() || isCalculatePosition) {
                //设置步长
                setSetpPosition();
                if (mViewManager != null && mViewManager.getCurrentDevice() != null) {
                    mCurrentDevice = mViewManager.getCurrentDevice();
                }
            }

            // Falls back to the global control device when the view manager supplied none; without
            // any device nothing is started.
            if (mCurrentDevice == null) {
                mCurrentDevice = Utils.getControlDevice();
            }

            if (mCurrentDevice != null) {
                mTempView = v;
                //开启长按线程
                startSendMsg();
                //发送pingback
                sendPingback();
            }
        }
        return true;
    }

    private void sendSeekMsg() {
        int keyValue = NONE;
        if (mDirectionStatus == FLAG_DIRECTION_LEFT) {
            // Key value 59 for left and 60 for right, both sent with 18, the same value
            // onResultMsg checks as seq.
            keyValue = 59;
        } else if (mDirectionStatus == FLAG_DIRECTION_RIGHT) {
            keyValue = 60;
        }
        if (keyValue != NONE && mCurrentDevice != null) {
            ControlPointManager.getmInstance().seekCommand(mCurrentDevice.getUUID(), keyValue, 18);
        }
    }

    private void sendStopMsg() {
        // Uses mCurrentDevice without a null check; stopSeek only calls it after checking the
        // device.
        ControlPointManager.getmInstance().seekCommand(mCurrentDevice.getUUID(), 61, 21);
    }

    @Override
    public boolean isCanLongPress() {
        boolean result = false;
        Device device = Utils.getControlDevice();
        if (device != null && !device.isNullValue()) {
            String version = device.getInfo().value.dongle_ver;
            if (!Utils.isEmptyOrNull(version)) {
                // dongle_ver must be a decimal string; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException, which is not caught here.
                int versionCode = Integer.parseInt(version);
                LogUtil.d(TAG, "is support long press for version:" + versionCode);
                if (versionCode >= 404000) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 发送pingback
     */
    private void sendPingback() {
        String pingType = null;
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // With a direction other than left or right, pingType stays null and is still passed on.
        if (mDirectionStatus == FLAG_DIRECTION_LEFT) {
            //长按快退
            if (mPingType == TAG_LOCK_VIEW) {
                pingType = "longseekbackward_lock";
            } else {
                pingType = "longseekbackward_app";
            }
        } else if (mDirectionStatus == FLAG_DIRECTION_RIGHT) {
            //长按快进
            if (mPingType == TAG_LOCK_VIEW) {
                pingType = "longseekforward_lock";
            } else {
                pingType = "longseekforward_app";
                // is_show is reported only for forward seeks outside the lock view: "1" for the
                // bottom bar, "0" otherwise.
                info.setIs_show(mPingType == TAG_BOTTOM_VIEW ? "1" : "0");
            }
        }

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingType, info);
    }

    private void startSendMsg() {
        if (null != mMyHandler || null != mMainHander) {
            LogUtil.d(TAG, "start long press operate");
            // Clears any run still queued from an earlier press before the flags are reset, so two
            // loops never overlap.
            cancelSendMsg();
            isCancel = false;

            if (mViewManager != null) {
                // The view manager's drag flag is saved so stopSeek can restore it after forcing
                // it true for the press.
                isDrag = mViewManager.isDrag();
                mViewManager.setDrag(true);
            }
            isLongPress = true;
            //发送ui消息
            mMainHander.sendEmptyMessageDelayed(FLAG_UPDATE_UI, 100);
            //设置初始步长
            mMyHandler.sendEmptyMessage(MSG_SET_FIRST_TIME);
            //发送大循环消息
            mMyHandler.sendEmptyMessageDelayed(MSG_UPTIME, 0);
            // Only media longer than 60 s get the step raised after 2 s and again after 4 s; for
            // 40 min (2,400,000 ms) the step goes 10 s, 20 s, then 30 s.
            if (mTimeType != -1 && mTimeType != FLAG_TIME_ONE) {
                //延时更新时间
                mMyHandler.sendEmptyMessageDelayed(MSG_SET_TWO_TIME, 2000);
                mMyHandler.sendEmptyMessageDelayed(MSG_SET_FOUR_TIME, 4000);
            }
        }
    }

    private void cancelSendMsg() {
        if (null != mMyHandler || null != mMainHander) {
            // Same lock as the MSG_UPTIME re-post, so the cancel flag and the queue clear are seen
            // together by the handler thread.
            synchronized (this) {
                isCancel = true;
                mMyHandler.removeCallbacksAndMessages(null);
            }
            mMainHander.removeCallbacksAndMessages(null);
            isLongPress = false;
        }
    }

    /**
     * 更新ui
     */
    private void updateProgress() {
        if (mViewManager != null) {
            mViewManager.changeSeekBarPosition(mCurrentposition);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the view whose tag matches the active direction can end the press; returning false
        // lets the view keep its own touch handling, including long-click detection.
        if ((int) view.getTag() == mDirectionStatus) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isLongPress) {
                    stopSeek();
                    mTempView = null;
                    LogUtil.d(TAG, "cancel long press operate ");
                }
            }
        }
        return false;
    }

    private void stopSeek() {
        // The drag flag is restored only when a position was read during the press.
        if (mCurrentposition != -1) {
            if (mViewManager != null) {
                mViewManager.setDrag(isDrag);
            }
        }
        cancelSendMsg();
        if (mCurrentDevice != null) {
            sendStopMsg();
        }
    }

    @Override
    public void releaseData() {
        cancelSendMsg();
        isLongPress = false;
        // MyHandler checks mMyHandler before acting, so a message delivered after this point is
        // ignored.
        mMyHandler = null;
        mMainHander = null;
        mViewManager = null;
        // After quit the thread's looper stops, so this object cannot start another long press.
        mHandlerThread.quit();
    }

    @Override
    public void addLongPressView(View view, int direction) {
        if (view != null) {
            view.setOnTouchListener(this);
            view.setOnLongClickListener(this);
            view.setOnFocusChangeListener(this);
            //设置模式
            view.setTag(direction);
        }
    }

    /**
     * 计算时间类型
     */
    private boolean calcutePosition() {
        boolean result = false;
        if (null != mViewManager) {
            //毫秒
            mCurrentposition = mViewManager.getCurrentPosition();
            //总时间
            mDurationPosition = mViewManager.getAllPlayDuration();

            // For example 45,000 ms gives FLAG_TIME_ONE, 2,400,000 gives FLAG_TIME_TWO and
            // 6,000,000 gives FLAG_TIME_THREE.
            if (mDurationPosition <= TIME_SIX_SEC) {
                mTimeType = FLAG_TIME_ONE;
            } else if (mDurationPosition > TIME_SIX_SEC && mDurationPosition <= TIME_FIVE_MIN) {
                mTimeType = FLAG_TIME_TWO;
            } else if (mDurationPosition > TIME_FIVE_MIN) {
                mTimeType = FLAG_TIME_THREE;
            }
            LogUtil.d(TAG, "Long press operate time type: " + mTimeType);
            result = true;
        } else {
            // With no view manager the type is -1, so setSetpPosition matches no case and the step
            // keeps its previous value.
            mTimeType = -1;
            LogUtil.d(TAG, "Long press operate time type: " + mTimeType);
        }
        return result;
    }

    @Override
    public void setDevice(Device device) {
        // Stores the device returned by Utils.getControlDevice() rather than the argument, which
        // is not read.
        Device temp = Utils.getControlDevice();
        mCurrentDevice = temp;
        if (temp != null && !temp.isNullValue()) {
            int playState = temp.getInfo().value.player_state;
            // Player states other than 1 and 2 end a running press.
            if (playState != 2 && playState != 1) {
                //非播放状态时停止长按
                if (isLongPress) {
                    LogUtil.d(TAG, "onReceiveResultInfo stop seek for long press");
                    stopSeek();
                }
            }
        }
    }

    @Override
    public void setControlView(ICVOperate operate) {
        this.mViewManager = operate;
    }

    @Override
    public void onResultMsg(boolean result, String msg, int seq) {
        if (result && Utils.isOperateSuccess(msg)) {
            // A successful result with seq 18 ends the press if the pressed view has since been
            // disabled.
            if (18 == seq) {
                if (mTempView != null && isLongPress) {
                    if (!mTempView.isEnabled()) {
                        LogUtil.d(TAG, "onResultMsg stop seek for long press");
                        stopSeek();
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (!isFocus) {
            if (isLongPress) {
                stopSeek();
            }
        }
    }

    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != mMyHandler) {
                switch (msg.what) {
                    case MSG_UPTIME:
                        if (mDirectionStatus == FLAG_DIRECTION_LEFT) {
                            // Each tick moves by the current step; with position 5,000 ms and a
                            // 10,000 ms left step the position becomes -5,000 and the press stops.
                            mCurrentposition = mCurrentposition - mSetpTime;
                        } else if (mDirectionStatus == FLAG_DIRECTION_RIGHT) {
                            mCurrentposition = mCurrentposition + mSetpTime;
                        }


                        // Seeking stops when the position reaches 0 or below, or reaches a known
                        // duration, but only while a view manager is attached.
                        if (mViewManager != null && (mCurrentposition <= 0
                                || (mDurationPosition > 0 && mCurrentposition >= mDurationPosition))) {
                            stopSeek();
                        } else {
                            synchronized (CVLongPressManager.this) {
                                if (!isCancel) {
                                    // Re-posts itself every 100 ms; cancelSendMsg removes the
                                    // pending tick and sets isCancel under the same lock.
                                    sendEmptyMessageDelayed(MSG_UPTIME, 100);
                                }
                            }
                        }
                        break;
                    case MSG_SET_FIRST_TIME:
                        mCalTime = FLAG_TIME_CAL_ONE;
                        // Each step change re-runs setSetpPosition with the new mCalTime, so only
                        // FLAG_TIME_TWO and FLAG_TIME_THREE change.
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
                }
            }
        }
    }

    private Handler mMainHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_UPDATE_UI:
                    if (null != mMainHander) {
                        // Stops at the start of the media; the end is checked only on the handler
                        // thread.
                        if (mViewManager != null && mCurrentposition <= 0) {
                            stopSeek();
                        } else {
                            updateProgress();
                            // One seek command goes out with every UI refresh, about every 100 ms
                            // while held.
                            sendSeekMsg();
                            if (!isCancel) {
                                // Removing first keeps at most one FLAG_UPDATE_UI pending at a
                                // time.
                                removeMessages(FLAG_UPDATE_UI);
                                sendEmptyMessageDelayed(FLAG_UPDATE_UI, 100);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 设置步进
     */
    private void setSetpPosition() {
        switch (mTimeType) {
            case FLAG_TIME_ONE:
                // A fixed 1.5 s step for media up to 60 s, unchanged by the later step messages.
                mSetpTime = 1500;
                break;
            case FLAG_TIME_TWO:
                setStepTime(true);
                break;
            case FLAG_TIME_THREE:
                setStepTime(false);
                break;
        }
    }

    /**
     * 根据时间类型设置时间步进
     *
     * @param isTimeTwo true-FLAG_TIME_TWO,false-FLAG_TIME_THREE
     */
    private void setStepTime(boolean isTimeTwo) {
        if (mCalTime == FLAG_TIME_CAL_ONE) {
            // For FLAG_TIME_THREE the step is a share of the duration: with 6,000,000 ms it is
            // 30,000 ms, then 60,000 ms at both later levels.
            mSetpTime = isTimeTwo ? 10000 : (int) (mDurationPosition / 200);
        } else if (mCalTime == FLAG_TIME_CAL_TWO) {
            mSetpTime = isTimeTwo ? 20000 : (int) (mDurationPosition / 100);
        } else if (mCalTime == FLAG_TIME_CAL_THREE) {
            mSetpTime = isTimeTwo ? 30000 : (int) (mDurationPosition / 100);
        }

        LogUtil.d(TAG, "set step time :" + mSetpTime);
    }

    /**
     * Callbacks into the playback view: position and duration in milliseconds, seek bar updates,
     * the drag flag saved and restored around a press, and the device in use.
     */
    public interface ICVOperate {
        long getCurrentPosition();

        long getAllPlayDuration();

        void changeSeekBarPosition(long time);

        void setDrag(boolean flag);

        boolean isDrag();

        Device getCurrentDevice();
    }

}
