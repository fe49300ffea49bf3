/*
 * Keeps process-wide login state and one pending "add to favourites" action for view-point ads.
 * When a logged-out user taps favourite, the adapter stores the ad with setViewPointAd, sets the
 * pause flag, and calls login with a callback; login saves the callback and opens the login
 * screen. A later notifyLogin clears the flag and runs the stored callback once, then drops the ad
 * and the callback. notifyLogin and notifyLogout also refresh member status, but only when a
 * big-core player is in use.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.tools.CupidDataTools;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.player.PlayerCallback;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;

public class LoginNotificationForPlayer {
    
    private static final String TAG = "LoginNotificationForPlayer";
    /**
     * Eagerly created single instance shared by every caller, so a pending ad or callback set from
     * one place replaces any earlier one.
     */
    private static LoginNotificationForPlayer mInstance = new LoginNotificationForPlayer();
    /**
     * Ad whose favour action waits for login; it only gates the callback in notifyLogin and is
     * cleared after the callback runs.
     */
    private CupidAD<ViewPointAD> viewPointAd;
    private PlayerCallback mCallback;
    
    /**
     * Set when the user chose to log in from the favour prompt; notifyLogin runs the pending
     * callback only while this is true.
     */
    private boolean pauseForViewPointFavour = false;
    
    private boolean isLogin = false;

    private LoginNotificationForPlayer() {
        
    }

    public static LoginNotificationForPlayer getInstance() {
        return  mInstance;
    }
    
    public void notifyLogin() {
        setIsLogin(true);
        // Member status is refreshed only when one of the two big-core checks passes; otherwise
        // only the login flag changes.
        if(DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore())
        {
            CupidDataTools.setMemberStatus();
        }
        
        if(isPauseForViewPointFavour()) {
            // logged in: run the pending favour action
            setPauseForViewPointFavour(false);
            // If either the ad or the callback was never set, the flag is still cleared above but
            // nothing runs and nothing is dropped.
            if(viewPointAd != null && mCallback != null) {
                mCallback.callback(null);
                viewPointAd = null;
                mCallback = null;
            }
        }

    }
    
    public void notifyLogout() {
        DebugLog.i(TAG, "notifyLogout()");
        setIsLogin(false);
        if(DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore())
        {
            CupidDataTools.setMemberStatus();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isPauseForViewPointFavour() {
        return pauseForViewPointFavour;
    }

    public void setPauseForViewPointFavour(boolean pauseForViewPointFavour) {
        this.pauseForViewPointFavour = pauseForViewPointFavour;
    }

    public void setViewPointAd(CupidAD<ViewPointAD> viewPointAd) {
        this.viewPointAd = viewPointAd;
    }

    public void login(final boolean isLive, final PlayerCallback callback) {
        // The callback is stored before the login screen opens, and a second call replaces it;
        // notifyLogin later invokes it with a null argument.
        mCallback = callback;
        // rpage, block, mark of the login for collecting
        PlayerPassportUtils.toLoginActivity(PlayerGlobalStatus.playerGlobalContext, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "", "ssgads_shchng", isLive);
    }
    
}
