/*
 * Volley error callback for one segment's request: keeps the error text and sends message 2,
 * leaving dataReady false so the handler reports the failure and still lowers the pending count.
 */
package com.iqiyi.valrovia.core.tts.player;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SynthesisErrorListener implements Response.ErrorListener {
    final ValroViaTtsSpeaker speaker;
    final ValroViaTtsSpeaker.SpeechSegment segment;

    SynthesisErrorListener(ValroViaTtsSpeaker s, ValroViaTtsSpeaker.SpeechSegment seg){
        this.speaker = s;
        this.segment = seg;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        segment.errorMessage = error.toString();
        speaker.handler.obtainMessage(2, segment).sendToTarget();
    }
}
