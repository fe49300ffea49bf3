/*
 * Holds switches for debug output and local audio and video dumps, plus logging calls d and e,
 * whose bodies write nothing.
 */
package com.telledex.androidmirror.util;

public class LOG {

	private static final boolean DEBUG = false;
	public static final boolean IS_DUMP_LOCAL_AUDIO_PCM = false;
	public static final String PCM_DUMP_FILE = "/storage/emulated/0/Android/data/tv.example.androidphone/files/aac.dat";
	public static final boolean IS_DUMP_LOCAL_AUDIO_AAC = false;
	public static final boolean IS_DUMP_LOCAL_VIDEO = false;
	
	/**
	 * Arguments are still evaluated by callers, so any string concatenation in a call runs even
	 * though nothing is output.
	 */
	public static void d(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

	
}
