/*
 * Extends ApngImageLoader so that each display call first drops a request whose ImageView is null,
 * logging an error instead of reaching the base loader. Otherwise it calls requestReadPermission
 * with the view's context and then delegates to the base class with the same arguments. The init
 * and log-level overrides only pass through to the superclass.
 */
package support.apng;

import android.content.Context;
import android.widget.ImageView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.github.sahasbhop.apngview.assist.ApngListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import common.utils.tool.LogUtil;

public class TvgApngImageLoader extends ApngImageLoader {
    /**
     * Pass-through override: init and the logging switches behave exactly as in ApngImageLoader.
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void init(Context context, ImageLoaderConfiguration configuration,
                     ImageLoaderConfiguration configurationForApng) {
        super.init(context, configuration, configurationForApng);
    }

    @Override
    public void setEnableVerboseLog(boolean enable) {
        super.setEnableVerboseLog(enable);
    }

    @Override
    public void setEnableDebugLog(boolean enable) {
        super.setEnableDebugLog(enable);
    }

    /**
     * A null view returns here with only a log line, so nothing is loaded for that request.
     */
    @Override
    public void displayImage(String uri, ImageView imageView) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        // The context is taken from the view, so requestReadPermission runs on every display call
        // before the base loader is entered.
        requestReadPermission(imageView.getContext());
        super.displayImage(uri, imageView);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        requestReadPermission(imageView.getContext());
        super.displayImage(uri, imageView, options);
    }

    /**
     * Each displayApng overload uses the same guard, then hands its options, config and listener
     * to the matching base method as given.
     */
    @Override
    public void displayApng(String uri, ImageView imageView, ApngConfig customConfig) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        requestReadPermission(imageView.getContext());
        super.displayApng(uri, imageView, customConfig);
    }

    @Override
    public void displayApng(String uri, ImageView imageView, DisplayImageOptions options, ApngConfig customConfig) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        requestReadPermission(imageView.getContext());
        super.displayApng(uri, imageView, options, customConfig);
    }

    /**
     * When the view is null, apngListener is never invoked, so a caller waiting on it gets no
     * signal.
     */
    @Override
    public void displayApng(String uri, ImageView imageView, ApngConfig customConfig, ApngListener apngListener) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        requestReadPermission(imageView.getContext());
        super.displayApng(uri, imageView, customConfig, apngListener);
    }

    @Override
    public void displayApng(String uri, ImageView imageView, DisplayImageOptions options, ApngConfig customConfig,
                            ApngListener apngListener) {
        if (imageView == null) {
            LogUtil.e("myVersion523imageView is null.");
            return;
        }
        requestReadPermission(imageView.getContext());
        super.displayApng(uri, imageView, options, customConfig, apngListener);
    }

    /**
     * Receives the view's context from all six display overloads.
     */
    private void requestReadPermission(Context context) {
        // 当前未做处理
    }
}
