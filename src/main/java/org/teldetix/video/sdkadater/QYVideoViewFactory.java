package org.teldetix.video.sdkadater;

import android.content.Context;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 每次创建QYVideoView时以其HashCode保存，用于查找和释放当前的QYVideoView
 */

public class QYVideoViewFactory {
    /**
     * Views are keyed by their identity hash code, which is also the handle returned to callers
     * from create().
     */
    private final static String TAG = "QYVideoViewFactory";
    private static Map<Integer,QYVideoView> sVideoViews;
    /**
     * Holds only the hash code of the most recent create() call, and 0 after a release.
     */
    private static int mCurrentHashCode;

    private QYVideoViewFactory() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        // A concurrent map, so create, retrieve and release may be called from different threads
        // without corrupting the map.
        sVideoViews = new ConcurrentHashMap<>();
    }

    /**
     * Registers the new view under its hash code and marks it as current, so
     * releaseCurrentQYVideoView() will remove this one. A view still current from an earlier
     * create() is released first.
     */
    public static Pair<Integer,QYVideoView> create(Context context) {
        PreconditionUtils.requireNonNull(context);
        QYVideoView videoView = new QYVideoView(context);
        int hashCode = videoView.hashCode();
        releaseCurrentQYVideoView();
        mCurrentHashCode = hashCode;
        sVideoViews.put(hashCode,videoView);
        if(DebugLog.isDebug()){
            DebugLog.i(TAG,"create new QYVideoView, hashCode = "+ hashCode);
        }
        return new Pair<>(hashCode, videoView);
    }

    /**
     * Returns null when no view is registered under the given hash code.
     */
    public static QYVideoView retrieve(int hashCode){
        QYVideoView qyVideoView;
        qyVideoView = sVideoViews.get(hashCode);
        return qyVideoView;
    }

    /**
     * Removes the view from the latest create(); create() has already removed earlier ones.
     */
    public static void releaseCurrentQYVideoView(){
        if(!sVideoViews.isEmpty()) {
            sVideoViews.remove(mCurrentHashCode);
        }
        mCurrentHashCode = 0;
    }

}
