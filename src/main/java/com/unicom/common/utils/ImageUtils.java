/*
 * Wraps Glide to load network, resource, file and GIF images into views, sized and with default
 * pictures chosen by aspect ratio, theme and device memory. Each public loader builds a
 * DefaultConfig through createConfig and buildConfig, which give the request size and the
 * placeholder/error drawable. It then starts a Glide request whose result goes to the view, a
 * CommonBitmapTarget or a caller's callback. On a GlideImageView the current target and its url or
 * resource id are stored on the view, so a later call can skip a repeat load or cancel the old one
 * first. The memory class read once by the singleton and the static isWhite theme flag are shared
 * by every call.
 */
package com.unicom.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.unicom.common.R;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.exception.ImageRatioException;
import com.unicom.common.utils.glide.GlideRoundTransform;
import com.unicom.common.view.GlideImageView;
import com.unicom.common.view.videoPoster.MyVideoPosterImageView.BaseVideoPosterImageView;
import com.unicom.common.view.videoPoster.VideoPosterView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 图片加载类
 */
public class ImageUtils {
    /**
     * Created lazily on the first getInstance call and then kept for the rest of the process.
     */
    private static ImageUtils instance;
    /**
     * The pairs keep their ratios exactly: 480x270 is 16:9 times 30, 355x500 is 71:100 times 5,
     * and 640x360 is 16:9 times 40.
     */
    public static final int DEFAULT_16_9_MAX_WIDTH = 480;
    public static final int DEFAULT_16_9_MAX_HEIGHT = 270;
    public static final int DEFAULT_71_100_MAX_WIDTH = 355;
    public static final int DEFAULT_71_100_MAX_HEIGHT = 500;
    // 横屏下图片缩放的参考尺寸
    public static final int DEFAULT_LAND_16_9_MAX_WIDTH = 640;//16*40
    public static final int DEFAULT_LAND_16_9_MAX_HEIGHT = 360;//9*40
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Read once in the constructor and never refreshed. It is 0 when the lookup failed. Loaders
     * skip Glide's memory cache when it is at most 256, and small-image request sizes are picked
     * from the same threshold.
     */
    private int memoryClassMb = 0;
    /**
     * Static, so every caller shares one theme. Only configs built after a change pick the white
     * default pictures; images already shown keep theirs.
     */
    public static boolean isWhite = false;

    private ImageUtils() {
        // Needs VideoSdkConfig to hold an application context before the first getInstance call,
        // because the memory class comes from that context.
        memoryClassMb = getAppMemoryClass(VideoSdkConfig.getInstance().getApplicationContext(), ApplicationInfo.FLAG_LARGE_HEAP);
    }

    public static ImageUtils getInstance() {
        // The check and the assignment are not synchronized.
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * 获取当前分配的可用内存
     *
     * @param context       上下文
     * @param largeHeapFlag 是否分配最大内存
     * @return 分配给app的内存大小，单位MB
     */
    private int getAppMemoryClass(Context context, int largeHeapFlag) {
        // Starts from 0, so any failure below yields 0, which the loaders treat as low memory.
        int memoryClassMb = 0;
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            WOLog.i(TAG, "app正常运存大小:" + memoryClass);
            memoryClassMb = memoryClass;
            // FLAG_LARGE_HEAP is passed in as largeHeapFlag, so this branch applies only when the
            // app's manifest requests a large heap. In that case the larger heap limit replaces
            // the normal one.
            if ((context.getApplicationInfo().flags & largeHeapFlag) != 0) {//开启了largeHeap时取最大可用内存
                int memoryClassLarge = am.getLargeMemoryClass();
                WOLog.i(TAG, "app最大运存大小：" + memoryClassLarge);
                memoryClassMb = memoryClassLarge;
            }
        } catch (Exception ex) {
            // The exception is logged, and 0 makes every later cache decision fall on the "skip
            // memory cache" side.
            CrashHandler.getInstance().saveCatchLog(TAG, ex);
            memoryClassMb = 0;
        }
        return memoryClassMb;
    }

    private boolean isLowEndDevice(Context context) {
        return false;
    }

    /**
     * 图片加载模式。当皮肤为白色主题时，设为true，否则设为false。
     *
     * @param isWhite 皮肤模式
     */
    public void setIsWhite(boolean isWhite) {
        // Writes the static field, so the choice also affects other code that reads
        // ImageUtils.isWhite.
        ImageUtils.isWhite = isWhite;
    }

