/*
 * Holds what one row of the audio effect detail list shows. That covers the effect id, title, sub
 * tip and icon, plus the action button's text, text color and background. It sends no change
 * notifications of its own. A bound row therefore refreshes only when its list is told the row
 * changed, which the detail view models do by setting the row back into their observable list.
 */
package module.audioeffect.model;

import android.graphics.drawable.Drawable;

public class AudioEffectDetailItemData {

    /**
     * Key shared with the effect name, icon and tip maps; a row whose id equals the stored effect
     * type is styled as in use.
     */
    private int audioEffectId;
    private String title;
    private String subTip;
    private Drawable iconRes;
    private Drawable btnDrawable;
    private int btnTextColor;
    private String btnString;

    public int getAudioEffectId() {
        return audioEffectId;
    }

    public void setAudioEffectId(int audioEffectId) {
        this.audioEffectId = audioEffectId;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnDrawable(Drawable btnDrawable) {
        this.btnDrawable = btnDrawable;
    }

    public void setBtnString(String btnString) {
        this.btnString = btnString;
    }

    public Drawable getBtnDrawable() {
        return btnDrawable;
    }

    public String getBtnString() {
        return btnString;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTip() {
        return subTip;
    }

    public Drawable getIconRes() {
        return iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTip(String subTip) {
        this.subTip = subTip;
    }

    public void setIconRes(Drawable iconRes) {
        this.iconRes = iconRes;
    }

}
