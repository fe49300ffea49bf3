/*
 * Keeps diagnostic text in two stores, a cache file and an in-memory list capped at 300 entries,
 * and merges them into one sorted report. packMessage prefixes every line with the current
 * millisecond time and "@". getAllLog splits each entry back at its first "@", formats the time,
 * sorts the entries with RecModel's own ordering and joins their text. Before it copies the
 * buffer, getAllLog pushes a fresh snapshot of operator and configuration state through
 * addLogBuffer, so every report includes that snapshot. The static sOPEN switch, set by
 * setSaveLog, turns all writes off and makes getAllLog return "".
 */
package com.velreren.qytraffic.feedback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.velreren.qytraffic.QyTraffic;
import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.module.TrafficDataModule;
import com.velreren.qytraffic.net.basenet.BaseLibRequest;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.ExternalTrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;
import com.velreren.qytraffic.utils.basebizlog.TrafficBLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RecLog {
    private static final String TRAFFIC_BLOG_MODULE = "TRAFFIC";
    private static final String FILE_NAME = "rec_log";
    /**
     * The size is checked before each write, so the file can end up larger than this by the last
     * message written.
     */
    private static final long MAX_FILE_SIZE = 100 * 1000;//100K
    /**
     * Checked first by both add methods and by getAllLog; when false, adds are dropped and no
     * report is built.
     */
    private static boolean sOPEN = true;
    /**
     * Appended once, after all merged entries and before the cost line.
     */
    private static final String VERSION = "V:V2\n";

    /**
     * Created on the first addLogBuffer call and guarded by the class lock; oldest entries are at
     * index 0.
     */
    private static List<String> sBufferLog;
    private static final int MAX_BUFFER_SIZE = 300;//缓存
    /**
     * Appended only to the first, oldest buffer entry of a report, together with the buffer size
     * and the file size.
     */
    private static final String BUFFER_FLAG_FIRST = "@BUFFER_FLAG_FIRST@";

    private RecLog() {
    }

    /**
     * All arguments share one timestamp and are written in a single call, one line per non-empty
     * argument.
     */
    public static synchronized void addLogFile(String... recLog) {
        if (!sOPEN) {
            return;
        }
        if (recLog == null || recLog.length == 0)
            return;

        String message = packMessage(recLog);
        // packMessage returns "" when every argument is empty, so nothing is written.
        if (TextUtils.isEmpty(message)) return;

        // A null file means nothing is written and nothing is logged.
        File file = FileUtils.getFile(TrafficContext.getAppContext(), "content_cache", FILE_NAME);
        if (file == null) return;
        DebugLog.log("RecLog#addLog: " + file.length());

        // once the file exceeds the limit it is overwritten instead of appended to
        if (file.length() > MAX_FILE_SIZE) {
            // Writing without append replaces the whole file, so earlier file entries are lost
            // once the file passes 100000 bytes.
            FileUtils.string2File(message, file.getPath(), false);
        } else {
            FileUtils.string2File(message, file.getPath(), true);
        }

        TrafficBLog.e(TRAFFIC_BLOG_MODULE, "SettingFlow_file", message);
    }

    /**
     * Unlike addLogFile, each argument is packed separately, so each becomes its own buffer entry
     * with its own timestamp.
     */
    public static synchronized void addLogBuffer(String... recLog) {
        if (!sOPEN) {
            return;
        }
        if (recLog == null || recLog.length == 0)
            return;

        if (sBufferLog == null) {
            sBufferLog = new ArrayList<>(MAX_BUFFER_SIZE);
        }

        for (String log : recLog) {
            String message = packMessage(log);
            if (TextUtils.isEmpty(message)) continue;

            // When the buffer already holds 300 entries, the oldest is removed first, so the size
            // stays at 300.
            if (sBufferLog.size() >= MAX_BUFFER_SIZE) {
                sBufferLog.remove(0);
            }
            sBufferLog.add(message);

            TrafficBLog.i(TRAFFIC_BLOG_MODULE, "SettingFlow_buffer", message);
        }
    }

    /**
     * The method is not synchronized as a whole; only the buffer copy below takes the class lock.
     */
    public static String getAllLog() {
        if (!sOPEN) {
            return "";
        }
        final long startTime = System.currentTimeMillis();
        StringBuilder outBuilder = null;
        File file;
        String fileLogs;
        ArrayList<RecModel> buffer;
        try {
            file = FileUtils.getFile(TrafficContext.getAppContext(), "content_cache", FILE_NAME);
            fileLogs = "";
            if (file != null) {
                DebugLog.log("RecLog#getLog: " + file.length());
                fileLogs = FileUtils.file2String(file);
            }
            // Returns null for an empty file, and allSize below treats that as zero entries.
            final ArrayList<RecModel> recModelFromFile = getRecModelListFromFile(fileLogs);

            String cucc ="";

            // Only the three matched operator types fill cucc; any other type leaves it "", which
            // packMessage then drops.
            switch (TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext())) {
                case CHINA_MOBILE:
                    cucc = CmccFeedBackUtil.getInstance().getCMCCLocalDataDetail(TrafficContext.getAppContext());
                    break;

                case CHINA_UNICOM:
                    cucc = CuccFeedBackUtil.getInstance().getCUCCLocalDataDetail(TrafficContext.getAppContext());
                    break;

                case CHINA_TELECOM:
                    cucc = CtccFeedBackUtil.getInstance().getCTCCLocalDataDetail(TrafficContext.getAppContext());
                    break;
                default:
                    break;
            }

            // These entries go into the shared buffer before it is copied, so they appear in this
            // report. They also stay in the buffer afterwards, so each call adds up to ten entries
            // and can push out older ones.
            RecLog.addLogBuffer(
                    ExternalTrafficHelper.parseFlowPromotionNode(TrafficContext.getAppContext()),
                    ExternalTrafficHelper.parseTrafficPartnerNode(TrafficContext.getAppContext()),
                    ExternalTrafficHelper.parseTrafficOperatorsNode(TrafficContext.getAppContext()),
                    ExternalTrafficHelper.getTrafficOperatorsServer(TrafficContext.getAppContext()),
                    "CurrentOperator:" + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext()),
                    "isTWMode:" + ExternalTrafficHelper.isTaiwanMode(),
                    "useBaseNet:" + (!QyTraffic.isUseIndividualRequest() && BaseLibRequest.isInit()),
                    cucc,
                    TrafficDataModule.getFlowLog(TrafficContext.getAppContext(), "resume"),
                    "PhoneStatePermission:" + (ContextCompat.checkSelfPermission(TrafficContext.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED));

            List<String> bufferLog;
            synchronized (RecLog.class) {
                // The copy lets the loop below run outside the lock while other threads keep
                // calling addLogBuffer.
                bufferLog = sBufferLog == null ? null : new ArrayList<>(sBufferLog);
            }
            buffer = null;
            final int bufferSize = bufferLog == null ? 0 : bufferLog.size();
            if (bufferSize > 0) {
                ArrayList<RecModel> recModelList = new ArrayList<>(bufferSize);
                int index = 0;
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US);
                for (String log : bufferLog) {
                    if (index++ == 0) {
                        // A packed entry already ends in "\n", so the marker forms a second line
                        // inside the same entry. It follows the first "@", so the time is still
                        // parsed from the prefix.
                        log += BUFFER_FLAG_FIRST + "BUFFER_SIZE=" + bufferLog.size() + "@FILE_SIZE=" + (file == null ? "null" : (Long) file.length()) + "\n";
                    }
                    // Buffer entries keep their trailing newline, so no "\n" is added here, unlike
                    // the file path.
                    RecModel model = getRecModelFromBuffer(formatter, log);
                    if (model != null)
                        recModelList.add(model);
                }
                buffer = recModelList;
            }

            int allSize = (recModelFromFile == null ? 0 : recModelFromFile.size())
                    + (buffer == null ? 0 : buffer.size());
            if (allSize > 0) {
                ArrayList<RecModel> allList = new ArrayList<>(allSize);
                if (recModelFromFile != null) {
                    allList.addAll(recModelFromFile);
                }
                if (buffer != null) {
                    allList.addAll(buffer);
                }
                Collections.sort(allList);

                outBuilder = toString(allList);
                outBuilder.append(VERSION);
            }
        } catch (IllegalArgumentException | ClassCastException | UnsupportedOperationException e) {
            ExceptionUtils.printStackTrace(e);
        }
        // Elapsed milliseconds are added only when there was something to report.
        return outBuilder == null ? "" : outBuilder.append("costTime:").append(System.currentTimeMillis() - startTime).append("\n").toString();
    }

    /**
     * Example: at time 1700, arguments ("a", "", "b") give "1700@a\n1700@b\n". The result is ""
     * when no argument is non-empty.
     */
    private static String packMessage(String... recLog) {
        if (recLog == null || recLog.length == 0)
            return null;

        long time = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        for (String log : recLog) {
            if (!TextUtils.isEmpty(log)) {
                builder.append(time).append("@").append(log).append("\n");
            }
        }

        return builder.toString();
    }

    private static ArrayList<RecModel> getRecModelListFromFile(String fileLog) {
        if (TextUtils.isEmpty(fileLog))
            return null;
        String[] logs = fileLog.split("\\n");
        if (logs.length <= 0)
            return null;

        ArrayList<RecModel> recModels = new ArrayList<>(logs.length);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US);
        for (String log : logs) {
            if (TextUtils.isEmpty(log) || !log.contains("@"))
                continue;

            try {
                // Only the first "@" separates the time, so the log text may contain "@" itself.
                int index = log.indexOf('@');
                String substrTime = log.substring(0, index);
                String substrLog = log.substring(index + 1);

                // A prefix that is not a number throws NumberFormatException, which is an
                // IllegalArgumentException; the catch below skips that line and keeps the rest.
                long time = Long.parseLong(substrTime);
                // The pattern prints month, day and time to the millisecond, with no year.
                StringBuilder builder = new StringBuilder(formatter.format(time)).append(" ")
                        .append(substrLog).append("\n");
                RecModel model = new RecModel();

                model.time = time;
                model.log = builder;
                recModels.add(model);
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return recModels;
    }

    /**
     * The whole entry becomes one model with one time, even if it spans several lines, as the
     * marked first entry does.
     */
    private static RecModel getRecModelFromBuffer(SimpleDateFormat formatter, String bufferLog) {
        if (TextUtils.isEmpty(bufferLog) || !bufferLog.contains("@")) {
            return null;
        }
        try {
            int index = bufferLog.indexOf('@');
            String substrTime = bufferLog.substring(0, index);
            String substrLog = bufferLog.substring(index + 1);

            long time = Long.parseLong(substrTime);
            StringBuilder builder = new StringBuilder(formatter.format(time)).append(" ")
                    .append(substrLog);
            RecModel model = new RecModel();

            model.time = time;
            model.log = builder;
            return model;
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Joins the entries in list order and skips null elements; a null or empty list gives an empty
     * builder.
     */
    private static StringBuilder toString(ArrayList<RecModel> recList) {
        StringBuilder builder = new StringBuilder();
        if (recList == null || recList.isEmpty())
            return builder;
        for (RecModel model : recList) {
            if (model != null) {
                builder.append(model.log);
            }
        }

        return builder;
    }

    /**
     * Shared by all callers and takes effect on the next add or report.
     */
    public static void setSaveLog(boolean isSave) {
        sOPEN = isSave;
    }
}
