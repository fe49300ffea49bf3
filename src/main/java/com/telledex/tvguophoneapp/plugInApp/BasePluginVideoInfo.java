/*
 * Serializable data model for one plugin video: identity and display fields, the selected resource
 * index, ad and fallback URLs, and lists of related items and resource options. PluginVideoSources
 * orders itself by mDefType, highest first.
 */
package com.telledex.tvguophoneapp.plugInApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasePluginVideoInfo implements Serializable {
    public String mId, mVideoName, mImgUrl, mSource, mUrl, mMangoDomain;
    public String mVideoTime;
    public String mClipID;

    public int mCurrentRes = 0;
    public String progress;

    public List<Object> mJoincastList;
    public List<PluginVideoSources> mResList;

    public ArrayList<String> mAdUrls;

    public String mBackupUrl;
    public String mWebUrl;


    @Override
    public String toString() {
        // Leaves out mVideoTime, mClipID, progress, mAdUrls, mBackupUrl and mWebUrl.
        return "BasePluginVideoInfo{" +
                "mId='" + mId + '\'' +
                ", mVideoName='" + mVideoName + '\'' +
                ", mImgUrl='" + mImgUrl + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mCurrentRes=" + mCurrentRes +
                ", mUrl='" + mUrl + '\'' +
                ", mResList=" + mResList +
                ", mMangoDomain='" + mMangoDomain + '\'' +
                ", mJoincastList=" + mJoincastList +
                '}';
    }

    public static class PluginVideoSources implements Serializable, Comparable<PluginVideoSources> {
        public int mDefType;
        /**
         * 资源列表名称
         */
        public String mResName;

        public String mResApiUrl;

        /**
         * Descending by mDefType: this at 1 against another at 3 returns 1, so a sort puts 3
         * first; equal types return 0 and a null argument returns 1.
         */
        @Override
        public int compareTo(PluginVideoSources another) {

            if (another != null) {
                if (another.mDefType > this.mDefType) {
                    return 1;
                }
                return another.mDefType < this.mDefType ? -1 : 0;
            }
            return 1;
        }
    }
}
