/*
 * Holds one string constant, visible only inside this package.
 */
package com.telledex.tvguophoneapp.tool;

interface PreferenceKey {
    String QIYI_LOGIN_GUIDE_DIALOG_DISPLAY_TIMES = "com.landerel.qiyi_login_guide_display_times";
}
