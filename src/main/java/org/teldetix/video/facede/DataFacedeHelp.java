/*
 * Maps integer code-rate values to display names, finds a PlayerRate with a given rt in a player's
 * current rate list, and orders two rates by their position in one of two fixed tables. The
 * ordering table is picked on every compare call by DLController.checkIsSystemCore, so the same
 * pair can compare differently depending on that check.
 */
package org.teldetix.video.facede;

import java.util.Iterator;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.coreplayer.bigcore.DLController;

public class DataFacedeHelp {

    /**
     * Ordering used when checkIsSystemCore is true; a later index means a later position in
     * compareCodeRate.
     */
    private static final int[] mp4CodeRates = {0, 1, 32, 2, 64};

    private static final int[] tsCodeRates = {0, 128, 4, 8, 16, 512};

    /**
     * 根据码率值，获得清晰度名称
     */
    public static String getCodeRateNameByValue(int rate) {
        String rateName = "";
        switch (rate) {
            case 0:
                rateName = "本地";
                break;
            case 1:
            case 128:
                rateName = "极速";
                break;
            case 2:
            case 8:
                rateName =  "高清";
                break;
            case 4:
            case 32:
                rateName =  "流畅";
                break;
            case 16:
            case 64:
                rateName =  "720P";
                break;
            case 512:
                rateName =  "超清1080P";
                 break;
            // Any unlisted rate falls back to the same name as 1 and 128, so the empty initial
            // value is never returned.
            default:
                rateName =  "极速";
                break;
        }

        return rateName;
    }

    /**
     * 根据码率值，从当前码率列表中查找对应的PlayerRate，找不到返回null
     */
    public static PlayerRate getCodeRateByValue(int rate, int playerId) {
        List<PlayerRate> rates = PlayerDataCenter.getInstance(playerId)
                .getCurrentCodeRates();
        // A null or empty list, or no rt match, yields null; if rt repeats, the first match wins.
        if (rates != null && !rates.isEmpty()) {
            for (PlayerRate playerRate : rates) {
                if (playerRate.rt == rate) {
                    return playerRate;
                }
            }
        }

        return null;
    }

    private static int[] getCompareArray() {
        if (DLController.getInstance().checkIsSystemCore()) {
            return mp4CodeRates;
        }
        return tsCodeRates;
    }

    /**
     * 比较两个码率在清晰度序列中的位置：rt2靠后返回1，相同返回0，否则返回-1
     */
    public static int compareCodeRate(int rt1, int rt2) {
        if (rt1 == rt2) {
            return 0;
        }

        // A rate missing from the table keeps index -1, so it ranks before every listed rate, and
        // two different unlisted rates compare as 0.
        int rt1Index = -1;
        int rt2Index = -1;
        int[] rateArray = getCompareArray();
        for (int i = 0; i < rateArray.length; i++) {
            if (rateArray[i] == rt1) {
                rt1Index = i;
                break;
            }
        }
        for (int i = 0; i < rateArray.length; i++) {
            if (rateArray[i] == rt2) {
                rt2Index = i;
                break;
            }
        }
        // Example on the ts table: rt1=128 has index 1 and rt2=8 has index 3, so the result is 1.
        if (rt2Index > rt1Index) {
            return 1;
        }
        if (rt2Index == rt1Index) {
            return 0;
        }
        return -1;
    }
}
