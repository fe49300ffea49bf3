/*
 * Masks phone numbers and email addresses for display, and formats epoch-second timestamps as
 * "MM-dd HH:mm" text. Every method is static and keeps no state.
 */
package org.velreren.android.video.ui.account.util;

import android.text.TextUtils;

import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatStringUtils {
    public static String getFormatNumber(String area_code, String phoneNumber) {
        String result = "";
        // An empty phone number gives "" even when an area code is supplied. A non-empty area code
        // is prefixed as "+code ".
        if (TextUtils.isEmpty(phoneNumber)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(area_code)) {
                sb.append("+").append(area_code).append(" ");
            }
            int length = phoneNumber.length();
            // Numbers shorter than six characters are shown unmasked.
            if (length < 6) {
                sb.append(phoneNumber);
                result = sb.toString();
            } else {

                // Four centred characters are starred. For "12345678901" (length 11), startIndex
                // is 3 and endIndex is 7, giving "123****8901". At length 6 only the first and
                // last characters remain.
                int startIndex = (length - 4) / 2;
                int endIndex = startIndex + 4;
                String prefix = phoneNumber.substring(0, startIndex);
                String suffix = phoneNumber.substring(endIndex, length);
                sb.append(prefix).append("****").append(suffix);
                result = sb.toString();
            }

        }
        return result;
    }

    public static String getFormatEmail(String email) {
        String result = "";
        if (PsdkUtils.isEmail(email)) {
            String email_name = email.split("@")[0];
            int length = 0;
            length = email_name.length();
            if (length == 2) {
                result = new StringBuilder(email_name.substring(0, 1)).append("*").append("@").append(email.split("@")[1]).toString();
            } else if (length > 2) {
                StringBuilder stringBuilder = new StringBuilder(email_name.substring(0, 1));
                for (int i = 0; i < length - 2 + 0; i++) {
                    stringBuilder.append("*");
                }
                result = stringBuilder.append(email_name.substring(length - 1, length + 0)).append("@").append(email.split("@")[1]).toString();
            } else {
                result = email;
            }
        } else {
            result = email;
        }
        return result;
    }

    /**
     * 将时间格式化为 "MM-dd HH:mm"
     */
    public static String formatTime(int time) {

        // The input is in seconds. Multiplying by 1000L does the arithmetic in long, so large
        // values do not overflow int, and the result uses the default time zone.
        Date nowDate = new Date(time * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(nowDate);
    }
}
