/*
 * Drives the on-screen playback controls for both on-demand and live video. For on-demand video,
 * the seek bar progress is the playback position in milliseconds. For live video, the bar covers a
 * window that ends at the current local clock time. livePosition and startTime hold displayed
 * clock times, and both are advanced by the change in player position. Seeking comes in two ways,
 * touch gestures through updateVideoProgress and direct drags through SeekBarChanged, and both
 * share seekOffset, seekTarget, initialSeekPending and userInteracting. While userInteracting is
 * set, progress ticks and delayed hiding are skipped. Each progress tick also feeds
 * notifyStalling, which raises stall start and end callbacks.
 */
package com.devbrackets.android.media.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.devbrackets.android.media.R;
import com.devbrackets.android.media.listener.OnButtonGoToOrderListener;
import com.devbrackets.android.media.ui.animation.BottomViewHideShowAnimation;
import com.devbrackets.android.media.ui.animation.LeftViewHideShowAnimation;
import com.devbrackets.android.media.ui.animation.RightViewHideShowAnimation;
import com.devbrackets.android.media.ui.animation.TopViewHideShowAnimation;
import com.devbrackets.android.media.ui.view.NotWifiTipsView;
import com.devbrackets.android.media.util.NetworkUtils;
import com.devbrackets.android.media.util.PlayerLog;
import com.devbrackets.android.media.util.TimeFormatUtil;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 视频播放操作器
 *
 */
public class VideoControlsMobile extends VideoControls {
    /**
     * In live mode, the clock time in milliseconds since local midnight shown at the right end of
     * the bar; it moves forward with each progress tick. In on-demand mode it is set to 0.
     */
    private long startTime;
    /**
     * Milliseconds since local midnight, shown as the current time; it moves with playback ticks
     * and with every seek delta.
     */
    private long livePosition;//直播点
    /**
     * Last player position seen by the live branch of updateProgress; the difference from the next
     * position is how far both clocks advance.
     */
    private long lastProgress;
    /**
     * Seek bar progress that was last applied to livePosition, so each new progress moves the
     * clock only by the difference. Example: offset 7,200,000 and a drag to 7,140,000 moves
     * livePosition back by 60,000 ms.
     */
    private int seekOffset;
    private int seekTarget;//当前Seek的目标时间点
    private int seekStartProgress;//开始Seek时的位置
    private OnButtonGoToOrderListener goToOrderListener;//跳到订购页面监听
    /**
     * SharedPreferences key; a missing value counts as true, meaning the mobile-data tips are
     * shown.
     */
    private final String showNotWifiTipsKey = "show_not_wifi_tips_action";
    /**
     * Set when the live window is initialised and cleared by the first seek, which seeds
     * seekOffset.
     */
    private boolean initialSeekPending = true;
    
    //直播进度条的时长上限
    private static final long MAX_DURATION_LIMIT = 60 * 60 * 1000 * 2;
    /**
     * Maximum of the live seek bar. It is static, so every instance shares it, and setDuration
     * recomputes it.
     */
    private static long durationLimit = MAX_DURATION_LIMIT;

    /**
     * True from seek start to seek end; progress ticks and delayed hiding are ignored meanwhile.
     */
    protected boolean userInteracting = false;

    public VideoControlsMobile(Context context) {
        super(context);
    }

    public VideoControlsMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlsMobile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoControlsMobile(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.media_default_controls_mobile;
    }

    /**
     * Only on-demand playback uses this; live positions are derived from clock arithmetic in
     * updateProgress.
     */
    @Override
    public void setPosition(@IntRange(from = 0) long position) {
        if (!isLive) {//普通点播的
            currentTime.setText(TimeFormatUtil.formatMs(position));
            operationTipsCurPosTv.setText(TimeFormatUtil.formatMs(position));
            seekBar.setProgress((int) position);

        }
    }