    /**
     * 创建只包含默认图的配置
     *
     * @param defaultDrawable 图片下载后的默认显示
     */
    private DefaultConfig createDefaultConfig(int defaultDrawable) {
        // Only the default drawable is set here. Width and height stay 0 until a caller uses
        // setSize, so this config cannot be passed on to createConfig-based paths as it is.
        DefaultConfig config = new DefaultConfig();
        config.setDefaultDraw(defaultDrawable);
        // Zero or negative ids fall back to the plain 1:1 picture, with no white variant even when
        // isWhite is set. Known dark pictures are swapped for their white twins only when isWhite
        // is true, and any other id is kept as given.
        if (defaultDrawable <= 0) {
            config.setDefaultDraw(R.drawable.skin_default_load_failure_1_1);
        } else if (defaultDrawable == R.drawable.skin_default_load_failure_71_100) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_71_100_white);
            }
        } else if (defaultDrawable == R.drawable.skin_default_load_failure_1_1) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_1_1_white);
            }
        } else if (defaultDrawable == R.drawable.skin_default_load_failure_4_3) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_4_3_white);
            }
        } else if (defaultDrawable == R.drawable.skin_default_load_failure_16_9) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_16_9_white);
            }
        }
        return config;
    }

    /**
     * 创建显示图片的配置
     *
     * @param rectWidth       想要发送网络请求的图片宽度尺寸
     * @param rectHeight      想要发送网络请求的图片高度尺寸
     * @param defaultDrawable 图片下载后的默认显示
     * @return 配置对象
     */
    private DefaultConfig createConfig(int rectWidth, int rectHeight, int defaultDrawable) throws ImageRatioException {
        // The ratio is width divided by height, so a zero on either side is rejected before
        // buildConfig divides. Callers catch the exception, log it and return without loading.
        if (rectWidth == 0 || rectHeight == 0) { // 宽或高为0时无法计算比例
            throw new ImageRatioException();
        }
        return buildConfig(rectWidth, rectHeight, defaultDrawable);
    }

    /**
     * 构建及设置配置
     */
    private DefaultConfig buildConfig(int rectWidth, int rectHeight, int defaultDrawable) {
        DefaultConfig config = new DefaultConfig();
        // Float ratio of the requested rectangle. For example, 480x270 gives 1.78, 355x500 gives
        // 0.71, 400x300 gives 1.33 and 300x300 gives exactly 1.
        float ratio = rectWidth * 1f / rectHeight;
        // A positive caller-supplied drawable always wins. The ratio only picks a default when the
        // caller passed 0 or a negative id, as the loaders do with -1.
        if (defaultDrawable > 0) {
            config.setDefaultDraw(defaultDrawable);
        } else if (ratio < 1) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_71_100_white);
            } else {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_71_100);
            }
        } else if (ratio == 1) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_1_1_white);
            } else {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_1_1);
            }
        } else if (ratio < 1.34f) {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_4_3_white);
            } else {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_4_3);
            }
        } else {
            if (isWhite) {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_16_9_white);
            } else {
                config.setDefaultDraw(R.drawable.skin_default_load_failure_16_9);
            }
        }

        // Both sides must be at most 100 for the request to be enlarged. The height becomes 180 or
        // 200 and the width keeps the ratio, truncated.
        if (rectWidth <= 100 && rectHeight <= 100) {
            // 小图按内存大小放大请求尺寸
            if (memoryClassMb <= 256) {
                // Example: 80x60 has a ratio of 1.333, so the request becomes (int)(1.333*180)=240
                // by 180. With more than 256 MB it would be 266 by 200.
                config.setSize((int) (ratio * 180), 180);
            } else {
                config.setSize((int) (ratio * 200), 200);
            }
        } else {
            // Larger rectangles are requested at exactly the size given. The loaders may shrink
            // this later to the view's measured size.
            config.setSize(rectWidth, rectHeight);
        }
        return config;
    }

    /**
     * Lower-cases the url and matches "gif" anywhere in it, in the path, a query or a host alike.
     * A null url would throw here, but callers check for emptiness first.
     */
    private boolean isGifUrl(String url) {
        String tempUrl = url.toLowerCase();
        return tempUrl.contains("gif");
    }

    private void cancelTarget(SimpleTarget target) {
        // Glide.clear cancels the request bound to this target and releases its resource.
        Glide.clear(target);
    }

    /**
     * Returns true only for a GlideImageView whose stored url equals the new one, whose stored
     * target is still set, and whose tag equals the config's default drawable id (boxed as
     * Integer). In every other case any stored target is cancelled and the view's url and target
     * are cleared, so the CommonBitmapTarget built next can register itself cleanly.
     */
    private boolean isUrlAlreadyLoaded(ImageView imageView, String url, DefaultConfig config) {
        if (imageView instanceof GlideImageView) {
            SimpleTarget imageTarget = ((GlideImageView) imageView).getBitmapTarget();
            String preUrl = ((GlideImageView) imageView).getImageUrl();
            // A null or empty stored url never counts as a match, even when the new url is also
            // empty.
            if (!TextUtils.isEmpty(preUrl) && preUrl.compareTo(url) == 0) {
                if (imageTarget != null) {
                    // tag 与默认图资源一致时视为已加载
                    if (imageView.getTag() != null &&
                            imageView.getTag().equals(config.getDefaultDraw())) {
                        return true;
                    }
                }
            }
            // Reached both for a different url and for the same url whose tag check failed. Either
            // way the old request is dropped before a new one starts.
            if (imageTarget != null) {
                cancelTarget(imageTarget);
                ((GlideImageView) imageView).setImageUrl(null);
                ((GlideImageView) imageView).setBitmapTarget(null);
            }
        }
        return false;
    }

    /**
     * Same rules as isUrlAlreadyLoaded, with the stored resource id compared instead of a url. A
     * mismatch cancels the old target and resets the stored id to 0.
     */
    private boolean isResAlreadyLoaded(ImageView imageView, int resInfo, DefaultConfig config) {
        if (imageView instanceof GlideImageView) {
            SimpleTarget imageTarget = ((GlideImageView) imageView).getBitmapTarget();
            if (((GlideImageView) imageView).getResInfo() == resInfo) {
                if (imageTarget != null) {
                    // tag 与默认图资源一致时视为已加载
                    if (imageView.getTag() != null &&
                            imageView.getTag().equals(config.getDefaultDraw())) {
                        return true;
                    }
                }
            }
            if (imageTarget != null) {
                cancelTarget(imageTarget);
                ((GlideImageView) imageView).setResInfo(0);
                ((GlideImageView) imageView).setBitmapTarget(null);
            }
        }
        return false;
    }

    /**
     * 加载图片异常, 打印加载失败的url，便于问题排查
     */
    RequestListener<String, GlideDrawable> stringDrawableListener = new RequestListener<String, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Logs the failing model only in debug builds. Returning false lets Glide go on to
            // call the target's onLoadFailed, so the error drawable is still shown.
            if (WOLog.DEBUG) {
                WOLog.e(TAG, "出错的图片地址：" + model);
                if (e != null) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false hands the resource on to the target as usual.
            return false;
        }
    };

    /**
     * Shared by every bitmap load from a url string in this class. It only logs in debug builds
     * and always returns false, so the targets still get their callbacks.
     */
    RequestListener<String, Bitmap> stringBitmapListener = new RequestListener<String, Bitmap>() {

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            if (WOLog.DEBUG) {
                WOLog.e(TAG, "出错的图片地址：" + model);
                if (e != null) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Shared by the GIF branches of the url loaders. It logs the same way and leaves display to
     * the ImageView target.
     */
    RequestListener<String, GifDrawable> stringGifListener = new RequestListener<String, GifDrawable>() {

        @Override
        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
            if (WOLog.DEBUG) {
                WOLog.e(TAG, "出错的图片地址：" + model);
                if (e != null) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    RequestListener<Uri, GlideDrawable> uriDrawableListener = new RequestListener<Uri, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (WOLog.DEBUG) {
                WOLog.e(TAG, "出错的图片地址：" + model.getPath());
                if (e != null) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * 网络加载图片。默认圆角2
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param rectWidth      请求宽度
     * @param rectHeight     请求高度
     * @param isalwaysHolder 是否先显示默认图
     */
    public void loadImageViewRound(Context context, String url, ImageView imageView, int rectWidth, int rectHeight,
                                   boolean isalwaysHolder) {
        // A fixed corner value of 2.0f is passed on as the percent argument to
        // GlideRoundTransform.
        loadImageViewRound(context, url, imageView, rectWidth, rectHeight, 2.0f, isalwaysHolder);
    }

    /**
     * 网络加载图片。图片圆角指定大小
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param rectWidth      请求宽度
     * @param rectHeight     请求高度
     * @param percent        圆角大小
     * @param isalwaysHolder 是否先显示默认图
     */
    public void loadImageViewRound(Context context, String url, ImageView imageView, int rectWidth, int rectHeight,
                                   float percent, boolean isalwaysHolder) {
        // 参数的逻辑判断
        if (imageView == null) {
            // A null view returns before any config is built.
            return;
        }
        DefaultConfig config;
        try {
            // -1 makes buildConfig choose the default picture from the ratio and theme.
            config = createConfig(rectWidth, rectHeight, -1);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        // When asked, the default picture is shown at once, before the result of any cache check
        // is known.
        if (isalwaysHolder) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, config.getDefaultDraw()));
        }
        if (TextUtils.isEmpty(url)) {
            // An empty url shows the chosen default picture through the resource loader, at the
            // same config size.
            loadResImage(context, imageView, config.getDefaultDraw(), config.getWidth(), config.getHeight());
        } else {
            // Starts out skipping the memory cache. isLowEndDevice returns false, so caching in
            // memory is allowed only when memoryClassMb is above 256.
            boolean skipMemory = true;
            if (!isLowEndDevice(context) && memoryClassMb > 256) {//非低端设备且内存大于256M时使用内存缓存
                skipMemory = false;
            }
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            // The request shrinks to the view's measured size only when the view is laid out and
            // smaller on both sides. Example: config 480x270 with a 320x180 view becomes 320x180,
            // but a 600x200 view keeps 480x270 because its width is larger.
            if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
                config.setSize(width, height);
            }
            // GIFs go straight into the ImageView with an explicit override. This path neither
            // checks nor updates the view's stored target or url.
            if (isGifUrl(url)) {
                try {
                    Glide.with(context).load(url)
                            .asGif()
                            .placeholder(config.getDefaultDraw())
                            .error(config.getDefaultDraw())
                            .override(config.getWidth(), config.getHeight())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(skipMemory)
                            .centerCrop()
                            .listener(stringGifListener)
                            .into(imageView);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            } else {
                // The same url may already be loading or shown on this GlideImageView, in which
                // case nothing new starts.
                if (isUrlAlreadyLoaded(imageView, url, config)) {
                    return;
                }
                // The constructor registers this target and the url on a GlideImageView, which is
                // the state later calls compare against.
                CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, url, config);
                // SOURCE caches the original download on disk. The transforms run in order, so the
                // bitmap is cropped to the target size first and then has its corners rounded.
                Glide.with(context).load(url).asBitmap()
                        .placeholder(config.getDefaultDraw())
                        .error(config.getDefaultDraw())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(skipMemory)
                        .dontAnimate()
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, percent))
                        .listener(stringBitmapListener)
                        .into(imageTarget);
            }
        }
    }

    /**
     * 网络加载图片。ImageView的宽高使用传入的参数显示
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param rectWidth      设置 ImageView 宽
     * @param rectHeight     设置 ImageView 高
     * @param defaultDrawMap 图片默认显示
     */
    public void loadImageView(Context context, String url, ImageView imageView, int rectWidth, int rectHeight,
                              int defaultDrawMap) {
        // 参数的逻辑判断
        if (imageView == null || defaultDrawMap < 0) {
            // A negative drawable id is rejected. 0 falls through to ratio-based selection in
            // buildConfig.
            return;
        }
        DefaultConfig config;
        try {
            // The caller's drawable becomes both the placeholder and the error picture whenever it
            // is positive.
            config = createConfig(rectWidth, rectHeight, defaultDrawMap);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            loadResImage(context, imageView, config.getDefaultDraw(), config.getWidth(), config.getHeight());
        } else {
            // Same outcome as the round loader, written the other way round: memory caching is
            // skipped at 256 MB or less.
            boolean skipMemory = false;
            if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
                skipMemory = true;
            }
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            // The same shrink-only rule as in loadImageViewRound, using the measured view size.
            if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
                config.setSize(width, height);
            }
            // GIF urls bypass CommonBitmapTarget and the duplicate check.
            if (isGifUrl(url)) {
                try {
                    Glide.with(context).load(url)
                            .asGif()
                            .placeholder(config.getDefaultDraw())
                            .error(config.getDefaultDraw())
                            .override(config.getWidth(), config.getHeight())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(skipMemory)
                            .centerCrop()
                            .listener(stringGifListener)
                            .into(imageView);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            } else {
                if (isUrlAlreadyLoaded(imageView, url, config)) {
                    return;
                }
                CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, url, config);
                // Unlike the round variant, this uses centerCrop only, with no corner transform.
                Glide.with(context).load(url).asBitmap()
                        .placeholder(config.getDefaultDraw())
                        .error(config.getDefaultDraw())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(skipMemory)
                        .dontAnimate()
                        .centerCrop()
                        .listener(stringBitmapListener)
                        .into(imageTarget);
            }
        }
    }

    /**
     * 网络加载图片。从取ImageView的宽高显示
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param defaultDrawMap 图片默认显示
     */
    @Deprecated
    public void loadImageView(Context context, String url, ImageView imageView, int defaultDrawMap) {
        // 参数的逻辑判断
        if (imageView == null) {
            return;
        }
        // The size comes from the view rather than from parameters, so the config is built without
        // createConfig's zero check.
        DefaultConfig config = createDefaultConfig(defaultDrawMap);
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        // When the view is not measured yet, Integer.MIN_VALUE matches Glide's SIZE_ORIGINAL
        // value, so the bitmap target requests the image at its original size.
        if (height > 0 && width > 0) {
            config.setSize(width, height);
        } else {
            // 未取到控件尺寸时使用原始尺寸
            config.setSize(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        if (TextUtils.isEmpty(url)) {
            // loadResImage needs positive sizes to pass createConfig, so an unmeasured view gets
            // the default resource set directly instead.
            if (width > 0 && height > 0) {
                loadResImage(context, imageView, config.getDefaultDraw(), width, height);
            } else {
                imageView.setImageResource(config.getDefaultDraw());
            }
        } else {
            boolean skipMemory = false;
            if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
                skipMemory = true;
            }
            if (isGifUrl(url)) {
                try {
                    // A measured view gives the GIF an explicit override. Otherwise Glide sizes
                    // the GIF from the ImageView itself.
                    if (width > 0 && height > 0) {
                        Glide.with(context).load(url)
                                .asGif()
                                .placeholder(config.getDefaultDraw())
                                .error(config.getDefaultDraw())
                                .override(width, height)
                                .skipMemoryCache(skipMemory)
                                .centerCrop()
                                .listener(stringGifListener)
                                .into(imageView);
                    } else {
                        Glide.with(context).load(url)
                                .asGif()
                                .placeholder(config.getDefaultDraw())
                                .error(config.getDefaultDraw())
                                .skipMemoryCache(skipMemory)
                                .centerCrop()
                                .listener(stringGifListener)
                                .into(imageView);
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            } else {
                // The duplicate check uses the default drawable id produced by
                // createDefaultConfig.
                if (isUrlAlreadyLoaded(imageView, url, config)) {
                    return;
                }
                CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, url, config);
                // With MIN_VALUE sizes the target requests the original image size, and centerCrop
                // then works against that.
                Glide.with(context).load(url).asBitmap()
                        .placeholder(config.getDefaultDraw())
                        .error(config.getDefaultDraw())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(skipMemory)
                        .centerCrop()
                        .listener(stringBitmapListener)
                        .into(imageTarget);
            }
        }
    }

    /**
     * 网络加载图片，不裁剪。从取ImageView的宽高显示
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param defaultDrawMap 是否先显示默认图
     */
    public void loadImageViewNoCrop(Context context, String url, ImageView imageView, int rectWidth, int rectHeight,
                                    boolean defaultDrawMap) {
        // 参数的逻辑判断
        if (imageView == null) {
            return;
        }
        DefaultConfig config;
        try {
            // The defaultDrawMap flag only controls whether the default is shown first. The
            // picture itself is always picked from the ratio.
            config = createConfig(rectWidth, rectHeight, -1);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        if (defaultDrawMap) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, config.getDefaultDraw()));
        }
        if (TextUtils.isEmpty(url)) {
            loadResImage(context, imageView, config.getDefaultDraw(), config.getWidth(), config.getHeight());
        } else {
            boolean skipMemory = false;
            if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
                skipMemory = true;
            }
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
                config.setSize(width, height);
            }
            // No centerCrop is applied here, so the GIF is only scaled to the override size.
            if (isGifUrl(url)) {
                try {
                    Glide.with(context).load(url)
                            .asGif()
                            .placeholder(config.getDefaultDraw())
                            .error(config.getDefaultDraw())
                            .override(config.getWidth(), config.getHeight())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(skipMemory)
                            .listener(stringGifListener)
                            .into(imageView);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            } else {
                if (isUrlAlreadyLoaded(imageView, url, config)) {
                    return;
                }
                CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, url, config);
                // No crop transform is set, so Glide's default downsampling fits the image to the
                // target size.
                Glide.with(context).load(url).asBitmap()
                        .placeholder(config.getDefaultDraw())
                        .error(config.getDefaultDraw())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(skipMemory)
                        .dontAnimate()
                        .listener(stringBitmapListener)
                        .into(imageTarget);
            }
        }
    }

    /**
     * 网络加载图片。ImageView的宽高使用传入的参数显示
     *
     * @param context        上下文
     * @param url            图片链接
     * @param imageView      ImageView控件
     * @param rectWidth      设置 ImageView 宽
     * @param rectHeight     设置 ImageView 高
     * @param defaultDrawMap 是否先显示默认图
     */
    public void loadImageView(Context context, String url, ImageView imageView, int rectWidth, int rectHeight,
                              boolean defaultDrawMap) {
        // 参数的逻辑判断
        if (imageView == null) {
            return;
        }
        DefaultConfig config;
        try {
            // This is the same flow as the rect-size loadImageView taking an int drawable, except
            // that the default picture always comes from the ratio and can be shown up front.
            config = createConfig(rectWidth, rectHeight, -1);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        if (defaultDrawMap) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, config.getDefaultDraw()));
        }
        if (TextUtils.isEmpty(url)) {
            loadResImage(context, imageView, config.getDefaultDraw(), config.getWidth(), config.getHeight());
        } else {
            boolean skipMemory = false;
            if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
                skipMemory = true;
            }
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
                config.setSize(width, height);
            }
            if (isGifUrl(url)) {
                try {
                    Glide.with(context).load(url)
                            .asGif()
                            .placeholder(config.getDefaultDraw())
                            .error(config.getDefaultDraw())
                            .override(config.getWidth(), config.getHeight())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(skipMemory)
                            .centerCrop()
                            .listener(stringGifListener)
                            .into(imageView);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }
            } else {
                if (isUrlAlreadyLoaded(imageView, url, config)) {
                    return;
                }
                CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, url, config);
                Glide.with(context).load(url).asBitmap()
                        .placeholder(config.getDefaultDraw())
                        .error(config.getDefaultDraw())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(skipMemory)
                        .dontAnimate()
                        .centerCrop()
                        .listener(stringBitmapListener)
                        .into(imageTarget);
            }
        }
    }
    /**
     * 加载资源gif图
     * @param context
     * @param view
     * @param resId
     */
    public void loadResGif(Context context, ImageView view, int resId) {
        // A negative resource id is rejected. 0 is passed on to Glide unchanged.
        if (view == null || resId < 0) {
            return;
        }
        try {
            // Resource GIFs are fitted inside the view. The SOURCE strategy asks Glide to keep the
            // decoded source on disk.
            Glide.with(context).load(resId)
                    .asGif()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .fitCenter()
                    .into(view);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
    }

    /**
     * 从文件加载gif图，文件为空时加载资源图片
     *
     * @param context
     * @param file
     * @param imageView
     * @param width
     * @param height
     */
    public void loadResGifFileImage(Context context, File file, ImageView imageView, int resId, int width, int height) {
        // Without a file, the resource is shown at the given size through loadResImage, which
        // rejects a zero width or height.
        if (file == null) {
            loadResImage(context, imageView, resId, width, height);
        } else {
            try {
                // The file's GIF is center-cropped at the given size. On failure the themed
                // variant of resId from createDefaultConfig is shown.
                Glide.with(context).load(Uri.fromFile(file))
                        .asGif()
                        .crossFade()
                        .override(width, height)
                        .error(createDefaultConfig(resId).getDefaultDraw())
                        .centerCrop()
                        .into(imageView);
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(TAG, e);
            }
        }
    }

    /**
     * 加载资源图片
     *
     * @param context    上下文
     * @param imageView  ImageView控件
     * @param resId      资源图片Id
     * @param rectWidth  放置图片的长宽长(ImageView绑定的宽度信息)
     * @param rectHeight 放置图片的长宽高(ImageView绑定的高度信息)
     */
    public void loadResImage(Context context, ImageView imageView, int resId, int rectWidth, int rectHeight) {
        // 参数的逻辑判断
        if (imageView == null || resId < 0) {
            // A null view or a negative id returns quietly.
            return;
        }
        DefaultConfig config;
        try {
            // resId is passed as the default drawable, so a positive resId is its own placeholder.
            // Zero sizes stop the load.
            config = createConfig(rectWidth, rectHeight, resId);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        // Repeat requests for the same resource on a GlideImageView are dropped when the tag check
        // matches.
        if (isResAlreadyLoaded(imageView, resId, config)) {
            return;
        }
        CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, resId, config);
        // Local resources skip the disk cache. fitCenter keeps the whole picture inside the target
        // size.
        Glide.with(context).load(resId)
                .asBitmap()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(imageTarget);
    }

    /**
     * Same as loadResImage but without fitCenter, so the bitmap is only downsampled to fit the
     * target size.
     */
    public void loadResImageNoCrop(Context context, ImageView imageView, int resId, int rectWidth, int rectHeight) {
        // 参数的逻辑判断
        if (imageView == null || resId < 0) {
            return;
        }
        DefaultConfig config;
        try {
            config = createConfig(rectWidth, rectHeight, resId);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        if (isResAlreadyLoaded(imageView, resId, config)) {
            return;
        }
        CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, resId, config);
        Glide.with(context).load(resId)
                .asBitmap()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageTarget);
    }

    public void loadResImageNoCrop(Context context, ImageView imageView, File file, int rectWidth, int rectHeight, int defaultDrawable) {
        // 参数的逻辑判断
        if (imageView == null || file == null || !file.isFile()) {
            return;
        }
        DefaultConfig config;
        try {
            config = createConfig(rectWidth, rectHeight, defaultDrawable);
            // The default picture is shown at once, before the duplicate check runs.
            if (config.getDefaultDraw() > 0) {
                imageView.setImageResource(config.getDefaultDraw());
            }
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        // The file path takes the place of a url in the duplicate check and in the stored view
        // state.
        if (isUrlAlreadyLoaded(imageView, file.getPath(), config)) {
            return;
        }
        CommonBitmapTarget imageTarget = new CommonBitmapTarget(imageView, file.getPath(), config);
        if (imageView instanceof GlideImageView) {
            ((GlideImageView) imageView).setBitmapTarget(imageTarget);
        }
        // The disk cache is skipped because the source is already a local file. The override
        // repeats the target size from the config.
        Glide.with(context).load(Uri.fromFile(file))
                .asBitmap()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(config.getWidth(), config.getHeight())
                .into(imageTarget);
    }

    /**
     * get the bitmap size
     *
     * @param bitmap
     * @return
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // Result in kilobytes, rounded down. It stays 0 if measuring throws. Example: a 480x270
        // ARGB_8888 bitmap takes 480*270*4 = 518,400 bytes, which gives 506 KB and stays just
        // under the 512 KB warning threshold used elsewhere.
        int size = 0;
        try {
            // From KitKat on, the allocation size is used; it can exceed the byte count when a
            // bitmap buffer is reused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                size = bitmap.getAllocationByteCount() / 1024;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                size = bitmap.getByteCount() / 1024;
            } else {
                // Oldest fallback: bytes per row times the number of rows.
                size = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
        return size;
    }

    /**
     * 加载图片并把结果交给传入的Target
     *
     * @param context
     * @param path
     * @param imageViewTarget
     */
    public void loadImageViewHasResult(Context context, String path, GlideDrawableImageViewTarget imageViewTarget) {
        // An empty path returns without starting a request. The caller's target decides how the
        // drawable is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(stringDrawableListener)
                .into(imageViewTarget);
    }

    public void getImageBitmap(Context context, Uri uri, int rectWidth, int rectHeight, final BitmapCallback callback) {
        if (uri == null) {
            return;
        }
        DefaultConfig config;
        try {
            // 0 lets buildConfig pick a default, but only the width and height are used, to size
            // the SimpleTarget. A 100x100 request is raised to 180x180 or 200x200.
            config = createConfig(rectWidth, rectHeight, 0);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        // The callback gets the bitmap on success and hears nothing on failure.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(config.getWidth(), config.getHeight()) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (WOLog.DEBUG) {
                    if (resource != null) {
                        int size = getBitmapSize(resource);
                        // In debug builds, bitmaps over 512 KB are logged as oversized. Example:
                        // 640x360 ARGB_8888 is 900 KB.
                        if (size > 512) {
                            WOLog.e(TAG, "引人深思的图片，占用不合理的的内存大小：" + size + "kb");
                        }
                    }
                }
                if (callback != null) {
                    callback.onBitmap(resource);
                }
            }

        };
        Glide.with(context).load(uri).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(simpleTarget);
    }

    /**
     * 获取图片的Bitmap
     *
     * @param context  上下文
     * @param path     图片链接
     * @param callback 回调
     */
    public void getImageBitmap(Context context, final String path, final BitmapCallback callback) {
        // An empty path means the callback is never called.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The no-argument SimpleTarget requests the original image size, which centerCrop then
        // uses.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (WOLog.DEBUG) {
                    if (resource != null) {
                        int size = getBitmapSize(resource);
                        if (size > 512) {
                            WOLog.e(TAG, "引人深思的图片，占用不合理的的内存大小：" + size + "kb，\n url=" + path);
                        }
                    }
                }
                if (callback != null) {
                    callback.onBitmap(resource);
                }
            }

            // Left empty so a placeholder or failure causes no callback. A failed load therefore
            // gives no signal to the caller.
            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }
        };

        Glide.with(context).load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .listener(stringBitmapListener)
                .into(simpleTarget);
    }

    /**
     * 同步加载图片的bitmap
     *
     * @param context   上下文
     * @param url
     * @param rectWidth
     * @param rectHeight
     * @return
     */
    public static Bitmap getImageBitmap(Context context, String url, int rectWidth, int rectHeight) {
        // Null is returned when the load fails or is interrupted, since the exception is only
        // logged.
        Bitmap bitmap = null;
        try {
            // get() blocks the calling thread until the bitmap is decoded at rectWidth x
            // rectHeight with centerCrop.
            bitmap = Glide.with(context).load(url).asBitmap().centerCrop().into(rectWidth, rectHeight).get();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
        return bitmap;
    }

    public File getCacheFile(Context context, String url) {
        // Null is returned when the lookup throws, or when the cache holds no entry for the key.
        File cacheFile = null;
        try {
            // Opens Glide's photo cache directory with a 500 MB limit (524,288,000 bytes, within
            // int range) and looks the file up by the url and an empty signature.
            cacheFile = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context), 500 * 1024 * 1024)
                    .get(new OriginalKey(url, EmptySignature.obtain()));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
        return cacheFile;
    }

    /**
     * A disk-cache key made from a url string plus a signature key, used to look up files that
     * Glide cached for that url.
     */
    private static class OriginalKey implements Key {
        private final String key;
        private final Key signature;

        private OriginalKey(String key, Key signature) {
            this.key = key;
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            OriginalKey that = (OriginalKey) o;

            // Keys are equal only when both the url string and the signature match. A null key
            // would throw here.
            if (!key.equals(that.key)) {
                return false;
            }
            return signature.equals(that.signature);

        }

        @Override
        public int hashCode() {
            // Standard 31-based combination, consistent with equals.
            int result = key.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // The digest takes the url's UTF-8 bytes first and then the signature's. The cache
            // entry name depends on exactly this order.
            messageDigest.update(key.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }
    }

    /**
     * 自定义 SimpleTarget 用于获取图片的Bitmap
     */
    private class CommonBitmapTarget extends SimpleTarget<Bitmap> {
        /**
         * The view that receives the bitmap or placeholder. Only one of url and resId is set,
         * depending on the constructor used.
         */
        ImageView imageView;
        String url;
        int resId;
        int placeholderRes;

        CommonBitmapTarget(ImageView imageView, String url, DefaultConfig config) {
            // The config size becomes the fixed request size for Glide. It must be positive, or
            // the original-size value used by the deprecated loader.
            super(config.getWidth(), config.getHeight());
            this.url = url;
            this.imageView = imageView;
            this.placeholderRes = config.getDefaultDraw();
            // Storing this target and the url on a GlideImageView is what lets isUrlAlreadyLoaded
            // find and cancel it later.
            if (imageView instanceof GlideImageView) {
                ((GlideImageView) imageView).setBitmapTarget(this);
                ((GlideImageView) imageView).setImageUrl(url);
            }
        }

        CommonBitmapTarget(ImageView imageView, int resId, DefaultConfig config) {
            // Resource variant: it stores the resource id on the view instead of a url, for
            // isResAlreadyLoaded.
            super(config.getWidth(), config.getHeight());
            this.imageView = imageView;
            this.resId = resId;
            this.placeholderRes = config.getDefaultDraw();
            if (imageView instanceof GlideImageView) {
                ((GlideImageView) imageView).setBitmapTarget(this);
                ((GlideImageView) imageView).setResInfo(resId);
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The size warning runs only in debug builds and includes the url when one is known.
            if (WOLog.DEBUG) {
                if (resource != null) {
                    int size = getBitmapSize(resource);
                    if (size > 512) {
                        if (!TextUtils.isEmpty(url)) {
                            WOLog.e(TAG, "引人深思的图片，占用不合理的的内存大小：" + size + "kb，" + " \n url=" + url);
                        } else {
                            WOLog.e(TAG, "引人深思的图片，占用不合理的的内存大小：" + size + "kb");
                        }
                    }
                }
            }
            imageView.setImageBitmap(resource);
            // The -1 tag marks a finished load. It differs from any positive drawable id, so
            // isUrlAlreadyLoaded's tag test does not match after a successful load.
            imageView.setTag(-1);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Null placeholders, as in loadResImage where none is set, leave the view unchanged.
            // Otherwise the drawable becomes both image and tag.
            if (placeholder != null) {
                imageView.setImageDrawable(placeholder);
                imageView.setTag(placeholder);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable placeholder) {
            if (e != null) {
                WOLog.e(TAG, e);
            }
            // On failure the error drawable (the config default here) is shown and stored as the
            // tag, just as in onLoadStarted.
            if (placeholder != null) {
                imageView.setImageDrawable(placeholder);
                imageView.setTag(placeholder);
            }
        }
    }

    /**
     * 图片加载配置：请求尺寸与默认图
     */
    private class DefaultConfig {
        /**
         * Width and height are 0 until setSize is called. defaultDraw is a drawable resource id.
         */
        int width;
        int height;
        int defaultDraw;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setSize(int width, int height) {
            // No validation here. buildConfig or callers supply positive sizes, or
            // Integer.MIN_VALUE for original size.
            this.width = width;
            this.height = height;
        }

        public void setDefaultDraw(int defaultDraw) {
            this.defaultDraw = defaultDraw;
        }

        public int getDefaultDraw() {
            return defaultDraw;
        }
    }

    /**
     * Receives the decoded bitmap on success. It is not called on failure.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public void cancelRequest(View view) {
        // Clears requests bound to the view itself, such as the GIF and resource-GIF loads that go
        // into an ImageView. Bitmap loads sent to a CommonBitmapTarget are bound to that target
        // instead.
        Glide.clear(view);
    }

    public void loadPosterImageView(Context context, final String path, final VideoPosterView videoPosterView) {
        if (videoPosterView != null) {
            // The default poster is set before the path check, so an empty path still resets the
            // view.
            videoPosterView.setVideoDefaultPoster();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // This target only logs bitmap size. The poster itself is set in the listener below.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (WOLog.DEBUG) {
                    if (resource != null) {
                        int size = getBitmapSize(resource);
                        if (size > 512) {
                            WOLog.e(TAG, "引人深思的图片，占用不合理的的内存大小：" + size + "kb，\n url=" + path);
                        }
                    }
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }
        };

        // ALL keeps both the original and the cropped result on disk.
        Glide.with(context).load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The poster is set only if the view still carries this path as its tag,
                        // so a view reused for another item does not show a late result.
                        if (videoPosterView != null && path.equals(videoPosterView.getImageTag())) {
                            videoPosterView.setVideoPoster(resource);
                        }
                        return false;
                    }
                })
                .into(simpleTarget);
    }

    /**
     * 网络加载图片。从取ImageView的宽高显示
     *
     * @param context 上下文
     * @param url     图片链接
     */
    public void loadPosterImageView(Context context, final String url, BaseVideoPosterImageView imageView, int rectWidth, int rectHeight, int defaultDraw) {
        // 参数的逻辑判断
        if (imageView == null || defaultDraw < 0) {
            // A negative default id returns before the default poster is drawn.
            return;
        }
        DefaultConfig config;
        try {
            config = createConfig(rectWidth, rectHeight, defaultDraw);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        // Drawn before the cache and size checks, so the default shows even when the load is
        // skipped as a duplicate.
        imageView.drawDefaultPoster(); // 先绘制默认海报
        boolean skipMemory = false;
        if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
            skipMemory = true;
        }
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
            config.setSize(width, height);
        }
        // The duplicate check only has an effect when the poster view is a GlideImageView.
        if (isUrlAlreadyLoaded(imageView, url, config)) {
            return;
        }
        // This anonymous target is not stored on the view, so later calls cannot cancel it through
        // isUrlAlreadyLoaded. It shows the bitmap only while the view's tag still equals this url.
        SimpleTarget imageTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(resource);
                }
            }
        };
        // RESULT caches the cropped, resized bitmap on disk rather than the original download.
        Glide.with(context).load(url)
                .asBitmap()
                .override(config.getWidth(), config.getHeight())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(skipMemory)
                .dontAnimate()
                .centerCrop()
                .listener(stringBitmapListener)
                .into(imageTarget);
    }

    /**
     * 圆角处理。从取ImageView的宽高显示
     *
     * @param context     上下文
     * @param url         图片链接
     * @param imageView   ImageView
     * @param radiusRatio 圆角大小
     * @param defaultDraw 默认图片
     */
    public void loadRoundPosterImageView(Context context, final String url, BaseVideoPosterImageView imageView, int rectWidth, int rectHeight, float radiusRatio, int defaultDraw) {
        // 参数的逻辑判断
        if (imageView == null || defaultDraw < 0) {
            return;
        }
        // Same flow as loadPosterImageView, with a rounded-corner transform added after the crop.
        DefaultConfig config;
        try {
            config = createConfig(rectWidth, rectHeight, defaultDraw);
        } catch (ImageRatioException e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
            return;
        }
        imageView.drawDefaultPoster(); // 先绘制默认海报
        boolean skipMemory = false;
        if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
            skipMemory = true;
        }
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        if (height > 0 && width > 0 && width < config.getWidth() && height < config.getHeight()) {
            config.setSize(width, height);
        }
        if (isUrlAlreadyLoaded(imageView, url, config)) {
            return;
        }
        SimpleTarget imageTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(resource);
                }
            }
        };
        // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the final
        // cropped frame.
        Glide.with(context).load(url)
                .asBitmap()
                .override(config.getWidth(), config.getHeight())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(skipMemory)
                .dontAnimate()
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radiusRatio))
                .listener(stringBitmapListener)
                .into(imageTarget);
    }

    public void loadImageView(Context context, final String url, ImageView imageView) {
        // 参数的逻辑判断
        if (imageView == null) {
            // No config is built here, so no default picture or size check applies, and the view
            // is left unchanged until the bitmap arrives.
            return;
        }
        boolean skipMemory = false;
        if (isLowEndDevice(context) || memoryClassMb <= 256) {//低端设备或者内存不大于256M时跳过内存缓存
            skipMemory = true;
        }
        // Requests the original size. The bitmap is shown only if the view's tag equals the url
        // when it arrives.
        SimpleTarget imageTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(resource);
                }
            }
        };
        // Each failure is logged through stringBitmapListener, and nothing is shown in its place.
        Glide.with(context).load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(skipMemory)
                .dontAnimate()
                .centerCrop()
                .listener(stringBitmapListener)
                .into(imageTarget);
    }
}
