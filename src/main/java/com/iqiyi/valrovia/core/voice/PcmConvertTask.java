/*
 * Converts one recording from PCM to M4A beside the source file, then deletes the .pcm.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.message.audio.PcmToM4aConverter;

import java.io.File;

class PcmConvertTask implements Runnable {
	final File file;
	
	final VoiceRecordManager manager;

    PcmConvertTask(VoiceRecordManager voiceRecordManager, File file)
    {
        manager = voiceRecordManager;
        this.file = file;
    }

    public void run()
    {
        // String.replace swaps every ".pcm" in the path, so rec_1_a.pcm becomes rec_1_a.m4a.
        String m4aPath = file.getAbsolutePath().replace(".pcm", ".m4a");
        PcmToM4aConverter.convert(file.getAbsolutePath(), m4aPath);
        file.delete();
    }
}
