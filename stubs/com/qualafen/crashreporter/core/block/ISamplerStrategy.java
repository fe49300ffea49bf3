// Stand-in for the crash-reporting SDK's block (jank) detection, which measures and records nothing: decides whether this run
// takes part in sampling.
package com.qualafen.crashreporter.core.block;

public interface ISamplerStrategy {
    boolean isNeedSampler();

    boolean isSamplerOpen();
}
