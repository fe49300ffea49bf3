/*
 * Wraps a native playback engine, PumaPlayer, and an optional LiveController. The wrapper holds
 * back playback until a usable surface exists. initPlayer creates and initializes the engine once.
 * setVideoPath then either prepares the movie directly or, for live content, hands it to the
 * controller, which later comes back through onLivePrepareVideo. Calls that cannot run without a
 * valid surface are stored in mTargetOption, mSeekToMesc and mCurrentState, and onSurfaceCreated
 * replays them in a fixed order. After release the engine-backed getters return fixed defaults
 * such as 0, an empty string or null.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.debug.DebugEvent;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerSpendTime;

/**
 * 大内核播放器的封装
 */

public class QYBigCorePlayer
{
    private static final String TAG = "QYBigCorePlayer ";

    private static final int STATE_PAUSE = 1;
    private static final int STATE_PLAYING = 2;
    /**
     * Holds the last state asked for through start or pause, even when the engine could not act on
     * it. onSurfaceCreated applies it again, so a pause made while no surface existed still holds
     * afterwards.
     */
    private int mCurrentState = STATE_PLAYING;

    /** operate type : do nothing */
    private static final int OP_IDLE = 1;
    /** operate type : start play */
    private static final int OP_START = 2;
    /** operate type : wakeup player */
    private static final int OP_WAKEUP = 3;
    /** operate target : play a video */
    private volatile int mTargetOption;

    /*-- 创建pumaPlayer需要的参数 --start-*/
    /** Surface for play video**/
    private Surface mSurface;
    /** surface width **/
    private int mRectWidth;
    /** surface height **/
    private int mRectHeight;
    /** c interface backcall **/
    private BigCoreCallBack mCallBack;
    /** player user info **/
    private MctoPlayerUserInfo mUserInfo;
    /** application context **/
    private final Context mContext;
    /** player settings **/
    private MctoPlayerSettings mSettings;
    /*-- 创建pumaPlayer需要的参数 --end-*/

    /** player real mMovieParams **/
    private MctoPlayerMovieParams info;
    /**big core engine **/
    private PumaPlayer pumaPlayer;
    //seek 到指定的位置
    private long mSeekToMesc;
    //视频流的状态
    private int mCloseVideoStream = 1;
    //当前视频缩放类型
    private int mCurrentScaleType;
    //debug信息统计类
    private IDebugInfoStatistics mStatistics;
    //直播控制类
    private LiveController mLiveController;

    /**
     * Keeps the application context so the wrapper does not keep an Activity alive. The callback
     * and statistics are used without null checks, so both must be non-null.
     */
    public QYBigCorePlayer(@NonNull Context context, @NonNull BigCoreCallBack callBack, @NonNull IDebugInfoStatistics statistics) {
        mContext = context.getApplicationContext();
        mCallBack = callBack;
        mStatistics = statistics;
    }

    /**
     * Only stores the surface. The engine gets it later, in startVideo or setWindow.
     */
    public void setSurface(@NonNull Surface surface){
        mSurface = surface;
        DebugLog.d("PLAY_SDK_CORE", TAG , "setSurface");
    }

    /**
     * 初始化播放器
     * @param playerSettings : 播放器设置 {@link PlayerSetting}
     * @param userInfo : 用户信息 {@link MctoPlayerUserInfo}
     */
    public void initPlayer(PlayerSetting playerSettings, MctoPlayerUserInfo userInfo){
        mSettings = QYPlayerInfoTools.builderSetting(playerSettings);
        mUserInfo = userInfo;
        // The engine is created once. Later calls only update mSettings and mUserInfo, which an
        // existing engine never receives again from here.
        if(pumaPlayer == null){
            initNativePlayer(QYPlayerInfoTools.getPlatformCode());
        }
    }

