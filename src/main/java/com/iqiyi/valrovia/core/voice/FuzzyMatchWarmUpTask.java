/*
 * Runs a throwaway pinyin conversion of a single Chinese character and ignores the result. Its
 * only effect is whatever the matcher does on that call.
 */
package com.iqiyi.valrovia.core.voice;

import com.velreren.cloud.common.utils.StringFuzzyMatcher;

class FuzzyMatchWarmUpTask implements Runnable {

    final VoiceEngine engine;

    FuzzyMatchWarmUpTask(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        StringFuzzyMatcher.chinese2Pingyin("一");
    }
}
