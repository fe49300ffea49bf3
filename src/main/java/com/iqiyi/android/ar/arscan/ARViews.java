/*
 * Factory methods that wrap AR content in a transparent ARParentView: a transparent web page, a
 * local video, or a 3D cube view. The video and cube variants add their child with centred,
 * full-size layout parameters. They also hand it to the parent through setmVideoView or
 * setmCube3DView. The web variant only adds the child and brings it to the front.
 */
package com.iqiyi.android.ar.arscan;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iqiyi.android.ar.WebViewFactory;
import com.iqiyi.android.ar.cube.Cube3DView;
import com.iqiyi.android.ar.view.ARParentView;
import com.iqiyi.android.ar.view.VideoFilterView;

import java.io.File;
import java.util.ArrayList;

public class ARViews {

    private static final String TAG = "ARViews";

    /**
     * The parent is passed to the factory as well. If the factory returns null, the parent is
     * still returned, empty and transparent.
     */
    public static ARParentView createWebView(String url, Activity activity) {
        ARParentView parentView = new ARParentView(activity);
        View targetWebView = WebViewFactory.createTransparentWebView(activity, url, parentView);
        if (null != targetWebView) {
            parentView.addView(targetWebView);
            targetWebView.bringToFront();
        }

        parentView.setBackgroundColor(Color.TRANSPARENT);
        return parentView;
    }

    /**
     * Returns null rather than an empty parent when no file exists at moviePath, so callers must
     * check for null.
     */
    public static ARParentView createMovieView(String moviePath, Activity activity) {
        ARParentView arParentView = new ARParentView(activity);
        File file = new File(moviePath);
        if (!file.exists()) {
            Log.e(TAG, "file not exist in this path for movie view");
            return null;
        }
        VideoFilterView filterVideoView = new VideoFilterView(activity);
        ArrayList<String> videoPaths = new ArrayList<>();
        // VideoFilterView takes a list of paths, so the single file is wrapped in a one-element
        // list.
        videoPaths.add(moviePath);
        filterVideoView.setVideoPath(videoPaths);
        filterVideoView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        filterVideoView.setLayoutParams(layoutParams);
        arParentView.addView(filterVideoView);
        arParentView.setmVideoView(filterVideoView);
        arParentView.setBackgroundColor(Color.TRANSPARENT);

        return arParentView;
    }

    /**
     * Always returns a parent holding a centred, full-size Cube3DView that is registered through
     * setmCube3DView.
     */
    public static ARParentView create3DView(String modelPath, String pitcurePath, Activity activity) {
        ARParentView arParentView = new ARParentView(activity);
        Cube3DView cube3DView = new Cube3DView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        cube3DView.setLayoutParams(layoutParams);
        arParentView.addView(cube3DView);
        arParentView.setmCube3DView(cube3DView);
        arParentView.setBackgroundColor(Color.TRANSPARENT);

        return arParentView;
    }

}
