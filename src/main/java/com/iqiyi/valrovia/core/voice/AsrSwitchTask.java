/*
 * Runs on the helper's main handler after AsrStartCallback sees true: it sets ASR mode 4 and the
 * engine name, then puts the manager's qy recognizer in place of the active one.
 */
package com.iqiyi.valrovia.core.voice;

/** 切换到 qy 识别器（ASR 模式 4）。 */
class AsrSwitchTask implements Runnable {
    final AsrStartCallback callback;

    AsrSwitchTask(AsrStartCallback cb) {
        this.callback = cb;
    }

    @Override
    public void run() {
        callback.manager.setAsrMode(4, true);
        callback.helper.asrEngineName = "qy";

        // 保存原先的 Duer 识别器，qy 实现不可用时恢复
        if (callback.helper.activeRecognizer != null && callback.helper.activeRecognizer instanceof DuerRecognizerWrapper) {
            callback.helper.pendingRecognizer = callback.helper.activeRecognizer;
        }
        callback.helper.activeRecognizer = callback.manager.getQyAsrImpl();
        // With no qy recognizer, whatever pendingRecognizer holds is restored and then cleared.
        if (callback.helper.activeRecognizer == null) {
            callback.helper.activeRecognizer = callback.helper.pendingRecognizer;
            callback.helper.pendingRecognizer = null;
        }
    }
}
