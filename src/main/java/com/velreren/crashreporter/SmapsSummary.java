/*
 * Collects the /proc/self/smaps entries of the current process whose mapped size exceeds a
 * threshold read from shared preferences. top() returns an empty string when the threshold is zero
 * or unset. Otherwise, for each large entry, it copies the header line, the Size line and the
 * detail lines after Size up to VmFlags.
 */
package com.velreren.crashreporter;

import android.content.Context;

import com.velreren.baselib.utils.NumConvertUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class SmapsSummary {

    /**
     * Reads the setting stored under key dump_smaps_check_size in the SwitchInfo preferences; the
     * default 0 turns the summary off.
     */
    private static int getThreshold(Context context) {
        return SharedPreferencesFactory.get(context, "dump_smaps_check_size", 0, "SwitchInfo");
    }

    public static String top() throws IOException {
        int threshold = getThreshold(QyContext.getAppContext());
        if (threshold <= 0)
            return "";

        // Smaps Size values are in kB, so the setting counts megabytes: a threshold of 2 becomes
        // 2048, and an entry with Size 4096 kB is kept.
        int smapsSizeThreshold = threshold * 1024;

        File smapsFile = new File("/proc/self/smaps");
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(smapsFile)));
            String path;
            // Each outer pass reads one entry's header line; the inner loop then consumes that
            // entry up to its VmFlags line or the end of the file.
            while ((path = reader.readLine()) != null) {
                // Set once the entry's Size exceeds the threshold; the following detail lines are then kept.
                boolean appendDetails = false;
                while (true) {
                    String line = reader.readLine();
                    // Smaps entry contains three parts, path, details and VmFlags. The number of lines
                    // are not fixed, thus we read to the next line before deciding whether to read
                    // details.
                    if (line == null || line.startsWith("VmFlags:")) {
                        break;
                    } else if (line.startsWith("Size:")) {
                        // A line such as "Size: 4096 kB" splits into Size:, 4096 and kB, so ss[1]
                        // holds the number.
                        String[] ss = splitWithSpace(line);
                        if (ss.length > 1 && NumConvertUtils.toInt(ss[1], 0) > smapsSizeThreshold) {
                            sb.append(path).append('\n');
                            sb.append(line).append('\n');
                            appendDetails = true;
                        } else {
                            appendDetails = false;
                        }
                    } else if (appendDetails) {
                        sb.append(line).append('\n');
                    }
                }
            }
            return sb.toString();
        } finally {
            if (reader != null)
                reader.close();
        }
    }

    private static String[] splitWithSpace(String src) {
        return src.split("\\s+");
    }
}
