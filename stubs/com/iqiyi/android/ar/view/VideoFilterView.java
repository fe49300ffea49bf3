// Stand-in for the AR scanner's filtered video player, a GL renderer that isn't rebuilt here: it
// keeps the videos it is given and shows nothing.
package com.iqiyi.android.ar.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VideoFilterView extends View {

    private final List<String> videoPaths = new ArrayList<>();

    public VideoFilterView(Context context) {
        super(context);
    }

    public void setVideoPath(List<String> paths) {
        videoPaths.clear();
        if (paths != null) {
            videoPaths.addAll(paths);
        }
    }

    void release() {
        videoPaths.clear();
    }
}
