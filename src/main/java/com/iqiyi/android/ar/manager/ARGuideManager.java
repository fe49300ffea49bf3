/*
 * Builds a guide view from an image in a local directory, preferring guid.png and falling back to
 * guid.gif. loadImg inflates the guide layout and points a Fresco controller at the file. Once the
 * image loads, it resizes the image view to the image's aspect ratio, and it drops a showed marker
 * file in the same directory.
 */
package com.iqiyi.android.ar.manager;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iqiyi.android.ar.lib.R;

import java.io.File;
import java.io.IOException;

public class ARGuideManager {

    private static final String TAG = ARGuideManager.class.getName();
    /**
     * assetPath is joined directly to file names, so it must end with a separator; any exception
     * while building the view is logged and yields null.
     */
    public static View createGifGuideView(Context context, String assetPath) {
        try {
            if (TextUtils.isEmpty(assetPath)) {
                return null;
            }
            View view = loadImg(context, assetPath, "guid.png");
            return view == null ? loadImg(context, assetPath, "guid.gif") : view;
        } catch (Exception e){
            Log.e(TAG, "ar guide load failed and skip", e);
        }
        return null;
    }

    /**
     * Returns null when the file is absent, which is what lets the caller try the gif next.
     */
    private static View loadImg(Context context, String assetPath, String guid) {
        File file = new File(assetPath + guid);
        if (!file.exists()) {
            return null;
        }
        View view = View.inflate(context, R.layout.guid_layout, null);
        final SimpleDraweeView iv = view.findViewById(R.id.iv_guid);
        BaseControllerListener<ImageInfo> listenerBuilder = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo != null) {
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    if (height > 0 && width > 0) {
                        ViewGroup.LayoutParams params = iv.getLayoutParams();
                        // Keeps the layout width and scales the height by the image ratio; for
                        // example, width 600 with a 400x200 image gives height 300.
                        params.height = params.width * height / width;
                        iv.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.e(TAG, "fail:", throwable);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("file://" + assetPath + guid)
                .setControllerListener(listenerBuilder).setAutoPlayAnimations(true).build();
        iv.setController(controller);

        try {
            // The marker is written when the view is created, not when it is displayed;
            // createNewFile leaves an existing marker as it is.
            new File(assetPath + "showed").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

}
