package module.audioeffect.model;

/**
 * One row of the earphone sound-effect lists (half and full screen). The row shows effectName in
 * color; in the half list the active effect also shows the arrow and is drawn in selectColor.
 */
public class AudioEffectCastItemData {

    private String effectName;
    private int color;
    private int selectColor;
    private boolean showArrow;

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

}
