// Stand-in for the older hot-fix manager's downloader: fetches a URL into dir/name over
// HttpURLConnection, trying retryCount more times; returns the byte count, or -1 on failure.
package com.velreren.qyhotfix.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {
    public static int downloadPatch(String url, String dir, String name, int retryCount) {
        for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
            int size = download(url, new File(dir, name));
            if (size >= 0) {
                return size;
            }
        }
        return -1;
    }

    private static int download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            int total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
            }
            return total;
        } catch (Exception e) {
            target.delete();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
