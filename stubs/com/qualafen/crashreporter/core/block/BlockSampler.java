// Stand-in for the crash-reporting SDK's block (jank) detection, which measures and records nothing: the sampler that would take
// the main thread's stack while a message runs long; it takes none.
package com.qualafen.crashreporter.core.block;

public class BlockSampler {
    public void start() {
    }

    public void stop() {
    }
}
