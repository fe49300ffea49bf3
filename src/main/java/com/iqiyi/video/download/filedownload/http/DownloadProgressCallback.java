/*
 * Callback that receives a task entry each time its download data changes.
 */
package com.iqiyi.video.download.filedownload.http;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface DownloadProgressCallback<B extends XTaskBean> {

	void onDataChanged(B entry);

}
