// Stand-in for the crash-reporting SDK's block (jank) detection: it measures and records nothing. hands out the one looper monitor and stack sampler.
package com.qualafen.crashreporter.core.block;

public class BlockHandler {
    private static final BlockHandler INSTANCE = new BlockHandler();
    private final BlockLoopMonitor monitor = new BlockLoopMonitor();
    private final BlockSampler sampler = new BlockSampler();

    public static BlockHandler getInstance() {
        return INSTANCE;
    }

    public BlockLoopMonitor getBlockLoopMonitor() {
        return monitor;
    }

    public BlockSampler getBlockSampler() {
        return sampler;
    }
}
