package org.teldetix.video.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * Keeps, in static fields, an application context, one focus-change listener and an AudioManager
 * created on first use, so all callers share a single audio-focus owner. setApplicationContext
 * must run before requestAudioFocus or abandonAudioFocus; without it those calls do nothing. Focus
 * is requested on the music stream as a transient gain and released with the same listener.
 */
public class PlayerAudioUtils {
	private final static String TAG = PlayerAudioUtils.class.getSimpleName();

	private static AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
	private static Context mApplicationContext;
	private static AudioManager mAudioManager;

	public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
		DebugLog.i(TAG, "setOnAudioFocusChangeListener to ", listener);
		mOnAudioFocusChangeListener = listener;
	}

	public static void setApplicationContext(Context context) {
		DebugLog.i(TAG, "setApplicationContext to ", context);
		// The application context is kept instead of the passed one, so an Activity passed in is
		// not held by this static field. A null argument throws NullPointerException.
		mApplicationContext = context.getApplicationContext();
	}

	public static void requestAudioFocus() {
		DebugLog.i(TAG, "requestAudioFocus with ", mApplicationContext, " and ", mOnAudioFocusChangeListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && mApplicationContext != null) {
			if (mAudioManager == null) {
				mAudioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
			}
			// The listener in place at call time is used and may be null. Setting a different
			// listener before abandoning means the later abandon refers to that one instead.
			mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	public static void abandonAudioFocus() {
		// The one-argument overload is called with release set to true, so the listener is
		// cleared.
		abandonAudioFocus(true);
	}

	public static void abandonAudioFocus(boolean release) {
		DebugLog.i(TAG, "abandonAudioFocus with ", mApplicationContext, " and ", mOnAudioFocusChangeListener, " release ", release);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && mApplicationContext != null) {
			if (mAudioManager == null) {
				mAudioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
			}
			mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		}
		// The listener is cleared even when no context was set. A later request then passes null
		// unless setOnAudioFocusChangeListener runs again.
		if (release) mOnAudioFocusChangeListener = null;
	}
}
