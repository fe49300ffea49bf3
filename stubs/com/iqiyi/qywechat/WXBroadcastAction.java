// Stand-in for the WeChat helper module's broadcast actions (the module is not available): the
// local broadcast that hands a launched mini program's answer back to the app.
package com.iqiyi.qywechat;

public final class WXBroadcastAction {

    public static final String WX_MINI_PROGRAM_CALLBACK = "com.iqiyi.qywechat.WX_MINI_PROGRAM_CALLBACK";

    private WXBroadcastAction() {
    }
}
