/*
 * Text view whose apply() recolours its text from Passport.uiconfig(), mapping each stock palette
 * colour to a configured colour through one if-else chain. The view with id phoneTitle is handled
 * apart. It is left out of the white-to-light-button mapping and instead takes the configured
 * title colour when one is set.
 */
package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.R;

public class PTextView extends TextView implements IConfigView {
    public PTextView(Context context) {
        super(context);
    }

    public PTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * As in PEditText, each config colour is paired with its own stock colour, so the first entry
     * that is both set and matching wins. The hint colour is never changed.
     */
    @Override
    public void apply() {
        int textColor = getCurrentTextColor();
        String textColorLevel1 = Passport.uiconfig().getTextColorLevel1();
        String textColorLevel2 = Passport.uiconfig().getTextColorLevel2();
        String textColorLevel3 = Passport.uiconfig().getTextColorLevel3();
        String textColorPrimary = Passport.uiconfig().getTextColorPrimary();
        String textColorWarning = Passport.uiconfig().getTextColorWarning();
        String buttonTextColorLight = Passport.uiconfig().getButtonTextColorLight();
        String buttonTextColorDark = Passport.uiconfig().getButtonTextColorDark();
        // The current text colour is read once, and each branch needs both a non-empty config
        // entry and an exact opaque match. A #333333 view with level 1 empty falls through the
        // chain and ends unchanged.
        if (!PsdkUtils.isEmpty(textColorLevel1) && textColor == Color.parseColor("#333333")) {
            setTextColor(Color.parseColor(textColorLevel1));
        } else if (!PsdkUtils.isEmpty(textColorLevel2) && textColor == Color.parseColor("#666666")) {
            setTextColor(Color.parseColor(textColorLevel2));
        } else if (!PsdkUtils.isEmpty(textColorLevel3) && textColor == Color.parseColor("#999999")) {
            setTextColor(Color.parseColor(textColorLevel3));
        } else if (!PsdkUtils.isEmpty(textColorPrimary) && textColor == Color.parseColor("#0bbe06")) {
            setTextColor(Color.parseColor(textColorPrimary));
        } else if(!PsdkUtils.isEmpty(textColorWarning) && textColor == Color.parseColor("#e32024")){
            setTextColor(Color.parseColor(textColorWarning));
        }else if(!PsdkUtils.isEmpty(buttonTextColorLight) && textColor == Color.parseColor("#ffffff")&&getId()!=R.id.phoneTitle){
            setTextColor(Color.parseColor(buttonTextColorLight));
        }else if(!PsdkUtils.isEmpty(buttonTextColorDark) && textColor == Color.parseColor("#23d41e")){
            setTextColor(Color.parseColor(buttonTextColorDark));
        }
        // This runs after the chain, so for phoneTitle the title colour replaces any colour the
        // chain set. A #333333 phoneTitle with level 1 and a title colour set ends in the title
        // colour.
        String titleTextColor = Passport.uiconfig().getTitleTextColor();
        if(!PsdkUtils.isEmpty(titleTextColor)&&getId()==R.id.phoneTitle){
            setTextColor(Color.parseColor(titleTextColor));
        }
    }
}
