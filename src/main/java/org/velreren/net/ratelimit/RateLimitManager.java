/*
 * Keeps an in-memory list of rate-limit rules parsed from server-supplied strings and applies them
 * to outgoing requests. Callers pass the raw strings to parseCmd, which drops malformed input and
 * posts the rest to a dedicated HandlerThread; there the data is hashed, parsed and swapped in as
 * a new list. changeRequestByRateLimitCmd reads that list on the caller's thread and lets the
 * first matching rule rewrite the request, return a fabricated response or block it. While rules
 * are held, a self-rescheduling handler message sends a keyed probe to the rate-limit endpoint,
 * throttled by a static timestamp shared across instances.
 */
package org.velreren.net.ratelimit;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.Request;
import org.velreren.net.adapter.ResponseEntity;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;

public class RateLimitManager {
    public static final String RLMT_DOMAIN = "rlmt.iqiyi.com";
    public static final String RLMT_MATGIC_PREFIX = "QY";
    public static final String RLMT_REQUEST_URL = "https://rlmt.iqiyi.com/rlmt";
    /**
     * Serves both as the minimum gap between probes and, plus 100 ms, as the delay of every
     * scheduled MSG_SEND_RLMT_REQUEST.
     */
    private static final long SEND_RLMT_COLD_TIME = 120000; // 2 分钟
    /**
     * Read once when the class is initialized; sendRlmtRequest checks only this field.
     */
    public static boolean enableRlmt = HttpManager.isRlmtEnable();
    private static IDecryptModule decryptModule = HttpManager.getDecryptModule();
    /**
     * Null when there is no decrypt module, in which case sendRlmtRequest claims its time slot and
     * then returns false.
     */
    private static long[] keys = (decryptModule == null) ? null : decryptModule.getReservedKeys();
    /**
     * Elapsed-realtime value; starting at 0 means no probe goes out until the device has been up
     * for more than two minutes, e.g. at 90000 ms uptime the gap check fails.
     */
    private static long lastSendRlmtTimeStamp = 0;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    // 使用写时拷贝链表，避免在多线程情况下遍历链表和增删竞争的情况
    private CopyOnWriteArrayList<RateLimitCmd> rlmtCmdList = null;
    // 暂存上一次存储的限流策略结构体的md5值,保证只有在收到新策略的时候再解析
    private String rlmtCmdMd5 = null;
    // 控制逻辑:
    // 仅在收到限流策略或发送限流请求后，且策略不为空时才加到队列继续循环
    // 保证仅在必要的情况下发送限流请求
    private boolean enableLoopCheck = false;
    public static final int MSG_SEND_RLMT_REQUEST = 0;
    public static final int MSG_PARSE_CMD = 1;
    /**
     * Carries the three parse arguments from the caller's thread to the handler thread as
     * Message.obj.
     */
    private static class RateLimitBean {
        private Uri uri;
        private String rlmtCmdData;
        private String rlmtFallbackCmdData;
    }

    private static class RateLimitHandler extends Handler {
        RateLimitManager rateLimitManager;

        public RateLimitHandler(@NonNull Looper looper, RateLimitManager rateLimitManager) {
            super(looper);
            this.rateLimitManager = rateLimitManager;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            HttpLog.v("get message %d", msg.what);
            switch (msg.what) {
                // Timer tick: probe, prune expired rules, then re-sync the loop flag with false so
                // the flag method does not schedule anything itself, since rescheduling happens
                // just below.
                case MSG_SEND_RLMT_REQUEST:
                    sendRlmtRequest();
                    rateLimitManager.cleanExpiredCmds();
                    rateLimitManager.checkEnableLoopCheckStatus(false);

                    if (rateLimitManager.enableLoopCheck) {
                        // Drops any pending tick first so at most one is ever queued; the next one
                        // fires 120100 ms later.
                        removeMessages(MSG_SEND_RLMT_REQUEST);
                        HttpLog.v("send rlmt request %d min later", (SEND_RLMT_COLD_TIME / 60000 ));
                        sendMessageDelayed(Message.obtain(this, MSG_SEND_RLMT_REQUEST), SEND_RLMT_COLD_TIME + 100);
                    }

                    break;
                // Parsing runs only here, so list, hash and flag updates from parsing are
                // serialized on the handler thread.
                case MSG_PARSE_CMD:
                    RateLimitBean rateLimitBean = (RateLimitBean) msg.obj;
                    rateLimitManager.parseCmdInternal(rateLimitBean.uri, rateLimitBean.rlmtCmdData, rateLimitBean.rlmtFallbackCmdData);
                    break;
                default:
                    break;
            }
        }
    }

