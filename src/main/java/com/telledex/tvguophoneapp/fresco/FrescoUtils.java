/*
 * Static helpers that load images into a SimpleDraweeView through Fresco. Each helper first writes
 * any positive width or height into the view's layout params. When both are positive, it builds an
 * ImageRequest with ResizeOptions of that size; otherwise it falls back to a plain URI or resource
 * load. Several controllers are given the view's current controller as the old one, so Fresco can
 * reuse it. One variant instead derives the view's height from the loaded image's aspect ratio
 * once the final image arrives.
 */
package com.telledex.tvguophoneapp.fresco;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telledex.tvguophoneapp.tool.LogUtil;

/**
 * Fresco 工具类
 */
public class FrescoUtils {
    private final static String TAG = "FrescoUtils";

    //简单加载图片
    public static void loadImage(SimpleDraweeView simpleDraweeView, String path, int height, int width) {
        // A null view or a null path makes the call a no-op.
        if (simpleDraweeView == null || path == null) {
            return;
        }
        // A zero or negative size leaves that layout dimension unchanged.
        if (width > 0) {
            simpleDraweeView.getLayoutParams().width = width;
        }
        if (height > 0) {
            simpleDraweeView.getLayoutParams().height = height;
        }
        // Example: width 200 and height 0 set only the width and load through setImageURI at full
        // decode size, while 200 by 150 also asks Fresco to decode at that size.
        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>())
                    .build();

            simpleDraweeView.setController(controller);
        } else {
            Uri uri = Uri.parse(path);
            simpleDraweeView.setImageURI(uri);
        }
    }

    /**
     * 加载图片，按指定宽度和图片高宽比例设置高度
     *
     * @param simpleDraweeView SimpleDraweeView 对象
     * @param path             图片地址
     * @param width            指定图片宽度
     */
    public static void loadImage(final SimpleDraweeView simpleDraweeView, String path, final int width) {

        // Requires a non-null view with layout params; the width is fixed up front and only the
        // height is derived later.
        simpleDraweeView.getLayoutParams().width = width;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        final int bitHeight = imageInfo.getHeight();
                        final int bitWidth = imageInfo.getWidth();
                        // Posted to the view so the layout change runs from the view's message
                        // queue instead of inside the listener call.
                        simpleDraweeView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Multiplying before dividing keeps integer precision: an 800x600
                                // image at width 400 gives 600*400/800 = 300.
                                simpleDraweeView.getLayoutParams().height = bitHeight * width / bitWidth;
                                // requestLayout makes the new height take effect.
                                simpleDraweeView.requestLayout();
                            }
                        });
                    }
                })
                .setUri(path)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    //加载图片回调
    public static void loadImageWithCallback(SimpleDraweeView simpleDraweeView, String path, int height, int width, ControllerListener controllerListener, RequestListener requestListener) {
        // The path is logged before the null check, so a call with a null view is still logged.
        LogUtil.e(TAG, "path===" + path);
        if (simpleDraweeView == null) {
            return;
        }
        if (width > 0) {
            simpleDraweeView.getLayoutParams().width = width;
        }
        if (height > 0) {
            simpleDraweeView.getLayoutParams().height = height;
        }
        // This uses the same size rules as the simple loadImage, plus the caller's listeners.
        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setRequestListener(requestListener)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .setControllerListener(controllerListener)
                    .build();

            simpleDraweeView.setController(controller);
        } else {
            // Both branches hand events to the caller's controllerListener; requestListener is
            // attached only in the resized branch above.
            Uri uri = Uri.parse(path);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    //加载本地图片
    public static void loadResourceImage(SimpleDraweeView simpleDraweeView, int resId, int height, int width) {
        // The resource id is logged before the null check, as in loadImageWithCallback.
        LogUtil.e(TAG, "resId===" + resId);
        if (simpleDraweeView == null) {
            return;
        }
        if (width > 0) {
            simpleDraweeView.getLayoutParams().width = width;
        }
        if (height > 0) {
            simpleDraweeView.getLayoutParams().height = height;
        }

        if (width > 0 && height > 0) {
            // The request is built from a resource id instead of a URI; with width and height both
            // 48, decoding is resized to 48 by 48.
            ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            // Without both sizes, the resource is set straight on the view and no controller is
            // built here.
            simpleDraweeView.setImageResource(resId);
        }
    }
    
    //加载Gif图片
    public static void loadGif(SimpleDraweeView simpleDraweeView,String GifPath,int height,int width){
        LogUtil.e(TAG, "GifPath===" + GifPath);
        // Only the layout size is applied here; decoding is not resized.
        if (width > 0) {
            simpleDraweeView.getLayoutParams().width = width;
        }
        if (height > 0) {
            simpleDraweeView.getLayoutParams().height = height;
        }
        
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(GifPath))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);
    }
}
