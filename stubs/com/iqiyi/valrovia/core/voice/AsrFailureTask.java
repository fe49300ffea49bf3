// The voice engine's task that resets speech recognition after audio could not be written to it:
// the first commit holds it as AsrResetTask, which this name joins.
package com.iqiyi.valrovia.core.voice;

class AsrFailureTask extends AsrResetTask {

    AsrFailureTask(MicRecordHandler owner) {
        super(owner);
    }
}
