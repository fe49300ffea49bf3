/*
 * Declares one initStat method taking platform, key, source and user values; its body is empty.
 */
package com.iqiyi.video.qyplayersdk.kdb;

public class SearchPingbackController
{

    public void initStat(String platFrom, String mKey, int fromType, String fromSubType, String qy, String uid)
    {
    }
}
