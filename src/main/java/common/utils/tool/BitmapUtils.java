/*
 * Helpers for image files and bitmaps: reading dimensions and EXIF rotation without loading
 * pixels, fitting an image into screen bounds, decoding a file subsampled toward half the screen
 * size, and JPEG-compressing a bitmap into memory. Bounds-only decoding with inJustDecodeBounds
 * feeds both the fit calculation and the sample-size loop. Sizes are returned as the nested
 * BitmapSize holder.
 */
package common.utils.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static final String TAG = "BitmapUtils";
    /**
     * IMAGE_CC is the JPEG quality passed to compress, on the 0–100 scale.
     */
    public static final int IMAGE_CC = 70;
    public static final int IMAGE_SCALE = 3;

    /**
     * Keeps the original size when it already fits both bounds; otherwise it scales to the
     * limiting side and keeps the aspect ratio. Example: a 2000x1000 image on a 1080x1920 screen
     * has a ratio of 2.0, above 0.5625. It becomes 1080 wide and 1000*1080/2000 = 540 high.
     */
    public static BitmapSize computeFineSize(String bMimage, int screenWidth, int screenHeight) {
        BitmapFactory.Options oldOptions = decodeOptions(bMimage);
        int picWidth = oldOptions.outWidth;
        int picHeight = oldOptions.outHeight;
        float picData = (float) picWidth / (float) picHeight;
        float screenData = (float) screenWidth / (float) screenHeight;
        LogUtil.e(TAG, "picWidth==========" + picWidth);
        LogUtil.e(TAG, "picHeight==========" + picHeight);
        LogUtil.e(TAG, "screenWidht==========" + screenWidth);
        LogUtil.e(TAG, "screenHeight==========" + screenHeight);
        LogUtil.e(TAG, "picData==========" + picData);
        LogUtil.e(TAG, "screenData==========" + screenData);
        int realPicWidth, realPicHeight;
        if (picWidth <= screenWidth && picHeight <= screenHeight) {
            realPicWidth = picWidth;
            realPicHeight = picHeight;
        } else if (picData == screenData) {
            realPicWidth = screenWidth;
            realPicHeight = screenHeight;
        } else {
            if (picData < screenData) {
                // Multiplying before dividing keeps integer precision, and the result is truncated
                // toward zero.
                realPicWidth = picWidth * screenHeight / picHeight;
                realPicHeight = screenHeight;
            } else {
                realPicWidth = screenWidth;
                realPicHeight = picHeight * screenWidth / picWidth;
            }
        }
        LogUtil.e(TAG, "realPicWidth==========" + realPicWidth);
        LogUtil.e(TAG, "realPicHeight==========" + realPicHeight);
        return new BitmapSize(realPicWidth, realPicHeight);
    }

    public static BitmapSize getImageWidthHeight(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//不读取像素数组到内存中，减少内存消耗
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new BitmapSize(width, height);
    }

    /**
     * The input bitmap is recycled after compression, so callers must not draw or reuse it
     * afterwards. The returned stream holds the JPEG bytes.
     */
    public static ByteArrayOutputStream compressImage(Bitmap image) {
        if (image == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, IMAGE_CC, baos);
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        return baos;
    }

    /**
     * Only bounds are decoded, so no pixel memory is allocated. An OutOfMemoryError is caught, and
     * the options are returned as they are.
     */
    public static BitmapFactory.Options decodeOptions(String bMimage) {
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        newOptions.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(bMimage, newOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return newOptions;
    }

    public static int readPictureDegree(String path) {
        // Returns 0 for an empty path, an unreadable file, a missing tag (default 1), or any
        // orientation other than the three plain rotations.
        if (TextUtils.isEmpty(path)) return 0;
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * The first pass reads only the dimensions. The second decodes the pixels with a power-of-two
     * sample size chosen for half the screen width and height.
     */
    public static Bitmap compressPicture(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//仅解码边框
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, Utils.getScreenWidth() / 2,
                Utils.getScreenHeight() / 2);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Doubles the sample size while the halved image, divided by it, still meets both requested
     * sides. Example: 4000 wide by 3000 high against 540x960 gives halves of 2000 and 1500. At 1
     * both meet the targets, so it becomes 2; then 1500/2 = 750 is below 960, so 2 is returned. An
     * image within both targets keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfH = height / 2;
            final int halfW = width / 2;
            while ((halfH / inSampleSize) >= reqHeight && (halfW / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The two-argument constructor leaves degree at 0. scaleDown and scale return new instances
     * with truncated integer sides and drop the degree.
     */
    private static class BitmapSize {
        public static final BitmapSize ZERO = new BitmapSize(0, 0);
        private int width;
        private int height;
        private int degree;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public BitmapSize(int width, int height, int degree) {
            this.width = width;
            this.height = height;
            this.degree = degree;
        }

        public BitmapSize() {
        }

        public BitmapSize scaleDown(int sampleSize) {
            return new BitmapSize(this.getWidth() / sampleSize, this.getHeight() / sampleSize);
        }

        public BitmapSize scale(float scale) {
            return new BitmapSize((int) (this.getWidth() * scale), (int) (this.getHeight() * scale));
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        @Override
        public String toString() {
            // Formats as _width_height, for example _1080_540, and leaves out the degree.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("_");
            stringBuilder.append(width);
            stringBuilder.append("_");
            stringBuilder.append(height);
            return stringBuilder.toString();
        }
    }

}
