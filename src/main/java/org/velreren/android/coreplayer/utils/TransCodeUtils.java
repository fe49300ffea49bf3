/*
 * Turns a video file into an .mp4 in a destination folder and reports each outcome to the caller's
 * Handler as a message whose what is one of the TRANSCODE_ codes. The constructor loads the native
 * transcode library and registers a weak reference with it. Native events arrive through
 * postEventFromNative on an EventHandler, which forwards them to the caller and stops the native
 * conversion on finish or error. An .mp4 source is copied in Java, while a .qsv source is handed
 * to native qsv2mp4, and its result comes back only through that event path.
 */
package org.velreren.android.coreplayer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class TransCodeUtils {
    /**
     * Both flags must be true before startTransCode does any work; loadLibs sets them.
     */
    private boolean isLoaded = false;
    private boolean isInit = false;
    private final Handler mHandler;
    private final EventHandler mEventHandler;
    private static final String  TAG = "TransCodeUtils";
    final static public int TRANSCODE_STATE_OK = 0;
    final static public int TRANSCODE_INIT_ERROR = 1;
    final static public int TRANSCODE_TRANSCODE_ERROR = 2;
    final static public int TRANSCODE_FAIL_OPEN_FILE = 3;
    final static public int TRANSCODE_COPY_FILE_ERROR = 4;
    final static public int TRANSCODE_INPUT_ERROR = 5;
    /**
     * The caller's handler must not be null, because a failed library load is reported on it right
     * away. Events are bound to the calling thread's looper, or to the main looper when that
     * thread has none.
     */
    public TransCodeUtils(Handler h) {
        mHandler = h;
        if (!loadLibs())
            mHandler.obtainMessage(TRANSCODE_INIT_ERROR).sendToTarget();
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }
    public int startTransCode(String src, String destFolder) {
        // Returns -1 with no message when the native library is not ready.
        if (isLoaded == false || isInit == false) return -1;
        File fSrc = new File(src);
        if(fSrc.exists() == false){
            mHandler.obtainMessage(TRANSCODE_INPUT_ERROR).sendToTarget();
            return -1;
        }
        File fDestFolder = new File(destFolder);
        if(fDestFolder.exists() == false){
            fDestFolder.mkdirs();
        }
        // Output is the file name minus its last extension: "/sdcard/a/b.qsv" into "/out" gives
        // "/out/b.mp4". A src without a '.' after its last '/' is an input error.
        int start = src.lastIndexOf('/');
        int end = src.lastIndexOf('.');
        if(end <= start){
            mHandler.obtainMessage(TRANSCODE_INPUT_ERROR).sendToTarget();
            return -1;
        }
        String tmpDest = src.substring(start+1, end);
        String dest = destFolder+"/"+tmpDest+".mp4";
        File fDest = new File(dest);
        if(fDest.exists() == false){
            // A failure here sends TRANSCODE_INPUT_ERROR and stops processing.
            try { fDest.createNewFile(); } catch (IOException e){ mHandler.obtainMessage(TRANSCODE_INPUT_ERROR).sendToTarget(); return -1;}
        }
        // The suffix test looks for "mp4" or "MP4" among the last four characters, so "b.mp4"
        // matches, while mixed case such as "b.Mp4" ends as an input error.
        if(src.indexOf("mp4",src.length()-4)>=0 || src.indexOf("MP4",src.length()-4)>=0){
            // A source that already is dest is left in place.
            if(isSameFile(fSrc, fDest)) {
                mHandler.obtainMessage(TRANSCODE_STATE_OK).sendToTarget();
                return 0;
            }
            // An empty source makes copyFile return -1, so it is reported as a copy error.
            if(copyFile(src, dest)<=0) {
                mHandler.obtainMessage(TRANSCODE_COPY_FILE_ERROR).sendToTarget();
                return -1;
            }
            mHandler.obtainMessage(TRANSCODE_STATE_OK).sendToTarget();
            return 0;
        }else if(src.indexOf("qsv",src.length()-4)>=0 || src.indexOf("QSV",src.length()-4)>=0){
            // Returns 0 at once; success or failure reaches mHandler later through the native
            // events.
            qsv2mp4(src, dest);
            return 0;
        }else{
            mHandler.obtainMessage(TRANSCODE_INPUT_ERROR).sendToTarget();
            return -1;
        }
    }
    public void stopTransCode(){
        stopqsv2mp4();
    }
    /**
     * Copies oldPath to newPath in 4096-byte chunks and returns the byte count of the last chunk,
     * not the total. A 10000-byte file goes as 4096, 4096 and 1808 bytes, giving 1808. A missing
     * source, an empty source or any exception yields -1.
     */
    public long copyFile(String oldPath, String newPath) {
        long bytesum = -1;
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            Log.i("ljq", oldPath+","+newPath);
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                inStream = new FileInputStream(oldPath);
                // Opening the output replaces any existing contents of newPath.
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024*4];
                int byteread = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    // holds the size of the last chunk written
                    bytesum = byteread;
                    fs.write(buffer, 0, byteread);
                }
            }
        }
        catch(Exception e) {
            Log.i("ljq", e.getMessage());
            bytesum = -1;
        } finally {
            // A failure while closing is only printed and does not change the returned value.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bytesum;
    }
    /**
     * Expects ref to be a WeakReference to a TransCodeUtils, like the one loadLibs passes to
     * native_setup. The event is dropped when that instance is gone or has no event handler.
     */
    private static void postEventFromNative(Object ref, int what, int arg1, int arg2, Object obj) {
        TransCodeUtils tc = (TransCodeUtils)((WeakReference)ref).get();
        if (tc == null) return;
        if (tc.mEventHandler != null) {
            Message m = tc.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            tc.mEventHandler.sendMessage(m);
        }
    }
    private static boolean isSameFile(File a, File b) {
        try {
            // Canonical paths resolve "..", "." and symbolic links; when that fails, absolute
            // paths are compared instead.
            return a.getCanonicalPath().equals(b.getCanonicalPath());
        } catch (IOException e) {
            return a.getAbsolutePath().equals(b.getAbsolutePath());
        }
    }
    private boolean loadLibs(){
        // The load runs only while isLoaded is false. native_init must run before native_setup,
        // and isInit is set only after both have run.
        if(isLoaded == false){
            boolean err = false;
            try{
                System.loadLibrary("transcode");
            }catch(UnsatisfiedLinkError e){
                err = true;
            }
            if(err) isLoaded = false;
            else {
                isLoaded = true;
                native_init();
                native_setup(new WeakReference<TransCodeUtils>(this));
                isInit = true;
            }
        }
        return isLoaded;
    }
    private native int qsv2mp4(String src, String dest);
    private native void stopqsv2mp4();
    private native void native_init();
    private native void native_setup(Object transcoder_this);
    private class EventHandler extends Handler {
        private final TransCodeUtils trans;
        public EventHandler(TransCodeUtils tc, Looper looper) {
            super(looper);
            trans = tc;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "Get the message:"+msg);
            // Success, init error and transcode error are forwarded and also stop the native
            // conversion. A file-open failure is only forwarded, and any other code is just
            // logged.
            switch (msg.what) {
                case TRANSCODE_STATE_OK:
                    mHandler.obtainMessage(TRANSCODE_STATE_OK).sendToTarget();
                    trans.stopqsv2mp4();
                    break;
                case TRANSCODE_INIT_ERROR:
                    mHandler.obtainMessage(TRANSCODE_INIT_ERROR).sendToTarget();
                    trans.stopqsv2mp4();
                    break;
                case TRANSCODE_TRANSCODE_ERROR:
                    mHandler.obtainMessage(TRANSCODE_TRANSCODE_ERROR).sendToTarget();
                    trans.stopqsv2mp4();
                    break;
                case TRANSCODE_FAIL_OPEN_FILE:
                    mHandler.obtainMessage(TRANSCODE_FAIL_OPEN_FILE).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }
}
