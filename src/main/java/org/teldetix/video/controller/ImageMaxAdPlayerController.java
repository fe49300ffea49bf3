/*
 * Wraps one media player object, chosen at construction and reached through
 * ISystemMediaPlayerController, and forwards listener, playback, seek, timing, view and release
 * calls to it. Every forwarding method checks the player for null first and then does nothing or
 * returns -1, false or null. Separately, the class keeps a remembered volume in mCurVolume and
 * mirrors each change to the shared preference "huge_screen_ad_volume". setStreamMute(false) and
 * resetStreamMute then hand that value to Utility.setVolume.
 */
package org.teldetix.video.controller;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.ISystemMediaPlayerController;
import org.velreren.android.coreplayer.ImageMaxAdVideoView;
import org.velreren.android.coreplayer.TextureViewSystemPlayer;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class ImageMaxAdPlayerController
{

    private static final String TAG = "ImageMaxAdPlayerController";
    /**
     * Starts at -1 and changes only through setStreamMute or setCurVolume, so resetStreamMute
     * called before either passes -1 to Utility.setVolume.
     */
    private int mCurVolume = -1;
    /**
     * Assigned once in init by every constructor, yet each forwarding method still guards against
     * null.
     */
    private ISystemMediaPlayerController mImageMaxAdVideoView;
    private Context mContext;


    /**
     * Only the int from getValue reaches the player, as the second argument of its constructor:
     * FIX_SCALE gives 0 and FULL_SCREEN gives 1.
     */
    public enum ZoomMode {
        FIX_SCALE(0),
        FULL_SCREEN(1);

        private final int mValue;


        ZoomMode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Defaults to FIX_SCALE and no texture view, so an ImageMaxAdVideoView is built.
     */
    public ImageMaxAdPlayerController(Context cn) {
        init(cn, ZoomMode.FIX_SCALE, false);
    }

    public ImageMaxAdPlayerController(Context cn, ZoomMode zoomMode) {
        init(cn, zoomMode, false);
    }

    public ImageMaxAdPlayerController(Context cn, ZoomMode zoomMode, boolean useTextureView) {
        init(cn, zoomMode, useTextureView);
    }

    /**
     * useTextureView true builds a TextureViewSystemPlayer and false an ImageMaxAdVideoView, both
     * given the same context and zoom int.
     */
    private void init(Context cn, ZoomMode zoomMode, boolean useTextureView) {
        mContext = cn;
        if(useTextureView){
            mImageMaxAdVideoView = new TextureViewSystemPlayer(cn, zoomMode.getValue());
        }else{
            mImageMaxAdVideoView = new ImageMaxAdVideoView(cn, zoomMode.getValue());
        }

    }

    public void setmOutOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (mImageMaxAdVideoView != null) {
            mImageMaxAdVideoView.setmOutOnPreparedListener(listener);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mImageMaxAdVideoView != null) {
            mImageMaxAdVideoView.setOnCompletionListener(listener);
        }
    }

    public void setmOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mImageMaxAdVideoView != null) {
            mImageMaxAdVideoView.setmOnErrorListener(listener);
        }
    }

    /**
     * Muting stores 0 as the remembered volume and preference before passing 0 on. Unmuting takes
     * the system volume, or the saved preference if that is 0, or 2 if both are 0. Example: system
     * 7 gives 7 and leaves the preference alone; system 0 and preference 5 gives 5. Right after a
     * mute here the preference is 0, so unmuting from system 0 lands on 2, which is also saved.
     */
    public void setStreamMute(boolean isMute) {
        if (isMute) {
            setCurVolume(0);
            Utility.setVolume(mContext, 0);
        } else {
            mCurVolume = getSystemVolume();
            if (mCurVolume == 0) {
                mCurVolume = SharedPreferencesFactory.get(mContext, "huge_screen_ad_volume", 0);
                if (mCurVolume == 0) {
                    setCurVolume(2);
                }
            }
            Utility.setVolume(mContext, mCurVolume);
        }
    }

    /**
     * A failed read yields 0, which setStreamMute(false) treats like a muted system volume.
     */
    public int getSystemVolume() {
        int v = 0;
        try {
            v = Utility.getCurrentVolume(mContext);
        } catch (Exception e) {
            if (DebugLog.isDebug())
                DebugLog.log(TAG, "getSysCurVolume error:", e);
        }
        return v;
    }

    /**
     * Exceptions from Utility.setVolume are caught here, and mCurVolume and the preference stay as
     * they were.
     */
    public void setSystemVolume(int v) {
        try {
            Utility.setVolume(mContext, v);
        } catch (Exception e) {
            if (DebugLog.isDebug())
                DebugLog.log(TAG, "setSystemVolume error:", e);
        }
    }

    /**
     * Reads the music stream, steps it by one and saves it without bounds. If the read fails, the
     * step applies to the old mCurVolume, e.g. -1 becomes 0 or -2. The system volume is not
     * changed here.
     */
    public void setCurVolume(boolean isVolumeTurnUp) {
        try {
            AudioManager localAudioManager =
                    ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE));
            this.mCurVolume = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("error", "error:" + e);
        }

        if (isVolumeTurnUp) {
            mCurVolume = mCurVolume + 1;
        } else {
            mCurVolume = mCurVolume - 1;
        }
        SharedPreferencesFactory.set(mContext, "huge_screen_ad_volume", mCurVolume);
    }

    /**
     * Takes v without a range check and saves it to the preference; the system volume only follows
     * once setStreamMute(false) or resetStreamMute runs.
     */
    public void setCurVolume(int v) {
        mCurVolume = v;
        SharedPreferencesFactory.set(mContext, "huge_screen_ad_volume", mCurVolume);
    }

    /**
     * Passes the remembered value, whatever setStreamMute or setCurVolume last left, straight to
     * Utility.setVolume without a try block.
     */
    public void resetStreamMute() {
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "resetStreamMute setSystemVolume:" + mCurVolume);
        }
        Utility.setVolume(mContext, mCurVolume);
    }

    public int getCurVolume() {
        return mCurVolume;
    }

    /**
     * Duration minus current position as the player reports them, e.g. 15000 and 4000 give 11000;
     * -1 without a player.
     */
    public int getRemainTime() {
        int remainTime = -1;
        if (mImageMaxAdVideoView != null) {
            remainTime = mImageMaxAdVideoView.getDuration() - mImageMaxAdVideoView.getCurrentPosition();
        }

        return remainTime;
    }

    public int getDuration() {
        int dutationTime = -1;
        if (mImageMaxAdVideoView != null) {
            dutationTime = mImageMaxAdVideoView.getDuration();
        }
        return dutationTime;
    }

    public int getCurrentPosition() {
        int currentTime = -1;
        if (mImageMaxAdVideoView != null) {
            currentTime = mImageMaxAdVideoView.getCurrentPosition();
        }
        return currentTime;
    }

    /**
     * Calls release with true; the field keeps its reference afterwards.
     */
    public void onDestory() {
        if (mImageMaxAdVideoView != null) {
            mImageMaxAdVideoView.release(true);
        }
    }

    public void onPause(){
        if(mImageMaxAdVideoView != null){
            mImageMaxAdVideoView.pause();
            DebugLog.d("ImageMaxAdPlayerController","ImageMaxAdPlayerController onPause ");
        }
    }
    
    public void onStart(){
        if(mImageMaxAdVideoView != null){
            mImageMaxAdVideoView.start();
            DebugLog.d("ImageMaxAdPlayerController","ImageMaxAdPlayerController onStart ");
        }
    }
    
    /**
     * Sets the path and then calls start on the same player in that order; both are skipped
     * without a player.
     */
    public void onPlayVideo(String videoPath){
        if(mImageMaxAdVideoView != null){
            mImageMaxAdVideoView.setVideoPath(videoPath);
            mImageMaxAdVideoView.start();
            DebugLog.d("ImageMaxAdPlayerController","ImageMaxAdPlayerController videoPath = ", videoPath);
        }
    }

    public boolean onIsPlaying(){
        if(mImageMaxAdVideoView != null){
            return mImageMaxAdVideoView.isPlaying();
        }
        return false;
    }

    /**
     * Returns null without a player, so callers must check before placing the view.
     */
    public View getVideoView(){
        if(mImageMaxAdVideoView != null){
            return mImageMaxAdVideoView.getVideoView();
        }
        return null;
    }

    /**
     * The seek always goes to the player; the log line is written only when DebugLog.isDebug() is
     * true.
     */
    public void onSeek(int ms){
        if(mImageMaxAdVideoView != null){
            mImageMaxAdVideoView.seekTo(ms);
            if(DebugLog.isDebug()){
                DebugLog.d("ImageMaxAdPlayerController","ImageMaxAdPlayerController seektime = "+ ms);
            }
        }
    }

}
