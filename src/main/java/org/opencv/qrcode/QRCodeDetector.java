package org.opencv.qrcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class QRCodeDetector {

    private static final int DEFAULT_QR_SIZE = 300;

    private long mNativePtr;
    private int mQrSize;
    private int mWidth;
    private int mHeight;
    private int mFormat;
    private Bitmap bitmap = null;
    private byte[] byteBuf;

    private Mat yuvData;
    private Mat rgbData;
    private Mat buffer;

    public QRCodeDetector(int width, int height,
                          int previewFormat) {
        this(width, height, previewFormat, DEFAULT_QR_SIZE);
    }

    /**
     * @param width         Image Width
     * @param height        Image Height
     * @param previewFormat Set Preview Format
     *                      It can be ImageFormat.NV21 or ImageFormat.YV12
     */
    public QRCodeDetector(int width, int height,
                          int previewFormat,
                          int qrCodeSize) {
        mWidth = width;
        mHeight = height;
        mFormat = previewFormat;

        // A YUV 4:2:0 frame is a full-size Y plane plus half as many chroma rows, one byte per
        // element. For example, 640x480 gives 720 rows of 640, which is 460800 bytes. Frames
        // passed to detect must fill this.
        yuvData = new Mat(height + height / 2, width, CvType.CV_8UC1);
        rgbData = new Mat();
        buffer = new Mat();
        // A handle of 0 marks the detector as released. See isReleased.
        mNativePtr = nativeCreate(mWidth, mHeight);
        setQrCodeSize(qrCodeSize);
    }

    /**
     * Sets the area of the frame the native detector looks at.
     */
    public void setCropRect(Rect rect) {
        setCropArea(toCvRect(rect));
    }

    /**
     * Sets the area of the frame the native detector looks at.
     */
    public void setCropArea(org.opencv.core.Rect rect) {
        nativeSetCropRect(mNativePtr, rect);
    }

    public void setQrCodeSize(int qrCodeSize) {
        mQrSize = qrCodeSize;
        // The output Mat is reallocated to size x size single-byte pixels. For example, 300 gives
        // 90000 bytes.
        buffer = new Mat(qrCodeSize, qrCodeSize, CvType.CV_8UC1);
        bitmap = null;
        byteBuf = null;
        nativeSetQrCodeSize(mNativePtr, qrCodeSize);
    }

    /**
     * Side length of the output image; the byte buffer holds size * size bytes.
     */
    public int getQrCodeSize() {
        return mQrSize;
    }

    /**
     * Allocated on first use from the current mQrSize and reused until setQrCodeSize drops it. Each
     * detectBytes call overwrites it.
     */
    public byte[] getByteBuf() {
        if (byteBuf == null) {

            byteBuf = new byte[mQrSize * mQrSize];
        }
        return byteBuf;
    }

    /**
     * Detect QrCode From Camera Preview Image
     *
     * @return If there is no qrInfo, an empty array will be returned.
     */
    public byte[] detectBytes(byte[] frames) {
        Mat matData = detect(frames);

        if (matData == null || matData.empty()) {
            // A new empty array, so callers can test length == 0 without touching the shared
            // buffer.
            return new byte[]{};
        }

        byte[] byteBuf = getByteBuf();

        // Copies into the shared array, and the same array is returned every time. Callers must
        // copy it before the next detect.
        matData.get(0, 0, byteBuf);

        return byteBuf;
    }

    /**
     * Detect QrCode From Camera Preview Image
     *
     * @return If there is no qrInfo, null will be returned.
     */
    public Bitmap detectBitmap(byte[] frames) {
        Mat matData = detect(frames);

        if (matData == null || matData.empty()) {
            return null;
        }

        // Created once, sized from the first result, then reused. release() and setQrCodeSize drop
        // it.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(matData.width(), matData.height(), Bitmap.Config.ARGB_8888);
        }

        Utils.matToBitmap(matData, bitmap);

        return bitmap;
    }

    /**
     * Detect QrCode From Camera Preview Image
     *
     * @param frames Preview Image Frames
     * @return tranform QRCode to img or null
     */
    public Mat detect(byte[] frames) {
        if (isReleased()) {
            return null;
        }

        yuvData.put(0, 0, frames);

        // The same output Mat is returned on every call, so its content is replaced by the next
        // detection.
        nativeDetectYuv(mNativePtr, yuvData.getNativeObjAddr(), buffer.getNativeObjAddr());

        return buffer;
    }

    /**
     * Detect QrCode From Camera Preview Image
     *
     * @param frames Preview Image Frames
     * @return tranform QRCode to img or null
     */
    public Mat detectRgb(byte[] frames) {
        if (isReleased()) {
            return null;
        }

        // An RGBA frame, the shape rgb() gives it, made here when rgb() has not run yet.
        if (rgbData.empty()) rgbData = new Mat(mHeight, mWidth, CvType.CV_8UC4);
        rgbData.put(0, 0, frames);

        nativeDetectRgb(mNativePtr, rgbData.getNativeObjAddr(), buffer.getNativeObjAddr());

        return buffer;
    }

    /**
     * Get Image Gray Channel
     */
    public Mat gray() {
        // The Y plane is the first mHeight rows. submat shares memory with yuvData, so the next
        // put changes it.
        return yuvData.submat(0, mHeight, 0, mWidth);
    }

    /**
     * Get Image converted to RGB
     */
    public Mat rgb() {
        if (mFormat == ImageFormat.NV21) {
            Imgproc.cvtColor(yuvData, rgbData, 96, 4);
        } else if (mFormat == ImageFormat.YV12) {
            Imgproc.cvtColor(yuvData, rgbData, 98, 4);
        } else {
            // Only NV21 and YV12 are handled; any other format set in the constructor fails here.
            throw new IllegalArgumentException("Preview Format can be NV21 or YV12");
        }
        return rgbData;
    }

    /**
     * release QRcodeDetector.
     * Because it's Native Resource, you should release it.
     */
    public void release() {
        nativeDestroy(mNativePtr);
        // After this, detect and detectRgb return null instead of reaching native code.
        mNativePtr = 0;
        bitmap = null;
    }

    /**
     * Check if QRcodeDetector is released
     */
    public boolean isReleased() {
        return mNativePtr == 0;
    }

    private org.opencv.core.Rect toCvRect(Rect rect) {
        // A null rect selects the whole frame.
        int x = 0, y = 0, w = mWidth, h = mHeight;

        if (rect != null) {
            x = rect.left;
            y = rect.top;
            w = rect.width();
            h = rect.height();
        }

        return new org.opencv.core.Rect(x, y, w, h);
    }

    /*                        NATIVE METHOD                           */

    private static native long nativeCreate(int width, int height);

    private static native long nativeDestroy(long cptr);

    private static native void nativeSetCropRect(long cptr, org.opencv.core.Rect rect);

    private static native void nativeSetQrCodeSize(long cptr, int qrCodeSize);

    private static native void nativeDetectYuv(long cptr, long inputAddrYuv, long outputAddrGray);

    private static native void nativeDetectRgb(long cptr, long inputAddrRgb, long outputAddrRgb);

}
