/*
 * Holds a user's award state in three lists: remaining exchange counts, past presents and won
 * prizes. None of the lists has an initializer, so a list missing from the response is null rather
 * than empty, and callers must check it before iterating.
 */
package com.unicom.common.model.network;

import java.util.ArrayList;

public class MyAward extends BaseBean {

    /**
     * Holds one ExchangeAwardCount per entry rather than a single number.
     */
    private ArrayList<ExchangeAwardCount> remainExchangeCount;
    private ArrayList<AwardHistory> userPresentList;
    private ArrayList<Award> userPrizeList;

    public ArrayList<ExchangeAwardCount> getRemainExchangeCount() {
        return remainExchangeCount;
    }

    public void setRemainExchangeCount(ArrayList<ExchangeAwardCount> remainExchangeCount) {
        this.remainExchangeCount = remainExchangeCount;
    }

    public ArrayList<AwardHistory> getUserPresentList() {
        return userPresentList;
    }

    public void setUserPresentList(ArrayList<AwardHistory> userPresentList) {
        this.userPresentList = userPresentList;
    }

    public ArrayList<Award> getUserPrizeList() {
        return userPrizeList;
    }

    public void setUserPrizeList(ArrayList<Award> userPrizeList) {
        this.userPrizeList = userPrizeList;
    }
}
