/*
 * Handles two message codes on the speaker's thread. Code 1 carries the segments of a new speak
 * call, which are queued, requested and announced with a synthesis-start callback for the first
 * one. Code 2 carries one segment whose synthesis reply has arrived. For file output the reply
 * leads to playback; for in-memory PCM the data is streamed to the callback in 640-byte chunks,
 * strictly in segment order, waiting while any earlier segment of the call is still queued.
 */
package com.iqiyi.valrovia.core.tts.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.valrovia.core.log.LogUtils2;

class SpeakerHandler extends Handler {

    final ValroViaTtsSpeaker speaker;
    SpeakerHandler(ValroViaTtsSpeaker speaker, Looper looper) {
        super(looper);
        this.speaker = speaker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj == null || !(msg.obj instanceof ValroViaTtsSpeaker.SpeechSegment[])) {
                    return;
                }

                for (ValroViaTtsSpeaker.SpeechSegment seg : (ValroViaTtsSpeaker.SpeechSegment[]) msg.obj) {
                    speaker.segments.add(seg);
                    speaker.requestPending();
                    if (seg.callback != null && seg.prev == null) {
                        seg.callback.onSynthesizeStart();
                    }
                }
                break;
            case 2:
                if (msg.obj == null || !(msg.obj instanceof ValroViaTtsSpeaker.SpeechSegment)) {
                    return;
                }

                final ValroViaTtsSpeaker.SpeechSegment seg = (ValroViaTtsSpeaker.SpeechSegment) msg.obj;
                // The in-flight character count is lowered before the cancel check, so replies for
                // canceled segments still free their share of the limit.
                speaker.pendingCount -= seg.text.length();
                speaker.requestPending();

                // cancelled
                if (!speaker.segments.contains(seg)) {
                    return;
                }

                // dataReady stays false when the request or the file write failed, and
                // errorMessage then holds the cause.
                if (!seg.dataReady) {
                    seg.setError(seg.errorMessage);
                    speaker.finishSegment(seg);
                    return;
                }

                // In file mode the end of synthesis is reported here for the last segment; the PCM
                // path reports it after delivering the data.
                if (seg.callback != null && seg.next == null && (seg.writeToFile || seg.audioData == null)) {
                    seg.callback.onSynthesizeFinish();
                }

                if (seg.writeToFile && seg.audioFile != null) {
                    speaker.playNext();
                } else if (!seg.writeToFile && seg.audioData != null) {
                    // An earlier segment still queued has not delivered yet; this one waits and is
                    // delivered by that segment's loop below.
                    if (seg.prev != null && speaker.segments.contains(seg.prev)) {
                        return;
                    }

                    LogUtils2.logDebug("HomeAITTSSpeaker", "tts data: " + seg.audioData.length);

                    // deliver this part and every following part that is already synthesized
                    for (ValroViaTtsSpeaker.SpeechSegment part = seg; part != null && part.audioData != null; part = part.next) {
                        if (part.callback != null) {
                            int streamCount = 640;
                            // Chunks are 640 bytes; 1500 bytes go out as 640, 640 and a final 220,
                            // and the count passed with each chunk is its real length.
                            for(int offset = 0; offset < part.audioData.length; offset += streamCount){
                                byte[] stream = new byte[streamCount];
                                if(offset + streamCount > part.audioData.length){
                                    streamCount = part.audioData.length - offset;
                                }
                                System.arraycopy(part.audioData, offset , stream, 0, streamCount);
                                part.callback.onSynthesizeDataArrived(stream, streamCount);
                            }
                            if (part.next == null) {
                                part.callback.onSynthesizeFinish();
                            }
                        }
                        // Delivered parts leave the queue, so a later segment whose prev is gone
                        // delivers itself when its reply arrives.
                        speaker.segments.remove(part);
                    }
                } else {
                    seg.setError(seg.errorMessage);
                    speaker.finishSegment(seg);
                }
                break;
        }
    }
}
