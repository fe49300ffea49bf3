package com.unicom.common.model.network;

/**
 * A menu (set) whose cached content is to be fetched again.
 */
public class InitPortCacheMenuKey {

    private String setId;
    private boolean update;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
