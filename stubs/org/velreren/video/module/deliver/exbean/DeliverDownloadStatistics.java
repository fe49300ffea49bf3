/*
 * Replacement for the statistics module's quality message about a video download: its error,
 * kind and state, the video, the file size and the resolution.
 */
package org.velreren.video.module.deliver.exbean;

public class DeliverDownloadStatistics {
    public String dlerr;
    public String dltype;
    public String stat;
    public String qpid;
    public String qpvid;
    public String ra;
    public String filesz;

    @Override
    public String toString() {
        return "DeliverDownloadStatistics{dlerr=" + dlerr + ", dltype=" + dltype + ", stat=" + stat + ", qpid=" + qpid
                + ", qpvid=" + qpvid + ", ra=" + ra + ", filesz=" + filesz + "}";
    }
}
