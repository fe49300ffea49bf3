/*
 * Builds one tab-separated playback record for a single video. The constructor captures device,
 * client, network and user values once, and later calls fill in play duration, resolution type,
 * player type and an ad flag. Buffering intervals are timed by onBufferStart storing kdbStartTime.
 * onBufferFinish (main video) or updateAdBufferCount (ad) then closes the interval and appends the
 * end time and duration to separate comma-terminated lists. Both paths share the same start
 * timestamp and the same mBufferCount. toString serializes everything, trimming the trailing comma
 * from each list.
 */
package com.iqiyi.video.qyplayersdk.kdb;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.TimeUtils;
import org.velreren.context.QyContext;

class Catonby
{

    private final String mAlbumID;
    /**
     * Comma-terminated list of the wall-clock millis at which each ad buffering ended. It is
     * index-paired with ad_kdb_buf_duration because updateAdBufferCount appends to both in the
     * same call.
     */
    private final StringBuffer ad_buf_time;
    private final StringBuffer ad_kdb_buf_duration;
    private final String mDeviceID;
    /**
     * Counts finished buffering intervals of both kinds, main video and ad, so it can exceed the
     * number of entries in either list.
     */
    private int mBufferCount;
    /**
     * Comma-terminated main-video buffer end times, index-paired with kdb_buf_duration by
     * onBufferFinish.
     */
    private final StringBuffer mBufferTimes;
    private final String mTVID;
    /**
     * Stays "0" unless setVideoPlayerType runs; it then holds the core type digits followed by one
     * play-type digit.
     */
    private String player;
    private final String mNetworkType;
    private final String mOSVersion;
    private final String mPlatform;
    private final String mUserAgent;
    private String mPPUid;
    private long mPlayDuration;
    private int mResType;
    private final String macAddress;
    private final StringBuffer kdb_buf_duration;
    private final String mClientVersion;
    /**
     * 0 until setAd sets it to 1. Nothing resets it, so one ad start marks the whole record.
     */
    private int isVideo1;
    /**
     * -1 means no buffering interval is open. It is set by onBufferStart and reset to -1 after
     * every finish of either kind.
     */
    private long kdbStartTime;
    private String start_time;
    private final String openUDID;
    private String mKey;
    private final String playerCoreType;
    private static final String TAG = "Catonby";
    protected static final String PLATFORM_GHONE = "GPhone";
    protected static final char TAB = '\t';
    public static final int STATUS_FALSE = 0;
    public static final int STATUS_TRUE = 1;         
    
