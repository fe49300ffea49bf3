/*
 * Describes one share target for a share list. Setting the SHARE_MEDIA id also fills in the
 * matching icon and label from app resources, so callers normally call setShareId once and then
 * read the three getters.
 */
package support.umeng.model;

import android.graphics.drawable.Drawable;

import com.umeng.socialize.bean.SHARE_MEDIA;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class UmengShareModel {
    private SHARE_MEDIA shareId;
    private Drawable icon;
    private String shareName;

    public void setShareId(SHARE_MEDIA media) {
        shareId = media;
        // Each listed media gets its own drawable and string. Any other SHARE_MEDIA value falls to
        // the default branch and becomes a copy-link entry. A null media throws
        // NullPointerException here, because Java cannot switch on a null enum.
        switch (shareId) {
            case WEIXIN:
                setIcon(Utils.getDrawable(R.drawable.share_weixin));
                setShareName(StringUtil.getString(R.string.weixin));
                break;
            case WEIXIN_CIRCLE:
                setIcon(Utils.getDrawable(R.drawable.share_weixin_zone));
                setShareName(StringUtil.getString(R.string.weixin_circle));
                break;
            case QQ:
                setIcon(Utils.getDrawable(R.drawable.share_qq));
                setShareName(StringUtil.getString(R.string.qq));
                break;
            case QZONE:
                setIcon(Utils.getDrawable(R.drawable.share_qq_zone));
                setShareName(StringUtil.getString(R.string.qzone));
                break;
            case SINA:
                setIcon(Utils.getDrawable(R.drawable.share_sina));
                setShareName(StringUtil.getString(R.string.sina));
                break;
            default:
                setIcon(Utils.getDrawable(R.drawable.share_copy));
                setShareName(StringUtil.getString(R.string.copy_link));
                break;
        }
    }

    /**
     * setIcon and setShareName overwrite what setShareId picked, so calling them afterwards
     * customizes an entry. Calling setShareId again resets both to the defaults for that media.
     */
    public void setIcon(Drawable value) {
        icon = value;
    }

    public void setShareName(String name) {
        shareName = name;
    }

    public SHARE_MEDIA getShareId() {
        return shareId;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getShareName() {
        return shareName;
    }
}
