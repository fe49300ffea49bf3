/*
 * Full player core contract that merges the base and big-core interfaces. It adds attaching to a
 * parent view, surface lifecycle notifications, surface size queries, a debug-info display, and
 * video capture with its result callback.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;

public interface IPlayerCore extends IBaseCore, IBigCore {
    void setParentView(ViewGroup parent, QYPlayerConfig playerConfig, Context context);

    void onCoreSurfaceCreated(Surface surface, int width, int height);

    void onCoreSurfaceChanged(Surface surface, int pixelFormat, int width, int height);

    void onCoreSurfaceDestory();

    void useSameSurfaceTexture(boolean shouldUse);

    int getSurfaceWidth();

    int getSurfaceHeight();

    void showDebugInfo(String debugInfo);

    void onCaptureViedoResult(String result);

    void captureVideo(String href, String type, IConvertVideoListener callback);
}
