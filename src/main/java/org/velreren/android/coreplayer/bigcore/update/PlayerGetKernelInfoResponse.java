/*
 * Adapts the kernel-info network response: only parse(String) builds a PlayerCoreConfigFromServer,
 * handing the raw text to its constructor, while the JSONObject and byte-array paths return null
 * and isSuccessData returns false for every response.
 */
package org.velreren.android.coreplayer.bigcore.update;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.PlayerCoreConfigFromServer;

public class PlayerGetKernelInfoResponse extends BaseResponseAdapter<PlayerCoreConfigFromServer> {

    @Override
    public PlayerCoreConfigFromServer parse(JSONObject object) {
        return null;
    }

    @Override
    public PlayerCoreConfigFromServer parse(String content) {
        return new PlayerCoreConfigFromServer(content);
    }

    @Override
    public PlayerCoreConfigFromServer convert(byte[] content, String url) {
        return null;
    }

    @Override
    public boolean isSuccessData(PlayerCoreConfigFromServer netResponse) {
        return false;
    }
}
