/*
 * Event object for the menu bar. It is built either with a select-all flag and the chosen set
 * content, or with one of the TYPE_ constants. Each constructor leaves the other constructor's
 * fields at their defaults.
 */
package com.unicom.common.event;

import com.unicom.common.model.db.SetContent;

/**
 * Desc: 菜单栏事件
 */
public class MenuEvent {

    // 收藏视频的切换
    public static final int TYPE_CHANGE = 1;

    // 收藏视频的编辑模式
    public static final int TYPE_EDIT = 2;

    // 是否全选
    private boolean delete;

    // 选中的集合
    private SetContent setContent;

    // 当前事件类型
    private int type;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public SetContent getSetContent() {
        return setContent;
    }

    public void setSetContent(SetContent setContent) {
        this.setContent = setContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, which matches neither TYPE_CHANGE nor TYPE_EDIT.
     */
    public MenuEvent(boolean delete, SetContent setContent) {
        this.delete = delete;
        this.setContent = setContent;
    }

    public MenuEvent(int type) {
        this.type = type;
    }
}
