package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in SDK stand-in: one third-party account type and whether the user has bound it (with its
 * nickname). sBindInfos is the list last fetched for the account page.
 */
public class BindInfo {

    public static List<BindInfo> sBindInfos = new ArrayList<>();

    public int type;
    public boolean isBind;
    public String nickname;

    /**
     * Marks the given type bound or unbound in the fetched list.
     */
    public static void modifyState(int type, boolean isBind) {
        if (sBindInfos == null) {
            return;
        }
        for (BindInfo info : sBindInfos) {
            if (info.type == type) {
                info.isBind = isBind;
                if (!isBind) {
                    info.nickname = "";
                }
            }
        }
    }
}
