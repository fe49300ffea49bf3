package entry;

import android.webkit.WebView;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A WebView whose address stays the page's when the program runs a script in it (a
 * "javascript:" address), as on a phone; Robolectric's WebView takes the script for the address.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    private String pageUrl;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        keep(url);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        keep(url);
    }

    @Implementation
    @Override
    protected String getUrl() {
        return pageUrl;
    }

    private void keep(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            pageUrl = url;
        }
    }
}
