/*
 * Package-private contract for starting a library download; DefaultDLDownloadImpl implements it by
 * queuing a background job.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

interface IDLDownloader {
  public abstract void downloadLibFile(Context context, String filePath, LibraryItem libObject, boolean isOnlyWifi, IDLFileVerifier verifier, DLDownloadManager.IDownloadConfig config, DLDownloadManager.IDLDownloadCallback downloadCallback);
}
