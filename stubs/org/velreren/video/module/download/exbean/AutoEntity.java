/*
 * Replacement for the video download module's automatic-download setting of one album.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class AutoEntity implements Serializable {
    public boolean isOpen;
}