    @Override
    public void setDuration(@IntRange(from = 0) long duration) {
        if (isLive) {//直播点播的
            // Once a seek has moved seekOffset or seekStartProgress off zero, later calls leave
            // the live window untouched until resetPostion clears both. The duration argument is
            // never used for live video.
            if (seekOffset > 0 || seekStartProgress > 0) {
            } else {
                initialSeekPending = true;
                seekOffset = 0;
                startTime = getCurTime();
                livePosition = getCurTime();

                //当前时间不超过时长上限时，以当前时间为上限
                durationLimit = MAX_DURATION_LIMIT;
                // Example: at 01:00, startTime is 3,600,000, which is not above the two-hour
                // limit, so the bar spans midnight to now. At 15:00 the limit stays at 7,200,000.
                if ((startTime - durationLimit) <= 0) {
                    durationLimit = startTime;
                }
                
                currentTime.setText(TimeFormatUtil.formatMs(livePosition));
                endTime.setText(TimeFormatUtil.formatMs(startTime));
               
                seekBar.setMax((int) durationLimit);
                //默认控制栏进度条初始在最右侧
                seekBar.setProgress((int) durationLimit);
            }
        } else {
            startTime = 0;
            
            // Skips the label and max updates when the duration already equals the bar maximum.
            if (duration != seekBar.getMax()) {

                endTime.setText(TimeFormatUtil.formatMs(duration));
                operationTipsTotalPosTv.setText(TimeFormatUtil.formatMs(duration));

                seekBar.setMax((int) duration);
            }
        }
    }
    /**
     * 当正在播放的时候,调用此方法更新进度
     */
    @Override
    public void updateProgress(@IntRange(from = 0) long position, @IntRange(from = 0) long duration, @IntRange(from = 0, to = 100) int bufferPercent) {
        // The whole tick is dropped while the user is seeking, so the drag position is not
        // overwritten.
        if (!userInteracting) {
        	
        	long stallingTimePoint;
            if (isLive) {
            	stallingTimePoint = livePosition;
        		// Both ends of the live window advance by the elapsed player time. Example:
        		// lastProgress 10,000 and position 11,000 adds 1,000 ms to each. The live seek bar
        		// progress itself is not moved here.
        		startTime += (position - lastProgress);
            	livePosition += (position - lastProgress);
                lastProgress = position;
                // For live video the stall check compares clock values rather than player
                // positions.
                position = livePosition;
                currentTime.setText(TimeFormatUtil.formatMs(livePosition));
                endTime.setText(TimeFormatUtil.formatMs(startTime));
            } else {
            	// The bar progress before this tick, to be compared against the new position.
            	stallingTimePoint = seekBar.getProgress();
                // Buffer percent scaled to the bar maximum. Example: max 600,000 and 50 percent
                // gives 300,000.
                seekBar.setSecondaryProgress((int) (seekBar.getMax() * (bufferPercent / 100f)));
                seekBar.setProgress((int) position);
                currentTime.setText(TimeFormatUtil.formatMs(position));
                operationTipsCurPosTv.setText(TimeFormatUtil.formatMs(position));
            }
            notifyStalling(stallingTimePoint, position);
        }

    }
    
    /**
     * 监听卡顿
     * @param stallingTimePoint
     * @param position
     */
    public void notifyStalling(long stallingTimePoint, long position) {
    	 // A stall starts after at least five unchanged ticks in a row, if more than 1000 ms have
    	 // passed since the last stall ended and no stall is active. It ends once
    	 // progressBarChangeTimes exceeds 5, and onStallingEnd receives the stall length in
    	 // milliseconds.
    	 synchronized (this) {
    		//进度条走不动了，表示卡住了
    		 if (stallingTimePoint == position) {
    			 progressBarStopTimes++;
    			 long timeValue = System.currentTimeMillis() - lastStallingCallbackTime;
    			 synchronized (this) {
    				//距上次卡顿回调超过1s，且进度条至少连续5次没动，算一次卡顿
    				 if (!isStaling && videoStallingListener != null && timeValue > 1000 &&
    	    				 progressBarStopTimes >= 5) {
    					 // Keeps the value the playback froze at for the listener side.
    					 this.stallingTimePoint = stallingTimePoint;
    	    			 startStallingTime = System.currentTimeMillis();
    	    			 isStaling = true;
    					 videoStallingListener.onStallingStart();
    				 }
    				 
    			 }
    		 } else {
    			 //卡顿，进度条走起来了
     			if (isStaling) {
     				if (videoStallingListener != null) {
						progressBarChangeTimes ++;
						//假设连续5次进度条变化了，认为进度条真的动起来，不是误判
						if (progressBarChangeTimes > 5) {
							// The next stall may only start more than 1000 ms after this moment.
							lastStallingCallbackTime = System.currentTimeMillis();
	     					isStaling = false;
	     					progressBarStopTimes = 0;
	     					progressBarChangeTimes = 0;
							videoStallingListener.onStallingEnd(System.currentTimeMillis() - startStallingTime);
						}
					}
      				
				}
     			// Any movement resets the unchanged count, so a stall requires consecutive frozen
     			// ticks.
     			progressBarStopTimes = 0;
    			 
    		 }
    	 }
    }
    
