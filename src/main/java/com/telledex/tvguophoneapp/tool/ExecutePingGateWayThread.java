/*
 * Pings one address repeatedly from a background thread and reports each measured delay to a
 * Handler. run loops for as long as the static flag MainActivity.isStartPingDevice is true, doing
 * one ping per pass and sleeping one second between passes. pingLanderel starts the system ping
 * for a single packet, reads its output line by line and posts message 20 for each reply line.
 * Exceptions are printed and swallowed, so a failed ping does not end the loop, and the finally
 * block releases the readers and the process on every pass.
 */
package com.telledex.tvguophoneapp.tool;

import android.os.Handler;
import android.os.Message;

import com.telledex.tvguophoneapp.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Ping 网关的连通性
 */
public class ExecutePingGateWayThread extends Thread {
    private Runtime runtime;

    private InputStreamReader iStreamReader = null;

    private BufferedReader bufferedReader = null;

    private Process process = null;

    private String line = null;

    private InputStream isInputStream = null;

    private String IP;

    private Handler handler;

    public ExecutePingGateWayThread(String IP,Handler handler) {
        this.IP = IP;
        this.handler = handler;
    }

     /**
      * run reads IP at the start of each pass, so a new target is used from the next ping onward.
      */
     public void updateIp(String IP){
         this.IP = IP;
     }


    @Override
    public void run() {
        // The flag is read once per pass, so clearing it ends the thread only after the current
        // ping and the one-second sleep.
        while (MainActivity.isStartPingDevice) {
            pingLanderel(IP);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void pingLanderel(String IP) {
        try {
            runtime = Runtime.getRuntime();
            // -c 1 sends one echo request and -s 1000 sets a 1000-byte payload; the address is
            // appended to the command string as given.
            process = runtime.exec("ping -c 1 -s 1000 " + IP);
            isInputStream = process.getInputStream();
            iStreamReader = new InputStreamReader(isInputStream);
            bufferedReader = new BufferedReader(iStreamReader);

            Message msg = new Message();

            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("time=")){
                    // For a reply line ending in "time=3.2 ms", the text after the last '=' is
                    // "3.2 ms", so obj becomes the target followed by " : 3.2 ms". An unreachable
                    // target prints no such line, and no message is sent for that pass.
                    String delayTime = IP + " : " + line.substring(line.lastIndexOf("=") + 1, line.length());
                    msg.what = 20;
                    msg.obj = delayTime;
                    handler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (iStreamReader != null){
                    iStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bufferedReader != null){
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Destroying the process ends a ping that is still running, and resetting the field
            // means the next pass starts with a fresh process.
            if (process != null){
                process.destroy();
                process = null;
            }
        }
    }
}
