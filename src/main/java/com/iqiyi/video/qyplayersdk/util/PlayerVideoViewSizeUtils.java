/*
 * Computes the video view width and height from screen sizes cached in CommonStatus. Before any
 * size is read, initSomeWholeStatusData fills that cache from the screen if any cached dimension
 * is zero. Landscape sizes depend on the size level passed in, while portrait size depends only on
 * the portrait width.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.util.Pair;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CommonStatus;

public class PlayerVideoViewSizeUtils {

    public static Pair<Integer, Integer> getVideoViewSize(int currenSize, boolean isLand) {
        initSomeWholeStatusData(PlayerGlobalStatus.playerGlobalContext);
        Pair<Integer, Integer> size;
        if(isLand) {
            // Landscape levels 0, 1 and any unknown value use the full landscape size, level 2
            // uses three quarters and level 3 uses half. Integer division rounds down, so a width
            // of 1919 at level 2 gives 1919*3/4 = 1439.
            switch(currenSize) {
                case 0:
                    size = new Pair<Integer, Integer>(CommonStatus.getInstance().getLandWidth(), CommonStatus.getInstance().getLandHeight());
                    break;
                case 1:
                    size = new Pair<Integer, Integer>(CommonStatus.getInstance().getLandWidth(), CommonStatus.getInstance().getLandHeight());
                    break;
                case 2:
                    size = new Pair<Integer, Integer>(CommonStatus.getInstance().getLandWidth()*3/4, CommonStatus.getInstance().getLandHeight()*3/4);
                    break;
                case 3:
                    size = new Pair<Integer, Integer>(CommonStatus.getInstance().getLandWidth()/2, CommonStatus.getInstance().getLandHeight()/2);
                    break;
                default:
                    size = new Pair<Integer, Integer>(CommonStatus.getInstance().getLandWidth(), CommonStatus.getInstance().getLandHeight());
                    break;
            }
        } else {
            // 竖屏按16:9计算高度
            size = new Pair<Integer, Integer>(CommonStatus.getInstance().getPortWidth(), Math.round(CommonStatus.getInstance().getPortWidth() * 9f / 16f));
        }
        return size;
    }

    /**
     * One zero among the four cached dimensions makes initScreenSize run, and all four are then
     * read again from the screen.
     */
    public static void initSomeWholeStatusData(Context mContext) {
        if (CommonStatus.getInstance().getPortWidth() == 0
                || CommonStatus.getInstance().getPortHeight() == 0
                || CommonStatus.getInstance().getLandWidth() == 0
                || CommonStatus.getInstance().getLandHeight() == 0) {
            CommonStatus.getInstance().initScreenSize(mContext);
        }
    }

}
