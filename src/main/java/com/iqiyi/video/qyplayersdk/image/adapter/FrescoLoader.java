/*
 * Adapter that loads images with Fresco's Drawee views and image pipeline. init configures and
 * initializes Fresco when it has not been set up yet, and each setImageUrl overload calls isInit
 * before building a controller. Overloads build a hierarchy for placeholders, error images or
 * rounding, then attach a DraweeController for the url. Listeners are told either through a
 * controller listener, which gives only a size, or, in the rounded and placeholder-with-listener
 * variants, through a separate pipeline decode that yields a Bitmap.
 */
package com.iqiyi.video.qyplayersdk.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.video.qyplayersdk.image.BaseImageLoader;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;

import java.util.HashSet;
import java.util.Set;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class FrescoLoader extends BaseImageLoader {

    /**
     * Because the context is already set, isInit in the setImageUrl methods skips init unless this
     * was null, so init must be called explicitly, as ImageLoadTool does after construction.
     */
    public FrescoLoader(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void init() {
        try {
            // A null supplier is taken to mean Fresco is not yet initialized; otherwise the
            // existing global setup is kept and this config is not applied.
            if (Fresco.getDraweeControllerBuilderSupplier() == null) {
                // Fresco keeps this context for the whole process, so the application context is
                // used rather than the one passed in.
                mContext = mContext.getApplicationContext();
                // Verbose Fresco logging only when DebugLog reports debug mode; otherwise the
                // fixed level 8.
                FLog.setMinimumLoggingLevel(DebugLog.isDebug() ? FLog.VERBOSE : 8);
                Set<RequestListener> listeners = new HashSet<RequestListener>();
                listeners.add(new RequestLoggingListener());
                // ARGB_8888 keeps full colour and alpha per pixel, and downsampling lets the
                // pipeline decode large images at reduced size when resize options are given.
                ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mContext)
                        .setRequestListeners(listeners)
                        .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                        .setDownsampleEnabled(true)
                        .build();
                Fresco.initialize(mContext, config);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, final String url, final ImageResultListener listener) {
        super.isInit(imageView.getContext());
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo,
                                        @Nullable Animatable animatable) {
                if (listener != null) {
                    // This path has no Bitmap, so listeners receive null with the decoded size
                    // from ImageInfo.
                    listener.success(null, imageInfo.getWidth(),
                            imageInfo.getHeight(), url);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.fail(-1, url);
                }
            }
        };
        // The view's existing hierarchy is left as it is, so placeholders or rounding set on it
        // earlier still apply.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setControllerListener(controllerListener)
                .setUri(url).build();
        imageView.setController(controller);
    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, String url, final ImageResultListener listener,
                            boolean roundNotRectangle, int corner, boolean hasBorder) {
        super.isInit(imageView.getContext());
        GenericDraweeHierarchy hierarchy;
        // True makes a circle with an optional 6-pixel grey border; false gives rounded corners of
        // radius corner * 2, so corner 4 gives a radius of 8.
        if (roundNotRectangle) {
            // 添加圆角
            RoundingParams roundingParams = new RoundingParams();
            // 设置为圆形
            roundingParams.setRoundAsCircle(true);
            if (hasBorder) {
                // 设置描边
                roundingParams.setBorder(0xFFE1E1E1, 6);
                // With a border, the bitmap itself is rounded instead of an overlay colour being
                // drawn.
                roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
            }
            hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setRoundingParams(roundingParams).build();
        } else {
            hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(corner * 2)).build();
        }
        // Replaces any placeholder or failure image configured on the view before.
        imageView.setHierarchy(hierarchy);
        // 添加图片url
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url).build();
        imageView.setController(controller);
        // The controller above displays the image, while this separate decode request, with the
        // view's resize options and preview-frame decoding, exists only to hand a Bitmap to the
        // listener.
        if (listener != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(imageView.getResizeOption())
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().
                    fetchDecodedImage(request, mContext);
            // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so
            // listener code may run off the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (listener != null) {
                        // The Bitmap is only valid during this callback because the subscriber
                        // releases its reference afterwards; a null result reports 0 by 0.
                        listener.success(bitmap, bitmap != null ? bitmap.getWidth() : 0,
                                bitmap != null ? bitmap.getHeight() : 0, url);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (listener != null) {
                        listener.fail(-1, url);
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public void setImageUrl(final PlayerDrawView imageView, String url, final ImageResultListener listener,
                            Drawable defaultDrawable, final Drawable errDrawable) {
        super.isInit(imageView.getContext());
        // Placeholder and failure images are handled by the hierarchy, so Fresco shows errDrawable
        // on failure even when no listener is given.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(errDrawable)
                .build();

        imageView.setHierarchy(hierarchy);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url).build();
        imageView.setController(controller);

        if (listener != null) {
            // Same separate decode as in the rounded overload; only the listener sees this result.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(imageView.getResizeOption())
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().
                    fetchDecodedImage(request, mContext);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (listener != null) {
                        listener.success(bitmap, bitmap != null ? bitmap.getWidth() : 0,
                                bitmap != null ? bitmap.getHeight() : 0, url);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (listener != null) {
                        listener.fail(-1, url);
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, String url, Drawable defaultDrawable, final Drawable errDrawable) {
        super.isInit(imageView.getContext());
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                .setPlaceholderImage(defaultDrawable).setFailureImage(errDrawable).build();
        // Unlike the listener overloads, the controller here is built from an ImageRequest, so the
        // view's resize options and preview-frame decoding apply to the displayed image.
        imageView.setHierarchy(hierarchy);
        // 添加图片url
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(imageView.getResizeOption())
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build()).build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(request).build();
        imageView.setController(controller);
    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, String url, Object... param) {
        super.isInit(imageView.getContext());
        boolean isCache = true;
        Drawable defaultDrawable = null;
        Drawable errDrawable = null;
        // param[0] : 是否使用缓存, param[1] : 默认占位图, param[2] : 出现错误图
        if (!StringUtils.isEmpty(param, 1)) {
            if (param[0] instanceof Boolean) {
                isCache = (Boolean) param[0];
            }
            if (param.length > 1 && param[1] instanceof Drawable) {
                defaultDrawable = (Drawable) param[1];
            }
            if (param.length > 2 && param[2] instanceof Drawable) {
                errDrawable = (Drawable) param[2];
            }
        }
        // The hierarchy is replaced only when both drawables are present; with just one, the view
        // keeps its current hierarchy.
        if (defaultDrawable != null && errDrawable != null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setPlaceholderImage(defaultDrawable).setFailureImage(errDrawable).build();
            imageView.setHierarchy(hierarchy);
        }
        // 添加图片url
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(imageView.getResizeOption())
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());
        // 默认会直接加载缓存的
        if (!isCache) {//不 使用 缓存
            // With isCache false the url is evicted from Fresco's caches before the controller is
            // built, so this load fetches it again.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(url));//清除 cache
        }
        ImageRequest request = imageRequestBuilder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(request).build();
        imageView.setController(controller);
    }
}
