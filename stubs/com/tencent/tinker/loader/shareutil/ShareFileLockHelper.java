// Stand-in for the hot-fix library's file lock: an exclusive java.nio lock on the given file.
package com.tencent.tinker.loader.shareutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public class ShareFileLockHelper implements Closeable {
    private final FileOutputStream outputStream;
    private final FileLock fileLock;

    private ShareFileLockHelper(File lockFile) throws IOException {
        outputStream = new FileOutputStream(lockFile);
        try {
            // This stub makes one blocking lock call, whereas Tinker's helper retries a bounded
            // number of times before failing.
            fileLock = outputStream.getChannel().lock();
        } catch (IOException e) {
            outputStream.close();
            throw e;
        }
    }

    public static ShareFileLockHelper getFileLock(File lockFile) throws IOException {
        return new ShareFileLockHelper(lockFile);
    }

    @Override
    public void close() throws IOException {
        try {
            fileLock.release();
        } finally {
            outputStream.close();
        }
    }
}
