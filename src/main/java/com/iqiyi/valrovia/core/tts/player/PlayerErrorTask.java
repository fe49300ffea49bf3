/*
 * Handles a playback error on the handler thread: records the MediaPlayer what and extra codes as
 * the segment's error, deletes its audio file and moves the queue on.
 */
package com.iqiyi.valrovia.core.tts.player;

import java.io.File;

class PlayerErrorTask implements Runnable {
    final PlayerErrorListener errorListener;
    final int errorWhat;
    final int errorExtra;

    PlayerErrorTask(PlayerErrorListener p, int e1, int e2){
        errorListener = p;
        errorWhat = e1;
        errorExtra = e2;
    }
    @Override
    public void run() {
        if(!errorListener.speaker.segments.contains(errorListener.segment)){
            return;
        }
        // For example, what 1 and extra 2 give the message "player: 1;2".
        errorListener.segment.setError("player: " + errorWhat + ";" + errorExtra);
        File file = errorListener.segment.audioFile;
        if (file != null) {
            file.delete();
        }
        errorListener.speaker.finishSegment(errorListener.segment);
    }
}
