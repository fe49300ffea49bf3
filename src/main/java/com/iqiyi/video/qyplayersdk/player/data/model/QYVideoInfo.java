/*
 * Describes the video being played: its size, dimension type, panorama type, VR render type, title
 * and trailer times, stream type and bitstream. It is filled either from explicit values or by
 * copying fields from an MctoPlayerVideoInfo, and after that it only offers getters.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;

public class QYVideoInfo{
    /**
     * 默认，普通2D视频
     */
    public static final int PANORAMA_TYPE_NORMAL_2D = 1;

    /**
     * 360度全景视频
     */
    public static final int PANORAMA_TYPE_360 = 2;

    /**
     * 180度视频
     */
    public static final int PANORAMA_TYPE_180 = 3;

    /**
     * 广角视频
     */
    public static final int PANORAMA_TYPE_WIDE_ANGLE = 4;

    /**
     * HDR流类型
     */
    public static final int STREAM_TYPE_HDR = 0x1B;

    /**
     * 全景类型。
     * default is {@link #PANORAMA_TYPE_NORMAL_2D}
     */
    private int panoramaType = PANORAMA_TYPE_NORMAL_2D;

    private int width;
    private int height;
    private int dimensionType;
    private int vrRenderType;
    private int titleTime;
    private int trailerTime;
    private int streamType;
    private int bitstream;


    /**
     * This constructor sets only the five shape values, so titleTime, trailerTime, streamType and
     * bitstream stay 0. Both constructors assign panoramaType, so the field's default of
     * PANORAMA_TYPE_NORMAL_2D is always replaced.
     */
    public QYVideoInfo(int width, int height, int dimensionType, int panoramaType, int vrRenderType){
        this.width = width;
        this.height = height;
        this.dimensionType = dimensionType;
        this.panoramaType = panoramaType;
        this.vrRenderType = vrRenderType;
    }

    /**
     * Copies nine fields straight from the player structure, so videoInfo must not be null.
     */
    public QYVideoInfo(MctoPlayerVideoInfo videoInfo) {
        this.width = videoInfo.width;
        this.height = videoInfo.height;
        this.dimensionType = videoInfo.dimension_type;
        this.panoramaType = videoInfo.pano_type;
        this.vrRenderType = videoInfo.vr_render_type;
        this.titleTime = videoInfo.title_time;
        this.trailerTime = videoInfo.trailer_time;
        this.streamType = videoInfo.stream_type;
        this.bitstream = videoInfo.bitstream;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDimensionType() {
        return dimensionType;
    }

    public int getPanoramaType() {
        return panoramaType;
    }

    public int getVrRenderType() {return vrRenderType;}

    public int getTitleTime() {return titleTime;}

    public int getTrailerTime() {return trailerTime;}

    public int getStreamType() {return streamType;}

    public int getBitstream() {return bitstream;}

    @Override
    public String toString() {
        // Prints only streamType and bitstream. For example, an HDR stream (0x1B) prints as
        // "QYVideoInfo streamType = 27 ; bitStream = " followed by the bitstream.
        return "QYVideoInfo streamType = " + streamType + " ; bitStream = " + bitstream;
    }
}
