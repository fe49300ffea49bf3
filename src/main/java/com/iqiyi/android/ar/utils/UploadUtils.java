/*
 * Uploads a file as a multipart POST and reports the outcome through FileUploadListener. It also
 * prepares the image to upload from camera preview frames. postFile(Context, ...) reuses a cached
 * access token or first obtains one through OpenApiUtils, and upLoadFile reports either the
 * returned "httpInnerUrl" or one of the ERR_ codes. The preview path compresses NV21 bytes to
 * JPEG, rotates or mirrors them with bytes2Bitmap using an angle such as
 * calculateCameraPreviewOrientation computes, and overwrites qrcode.jpg in the app's external
 * files directory. Upload results mostly arrive on an OkHttp background thread.
 */
package com.iqiyi.android.ar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Surface;

import com.iqiyi.android.ar.SwitchManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadUtils {

  public static final String TAG = "UploadUtils";

  /**
   * Passed as errcode to uploadDone: SUCCESS on success, and a distinct negative string for each
   * failure path below.
   */
  private static final String SUCCESS = "0";

  private static final String ERR_NO_SUCH_FILE = "-1";
  private static final String ERR_ILLEGAL_CODE = "-2";
  private static final String ERR_NETWORK_FAIL = "-3";
  private static final String ERR_JSON_EXCEPTION = "-4";
  private static final String ERR_RESP_FAIL = "-5";

  private static final String UPLOAD_URL = "https://secupload.vendor.example/common_upload";

  /**
   * Only postFile assigns this field and nothing here resets it, so every later upload reuses the
   * first non-empty token.
   */
  private static String sAccessToken = "";

  /**
   * If the token fetch fails or yields "", the upload never starts and callback is never called.
   */
  public static void postFile(Context context, String filepath, FileUploadListener callback) {
    if (TextUtils.isEmpty(sAccessToken)) {
      OpenApiUtils.requestAccessToken(context, new OpenApiUtils.TokenCallback() {
        @Override
        public void onSuccess(String token) {
          if (!TextUtils.isEmpty(token)) {
            sAccessToken = token;
            postFile(filepath, callback, sAccessToken);
          }
        }
      });
    } else {
      DebugLog.i(TAG, "use cached access token");
      postFile(filepath, callback, sAccessToken);
    }
  }

  public static void postFile(String filepath, FileUploadListener callback, String access_token) {
    File file = new File(filepath);
    if (file.exists()) {
      // Takes the text after the last dot, lowercased, so "qrcode.JPG" gives "jpg"; a name without
      // a dot gives the whole name because lastIndexOf returns -1.
      String file_type = file.getName()
          .substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
      HashMap<String, Object> params = new HashMap<>();
      params.put("access_token", access_token);
      params.put("file_type", file_type);
      params.put("file", file);// 如果需要带文件时要给File类型，这里用Object是为了兼容
      upLoadFile(UPLOAD_URL, filepath, params, callback);
    } else { // file not exists.
      // This failure is reported synchronously on the calling thread, and callback must be
      // non-null here.
      callback.uploadDone(false, filepath, ERR_NO_SUCH_FILE, "no such file：" + filepath, "");
    }
  }

  /**
   * File values become file parts with a null media type, and every other value is sent via
   * toString, so no value may be null. Build errors are reported synchronously, and response
   * outcomes asynchronously.
   */
  public static void upLoadFile(String url, final String filepath, HashMap<String, Object> params,
      final FileUploadListener callback) {
    try {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient client = builder.build();

      MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
      multiBuilder.setType(MultipartBody.FORM);

      // HashMap iteration order is unspecified, so the order of parts in the body is not fixed.
      for (String key : params.keySet()) {
        Object object = params.get(key);
        if (object instanceof File) {
          File file = (File) object;
          multiBuilder.addFormDataPart(key, file.getName(),
              RequestBody.create(null, file));
        } else {
          multiBuilder.addFormDataPart(key, object.toString());
        }
      }

      MultipartBody body = multiBuilder.build();
      Request request = new Request.Builder().url(url).post(body).build();
      Call call = client.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request);

      DebugLog.i(TAG, "enqueue");
      call.enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          if (null != callback) {
            callback.uploadDone(false, filepath, ERR_NETWORK_FAIL, e.toString(), "");
          }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          // Any 2xx status goes on to JSON parsing. getString and getJSONObject throw when a field
          // is missing, which lands in the catch below as ERR_JSON_EXCEPTION.
          if (response.isSuccessful()) {
            String resultJson = response.body().string();
            try {
              JSONObject jsonObject = new JSONObject(resultJson);
              // code ： 这次上传的状态 , A00000成功，其他:失败
              String status = jsonObject.getString("code");
              if ("A00000".equals(status)) {
                // 成功时获取图片链接
                JSONObject object = jsonObject.getJSONObject("data");
                // 返回图片访问地址
                String imageId = object.getString("httpInnerUrl");
                if (null != callback) {
                  callback.uploadDone(true, filepath, SUCCESS, resultJson, imageId);
                }
              } else {
                if (null != callback) {
                  callback.uploadDone(false, filepath, ERR_ILLEGAL_CODE, resultJson, "");
                }
              }
            } catch (Exception e) {
              // The raw body is included in errmsg so the listener can see what failed to parse.
              String msg = String.format("upLoadFile response josn decode fail %s", resultJson);
              if (null != callback) {
                callback.uploadDone(false, filepath, ERR_JSON_EXCEPTION, msg, "");
              }
            }
          } else {
            // Closing the body releases the connection before the failure is reported.
            response.body().close();
            if (null != callback) {
              callback.uploadDone(false, filepath, ERR_RESP_FAIL, "upLoadFile response fail !", "");
            }
          }
        }
      });
    } catch (Exception e) {
      // Exceptions while building the request, such as a malformed URL, are reported synchronously
      // as ERR_NETWORK_FAIL.
      if (null != callback) {
        callback.uploadDone(false, filepath, ERR_NETWORK_FAIL, e.getMessage(), "");
      }
      e.printStackTrace();
    }
  }

  public interface FileUploadListener {
    void uploadDone(boolean success, String filepath, String errcode, String errmsg,
        String imageId);
  }

  /**
   * Returns "" when context or the external files directory is unavailable; saveImage then cannot
   * open the file and only prints the exception.
   */
  public static String getLocalQrCodeImagePath(Context context) {
    if (context == null) {
      return "";
    }
    File externalFilesDir = context.getExternalFilesDir(null);
    if (externalFilesDir == null) {
      return "";
    }
    return externalFilesDir + "/qrcode.jpg";
  }

  /**
   * data must hold a full NV21 frame of previewBounds' size. Only the width and height of
   * previewCropBounds are used, so the JPEG is cropped from the top-left corner and not at the
   * crop's offset. All exceptions are logged and swallowed.
   */
  public static void savePreviewFrame(Context context, byte[] data, Rect previewBounds,
      Rect previewCropBounds, int cameraDirection, int previewOrientation) {
    try {
      int previewWidth = previewBounds.width();
      int previewHeight = previewBounds.height();
      YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      yuvImage.compressToJpeg(new Rect(0, 0, previewCropBounds.width(), previewCropBounds.height()), 100, baos);
      DebugLog.i(TAG, "compress jpeg");
      Bitmap data2Bitmap = bytes2Bitmap(baos.toByteArray(), cameraDirection, previewOrientation);
      DebugLog.i(TAG, "rotate bitmap");
      saveImage(context, data2Bitmap);
      DebugLog.i(TAG, "save bitmap");
    } catch (Exception e) {
      e.printStackTrace();
      DebugLog.e(TAG, "save preview exception:" + e.getMessage());
    }
  }

  /**
   * Returns null for null or empty input. For example, a back camera with orientation 90 is
   * rotated by 90, while a front camera with orientation 90 is rotated by 270 and then mirrored.
   */
  public static Bitmap bytes2Bitmap(byte[] b, int cameraDirection, int previewOrientation) {
    Bitmap bitmap = null;
    if (b != null) {
      if (b.length > 0) {
        Bitmap orgBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        Matrix matrix = new Matrix();
        // Normalises angles such as 450 to 90 before rotating.
        previewOrientation %= 360;
        if (cameraDirection == Camera.CameraInfo.CAMERA_FACING_BACK) {
          matrix.setRotate(previewOrientation);
        } else {
          matrix.setRotate((360 - previewOrientation) % 360);
          // postScale applies after the rotation and mirrors the result horizontally, matching the
          // front camera's mirrored preview.
          matrix.postScale(-1, 1);
        }
        bitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matrix, true);
      }
    }
    return bitmap;
  }

  // Combines the camera sensor orientation with the current display rotation.
  public static int calculateCameraPreviewOrientation(Activity activity, int cameraDirection) {
    // cameraDirection is passed to getCameraInfo as the camera id, and the display rotation is
    // mapped to 0, 90, 180 or 270 degrees.
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraDirection, info);
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      default:
        break;
    }

    int result;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Example: front sensor 270 with display rotation 90 gives (270+90)%360 = 0, then
      // (360-0)%360 = 0.
      result = (info.orientation + degrees) % 360;
      result = (360 - result) % 360; // compensate the mirror
    } else { // back-facing
      // Example: back sensor 90 with display rotation 270 gives (90-270+360)%360 = 180; adding 360
      // keeps the value non-negative.
      result = (info.orientation - degrees + 360) % 360;
    }
    return result;
  }

  /**
   * Overwrites the same qrcode.jpg on each call at JPEG quality 100. Open or write errors are
   * printed and not thrown, and the stream is always closed in finally.
   */
  public static void saveImage(Context context, Bitmap bitmap) {
    String localQrCodeImagePath = getLocalQrCodeImagePath(context);
    File file = new File(localQrCodeImagePath);
    FileOutputStream fOut = null;
    try {
      fOut = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
      fOut.flush();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fOut != null) fOut.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns 0 when no online switch is available; otherwise it returns the switch's
   * qrcodeSampleSize value.
   */
  public static int sampleSize() {
    int sampleSize = 0;
    SwitchManager.IOnlineSwitch onlineSwitch = SwitchManager.getInstance().getOnlineSwitch();
    if (onlineSwitch != null) {
      sampleSize = onlineSwitch.qrcodeSampleSize();
    }
    return sampleSize;
  }

}
