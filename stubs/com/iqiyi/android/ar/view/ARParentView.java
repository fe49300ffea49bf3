// The AR scanner's own container for an AR act's content (web page, video or 3D view), written
// from its callers.
package com.iqiyi.android.ar.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iqiyi.android.ar.cube.Cube3DView;

public class ARParentView extends FrameLayout {

    private WebView mWebView;
    private VideoFilterView mVideoView;
    private Cube3DView mCube3DView;

    public ARParentView(Context context) {
        super(context);
    }

    public void setmWebView(WebView webView) {
        mWebView = webView;
    }

    public void setmVideoView(VideoFilterView videoView) {
        mVideoView = videoView;
    }

    public void setmCube3DView(Cube3DView cube3DView) {
        mCube3DView = cube3DView;
    }

    /** Stops what the content runs and drops it. */
    public void destroy() {
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        if (mCube3DView != null) {
            mCube3DView.recycle();
            mCube3DView = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        removeAllViews();
    }
}
