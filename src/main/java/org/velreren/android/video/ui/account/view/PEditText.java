/*
 * Edit text whose apply() swaps stock palette colours in its text and hint for colours from
 * Passport.uiconfig(). Text and hint are checked on their own, so one can change while the other
 * keeps its colour. The seven blocks run one after another with no else. The stock colours are all
 * different, so at most one block changes the text and at most one changes the hint.
 */
package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.utils.PsdkUtils;

public class PEditText extends EditText implements IConfigView {
    public PEditText(Context context) {
        super(context);
    }

    public PEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every non-empty config colour is tried against its own stock colour.
     * For example, with level 1 and level 2 set, a #666666 field takes the level 2 colour.
     */
    @Override
    public void apply() {
        // Both colours are read once before any change, and every block compares against these
        // copies. A colour set by one block is therefore never matched again by a later block.
        int textColor = getCurrentTextColor();
        int hintTextColor = getCurrentHintTextColor();
        String textColorLevel1 = Passport.uiconfig().getTextColorLevel1();
        String textColorLevel2 = Passport.uiconfig().getTextColorLevel2();
        String textColorLevel3 = Passport.uiconfig().getTextColorLevel3();
        String textColorPrimary = Passport.uiconfig().getTextColorPrimary();
        String textColorWarning = Passport.uiconfig().getTextColorWarning();
        String buttonTextColorLight = Passport.uiconfig().getButtonTextColorLight();
        String buttonTextColorDark = Passport.uiconfig().getButtonTextColorDark();
        // An empty config entry skips its block, so a field in that stock colour keeps its colour.
        if (!PsdkUtils.isEmpty(textColorLevel1)) {
            // parseColor gives an opaque value, here 0xFF333333, so a half-transparent 0x80333333
            // field does not match and is left as it is.
            int color333 = Color.parseColor("#333333");
            if (textColor == color333) {
                // Color.parseColor throws IllegalArgumentException when the config string is not a
                // colour it can parse, and the exception leaves apply().
                setTextColor(Color.parseColor(textColorLevel1));
            }

            if (hintTextColor == color333) {
                setHintTextColor(Color.parseColor(textColorLevel1));
            }
        }
        if (!PsdkUtils.isEmpty(textColorLevel2)) {
            int color666 = Color.parseColor("#666666");
            if (textColor == color666) {
                setTextColor(Color.parseColor(textColorLevel2));
            }
            if (hintTextColor == color666) {
                setHintTextColor(Color.parseColor(textColorLevel2));
            }
        }
        if (!PsdkUtils.isEmpty(textColorLevel3)) {
            int color999 = Color.parseColor("#999999");
            if (textColor == color999) {
                setTextColor(Color.parseColor(textColorLevel3));
            }
            if (hintTextColor == color999) {
                setHintTextColor(Color.parseColor(textColorLevel3));
            }
        }
        if (!PsdkUtils.isEmpty(textColorPrimary)) {
            int color_0bbe06 = Color.parseColor("#0bbe06");
            if (textColor == color_0bbe06) {
                setTextColor(Color.parseColor(textColorPrimary));
            }
            if (hintTextColor == color_0bbe06) {
                setHintTextColor(Color.parseColor(textColorPrimary));
            }
        }
        if (!PsdkUtils.isEmpty(textColorWarning)) {
            int color_e32024 = Color.parseColor("#e32024");
            if (textColor == color_e32024) {
                setTextColor(Color.parseColor(textColorWarning));
            }
            if (hintTextColor == color_e32024) {
                setHintTextColor(Color.parseColor(textColorWarning));
            }
        }
        // White text or hint, the stock colour for light button text, maps to the configured light
        // button colour.
        if (!PsdkUtils.isEmpty(buttonTextColorLight)) {
            int color_ffffff = Color.parseColor("#ffffff");
            if (textColor == color_ffffff) {
                setTextColor(Color.parseColor(buttonTextColorLight));
            }
            if (hintTextColor == color_ffffff) {
                setHintTextColor(Color.parseColor(buttonTextColorLight));
            }
        }
        // The stock green #23d41e maps to the configured dark button colour.
        if (!PsdkUtils.isEmpty(buttonTextColorDark)) {
            int color_23d41e = Color.parseColor("#23d41e");
            if (textColor == color_23d41e) {
                setTextColor(Color.parseColor(buttonTextColorDark));
            }
            if (hintTextColor == color_23d41e) {
                setHintTextColor(Color.parseColor(buttonTextColorDark));
            }
        }
    }
}
