/*
 * Holds shared on/off flags about preloading the next video on the big core, read and written
 * through plain getters and setters. The preload-next flag is static and class-wide. The
 * preload-success, preload-issued-onPrepare and offline-to-online rate-change flags belong to the
 * single instance returned by getInstance. Every flag starts out false.
 */
package org.velreren.android.corejar;

/**
 * @ClassName: PreloadNextForBigCore
 * @Description: 用于大核的全局变量
 * PreloadNextForBigCore.isPreloadNexeMovieForBigCore: 判断当前是否有预加载
 * PreloadNextForBigCore.getInstance().isPreloadSuccessFroBigCore: 预加载是否成功
 * PreloadNextForBigCore.getInstance().isPreLoadOnprearFroBigCore: 判断是否是预加载发出的onPrepare
 * PreloadNextForBigCore.getInstance().isChangeRateFromeOfflineToOnlineForBigCore: 是否是离线切网络变码率
 */
public class PreloadNextForBigCore {
	private static boolean isPreloadNexeMovieForBigCore = false;
	private boolean isPreloadSuccessFroBigCore = false;
	private boolean isPreLoadOnprearFroBigCore = false;
	//离线切网络自动切码率
	private boolean isChangeRateFromeOfflineToOnlineForBigCore = false;

	/**
	 * The holder's instance is created when the holder class is first touched, which happens on
	 * the first getInstance call.
	 */
	private static class SingleHolder {
		public static PreloadNextForBigCore instance = new PreloadNextForBigCore();
	}

	private PreloadNextForBigCore() {

	}

	/**
	 * The holder field is public and non-final, so the null check builds a new instance if
	 * something set it to null. Otherwise the existing instance is returned unchanged.
	 */
	public static PreloadNextForBigCore getInstance() {
		if (null == SingleHolder.instance) {
			SingleHolder.instance = new PreloadNextForBigCore();
		}
		return SingleHolder.instance;
	}

	public static boolean isPreloadNexeMovieForBigCore() {
		return isPreloadNexeMovieForBigCore;
	}

	public static void setPreloadNexeMovieForBigCore(boolean isPreloadNexeMovieForBigCore) {
		PreloadNextForBigCore.isPreloadNexeMovieForBigCore = isPreloadNexeMovieForBigCore;
	}

	public boolean isPreloadSuccessFroBigCore() {
		return isPreloadSuccessFroBigCore;
	}

	public void setPreloadSuccessFroBigCore(boolean isPreloadSuccessFroBigCore) {
		this.isPreloadSuccessFroBigCore = isPreloadSuccessFroBigCore;
	}

	/**
	 * Clears only the preload-success and offline-to-online rate-change flags. The onPrepare flag
	 * and the static preload-next flag keep their values and have to be cleared through their own
	 * setters.
	 */
	public void reset() {
		this.isPreloadSuccessFroBigCore = false;
		//离线切网络自动切码率
		this.isChangeRateFromeOfflineToOnlineForBigCore = false;
	}

	public boolean isPreLoadOnprearFroBigCore() {
		return isPreLoadOnprearFroBigCore;
	}

	public void setPreLoadOnprearFroBigCore(boolean isPreLoadOnprearFroBigCore) {
		this.isPreLoadOnprearFroBigCore = isPreLoadOnprearFroBigCore;
	}

	public boolean isChangeRateFromeOfflineToOnlineForBigCore() {
		return isChangeRateFromeOfflineToOnlineForBigCore;
	}

	public void setChangeRateFromeOfflineToOnlineForBigCore(boolean isChangeRateFromeOfflineToOnlineForBigCore) {
		this.isChangeRateFromeOfflineToOnlineForBigCore = isChangeRateFromeOfflineToOnlineForBigCore;
	}
}
