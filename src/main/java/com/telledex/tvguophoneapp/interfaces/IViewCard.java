/*
 * Declares a generic card that exposes an Android View, takes data of type T, handles episode
 * location, selection and login refresh, and inherits IClosable.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.view.View;

import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;

import java.util.List;

public interface IViewCard<T> extends IClosable {
    View getView();
    void updateData(T data);
    void locationEpisodeForTvid(String tvId);
    void nextEpisode();
    void updateLoginView();
    List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiInfoList();
    void selectEpisode(int position,IqiyiAlbumInfo.IqiyiVideoInfo info);
    boolean isRequest();
}
