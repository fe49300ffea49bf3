/*
 * Replacement for the player SDK's per-player play facts, kept for each player instance (by its
 * hash code): the player style and portrait tab, and the partner app that started playback.
 */
package org.teldetix.video.player;

import org.teldetix.video.constants.PlayerStyle;

import java.util.concurrent.ConcurrentHashMap;

public class WholeVideoPlayStats {
    private static final ConcurrentHashMap<Integer, WholeVideoPlayStats> INSTANCES = new ConcurrentHashMap<>();

    private PlayerStyle playerStyle;
    private int portraitToolPosition;
    private int thirdPartnerId = -1;
    private String thirdPartnerReceiverAction;
    private String thirdPartnerProvideAlbumId;

    public static WholeVideoPlayStats getInstance(int hashCode) {
        WholeVideoPlayStats stats = INSTANCES.get(hashCode);
        if (stats == null) {
            INSTANCES.putIfAbsent(hashCode, new WholeVideoPlayStats());
            stats = INSTANCES.get(hashCode);
        }
        return stats;
    }

    public PlayerStyle getPlayerStyle() {
        return playerStyle;
    }

    public int getPortraitToolPosition() {
        return portraitToolPosition;
    }

    public int getThirdPartnerId() {
        return thirdPartnerId;
    }

    public void setThirdPartnerId(int id) {
        thirdPartnerId = id;
    }

    public String getThirdPartnerReceiverAction() {
        return thirdPartnerReceiverAction;
    }

    public void setThirdPartnerReceiverAction(String action) {
        thirdPartnerReceiverAction = action;
    }

    public String getThirdPartnerProvideAlbumId() {
        return thirdPartnerProvideAlbumId;
    }
}
