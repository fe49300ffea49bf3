// Stand-in for the IM client's stored settings: the signed-in IM user, which is none here since
// no IM sign-in succeeds (see HCLogin).
package com.iqiyi.hcim.utils;

import android.content.Context;

public class HCPrefUtils {

    public static String getUid(Context context) {
        return context.getSharedPreferences("hcim_prefs", Context.MODE_PRIVATE).getString("uid", "");
    }
}
