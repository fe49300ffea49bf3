/*
 * Collects debug timings for stages of player setup and playback in static fields shared by all
 * callers, using System.nanoTime. Each begin method stores a start stamp, and its matching end
 * method replaces the end field with the elapsed nanoseconds and logs it in milliseconds, so the
 * begin must come first. The play path is timed as doPlayBegin, then prepareMovie, then onStart,
 * and useTime summarizes those stages.
 */
package org.velreren.android.coreplayer.utils;

import org.velreren.android.corejar.debug.DebugLog;

public class PlayerSpendTime {
    /**
     * debug mState 基础时间
     */
    private static long mIintBegin;
    /**
     * Holds the elapsed init duration in nanoseconds, not a timestamp; the other End fields work
     * the same way.
     */
    private static long mInitEnd;
    private static long mSetWindowBegin;
    private static long mSetWindowEnd;
    //调用doplay开始计时
    private static long mDoPlayBegin;
    //prepare 开始
    private static long mPrepareMovie;
    //OnStart()方法调用
    private static long mOnStart;
    private static long mInitDataBegin;
    private static long mInitDataEnd;
    private static long mVPlayBegin;
    private static long mVPlayEnd;
    private static long mReleaseBegin;
    private static long mReleaseEnd;
    private static final String TAG = "PlayerTraceInfo";

    public static void setWindowBegin(){
        mSetWindowBegin = System.nanoTime();
    }

    public static void setWindowEnd(){
        mSetWindowEnd = System.nanoTime() - mSetWindowBegin;
        // Dividing by 1000000 turns nanoseconds into whole milliseconds, so 2500000 ns logs as 2.
        DebugLog.i(TAG,"bigcore setWindwow use time:",mSetWindowEnd/1000000);
    }

    //播放器初始化开始
    public static void initBegin(){
        mIintBegin =  System.nanoTime();
    }
    //播放器初始化成功
    public static void initEnd(){
        mInitEnd = System.nanoTime()-mIintBegin;
        DebugLog.i(TAG,"bigcore init use time:",mInitEnd/1000000);
    }

    static long getInitEnd(){
        return mInitEnd;
    }

    public static void beginVPlay(){
        mVPlayBegin = System.nanoTime();
        // Cleared so that endVPlay records only once per beginVPlay.
        mVPlayEnd = 0;
        DebugLog.d(TAG,"beginVPlay:",mVPlayBegin);
    }

    public static void endVPlay(){
        // Later calls, and calls made before any beginVPlay, are ignored.
        if(mVPlayEnd <= 0 && mVPlayBegin > 0) {
            mVPlayEnd = System.nanoTime() - mVPlayBegin;
            DebugLog.d(TAG,"end vplay use time:",mVPlayEnd/1000000);
        }
    }

    public static void beginInitData(){
        mInitDataBegin = System.nanoTime();
        DebugLog.d(TAG,"beginInitData:",mInitDataBegin);
    }

    public static void endInitData(){
        mInitDataEnd = System.nanoTime()-mInitDataBegin;
        DebugLog.d(TAG,"end initData use time:",mInitDataEnd/1000000);
    }

    public static void doPlayBegin(){
        DebugLog.i(TAG,"doPlay begin---------");
        mDoPlayBegin = System.nanoTime();
        // Cleared so that the next onStart records a new stamp.
        mOnStart = 0;
    }

    public static void releaseBegin(){
        mReleaseBegin = System.nanoTime();
    }

    public static void releaseEnd(){
        mReleaseEnd = System.nanoTime()-mReleaseBegin;
        DebugLog.i(TAG,"mReleaseEnd use time:",mReleaseEnd/1000000);
    }


    public static void prepareMovie(){
        mPrepareMovie = System.nanoTime();
        if(mDoPlayBegin>0)
            DebugLog.i(TAG,"doPlay----prepareMove use time:",(mPrepareMovie-mDoPlayBegin)/1000000);
    }

    static long getPrepareMovie(){
        return mPrepareMovie;
    }

    public static void onStart() {
        // Only the first onStart after doPlayBegin is stamped and logged; repeats are ignored
        // until doPlayBegin clears the stamp again.
        if (mOnStart <= 0) {
            mOnStart = System.nanoTime();
            DebugLog.i(TAG,"prepareMove---onStart use time:",((mOnStart-mPrepareMovie)/1000000));
            if(mDoPlayBegin>0)
                DebugLog.i(TAG,"doplay ---onStart use time :",((mOnStart-mDoPlayBegin)/1000000));
        }
    }

    /**
     * Builds a one-line summary from the stored stamps, with the total measured from doPlayBegin
     * to onStart. It clears mIintBegin, so the init part is left out of later summaries until
     * initBegin runs again.
     */
    public static String useTime(){
        StringBuilder sb = new StringBuilder();
        if(mIintBegin>0)
           sb.append("init pumaplayer:").append(mInitEnd/1000000).append("ms");

        if (mDoPlayBegin > 0)
            sb.append(" begin2prepareMovie :").append((mPrepareMovie-mDoPlayBegin)/1000000).append(" ms");

        if (mOnStart>0){
            sb.append(" prepareMovie2onStart :").append((mOnStart-mPrepareMovie)/1000000).append(" ms");
            sb.append(" total:").append((mOnStart-mDoPlayBegin)/1000000).append(" ms");

        }

        mIintBegin = 0;
        return sb.toString();
    }

    static long getOnStart(){return mOnStart;}

}
