package com.telledex.smartconfig;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class QiyiTCPServer implements Runnable {
	private static final String TAG = "QiyiTCPServer";

	/**
	 * Port used by the no-argument open().
	 */
	final private int TCP_PORT=40000;
	private ServerSocket serverSock = null;
	private MessageReceivedListener mMRListener;
	
	private InetAddress bindAddr = null;
	private Thread TCPServerThread = null;
	
	
	public QiyiTCPServer() {
	}

	public void setMessageReceiveListener(MessageReceivedListener MRlistener) {
		mMRListener = MRlistener;
	}
	
	public void performMessageReceiveListenerWithSN(String uuid,String name) {
		mMRListener.onReceiveSendMessage(uuid,name);
	}
	
	/**
	 * On failure close() runs so that isOpened() returns false afterwards.
	 */
	public boolean open() {
		boolean ret = true;
		boolean status = open(TCP_PORT);
		if (status == false) {
			Log.w(TAG, "QiyiTCPServer open failed");
			this.close();
			ret = false;
		}
		return ret;
	}

	/** Creates server socket. */
	public boolean open(int port) {
		// A second call keeps the existing socket and returns true, even when a different port is
		// asked for.
		if (serverSock == null) {
			try {
				serverSock = 
					new ServerSocket(port);
				if (serverSock != null) {
					// Ranks latency highest (3), then connection time (2), then bandwidth (1).
					serverSock.setPerformancePreferences(2, 3, 1);
				}
	
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	/** Return true if server socket is opened. */
	public boolean isOpened() {
		if (serverSock != null) {
			return true;
		}
		return false;
	}

	/** Return new socket on this server. */
	public Socket accept() {
		Socket acsocket = null;
		if (serverSock == null)
			return acsocket;
		try {
			acsocket = serverSock.accept();

			acsocket.setOOBInline(false);
			// IPTOS_LOWDELAY
			acsocket.setTrafficClass(0x10);
			acsocket.setTcpNoDelay(true);
			acsocket.setPerformancePreferences(2, 3, 1);

			acsocket.setKeepAlive(true);
			// Reads on the accepted socket block at most 45000 ms, i.e. 45 s, before a
			// SocketTimeoutException.
			acsocket.setSoTimeout(45000);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return acsocket;
	}

	/**
	 * Server socket waiting for and accepting connections in a loop. Every
	 * single request spawns new thread for reading data.
	 */
	public void run() {
		if (isOpened() == false)
			return;
		Thread thisThread = Thread.currentThread();
		// The loop runs only while this thread is still the registered one; stop() clears the
		// field to end it.
		while (TCPServerThread == thisThread) {
			Thread.yield();
			QiyiTCPServerThread tcpServThread;
			Socket sock;
			try {
				Log.w(TAG, "tcpServThread ...accept");
				sock = accept();
				if (sock != null)
						Log.w(TAG, "sock = " + sock.getRemoteSocketAddress());
			} catch (Exception e) {
				e.printStackTrace();
				Log.w(TAG, "sock accept exception");
				break;
			}
			// One reader thread per connection. sock is null when accept() failed; the loop
			// ends once the server socket is gone or closed.
			if (sock == null) {
				ServerSocket ss = serverSock;
				if (ss == null || ss.isClosed())
					break;
				continue;
			}
			tcpServThread = new QiyiTCPServerThread(this, sock);
			tcpServThread.start();
			Log.w(TAG, "tcpServThread ...");
		} /* while */
	}

	/** Start TCP server thread. */
	public void start() {
		StringBuffer name = new StringBuffer("iqiyi.TCPServer/");
		Log.w(TAG, "QiyiTCPServer start");
		// start() must follow a successful open(), since serverSock is dereferenced here.
		name.append(serverSock.getLocalSocketAddress());
		TCPServerThread = new Thread(this, name.toString());
		TCPServerThread.start();
	}

	/** Close the server socket. */
	public boolean close() {
		if (serverSock != null) {
			try { 
				serverSock.close();
				serverSock = null;
				bindAddr = null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/** Stop the server thread and close the server socket. */
	public boolean stop() {
		// The field is cleared before closing so that run() leaves its loop once the blocked
		// accept returns.
		TCPServerThread = null;
		this.close();
		return true;
	}

}
