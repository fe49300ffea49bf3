package com.baidu.sapi2.utils;

import android.content.Context;

/**
 * Third-party account SDK stand-in (Baidu): size helper of its pages.
 */
public class SapiUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
