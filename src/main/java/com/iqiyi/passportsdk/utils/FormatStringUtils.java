/*
 * Masks the local part of an email address for display and turns a seconds timestamp into a date
 * string.
 */
package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.utils.PBUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatStringUtils {
    public static String getFormatEmail(String email) {
        if (PsdkUtils.isEmail(email)) {
            String[] emailArr = email.split("@");
            int leng = emailArr[0].length();

            if (leng == 2) {
                return new StringBuilder(emailArr[0].substring(0, 1)).append("*").append("@").append
                        (emailArr[1]).toString();
            } else if (leng > 2) {
                StringBuilder endStrB = new StringBuilder(emailArr[0].substring(0, 1));
                for (int i = 0; i < leng - 2; i++) {
                    endStrB.append("*");
                }
                endStrB.append(emailArr[0].substring(leng - 1,
                        leng - 0));
                return endStrB.append("@").append(emailArr[1]).toString();
            }
        }
        return PBUtils.isEmpty(email) ? "" : email;
    }

    public static String formatTime(int time) {
        // time is in seconds. Widening to long before multiplying avoids int overflow: 3,000,000 s
        // gives 3,000,000,000 ms, which exceeds the int range. The format uses the default time
        // zone and locale.
        long timeLong = time * 1000L;
        Date date = new Date(timeLong);
        String mDateFmt = "yyyy.MM.dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(mDateFmt);
        return format.format(date);
    }
}
