// Replacement for the base library's org.velreren.basecore.widget.commonwebview.WebViewCallBack
// (the library is not available): the hooks a page gives the common web view: its back and close
// buttons (true when handled), its share popup, and rewriting the urls it loads.
package org.velreren.basecore.widget.commonwebview;

public class WebViewCallBack {

    public interface IBackClickListener {
        /** True when the click is handled; byUnfold tells that it came from the unfold action. */
        boolean onBackClick(boolean byUnfold);
    }

    public interface ICloseClickListener {
        boolean onCloseClick();
    }

    public interface ISharePopWindow {
        void onShow(WebViewShareItem item, String callBacks);
    }

    public interface IUrlInterceptor {
        /** The url to load in place of the given one. */
        String intercept(String url);
    }

    private WebViewCallBack() {
    }
}
