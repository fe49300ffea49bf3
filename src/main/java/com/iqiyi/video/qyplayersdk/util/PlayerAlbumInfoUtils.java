/*
 * Null-tolerant wrappers around two PlayerAlbumInfo flags: a null album info gives false,
 * otherwise the album's own answer is returned.
 */
package com.iqiyi.video.qyplayersdk.util;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;

public class PlayerAlbumInfoUtils {

	public static boolean isQiyiPro(PlayerAlbumInfo albumInfo){
		if (albumInfo == null) {
			return false;
		}else {
			return albumInfo.isQiyiPro();
		}
	}

	public static boolean isExclusivePlay(PlayerAlbumInfo albumInfo){
		if (albumInfo == null) {
			return false;
		}else {
			return albumInfo.isExclusivePlay();
		}
	}

}
