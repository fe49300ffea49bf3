/*
 * Replacement for the video download module's request to download one episode: which episode,
 * its title, picture and order, its kind (3D, panorama) and whether its Dolby audio comes too.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class _SD implements Serializable {
    public String aid;
    public String tvid;
    public String title;
    public String imgurl;
    public String clm;
    public String year;
    public String plistId;
    /** The picture quality asked for. */
    public int res_type;
    public int order;
    public boolean is3DSource;
    public int video_type;
    public int t_pano;
    public int t_3d;
    public boolean isDubi;
    public boolean showDubi;
}
