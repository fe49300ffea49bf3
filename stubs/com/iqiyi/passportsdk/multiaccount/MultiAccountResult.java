package com.iqiyi.passportsdk.multiaccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in SDK stand-in: the signed-in user's other accounts, and whether switching to one is
 * recommended.
 */
public class MultiAccountResult {

    public boolean isRecommend;
    public List<MultiAccount> accounts = new ArrayList<>();

    /**
     * One other account: its id, name and the phone it is bound to.
     */
    public static class MultiAccount {
        public String uid;
        public String name;
        public String phone;
        public String areaCode;
    }
}
