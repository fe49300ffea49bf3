/*
 * Handles DuerHelper's reply to a next-track request from Speaker, starting the returned track on
 * that same Speaker. Each instance captures the MediaPlayer that was current at request time, and
 * a result is ignored if Speaker has since moved to another one. When the request came from a
 * track completing, the state listener receives onComplete after a result or an error.
 */
package com.iqiyi.valrovia.core.playback;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.duer.DuerHelper;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.voice.InputMessage;

import org.json.JSONObject;

class SpeakerCallback implements DuerHelper.DuerResultListener {
    final MediaPlayer player;
    final Speaker speaker;
    final InternalConfig host;
    final boolean autoNext;

    SpeakerCallback(Speaker speaker, MediaPlayer player, InternalConfig host, boolean autoNext) {
        this.speaker = speaker;
        this.player = player;
        this.host = host;
        this.autoNext = autoNext;
    }

    @Override
    public void onDuerResult(JSONObject directive, JSONObject header, String phoneme) {
        // A stale reply also skips the onComplete notice below.
        if (speaker.mediaPlayer != player) {
            return;
        }

        if (header != null) {
            InputMessage msg = new InputMessage(speaker.context, 0, host, "", "换一首",
                    directive, header, phoneme);
            msg.parseDirectives();

            // type 1 carries a playable music url
            if (msg.getTypeCode() == 1) {
                String url = msg.getInputType();
                // An empty URL leaves the finished track loaded, and onComplete is still reported
                // below.
                if (!TextUtils.isEmpty(url)) {
                    speaker.playMusic(url, host);
                }
            }
        }

        if (autoNext && speaker.stateListener != null) {
            speaker.stateListener.onComplete();
        }
    }

    @Override
    public void onDuerError(String message, JSONObject data) {
        if (autoNext && speaker.stateListener != null) {
            speaker.stateListener.onComplete();
        }
    }

    @Override
    public void onRawDuerResult(JSONObject data) {
        LogUtils2.logDebugJson("Speaker", data);
    }
}
