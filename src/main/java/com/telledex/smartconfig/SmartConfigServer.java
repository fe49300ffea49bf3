/*
 * Listens on TCP port 40000 on its own thread and hands each accepted connection, together with
 * the listener, to a new SmartConfigServerThread. start spawns that thread, and its run binds the
 * socket, accepts in a loop and closes the socket on exit. stop clears the thread field and closes
 * the socket, which makes a blocked accept throw and end the loop.
 */
package com.telledex.smartconfig;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SmartConfigServer implements Runnable
{
    private ISmartConfigListener mListener;
    private static final String TAG = "SmartConfigTCPServer";
    private final int mPort = 40000;
    private ServerSocket serverSock = null;
    private Thread TCPServerThread = null;

    public SmartConfigServer(ISmartConfigListener listener)
    {
        mListener = listener;
    }

    public boolean open()
    {
        try
        {
            serverSock = new ServerSocket();
            // Lets a restarted server bind the port again while earlier connections on it are
            // still in TIME_WAIT.
            serverSock.setReuseAddress(true);
            serverSock.bind(new InetSocketAddress(mPort));
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Releases the half-built socket, so serverSock is null after a failed bind.
            close();
            return false;
        }
    }

    public void close()
    {
        if (serverSock != null)
        {
            try
            {
                serverSock.close();
                serverSock = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                serverSock = null;
            }
        }
    }

    public void start()
    {
        Log.d(TAG, "start SmartConfigServer...");
        TCPServerThread = new Thread(this,"example.SmartConfigTCPServer");
        TCPServerThread.start();
    }

    public void stop()
    {
        Log.d(TAG, "stop SmartConfigServer...");
        if (TCPServerThread != null)
        {
            TCPServerThread.interrupt();
            // The field is cleared before the socket is closed, so the loop's identity check also
            // fails if accept returns a connection instead of throwing.
            TCPServerThread = null;
            close();
        }
    }

    @Override
    public void run()
    {
        Log.d(TAG, "SmartConfigServer run...");
        if (open())
        {
            Thread ct = Thread.currentThread();
            // Runs only while the field still names this thread, so stop or a newer start ends
            // this loop.
            while (TCPServerThread == ct)
            {
                try
                {
                    Log.d(TAG, "tcpServThread ...accept...");
                    Socket sock = serverSock.accept();
                    if (sock != null)
                    {
                        Log.d(TAG, "sock = " + sock.getRemoteSocketAddress());
                        // Each connection gets its own thread, so a slow client does not hold up
                        // accept.
                        SmartConfigServerThread st = new SmartConfigServerThread(mListener, sock);
                        st.start();
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, "[Error] exception!!!");
                    e.printStackTrace();
                    // Any accept failure ends the server, including the exception caused by stop
                    // closing the socket.
                    break;
                }
            }
            // When stop has already closed the socket, serverSock is null and this does nothing.
            close();
            Log.d(TAG, "SmartConfigServer stop...");
        }
        else
        {
            Log.e(TAG, "[Error] Failed to init server socket!!!");
        }
    }
}
