/*
 * Pushes a network picture to a device. Builder collects the source, cookie, thumbnail URL,
 * download URL and direction, and create wraps them in an instance flagged as a photo. push runs
 * BasePush's checks and then pushPhoto. pushPhoto copies the fields into a QimoInfo value and
 * sends it through ControlPointManager to this device's UUID.
 */
package common.base.push;

import android.content.Context;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.qimo.model.QimoInfo;

public class NetPhotoPush extends BasePush {
    private Builder builder;

    /**
     * Private, so instances come only from Builder.create.
     */
    private NetPhotoPush(Context context, Builder builder) {
        super(context);
        // Turns on BasePush's unsupported-device check when a device is chosen from the dialog.
        this.isPhoto = true;
        this.builder = builder;
    }

    @Override
    public boolean push() {
        // The && short-circuits, so the picture is sent only when BasePush neither stops nor
        // defers the push.
        return super.push() && pushPhoto();
    }

    private boolean pushPhoto() {
        if (builder == null) {
            LogUtil.e("myVersion523 builder is null.");
            return false;
        }
        // Builder values are copied as they are, and nulls stay null.
        QimoInfo info = new QimoInfo();
        info.value.direction = builder.getDirection();
        QimoInfo.PushPicture picture = new QimoInfo.PushPicture();
        picture.thumburl = builder.getThumbUrl();
        picture.url = builder.getPicDownloadUrl();
        info.value.picture = picture;
        info.value.source = builder.getSource();
        info.value.cookie = builder.getCookie();
        //原图状态为4或图片地址为空时,使用缩略图
        if (DeviceUtil.getBaiduYunOriginPicStatus() == 4
                || Utils.isEmptyOrNull(picture.url)) {
            picture.url = picture.thumburl;
        }

        // Only info.value is sent. The method returns true after sending, with no result check.
        ControlPointManager.getmInstance().pushPicture(DeviceUtil.getUUID(), info.value, 146);
        return true;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private String source;
        private String cookie;
        private String thumbUrl;
        private String picDownloadUrl;
        private String direction;

        public String getSource() {
            return source;
        }

        public String getCookie() {
            return cookie;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getPicDownloadUrl() {
            return picDownloadUrl;
        }

        public String getDirection() {
            return direction;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public Builder setPicDownloadUrl(String picDownloadUrl) {
            this.picDownloadUrl = picDownloadUrl;
            return this;
        }

        public Builder setDirection(String direction) {
            this.direction = direction;
            return this;
        }

        /**
         * No validation here. Missing values reach pushPhoto as nulls.
         */
        public NetPhotoPush create(Context context) {
            return new NetPhotoPush(context, this);
        }
    }
}
