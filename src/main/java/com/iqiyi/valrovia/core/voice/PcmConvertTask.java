package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.message.audio.PcmToM4aConverter;

import java.io.File;

class PcmConvertTask implements Runnable {
	final File file;
	
	final VoiceRecordManager manager;

    PcmConvertTask(VoiceRecordManager voiceRecordManager, File file1)
    {
        manager = voiceRecordManager;
        file = file1;
    }

    public void run()
    {
        // Writes the .m4a beside the source. The .pcm is then deleted in every case, so later
        // scans see only the .m4a.
        String s = file.getAbsolutePath().replace(".pcm", ".m4a");
        PcmToM4aConverter.convert(file.getAbsolutePath(), s);
        file.delete();
    }
}
