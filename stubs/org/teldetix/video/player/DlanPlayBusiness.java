/*
 * Replacement for the player SDK's DLNA cast business: the stream rate the user chose for casting
 * (none chosen unless set) and the callback of a cast address request.
 */
package org.teldetix.video.player;

public class DlanPlayBusiness {
    public static boolean hasUserChooseRate;
    public static int userChooseRate;

    public interface GetM3u8UrlCallback {

        void onSuccess();

        void onSuccess(String url);

        void onFailtrue(String code);

        void onAuthenFailed();
    }
}
