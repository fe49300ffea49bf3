package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

public class ViewPointFavourQueryResults {
}
