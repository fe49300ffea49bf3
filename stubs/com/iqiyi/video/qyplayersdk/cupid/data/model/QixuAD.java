/*
 * Replacement for one creative of a text ad: its icon, title and description.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class QixuAD {
    private String icon;
    private String title;
    private String description;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