    @Override
    protected void retrieveViews() {
        super.retrieveViews();

        // registerListeners dereferences seekBar and notWifiTipsView, so these lookups must have
        // run before it.
        seekBar = (SeekBar) findViewById(R.id.exomedia_controls_video_seek);
        
        extraViewsContainer = (LinearLayout) findViewById(R.id.exomedia_controls_extra_container);

        seekBarUnFullContainer = (LinearLayout) findViewById(R.id.exomedia_controls_unfull_seekbar_container);
        seekBarFullContainer = (LinearLayout) findViewById(R.id.exomedia_controls_full_seekbar_container);

        notWifiTipsView = (NotWifiTipsView) findViewById(R.id.no_wifi_tips_view);
    }
    
    @Override
    public void changeScreenChange(boolean isFullScreen){
    	super.changeScreenChange(isFullScreen);
        if(isFullScreen){
            // The single seekBar instance is moved between two containers. This only happens when
            // the container being left has children, so repeating the same mode does nothing.
            if(seekBarUnFullContainer.getChildCount() > 0){
                seekBarUnFullContainer.setVisibility(GONE);

                // Android's addView throws if the child still has a parent, so the view must be
                // removed first.
                seekBarUnFullContainer.removeView(seekBar);
                seekBarFullContainer.addView(seekBar);
                
                divideTime.setVisibility(View.VISIBLE);
            }
        }else{
            if(seekBarFullContainer.getChildCount() > 0){
                seekBarFullContainer.removeView(seekBar);
                seekBarUnFullContainer.setVisibility(VISIBLE);
                seekBarUnFullContainer.addView(seekBar);
                
                divideTime.setVisibility(GONE);
            }
        }

    }

    @Override
    public void releaseNetWorkReceiver(){
        super.releaseNetWorkReceiver();

        notWifiTipsView.clear();
    }
    
    @Override
    protected void registerListeners() {
        super.registerListeners();

        seekBar.setOnSeekBarChangeListener(new SeekBarChanged());
        
        notWifiTipsView.setNotWifiListener(new NotWifiTipsView.NotWifiListener() {
            @Override
            public void toOrder() {
                if(goToOrderListener != null){
                    goToOrderListener.toOrder();
                }
            }

            @Override
            public void changeClearFree() {
                // Clears the tips flag and switches to standard definition.
                isShowNotWifiTipsView = false;
                onStandardDefinitionClick();//切换到标清
            }

            @Override
            public void stillPlay(VideoSourceInfo sourceInfo) {
                isShowNotWifiTipsView = false;
                if (sourceInfo != null) {
                    // Definition code 2 selects high, 3 selects super, and any other code selects
                    // standard. A null source only clears the flag.
                    if(sourceInfo.getVideoDefinition() == 2){
                        onHighDefinitionClick();
                    }else if(sourceInfo.getVideoDefinition() == 3){
                        onSuperDefinitionClick();
                    }else{
                        onStandardDefinitionClick();
                    }
                }
            }

            @Override
            public void noMoreRemind() {
                if (editor != null) {
                    // Stores false under the key, so showNotWifiView stops showing the tips from
                    // then on.
                    editor.putBoolean(showNotWifiTipsKey, false);
                    editor.commit();
                }
            }

            @Override
            public void orderTipsClickListener() {

            }

            @Override
            public void networkChange(boolean isWiFi) {
                PlayerLog.e("networkChange", "是否是WiFi：" + isWiFi);
                // Re-evaluates the tips for the current source when connectivity changes. Off
                // Wi-Fi, the description is set only when the NetworkUtils check on mContext
                // returns false.
                if(videoView.getCurrentVideoSourceInfo() != null){
                    showNotWifiView(true, isWiFi, videoView.getCurrentVideoSourceInfo());

                    if(!NetworkUtils.isUnicom234G(mContext) && !isWiFi){
                        setDescription("流量播放");
                    }

                }
            }
        });
    }

