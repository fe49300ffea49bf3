/*
 * Runs one render loop on its own thread that drains a queue of posted tasks and then, while the
 * surface is marked valid, asks the callback to reset if requested and draw a frame. Other threads
 * steer it through volatile flags and the task queue. Suspension works by queuing a task that
 * blocks the loop on this object's monitor until _resume or _exit notifies it. The callback is
 * told when the loop starts and when it finishes.
 */
package com.iqiyi.android.ar.cube;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

class Cube3DDrawThread extends Thread {

    /**
     * Checked once per pass, so the loop ends only after the current pass completes.
     */
    private volatile boolean mShouldExit_ = false;
    private volatile boolean mShouldReset_ = false;
    private volatile boolean mSurfaceValid_ = false;
    /**
     * Plain field guarded by this object's monitor, since it is only written and read inside
     * synchronized blocks.
     */
    private boolean mSuspended_ = false;

    private Cube3DNativeCall mSurfaceCallback_ = null;
    private LinkedBlockingDeque<Runnable> mRunnables_ = null;

    Cube3DDrawThread(Cube3DNativeCall callback) {
        super();

        mRunnables_ = new LinkedBlockingDeque<Runnable>();
        mSurfaceCallback_ = callback;
    }

    /**
     * The wait is queued rather than done here so it blocks the render thread itself, after tasks
     * already queued have run.
     */
    void _suspend() {
        synchronized (Cube3DDrawThread.this) {
            mSuspended_ = true;
        }
        mRunnables_.add(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (Cube3DDrawThread.this) {
                        while (mSuspended_ && !mShouldExit_) {
                            Cube3DDrawThread.this.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calling this before the queued wait task runs simply clears the flag, and that task then
     * passes straight through.
     */
    void _resume() {
        synchronized (Cube3DDrawThread.this) {
            mSuspended_ = false;
            Cube3DDrawThread.this.notify();
        }
    }

    /**
     * Also marks the surface valid so a thread resumed after surface re-creation draws again.
     */
    void _reset() {
        mShouldReset_ = true;
        mSurfaceValid_ = true;
    }

    void _surface_valid() {
        mSurfaceValid_ = true;
    }

    void _post(Runnable runnable) {
        if (null != runnable) {
            mRunnables_.add(runnable);
        }
    }

    /**
     * The notify releases a pending suspend wait so the loop can see the exit flag, and join
     * blocks the caller until run returns.
     */
    void _exit() {
        mShouldExit_ = true;
        synchronized (Cube3DDrawThread.this) {
            Cube3DDrawThread.this.notify();
        }

        try {
            this.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (mSurfaceCallback_ != null) {
            mSurfaceCallback_.renderThreadStart();
        }

        ArrayList<Runnable> runnables = new ArrayList<Runnable>();
        while (!mShouldExit_) {
            // drainTo moves every queued task into the reused list at once, so tasks posted while
            // these run wait for the next pass.
            if (mRunnables_.drainTo(runnables) > 0) {
                for (int i = 0; i < runnables.size(); i++) {
                    Runnable runnable = runnables.get(i);
                    if (null != runnable) {
                        runnable.run();
                    }
                }
                runnables.clear();
            }

            if (mSurfaceCallback_ != null) {
                if (mShouldReset_) {
                    mShouldReset_ = false;
                    mSurfaceCallback_.renderReset();
                }
                if (mSurfaceValid_) {
                    mSurfaceCallback_.render(1000);
                }
            }
        }

        if (mSurfaceCallback_ != null) {
            mSurfaceCallback_.renderThreadFinish();
        }
    }
}
