/*
 * Downloads one library zip on a background job, resuming from whatever part of the target file
 * already exists, then hands the file to an optional verifier and reports the outcome through a
 * callback. downloadLibFile stores every argument in fields and queues the job; onRun then calls
 * downloadAndCRCAndUnzip, which checks inputs, free storage and the network before looping over
 * downloadStart with a pause after each failed attempt. downloadStart appends to the file and
 * records a failure code in mErrorCode, which is reported if every attempt fails. The job thread
 * reads these shared fields, so all of them must be set before the job is queued.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.impl.DownloadBigcoreLibRequest;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.net.Response;

public class DefaultDLDownloadImpl extends AsyncJob<Object, Object> implements IDLDownloader {

  /**
   * Minimum free internal storage, 25 * 1024 * 1024 = 26,214,400 bytes; with less free, the
   * download fails with code "-2" before any request.
   */
  private static final int AVAILABLE_STORAGE_MIN_SIZE = 25 * 1024 * 1024;
  /**
   * Write block of 32,768 bytes; downloadStart fills this buffer over several reads and writes it
   * to disk only when it is full.
   */
  private static final int BUFFER_SIZE = 1024 * 32;
  private static final int CONNECTION_TIMEOUT = 10 * 1000;
  /**
   * Stored in mErrorCode when a response arrives but carries no stream body.
   */
  private static final int RESPONSE_INPUTSTREAM_NULL = -8001;
  /**
   * Stored when no network is available, or when only a non-WiFi network is available and WiFi is
   * required.
   */
  private static final int RESPONSE_NOT_AVAILABLE_NETWORK = -8002;
  /**
   * Stored when the request manager returns no response at all.
   */
  private static final int RESPONSE_NULL = -8000;
  private static final int SOCKET_TIMEOUT = CONNECTION_TIMEOUT * 3;
  private static final String TAG = "LibsVerManager";
  private DLDownloadManager.IDownloadConfig mConfig;
  private Context mContext;
  private DLDownloadManager.IDLDownloadCallback mDownloadCallback;
  /**
   * Last failure code set by downloadStart or the network check. It keeps its earlier value
   * (initially 0) when a failure path sets none, such as an exception or an IO error.
   */
  private int mErrorCode;
  private String mFileSavePath;
  /**
   * When true, any network other than WiFi counts as unavailable.
   */
  private boolean mIsOnlyWifi;
  private LibraryItem mLibObj;
  /**
   * Optional; when null, a completed download is reported as a success without any check.
   */
  private IDLFileVerifier mZipVerifier;

  protected DefaultDLDownloadImpl() {
    super(Object.class);
    priority(501);
  }

  public void onAdded() {
    super.onAdded();
  }

  /**
   * Job entry point on the job thread; the boolean result is dropped because the outcome reaches
   * the caller through the callback.
   */
  public Object onRun(Object[] objs) throws Throwable {
    downloadAndCRCAndUnzip();
    return null;
  }

  protected void onCancel() {
    super.onCancel();
  }

  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return super.shouldReRunOnThrowable(throwable);
  }

  public void onPostExecutor(Object param) {
    super.onPostExecutor(param);
  }

  /**
   * Returns true only after a download completes and passes the verifier, and onDownloadFail
   * precedes every false return when a callback exists. Failure codes are "-1" for a missing item,
   * URL or path, "-2" for low storage, and otherwise the value of mErrorCode.
   */
  boolean downloadAndCRCAndUnzip() {
    if ((this.mLibObj == null) || (StringUtils.isEmpty(this.mLibObj.downloadUrl)) || (StringUtils.isEmpty(this.mFileSavePath))) {
      if (this.mDownloadCallback != null) {
        this.mDownloadCallback.onDownloadFail(this.mLibObj == null ? null : this.mLibObj.downloadUrl, this.mFileSavePath, "-1");
      }
      return false;
    }
    boolean memorySpace = checkInternalAvailableStorageSize();
    DebugLog.v(TAG, new Object[] { "[downloadAndCRCAndUnzip]", "zipId:" + this.mLibObj.zipId + "，内存储空间是否大于等于25MB:" + memorySpace });
    if (!memorySpace) {
      if (this.mDownloadCallback != null) {
        this.mDownloadCallback.onDownloadFail(this.mLibObj.downloadUrl, this.mFileSavePath, "-2");
      }
      return false;
    }
    boolean networkFail = false;
    // No active network, or a non-WiFi one while WiFi-only is set, skips downloading entirely and
    // fails with -8002.
    if (NetWorkTypeUtils.getAvailableNetWorkInfo(this.mContext) == null) {
      networkFail = true;
    } else {
      NetworkStatus net = NetWorkTypeUtils.getNetworkStatus(this.mContext);
      if (NetworkStatus.WIFI != net) {
        if (this.mIsOnlyWifi) {
          networkFail = true;
        }
      }
    }
    DebugLog.v(TAG, new Object[] { "[downloadAndCRCAndUnzip]", "zipId:" + this.mLibObj.zipId + "，存在网络并是WIFI:" + (!networkFail) + "; isOnlyWifiAllow = " + this.mIsOnlyWifi });
    if (!networkFail) {
      File storeFile = new File(this.mFileSavePath);

      // Creates the parent directories so the output stream in downloadStart can open the file.
      ensureFileExist(storeFile);
      int retry_count = 0;
      // retry_count starts at 0 and the test is <=, so a retry count of 3 allows up to 4 attempts;
      // failed verifications and failed downloads both use up this count.
      while (retry_count <= this.mConfig.getRetryCount()) {
        // Each attempt resumes from the current file length. A file already at full size returns
        // true without a request and goes straight to verification.
        boolean flag = downloadStart(this.mContext, this.mFileSavePath, this.mLibObj, null, this.mDownloadCallback);
        DebugLog.v(TAG, new Object[] { "[downloadAndCRCAndUnzip]", "zipId:" + this.mLibObj.zipId + "，下载结果:" + flag + ", retry_count: " + retry_count });
        if (flag) {
          // A file failing verification is discarded and downloaded again without waiting
          if (this.mZipVerifier != null && !this.mZipVerifier.verify(this.mFileSavePath, this.mLibObj, true)) {
            // Deleting the file makes the next attempt start from byte 0, because downloadStart
            // resumes from the file length.
            if (storeFile.exists()) {
              storeFile.delete();
            }
            retry_count++;
            continue;
          }
          if (this.mDownloadCallback != null) {
            this.mDownloadCallback.onDownloadSuccess(this.mLibObj.downloadUrl, this.mFileSavePath);
          }
          return true;
        }
        retry_count++;
        // The pause grows by one second per failed attempt from 6000 ms and is capped at 10000 ms:
        // after the first failure it is 6000, after the second 7000, and from the fifth on 10000.
        int i = retry_count * 1000 + 5000;
        try {
          int sleepTime = Math.min(i, 10000);
          Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      if (this.mDownloadCallback != null) {
        this.mDownloadCallback.onDownloadFail(this.mLibObj.downloadUrl, this.mFileSavePath, "" + this.mErrorCode);
      }
      return false;
    }
    // Same value as RESPONSE_NOT_AVAILABLE_NETWORK.
    this.mErrorCode = -8002;
    if (this.mDownloadCallback != null) {
      this.mDownloadCallback.onDownloadFail(this.mLibObj.downloadUrl, this.mFileSavePath, "" + this.mErrorCode);
    }
    return false;
  }

  private boolean checkInternalAvailableStorageSize() {
    return StorageCheckor.getAvailableInternalMemorySize() >= AVAILABLE_STORAGE_MIN_SIZE;
  }

  /**
   * A path that does not exist yet is not a directory, so for a new file only its parent
   * directories are created; an existing directory at the path is passed to mkdirs itself.
   */
  private void ensureFileExist(@NonNull File file) {
    if (file != null) {
      if (!file.isDirectory()) {
        File parent = file.getParentFile();
        if (!parent.exists()) {
          parent.mkdirs();
        }
      } else {
        file.mkdirs();
      }
    }
  }

  /**
   * Makes one request for the bytes missing from filePath and appends them, returning true when
   * the file length reaches libraryItem.fileSize. A non-empty location replaces the item URL, but
   * the only caller passes null.
   */
  private boolean downloadStart(Context context, String filePath, LibraryItem libraryItem, String location, DLDownloadManager.IDLDownloadCallback callback) {
    long startLoc = 0;
    File wFile = new File(filePath);
    if (wFile.exists()) {
      startLoc = wFile.length();
      if (startLoc >= libraryItem.fileSize) return true;
    }

    DownloadBigcoreLibRequest request = new DownloadBigcoreLibRequest();
    request.setRequestUrl(StringUtils.isEmpty(location) ? libraryItem.downloadUrl : location);
    request.setGenericType(InputStream.class);
    request.addHeader("Connection", "Keep-Alive");
    // Asks for the bytes from the current length onward. For example, a 1,000-byte partial file of
    // a 5,000-byte item sends bytes=1000-.
    request.addHeader("Range", "bytes=" + startLoc + "-");
    request.addHeader("QiyiAppTag", "Gphone-" + StringUtils.toStr(QyContext.getClientVersion(context), "") + "-" + StringUtils.encoding(QyContext.getIMEI(context)) + "-dlibs");
    request.setConnectionTimeout(10000);
    request.setMaxRetries(this.mConfig.getRetryCount());
    DebugLog.v("LibsVerManager", new StringBuilder().append("[downloadStart] request = ").append(request).toString());
    try {
      Response response = (Response) PlayerRequestManager.getInstance().execute(context, request);
      if (response != null && response.result != null) {
        InputStream is = (InputStream) response.result;
        BufferedInputStream bis = null;
        FileOutputStream os = null;
        try {
          byte[] buffer = new byte[BUFFER_SIZE];
          bis = new BufferedInputStream(is);
          // Append mode keeps the bytes already on disk, so the ranged response continues them.
          os = new FileOutputStream(wFile, true);
          int len = -1;
          long downloadSize = 0;
          // Count of bytes already held in the buffer; each read fills it from this offset. For
          // example, reads of 20,000 and then 12,768 bytes fill it exactly and trigger one write
          // of 32,768.
          int bufferStart = 0;
          while ((len = is.read(buffer, bufferStart, BUFFER_SIZE - bufferStart)) != -1) {
            // Counts only bytes received during this call, not the resumed prefix, so reported
            // progress starts again from 0 on every attempt.
            downloadSize += len;
            if (callback != null) {
              callback.onDownloadSizeChange(libraryItem.downloadUrl, downloadSize);
            }
            if (len + bufferStart < BUFFER_SIZE) {
              bufferStart += len;
            } else {
              os.write(buffer, 0, BUFFER_SIZE);
              bufferStart = 0;
            }
          }
          // Writes the partly filled last block.
          if (bufferStart > 0) {
            os.write(buffer, 0, bufferStart);
          }
          // Success depends on the final file length, so a stream that ends early returns false
          // and the next attempt resumes from the new length.
          return wFile.length() >= libraryItem.fileSize;
        } catch (IOException e) {
          e.printStackTrace();
          return false;
        } finally {
          if (bis != null) {
            try {
              bis.close();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          try {
            is.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (os != null) {
            try {
              os.close();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }

      }
      // This point is reached only when there is no response or the response has no stream.
      if (response == null) {
        this.mErrorCode = RESPONSE_NULL;
        return false;
      }
      DebugLog.d("LibsVerManager", "url = " + request.getRequestUrl() + " response.statusCode = " + response.statusCode);
      this.mErrorCode = RESPONSE_INPUTSTREAM_NULL;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns at once: the arguments are stored first because the queued job reads them later on its
   * own thread.
   */
  public void downloadLibFile(Context context, String filePath, LibraryItem libObject, boolean isOnlyWifi, IDLFileVerifier verifier, DLDownloadManager.IDownloadConfig config,
                              DLDownloadManager.IDLDownloadCallback downloadCallback) {
    this.mContext = context;
    this.mLibObj = libObject;
    this.mFileSavePath = filePath;
    this.mIsOnlyWifi = isOnlyWifi;
    this.mZipVerifier = verifier;
    this.mDownloadCallback = downloadCallback;
    this.mConfig = config;
    JobManagerUtils.addJob(this);
  }
}
