/*
 * Process-wide player settings held in static fields: three mutable values and a Context that any
 * code can reassign, plus fixed boolean switches.
 */
package org.teldetix.video.mode;

import android.content.Context;

/**
 * 用来处理播放器的状态
 */
public class PlayerGlobalStatus {
	public static int close_p2p = 0;
	public static int isNew = 0;
	public static String adVersionForBigCore = "";


	public static Context playerGlobalContext = null;

	public static final boolean sCollectPauseVV = true;

	public static final boolean sBigCoreAsyncGetAlbum = true; //true确保bigcore播放时异步拉取专辑

	public static final boolean sPlayerDlanTriggleOpen = true;
}
