/*
 * Pushes a cached video to a device. Builder checks the album and video info, derives the cache
 * video id, and prepares a ControlPointManager.Builder unless one was supplied; on bad data build
 * returns null. push runs BasePush's checks and then pushVideo. When BasePush defers to the device
 * dialog, it calls pushVideo after a device is chosen. setResolution changes the prepared
 * builder's resolution before the push.
 */
package common.base.push;

import android.content.Context;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.web.model.IqiyiAlbumInfo;

import support.iqiyi.login.QiyiPassportUtils;

public class CacheVideoPush extends BasePush {
    private Builder builder;

    public CacheVideoPush(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    public boolean push() {
        // The && short-circuits, so nothing is sent when BasePush stops or defers the push.
        return super.push() && pushVideo();
    }

    @Override
    protected boolean pushVideo() {
        // Instances from Builder.build always carry both builders. Only direct use of the
        // constructor can reach these false returns.
        if (builder == null) {
            LogUtil.e("myVersion517", "builder is null.");
            return false;
        }
        if (builder.qimoBuilder == null) {
            LogUtil.e("myVersion517qimoBuilder is null.");
            return false;
        } else {
            ControlPointManager.getmInstance().pushCacheVideo(builder.qimoBuilder);
        }
        return true;
    }

    public void setResolution(int res) {
        if (builder != null && builder.qimoBuilder != null) {
            // The int becomes a string by concatenation, so 3 becomes "3". Without a prepared
            // builder, the call does nothing.
            builder.qimoBuilder.setRes(res + "");
        }
    }

    public static class Builder {
        private String siteId;
        private String channel;
        private String albumId;
        private IqiyiAlbumInfo.IqiyiVideoInfo videoInfo;
        /**
         * Either supplied by the caller or created in build. Once set, it is what pushVideo sends.
         */
        private ControlPointManager.Builder qimoBuilder;

        public Builder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setIqiyiVideoInfo(IqiyiAlbumInfo.IqiyiVideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public Builder setQimoBuilder(ControlPointManager.Builder qimoBuilder) {
            this.qimoBuilder = qimoBuilder;
            return this;
        }

        public CacheVideoPush build(Context context) {
            // Callers must handle a null return when albumId is empty or videoInfo is missing.
            if (Utils.isEmptyOrNull(albumId)
                    || videoInfo == null) {
                LogUtil.e("myVersion517 data error albumId: " + albumId + this.videoInfo);
                return null;
            }
            // The id is derived from siteId and the video's play_url. An empty result also makes
            // build return null.
            String videoId = Utils.getCacheVideoId(siteId, videoInfo.play_url);
            if (Utils.isEmptyOrNull(videoId)) {
                LogUtil.e("myVersion517videoId is empty." + siteId);
                return null;
            }
            // For channel "6", the builder's own albumId field is overwritten with the video's
            // qipu_id, so it also changes for later builds.
            if ("6".equals(channel)) {
                albumId = videoInfo.qipu_id;
            }

            //判断builder是否已经build,以便自定义分辨率
            if (qimoBuilder == null) {
                // A preset qimoBuilder is used as-is, so the albumId, channel and video fields
                // gathered here do not reach it.
                qimoBuilder = new ControlPointManager.Builder()
                        .setAid(albumId)
                        .setUUID(DeviceUtil.getUUID())
                        .setTag(299)
                        .setTvid(videoInfo.qipu_id)
                        .setTitle(videoInfo.title)
                        .setChannel(channel)
                        .setAuth(QiyiPassportUtils.getAuthcookie())
                        .setWeburl(videoInfo.play_url)
                        .setKey(Utils.getQiyiId())
                        .setDownloadCache(1)
                        .setCacheVideoId(videoId)
                        .setRes(PreferenceUtil.getmInstance().getDefaultCacheRes() + "")
                        .build();
            }

            return new CacheVideoPush(context, this);
        }
    }
}
