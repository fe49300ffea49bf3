/*
 * Wakes one thread waiting on the given lock object, taking that object's monitor as notify
 * requires.
 */
package com.iqiyi.valrovia.core.voice;

class NotifyTask implements Runnable{

    final MicRecordHelper helper;
    final Object lock;

    NotifyTask(MicRecordHelper helper, Object lock) {
        this.helper = helper;
        this.lock = lock;
    }

    @Override
    public void run() {
        synchronized(lock) {
            lock.notify();
        }
    }
}
