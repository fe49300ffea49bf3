/*
 * Replacement for the statistics module's click pingback message of the newer form. The
 * program's files only hand it on and set nothing on it.
 */
package org.velreren.video.module.deliver.exbean;

public class ClickPingbackNewStatistics {
}
