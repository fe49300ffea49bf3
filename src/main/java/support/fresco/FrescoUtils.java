/*
 * Wraps Fresco loading for SimpleDraweeView. Most loaders write each positive requested size into
 * the view's layout params, and when both sizes are positive they decode through an ImageRequest
 * with ResizeOptions at that size instead of the full image. Other loaders size the view from the
 * decoded image, play animations, or load app resources. loadJointImg ties these together: it
 * stores the original URL in the view's tag and loads a preferred URL with failure listeners. On
 * failure, loadOriginUrl reloads the tagged URL through loadImage on the main thread.
 */
package support.fresco;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.socialize.utils.ContextUtil;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Fresco 图片加载工具类
 */
public class FrescoUtils {
    private static final String TAG = "FrescoUtils";

    /**
     * 加载本地或网络图片
     */
    public static void loadImage(SimpleDraweeView mSimpleDraweeView, String imagePath, int imgHeight, int imgWidth) {
        // A null view or path loads nothing; a zero or negative size leaves that layout dimension
        // as it was.
        if (mSimpleDraweeView == null || imagePath == null) {
            return;
        }

        try {
            if (imgHeight > 0) {
                mSimpleDraweeView.getLayoutParams().height = imgHeight;
            }

            if (imgWidth > 0) {
                mSimpleDraweeView.getLayoutParams().width = imgWidth;
            }

            // The decode is downsampled through ResizeOptions only when both sizes are positive,
            // and setOldController lets Fresco reuse the view's current controller. Example:
            // height 200 with width 0 sets the height to 200 but takes the setImageURI path.
            if (imgWidth > 0 && imgHeight > 0) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(imagePath))
                        .setResizeOptions(new ResizeOptions(imgWidth, imgHeight)).build();

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(mSimpleDraweeView.getController())
                        .setControllerListener(new BaseControllerListener<ImageInfo>()).build();

                mSimpleDraweeView.setController(controller);
            } else {
                // Without both sizes Fresco decodes the full image; a size written above only
                // changes the view's bounds.
                mSimpleDraweeView.setImageURI(Uri.parse(imagePath));
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while the load is being set up is printed and swallowed, so the
            // caller gets no error.
            e.printStackTrace();
        }
    }

    /**
     * 根据指定宽度和图片宽高比，自动调整img的高
     */
    public static void loadImageWithAutoHeight(final SimpleDraweeView img, String imgUrl, final int imgWidth, final int radius) {
        LogUtil.d("myVersion525path===" + imgUrl);
        if (img == null) return;

        // The view is sized only once the final image arrives, since the aspect ratio is unknown
        // before then; intermediate, failure and release events are ignored.
        ControllerListener controllerListener1 = new ControllerListener<ImageInfo>() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    LogUtil.e("myVersion525 error: imageInfo is null.");
                    return;
                }

                int realHeight = imageInfo.getHeight();
                int realWidth = imageInfo.getWidth();

                // 调整高度
                int width = imgWidth;

                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                layoutParams.width = width;
                // Height keeps the source aspect ratio. Example: imgWidth 300 and a 600 by 400
                // image give 300 * 400 / 600 = 200.
                layoutParams.height = (int) (((float) (width * realHeight)) / realWidth);

                // Passing the params back through setLayoutParams requests a new layout with the
                // new size.
                img.setLayoutParams(layoutParams);

                // 调整圆角
                if(radius > 0) {
                    // Rounding is applied only for a positive radius, and only after a final image
                    // has been set.
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);

                    GenericDraweeHierarchy hierarchy = img.getHierarchy();
                    hierarchy.setRoundingParams(roundingParams);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        };
        Uri uri = Uri.parse(imgUrl);
        // No ResizeOptions and no old controller are given here, so the image decodes at full
        // size.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener1)
                .setUri(uri)
                .build();
        img.setController(controller);
    }

    /**
     * 添加图片下载结果回调接口以及采样参数设置
     * @param callback 未指定宽高时使用的加载回调
     * @param callback2 指定宽高时使用的请求回调
     * @param options 解码参数，为null时使用默认值
     */
    public static void loadImageWithCallback(final SimpleDraweeView mSimpleDraweeView, String imagePath,
                                             final int imgHeight, final int imgWidth,
                                             ControllerListener callback,
                                             RequestListener callback2,
                                             @Nullable ImageDecodeOptions options) {
        LogUtil.e("FrescoUtils", "path===" + imagePath);
        if (mSimpleDraweeView == null) return;

        // Each positive size is written to the layout params; zero or negative keeps the current
        // value.
        if (imgWidth > 0) {
            mSimpleDraweeView.getLayoutParams().width = imgWidth;
        }

        if (imgHeight > 0) {
            mSimpleDraweeView.getLayoutParams().height = imgHeight;
        }

        // With both sizes positive, callback2 and options go on the ImageRequest and callback is
        // unused, so failures reach callback2. Otherwise only callback is attached and callback2
        // and options are ignored, so the caller must supply the listener that matches the sizes
        // it passes.
        if (imgWidth > 0 && imgHeight > 0) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imagePath))
                    .setResizeOptions(new ResizeOptions(imgWidth, imgHeight))
                    .setImageDecodeOptions(options != null ? options : ImageDecodeOptions.defaults())
                    .setRequestListener(callback2)
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(mSimpleDraweeView.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>()).build();

            mSimpleDraweeView.setController(controller);
        } else {
            Uri uri = Uri.parse(imagePath);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(callback)
                    .setUri(uri)
                    .build();
            mSimpleDraweeView.setController(controller);
        }
    }

    /**
     * Fixes the width up front, then derives the height from the decoded bitmap's aspect ratio
     * once the final image is set.
     */
    public static void loadImage(SimpleDraweeView mSimpleDraweeView, String imagePath, int width) {
        mSimpleDraweeView.getLayoutParams().width = width;

        DraweeController controller = Fresco.newDraweeControllerBuilder()

                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                        final int bitHeight = imageInfo.getHeight();
                        final int bitWidth = imageInfo.getWidth();

                        // The height change is posted to the view and followed by requestLayout,
                        // because writing the layout params field alone does not start a new
                        // layout.
                        mSimpleDraweeView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Integer math, multiplying before dividing: width 300 and an 800
                                // by 600 bitmap give 600 * 300 / 800 = 225.
                                mSimpleDraweeView.getLayoutParams().height = bitHeight * width / bitWidth;
                                mSimpleDraweeView.requestLayout();
                            }
                        });
                    }
                }).setUri(imagePath)
                .setOldController(mSimpleDraweeView.getController())
                .build();
        mSimpleDraweeView.setController(controller);
    }


    /**
     * 本地资源图片加载
     */
    public static void loadResourceImage(SimpleDraweeView mSimpleDraweeView, int resourcePath, int imgHeight, int imgWidth) {
        if (mSimpleDraweeView == null) {
            return;
        }

        if (imgHeight > 0) {
            mSimpleDraweeView.getLayoutParams().height = imgHeight;
        }

        if (imgWidth > 0) {
            mSimpleDraweeView.getLayoutParams().width = imgWidth;
        }

        ImageRequest request = null;
        // With both sizes positive the resource decodes at that size through a Fresco controller;
        // otherwise setImageResource shows it directly.
        if (imgWidth > 0 && imgHeight > 0) {
            request = ImageRequestBuilder.newBuilderWithResourceId(resourcePath).
                    setResizeOptions(new ResizeOptions(imgWidth, imgHeight)).
                    build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(mSimpleDraweeView.getController())
                    .build();
            // Fitted inside the view, as setImageResource shows it.
            mSimpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            mSimpleDraweeView.setController(controller);
        } else {
            mSimpleDraweeView.setImageResource(resourcePath);
        }
    }

    /**
     * 加载gif动态图或png
     */
    public static void loadAnimImg(SimpleDraweeView simpleDraweeView, String loadAnimPath, int imgHeight, int imgWidth) {
        // The image decodes at full size because no ResizeOptions are set; setAutoPlayAnimations
        // starts an animated image once it is ready.
        LogUtil.e("FrescoUtils", "loadAnimPath===" + loadAnimPath);
        if (imgWidth > 0) {
            simpleDraweeView.getLayoutParams().width = imgWidth;
        }
        if (imgHeight > 0) {
            simpleDraweeView.getLayoutParams().height = imgHeight;
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(loadAnimPath)).setAutoPlayAnimations(true).build();

        simpleDraweeView.setController(controller);
    }

    /**
     * 加载gif动态图或png res
     */
    public static void loadAnimImg(SimpleDraweeView simpleDraweeView, int loadAnimId, int imgHeight, int imgWidth) {
        String loadAnimPath = "res://" + ContextUtil.getPackageName() + "/" + loadAnimId;
        LogUtil.e("FrescoUtils", "loadAnimPath===" + loadAnimPath);

        if (imgWidth > 0) {
            simpleDraweeView.getLayoutParams().width = imgWidth;
        }
        if (imgHeight > 0) {
            simpleDraweeView.getLayoutParams().height = imgHeight;
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(loadAnimPath)).setAutoPlayAnimations(true).build();

        simpleDraweeView.setController(controller);
    }

    /**
     * 加载图片，如果加载失败则加载原图
     * @param img 要加载的图片视图
     * @param imgUrlAbsolutePath 图片url的绝对路径
     * @param preferenceKey 偏好设置key
     * @param imgHeight 图片加载所使用的裁剪的高
     * @param imgWidth 图片加载所使用的裁剪的宽
     * @param type 图片的文件类型（未使用）
     */
    public static void loadJointImg(final SimpleDraweeView img, final String imgUrlAbsolutePath,
                                    String preferenceKey,
                                    final int imgHeight, final int imgWidth, String type) {
        // A null URL or view loads nothing and leaves the tag untouched.
        if(imgUrlAbsolutePath == null){
            LogUtil.i("imgUrl is null so return this method");

            return;
        }


        if(img == null){
            return;
        }

        // 设置tag，方便出现异常的时候使用
        img.setTag(imgUrlAbsolutePath);

        // Any occurrence of .gif counts, not only a suffix: a.gif and a.gif?w=100 both match,
        // while A.GIF does not, because the match is case-sensitive.
        boolean isGif = (imgUrlAbsolutePath.lastIndexOf(".gif") == -1) ? false : true;

        // 获取当前可用的图片路径
        String frontPriorityImgUrl = Utils.getImagePath(imgUrlAbsolutePath, preferenceKey);

        // gif只解码为静态图
        ImageDecodeOptions options = null;
        // These options take effect only when both sizes are positive, since loadImageWithCallback
        // ignores them otherwise.
        if(isGif) {
            options = ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true)
                    .setForceStaticImage(true).build();
        }

        // The tag set above must stay in place until a failure callback fires, because
        // loadOriginUrl reloads from it. With both sizes positive, only onRequestFailure below can
        // start the fallback; otherwise only onFailure or onIntermediateImageFailed can.
        loadImageWithCallback(img,
                frontPriorityImgUrl,
                imgHeight,
                imgWidth,
                new ControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {

                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        // 中等质量的图片加载失败转为加载原图
                        loadOriginUrl(img, imgHeight, imgWidth);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // 图片加载失败转为加载原图
                        loadOriginUrl(img, imgHeight, imgWidth);
                    }

                    @Override
                    public void onRelease(String id) {

                    }
                },
                new RequestListener() {
                    @Override
                    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {

                    }

                    @Override
                    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {

                    }

                    // loadOriginUrl moves to the main thread when this callback arrives on another
                    // thread.
                    @Override
                    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                        // 图片加载失败转为加载原图
                        loadOriginUrl(img, imgHeight, imgWidth);
                    }

                    @Override
                    public void onRequestCancellation(String requestId) {

                    }

                    @Override
                    public void onProducerStart(String requestId, String producerName) {

                    }

                    @Override
                    public void onProducerEvent(String requestId, String producerName, String eventName) {

                    }

                    @Override
                    public void onProducerFinishWithSuccess(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

                    }

                    @Override
                    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, @Nullable Map<String, String> extraMap) {

                    }

                    @Override
                    public void onProducerFinishWithCancellation(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

                    }

                    @Override
                    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {

                    }

                    @Override
                    public boolean requiresExtraMap(String requestId) {
                        return false;
                    }
                },
                options);

    }

    /**
     * 使用原图，原图使用正常宽高
     * @param img 要加载的图片视图
     * @param imgHeight 图片加载所使用的裁剪的高
     * @param imgWidth 图片加载所使用的裁剪的宽
     */
    private static void loadOriginUrl(final SimpleDraweeView img, final int imgHeight, final int imgWidth) {
        // View work is posted to the main looper when called off the main thread, otherwise it
        // runs directly. The fallback uses the four-argument loadImage, which attaches no failure
        // listener, so a failing original URL ends the chain instead of trying again.
        if(!Utils.checkRuningMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            //在主线程中加载
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The URL is read from the tag when the runnable runs: if the tag has been
                    // replaced since loadJointImg, that value is loaded, and a null tag becomes
                    // the text "null".
                    loadImage(img,
                            img.getTag() + "",
                            imgHeight, imgWidth);
                }
            });
        } else {
            loadImage(img, img.getTag() + "", imgHeight, imgWidth);
        }
    }
}
