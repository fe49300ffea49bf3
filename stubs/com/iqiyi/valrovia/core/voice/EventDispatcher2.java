// The voice engine's own trace of the commands it carried out (next, seek, speak, ...), written
// from its callers: each command is logged as it is dispatched.
package com.iqiyi.valrovia.core.voice;

import android.content.Context;

import com.iqiyi.valrovia.core.log.LogUtils2;

public class EventDispatcher2 {

    private static volatile EventDispatcher2 instance;

    private EventDispatcher2() {
    }

    public static EventDispatcher2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDispatcher2.class) {
                if (instance == null) {
                    instance = new EventDispatcher2();
                }
            }
        }
        return instance;
    }

    public void dispatch(VoiceCommand command) {
        if (command == null) {
            return;
        }
        LogUtils2.logDebug("VoiceCommand", command.name + " " + command.argument);
    }
}
