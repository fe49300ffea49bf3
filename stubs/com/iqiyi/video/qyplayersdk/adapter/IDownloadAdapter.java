/*
 * Replacement for the player SDK's adapter to the app's downloads.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import org.teldetix.video.mode.PlayData;
import org.velreren.video.module.download.exbean.DownloadObject;

public interface IDownloadAdapter {

    PlayData checkDownloadAndUpdate(PlayData playerData);

    boolean hasDownloadFinished(String albumId, String tvId);

    DownloadObject retrieveDownloadData(String albumId, String tvId);
}
