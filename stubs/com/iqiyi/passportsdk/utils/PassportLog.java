package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.utils.PBLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in SDK stand-in: the SDK's log ({@link PBLog}) plus a short in-memory history of request
 * logs (addLog) for the account test screen.
 */
public class PassportLog extends PBLog {

    private static final int MAX_LOGS = 50;
    private static final PassportLog INSTANCE = new PassportLog();

    private final ArrayDeque<String> logs = new ArrayDeque<>();

    public static PassportLog getInstance() {
        return INSTANCE;
    }

    public synchronized void addLog(String log) {
        if (logs.size() >= MAX_LOGS) {
            logs.removeFirst();
        }
        logs.addLast(log);
        d("PassportLog", log);
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }
}
