/*
 * Filters a record directory scan and sorts recordings as a side effect. M4A files are queued in
 * the manager's pending list, and PCM files are sent for conversion.
 */
package com.iqiyi.valrovia.core.voice;

import java.io.File;
import java.io.FilenameFilter;

class RecordFileFilter implements FilenameFilter {
    final VoiceRecordManager manager;

    RecordFileFilter(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    // Accepted files are not recordings and get deleted by the caller.
    public boolean accept(File file, String s)
    {
        if (s.startsWith("rec_") || s.startsWith("wkrec_"))
        {
            if (s.endsWith(".m4a"))
            {
                manager.pendingRecords.add(new File(file, s));
                return false;
            }
            // A .pcm is converted only when no .m4a with the same base name exists, so a finished
            // conversion is not repeated.
            if (s.endsWith(".pcm") && !(new File(file, s.replace(".pcm", ".m4a"))).exists())
            {
                manager.convertPcm(new File(file, s));
            }
            return false;
        } else
        {
            return true;
        }
    }
}
