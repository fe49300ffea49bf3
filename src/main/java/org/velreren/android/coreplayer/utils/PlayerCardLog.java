/*
 * Collects timestamps for the stages of opening the player card page through one shared instance.
 * In debug builds it adds each run's stage durations to running totals and logs their averages.
 * Callers fill the start and end fields through the setters as each request, parse and draw stage
 * happens. They call logTime once the page is drawn, then call reset to clear the timestamps for
 * the next run. reset leaves the totals and the run count untouched, so every logged figure is an
 * average over all runs logged since the instance was created.
 */
package org.velreren.android.coreplayer.utils;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 这是一个辅助类 用于记录 播放器推荐页的启动时间
 * 
 */
public class PlayerCardLog {
	
	/**
	 * Divisor that turns summed timestamp differences into the logged milliseconds: 1000*1000 =
	 * 1,000,000, so a difference of 250,000,000 logs as 250ms.
	 */
	private static final int TOMILL = 1000*1000;
	/**
	 * Number of logTime calls made while debug logging was on. It is the divisor for every
	 * average, and reset never clears it.
	 */
	private int count;
	private static final String TAG = "PlayerCardLog";
    
    /**
     * 点击事件 开始记录时间
     */
    private long mOnCreate; 

    /**
     * 第一部分数据请求开始时间
     */
    private long mPart1RequestStart;
    
    /**
     * 第一部分数据请求结束时间
     */
    private long mPart1RequestEnd;
    
    /**
     * 第二部分数据请求开始时间
     */
    private long mPart2RequestStart;
    
    /**
     * 第二部分数据请求结束时间
     */
    private long mPart2RequestEnd;
    
    /**
     * 第三部分数据请求开始时间
     */
    private long mPart3RequestStart;
    
    /**
     * 第三部分数据请求结束时间
     */
    private long mPart3RequestEnd;
    
    /**
     * CardView 请求开始时间
     */
    private long mCardViewRequestStart;
    
    /**
     * CardView 请求结束时间
     */
    private long mCardViewRequestEnd;
    
    /**
     * 第一部分数据解析开始时间
     */
    private long mParsePart1Start;
    
    /**
     * 第一部分数据解析结束时间
     */
    private long mParsePart1End;
    
    /**
     * 第二部分数据解析开始时间
     */
    private long mParsePart2Start;
    
    /**
     * 第二部分数据解析结束时间
     */
    private long mParsePart2End;
    
    /**
     * 第三部分数据解析开始时间
     */
    private long mParsePart3Start;
    
    /**
     * 第三部分数据解析结束时间
     */
    private long mParsePart3End;
    
    /**
     * CardView 数据解析开始时间
     */
    private long mParseCardViewStart;
    
    /**
     * CardView 数据解析结束时间
     */
    private long mParseCardViewEnd;
    
    /**
     * 第二部分UI绘制开始时间
     */
    private long mUpdatePart2Start;
    
    /**
     * 第二部分UI绘制结束时间
     */
    private long mUpdatePart2End;
    
    /**
     * 第三部分UI绘制开始时间
     */
    private long mUpdatePart3Start;
    
    /**
     * 第三部分UI绘制结束时间
     */
    private long mUpdatePart3End;
    
    /**
     * 播放器启动总时长
     */
    private long mTotalTime;
    
    /**
     * Running totals, one per measured stage, that each logTime call adds to. reset does not clear
     * them, so they keep growing across runs.
     */
    private long mOncreateTIme;
    private long mPart1RequestTime;
    private long mPart2RequestTime;
    private long mPart3RequestTime;
    private long mCardViewRequestTime;
    private long mParsePart1Time;
    private long mParsePart2Time;
    private long mParsePart3Time;
    private long mParseCardViewTime;
    private long mUpdatePart2Time;
    private long mUpdatePart3Time;

	/**
	 * Created eagerly when the class loads. With the private constructor this stays the only
	 * instance, so all callers write into the same timestamps.
	 */
	private static final PlayerCardLog INSTANCE = new PlayerCardLog();
	
	public static PlayerCardLog getInstance(){
		return INSTANCE;
	}
	
	private PlayerCardLog() {
	}
	

