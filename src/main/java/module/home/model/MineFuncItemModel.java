/*
 * Plain mutable holder for one function entry: flags for new and shown state, a display name, an
 * icon given as a URL or a Drawable, a jump URL and a code. Getters and setters only read and
 * write the fields, with no checks and no parcelling.
 */
package module.home.model;

import android.graphics.drawable.Drawable;

public class MineFuncItemModel {
    private boolean isNew;
    private boolean isShow;
    private String funcName;
    private String iconUrl;
    /**
     * Separate from drawable below; each has its own getter and setter, and setting one leaves the
     * other unchanged.
     */
    private Drawable iconDrawable;
    private String jumpUrl;
    private String funcCode;
    /**
     * Null until setDrawable is called.
     */
    private Drawable drawable;

    public boolean isNew() {
        return isNew;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
