/*
 * Declares one callback that passes a pushTvId string.
 */
package com.telledex.tvguophoneapp.interfaces;

public interface IVideoInfoListener {
    void videoInfoCallback(String pushTvId);
}
