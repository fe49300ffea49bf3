package com.telledex.smartconfig;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class QiyiTCPServerThread extends Thread {
	private static final String TAG = "QiyiTCPServerThread";

	private Socket sock;
	private QiyiTCPServer TCPServer;
	private InputStream sockIn = null;
	private OutputStream sockOut = null;
	private String uuid = null;
	private String name = null;

	/** Constructor. */
	public QiyiTCPServerThread(QiyiTCPServer tcpserv, Socket s) {
		super("iqiyi.QiyiTCPServerThread");
		TCPServer = tcpserv;
		setSocket(s);
	}

	private void setSocket(Socket s) {
		sock = s;
	}

	/* return the input stream of the socket */
	public InputStream getInputStream() {
		return sockIn;
	}

	/* return the socket connected to qimo device */
	public Socket getSocket() {
		return sock;
	}

	/* open the streams of the Socket */
	public boolean open() {
		boolean ret = false;
		Socket sock = getSocket();
		if (sock != null) {
			try {
				sockIn = sock.getInputStream();
				sockOut = sock.getOutputStream();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public void finalize() {
		this.close();
	}

	/* close the streams and the socket */
	public boolean close() {
		// Closed in order. The first exception skips the remaining closes and returns false.
		boolean ret = true;
		try {
			if (sockIn != null) {
				sockIn.close();
			}
			if (sockOut != null) {
				sockOut.close();
			}
			if (getSocket() != null) {
				getSocket().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/* save the Qimo uuid */
	public void setQimoUUID(String data) {
		uuid = data;
	}

	/* get the Qimo uuid */
	public String getQimoUUID() {
		return uuid;
	}
	
	/* save the Qimo name */
	public void setQimoName(String data) {
		name = data;
	}

	/* get the Qimo name */
	public String getQimoName() {
		return name;
	}


	/* run thread function  */
	public void run() {
		Log.w(TAG, "QiyiTCPServerThread run");
		// close() is reached only after a record parses; on other paths the socket stays open
		// until finalize().
		if (open() == true) {
			InputStream in = getInputStream();
			if (readMS(in) == true) {// read and process message
				Log.w(TAG, "getQimoName: "+getQimoName()+" getQimoUUID: "+getQimoUUID());
				if(getQimoUUID()!=null && getQimoName()!=null) {
					TCPServer.performMessageReceiveListenerWithSN(getQimoUUID(),getQimoName());  
					// Cleared after the callback so each pair is reported once.
					setQimoUUID(null);
					setQimoName(null);
				}
				close();
			}
		}
	}

	public boolean readMS(InputStream in) {
		boolean ret = false;
		String line = null;
		if (in != null) {
			try {
				// Reads until the device closes the connection (or the buffer fills), so a record
				// split across reads arrives whole.
				byte[] buffer = new byte[1024];
				int len = 0;
				for (int n; len < buffer.length && (n = in.read(buffer, len, buffer.length - len)) > 0; ) {
					len += n;
				}
				Log.w(TAG, "QiyiTCPServerThread readMS==buffer:"+buffer+" len: "+len);
				if(len > 0) {
					// Bytes decode with the platform default charset.
					line = new String(buffer, 0, len);
					// Return data pattern [UUID#NAME]
					if (line != null && line.length() > 20) {
						Log.w(TAG, "Receive line: " + line);
						String str = line;
						// There must be exactly two parts. A '#' in the name fails, and "UUID#"
						// with an empty name yields one part because split drops trailing empty
						// strings.
						String[] text = str.split("#");
						if(text.length == 2) {
							Log.w(TAG, "UUID: "+text[0]+" NAME: "+text[1]);
							setQimoUUID(text[0]);
							setQimoName(text[1]);
							ret = true;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
