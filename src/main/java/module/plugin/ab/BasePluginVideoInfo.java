/*
 * Serializable record of one video as gathered by a plugin handler: names, image and page
 * addresses, ad addresses, the list of resolution sources and joincast entries. PluginVideoSources
 * describes one resolution and orders itself by mDefType.
 */
package module.plugin.ab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasePluginVideoInfo implements Serializable{
    public String mId;
    public String mVideoName;
    /**封面图的地址**/
    public String mImgUrl;
    public String mSource;
    public String mUrl;
    public String mWebUrl;
    public int mCurrentRes = 0;
    public ArrayList<String> mAdUrls;
    public List<PluginVideoSources> mResList;
    public String mMangoDomain;
    public String mClipID;
    public List<Object> mJoincastList;
    public String mBackupUrl;
    public String mVideoTime;
    public String progress;

    /**
     * Leaves out mWebUrl, mAdUrls, mClipID, mBackupUrl, mVideoTime and progress.
     */
    @Override
    public String toString() {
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




    public static class PluginVideoSources implements Serializable ,Comparable<PluginVideoSources>{
        public String mResName;
        public int mDefType;
        public String mResApiUrl;
        @Override
        public int compareTo(PluginVideoSources o) {
            if(o==null)
                return 1;
            if(o.mDefType>mDefType){
                return 1;
            }
            if(o.mDefType<mDefType){
                return -1;
            }
            return 0;
        }
    }
}
