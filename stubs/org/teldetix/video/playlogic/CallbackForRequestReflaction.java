/*
 * Replacement for the player SDK's callback of album and tab requests.
 */
package org.teldetix.video.playlogic;

public interface CallbackForRequestReflaction {

    void afterGetAlbum(String result, int code);

    void onNetWorkException();
}
