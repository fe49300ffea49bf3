/*
 * Routes every log call through one handler thread created in the static block, which decides per
 * message whether it goes to QyXlog, logcat or the rotating log files. Public methods drop null
 * text and call sendMsg, which can prefix the thread id, thread name and calling method. It queues
 * a Message whose what is SEND_MSG for prefixed text and the level otherwise, with the level
 * always in arg2 and any throwable in a Bundle. In debug mode a SEND_MSG message is split into
 * 4000-character pieces or resent at its own level, and, with file logging on, also queued as
 * WRITEFILE.
 */
package common.utils.tool;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.velreren.xlog.QyXlog;

import common.utils.generic.Action1;
import common.utils.handler.ThreadHandlerUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogUtil {

    /**
     * Tag for logcat output; QyXlog calls use TVG_XLOG for both of their string arguments.
     */
    private static String TAG = "tvguophoneapp";
    public static String TVG_XLOG = "TvgXlog";
    /**
     * Sizes of the two log files, set at the start of each writeLogtoFile call and read only
     * there.
     */
    private static long logOneSize;
    private static long logTwoSize;

    private static final String THREAD_TAG = " Thread:";
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    /**
     * WRITEFILE and SEND_MSG lie outside the Log level range VERBOSE (2) to ERROR (6), so neither
     * collides with a level carried in what or arg2.
     */
    public static final int WRITEFILE = 7;//写入文件
    private static final String ERROR_TAG = "error";
    public static final int SEND_MSG = 10;//发送消息
    /**
     * Public and not final; the handler reads it per message when handling, so changing it alters
     * how messages already queued are treated.
     */
    public static boolean IS_DEBUG = Utils.isLogPrintEnable();

    private static ThreadHandlerUtil threadHandlerUtil;
    /**
     * Piece size in characters for isLongLogPrint: a 9000-character message goes out as pieces of
     * 4000, 4000 and 1000.
     */
    private static final int MAX_LOG_SIZE = 4 * 1000;
    /**
     * Level of the message being split into pieces; only used on the handler thread.
     */
    private static int longLogLevel = INFO;

    private static boolean isDebug() {
        return IS_DEBUG;
    }

    static {
        if (threadHandlerUtil == null) {
            // Every queued message runs through this action, so all handling below, file writes
            // included, happens on one thread in queue order.
            threadHandlerUtil = ThreadHandlerUtil.create(LogUtil.class.getName(), new Action1<Message>() {
                @Override
                public void invoke(Message msg) {
                    if (msg == null) {
                        return;
                    }

                    String msgInfo = msg.obj + "";
                    Throwable msgTr = null;

                    Bundle bundle = msg.getData();
                    if (bundle != null && bundle.getSerializable("tr") instanceof Throwable) {
                        msgTr = (Throwable) bundle.getSerializable("tr");
                    }

                    // arg2 always holds the original level, so xlog output does not depend on the
                    // debug flag. In debug mode a message sent with thread info is written only when
                    // it is resent at its own level; otherwise it is written on the SEND_MSG pass.
                    switch (msg.what == SEND_MSG && isDebug() ? -1 : msg.arg2) {
                        // VERBOSE, WRITEFILE and -1 match no case and write nothing to QyXlog;
                        // INFO makes four QyXlog calls, DEBUG three, ERROR two and WARN one.
                        case INFO:
                            QyXlog.f(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.d(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.e(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.w(TVG_XLOG, TVG_XLOG, msgInfo);
                            break;
                        case DEBUG:
                            QyXlog.d(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.e(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.w(TVG_XLOG, TVG_XLOG, msgInfo);
                            break;
                        case WARN:
                            QyXlog.w(TVG_XLOG, TVG_XLOG, msgInfo);
                            break;
                        case ERROR:
                            QyXlog.e(TVG_XLOG, TVG_XLOG, msgInfo);
                            QyXlog.w(TVG_XLOG, TVG_XLOG, msgInfo);
                            break;
                    }

                    // Outside debug mode only messages whose what is ERROR get past this check;
                    // ERROR calls with thread info carry what SEND_MSG, so only e(msg, false)
                    // reaches logcat there. The WRITEFILE and SEND_MSG cases thus run only in
                    // debug mode.
                    if (isDebug() || msg.what == ERROR) {
                        switch (msg.what) {
                            case DEBUG:
                                Log.d(TAG, msgInfo);
                                break;
                            case INFO:
                                Log.i(TAG, msgInfo);
                                break;
                            case WARN:
                                Log.w(TAG, msgInfo);
                                break;
                            case ERROR:
                                if (msgTr != null) {
                                    Log.e(TAG, msgInfo, msgTr);
                                } else {
                                    Log.e(TAG, msgInfo);
                                }

                                break;
                            case WRITEFILE:
                                //写入文件
                                writeLogtoFile(msgInfo);
                                break;
                            case SEND_MSG:
                                //带线程信息的消息：长日志分片发送，否则加上子标签后按原级别重新发送
                                longLogLevel = msg.arg2;
                                // The pieces and the resent message both use printThread false, so
                                // they come back with what set to a level rather than SEND_MSG and
                                // are not resent again.
                                if (msgInfo != null && !isLongLogPrint("", msgInfo, msgTr)) {
                                    msgInfo = addSubTag(null, "information", msgInfo);
                                    sendMsg(msgInfo, false, msg.arg2, msgTr);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            }, new int[0]);
        }
    }

    /**
     * Returns without queuing if the handler is missing or msgInfo is null; only the first
     * throwable is attached.
     */
    private static void sendMsg(String msgInfo, boolean printThread, int what, Throwable... throwable) {
        if (threadHandlerUtil == null) {
            return;
        }

        if (msgInfo == null) {
            return;
        }

        if (printThread) {
            String trace = traces();
            String threadName = Thread.currentThread().getName();
            long threadId = android.os.Process.myTid();
            // The prefix has the shape " Thread:<tid>#<name>：Caller.method::text", with the caller
            // taken from traces().
            msgInfo = THREAD_TAG + threadId + "#" + threadName + "：" +  trace + "::" + msgInfo;
        }

        // arg2 keeps the level even when what is SEND_MSG, because the handler needs it for both
        // the QyXlog switch and the resend.
        Message msg = threadHandlerUtil.obtainMessage(printThread ? SEND_MSG : what);
        msg.obj = msgInfo;
        msg.arg2 = what;

        if (throwable != null && throwable.length > 0 && throwable[0] != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tr", throwable[0]);
            msg.setData(bundle);

        }

        threadHandlerUtil.sendMessage(msg);

    }

    public static void i(String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(msg, true, INFO);
    }

    public static void d(String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(msg, true, DEBUG);
    }

    public static void w(String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(msg, true, WARN);
    }

    public static void e(String msg) {
        if (msg == null) {
            return;
        }
        e(msg, true);
    }

    /**
     * With printThread false, what is ERROR, so this message reaches logcat even outside debug
     * mode.
     */
    public static void e(String msg, boolean printThread) {
        if (msg == null) {
            return;
        }
        sendMsg(msg, printThread, ERROR);
    }

    public static void e(String msg, Throwable tr) {
        if (msg == null) {
            return;
        }
        sendMsg(msg, true, ERROR, tr);
    }

    @Deprecated
    public static void e(String tag, String msg, Throwable tr) {
        if (msg == null) {
            return;
        }
        // The tag is joined to the text with no separator; the other deprecated overloads do the
        // same.
        sendMsg(tag + msg, true, ERROR, tr);
    }


////////////////////////////////////////////////////废弃的方法start///////////////////////////////////////////////////////

    @Deprecated
    public static void i(String tag, String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(tag + msg, true, INFO);
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(tag + msg, true, DEBUG);

    }

    @Deprecated
    public static void e(String tag, String msg) {
        if (msg == null) {
            return;
        }
        sendMsg(tag + msg, true, ERROR);
    }

    /**
     * Returns msgInfo with preTag and a space in front when preTag is non-empty. When
     * PreferenceUtil's write-log switch is on, it also queues a WRITEFILE copy: a yyyy-MM-dd
     * HH:mm:ss timestamp directly followed by az, a space and the text.
     */
    private static String addSubTag(String preTag, String az, String msgInfo) {
        if (PreferenceUtil.getmInstance().getIsWriteLog()) {//将日志写入到文件
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = simpleDateFormat.format(date);
            sendMsg(time + az + " " + msgInfo, false, WRITEFILE);
        }

        String isEmptyStr = Utils.isEmptyOrNull(preTag) ? "" : preTag + " ";
        msgInfo = isEmptyStr + msgInfo;

        return msgInfo;
    }

    //长日志每4千进行一次拆封
    private static boolean isLongLogPrint(String preTag, String msg, Throwable... throwable) {
        // Runs on the handler thread, so the thread id, name and trace added to each piece
        // describe that thread; the first piece still keeps the caller prefix sendMsg added.
        // Returns true only when the text was split.
        if (Utils.isEmptyOrNull(msg)) {
            return false;
        }
        //添加日志分片功能
        String trace = traces();
        String threadName = Thread.currentThread().getName();
        long threadId = android.os.Process.myTid();
        if (msg.length() > MAX_LOG_SIZE) {
            for (int i = 0; i < msg.length(); i += MAX_LOG_SIZE) {
                String mySubStr = "";
                StringBuilder builder = new StringBuilder();
                // Both branches build the same prefix and differ only in whether the piece ends
                // 4000 characters on or at the end of the text.
                if (i + MAX_LOG_SIZE < msg.length()) {
                    mySubStr = msg.substring(i, i + MAX_LOG_SIZE);
                    mySubStr = builder.append(THREAD_TAG).append(threadId).append("#").append(threadName).append(" : ")
                            .append(trace).append(" :: ").append((Utils.isEmptyOrNull(preTag) ? "" : preTag + " ")).append(mySubStr).toString();
                    sendMsg(mySubStr, false, longLogLevel, throwable);
                } else {
                    mySubStr = msg.substring(i, msg.length());
                    mySubStr = builder.append(THREAD_TAG).append(threadId).append("#").append(threadName).append(" : ")
                            .append(trace).append(" :: ").append((Utils.isEmptyOrNull(preTag) ? "" : preTag + " ")).append(mySubStr).toString();
                    sendMsg(mySubStr, false, longLogLevel, throwable);
                }
            }
            return true;
        }

        return false;
    }

    private static String traces() {
        // Skips the first two stack entries, then every entry whose class name contains LogUtil's
        // name, which also covers its inner classes. It returns the first remaining frame as
        // simple class name and method, e.g. class "com.app.Foo" in method bar gives "Foo.bar",
        // and "<unknown>" when none is left.
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace()
                .getStackTrace();
        String box = "<unknown>";
        int stackOffset = 2;

        for (int index = stackOffset; index < stackTraceElements.length; index++) {
            StackTraceElement element = stackTraceElements[index];
            if (element.getClassName().contains(LogUtil.class.getName())) {
                continue;
            }
            String callingClass = element.getClassName();
            callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
            box = callingClass + "." + element.getMethodName();
            break;
        }
        return String.format(Locale.US, "%s", box);
    }

    //写入到文件
    private synchronized static void writeLogtoFile(String msg) {

        // Appends one line to one of two files that rotate at 10 KB (10240 bytes), recording the
        // full one in PreferenceUtil. Trace: file one reaches 10240, so writes go to two and one
        // is recorded. When two also fills, the recorded one is deleted and written anew; then two
        // is full and one small, so two is recorded and writes go to one.
        logOneSize = Utils.getFileSize("/sdcard/tvguolog_one.txt");
        logTwoSize = Utils.getFileSize("/sdcard/tvguolog_two.txt");

        File logFile;

        if (logOneSize < 1024 * 10 && logTwoSize < 1024 * 10) { //当两个文件都小于10KB时往第一个里写
            logFile = new File("/sdcard/", "tvguolog_one.txt");
        } else if (logOneSize >= 1024 * 10 && logTwoSize < 1024 * 10) { //当第一个文件超过10KB，第二个文件没有超过10KB时,往第二个里写，记录已写满的文件名
            PreferenceUtil.getmInstance().setLogName("tvguolog_one.txt");
            logFile = new File("/sdcard/", "tvguolog_two.txt");
        } else if (logOneSize < 1024 * 10 && logTwoSize >= 1024 * 10) { //当第一个文件没有超过10KB，第二个文件超过10KB时,往第一个里写，记录已写满的文件名
            PreferenceUtil.getmInstance().setLogName("tvguolog_two.txt");
            logFile = new File("/sdcard/", "tvguolog_one.txt");
        } else if (logOneSize >= 1024 * 10 && logTwoSize >= 1024 * 10) { //当两个都超过10KB时，删除记录的已写满文件并重新往其中写入
            if (PreferenceUtil.getmInstance().getFullLogName().equals("tvguolog_one.txt")) {
                Utils.deleteLog("/sdcard/tvguolog_one.txt");
                logFile = new File("/sdcard/", "tvguolog_one.txt");
            } else {
                Utils.deleteLog("/sdcard/tvguolog_two.txt");
                logFile = new File("/sdcard/", "tvguolog_two.txt");
            }
        } else {
            logFile = new File("/sdcard/", "tvguolog_one.txt");
        }

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // Opened in append mode; each message is followed by a line separator.
            fw = new FileWriter(logFile, true);
            bw = new BufferedWriter(fw);

            bw.write(msg);
            bw.newLine();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so an error closing the BufferedWriter still lets the
            // FileWriter close.
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
