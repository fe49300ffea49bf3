package com.unicom.common.base.inter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 类描述：图片加载完成回调
 */
public interface OnLoadingImageCompletInter {
	/**
	 * 图片加载成功
	 * @param view
	 */
	 void onComplet(String imageUri, View view, Bitmap loadedImage);
	
}
