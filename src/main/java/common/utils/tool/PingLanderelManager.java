/*
 * Measures round-trip time to a device by running the system ping command on one background
 * thread. getPingTime queues a one-packet ping and passes the parsed reply time, together with the
 * caller's request time, to a listener. sendPingDiagnosis queues a multi-packet ping, streams each
 * output line and then reports reply, average time and loss. Both kinds of task run one after
 * another on the same executor. getPingTime tasks also hold the lock that stopThread takes, so
 * stopping waits for a ping in progress and makes later queued ones skip. Only the no-argument
 * constructor creates the executor.
 */
package common.utils.tool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.utils.generic.Action1;
import common.utils.generic.Action3;

/**
 * 使用ping监测到电视果的耗时
 */
public class PingLanderelManager {
    private static final String TAG = "PingLanderelManager";
    /**
     * These process and stream fields are overwritten by each getPingTime task and are used only
     * while holding the lock.
     */
    private Runtime runtime;
    public String landerelIp;
    private InputStreamReader iStreamReader = null;
    private BufferedReader bufferedReader = null;
    private Process process = null;
    private String line = null;
    private InputStream isInputStream = null;

    /**
     * Guards the executor field between stopThread and getPingTime tasks.
     */
    private byte[] lock = new byte[1];
    private ExecutorService singleThreadExecutor; // 单线程池

    public PingLanderelManager() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Leaves the executor null, so sendPingDiagnosis on this instance reports failure at once.
     */
    public PingLanderelManager(String ip) {
        this.landerelIp = ip;
    }

    /**
     * Taking the lock makes this wait for a running getPingTime task. shutdown still lets queued
     * tasks start: queued getPingTime tasks then see null and skip, while sendPingDiagnosis tasks
     * run anyway.
     */
    public void stopThread() {
        synchronized (lock) {
            if (singleThreadExecutor != null) {
                singleThreadExecutor.shutdown();
            }
            singleThreadExecutor = null;
        }
    }

    /**
     * The listener hears nothing if no line contains ttl, or if starting or reading the process
     * fails. requestTime is passed back unchanged so the caller can match replies to requests.
     */
    public void getPingTime(String localIp, final long requestTime, final SetTimeBackListener backListener) {
        this.landerelIp = localIp;
        final String pingIp = localIp;
        // The task uses the address given to this call, so a later call does not change the
        // address an already queued ping uses.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The null check skips the ping once stopThread has run.
                synchronized (lock) {
                    if (singleThreadExecutor != null) {
                        try {
                            runtime = Runtime.getRuntime();
                            process = runtime.exec("ping  " + "-c" + "  1  " + pingIp);
                            isInputStream = process.getInputStream();
                            //将字节流转化为字符流
                            iStreamReader = new InputStreamReader(isInputStream);
                            bufferedReader = new BufferedReader(iStreamReader);
                            while ((line = bufferedReader.readLine()) != null) {
                                // For a reply such as "64 bytes from host: icmp_seq=1 ttl=64
                                // time=3.2 ms", the substring is " time=3.2 ms" and the listener
                                // gets "3.2". A ttl line without " time=" makes substring throw,
                                // which the catch below logs.
                                if (line.contains("ttl")) {
                                    // 取出 " time=xx ms" 中的耗时
                                    String pingSinge = line.substring(line.indexOf(" time="));
                                    pingSinge = pingSinge.replace("time=", "").replace("ms", "").trim();

                                    backListener.setTime(pingSinge, requestTime);
                                    // Only one packet is sent, so the first reply is the only one
                                    // wanted.
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (iStreamReader != null) {
                                    iStreamReader.close();
                                }
                                if (isInputStream != null) {
                                    isInputStream.close();
                                }
                                if (bufferedReader != null) {
                                    bufferedReader.close();
                                }

                                // exitValue throws if ping has not exited yet; the inner catch
                                // logs this and destroy still runs.
                                if (process != null) {
                                    LogUtil.d(TAG, "process exitValue :" + process.exitValue());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, e.getMessage(), e);
                            } finally {
                                if (process != null) {
                                    process.destroy();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Pings ip count times for the network check page. Each output line goes to lineAction as it
     * comes; at the end result hears whether any reply came, the average time in ms and the
     * loss in percent. Runs on this manager's thread.
     */
    public void sendPingDiagnosis(final String ip, final int count, final Action1<String> lineAction,
                                  final Action3<Boolean, Float, Float> result) {
        // Reads the field once, so a concurrent stopThread cannot null it between the check and
        // execute.
        final ExecutorService executor = singleThreadExecutor;
        // With no executor or no ip, the caller's own thread gets no reply, an average of 0 and
        // 100 percent loss.
        if (executor == null || ip == null) {
            if (result != null) {
                result.invoke(false, 0f, 100f);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults are what gets reported when no summary line is parsed.
                int received = 0;
                float average = 0f;
                float loss = 100f;
                Process pingProcess = null;
                try {
                    // A count below 1 is raised to 1. The array form passes ip as one argument,
                    // not through a shell.
                    pingProcess = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(Math.max(1, count)), ip});
                    BufferedReader reader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
                    String output;
                    // "4 packets transmitted, 3 received, 25% packet loss" gives received 3 and
                    // loss 25. "rtt min/avg/max/mdev = 1.1/2.5/4.0/0.3 ms" gives an average of
                    // 2.5.
                    Pattern lossPattern = Pattern.compile("(\\d+) received, ([0-9.]+)% packet loss");
                    Pattern rttPattern = Pattern.compile("= [0-9.]+/([0-9.]+)/");
                    while ((output = reader.readLine()) != null) {
                        if (lineAction != null) {
                            // readLine strips the line ending, so it is added back for display.
                            lineAction.invoke(output + "\n");
                        }
                        Matcher lossMatcher = lossPattern.matcher(output);
                        if (lossMatcher.find()) {
                            received = Integer.parseInt(lossMatcher.group(1));
                            loss = Float.parseFloat(lossMatcher.group(2));
                        }
                        Matcher rttMatcher = rttPattern.matcher(output);
                        if (rttMatcher.find()) {
                            average = Float.parseFloat(rttMatcher.group(1));
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "sendPingDiagnosis " + e);
                } finally {
                    if (pingProcess != null) {
                        pingProcess.destroy();
                    }
                }
                // Runs on the executor thread after destroy, even after an exception, with
                // whatever values were parsed by then.
                if (result != null) {
                    result.invoke(received > 0, average, loss);
                }
            }
        });
    }

    /**
     * Same as stopThread.
     */
    public void releaseData() {
        stopThread();
    }

    /**
     * singlePingTime is the number text without "time=" or "ms". requestTime is whatever the
     * caller passed to getPingTime.
     */
    public interface SetTimeBackListener {
        void setTime(String singlePingTime, long requestTime);
    }
}
