/*
 * Replacement for the scheduling snapshot a download task hands the task queue.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    public boolean allowDownloadInMobile;
    public int groupPriority;
    public int prority;
}
