/*
 * Wraps the BaseBean status and message around a list of EnjoyTypeItem kinds, which stays null
 * when unset.
 */
package com.unicom.common.model.network;

import java.util.List;

public class EnjoyTypeData extends BaseBean {

    private List<EnjoyTypeItem> data;

    public List<EnjoyTypeItem> getData() {
        return data;
    }

    public void setData(List<EnjoyTypeItem> data) {
        this.data = data;
    }
}
