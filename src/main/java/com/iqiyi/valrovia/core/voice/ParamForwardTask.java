/*
 * Runnable that defers engine.switchDialogStatus(from, to), with both ints captured at
 * construction, to whichever thread runs it.
 */
package com.iqiyi.valrovia.core.voice;

class ParamForwardTask implements Runnable
{
    final VoiceEngine engine;
    final int from;
    final int to;

    ParamForwardTask(VoiceEngine engine, int from, int to)
    {
        this.engine = engine;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run()
    {
        this.engine.switchDialogStatus(this.from, this.to);
    }
}