    public RateLimitManager() {
        handlerThread = new HandlerThread("RateLimit");
        handlerThread.start();
        handler = new RateLimitHandler(handlerThread.getLooper(), this);
    }

    /**
     * 根据限流策略修改请求
     *
     * @param request 需要 changeRequestUri 的请求
     * @return 根据限流结果和限流策略虚构的ResponseEntity对象
     * @throws ForbiddenByRateLimitException 匹配的策略既不修改请求也不提供 ResponseEntity 时，拦截请求抛出的异常
     */
    public ResponseEntity changeRequestByRateLimitCmd(Request request) throws ForbiddenByRateLimitException {
        // Pruning first ensures an expired rule can never be matched below.
        cleanExpiredCmds();
        RateLimitCmd rlmtCmd = findMatchCmd(request);
        if (rlmtCmd == null) {
            // Tags the request: "sz" plus the rule count when rules are held but none matched,
            // "nl" when the loop is off, which means no rules are held.
            if (enableLoopCheck) {
                // Local copy because the handler thread may null out rlmtCmdList between the check
                // and size().
                CopyOnWriteArrayList<RateLimitCmd> cmdList = rlmtCmdList;
                request.getPerformanceListener().setRlmt("sz" + (cmdList == null? "0" : cmdList.size()));
            } else {
                request.getPerformanceListener().setRlmt("nl");
            }

            return null;
        }

        request.getPerformanceListener().setRlmt("mt");

        // true means the rule rewrote the request in place, so it proceeds normally and no
        // response is substituted.
        if (rlmtCmd.changeRequest(request)) {
            return null;
        }

        // A rule that neither rewrites nor supplies a response blocks the request outright.
        ResponseEntity responseEntity = rlmtCmd.getResponseEntity(request);
        if (responseEntity == null) {
            request.addMarker("forbidden by rate limit.");
            throw new ForbiddenByRateLimitException();
        }

        // "mk" marks a fabricated response, as "mt" above marks a plain match.
        request.getPerformanceListener().setRlmt("mk");
        return responseEntity;
    }

