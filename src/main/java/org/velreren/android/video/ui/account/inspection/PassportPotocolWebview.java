/*
 * Protocol web view that restyles the inherited progress bar in both constructors. It does not
 * load inner URLs itself; it hands each one to the client as an action bundle with action
 * "webview", a null title and the URL.
 */
package org.velreren.android.video.ui.account.inspection;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.iqiyi.passportsdk.thirdparty.EzWebView;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.baseui.R;

public class PassportPotocolWebview extends EzWebView {

    public PassportPotocolWebview(Context context){
        super(context);
        initProgressbar();
    }
    public PassportPotocolWebview(Context context ,AttributeSet attrs){
        super(context,attrs);
        initProgressbar();
    }

    /**
     * 修改进度条背景样式为 psdk_logout_progress_bg
     */

    private void initProgressbar() {
            progressBar.setBackgroundResource(R.drawable.psdk_logout_progress_bg);
    }



    @Override
    protected void handleInnerUrl(WebView view, String s) {
        // Instead of navigating this view, the URL is packed into a Bundle and given to
        // PB.client().clientAction, which decides how to open it.
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title",null);
        bundle.putString("url", s);
        PB.client().clientAction(bundle);
    }
}
