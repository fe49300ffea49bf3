/*
 * Acts on a Boolean result: when it is true, selects the stored key on the helper's controller and
 * posts an AsrSwitchTask to the helper's main handler.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

/** 结果为 true 时记录 key，并通过 handler 切换到 qy 识别器。 */
class AsrStartCallback implements ValueCallback<Boolean> {
    final MicRecordHelper helper;
    final String key;
    final VoiceEngine.VoiceManager manager;

    AsrStartCallback(MicRecordHelper helper, String key, VoiceEngine.VoiceManager manager) {
        this.helper = helper;
        this.key = key;
        this.manager = manager;
    }

    @Override
    public void onReceiveValue(Boolean result) {
        // A null result counts as false, so nothing is selected or posted.
        if (result == null || !result) return;

        helper.controller.select(key);

        helper.mainHandler.post(new AsrSwitchTask(this));
    }
}
