/*
 * Replacement for the download module's shared settings: the name of a debug build of the
 * native downloader to load instead of the bundled one (empty: none).
 */
package org.velreren.video.module.download.exbean;

public class DownloadConstance {
    public static String sDebugCubeName = "";
}
