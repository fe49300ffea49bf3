/*
 * Replacement for the player SDK's callback of play information requests.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface IFetchPlayInfoCallback {

    void fetchCurrentPlayConditionSuccess(PlayerInfo info);

    void fetchCurrentPlayConditionFail(int code, String reason);

    void fetchCurrentPlayDetailSuccess(PlayerInfo info);

    void fetchCurrentPlayDetailFail(int code, String reason);

    void fetchNextPlayDetailSuccess(PlayerInfo info);

    void fetchNextPlayDetailFail(int code, String reason);
}
