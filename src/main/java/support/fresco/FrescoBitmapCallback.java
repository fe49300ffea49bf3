package support.fresco;

import android.net.Uri;

/**
 * 使用Fresco框架下载图片获取Bitmap的自定义回调接口
 * @param <T>
 */
public interface FrescoBitmapCallback<T> {

    /**
     * 成功
     */
    void onSuccess(final Uri uri, final T res);

    /**
     * 失败
     */
    void onFailure(final Uri uri, final Throwable throwable);

    /**
     * 取消
     */
    void onCancel(final Uri uri);
}
