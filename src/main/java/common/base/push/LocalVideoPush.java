package common.base.push;

import android.content.Context;

import common.interfaces.ILocalVideoPushClick;
import common.manager.PushMediaManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.pushscreen.model.MediaInfo;

import tv.landerel.androidphone.R;

/**
 * 本地视频的投屏抽取
 */
public class LocalVideoPush extends BasePush {
    //发送的资源
    private MediaInfo mediaInfo;

    private ILocalVideoPushClick iLocalVideoPushClick;

    public LocalVideoPush(Context context,MediaInfo mediaInfo,ILocalVideoPushClick iLocalVideoPushClick){
        super(context);
        this.mediaInfo = mediaInfo;
        this.iLocalVideoPushClick = iLocalVideoPushClick;
    }

    @Override
    public boolean push() {
        boolean canPush = super.push();
        LogUtil.d("myVersion512 local video push canPush " + canPush);
        return canPush && pushVideo();
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @Override
    protected boolean pushVideo() {
        LogUtil.d("myVersion512 pushVideo.");
        if (mediaInfo == null || Utils.isNativeVideoExist(mediaInfo.getmPath())) {
            // When the web service is not yet running, it is started first and the push is sent
            // only if start succeeds.
            if (PushMediaManager.getInstance().isStartWebService) {
                PushMediaManager.getInstance().pushVideo(DeviceUtil.getUUID(), 144, mediaInfo);
            } else {
                PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                    @Override
                    public void onStartResult(boolean result) {
                        if (result) {
                            PushMediaManager.getInstance().pushVideo(DeviceUtil.getUUID(), 144, mediaInfo);
                        }
                    }
                }, 2);
            }
        } else {
            // A missing file gets a toast plus the failure callback, and false is returned.
            LogUtil.e("myVersion512 no media info.");
            Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.native_video_no_more_exist));
            if (iLocalVideoPushClick != null) {
                iLocalVideoPushClick.pushFailedCallback();
            }
            return false;
        }
        return true;
    }
}
