/*
 * Recolours a divider view's solid background when apply() is called. If the current colour equals
 * one of three fixed default colours, and PB.uiconfig() gives a non-empty replacement for that
 * slot, the new colour is written into the existing ColorDrawable in place.
 */
package psdk.v;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.view.IConfigView;

/**
 * 对分割线修改颜色
 */
@Keep
@Deprecated
public class PV extends View implements IConfigView {
    public PV(Context context) {
        super(context);
    }

    public PV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //分割线颜色，通过配置的颜色取代
    @Override
    public void apply() {
        // Only a plain ColorDrawable background is recoloured; any other drawable type, or no
        // background at all, leaves the view unchanged.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable bg = (ColorDrawable) background;
            int color = bg.getColor();
            String devideLineColorEntrance = com.iqiyi.psdk.base.PB.uiconfig().getDevideLineColorEntrance();
            String devideLineColorPage = com.iqiyi.psdk.base.PB.uiconfig().getDevideLineColorPage();
            String devideLineColorVertical = com.iqiyi.psdk.base.PB.uiconfig().getDevideLineColorVertical();
            // The else-if chain applies at most one replacement per call. For example, a
            // background equal to the parsed "#e3e3e3" with a non-empty page colour gets the page
            // colour. An empty config string skips its branch, so the default stays.
            if (!PBUtils.isEmpty(devideLineColorEntrance) && color == PBUtils.parseColor("#f1f1f1")) {
                bg.setColor(PBUtils.parseColor(devideLineColorEntrance));
            } else if (!PBUtils.isEmpty(devideLineColorPage) && color == PBUtils.parseColor("#e3e3e3")) {
                bg.setColor(PBUtils.parseColor(devideLineColorPage));
            } else if (!PBUtils.isEmpty(devideLineColorVertical) && color == PBUtils.parseColor("#f0f0f0")) {
                bg.setColor(PBUtils.parseColor(devideLineColorVertical));
            }
        }
    }
}
