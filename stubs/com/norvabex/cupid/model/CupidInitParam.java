// Stand-in for the player's ad engine: the client settings it is created with. The stand-in serves
// no ad, so it does not read them.
package com.norvabex.cupid.model;

public class CupidInitParam {
    public CupidInitParam(int client, int clientType, String cupidUserId, String uaaUserId, String dbPath,
            String appVersion, int screenWidth, int screenHeight, int dpi, String osVersion, String mobileKey,
            String userAgent, String tvDomainSuffix, String extra) {
    }
}
