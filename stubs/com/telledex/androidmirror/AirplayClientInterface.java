/*
 * Stand-in for the mirror library's client (its encoder and sender are native and not rebuilt
 * here): StartMirror opens the mirror link to the box the way the library's AirPlay request does
 * (GET /stream.xml on the mirror port, accepted when the reply says OK), keeps the session and
 * the box's UUID, and hands the capture grant to the service class named by setServiceClass.
 * It sends no screen frames. StopMirror, or the box closing the link, ends the session. Mode,
 * resolution and bitrate are kept for the session but change nothing on the link.
 */
package com.telledex.androidmirror;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirplayClientInterface {
    private static final String TAG = "AirplayClientInterface";
    private static final int DEFAULT_MIRROR_PORT = 7100;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final String REQUEST_MIRROR = "GET /stream.xml HTTP/1.1\r\n"
            + "Content-Length: 0\r\n"
            + "User-Agent: MediaControl/1.0\r\n\r\n";

    private static final AirplayClientInterface INSTANCE = new AirplayClientInterface();

    private final List<AirPlayClientCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private volatile int mMirrorPort = DEFAULT_MIRROR_PORT;
    private volatile int mMirrorMode;
    private volatile int mResolution = 720;
    private volatile int mBitrate = 2;
    private volatile Class<?> mServiceClass;

    private Socket mSocket;
    private String mMirrorUUID;
    private Context mContext;

    private AirplayClientInterface() {
    }

    public static AirplayClientInterface getInstance() {
        return INSTANCE;
    }

    public void RegisterCallback(AirPlayClientCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void UnregisterCallback(AirPlayClientCallback callback) {
        mCallbacks.remove(callback);
    }

    public void setMirrorPort(int port) {
        mMirrorPort = port;
    }

    /** 0 fluent, 1 high definition. */
    public void setMirrorMode(int mode) {
        mMirrorMode = mode;
    }

    /** The picture height: 480, 720 or 1080. */
    public void setResolution(int resolution) {
        mResolution = resolution;
    }

    /** In Mb/s. */
    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    /** The service that receives the capture grant (extras ResultCode, ResultData, ScreenDensity). */
    public void setServiceClass(Class<?> serviceClass) {
        mServiceClass = serviceClass;
    }

    /** The UUID of the box being mirrored to, or null when no mirror runs. */
    public synchronized String GetMirrorDeviceUUID() {
        return mMirrorUUID;
    }

    /**
     * Blocks while the link is opened, so it is called off the main thread. A running mirror is
     * ended first.
     */
    public void StartMirror(Context context, int screenDensity, int resultCode, Intent resultData,
                            String uuid, String ip) {
        closeSession(false);
        Socket socket = new Socket();
        boolean accepted = false;
        try {
            socket.connect(new InetSocketAddress(ip, mMirrorPort), CONNECT_TIMEOUT_MS);
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(REQUEST_MIRROR.getBytes(StandardCharsets.US_ASCII));
            out.flush();
            byte[] buf = new byte[2048];
            int len = socket.getInputStream().read(buf);
            accepted = len > 0 && new String(buf, 0, len, StandardCharsets.US_ASCII).contains("OK");
            socket.setSoTimeout(0);
        } catch (Exception e) {
            Log.e(TAG, "mirror request to " + ip + ":" + mMirrorPort + " failed: " + e);
        }
        if (!accepted) {
            closeQuietly(socket);
            for (AirPlayClientCallback callback : mCallbacks) {
                callback.onRequireMirrorFailed();
            }
            return;
        }
        Context appContext = context == null ? null : context.getApplicationContext();
        synchronized (this) {
            mSocket = socket;
            mMirrorUUID = uuid;
            mContext = appContext;
        }
        Log.i(TAG, "mirror to " + uuid + " mode " + mMirrorMode + " " + mResolution + "p " + mBitrate + "Mb/s");
        startCaptureService(appContext, screenDensity, resultCode, resultData);
        watchLink(socket);
        for (AirPlayClientCallback callback : mCallbacks) {
            callback.onRequireMirrorSuccess();
        }
    }

    public void StopMirror() {
        closeSession(false);
        for (AirPlayClientCallback callback : mCallbacks) {
            callback.onStopMirrorCompleted();
        }
    }

    private void startCaptureService(Context context, int screenDensity, int resultCode, Intent resultData) {
        Class<?> serviceClass = mServiceClass;
        if (context == null || serviceClass == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("ResultCode", resultCode);
        intent.putExtra("ResultData", resultData);
        intent.putExtra("ScreenDensity", screenDensity);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "capture service not started: " + e);
        }
    }

    /** Reads the link until the box closes it, then ends the session if it is still this one. */
    private void watchLink(final Socket socket) {
        Thread watcher = new Thread("AirplayMirrorLink") {
            @Override
            public void run() {
                try {
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[512];
                    while (in.read(buf) >= 0) {
                        // replies of the box are not used
                    }
                } catch (IOException ignored) {
                    // the link is gone
                }
                boolean wasCurrent;
                synchronized (AirplayClientInterface.this) {
                    wasCurrent = mSocket == socket;
                }
                if (wasCurrent) {
                    closeSession(true);
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }

    private void closeSession(boolean disconnected) {
        Socket socket;
        Context context;
        synchronized (this) {
            socket = mSocket;
            context = mContext;
            mSocket = null;
            mMirrorUUID = null;
            mContext = null;
        }
        if (socket == null) {
            return;
        }
        closeQuietly(socket);
        Class<?> serviceClass = mServiceClass;
        if (context != null && serviceClass != null) {
            context.stopService(new Intent(context, serviceClass));
        }
        if (disconnected) {
            for (AirPlayClientCallback callback : mCallbacks) {
                callback.onMirrorDisconnected();
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
