/*
 * Image helpers that JPEG-compress a bitmap in memory, read a file's dimensions without decoding
 * its pixels, fit those dimensions to a screen, and turn the EXIF orientation tag into a rotation
 * angle.
 */
package com.telledex.tvguophoneapp.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
	public static final int IMAGE_CC = 70;
	public static final String TAG ="BitmapUtils";
	public static final int IMAGE_SCALE = 3;

	/**
	 * 将bitmap转化为字节流
	 * 
	 * @param bitMap
	 * @return 字节流
	 */
	public static ByteArrayOutputStream compressImage(Bitmap bitMap) {
		// A null bitmap yields null; otherwise the bitmap is encoded as JPEG at quality 70 and
		// then recycled, so the caller must not use it afterwards.
		ByteArrayOutputStream outputstream = null;
		if (bitMap == null) {
			return outputstream;
		}
		outputstream = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 70, outputstream);
		if (bitMap != null && !bitMap.isRecycled()) {
			bitMap.recycle();
		}
		return outputstream;
	}

	/**
	 * 只解析图片的宽和高
	 * 
	 * @param path
	 *            路径
	 * @return BitmapFactory.Options 返回图片的一些属性
	 */
	public static BitmapFactory.Options decodeOptions(String path) {
		final BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap and fills only the size
		// fields, so even large files cost little memory.
		mOptions.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(path, mOptions);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return mOptions;
	}

	public static BitmapSize computeFineSize(String photoPath, int screenWidth, int screenHeight) {
		BitmapFactory.Options mOptions = decodeOptions(photoPath);
		if (mOptions == null) {
			return null;
		}
		int picWidth = mOptions.outWidth;
		int picHeight = mOptions.outHeight;
		float picData = (float) picWidth / picHeight;
		float screenData = (float) screenWidth / screenHeight;
        LogUtil.e(TAG, "picWidth==========" + picWidth);
        LogUtil.e(TAG, "picHeight==========" + picHeight);
        LogUtil.e(TAG, "screenWidht==========" + screenWidth);
        LogUtil.e(TAG, "screenHeight==========" + screenHeight);
        LogUtil.e(TAG, "picData==========" + picData);
        LogUtil.e(TAG, "screenData==========" + screenData);
		int realPicWidth;
		int realPicHeight;
		/**
		 * 如果图片宽/高都小于屏幕，在屏幕中正常显示
		 */
		if (picWidth <= screenWidth && picHeight <= screenHeight) {
			// A picture that fits within the screen keeps its natural size and is never enlarged.
			realPicWidth = picWidth;
			realPicHeight = picHeight;
		} else {
			// Otherwise the side that limits the fit takes the screen size, and the other side is
			// scaled in proportion.
			if (picData == screenData) {
				//宽高比与屏幕一致，取屏幕大小
				realPicWidth = screenWidth;
				realPicHeight = screenHeight;
			} else if (picData < screenData ) {
				//宽高比小于屏幕，高度取屏幕高，宽度按比例缩放
				realPicWidth = picWidth * screenHeight / picHeight;
				// A 1000x3000 picture on a 1080x1920 screen has a ratio of 0.33 against 0.56, so
				// it becomes 1000*1920/3000 = 640 by 1920; multiplying before dividing keeps
				// integer precision.
				realPicHeight = screenHeight;
			} else {
				//宽高比大于屏幕，宽度取屏幕宽，高度按比例缩放
				realPicWidth = screenWidth;
				// A 4000x3000 picture on that screen has a ratio of 1.33 against 0.56, so it
				// becomes 1080 by 3000*1080/4000 = 810.
				realPicHeight = picHeight * screenWidth / picWidth;
			}
		}
        LogUtil.e(TAG, "realPicWidth==========" + realPicWidth);
        LogUtil.e(TAG, "realPicHeight==========" + realPicHeight);
		return new BitmapSize(realPicWidth, realPicHeight);
	}

	public static int readPictureDegree(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 读取图片中相机方向信息
			int ori = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations give an angle; other or missing orientations, an empty
			// path and an unreadable file all yield 0.
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90: // 旋转90度
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180: // 旋转180度
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: // 旋转270度
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

}