    private void initNativePlayer(String platformCode) {
        mStatistics.onEvent(new DebugEvent(2));
        // A failed construction is only printed, so pumaPlayer stays null and every later guarded
        // call becomes a no-op.
        try {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, " new PumaPlayer()");
            }
            pumaPlayer = new PumaPlayer();
        } catch (CreatePumaPlayerException e ) {
            e.printStackTrace();
        }

        MctoPlayerAppInfo app_info = new MctoPlayerAppInfo();
        app_info.handler = mCallBack;
        app_info.settings = mSettings;
        app_info.userinfo = mUserInfo;
        // Carries the platform code as JSON. If building the JSON fails, it is an empty string.
        app_info.extend_info = getAppInfo_extend_info(platformCode);

        if (DebugLog.isDebug()) {
            DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Initialize()");
        }
        //当C的handle无效时，不调用Init方法
        if (pumaPlayer == null || pumaPlayer.Initialize(app_info, mContext)) {
            // Title/tail skipping, login and command 7 are sent only to an engine that exists and
            // whose Initialize returned true.
            if (pumaPlayer != null) {
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Login()");
                }
                pumaPlayer.SkipTitleAndTail(mSettings.skip_titles, mSettings.skip_trailer);
                pumaPlayer.Login(mUserInfo);
                pumaPlayer.InvokeMctoPlayerCommand(7, "{\"open\":1}");
            }
            mStatistics.onEvent(new DebugEvent(3));
        }
    }

    /**
     * Wraps the code in a single-key object. For example, "abc" becomes {"platform_code":"abc"}.
     * If a JSONException occurs, the empty default is returned.
     */
    private String getAppInfo_extend_info(String platformCode) {
        String extendInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform_code", platformCode);
            extendInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extendInfo;
    }

    public void setVideoPath(QYPlayerMovie movieParams) {
        // A null movie is ignored entirely. Otherwise info is replaced on each call and the same
        // skip flag is used for both the title and the trailer.
        if (movieParams != null) {
            if (pumaPlayer != null) {
                boolean isSkip = movieParams.isAutoSkipTitleAndTrailer();
                pumaPlayer.SkipTitleAndTail(isSkip, isSkip);
            }
            //构建内核播放参数
            info = QYPlayerInfoTools.builderMovieParams(movieParams);
            //直播类型走直播控制器
            if(info.type == 5) {
                // The live path does not prepare right away. The controller later reports back
                // through onLivePrepareVideo, which fills in info and prepares the movie.
                initLiveController();
            } else {
                prepareVideo();
            }
        }
    }

    /**
     * Sets OP_START before calling startVideo. If the surface is not ready yet, the start stays
     * pending and onSurfaceCreated performs it. Without an engine, nothing changes.
     */
    private void prepareVideo() {
        if (pumaPlayer != null) {
            mStatistics.onEvent(new DebugEvent(6));
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.PrepareMovie()" + info);
            }
            pumaPlayer.PrepareMovie(info);
            DebugLog.d("PLAY_SDK_CORE", TAG, "setTargetOption:" + OP_START);
            mTargetOption = OP_START;
            startVideo();
        }
    }

    private void initLiveController() {
        // The controller is created once and reused. It is bound to the engine's native ID only if
        // an engine exists at that moment. Prepare runs on every call with the current info and
        // user.
        if(mLiveController == null) {
            mLiveController = new LiveController();
            mLiveController.Initialize(mCallBack);
            if(pumaPlayer != null)
                mLiveController.RegisterPumaPlayer(pumaPlayer.GetNativePlayerID());
        }
        mLiveController.Prepare(info,mUserInfo);
    }

    private void unRegisterLiveController() {
        if(mLiveController != null) {
            // Registering ID 0 unbinds the engine before the controller is released. Setting the
            // field to null makes the next live movie build a new controller.
            mLiveController.RegisterPumaPlayer(0);
            mLiveController.Release();
            mLiveController = null;
        }
    }

    /**
     * 获取当前的播放时间
     * @return : 获取当前的播放时间
     */
    public long getCurrentPosition() {
        // Returns 0 when no engine exists.
        return pumaPlayer != null ? pumaPlayer.GetTime() : 0;
    }

    /**
     * 获取视频的总长度
     * @return : 获取视频的总长度
     */
    public long getDuration() {
        return pumaPlayer != null ? pumaPlayer.GetDuration() : 0;
    }

    /**
     * 暂停
     */
    public void pause() {
        // The pause state is recorded even without an engine, so the next onSurfaceCreated keeps
        // playback paused.
        if (pumaPlayer != null) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Pause()");
            }
            pumaPlayer.Pause();
            DebugLog.d("PLAY_SDK_CORE", TAG, "; === core pause ===");
        }
        mCurrentState = STATE_PAUSE;
    }

    /**开始*/
    public void start() {
        // Resumes only when isVaildPlayState passes. Otherwise it only records STATE_PLAYING,
        // which onSurfaceCreated acts on later.
        if (isVaildPlayState()) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Resume()");
            }
            pumaPlayer.Resume();
            DebugLog.d("PLAY_SDK_CORE", TAG, "; === core start ===");
        }
        mCurrentState = STATE_PLAYING;
    }

    /**
     * 开始播放视频，播放状态无效时记录目标操作
     */
    private void startVideo(){
        // Starts the engine first, then attaches mSurface and the stored rect. The rect is 0×0
        // until a surface callback supplies a size.
        if (isVaildPlayState()) {
            mStatistics.onEvent(new DebugEvent(10));
            DebugLog.d("PLAY_SDK_CORE", TAG, "; === core startVideo ===");
            if (DebugLog.isDebug())
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Start()");
            pumaPlayer.Start();
            // The window is attached only if the engine has none, so a window set earlier by
            // setWindow is not replaced here.
            if (pumaPlayer.GetWindow() == null) {
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetWindow(surface , 3)");
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetVideoRect( )");
                }
                pumaPlayer.SetWindow(mSurface, 3);
                pumaPlayer.SetVideoRect(0, 0, mRectWidth, mRectHeight);
                DebugLog.d("PLAY_SDK_CORE", "QYBigCorePlayer ", "; startVideo ==", mSurface);
            } else {
                DebugLog.d("PLAY_SDK_CORE", "QYBigCorePlayer ", "; startVideo == GetWindow ", pumaPlayer.GetWindow());
            }
        } else {
            // Keeps OP_START so the start runs once a valid surface shows up in onSurfaceCreated.
            mStatistics.onEvent(new DebugEvent(11));
            DebugLog.d("PLAY_SDK_CORE", TAG, "setTargetOption:" + OP_START);
            mTargetOption = OP_START;
        }
    }

    /**
     * 停止视频
     */
    public void stop() {
        DebugLog.d("PLAY_SDK_CORE", TAG, "setTargetOption:" + OP_IDLE);
        // OP_IDLE is set first, which makes isVaildPlayState false from then on. Deferred starts,
        // seeks and next-movie calls are then refused. The engine and the live controller are
        // stopped but kept.
        mTargetOption = OP_IDLE;
        if (pumaPlayer != null) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Stop()");
            }
            pumaPlayer.Stop();
        }
        if(mLiveController != null) {
            mLiveController.Stop();
        }
    }

    /**
     * 销毁播放内核
     */
    public void release() {
        // The controller is unbound and released before the engine, because it was registered with
        // the engine's native ID.
        unRegisterLiveController();
        if (pumaPlayer != null) {
            PlayerSpendTime.releaseBegin();
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Release()");
            }
            pumaPlayer.Release();
            DebugLog.d("PLAY_SDK_CORE", TAG, "setTargetOption:" + OP_IDLE);
            mTargetOption = OP_IDLE;
            // Once these are cleared, every guarded method falls back to its default.
            pumaPlayer = null;
            mCallBack = null;
            PlayerSpendTime.releaseEnd();
        }
    }

    /**
     * 设置大小
     * @param width : 宽/px
     * @param height : 高/px
     * @param scaleType : 缩放类型
     */
    public void setVideoViewSize(int width , int height , int scaleType){
        DebugLog.i("PLAY_SDK_CORE", TAG, "; setVideoViewSize width=", width, " height=", height, " scaleType=", scaleType);
        // Width and height are only logged. The render rect comes from the surface callbacks.
        setVideoScale(scaleType);
    }

    public String invokeQYPlayerCommand(int command, String jsonStr) {
        String result = "";
        // Returns "" without an engine. Before forwarding, command 3 is also checked for the
        // video-stream window change.
        if (pumaPlayer != null) {
            DebugLog.d("PLAY_SDK_CORE", TAG, "; InvokeQYPlayerCommand command:", command ," jsonStr:", jsonStr);
            setCloseVideoStream(command, jsonStr);
            result = pumaPlayer.InvokeMctoPlayerCommand(command, jsonStr);
        }
        return result;
    }

    public String invokeQYPlayerAdCommand(int command, String jsonStr) {
        String result = "";
        // Mirrors invokeQYPlayerCommand but sends the command to the engine's ad channel.
        if (pumaPlayer != null) {
            DebugLog.d("PLAY_SDK_CORE", TAG, "; invokeQYPlayerAdCommand command:", command, " jsonStr:", jsonStr);
            setCloseVideoStream(command, jsonStr);
            result = pumaPlayer.InvokeAdCommand(command, jsonStr);
        }
        return result;
    }

    public void setLiveStatus(int command,int status) {
        // Only the status goes to the controller. Without a controller this is a no-op.
        if(mLiveController != null){
            mLiveController.SetLiveStatus(status);
        }
    }

    public void setNextMovieInfo(final QYPlayerMovie info, boolean isSkipTitleAndTrialer) {
        // The next movie is queued only while a play target is active, that is, after a start and
        // before stop or release.
        if (pumaPlayer != null && mTargetOption!= OP_IDLE) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetNextMovie() " + info);
            }
            pumaPlayer.SetNextMovie(QYPlayerInfoTools.builderMovieParams(info));
            pumaPlayer.SkipTitleAndTail(isSkipTitleAndTrialer, isSkipTitleAndTrialer);
        }
    }

    /**修改码率*/
    public void changeRate(BigCoreBitRate rate) {
        DebugLog.i("PLAY_SDK_CORE", "QYBigCorePlayer ", "; changeRate(); rate=", rate);
        if (pumaPlayer != null) {
            // rate must be non-null whenever an engine exists.
            pumaPlayer.SwitchBitStream(rate.getRate());
        }
    }

    /**
     * for plugin ad get ad countDown time (seconds)
     */
    public int getAdsTimeLength() {
        // Integer division truncates the engine value. For example, 4999 becomes 4 seconds.
        return pumaPlayer != null ? pumaPlayer.GetADCountDown() / 1000 : 0;
    }

    /**
     * 获取支持的码率
     * @return 码率集合
     */
    public List<BigCoreBitRate> getBitRates() {
        DebugLog.i("PLAY_SDK", TAG, "; #getBitRates.");
        if (null == pumaPlayer) {
            return Collections.emptyList();
        }
        // Streams are fetched for the current audio track. Each stream's bitstream value is
        // wrapped in the same order.
        MctoPlayerVideostream[] streams = pumaPlayer.GetBitStreams(getCurrentAudioTrack());
        int[] rates = new int[streams.length];
        for (int i = 0; i < streams.length; i++) rates[i] = streams[i].bitstream;
        List<BigCoreBitRate> list;
        if (null == rates) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<BigCoreBitRate>(rates.length);
            for (int i = 0; i < rates.length; i++) {
                BigCoreBitRate bitRate = new BigCoreBitRate(rates[i]);
                list.add(bitRate);
            }
        }
        return list;
    }

    public String getMovieJSON(){
        return (pumaPlayer == null) ? "" : pumaPlayer.GetMovieJSON();
    }

    /**
     * 获取当前的码率
     * @return : 当前码率
     */
    public BigCoreBitRate getCurrentBitRate(){
        if(pumaPlayer == null){
            // Falls back to a rate value of 1 both without an engine and when the native method
            // cannot be linked.
            return new BigCoreBitRate(1);
        }

        try{
            return new BigCoreBitRate(pumaPlayer.GetCurrentBitStream());
        } catch (UnsatisfiedLinkError error){
            return new BigCoreBitRate(1);
        }
    }

    /**获取字幕信息*/
    public int[] getSubtitleLanguages() {
        // Callers must handle null. It is returned both without an engine and when the native
        // method is missing.
        if(pumaPlayer != null){
            try {
                return pumaPlayer.GetSubtitleLanguages();
            } catch (UnsatisfiedLinkError error){
                return  null;
            }
        }
        return null;
    }

    /**获取目前字幕语言类型*/
    public int getCurrentSubtitleLanguage(){
        if(pumaPlayer != null){
            return pumaPlayer.GetCurrentSubtitleLanguage();
        }
        // Returns -1 when no engine exists.
        return -1;
    }

    /**修改字幕*/
    public void changeSubtitle(int lan){
        if(pumaPlayer != null){
            pumaPlayer.SwitchSubtitle(lan);
        }
    }

    /**
     * Does nothing unless isVaildPlayState passes. A different engine window, compared by
     * identity, is detached with SetWindow(null, 0) before mSurface is attached, and the matching
     * window is left alone.
     */
    private void setWindow(){
        if(!isVaildPlayState() || pumaPlayer == null){
            return;
        }

        DebugLog.d("PLAY_SDK_CORE", TAG, "; setWindow ",pumaPlayer.GetWindow() ,mSurface);
        Object surface = pumaPlayer.GetWindow();
        if( surface == null || surface != mSurface){
            PlayerSpendTime.setWindowBegin();
            if(surface != null) {
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetWindow(null ,0)");
                }
                pumaPlayer.SetWindow(null, 0);
            }
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetWindow(surface ,3)");
            }
            pumaPlayer.SetWindow(mSurface, 3);
            PlayerSpendTime.setWindowEnd();
        }
    }

    /**surface 生命周期回调*/
    public void onSurfaceDestory(){
        try {
            if (pumaPlayer != null) {
                // The surface is cleared first so isVaildPlayState fails and no deferred call
                // touches the dead surface.
                mSurface = null;
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetWindow(null ,0)");
                }
                pumaPlayer.SetWindow(null, 0);
                //判断当前的播放状态
                if (mTargetOption == OP_IDLE) {
                    return;
                }
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Sleep()");
                }
                pumaPlayer.Sleep();
                DebugLog.d("PLAY_SDK_CORE", TAG, "setTargetOption:" + OP_WAKEUP);
                mTargetOption = OP_WAKEUP;
            }
        } catch (NullPointerException e) {
            DebugLog.v("PLAY_SDK_CORE",TAG, e.getMessage());
        }
        DebugLog.i("PLAY_SDK_CORE", TAG, "; onSurfaceDestory ", mTargetOption);
    }

    public void onSurfaceCreated(Surface surface, int width, int height){
        // Surface and size are stored before anything else, because isVaildPlayState, setWindow
        // and startVideo read them.
        mSurface = surface;
        mRectWidth = width;
        mRectHeight = height;

        if (pumaPlayer != null) {
            try{
                // Replays in this order: attach the window, run a pending start or wakeup, apply a
                // deferred seek, apply play/pause again, then set the rect. A stopped player
                // (OP_IDLE) fails this check and nothing is replayed.
                if (isVaildPlayState()) {
                    setWindow();
                    if (mTargetOption == OP_START) {
                        startVideo();
                    }
                    if (mTargetOption == OP_WAKEUP) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.Wakeup()");
                        }
                        pumaPlayer.Wakeup();
                    }
                    // Only a positive position counts as pending. seekTo clears it once the engine
                    // accepts the seek, so a deferred seek to 0 is never replayed.
                    if(mSeekToMesc > 0){
                        seekTo(mSeekToMesc);
                    }
                    if (mCurrentState == STATE_PLAYING) {
                        start();
                    } else {
                        pause();
                    }
                    if (pumaPlayer != null)
                        pumaPlayer.SetVideoRect(0, 0, mRectWidth, mRectHeight);
                    DebugLog.i("PLAY_SDK_CORE", TAG, "; onSurfaceCreated width=", mRectWidth, " height=", mRectHeight
                                , " mTargetOption=", mTargetOption);
                }
            } catch (NullPointerException e){
                DebugLog.v("PLAY_SDK_CORE",TAG, e.getMessage());
            }
         }
    }

    /**
     * Only the stored values and the engine rect are updated. The window is not attached again
     * here.
     */
    public void onSurfaceChanged(Surface surface, int format, int width, int height) {
        mSurface = surface;
        mRectWidth = width;
        mRectHeight = height;
        if (pumaPlayer != null)
            pumaPlayer.SetVideoRect(0, 0, mRectWidth, mRectHeight);
        DebugLog.i("PLAY_SDK_CORE", TAG, "; onSurfaceChanged: "
                + " width=", width, " height=", height, " format=", format);
    }

    public void login(MctoPlayerUserInfo user) {
        // The stored user, which is used when the engine is created and for live prepare, changes
        // only for a non-null user.
        if (user != null) {
            mUserInfo = user;
        }
        if (pumaPlayer != null) {
            pumaPlayer.Login(user);
        }
    }

    public void logout()
    {
        if (pumaPlayer != null) {
            pumaPlayer.Logout();
        }
    }

    /**用户窗口显示比例调整*/
    private void setVideoScale(int scale)
    {
        // A scale equal to the stored one is skipped. Because the field starts at 0, a first call
        // with 0 does nothing.
        if (pumaPlayer != null && scale != mCurrentScaleType) {
            mCurrentScaleType = scale;
            pumaPlayer.SetVideoScale(scale);//调整比例
            //渲染效果不在(1,6)区间内时，按缩放类型设置渲染效果
            int renderEffect = getRenderEffect();
            // Only effects not strictly between 1 and 6 are replaced. For example, effect 3 is
            // kept, while effect 1 with scale 3 becomes 6 and with scale 2 becomes 1.
            if (renderEffect <= 1 || renderEffect >= 6) {
                if (scale == 3)
                    invokeQYPlayerCommand(2002, "{\"render_effect\":6}");
                else
                    invokeQYPlayerCommand(2002, "{\"render_effect\":1}");
            }
        }
    }

    /**获取效果*/
    private int getRenderEffect()
    {
        // Returns 0 when there is no engine, when the reply is not valid JSON, or when the
        // render_effect key is missing.
        int i = 0;
        if (pumaPlayer != null) {
            String json = invokeQYPlayerCommand(2010, "{}");
            try {
                JSONObject jobj = new JSONObject(json);
                i = jobj.optInt("render_effect", 0);
            } catch (JSONException e) {
                DebugLog.v("PLAY_SDK_CORE", "; getRenderEffect() ", e.getMessage());
            }
        }
        return i;
    }

    public void stopLoad()
    {
        if (pumaPlayer != null) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.PauseLoad()");
            }
            // Pauses loading only. This is separate from pausing playback.
            pumaPlayer.PauseLoad();
        }
    }

    public void startLoad()
    {
        if (pumaPlayer != null) {
            if (DebugLog.isDebug()) {
                DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.ResumeLoad()");
            }
            // Resumes loading that stopLoad paused.
            pumaPlayer.ResumeLoad();
        }
    }

    private boolean isVaildPlayState()
    {
        DebugLog.d("PLAY_SDK_CORE",TAG, "getTargetOption:" + mTargetOption,
                " mSurface:", mSurface, "mSurface.isValid():", (mSurface != null ? mSurface.isValid() : "null"),
                "pumaPlayer:", pumaPlayer);
        // The gate for start, startVideo, setWindow, seekTo and the replay in onSurfaceCreated. It
        // needs an engine, a live surface and a target other than OP_IDLE.
        return pumaPlayer != null && mSurface != null && mSurface.isValid()
                && mTargetOption != OP_IDLE;
    }

    public MctoPlayerAudioTrackLanguage getCurrentAudioTrack(){
        // Returns a default-constructed track rather than null when no engine exists.
        return pumaPlayer != null ? pumaPlayer.GetCurrentAudioTrack() : new MctoPlayerAudioTrackLanguage();
    }

    public MctoPlayerAudioTrackLanguage[] getAudioTracks(){
        return pumaPlayer != null ? pumaPlayer.GetAudioTracks(): null;
    }

    /**
     * Sends {"playback_speed":speedType} through command 2018. A JSON failure is only printed.
     */
    public void onSpeedChanging(int speedType){
        if(pumaPlayer != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("playback_speed", speedType);
                pumaPlayer.InvokeMctoPlayerCommand(2018, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void changeAudioTrack(MctoPlayerAudioTrackLanguage lang) {
        if(pumaPlayer != null){
            pumaPlayer.SwitchAudioStream(lang);
        }
    }

    public QYVideoInfo getVideoInfo() {
        // Returns null without an engine, so callers must check.
        return pumaPlayer != null ? new QYVideoInfo(pumaPlayer.GetVideoInfo()) : null;
    }

    /**获取当前的缓存长度*/
    public int getBufferLength() {
        // Returns 0 when no engine exists.
        return pumaPlayer != null ? pumaPlayer.GetBufferLength() : 0;
    }

    public void setMute(boolean ismute) {
        if(pumaPlayer != null){
            pumaPlayer.SetMute(ismute);
        }
    }

    /**seekto*/
    public void seekTo(long msec) {
        DebugLog.i("PLAY_SDK_CORE", TAG, "; long seekTo: " + msec);
        // With no valid surface or while stopped, the position is stored and replayed in
        // onSurfaceCreated. A newer deferred seek replaces an older one. For example, seekTo(5000)
        // before the surface exists stores 5000.
        if (!isVaildPlayState()) {
            mSeekToMesc = msec;
            return;
        }
        if(pumaPlayer != null){
            pumaPlayer.SeekTo(msec);
            mSeekToMesc = 0;
        }
    }

    public long getEPGServerTime() {
        // Returns 0 when no live controller exists.
        return mLiveController!= null ? mLiveController.GetServerTime() : 0;
    }

    private void setCloseVideoStream(int command, String jsonStr) {
        // Acts only on command 3 with a non-null payload. A missing key or invalid JSON counts as
        // 1. For example, {"open":0} leaves the window attached, while {} detaches it. Callers
        // reach this only with a live engine.
        if(jsonStr != null && command == 3) {
            try {
                mCloseVideoStream = new JSONObject(jsonStr).optInt("open", 1);
            } catch (JSONException e) {
                mCloseVideoStream = 1;
            }

            //open为1时，将surface置空
            if (mCloseVideoStream == 1) {
                if (DebugLog.isDebug()) {
                    DebugLog.e("PLAY_SDK_CORE_API", TAG, "pumaPlayer.SetWindow()");
                }
                pumaPlayer.SetWindow(null,0);
            }
        }
    }

    /**收到直播的消息*/
    public void setLiveMessage(int msg_type,String msg_param) {
        // This is a no-op without a live controller.
        if(mLiveController != null)
            mLiveController.SetLiveMessage(msg_type, msg_param);
    }

    /**收到直播方块消息
     * @param start_play_time 方块指定的播放时间
     * @param vrs_vd_data VD信息*/
    public void onLivePrepareVideo(long start_play_time,String vrs_vd_data) {
        // Expects info from an earlier live setVideoPath. It updates the start time and VD data,
        // then prepares exactly as the non-live path does.
        info.start_time = start_play_time;
        info.vrs_vd_data = vrs_vd_data;
        prepareVideo();
        DebugLog.d("PLAY_SDK_CORE", TAG, "; livecallback, PrepareVideo");
    }

    public void setVolume(int left, int right) {
        // This is a no-op without an engine.
        if(pumaPlayer != null)
            pumaPlayer.SetVolume(left, right);
    }

    public int getPlayerState(){
        // Keeps only the low 12 bits of the engine state. For example, 0x1002 gives 2. Returns 0
        // when no engine exists.
        return pumaPlayer != null ? pumaPlayer.GetState() & 0xfff :0;
    }
}
