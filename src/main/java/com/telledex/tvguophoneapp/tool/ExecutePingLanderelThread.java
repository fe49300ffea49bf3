/*
 * Checks the network link to a target address by pinging it once per second from a background
 * thread while MainActivity.isStartPingDevice stays true. Each measured delay goes to the given
 * Handler as message 20, with obj set to the address, " : " and the text after the last '=' of the
 * reply line. updateIp changes the address for the following passes. Every pass launches a new
 * ping process. Its finally block closes the readers, then destroys the process and closes its
 * error and output streams, whether or not the ping succeeded.
 */
package com.telledex.tvguophoneapp.tool;

import android.os.Handler;
import android.os.Message;

import com.telledex.tvguophoneapp.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 检测和TVGuo的网络连接
 * 
 */
public class ExecutePingLanderelThread extends Thread {

	private Runtime runtime;

	private InputStreamReader iStreamReader = null;

	private BufferedReader bufferedReader = null;

	private Process process = null;

	private String line = null;

	private InputStream isInputStream = null;

	private String IP;

	private Handler handler;

	public ExecutePingLanderelThread(String IP, Handler handler) {
		this.IP = IP;
		this.handler = handler;
	}

	public void updateIp(String IP) {
		this.IP = IP;
	}

	@Override
	public void run() {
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
			process = runtime.exec("ping -c 1 -s 1000 " + IP);
			isInputStream = process.getInputStream();
			iStreamReader = new InputStreamReader(isInputStream);
			bufferedReader = new BufferedReader(iStreamReader);

			Message msg = new Message();

			while ((line = bufferedReader.readLine()) != null) {
				// Only successful replies contain "time=", so a timeout or unreachable host leaves
				// the handler with no update for that pass rather than an error message.
				if (line.contains("time=")) {
					String delayTime = IP + " : "
							+ line.substring(line.lastIndexOf("=") + 1, line.length());
					msg.what = 20;
					msg.obj = delayTime;
					handler.sendMessage(msg);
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
			// Each close sits in its own try block so that one failing close does not skip the
			// cleanup after it.
			try {
				if (process != null) {
					process.destroy();
					process.getErrorStream().close();
					process.getOutputStream().close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
