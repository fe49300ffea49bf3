/*
 * Block-monitoring provider: when enabled, it starts the shared block sampler from BlockHandler at
 * the start of a print pass and stops it at the end. Block events go to an optional listener
 * through a job posted via JobManager, not on the caller's thread. Loop events fall through to the
 * base no-op.
 */
package com.qualafen.crashreporter.core.block;

import com.qualafen.crashreporter.utils.JobManager;

final class BlockMonitorProvider extends AbstractMonitorProvider {
    /**
     * Stays null with the no-argument constructor, and block events are then dropped.
     */
    private BlockListener mBlockListener = null;

    BlockMonitorProvider(BlockListener blockListener) {
        mBlockListener = blockListener;
    }

    BlockMonitorProvider() {
    }

    @Override
    public void printingOnceStart(long timeCost, long threadTimeCost) {
        if (!isEnable()) {
            return;
        }

        // The sampler can be absent, so start and stop are skipped when it is null.
        BlockSampler blockSampler = BlockHandler.getInstance().getBlockSampler();
        if (blockSampler != null) {
            blockSampler.start();
        }
    }

    @Override
    public void printingOnceEnd(long timeCost, long threadTimeCost) {
        if (!isEnable()) {
            return;
        }

        BlockSampler blockSampler = BlockHandler.getInstance().getBlockSampler();
        if (blockSampler != null) {
            blockSampler.stop();
        }
    }

    @Override
    public void notifyBlockEvent(final long timeCost, final long threadTimeCost) {

        if (isEnable()) {
            if (mBlockListener != null) {
                JobManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mBlockListener.onBlockEvent(timeCost, threadTimeCost);
                    }
                });
            }
        }
    }


    interface BlockListener {
        void onBlockEvent(long timeCost, long threadTimeCost);
    }
}