    /**
     * Returns true only when it showed the tips and paused playback: the preference allows tips,
     * the source is not free, and the device is not on Wi-Fi. A null source returns false without
     * touching the view, and a null sp means tips stay enabled.
     */
    @Override
    public boolean showNotWifiView(boolean isShowDescription, boolean isWiFi, VideoSourceInfo sourceInfo) {
        boolean showNoWifiTips = true;
        if (sp != null) {
            //默认非WIFI流量播放需要提示
            showNoWifiTips = sp.getBoolean(showNotWifiTipsKey, true);
        }

        if (sourceInfo != null) {
            notWifiTipsView.setTargetVideoSourceInfo(sourceInfo);
            if(isShowDescription){
                setPlayButtonText(sourceInfo.isFree());
            }

            if (showNoWifiTips && !sourceInfo.isFree() && !isWiFi) {
                notWifiTipsView.setVisibility(VISIBLE);
                isShowNotWifiTipsView = true;
                videoView.pause();
                return true;
            } else {
                notWifiTipsView.setVisibility(GONE);
                isShowNotWifiTipsView = false;
            }
        }
        return false;
    }

    @Override
    public void addExtraView(@NonNull View extraView) {
        extraViewsContainer.addView(extraView);
    }

    @Override
    public void removeExtraView(@NonNull View extraView) {
        extraViewsContainer.removeView(extraView);
    }

    @Override
    @NonNull
    public List<View> getExtraViews() {
        // An empty container defers to the base class. Otherwise it returns a new list of the
        // children in layout order.
        int viewCount = extraViewsContainer.getChildCount();
        if (viewCount <= 0) {
            return super.getExtraViews();
        }

        List<View> views = new LinkedList<>();
        for (int i = 0; i < viewCount; i++) {
            views.add(extraViewsContainer.getChildAt(i));
        }

        return views;
    }

    /**
     * 视频无操作一段时间后开始自动隐藏
     */
    @Override
    public void hideDelayed(long delay) {
        // Delayed hiding is refused while the user is seeking, so the bar stays on screen.
        if (!userInteracting) {
            super.hideDelayed(delay);
        }
    }

    @Override
    protected void animateVisibility(boolean toVisible) {
        // Does nothing when the visibility is already as requested. The bottom controls and side
        // panels are animated only when not loading, and the side panels also require the lock to
        // be off. Every animation runs for 300 ms.
        if (isVisible != toVisible) {
            if (!hideEmptyTextContainer || !isTextContainerEmpty()) {
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, toVisible, 300L));
            }


            if (!isLoading) {
                controlsContainer.startAnimation(new BottomViewHideShowAnimation(controlsContainer, toVisible, 300L));
                if (isShowVolumeControls && !isLockView) {
                    volumeContainerLayer.startAnimation(new RightViewHideShowAnimation(volumeContainerLayer, toVisible, 300L));
                }
                if (isShowBrightnessControls && !isLockView) {
                    brightnessContainerLayer.startAnimation(new LeftViewHideShowAnimation(brightnessContainerLayer, toVisible, 300L));
                }

            }

