/*
 * Handles one accepted connection. It reads at most 150 bytes, splits them on '#', passes the
 * first three fields to the listener and then closes the socket. Input is expected as uuid#name or
 * uuid#name#ip. Fewer than two fields, zero bytes or an exception are only logged.
 */
package com.telledex.smartconfig;

import android.util.Log;

import java.io.InputStream;
import java.net.Socket;

public class SmartConfigServerThread extends Thread
{
    private static final String TAG = "SmartConfigServerThread";
    private Socket mSock = null;
    private ISmartConfigListener mListener;

    public SmartConfigServerThread(ISmartConfigListener listener, Socket sock)
    {
        super("example.SmartConfigServerThread");
        mListener = listener;
        mSock = sock;
    }

    public void close()
    {
        try
        {
            if (mSock != null)
            {
                mSock.close();
                mSock = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mSock = null;
        }
    }

    public void run()
    {
        Log.d(TAG, "SmartConfigServerThread run...");
        if (mSock != null)
        {
            try
            {
                // Each read waits at most 10 seconds. A timeout throws, and the catch below skips
                // the listener even if some bytes already arrived.
                mSock.setSoTimeout(10000);
                InputStream in = mSock.getInputStream();
                int readlen = 0;
                // Input longer than 150 bytes is cut off, and the rest is never read.
                byte[] readbytes = new byte[150];

                // Reads until the device closes the connection (or 150 bytes arrive), so a message
                // split across reads arrives whole.
                for (int n; readlen < readbytes.length && (n = in.read(readbytes, readlen, readbytes.length - readlen)) > 0; )
                {
                    readlen += n;
                }
                Log.d(TAG, "Read message length: " + readlen);

                if (readlen > 0)
                {
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String readmsg = new String(readbytes, 0, readlen);
                    Log.d(TAG, "Message received: " + readmsg);
                    // split drops trailing empty strings, so "id#tv#" gives two fields and an
                    // empty IP, while "#tv" keeps an empty UUID. A fourth field or any later one
                    // is ignored.
                    String[] msgs = readmsg.split("#");
                    if (msgs.length < 2)
                    {
                        Log.e(TAG, "[Error] Invalid message:" + readmsg);
                    }
                    else
                    {
                        String device_uuid = msgs[0];
                        String device_name = msgs[1];
                        String dongle_soft_ap_ip = msgs.length > 2 ? msgs[2] : "";
                        Log.d(TAG, "UUID: " + device_uuid + " NAME: " + device_name);
                        // The listener runs on this connection thread, not the caller's thread. A
                        // null listener throws here, and the catch below only logs it.
                        mListener.onDongleAPConfig(device_uuid, device_name, dongle_soft_ap_ip);
                    }
                }
                else
                {
                    Log.e(TAG, "[Error] Read message failed!!!  readlen=" + readlen);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "[Error] readMessage exception!!!");
                e.printStackTrace();
            }
            // Runs after a delivered message and after any caught exception, so the socket is
            // closed either way.
            close();
            Log.d(TAG, "SmartConfigServerThread stop...");
        }
        else
        {
            Log.e(TAG, "[Error] mSock == null!!!");
        }
    }
}