    public Catonby(String albumID, String tvID)
    {
        start_time = "";
        player = "0";
        isVideo1 = 0;
        kdbStartTime = -1L;
        mAlbumID = albumID;
        mTVID = tvID;
        mDeviceID = StringUtils.encoding(QyContext.getQiyiId(PlayerGlobalStatus.playerGlobalContext));
        mOSVersion = DeviceUtil.getOSVersionInfo();
        mClientVersion = QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext);
        mNetworkType = NetWorkTypeUtils.getNetWorkType(PlayerGlobalStatus.playerGlobalContext);
        mPlatform = "GPhone";
        mUserAgent = DeviceUtil.getMobileModel();
        mBufferCount = 0;
        mBufferTimes = new StringBuffer();
        mPPUid = getPPUid();
        openUDID = QyContext.getOpenUDID(PlayerGlobalStatus.playerGlobalContext);
        macAddress = QyContext.getEncodedMacAddress(PlayerGlobalStatus.playerGlobalContext);
        start_time = TimeUtils.formatDate("yyyy-MM-dd HH:mm:ss.S");
        ad_buf_time = new StringBuffer();
        ad_kdb_buf_duration = new StringBuffer();
        kdb_buf_duration = new StringBuffer();
        playerCoreType = DLController.getInstance().getPlayCoreStatus().mCurrentKernelType;
    }

    public void setMkey(String mKey)
    {
        this.mKey = mKey;
    }

    public void setPlayDuration(long playDuration)
    {
        mPlayDuration = playDuration;
    }

    public void setKdbStartTime(long playDuration)
    {
        kdbStartTime = playDuration;
    }

    public long getKdbStartTime()
    {
        return kdbStartTime;
    }

    public int getBufferCount()
    {
        return mBufferCount;
    }

    /**
     * Closes an ad buffering interval. Only an exact -1 start gives a 0 duration. Example: start
     * 1000, now 1450 appends "1450," to the times and "450," to the durations.
     */
    public void updateAdBufferCount()
    {
        ad_buf_time.append(System.currentTimeMillis() + ",");
        if (kdbStartTime == -1L)
        {
            ad_kdb_buf_duration.append("0,");
        } else
        {
            ad_kdb_buf_duration.append(System.currentTimeMillis() - kdbStartTime + ",");
        }
        kdbStartTime = -1L;
        mBufferCount++;
    }

    /**
     * Drops the trailing comma, e.g. "100,250," becomes "100,250". An empty buffer returns ""
     * instead of failing on substring(0, -1).
     */
    private String formatBufferTimes()
    {
        String temp = mBufferTimes.toString();
        return StringUtils.isEmpty(temp) ? "" : temp.substring(0, temp.length() - 1);
    }

    private String formatAdBufferTimes()
    {
        String temp = ad_buf_time.toString();
        return StringUtils.isEmpty(temp) ? "" : temp.substring(0, temp.length() - 1);
    }

    public String formatBufferDuration()
    {
        String temp = kdb_buf_duration.toString();
        return StringUtils.isEmpty(temp) ? "" : temp.substring(0, temp.length() - 1);
    }

    private String formatAdBufferDuration()
    {
        String temp = ad_kdb_buf_duration.toString();
        return StringUtils.isEmpty(temp) ? "" : temp.substring(0, temp.length() - 1);
    }

    public void setPPUid(String uid)
    {
        mPPUid = uid;
    }

    private String getPPUid()
    {
        // A null user id becomes "" so the record never carries the text "null" in this column.
        String userID = PlayerPassportUtils.getUserId();
        if (userID == null)
        {
            userID = "";
        }
        return userID;
    }

    public void setAd()
    {
        isVideo1 = 1;
    }

    /**
     * The play digit defaults to 2 and becomes 1 only on a big or simplified big core with
     * playerType 3 or 4. Example: core 1 with decode type 3 on a big core gives "11"; any other
     * case gives "12".
     */
    public void setVideoPlayerType(int playerCoreType, int playerType)
    {
            int playTypeTmp = 2;

            String play = String.valueOf(playerCoreType);
            if ((DLController.getInstance()).checkIsBigCore() || (DLController.getInstance()).checkIsSimplifiedBigCore())
            {
                if (playerType == 0)
                {
                    playTypeTmp = 2;
                } else if (playerType == 3 || playerType == 4)
                {
                    playTypeTmp = 1;
                }
            }        
        
        player = (new StringBuilder(play)).append(playTypeTmp).toString();
    }

    /**
     * Emits 24 positional columns, so reordering shifts every later column's meaning. The first
     * column is the serialization time, while start_time is the construction time. A null mKey is
     * appended as "null" by StringBuffer, whereas mac and openUDID default to "".
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer(128);
        result.append(TimeUtils.formatDate("yyyy-MM-dd HH:mm:ss.S")).append('\t').append(mDeviceID).append('\t').append(mPlatform).append('\t').append(mOSVersion).append('\t').append(mUserAgent).append('\t').append(mNetworkType).append('\t').append(mPPUid).append('\t').append(mClientVersion).append('\t').append(mAlbumID).append('\t').append(mTVID).append('\t').append(mPlayDuration).append('\t').append(mResType).append('\t').append(mBufferCount).append('\t').append(formatBufferTimes()).append('\t').append(mKey).append('\t').append(StringUtils.toStr(macAddress, "")).append('\t').append(StringUtils.toStr(openUDID, "")).append('\t').append(start_time).append('\t').append(formatAdBufferTimes()).append('\t').append(player).append('\t').append(isVideo1).append('\t').append(formatAdBufferDuration()).append('\t').append(formatBufferDuration()).append('\t').append(playerCoreType);
        DebugLog.printObjFileds(this);
        return result.toString();
    }

    public void onBufferStart()
    {
        kdbStartTime = System.currentTimeMillis();
    }

    /**
     * Closes a main-video buffering interval. A start of 0 or below (none recorded) gives duration
     * 0. Example: start 2000, now 2300 appends "300,".
     */
    public void onBufferFinish()
    {
        mBufferTimes.append(System.currentTimeMillis() + ",");
        if (kdbStartTime <= 0L)
        {
            kdb_buf_duration.append("0,");
        } else
        {
            kdb_buf_duration.append(System.currentTimeMillis() - kdbStartTime + ",");
        }
        kdbStartTime = -1L;
        mBufferCount++;
    }

    public void setResType(int resType)
    {
        mResType = resType;
    }

}
