// The AR scanner's own unzip helper, written from its callers: unpacks a zip into the folder it
// lies in, refusing entries that would land outside it.
package com.iqiyi.android.ar.utils;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipVerification {

    public static boolean unzipToSelfPath(String zipPath) {
        File zip = new File(zipPath);
        File dir = zip.getParentFile();
        if (dir == null || !zip.isFile()) {
            return false;
        }
        ZipFile zf = null;
        try {
            String root = dir.getCanonicalPath() + File.separator;
            zf = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                AssetsUtils.createParent(out);
                InputStream in = zf.getInputStream(entry);
                try {
                    if (!FileUtil.copy(in, out)) {
                        return false;
                    }
                } finally {
                    FileUtil.closeQuietly(in);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            FileUtil.closeQuietly(zf);
        }
    }
}