            isVisible = toVisible;
            onVisibilityChanged();
        }
    }

    @Override
    protected void updateTextContainerVisibility() {
        // Only acts while the controls are shown. It animates the text container out when it is
        // empty and hiding empties is on, or in when it should show but is hidden. Each new
        // animation first clears the running one.
        if (isVisible) {
            boolean emptyTextContainer = isTextContainerEmpty();
            if (hideEmptyTextContainer && emptyTextContainer && textContainer.getVisibility() == View.VISIBLE) {
                textContainer.clearAnimation();
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, false, 300L));
            } else if ((!hideEmptyTextContainer || !emptyTextContainer) && textContainer.getVisibility() != View.VISIBLE) {
                textContainer.clearAnimation();
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, true, 300L));
            }
        }
    }

    @Override
    public void showLoading(boolean initialLoad) {
        // The isLoading guard makes repeated calls no-ops. It hides the controls and side panels,
        // starts the spinner animation, and then forces the controls visible.
        if (!isLoading) {
            isLoading = true;
            controlsContainer.setVisibility(View.GONE);
            if (isShowVolumeControls) {
                volumeContainerLayer.setVisibility(View.GONE);
            }
            if (isShowBrightnessControls) {
                brightnessContainerLayer.setVisibility(View.GONE);
            }
            loadingProgress.setVisibility(View.VISIBLE);

            if (!progressAnimationDrawable.isRunning()) {
                progressAnimationDrawable.start();
            }

            playButton.setVisibility(GONE);

            //Makes sure the controls are visible
            show();
        }
    }

    @Override
    public void finishLoading() {
        // Reverses showLoading, but the side panels stay hidden while locked. It then refreshes
        // the play button state and records startPlayTime.
        if (isLoading) {
            isLoading = false;
            controlsContainer.setVisibility(View.VISIBLE);
            if (isShowVolumeControls && !isLockView) {
                volumeContainerLayer.setVisibility(View.VISIBLE);
            }
            if (isShowBrightnessControls && !isLockView) {
                brightnessContainerLayer.setVisibility(View.VISIBLE);
            }
            loadingProgress.setVisibility(View.GONE);

            if (progressAnimationDrawable.isRunning()) {
                progressAnimationDrawable.stop();
            }

            updatePlaybackState((videoView != null && videoView.isPlaying()), true);
            startPlayTime = System.currentTimeMillis();
        }
    }

  

    @Override
    protected void onLockClick(boolean justAnimate) {
        super.onLockClick(justAnimate);

        // When justAnimate is true, a listener that consumes every touch keeps the bar from being
        // dragged. Otherwise the listener is removed.
        if (justAnimate) {
            //锁定时拦截进度条的触摸事件
            seekBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            seekBar.setOnTouchListener(null);
        }
    }
    
    /**
     * Gesture seek path. distance is a fraction of the bar maximum, measured from the progress at
     * gesture start. isSeek false ends the gesture. A distance of 0 returns early even when isSeek
     * is false.
     */
    public void updateVideoProgress(float distance, boolean isSeek) {
        if (isLockView || loadingProgress.getVisibility() == VISIBLE || distance == 0) {
            return;
        }
        
        //表示通过Touch的方式来操作视频进度
        if (isSeek) {
            if (!userInteracting) {
                userInteracting = true;
                // The start progress is captured once per gesture, so every later distance is
                // measured from it.
                seekStartProgress = seekBar.getProgress();

                // The external seekListener may consume the event; if it is null or returns false,
                // the internal listener handles it.
                if (seekListener == null || !seekListener.onSeekStarted()) {
                    internalListener.onSeekStarted();
                }
            }

            //获取目标Seek位置
            seekTarget = (int) (seekBar.getMax() * distance) + seekStartProgress;
            
            if (seekTarget < 0) {
            	seekTarget = 0;
            } else if (seekTarget > seekBar.getMax()) {
            	seekTarget = seekBar.getMax();
            }
            
            // Seeds the offset on the first seek of a live window. At the live edge (startTime
            // equals livePosition) the offset is durationLimit, the bar's starting progress;
            // otherwise it is the gap between the two clocks.
            if (seekOffset == 0 && initialSeekPending) {
                long deltaTime = startTime - livePosition;
                if (deltaTime == 0) {
                	seekOffset = (int) durationLimit;
                } else {
                	seekOffset = (int) deltaTime;
                }

                initialSeekPending = false;
            }

            if (currentTime != null) {
                //直播时拖动进度条，时间继续走，
                if (isLive) {
                	// The clock moves by the change since the last applied progress, not by the
                	// absolute target.
                	livePosition += seekTarget - seekOffset; 
                    currentTime.setText(TimeFormatUtil.formatMs(livePosition));
                } else {
                	//普通点播
                    currentTime.setText(TimeFormatUtil.formatMs(seekTarget));
                }
            }
            seekOffset = seekTarget;

            if (operationTipsCurPosTv != null) {
                operationTipsCurPosTv.setText(TimeFormatUtil.formatMs(seekTarget));
            }
            setScheduleOperationTips(seekTarget);
            seekBar.setProgress(seekTarget);
        } else {
            // Gesture ended: interaction stops and the final target is reported, first to the
            // external listener and then internally if it declines.
            userInteracting = false;
            if (seekListener == null || !seekListener.onSeekEnded(seekTarget)) {
                internalListener.onSeekEnded(seekTarget);
            }
            seekTarget = 0;
        }
    }



    /**
     * On-demand only. A target equal to the start progress counts as a rewind.
     */
    private void setScheduleOperationTips(int seekTar){
        if(!isLive){
            operationTipsTimeLayout.setVisibility(View.VISIBLE);
            operationTipsTypeIv.setVisibility(View.VISIBLE);
            if(seekTar > seekStartProgress){//快进
                operationTipsTypeTv.setText("快进");
                operationTipsTypeIv.setImageResource(R.drawable.exomedia_ic_fast_forward_white);
            }else{
                operationTipsTypeTv.setText("快退");
                operationTipsTypeIv.setImageResource(R.drawable.exomedia_ic_rewind_white);
            }

            animateVisibilityOfOperation(true);
        }
    }

    /**
     * 直播播放时间设置
     * @return
     */
    private long getCurTime(){
        // Milliseconds since local midnight at one-second precision. Example: 13:05:30 gives
        // 46,800,000 + 300,000 + 30,000 = 47,130,000.
        Calendar calendar = Calendar.getInstance();
        long curTimeM = 0;
        long clrTimeS = 0;
        long curTimeH = 0;
        long curTimeS = 0;
        curTimeH = calendar.get(Calendar.HOUR_OF_DAY) * 3600 * 1000;
        curTimeM = calendar.get(Calendar.MINUTE) * 60 * 1000;
        curTimeS = calendar.get(Calendar.SECOND) * 1000;
        clrTimeS = curTimeS + curTimeM + curTimeH;
        return clrTimeS;
    }

    /**
     * Clearing both values lets the next setDuration call rebuild the live window.
     */
    public void resetPostion(){
        seekOffset = 0;
        seekStartProgress = 0;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * 设置进度条的样式
     * @param progressDrawable 进度背景的资源id
     * @param thumbDrawable 进度当前点的资源id
     */
    public void setSeekBarStyle(int progressDrawable, int thumbDrawable) {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, progressDrawable));
        seekBar.setThumb(ContextCompat.getDrawable(mContext, thumbDrawable));
    }

    @Override
    public long getBufferedDuration() {
        // Only the on-demand branch of updateProgress sets secondary progress.
        return seekBar.getSecondaryProgress();
    }

    public long getDurationLength() {
        // Returns the static limit shared by every instance.
        return durationLimit;
    }

    public void setCurTime(long curTime) {
        // Changes only the right-end clock; livePosition is kept, so the next seek seed uses the
        // new gap.
        this.startTime = curTime;
    }

    public void setGoToOrderListener(OnButtonGoToOrderListener goToOrderListener) {
        this.goToOrderListener = goToOrderListener;
    }

    /**
     * Direct-drag path for the seek bar, sharing seek state with updateVideoProgress.
     */
    protected class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {
        /**
         * Last user-dragged progress, reported when the drag stops.
         */
        private int progress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Checked on every change, including ones set by code. The first crossing past
            // freeTime with a listener present ends the interaction, hides the controls, resets
            // the bar to 0 and notifies the listener. Returning to freeTime or below clears the
            // flag.
            if (progress > freeTime) {//非会员拖动到免费时间点，停止播放
                if (!isArriveFreeTime && arriveFreeTimeLimitListener != null) {
                    isArriveFreeTime = true;
                    userInteracting = false;
                    animateVisibilityOfOperation(false);
                    hideDelayed(1);
                    currentTime.setText(TimeFormatUtil.formatMs(0));
                    seekBar.setProgress(0);
                    arriveFreeTimeLimitListener.onArriveFreeTimeLimitListener();
                }
            } else {
                isArriveFreeTime = false;
            }
            if (fromUser) {
            	// Drags are ignored while seekTouchable is false.
            	if (!seekTouchable) {
            		return;
            	}
            	
            	// Same live offset seeding as the gesture path.
            	if (seekOffset == 0 && initialSeekPending) {
                    long deltaTime = startTime - livePosition;
                    if (deltaTime == 0) {
                    	seekOffset = (int) durationLimit;
                    } else {
                    	seekOffset = (int) deltaTime;
                    }

                    initialSeekPending = false;
                }
            	
                this.progress = progress;
                if (currentTime != null) {
                	if (isLive) {
                		livePosition += progress - seekOffset; 
                		currentTime.setText(TimeFormatUtil.formatMs(livePosition));
                	} else {
                		currentTime.setText(TimeFormatUtil.formatMs(this.progress));
                	}
                }
                if (operationTipsCurPosTv != null) {
                    operationTipsCurPosTv.setText(TimeFormatUtil.formatMs(this.progress));
                }
                seekOffset = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Recorded even when seeking is disabled.
            isDragSeekBar = true;
            if (seekTouchable) {
                userInteracting = true;
                if (seekListener == null || !seekListener.onSeekStarted()) {
                    internalListener.onSeekStarted();
                }
            }

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // No seek end is reported once the free-time limit was hit.
            if (seekTouchable && !isArriveFreeTime) {
                userInteracting = false;
                if (seekListener == null || !seekListener.onSeekEnded(progress)) {
                    internalListener.onSeekEnded(progress);
                }
            }
        }
    }

}
