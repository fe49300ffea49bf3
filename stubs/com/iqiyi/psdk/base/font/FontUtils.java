package com.iqiyi.psdk.base.font;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;

/**
 * Sign-in SDK stand-in: font sizes of the account screens. The large ("elder") mode is on when the
 * login flow asks for it or the system font scale is large; sizes are then taken from the larger
 * of each size's steps.
 * <p>
 * A size key names a level of the base scale and a step: "base_font_size_4-2" is level 4, step 2,
 * and as a number 42. Level n is 8 + 2n dp; each step adds 2 dp in the large mode only.
 */
public class FontUtils {

    private static final float LARGE_FONT_SCALE = 1.15f;

    public static boolean isElderModel() {
        if (PBLoginFlow.get().isTestElderModel()) {
            return true;
        }
        try {
            return PB.app().getResources().getConfiguration().fontScale >= LARGE_FONT_SCALE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isNeedBigSize() {
        return isElderModel();
    }

    /**
     * @param normal size in the normal mode
     * @param big    size when the font scale is large
     * @param elder  size in the large mode asked for by the login flow
     */
    public static float getDpFontSizeByValue(float normal, float big, float elder) {
        if (PBLoginFlow.get().isTestElderModel()) {
            return elder;
        }
        return isNeedBigSize() ? big : normal;
    }

    public static int getDpFontSizeByValue(int normal, int big, int elder) {
        return (int) getDpFontSizeByValue((float) normal, (float) big, (float) elder);
    }

    public static float getDPFontSizeByKeyValue(int keyValue) {
        int level = keyValue >= 10 ? keyValue / 10 : keyValue;
        int step = keyValue >= 10 ? keyValue % 10 : 0;
        return sizeOf(level, step);
    }

    public static float getDpFontSizeByKey(String key) {
        if (key == null) {
            return sizeOf(4, 0);
        }
        String value = key.substring(key.lastIndexOf('_') + 1);
        int dash = value.indexOf('-');
        try {
            int level = Integer.parseInt(dash >= 0 ? value.substring(0, dash) : value);
            int step = dash >= 0 ? Integer.parseInt(value.substring(dash + 1)) : 0;
            return sizeOf(level, step);
        } catch (NumberFormatException e) {
            return sizeOf(4, 0);
        }
    }

    private static float sizeOf(int level, int step) {
        float size = 8 + 2 * level;
        return isNeedBigSize() ? size + 2 * step : size;
    }
}
