/*
 * Volley success callback for one segment: stores the returned audio either in a fresh cache file
 * or in memory, marks the segment ready only when that worked, and always sends message 2 so the
 * handler thread takes over.
 */
package com.iqiyi.valrovia.core.tts.player;

import com.android.volley.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

class SynthesisSuccessListener implements Response.Listener<byte[]> {

    final ValroViaTtsSpeaker speaker;
    final ValroViaTtsSpeaker.SpeechSegment segment;

    SynthesisSuccessListener(ValroViaTtsSpeaker s, ValroViaTtsSpeaker.SpeechSegment seg){
        speaker = s;
        segment = seg;
    }
    @Override
    public void onResponse(byte[] data) {
        if (segment.writeToFile) {
            // Millisecond time plus a random UUID gives each segment its own file, even when two
            // replies arrive in the same millisecond.
            segment.audioFile = new File(speaker.cacheDir, "tts_temp_" + System.currentTimeMillis() + "_" + UUID.randomUUID());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(segment.audioFile);
                fos.write(data);
                segment.dataReady = true;
            } catch (FileNotFoundException e) {
                // After a failed open or write the segment keeps dataReady false, and the handler
                // reports this message as its error.
                segment.errorMessage = e.getMessage();
                e.printStackTrace();
            } catch (IOException e) {
                segment.errorMessage = e.getMessage();
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            segment.audioData = data;
            segment.dataReady = true;
        }

        speaker.handler.obtainMessage(2, segment).sendToTarget();
    }
}
