/*
 * A player message that initializes the core. Before running it logs; execute calls
 * BigCoreModuleManager's reloadSo with the global player context and then has the player core
 * build a player from the setting and user info; afterExecute tells DLController the player was
 * entered and logs completion.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playermanager.message.PlayerMessage;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;

public class Init extends PlayerMessage {

    private static final String TAG = "Init";

    private final IPlayerCore mPlayerCore;
    private final PlayerSetting mSetting;
    private final MctoPlayerUserInfo mPlayerUserInfo;

    public Init(IPlayerCore playerCore, PlayerSetting setting, MctoPlayerUserInfo mctoPlayerUserInfo) {
        mPlayerCore = playerCore;
        mSetting = setting;
        mPlayerUserInfo = mctoPlayerUserInfo;
    }

    @Override
    public void beforeExecute() {
        DebugLog.i("PLAY_SDK_CORE", TAG, "; begin to execute init.");
    }

    @Override
    public void execute() {
        // This runs before buildPlayer, so the player is always built after the reload. It also
        // runs when no player core was supplied.
        BigCoreModuleManager.getInstance().reloadSo(PlayerGlobalStatus.playerGlobalContext);
        if (mPlayerCore != null) {
            mPlayerCore.buildPlayer(mSetting, mPlayerUserInfo);
        }
    }

    @Override
    public void afterExecute() {
        // This is reached whether or not a core was present. It is the counterpart of onQuitPlayer
        // in Release.
        DLController.getInstance().onEnterPlayer();
        DebugLog.i("PLAY_SDK_CORE", TAG, "; init finished.");
    }
}
