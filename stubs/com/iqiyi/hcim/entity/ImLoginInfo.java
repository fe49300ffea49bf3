// Stand-in for the IM client's sign-in data: user, token and how the sign-in was started.
package com.iqiyi.hcim.entity;

public class ImLoginInfo {

    /** Whether the user or the client itself started the sign-in. */
    public enum LoginType {
        manual
    }

    public ImLoginInfo(String userId, String token, LoginType type) {
    }
}
