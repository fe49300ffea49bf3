// Stand-in for the hot-fix library's dynamic-sdk info file: channel, version and the load switch,
// kept as properties under a file lock.
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ShareSdkInfo {
    public String channel;
    public String version;
    public boolean enable;

    public ShareSdkInfo(String channel, String version, boolean enable) {
        this.channel = channel;
        this.version = version;
        this.enable = enable;
    }

    public static boolean rewriteSdkInfoFileWithLock(File infoFile, ShareSdkInfo info, File lockFile) {
        if (infoFile == null || info == null) {
            return false;
        }
        File parent = infoFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ShareFileLockHelper lock = ShareFileLockHelper.getFileLock(lockFile);
             OutputStream out = new FileOutputStream(infoFile)) {
            Properties properties = new Properties();
            properties.setProperty("channel", info.channel == null ? "" : info.channel);
            properties.setProperty("version", info.version == null ? "" : info.version);
            properties.setProperty("enable", String.valueOf(info.enable));
            properties.store(out, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static ShareSdkInfo readAndCheckPropertyWithLock(File infoFile, File lockFile) {
        if (infoFile == null || !infoFile.exists()) {
            return null;
        }
        try (ShareFileLockHelper lock = ShareFileLockHelper.getFileLock(lockFile);
             InputStream in = new FileInputStream(infoFile)) {
            Properties properties = new Properties();
            properties.load(in);
            String version = properties.getProperty("version");
            if (version == null || version.isEmpty()) {
                return null;
            }
            return new ShareSdkInfo(properties.getProperty("channel"), version,
                    Boolean.parseBoolean(properties.getProperty("enable")));
        } catch (Exception e) {
            return null;
        }
    }
}
