/*
 * Makes the sampling decision once, at construction: sampling is always open, and
 * SamplerUtils.isSampler decides with rate 1 over base 10000 whether this instance samples, and
 * the result never changes afterwards.
 */
package com.qualafen.crashreporter.core.block;

import com.qualafen.crashreporter.utils.SamplerUtils;

public final class DefaultSamplerStrategy implements ISamplerStrategy {
    private static final int SAMPLER_RATE_BASE = 10000;
    private static final int SAMPLER_RATE = 1;
    private final boolean mIsNeedStrategy;

    DefaultSamplerStrategy() {

        mIsNeedStrategy = isSamplerOpen() && SamplerUtils.isSampler(SAMPLER_RATE, SAMPLER_RATE_BASE);
    }


    @Override
    public boolean isNeedSampler() {
        return mIsNeedStrategy;
    }

    @Override
    public boolean isSamplerOpen() {
        return true;
    }
}
