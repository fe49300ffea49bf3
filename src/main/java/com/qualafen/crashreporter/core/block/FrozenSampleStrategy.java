/*
 * Decides once, at construction, whether frozen-frame sampling runs: block monitoring must be
 * open, and SamplerUtils.isSampler must pick this instance at the configured rate.
 */
package com.qualafen.crashreporter.core.block;

import com.qualafen.crashreporter.utils.SamplerUtils;

final class FrozenSampleStrategy implements ISamplerStrategy {
	private static final String TAG = "FrozenSampleStrategy";
	private final boolean mIsSamplerOpen;
	private final boolean mIsNeedSampler;

	FrozenSampleStrategy(boolean isBlockOpen, String frozenFrameSampleRate) {
		mIsSamplerOpen = isBlockOpen;
		int[] decimal;
		// The defaults 1 and 10000 stay for any value not assigned before analysisDecimal or the
		// array access throws; the exception is only printed.
		int numerator = 1, denominator = 10000;
		try {
			decimal = SamplerUtils.analysisDecimal(frozenFrameSampleRate);
			numerator = decimal[0];
			denominator = decimal[1];
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mIsNeedSampler = isNeedSampler(numerator, denominator);
	}

	private boolean isNeedSampler(int sampleRateNumerator, int sampleRateDenominator) {
		return isSamplerOpen() && SamplerUtils.isSampler(sampleRateNumerator, sampleRateDenominator);
	}

	@Override
	public boolean isNeedSampler() {
		return mIsNeedSampler;
	}

	@Override
	public boolean isSamplerOpen() {
		return mIsSamplerOpen;
	}
}
