/*
 * Stand-in data type of the video player engine: the signed-in user.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerUserInfo {
    public String passport_id;
    public String passport_cookie;
    public int user_state;
}
