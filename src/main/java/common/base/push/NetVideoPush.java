/*
 * Pushes a video by its network URL. Builder turns the play URL and title into a
 * ControlPointManager.Builder. push runs BasePush's checks and then pushVideo, which sends only
 * when the play URL is non-empty.
 */
package common.base.push;

import android.content.Context;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

/**
 * 网络地址视频投屏
 */
public class NetVideoPush extends BasePush {
    private ControlPointManager.Builder builder;

    public NetVideoPush(Context context,
                        ControlPointManager.Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    public boolean push() {
        return super.push() && pushVideo();
    }

    @Override
    protected boolean pushVideo() {
        // Nothing is sent for a missing builder or an empty URL. On the device-dialog path,
        // pushBack is then skipped.
        if(builder == null || Utils.isEmptyOrNull(builder.getPlayUrl())){
            LogUtil.e("myVersion525 playUrl is empty." );
            return false;
        }
        ControlPointManager.getmInstance()
                .pushNetVideo(builder);
        return true;
    }

    public static class Builder{
        private String playUrl;
        private String title;
        private String res;
        public String getPlayUrl() {
            return playUrl;
        }

        public String getTitle() {
            return title;
        }

        public Builder setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * No check happens here. An empty play URL is rejected later, in pushVideo.
         */
        public NetVideoPush build(Context context){
            ControlPointManager.Builder builder = new ControlPointManager.Builder();
            // When res is empty, the resolution defaults to "10001". The key, this device's UUID
            // and tag 99 are always set.
            builder.setKey(Utils.getQiyiId())
                    .setUUID(DeviceUtil.getUUID())
                    .setTag(99)
                    .setUrl(playUrl)
                    .setRes(Utils.isEmptyOrNull(res) ? "10001" : res)
                    .setTitle(title);
            return new NetVideoPush(context, builder);
        }
    }
}
