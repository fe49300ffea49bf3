// Stand-in for the player's ad engine: the description of an episode that is about to play. The
// stand-in serves no ad, so it does not read it.
package com.norvabex.cupid.model;

public class CupidEpisodeParam {
    public CupidEpisodeParam(int pageType, int playbackScene, short userType, boolean offline, boolean downloading,
            String episodeId, long videoOffset, int videoDefinition, int fromSource, long lastVideoTimeStamp) {
    }

    public void setLastVideoVVId(int lastVvId) {
    }
}
