package com.velreren.qytraffic.net.callback;

import java.io.File;

/**
 * A download into a file, with its progress.
 */
public interface IFileHttpCallback extends IHttpCallback<File> {

    void onProgress(long current, long total);
}