	/**
	 * Only the two draw start times have getters, so other code can read whether a draw stage has
	 * begun; the other timestamps can only be written.
	 */
	public void setmUpdatePart2Start(long mUpdatePart2Start) {
		this.mUpdatePart2Start = mUpdatePart2Start;
	}
	
	public long getmUpdatePart2Start() {
		return mUpdatePart2Start;
	}
	
	public long getmUpdatePart3Start() {
		return mUpdatePart3Start;
	}

	public void setmUpdatePart2End(long mUpdatePart2End) {
		this.mUpdatePart2End = mUpdatePart2End;
	}

	public void setmOnCreate(long mOnCreate) {
		this.mOnCreate = mOnCreate;
	}

	public void setmPart1RequestStart(long mPart1RequestStart) {
		this.mPart1RequestStart = mPart1RequestStart;
	}

	public void setmPart1RequestEnd(long mPart1RequestEnd) {
		this.mPart1RequestEnd = mPart1RequestEnd;
	}

	public void setmPart2RequestStart(long mPart2RequestStart) {
		this.mPart2RequestStart = mPart2RequestStart;
	}

	public void setmPart2RequestEnd(long mPart2RequestEnd) {
		this.mPart2RequestEnd = mPart2RequestEnd;
	}

	public void setmPart3RequestStart(long mPart3RequestStart) {
		this.mPart3RequestStart = mPart3RequestStart;
	}

	public void setmPart3RequestEnd(long mPart3RequestEnd) {
		this.mPart3RequestEnd = mPart3RequestEnd;
	}

	public void setmCardViewRequestStart(long mCardViewRequestStart) {
		this.mCardViewRequestStart = mCardViewRequestStart;
	}

	public void setmCardViewRequestEnd(long mCardViewRequestEnd) {
		this.mCardViewRequestEnd = mCardViewRequestEnd;
	}

	public void setmParsePart1Start(long mParsePart1Start) {
		this.mParsePart1Start = mParsePart1Start;
	}

	public void setmParsePart1End(long mParsePart1End) {
		this.mParsePart1End = mParsePart1End;
	}

	public void setmParsePart2Start(long mParsePart2Start) {
		this.mParsePart2Start = mParsePart2Start;
	}

	public void setmParsePart2End(long mParsePart2End) {
		this.mParsePart2End = mParsePart2End;
	}

	public void setmParsePart3Start(long mParsePart3Start) {
		this.mParsePart3Start = mParsePart3Start;
	}

	public void setmParsePart3End(long mParsePart3End) {
		this.mParsePart3End = mParsePart3End;
	}

	public void setmParseCardViewStart(long mParseCardViewStart) {
		this.mParseCardViewStart = mParseCardViewStart;
	}

	public void setmParseCardViewEnd(long mParseCardViewEnd) {
		this.mParseCardViewEnd = mParseCardViewEnd;
	}

	public void setmUpdatePart3End(long mUpdatePart3End) {
		this.mUpdatePart3End = mUpdatePart3End;
	}

	public void setmUpdatePart3Start(long mUpdatePart3Start) {
		this.mUpdatePart3Start = mUpdatePart3Start;
	}

	/**
	 * Clears only the per-run timestamps; count, mTotalTime and the stage totals stay, so the next
	 * logTime averages over old and new runs. If a stage is not set before logTime, its two fields
	 * are still 0 and it adds a 0 duration, which lowers that stage's average.
	 */
	public void reset(){
    	mOnCreate = 0; 
        mPart1RequestStart=0;
        mPart1RequestEnd=0;
        mPart2RequestStart=0;
        mPart2RequestEnd=0; 
        mPart3RequestStart=0; 
        mPart3RequestEnd=0;
        mCardViewRequestStart=0;
        mCardViewRequestEnd=0; 
        mParsePart1Start=0;
        mParsePart1End=0;
        mParsePart2Start=0; 
        mParsePart2End=0; 
        mParsePart3Start=0;
        mParsePart3End=0; 
        mParseCardViewStart=0;
        mParseCardViewEnd=0;
        mUpdatePart3Start=0 ;
        mUpdatePart3End=0;
        mUpdatePart2Start=0;
        mUpdatePart2End=0;
	}
	
