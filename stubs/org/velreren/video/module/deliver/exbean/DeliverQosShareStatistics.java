/*
 * Replacement for the statistics module's quality message about a share. The program's files
 * only hand it on and set nothing on it.
 */
package org.velreren.video.module.deliver.exbean;

public class DeliverQosShareStatistics {
}
