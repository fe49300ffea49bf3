// Stand-in for the player's ad engine: the user's membership and sign-in. The stand-in serves no
// ad, so it does not read them.
package com.norvabex.cupid.model;

public class CupidMemberParam {
    public CupidMemberParam(short vip, String passportId, String passportCookie) {
    }
}
