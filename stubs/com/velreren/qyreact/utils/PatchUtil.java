// Stand-in for the React Native page SDK's bundle-patch helper (no JavaScript runtime and no patch
// service here): the patch-list request has no address, as no patch service can be had, so it ends
// in the callback's onErrorResponse; a downloaded patch archive is unpacked into the page's folder,
// and a bundle is checked against the CRC its archive records for it.
package com.velreren.qyreact.utils;

import android.content.Context;

import org.velreren.net.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchUtil {

    public interface UnPackCallBack {
        void unPackFailed(String msg);

        void unPackSuccess();
    }

    public static Request<String> buildBundleRequest(Context context, String versionName, String qyid) {
        return new Request.Builder<String>()
                .addParam("app_v", versionName)
                .addParam("qyid", qyid)
                .build(String.class);
    }

    /** Unpacks every entry of the archive into bizDir; entries may not leave that folder. */
    public static void unpackZipBundle(String zipPath, String bizDir, long version, UnPackCallBack callBack) {
        File dir = new File(bizDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + bizDir);
            }
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        } catch (IOException e) {
            QYReactLog.e("unpack bundle ", zipPath, " version ", version, " failed: ", e.getMessage());
            if (callBack != null) {
                callBack.unPackFailed(e.getMessage());
            }
            return;
        }
        if (callBack != null) {
            callBack.unPackSuccess();
        }
    }

    /** True when the archive holds an entry of the bundle's name whose CRC is the bundle's. */
    public static boolean verifyBundleCrc(String zipPath, String bundlePath) {
        File bundle = new File(bundlePath);
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(bundle.getName());
            if (entry == null || entry.getCrc() == -1) {
                return false;
            }
            CRC32 crc = new CRC32();
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(bundle)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    crc.update(buf, 0, n);
                }
            }
            return crc.getValue() == entry.getCrc();
        } catch (IOException e) {
            QYReactLog.e("verify bundle crc failed: ", e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
