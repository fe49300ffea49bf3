/*
 * Holds the display data for one cast-function entry: its type, icon, background, name, text color
 * and a numeric state. The constructor resolves three colors once. setFuncState turns the state
 * into a text color, and getIconBg uses the same state to decide whether the background gets
 * tinted. Because setTextColor and setFuncState both write textColor, whichever runs last decides
 * the color.
 */
package common.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import tv.landerel.androidphone.R;

public class CastFuncItemModel {

    private int funcType;
    private Drawable iconResId;
    private Drawable iconBg;
    private String funcName;
    private int textColor;
    private int funcState;//0为置灰点击无效，1为白色有效点击，2为绿色

    //颜色常量
    private int cDisable;
    private int cNormal;
    private int cSelect;

    /**
     * Colors are resolved here because setFuncState and getIconBg both read cDisable, cNormal and
     * cSelect, which must be filled before either runs.
     */
    public CastFuncItemModel() {
        initColor();
    }

    private void initColor() {
        cDisable = Utils.getColor(R.color.c_666666);
        cNormal = Utils.getColor(R.color.white);
        cSelect = Utils.getColor(R.color.c_46bd61);
    }

    /**
     * State 3 and any unlisted value fall back to cDisable, the same as 0. For example,
     * setFuncState(2) sets textColor to cSelect, and setFuncState(7) sets it to cDisable.
     */
    public void setFuncState(int funcState) {
        this.funcState = funcState;
        switch (funcState) {
            case 0:
                textColor = cDisable;
                break;

            case 1:
                textColor = cNormal;
                break;

            case 2:
                textColor = cSelect;
                break;

            case 3:
                textColor = cDisable;
                break;

            default:
                textColor = cDisable;

        }
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setIconResId(Drawable iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconBg(Drawable iconBg) {
        this.iconBg = iconBg;
    }

    /**
     * Overrides the color chosen by setFuncState; a later setFuncState call replaces it again.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getFuncState() {
        return funcState;
    }

    /**
     * Only in state 2 does this return the result of ViewUtil.setColorDrawableFilter with cSelect;
     * in every other state the stored drawable comes back unchanged.
     */
    public Drawable getIconBg() {
        if (funcState == 2) {
            return ViewUtil.setColorDrawableFilter(iconBg, cSelect);
        } else {
            return iconBg;
        }
    }

    public Drawable getIconResId() {
        return iconResId;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getFuncName() {
        return funcName;
    }

    /**
     * Only logs the name and the state joined together, so name "A" with state 1 logs as "A1".
     */
    public void onItemClick(View view) {
        LogUtil.d("myVersion521 item click: " + funcName + funcState);
    }


}
