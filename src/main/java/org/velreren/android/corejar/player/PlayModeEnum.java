/*
 * Enumerates the player's play modes; the constants carry no data or behavior.
 */
package org.velreren.android.corejar.player;

/**
 * 说明:播放模式
 */
public enum PlayModeEnum {
	
	QIYI$PPS_MP4, QIYI_TS, QIYI_TS_HARDWARE,LOCAL_SYSTEM,WANGNENG,BIGCORE_HIGH,BIGCORE_LOW,BIGCORE_LOCAL}
