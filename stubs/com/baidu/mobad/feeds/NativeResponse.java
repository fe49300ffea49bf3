// Stand-in for the third ad SDK's feed ad; the stand-in loader never hands one out.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getImageUrl();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    void handleClick(View view);

    void recordImpression(View view);
}
