/*
 * Turns the kernel information response into a PlayerCoreConfigFromServer from its raw text, while
 * the JSON object and byte array hooks return null.
 */
package org.velreren.android.coreplayer.bigcore.update;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.PlayerCoreConfigFromServer;

public class KernelInfoResponse extends BaseResponseAdapter<PlayerCoreConfigFromServer> {

  @Override
  public PlayerCoreConfigFromServer parse(String content) {
    // The whole body text goes to the config constructor, which does the parsing.
    return new PlayerCoreConfigFromServer(content);
  }

  @Override
  public PlayerCoreConfigFromServer parse(JSONObject object) {
    return null;
  }

  @Override
  public PlayerCoreConfigFromServer convert(byte[] data, String encoding) {
    return null;
  }

  @Override
  public boolean isSuccessData(PlayerCoreConfigFromServer response) {
    return false;
  }
}
