/*
 * A SimpleDraweeView subclass that makes sure Fresco is initialized before its hierarchy inflates,
 * then applies the platform ImageView src and scaleType XML attributes to the drawee hierarchy.
 * inflateHierarchy calls initFresco at most until Fresco reports a controller supplier. Each
 * constructor that takes an AttributeSet then runs fixWrapContent, which reads attributes through
 * a shared, lazily built ImageViewAttributeHelper. getResizeOption builds decode sizes from the
 * layout params, falling back to a screen width cached for all instances.
 */
package com.iqiyi.video.qyplayersdk.image.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

public class FrescoDraweeView extends SimpleDraweeView {
    private Paint mPaint;
    /**
     * -1 means the screen width has not been read yet. Once set, the value is shared by every
     * instance and is never refreshed.
     */
    private static int sScreenWidth = -1;
    /**
     * Created on the first fixWrapContent call and reused by every later instance.
     */
    private static ImageViewAttributeHelper sImageViewAttributeHelper = null;
    /**
     * Indexed by the integer read for scaleType in fixWrapContent, so position n must hold the
     * type that the platform's scaleType value n selects.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = new ImageView.ScaleType[]{
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    public FrescoDraweeView(Context context) {
        // Constructors without an AttributeSet skip fixWrapContent, so they get Fresco's default
        // scale type and no XML placeholder.
        super(context);
    }

    public FrescoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixWrapContent(context, attrs);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fixWrapContent(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrescoDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fixWrapContent(context, attrs);
    }

    /**
     * get layout option
     * @return ResizeOptions
     */
    public ResizeOptions getResizeOption() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only positive sizes count, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 fall back.
        // Example: width 300 with height MATCH_PARENT gives ResizeOptions(300, 1); null params on
        // a 1080-pixel-wide screen give (1080, 1).
        int width = (layoutParams != null) && (layoutParams.width > 0) ? layoutParams.width : getScreenWidth();
        int height = (layoutParams != null) && (layoutParams.height > 0) ? layoutParams.height : 1;
        return new ResizeOptions(width, height);
    }

    /**
     * Must run after super's constructor, because getHierarchy() only exists once inflateHierarchy
     * has built it.
     */
    private void fixWrapContent(Context context, AttributeSet attrs) {
        try {
            if (sImageViewAttributeHelper == null) {
                sImageViewAttributeHelper = new ImageViewAttributeHelper(context);
            }

            ImageView.ScaleType scaleType = null;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, sImageViewAttributeHelper.imageViewAttrs);
            Drawable placeHolderImage = typedArray.getDrawable(sImageViewAttributeHelper.imageViewSrc);
            // Without a scaleType attribute this is -1, scaleType stays null, and
            // transformScaleType returns FIT_CENTER.
            int index = typedArray.getInt(sImageViewAttributeHelper.imageViewScaleType, -1);
            if (index >= 0) {
                scaleType = SCALE_TYPES[index];
            }
            // Recycled before the variable is reused for the second attribute set.
            typedArray.recycle();
            ScalingUtils.ScaleType scaleTypeT = transformScaleType(scaleType);
            getHierarchy().setActualImageScaleType(scaleTypeT);

            if (placeHolderImage != null) {
                // The placeholder uses the same scale type as the actual image.
                getHierarchy().setPlaceholderImage(placeHolderImage, scaleTypeT);
            }

            int layout_width = 0;
            int layout_height = 0;
            typedArray = context.obtainStyledAttributes(attrs, sImageViewAttributeHelper.layoutAttrs);
            // This named overload throws when the attribute is absent. Execution then jumps to the
            // catch below and skips the minimum-size step.
            layout_width = typedArray.getLayoutDimension(sImageViewAttributeHelper.viewGroupLayoutWidth, "layout_width");
            layout_height = typedArray.getLayoutDimension(sImageViewAttributeHelper.viewGroupLayoutHeight, "layout_height");
            typedArray.recycle();
            if (placeHolderImage != null) {
                // A wrap_content side is given at least the placeholder's minimum size, so the
                // view is not sized from an empty drawable before the image loads.
                if (layout_width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    setMinimumWidth(placeHolderImage.getMinimumWidth());
                }
                if (layout_height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    setMinimumHeight(placeHolderImage.getMinimumHeight());
                }
            }
        } catch (Throwable e) {
            // Failures are rethrown only when FLog reports level 2 as loggable. Otherwise they are
            // swallowed and the view keeps whatever steps had already completed.
            if (FLog.isLoggable(2)) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Maps the platform scale type to Fresco's equivalent; null, and MATRIX when not rethrown,
     * both end up as FIT_CENTER.
     */
    private ScalingUtils.ScaleType transformScaleType(ImageView.ScaleType scaleType) {
        ScalingUtils.ScaleType scaleTypeT = ScalingUtils.ScaleType.FIT_CENTER;
        if (scaleType != null) {
            switch(scaleType) {
                case CENTER:
                    scaleTypeT = ScalingUtils.ScaleType.CENTER;
                    break;
                case CENTER_CROP:
                    scaleTypeT = ScalingUtils.ScaleType.CENTER_CROP;
                    break;
                case CENTER_INSIDE:
                    scaleTypeT = ScalingUtils.ScaleType.CENTER_INSIDE;
                    break;
                case FIT_CENTER:
                    scaleTypeT = ScalingUtils.ScaleType.FIT_CENTER;
                    break;
                case FIT_END:
                    scaleTypeT = ScalingUtils.ScaleType.FIT_END;
                    break;
                case FIT_START:
                    scaleTypeT = ScalingUtils.ScaleType.FIT_START;
                    break;
                case FIT_XY:
                    scaleTypeT = ScalingUtils.ScaleType.FIT_XY;
                    break;
                case MATRIX:
                    // Fresco has no MATRIX mapping here. Outside level-2 logging the case breaks
                    // and keeps the FIT_CENTER default.
                    if (FLog.isLoggable(2)) {
                        throw new RuntimeException("transformScaleType: unsupported ImageView ScaleType");
                    }
                    break;
                default:
                    break;
            }
        }
        return scaleTypeT;
    }

    private int getScreenWidth() {
        // Reads the display width only once; later calls return the cached value, even after
        // rotation.
        if (FrescoDraweeView.sScreenWidth == -1) {
            try {
                DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                FrescoDraweeView.sScreenWidth = displayMetrics.widthPixels;
            } catch (Exception e) {
                // The 720 fallback is cached before any debug rethrow, so later calls do not retry
                // the lookup.
                FrescoDraweeView.sScreenWidth = 720;
                if (DebugLog.isDebug()) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
        return FrescoDraweeView.sScreenWidth;

    }

    /**
     * init fresco, when call  need
     * @param context context
     */
    public static synchronized void initFresco(Context context) {
        try {
            if (Fresco.getDraweeControllerBuilderSupplier() == null) {
                // The application context outlives any single Activity that passes itself as the
                // context.
                Context applicationContext = context.getApplicationContext();
                if (DebugLog.isDebug()) {
                    FLog.setMinimumLoggingLevel(FLog.VERBOSE);
                } else {
                    // Debug builds log everything; other builds raise the minimum level to 8.
                    FLog.setMinimumLoggingLevel(8);
                }

                Set<RequestListener> requestListeners = new HashSet<>();
                requestListeners.add(new RequestLoggingListener());
                // The pipeline logs each request, decodes ARGB_8888 bitmaps, and fetches over
                // OkHttp with a default client. Downsampling is enabled so ResizeOptions such as
                // getResizeOption's can shrink decodes.
                ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                        .newBuilder(applicationContext)
                        .setRequestListeners(requestListeners)
                        .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                        .setNetworkFetcher(new OkHttpNetworkFetcher(new OkHttpClient()))
                        .setDownsampleEnabled(true)
                        .build();
                Fresco.initialize(applicationContext, imagePipelineConfig);
            }
        } catch (Throwable e) {
            // The error is only printed. Fresco stays uninitialized, so the next inflateHierarchy
            // call tries again.
            e.printStackTrace();
        }
    }

    @Override
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        // The construction runs this before SimpleDraweeView's own init, which needs Fresco to be
        // initialized, so this must come first. The check here only avoids taking the lock;
        // initFresco checks again.
        if (Fresco.getDraweeControllerBuilderSupplier() == null) {
            initFresco(context);
        }
        super.inflateHierarchy(context, attrs);
    }

    /**
     * Resolves the ImageView and ViewGroup_Layout styleable arrays and their indexes from
     * com.android.internal. These are not exposed in the public android.R, so they are looked up
     * by name through ResourcesToolForPlugin.
     */
    private static class ImageViewAttributeHelper {
        private final int[] imageViewAttrs;

        private final int imageViewSrc;

        private final int imageViewScaleType;

        private final int[] layoutAttrs;

        private final int viewGroupLayoutWidth;

        private final int viewGroupLayoutHeight;

        public ImageViewAttributeHelper(Context context) {
            // Framework resources, which is where the internal styleables live, rather than the
            // app's own resources.
            Resources mResources = Resources.getSystem();
            ResourcesToolForPlugin rtfp = new ResourcesToolForPlugin(mResources, "com.android.internal",
                    context.getClassLoader(), true);
            imageViewAttrs = rtfp.getResourceForStyleables("ImageView");
            imageViewSrc = rtfp.getResourceForStyleable("ImageView_src");
            imageViewScaleType = rtfp.getResourceForStyleable("ImageView_scaleType");
            layoutAttrs = rtfp.getResourceForStyleables("ViewGroup_Layout");
            viewGroupLayoutWidth = rtfp.getResourceForStyleable("ViewGroup_Layout_layout_width");
            viewGroupLayoutHeight = rtfp.getResourceForStyleable("ViewGroup_Layout_layout_height");
        }
    }
}
