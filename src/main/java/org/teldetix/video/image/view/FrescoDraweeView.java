/*
 * Extends the Fresco SimpleDraweeView so that layouts can keep using the standard ImageView src
 * and scaleType attributes, and so that the Fresco pipeline is set up before a view needs it. Each
 * constructor that receives XML attributes calls fixWrapContent after super. It reads those
 * attributes through the platform's styleable ids, applies the scale type to the drawee hierarchy,
 * installs src as the placeholder and gives wrap_content sides a minimum size from that
 * placeholder. The styleable ids and the screen width are cached in static fields shared by all
 * instances. init runs initFresco before delegating whenever Fresco has no controller builder
 * supplier yet.
 */
package org.teldetix.video.image.view;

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

/**
 * drawee view with fresco, full log is only supported at the debug env.
 *  demo : 
 *   1. <code>FrescoDraweeView img = (FrescoDraweeView) parent.findViewById(R.id.img);</code>
 *   2. <code>Uri imageUri = Uri.parse(url);</code>
 *   3. <code>img.setImageURI(imageUri);</code>
 *   {@code @see com.facebook.drawee.view.SimpleDraweeView}
 */
public class FrescoDraweeView extends SimpleDraweeView {

	/**
	 * Cached screen width in pixels, where -1 means it has not been read yet; getScreenWidth fills
	 * it lazily.
	 */
	private static int sScreenWidth = -1;

	/**
	 * Indexed by the integer value of the android:scaleType attribute, so the order must match
	 * that attribute's enum values; for example, value 6 selects CENTER_CROP.
	 */
	private static final ScaleType[] SCALE_TYPES = {
		ScaleType.MATRIX,
		ScaleType.FIT_XY,
		ScaleType.FIT_START,
		ScaleType.FIT_CENTER,
		ScaleType.FIT_END,
		ScaleType.CENTER,
		ScaleType.CENTER_CROP,
		ScaleType.CENTER_INSIDE
	};
	
	/**
	 * Holds the ImageView and ViewGroup_Layout styleable arrays and indices, looked up by name in
	 * the system resources under com.android.internal, because the SDK does not expose them as
	 * public constants.
	 */
	private static class ImageViewAttributeHelper {
		
	    private final int[] imageViewAttrs;
	    private final int imageViewSrc;
	    private final int imageViewScaleType;
	    private final int[] layoutAttrs;
	    private final int viewGroupLayoutWidth;
	    private final int viewGroupLayoutHeight;
	    
	    public ImageViewAttributeHelper(Context context) {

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
	
	/**
	 * Built by the first fixWrapContent call and reused by every later instance.
	 */
	private static ImageViewAttributeHelper sImageViewAttributeHelper;
	
	public FrescoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	public FrescoDraweeView(Context context) {
		super(context);
	}

	public FrescoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only constructors that receive an AttributeSet apply the ImageView attributes; the
		// context-only and hierarchy constructors skip this step.
		fixWrapContent(context, attrs);
	}

	public FrescoDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fixWrapContent(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FrescoDraweeView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		fixWrapContent(context, attrs);
	}

	/**
	 * 返回指定的缩放选项
	 * @return ResizeOptions
	 */
	public ResizeOptions getResizeOption() {
		// Explicit positive layout sizes are used as they are; wrap_content and match_parent are
		// negative, so width falls back to the screen width and height to 1. For example, params
		// of 300 by MATCH_PARENT give ResizeOptions(300, 1).
		int width, height;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null && layoutParams.width > 0) {
			width = layoutParams.width;
		} else {
			width = getScreenWidth();
		}
		if (layoutParams != null && layoutParams.height > 0) {
			height = layoutParams.height;
		} else {
			height = 1;
		}
		ResizeOptions resizeOptions = new ResizeOptions(width, height);
		return resizeOptions;
	}

