/*
 * Replacement for the mirror library's output queue: the screen recorder queues encoded units,
 * and a sender thread hands them in order to the mirror connection
 * (AirplayClientService.SendMirrorStreamData). Units queued while no mirror is connected are
 * dropped when their turn comes.
 */
package com.iqiyi.androidmirror;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AirplayMirriorOutputQueue {
    private static final String TAG = "AirplayMirrorOutput";
    private static final AirplayMirriorOutputQueue INSTANCE = new AirplayMirriorOutputQueue();

    private final BlockingQueue<AirplayMirrorData> frames = new LinkedBlockingQueue<>();
    private Thread sender;

    private AirplayMirriorOutputQueue() {
    }

    public static AirplayMirriorOutputQueue getInstance() {
        return INSTANCE;
    }

    /**
     * The queue itself; the recorder reads its size and clears it when the link falls behind.
     */
    public BlockingQueue<AirplayMirrorData> getFrameQueue() {
        return frames;
    }

    public void enqueue(AirplayMirrorData data) {
        frames.offer(data);
    }

    public synchronized void start() {
        if (sender != null) {
            return;
        }
        frames.clear();
        sender = new Thread("AirplayMirrorOutput") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    try {
                        AirplayMirrorData data = frames.poll(500, TimeUnit.MILLISECONDS);
                        if (data != null) {
                            send(data);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        sender.setDaemon(true);
        sender.start();
    }

    public synchronized void stop() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
        frames.clear();
    }

    private static void send(AirplayMirrorData data) {
        AirplayClientService client = AirplayClientService.getInstance();
        try {
            if (data.getConfig() != null) {
                client.SendMirrorStreamData(data.getConfig(), 1);
            }
            if (data.getFrame() != null) {
                client.SendMirrorStreamData(data.getFrame(), 0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "mirror send failed: " + e);
        }
    }
}
