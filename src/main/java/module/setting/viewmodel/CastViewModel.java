/*
 * Holds the cast icon for data binding. Each updateCastDrawable call loads the icon again, tints
 * it with one of two color resources and publishes it through castDrawable.
 */
package module.setting.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import tv.landerel.androidphone.R;

public class CastViewModel {

    public ObservableField<Drawable> castDrawable = new ObservableField<>();

    public void updateCastDrawable(boolean on){
        Drawable drawable;
        // True tints with c_47b13f and false tints with c_cbcbcb. Setting the field notifies bound
        // views.
        if(on){
            drawable = ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.iv_cast), Utils.getColor(R.color.c_47b13f));
        }else{
            drawable = ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.iv_cast), Utils.getColor(R.color.c_cbcbcb));
        }
        castDrawable.set(drawable);
    }
}