	private void fixWrapContent(Context context, AttributeSet attrs){
		// Any failure is swallowed unless Fresco verbose logging is on, in which case it is
		// rethrown, so a failed attribute lookup only skips this attribute handling.
		try {
			if(sImageViewAttributeHelper == null){
				sImageViewAttributeHelper = new ImageViewAttributeHelper(context);
			}
			TypedArray ta = context.obtainStyledAttributes(
					attrs, sImageViewAttributeHelper.imageViewAttrs);
			Drawable placeholderDrawable = ta.getDrawable(sImageViewAttributeHelper.imageViewSrc);
			// A missing scaleType yields -1, then null, and transformScaleType turns null into
			// FIT_CENTER.
			int scaleTypeIndex = ta.getInt(sImageViewAttributeHelper.imageViewScaleType, -1);
			ScaleType scaleType = scaleTypeIndex >= 0 ? SCALE_TYPES[scaleTypeIndex]: null;
			ta.recycle();

			ScalingUtils.ScaleType actualImageScaleType = transformScaleType(scaleType);
			GenericDraweeHierarchy hierarchy = getHierarchy();
			hierarchy.setActualImageScaleType(actualImageScaleType);
			// The placeholder is scaled the same way as the actual image.
			if(placeholderDrawable != null) hierarchy.setPlaceholderImage(placeholderDrawable, actualImageScaleType);

			TypedArray taForWidth = context.obtainStyledAttributes(
					attrs, sImageViewAttributeHelper.layoutAttrs);
			// getLayoutDimension returns the WRAP_CONTENT or MATCH_PARENT constant or a pixel
			// size; the name string is only used in its error message.
			int layout_width = taForWidth.getLayoutDimension(sImageViewAttributeHelper.viewGroupLayoutWidth, "layout_width");
			int layout_height = taForWidth.getLayoutDimension(sImageViewAttributeHelper.viewGroupLayoutHeight, "layout_height");
			taForWidth.recycle();

			// Only a src placeholder can supply a size here; each wrap_content side takes the
			// placeholder's minimum size as its floor.
			if (placeholderDrawable != null) {
				if (layout_width == ViewGroup.LayoutParams.WRAP_CONTENT) {
					setMinimumWidth(placeholderDrawable.getMinimumWidth());
				}
				if (layout_height == ViewGroup.LayoutParams.WRAP_CONTENT) {
					setMinimumHeight(placeholderDrawable.getMinimumHeight());
				}
			}
		} catch(Throwable t) {
			if (FLog.isLoggable(FLog.VERBOSE)) {
                t.printStackTrace();
                throw new RuntimeException(t);
            }
		}
	}
	
	/**
	 * Maps a platform ScaleType to the Fresco one of the same name; null or an unmapped value
	 * gives FIT_CENTER. MATRIX has no counterpart: with verbose logging it throws, otherwise it
	 * falls through to default and keeps FIT_CENTER.
	 */
	private ScalingUtils.ScaleType transformScaleType(ImageView.ScaleType scaleType) {
		ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER;
		if (scaleType != null) {
			switch (scaleType) {
	            
	            case CENTER:
	            	actualImageScaleType = ScalingUtils.ScaleType.CENTER;	
	            	break;
	            case CENTER_CROP:
            		actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
            		break;
	            case CENTER_INSIDE:
	            	actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;	
	            	break;
	            case FIT_CENTER:
	            	actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER;
	            	break;
	            case FIT_END:
	            	actualImageScaleType = ScalingUtils.ScaleType.FIT_END;
	            	break;
	            case FIT_START:
	            	actualImageScaleType = ScalingUtils.ScaleType.FIT_START;
	            	break;
	            case FIT_XY:
	            	actualImageScaleType = ScalingUtils.ScaleType.FIT_XY;	
	            	break;
	            case MATRIX:
	            	if (FLog.isLoggable(FLog.VERBOSE)) {
		                throw new RuntimeException("transformScaleType: unsupported ImageView ScaleType");
		            }
	            default:
        			break;
	        }
		}
        return actualImageScaleType;
	}
	
	private int getScreenWidth() {
		// Reads the display width once. If that read fails, 720 is stored (and the error is
		// rethrown in debug builds), so later calls return the stored value without trying again.
		if (sScreenWidth == -1) {
			try {
				DisplayMetrics metrics = this.getResources().getDisplayMetrics();
				sScreenWidth = metrics.widthPixels;
			} catch (Exception e) {
				sScreenWidth = 720;		
				if (DebugLog.isDebug()) {
		            e.printStackTrace();
		            throw new RuntimeException(e);
		        }
			}
		}
		return sScreenWidth;
	}

	/**
	 * Synchronized and guarded on the controller builder supplier, so repeated calls from init or
	 * elsewhere initialize Fresco only once. Errors are printed and swallowed.
	 */
	public synchronized static void initFresco(Context context) {
		try {
			if (Fresco.getDraweeControllerBuilderSupplier() != null) {
				return;
			}
			// The application context is used so that the pipeline keeps no reference to the
			// caller's context.
			Context applicationContext = context.getApplicationContext();
			// Verbose logging in debug builds; otherwise the fixed level below.
			FLog.setMinimumLoggingLevel(DebugLog.isDebug() ? FLog.VERBOSE
					: 8);
			Set<RequestListener> requestListeners = new HashSet<>();
			requestListeners.add(new RequestLoggingListener());
			// Configures ARGB_8888 bitmaps, OkHttp network fetching, per-request logging and
			// automatic downsampling.
			ImagePipelineConfig config = ImagePipelineConfig
					.newBuilder(applicationContext)
					.setRequestListeners(requestListeners)
					.setBitmapsConfig(Bitmap.Config.ARGB_8888)
					.setNetworkFetcher(new OkHttpNetworkFetcher(new OkHttpClient()))
					.setDownsampleEnabled(true)	// 开启自动缩放
					.build();
			Fresco.initialize(applicationContext, config);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		// Checked before super.init so that the pipeline exists when the superclass sets up its
		// drawee.
		if (Fresco.getDraweeControllerBuilderSupplier() == null) {
			initFresco(context);
		}
		super.init(context, attrs);
	}

	private Paint mPaint;

}
