/*
 * Every public method ends in setSize, where a negative side means leave that side of the layout
 * params as it is.
 */
package com.unicom.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a view from one side: the other side follows from a width:height ratio or stays.
 */
public class ViewScaleUtils {

    public static void widthFixed(View view, int width) {
        setSize(view, width, -1);
    }

    /**
     * widthFixed(view, 320, 16, 9) makes the view 320 x 180.
     */
    public static void widthFixed(View view, int width, int widthRatio, int heightRatio) {
        // Integer arithmetic truncates, so 100 wide at 16:9 gives 900 / 16 = 56; a zero width
        // ratio leaves the height unchanged instead of dividing by zero.
        setSize(view, width, widthRatio == 0 ? -1 : width * heightRatio / widthRatio);
    }

    public static void heightFixed(View view, int height) {
        setSize(view, -1, height);
    }

    public static void heightFixed(View view, int height, int widthRatio, int heightRatio) {
        setSize(view, heightRatio == 0 ? -1 : height * widthRatio / heightRatio, height);
    }

    private static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet added to a parent gets wrap-content params, so the side not given
            // stays wrap-content.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width >= 0) {
            params.width = width;
        }
        if (height >= 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
