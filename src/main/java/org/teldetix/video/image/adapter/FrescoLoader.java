/*
 * Fresco-backed BaseImageLoader that drives a PlayerDraweView through Drawee controllers. init
 * sets up the Fresco pipeline only when Fresco has no controller builder supplier yet. Every
 * setImageUrl overload calls isInit, optionally replaces the view's hierarchy for rounding or for
 * placeholder and failure images, and attaches a new controller for the url. Listener overloads
 * either hook a controller listener or start a second decode through the image pipeline so the
 * caller receives a Bitmap. The varargs overload reads an optional cache flag and drawables, and
 * can evict the url from Fresco's caches first.
 */
package org.teldetix.video.image.adapter;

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

import java.util.HashSet;
import java.util.Set;

import org.teldetix.video.image.BaseImageLoader;
import org.teldetix.video.image.PlayerDraweView;
import org.teldetix.video.image.listener.ImageResultListener;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class FrescoLoader extends BaseImageLoader {

    /**
     * Stores the given context; init replaces it with the application context when it initialises
     * Fresco.
     */
    public FrescoLoader(Context context) {
        this.mContext = context;
    }


    @Override
    public void init() {
        // All setup sits inside a catch of Throwable, so a failed initialisation is printed, not
        // thrown, and later loads still call Fresco directly.
        try{
        // A null supplier means Fresco is not initialised yet, so only the first loader to get
        // here configures the pipeline.
        if (Fresco.getDraweeControllerBuilderSupplier() == null) {

            // Fresco keeps this context for the whole process, so the application context is used
            // instead of the one passed in.
            mContext = mContext.getApplicationContext();
            // 非调试模式下日志级别高于所有级别，即关闭日志
            FLog.setMinimumLoggingLevel(DebugLog.isDebug() ? FLog.VERBOSE : 8);

            // RequestLoggingListener reports each pipeline request through FLog, which the minimum
            // level set above filters.
            final Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(new RequestLoggingListener());
            // ARGB_8888 decodes full colour with alpha per pixel, and downsampling lets the resize
            // options passed with requests shrink decoded images.
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mContext)
                    .setRequestListeners(requestListeners)
                    .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(mContext, config);
        }
            }catch (Throwable e){
                e.printStackTrace();
            }
    }


    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener) {

        // The view's context matters only if mContext is still null.
        super.isInit(imageView.getContext());

        // Success hands the listener a null bitmap with sizes from ImageInfo, because the
        // controller path does not expose the decoded Bitmap.
        final ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                    @Nullable Animatable animatable) {
                if (listener != null)
                    listener.success(null, imageInfo.getWidth(), imageInfo.getHeight(), url);
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null){
                    listener.fail(-1, url);
                }
            }

        };
        // Animated images start playing automatically once set; the listener is attached to this
        // controller so it follows the image the view shows.
        final DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setUri(url)
                .build();
        imageView.setController(controller);
    }

    @Override
    public void setImageUrl(PlayerDraweView imageView, final String url,
                            final ImageResultListener listener, float[] radians) {
        super.isInit(imageView.getContext());

        //重新设置圆角值
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadii(radians))
                .build();
        // The new hierarchy replaces any placeholder or failure image set earlier on this view.
        imageView.setHierarchy(hierarchy);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .build();
        imageView.setController(controller);

        // With a listener, a separate pipeline request decodes the same url so the listener
        // receives a Bitmap, while the view's display still comes from the controller above.
        if(listener != null){
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(imageView.getResizeOption())
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                    .build();
            // The request uses the view's resize options and decodes preview frames; mContext is
            // passed as the caller context.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,mContext);
            // CallerThreadExecutor runs these callbacks on whichever thread delivers the result,
            // which need not be the UI thread; a null bitmap is reported as 0 by 0.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (listener != null)
                        listener.success(bitmap, bitmap != null ? bitmap.getWidth() : 0,
                                bitmap != null ? bitmap.getHeight() : 0, url);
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
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener, boolean isRound, int circleRadius,
            final boolean isBorder) {

        super.isInit(imageView.getContext());

        //重新设置圆角值
        GenericDraweeHierarchy hierarchy;
        if (isRound){
            RoundingParams param = new RoundingParams();
            // Round-as-circle clips the image to a circle, so circleRadius plays no part in this
            // branch.
            param.setRoundAsCircle(true);

            if (isBorder){
                // Border colour 0xffe1e1e1 at 6 pixels wide; BITMAP_ONLY rounds the bitmap itself
                // rather than drawing an overlay colour.
                param.setBorder(0xffe1e1e1 , 6f);
                param.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
            }
            hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setRoundingParams(param).build();
        } else {
            // Every corner is rounded by circleRadius * 2, so 8 becomes 16.
            hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(circleRadius * 2))
                    .build();
        }
        imageView.setHierarchy(hierarchy);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .build();
        imageView.setController(controller);

        if(listener != null){
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(imageView.getResizeOption())
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                    .build();
            // Same separate decode as the radii overload, so the listener receives a Bitmap from a
            // second request.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,mContext);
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
                    if (listener != null){
                        listener.fail(-1, url);
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener, final Drawable defaultDrawable,
            final Drawable errDrawable) {
        super.isInit(imageView.getContext());

        // 设置占位图和失败图
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(errDrawable)
                .build();

        // Fresco shows the placeholder until the image arrives and errDrawable on failure, so this
        // overload needs no failure callback to swap drawables.
        imageView.setHierarchy(hierarchy);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .build();
        imageView.setController(controller);

        // The listener is again fed by a separate pipeline fetch; without a listener, only the
        // controller loads.
        if (listener != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(imageView.getResizeOption())
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,mContext);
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
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final Drawable defaultDrawable, final Drawable errDrawable) {
        super.isInit(imageView.getContext());

        // 设置占位图和失败图
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(errDrawable)
                .build();

        imageView.setHierarchy(hierarchy);

        // Built explicitly so that resize and preview-frame options apply to the displayed image,
        // unlike the overloads that set only the uri.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(imageView.getResizeOption())
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();
        imageView.setController(controller);
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,  Object ... param) {
        super.isInit(imageView.getContext());

        Drawable defaultDrawable = null;
        Drawable errDrawable = null;
        boolean isCache = true;
        // Positions are read independently: index 0 as a Boolean cache flag, 1 as placeholder, 2
        // as failure image, and a wrong type leaves that default. For (false, ph, err) the url is
        // evicted and both drawables are installed.
        if (!StringUtils.isEmpty(param,1)){
            if (param[0] instanceof Boolean){
                isCache = (boolean) param[0];
            }
            if (param.length > 1 && param[1] instanceof Drawable){
                defaultDrawable = (Drawable) param[1];
            }
            if (param.length > 2 && param[2] instanceof Drawable){
                errDrawable = (Drawable) param[2];
            }
        }

        // The hierarchy changes only when both drawables are present; with just one, the view
        // keeps its current hierarchy.
        if (defaultDrawable != null && errDrawable != null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setPlaceholderImage(defaultDrawable)
                    .setFailureImage(errDrawable)
                    .build();
            imageView.setHierarchy(hierarchy);
        }

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(imageView.getResizeOption())
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());

        // Eviction happens before the controller is attached, so the request built below cannot be
        // served from Fresco's memory or disk cache for this url.
        if (!isCache){
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(url));
        }

        ImageRequest imageRequest = imageRequestBuilder.build();


        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();


        // Attaching the controller starts the load; with no params, the result is a cached load
        // using the view's existing hierarchy.
        imageView.setController(controller);
    }

}
