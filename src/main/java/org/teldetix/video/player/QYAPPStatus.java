/*
 * Process-wide singleton that records the media codes of the players currently registered. It also
 * tracks the most recent player code, an optional UI code and whether the network tip has been
 * shown. addData registers a code and makes it current, and removeData unregisters it. isValid
 * reports whether a code is free, and getHashCode returns the UI code in preference to the player
 * code.
 */
package org.teldetix.video.player;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.utils.StringUtils;

/**
 * 记录App当前状态,是否显示了网络提示,以及正在使用的播放器标识.
 *
 */
public class QYAPPStatus {
    private static QYAPPStatus _instance;
    private boolean isShowNetWorkTip = false;
    /**
     * May hold the same code more than once if addData is called repeatedly with it; removeData
     * removes one occurrence per call.
     */
    private final List<Integer> codeList = new ArrayList<Integer>();
    private int mCurrentHashCode = 0;
    private int mCurrentUIHashCode = 0;

    private QYAPPStatus(){
    };

    public void setHashCode(int hashCode) {
        mCurrentHashCode = hashCode;
    }

    public void setUIActivity(int hashCode) {
        mCurrentUIHashCode = hashCode;
    }

    public void addData(int mediaCode){
        codeList.add(mediaCode);
        mCurrentHashCode = mediaCode;
    }

    public void removeData(int mediaCode){
        if(!codeList.isEmpty()){
            // Looks up the index first and then calls remove with an int index. Calling
            // remove(mediaCode) directly would pick the index overload and remove the element at
            // that position instead of the value.
            int tmp = codeList.indexOf(mediaCode);
            if(tmp > -1) {
                codeList.remove(tmp);
            }
        }
    }

    public boolean isValid(int mediaCode){
        // True when nothing is registered or the code is absent, meaning the code may be used for
        // a new player.
        return StringUtils.isEmpty(codeList) || ! codeList.contains(mediaCode);
    }

    public int getPlayerNum(){
        return StringUtils.isEmpty(codeList)? 0 : codeList.size();
    }
    public static synchronized QYAPPStatus getInstance(){
        if(_instance == null){
            _instance = new QYAPPStatus();
        }
        return _instance;
    }

    public boolean isShowNetWorkTip() {
        return isShowNetWorkTip;
    }

    public void setShowNetWorkTip(boolean showNetWorkTip) {
        isShowNetWorkTip = showNetWorkTip;
    }

    public int getHashCode() {
        // Only a positive UI code takes priority. For example, with a UI code of 0 and a current
        // code of 42 this returns 42.
        return mCurrentUIHashCode > 0 ? mCurrentUIHashCode : mCurrentHashCode;
    }
}
