// Stand-in for the social share SDK's platform list: the platforms the share dialogs offer (some
// of them used by the dialogs as markers for their own items).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    MORE,
    POCKET,
    DROPBOX,
    VKONTAKTE,
    KAKAO,
    LINE
}
