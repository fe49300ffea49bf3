/*
 * Base item holding the view type that picks its layout and binder.
 */
package com.unicom.common.base.extendrecyclerview;

public class BaseRecycleViewItemData {
     private int viewType;
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType(){
        return viewType;
    }
}
