/*
 * Replacement for the video download module's answer about one episode that a download request
 * added.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class _SSD implements Serializable {
}
