package com.unicom.common.model.network;

import java.util.List;

/**
 * The texts of the app. AppTextInfosDeserializer reads them.
 */
public class AppTextInfos extends BaseBean {

    private List<AppTextItem> appTextItems;

    public List<AppTextItem> getAppTextItems() {
        return appTextItems;
    }

    public void setAppTextItems(List<AppTextItem> appTextItems) {
        this.appTextItems = appTextItems;
    }
}