	public void logTime(){
		// Nothing is counted or summed when debug logging is off, so runs made then do not enter
		// the averages.
		if(isDebug()){
			count++;
			if(count != 0){
				// The page counts as finished when the later of the two draw stages ends. If only
				// one was set, the other is 0 and max picks the one that was set.
				long endTime = Math.max(mUpdatePart2End, mUpdatePart3End);
				long temp = endTime-mOnCreate;
				mTotalTime += temp;
				DebugLog.d(TAG, " player card time consuming ",count," times");
				// The average comes from two integer divisions that truncate: with count 2 and
				// mTotalTime 3,000,000,000 the log shows 3,000,000,000/2/1,000,000 = 1500ms.
				DebugLog.d(TAG, " player card time consuming total = ",mTotalTime/count/TOMILL,"ms");
//				从onCreate到发送请求：mPart2RequestStart-mOnCreate
				temp = mPart2RequestStart - mOnCreate;
				// The start of the part 2 request, not part 1, is taken as the moment the request
				// was sent.
				mOncreateTIme += temp;
				DebugLog.d(TAG, "from onCreate to send request = ",mOncreateTIme/count/TOMILL,"ms");
//				第一部分数据请求耗时:mPart1RequestEnd-mPart1RequestStart
				temp = mPart1RequestEnd - mPart1RequestStart;
				mPart1RequestTime += temp;
				DebugLog.d(TAG, "part1 time consuming = ",mPart1RequestTime/count/TOMILL,"ms");
//				第二部分数据请求耗时:mPart2RequestEnd-mPart2RequestStart
				temp = mPart2RequestEnd - mPart2RequestStart;
				mPart2RequestTime += temp;
				DebugLog.d(TAG, "part2 time consuming = ",mPart2RequestTime/count/TOMILL,"ms");
//				第三部分数据请求耗时:mPart3RequestEnd-mPart3RequestStart
				temp = mPart3RequestEnd - mPart3RequestStart;
				mPart3RequestTime += temp;
				DebugLog.d(TAG, "part3 time consuming = ",mPart3RequestTime/count/TOMILL,"ms");
//				cardview数据请求耗时:mCardViewRequestEnd-mCardViewRequestStart
				temp = mCardViewRequestEnd - mCardViewRequestStart;
				mCardViewRequestTime += temp;
				DebugLog.d(TAG, "cardview time consuming = ",mCardViewRequestTime/count/TOMILL,"ms");
//				第一部分数据解析耗时:mParsePart1End-mParsePart1Start
				temp = mParsePart1End - mParsePart1Start;
				mParsePart1Time += temp;
				DebugLog.d(TAG, "part1 data parse = ",mParsePart1Time/count/TOMILL,"ms");
//				第二部分数据解析耗时:mParsePart2End-mParsePart2Start
				temp = mParsePart2End - mParsePart2Start;
				mParsePart2Time += temp;
				DebugLog.d(TAG, "part2 data parse = ",mParsePart2Time/count/TOMILL,"ms");
//				第三部分数据解析耗时:mParsePart3End-mParsePart3Start
				temp = mParsePart3End - mParsePart3Start;
				mParsePart3Time += temp;
				DebugLog.d(TAG, "part3 data parse = ",mParsePart3Time/count/TOMILL,"ms");
//				cardview 数据解析耗时:mParseCardViewEnd-mParseCardViewStart
				temp = mParseCardViewEnd - mParseCardViewStart;
				mParseCardViewTime += temp;
				DebugLog.d(TAG, "cardview data parse = ",mParseCardViewTime/count/TOMILL,"ms");
//				第二部分UI绘制耗时: 结束-开始  mUpdatePart2End-mUpdatePart2Start
				temp = mUpdatePart2End - mUpdatePart2Start;
				mUpdatePart2Time += temp;
				DebugLog.d(TAG, "part2 draw = ",mUpdatePart2Time/count/TOMILL,"ms");
//				第三部分UI绘制耗时: 结束-开始  mUpdatePart3End-mUpdatePart3Start
				temp = mUpdatePart3End - mUpdatePart3Start;
				mUpdatePart3Time += temp;
				DebugLog.d(TAG, "part3 draw = ",mUpdatePart3Time/count/TOMILL,"ms");
			}
		}
	}
	
	/**
	 * Reads the global debug switch on every call, so turning it on later starts counting from
	 * that call.
	 */
	private boolean isDebug(){
		return DebugLog.isDebug();
	}
	
}
