/*
 * Immutable description of one playback request: what to play (address, tvid and album id, and
 * which of them is the key), where to start, audio type, requested bitrate, extend-info JSON and
 * extra vrs query parameters. It is assembled through the nested Builder and read field by field
 * by QYPlayerInfoTools.builderMovieParams, which turns it into core movie params. Only the private
 * constructor fills the fields and there are no setters, so a built movie does not change.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

public class QYPlayerMovie {
    private String addr;
    private String tvid;
    private String albumid;
    private long startime = -1;
    private String extendInfo;
    private int cupidVVid;
    private boolean isVideoOffline;
    private int type;
    private String vrsParam;

    private int keyType;
    private int audioType;
    private int bitStream;
    private String sigt;
    private String k_from;
    private boolean isAutoSkipTitleAndTrailer;



    /**
     * Copies every builder value, including startime, so the -1 initializer above is always
     * replaced by the builder's value, which also defaults to -1.
     */
    private QYPlayerMovie(Builder builder) {
        addr = builder.addr;
        tvid = builder.tvid;
        albumid = builder.albumid;
        startime = builder.startime;
        extendInfo = builder.extendInfo;
        cupidVVid = builder.cupidVVid;
        isVideoOffline = builder.isVideoOffline;
        type = builder.type;
        keyType = builder.keyType;
        audioType = builder.audioType;
        bitStream = builder.bitStream;
        sigt = builder.sigt;
        vrsParam = builder.vrsParam;
        k_from = builder.k_from;
        isAutoSkipTitleAndTrailer = builder.autoSkipTitleAndTrailer;
    }

    public boolean isVideoOffline() {
        return isVideoOffline;
    }

    public int getType() {
        return type;
    }

    /**
     * The key type values are distinct bits, but builderMovieParams compares them for equality, so
     * only a single constant selects a branch; KEY_TYPE_ADDR and combined values fall to its
     * default case.
     */
    public static final int KEY_TYPE_TVID = 0x01;
    public static final int KEY_TYPE_VID = 0x02;
    public static final int KEY_TYPE_UNION = 0x04;
    public static final int KEY_TYPE_ADDR = 0x08;

    public String getAddr() {
        return addr;
    }

    /**
     * Under KEY_TYPE_VID this value is sent as the vid; under KEY_TYPE_UNION it is sent as the vid
     * and the album id is sent as tvid.
     */
    public String getTvid() {
        return tvid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public long getStartime() {
        return startime;
    }

    /**
     * builderMovieParams parses this as a JSON object and adds settings and hdr_type; text that is
     * not a JSON object is forwarded unchanged without them.
     */
    public String getExtendInfo() {
        return extendInfo;
    }

    public int getCupidVVid() {
        return cupidVVid;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * A value of 1 makes builderMovieParams record a statistics event before sending the type in
     * the audio track settings.
     */
    public int getAudioType() {
        return audioType;
    }

    /**
     * A value of 0 or below makes builderMovieParams fall back to codec rate 4.
     */
    public int getBitStream() {
        return bitStream;
    }

    public String getSigt() {
        return sigt;
    }

    /**
     * Ampersand-joined key=value text; builderMovieParams appends k_from and dfp pairs to it, and
     * skips dfp when a dfp key is already present.
     */
    public String getVrsParam() {
        return vrsParam;
    }

    public String getK_from() {
        return k_from;
    }

    public boolean isAutoSkipTitleAndTrailer() {
        return isAutoSkipTitleAndTrailer;
    }


    @Override
    public String toString() {
        // The dump leaves out keyType, bitStream and k_from, so logs built from this string do not
        // show them.
        String sb = "albumid=" + albumid +
                "\t" + "tvid=" + tvid +
                "\t" + "addr=" + addr +
                "\t" + "startime=" + startime +
                "\t" + "extendInfo=" + extendInfo +
                "\t" + "cupidVVid=" + cupidVVid +
                "\t" + "isVideoOffline=" + isVideoOffline +
                "\t" + "type=" + type +
                "\t" + "audioType=" + audioType +
                "\t" + "sigt=" + sigt +
                "\t" + "vrsparam=" + vrsParam +
                "\t" + "isAutoSkipTitleAndTrailer=" + isAutoSkipTitleAndTrailer +
                "\t";
        return sb;
    }

    /**
     * 播放影片基本信息类，字段用法和定义参考 MctoPlayerMovieParams.
     */
    public static class Builder {
        private String tvid;
        private String albumid;
        private String addr;
        /**
         * Start time stays -1 when setStartime is never called.
         */
        private long startime = -1;
        private int cupidVVid;
        private String extendInfo;
        private boolean isVideoOffline;
        private int type;
        private int keyType;
        private int audioType;
        private int bitStream;
        private String sigt;
        private String vrsParam;
        private String k_from;
        private boolean autoSkipTitleAndTrailer;

        /**
         * The vvid is required up front and the key type starts as KEY_TYPE_TVID, so a movie built
         * without setKeyType is keyed by tvid; setCupidVVid can still replace the vvid later.
         */
        public Builder(int vvid) {
            cupidVVid = vvid;
            keyType = KEY_TYPE_TVID;
        }

        public Builder setKfrom(String kfrom) {
            k_from = kfrom;
            return this;
        }

        public Builder setTvid(String tvid) {
            this.tvid = tvid;
            return this;
        }

        public Builder setAlbumid(String albumid) {
            this.albumid = albumid;
            return this;
        }

        public Builder setAddr(String addr) {
            this.addr = addr;
            return this;
        }

        public Builder setStartime(long startime) {
            this.startime = startime;
            return this;
        }

        public Builder setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public Builder setCupidVVid(int cupidVVid) {
            this.cupidVVid = cupidVVid;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setIsVideoOffline(boolean isVideoOffline) {
            this.isVideoOffline = isVideoOffline;
            return this;
        }

        public Builder setKeyType(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder setBitStream(int bitStream) {
            this.bitStream = bitStream;
            return this;
        }

        public Builder setSigt(String sigt) {
            this.sigt = sigt;
            return this;
        }

        public Builder setVrsParam(String vrsParam) {
            this.vrsParam = vrsParam;
            return this;
        }

        public Builder autoSkipTitleAndTrailer(boolean autoSkip) {
            this.autoSkipTitleAndTrailer = autoSkip;
            return this;
        }

        /**
         * Each call creates a new movie from the current builder values, so one builder can
         * produce several movies that differ only in what was set between calls.
         */
        public QYPlayerMovie build() {
            return new QYPlayerMovie(this);
        }


    }
}
