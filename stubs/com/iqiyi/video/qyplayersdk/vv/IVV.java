/*
 * Replacement for the player SDK's play statistics (VV) collector interface.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;
import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

public interface IVV {

    void beginOrEndCollectVRTime(boolean isShow);

    void beginRecord(int key);

    void creatVV(Context mContext, IDeviceInfoAdapter deviceInfoAdapter, IPassportAdapter passportAdapter);

    void endRecord(int key);

    void fetchRealAddressSuccess(String url);

    void fetchVPlaySuccess(PlayerInfo playerInfo);

    void onPrepareNextVideoStart(PlayerInfo playerInfo);

    void release();

    String retrieve(int dataType);

    void setVVCollector(IVVCollector collector);

    void update(int dataType, String data);

    void update(int dataType, long data);

    void updatePlayerStatistics(PlayerStatistics playerStatistics);

    void updateUserInfo(Object obj);

    void uploadMemoryUnsaveVVIfNeeded();

    void uploadVVdata(Context context);

    void writeVV2File(Context context);
}
