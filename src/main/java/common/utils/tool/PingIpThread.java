/*
 * Each round runs the system ping for a single request and reads its output line by line. For
 * every reply line it posts a Message with what 20 to the handler, carrying a "msg" string. The
 * reader and process are closed afterwards, and the loop then sleeps before the next round.
 */
package common.utils.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import module.setting.activity.DebugPingIPActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Pings IP once per second while DebugPingIPActivity.isPingNow stays true; updateIp changes the
 * target for the next round.
 */
public class PingIpThread extends Thread {

    private InputStreamReader iStreamReader = null;
    private BufferedReader bufferedReader = null;
    private Process process = null;
    private String line = null;
    private Runtime runtime;
    private String IP;
    private Handler handler;
    private InputStream isInputStream = null;

    public PingIpThread(String IP, Handler handler) {
        this.IP = IP;
        this.handler = handler;
    }

    public void updateIp(String IP) {
        this.IP = IP;
    }

    @Override
    public void run() {
        // The flag is read before each round, so clearing it stops the thread at the next check,
        // after at most one ping and one sleep.
        while (DebugPingIPActivity.isPingNow) {
            pingLanderel(IP);
            try {
                // An interrupt is printed and does not end the loop; only the flag does.
                this.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private void pingLanderel(String IP) {
        try {
            runtime = Runtime.getRuntime();
            // -c 1 sends one request and -s 1000 sets its payload to 1000 bytes.
            process = runtime.exec("ping -c 1 -s 1000 " + IP);
            isInputStream = process.getInputStream();
            iStreamReader = new InputStreamReader(isInputStream);
            bufferedReader = new BufferedReader(iStreamReader);
            while ((line = bufferedReader.readLine()) != null) {
                // Only reply lines contain "ttl"; header and summary lines are skipped.
                if (line.contains("ttl")) {
                    Bundle bundleFree = new Bundle();
                    bundleFree.clear();
                    // Keeps the text from " time=" onward and turns "time" into "   ping", so a
                    // line ending " ttl=64 time=3.2 ms" yields "ip=" + IP + "    ping=3.2 ms".
                    bundleFree.putString("msg", "ip=" + IP + line.substring(line.indexOf(" time=")).replace("time", "   ping"));
                    Message msgFree = new Message();
                    msgFree.what = 20;
                    msgFree.setData(bundleFree);
                    handler.sendMessage(msgFree);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (iStreamReader != null) {
                    iStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The process is destroyed after every round, so no ping process outlives its round.
            if (process != null) {
                process.destroy();
                process = null;
            }
        }
    }
}
