/*
 * Classifies a product ID string by comparing it against fixed ID constants. Each is...Meal method
 * logs its result and returns true only on an exact match with one ID of its group. Matching calls
 * constant.equals(productId), so a null ID returns false rather than throwing.
 */
package com.velreren.qytraffic.settingflow.cmccflow;

import com.velreren.qytraffic.utils.DebugLog;

/**
 * Cannot be instantiated: the constructor is private and every member is static.
 */
public final class CMCCBiz {
    public static final String PACKAGE_30GB_PRODUCT_ID = "100000000021";
    public static final String PACKAGE_6GB_PRODUCT_ID = "100000000095";
    public static final String PACKAGE_15GB_PRODUCT_ID = "100000000314";
    public static final String PACKAGE_15_UNLIMITED_PRODUCT_ID = "100000000315";
    public static final String PACKAGE_3GB_PRODUCT_ID = "100000000015";
    public static final String PACKAGE_6GB_VIP24_PRODUCT_ID = "100000000060";
    public static final String PACKAGE_30GB_CB_PRODUCT_ID = "100000000291";
    public static final String PACKAGE_30GB_PRODUCT_ID_FOR_18 = "100000000096";
    public static final String PACKAGE_15GB_PE_PRODUCT_ID = "100000000316";

    private CMCCBiz() {
    }

    /**
     * Comparison is exact and case-sensitive, so an ID with surrounding spaces does not match.
     */
    public static boolean is30GBMeal(String productId) {
        boolean result = (PACKAGE_30GB_PRODUCT_ID.equals(productId) || PACKAGE_30GB_CB_PRODUCT_ID.equals(productId)
                || PACKAGE_30GB_PRODUCT_ID_FOR_18.equals(productId));
        DebugLog.log("SettingFlow", "is30GBMeal:", result);
        return result;
    }

    public static boolean is6GBMeal(String productId) {
        boolean result = (PACKAGE_6GB_VIP24_PRODUCT_ID.equals(productId)
                || PACKAGE_6GB_PRODUCT_ID.equals(productId));
        DebugLog.log("SettingFlow", "is6GBMeal:", result);
        return result;
    }

    public static boolean is3GBMeal(String productId) {
        boolean result = (PACKAGE_3GB_PRODUCT_ID.equals(productId));
        DebugLog.log("SettingFlow", "is3GBMeal:", result);
        return result;
    }

    /**
     * PACKAGE_15_UNLIMITED_PRODUCT_ID is not one of the two IDs accepted here, so that ID returns
     * false.
     */
    public static boolean is15GBMeal(String productId) {
        boolean result = (PACKAGE_15GB_PE_PRODUCT_ID.equals(productId))
                || (PACKAGE_15GB_PRODUCT_ID.equals(productId));
        DebugLog.log("SettingFlow", "is15GBMeal: " + result);
        return result;
    }
}