    private void cleanExpiredCmds() {
        CopyOnWriteArrayList<RateLimitCmd> cmdList = rlmtCmdList;
        if (cmdList == null || cmdList.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        long nowElapsed = SystemClock.elapsedRealtime();
        // Removing while iterating is allowed on CopyOnWriteArrayList because the iterator walks a
        // snapshot; each removal copies the backing array. Both wall-clock and elapsed time are
        // handed to isExpired.
        for (RateLimitCmd rlmtCmd : cmdList) {
            if (rlmtCmd.isExpired(now, nowElapsed)) {
                cmdList.remove(rlmtCmd);
            }
        }
    }

    private RateLimitCmd findMatchCmd(Request request) {
        CopyOnWriteArrayList<RateLimitCmd> cmdList = rlmtCmdList;
        if (cmdList == null || cmdList.size() <= 0) {
            return null;
        }
        // List order decides precedence: the first rule whose match accepts the original URI wins.
        for (RateLimitCmd rlmtCmd : cmdList) {
            if (rlmtCmd.match(request.getOriginalUri())) {
                return rlmtCmd;
            }
        }
        return null;
    }

    /**
     * 解析限流策略
     */
    public void parseCmd(Uri uri, String rlmtCmdData, String rlmtFallbackCmdData) {
        // Input that could change nothing is rejected on the caller's thread so no message is
        // posted.
        if (TextUtils.isEmpty(rlmtCmdData) && TextUtils.isEmpty(rlmtFallbackCmdData)) {
            return;
        }

        // A bare prefix with no body tells parseCmdInternal to clear the rules; with the loop off
        // none are held, so there is nothing to clear.
        if (!enableLoopCheck && RLMT_MATGIC_PREFIX.equals(rlmtCmdData)) {
            return;
        }

        // Same shortcut when only the fallback is present and it is the bare prefix.
        if (!enableLoopCheck
                && (TextUtils.isEmpty(rlmtCmdData) && RLMT_MATGIC_PREFIX.equals(rlmtFallbackCmdData))) {
            return;
        }

        // A non-empty primary must carry the prefix, e.g. "QYabc" passes and "abc" is logged and
        // dropped; the fallback is then ignored too.
        if (!TextUtils.isEmpty(rlmtCmdData) && !rlmtCmdData.startsWith(RLMT_MATGIC_PREFIX)) {
            HttpLog.e("wrong rlmt data, %s", rlmtCmdData);
            return;
        }

        // The fallback is validated only when the primary is empty, since otherwise the primary is
        // what gets parsed.
        if (TextUtils.isEmpty(rlmtCmdData) && !TextUtils.isEmpty(rlmtFallbackCmdData) && !rlmtFallbackCmdData.startsWith(RLMT_MATGIC_PREFIX)) {
            HttpLog.e("wrong rlmt_flbk data, %s", rlmtFallbackCmdData);
            return;
        }

        RateLimitBean rateLimitBean = new RateLimitBean();
        rateLimitBean.rlmtCmdData = rlmtCmdData;
        rateLimitBean.rlmtFallbackCmdData = rlmtFallbackCmdData;
        rateLimitBean.uri = uri;
        Message.obtain(handler, MSG_PARSE_CMD, rateLimitBean).sendToTarget();
    }

    /**
     * Cases: ("QY", any) or ("", "QY") clear the rules; ("QYab", any) parses keyed on the
     * primary's hash; ("", "QYcd") parses keyed on the fallback's hash.
     */
    private void parseCmdInternal(Uri uri, String rlmtCmdData, String rlmtFallbackCmdData) {
        // Host is used only in log lines, but uri must be non-null.
        String domain = uri.getHost();
        if (!RLMT_MATGIC_PREFIX.equals(rlmtCmdData)
                && (!TextUtils.isEmpty(rlmtCmdData)
                || !RLMT_MATGIC_PREFIX.equals(rlmtFallbackCmdData))) {
            String curCmdMd5;
            if (!TextUtils.isEmpty(rlmtCmdData)) {
                curCmdMd5 = md5(rlmtCmdData);
            } else {
                curCmdMd5 = md5(rlmtFallbackCmdData);
            }

            // Identical data to the last accepted set skips re-parsing; rlmtCmdMd5 is null when no
            // rules are held, so this never matches then.
            if (curCmdMd5.equals(rlmtCmdMd5)) {
                if (!TextUtils.isEmpty(rlmtCmdMd5) && enableLoopCheck) {
                    // Each repeat delivery pushes the next probe out again, e.g. data seen at 0 s
                    // and 60 s moves the probe to about 180.1 s.
                    refreshSendRlmtRequest();
                }
                cleanExpiredCmds();
            } else {
                List<RateLimitCmd> rlmtCmds = RateLimitParser.parseRateLimitCmd(decryptModule, rlmtCmdData, curCmdMd5, rlmtFallbackCmdData);
                if (rlmtCmds == null || rlmtCmds.isEmpty()) {
                    HttpLog.v("no legal cmd from %s", domain);
                    // Clearing the hash too means the same data will be parsed again next time
                    // instead of being skipped.
                    rlmtCmdList = null;
                    rlmtCmdMd5 = null;
                } else {
                    HttpLog.v("get %s cmds from %s", rlmtCmds.size(), domain);
                    // The whole list reference is replaced, so readers holding the old list keep
                    // iterating a consistent set.
                    rlmtCmdList = new CopyOnWriteArrayList<>(rlmtCmds);
                    rlmtCmdMd5 = curCmdMd5;
                    if (enableLoopCheck) {
                        refreshSendRlmtRequest();
                    }
                }
            }
        } else {
            rlmtCmdList = null;
            rlmtCmdMd5 = null;
        }

        // Runs on every parse, including the clear paths, so the timer is started or cancelled to
        // match whether rules are held.
        checkEnableLoopCheckStatus(true);
    }

    /**
     * needRefreshRlmtRequest is true on the parse path, where this method owns starting and
     * cancelling the timer, and false from the timer tick, which reschedules itself.
     */
    private void checkEnableLoopCheckStatus(boolean needRefreshRlmtRequest) {
        if (enableLoopCheck) {
            if (rlmtCmdList == null || rlmtCmdList.isEmpty()) {
                HttpLog.v("disable loop check");
                enableLoopCheck = false;
                if (needRefreshRlmtRequest) {
                    handler.removeMessages(MSG_SEND_RLMT_REQUEST);
                }
            }
        } else {
            if (rlmtCmdList != null && !rlmtCmdList.isEmpty()) {
                HttpLog.v("enable loop check");
                enableLoopCheck = true;
                if (needRefreshRlmtRequest) {
                    refreshSendRlmtRequest();
                }
            }
        }
    }

    private void refreshSendRlmtRequest() {
        HttpLog.v("rlmt: delay send request " + ((SEND_RLMT_COLD_TIME / 60000)) + " min later.");
        handler.removeMessages(MSG_SEND_RLMT_REQUEST);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_SEND_RLMT_REQUEST), SEND_RLMT_COLD_TIME + 100);
    }

    /**
     * send rate limit request
     */
    public static boolean sendRlmtRequest() {

        // Static and callable from any thread; returns true only when a probe request was actually
        // dispatched.
        if (!enableRlmt) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // Unlocked pre-check avoids taking the class lock on the common throttled path.
        if (now - lastSendRlmtTimeStamp <= SEND_RLMT_COLD_TIME) {
            return false;
        }
        boolean sendRlmtRequest = false;
        synchronized (RateLimitManager.class) {
            // Re-checked under the lock so only one thread claims a slot, e.g. last=1000000:
            // now=1120000 is a gap of exactly 120000 and is refused, now=1120001 sends.
            if (now - lastSendRlmtTimeStamp > SEND_RLMT_COLD_TIME) {
                sendRlmtRequest = true;
                lastSendRlmtTimeStamp = now;
            }
        }

        if (!sendRlmtRequest) {
            return false;
        }

        // The slot was already claimed above, so a missing key still blocks further probes for two
        // minutes.
        if (keys == null || keys.length == 0) {
            return false;
        }
        Random random = new Random();
        int i = random.nextInt(keys.length);
        long key = keys[i];
        // Parameter is the current Unix time in seconds XORed with a randomly chosen reserved key,
        // sent as a decimal string.
        String params = String.valueOf((System.currentTimeMillis() / 1000) ^ key);


        // Fire-and-forget: both callbacks are empty, so the response body and any error are
        // ignored here.
        new Request.Builder<String>()
                .url(RLMT_REQUEST_URL)
                .addParam("key", params)
                .retryOnSslError(false)
                .build(String.class)
                .sendRequest(new IHttpCallback<String>() {
                                 @Override
                                 public void onResponse(String response) {
                                 }

                                 @Override
                                 public void onErrorResponse(HttpException httpException) {
                                 }
                             }
                );


        return true;
    }

    /**
     * Returns 32 lowercase hex digits; null or empty input, or a digest failure, comes back
     * unchanged.
     */
    private static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        MessageDigest md5;
        byte[] bytes;
        try {
            md5 = MessageDigest.getInstance("MD5");
            bytes = md5.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return string;
        }

        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masks the signed byte to 0..255, and single-digit values get a leading zero, e.g.
            // 0x0a becomes "0a".
            int b2 = b & 0xff;
            if (b2 < 16) {
                result.append("0");
            }
            result.append(Integer.toHexString(b2));
        }
        return result.toString();
    }
}
