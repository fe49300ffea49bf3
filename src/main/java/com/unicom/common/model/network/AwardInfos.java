/*
 * Wraps one list of Award entries, stored in the field prizes though its accessors say AwardList.
 */
package com.unicom.common.model.network;

import java.util.ArrayList;

public class AwardInfos extends BaseBean {

    private ArrayList<Award> prizes;

    public ArrayList<Award> getAwardList() {
        return prizes;
    }

    public void setAwardList(ArrayList<Award> prizes) {
        this.prizes = prizes;
    }
}
