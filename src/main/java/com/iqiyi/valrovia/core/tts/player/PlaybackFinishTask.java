/*
 * Runs on the handler after a segment's audio ends: resets the player for the next data source,
 * reports speech finish for the last segment of a call, deletes the file and advances the queue.
 */
package com.iqiyi.valrovia.core.tts.player;

class PlaybackFinishTask implements Runnable {
    final PlaybackCompletionListener listener;
    PlaybackFinishTask(PlaybackCompletionListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.speaker.player != null) {
            listener.speaker.player.reset();
        }

        // A segment already removed by stop or by the error task is not finished twice.
        if(!listener.speaker.segments.contains(listener.segment)){
            return;
        }

        if (listener.segment.callback != null && listener.segment.next == null) {
            listener.segment.callback.onSpeechFinish();
        }

        if (listener.segment.audioFile != null) {
            listener.segment.audioFile.delete();
        }

        listener.speaker.finishSegment(listener.segment);
    }
}
