// Stand-in for the player's ad engine: the page whose ads the app asks for. The stand-in serves no
// ad, so it does not read it.
package com.norvabex.cupid.model;

public class CupidPageParam {
    public CupidPageParam(int mediaType) {
    }

    public void setAlbumId(String albumId) {
    }

    public void setEpisodeId(String episodeId) {
    }
}
