/*
 * Turns non-negative int values into Chinese numerals, either with place units or digit by digit,
 * and adds null-tolerant string and list equality checks. toChineseNumber reads the decimal digits
 * from the ones place upward and builds each four-digit group with 十/百/千, writing at most one 零
 * for a run of zeros. Each group that holds a non-zero digit is then put in front of the result,
 * followed by its 万/亿 suffix.
 */
package com.velreren.cloud.common.utils;

import java.util.List;

public class ChineseNumberUtils {

    /**
     * Indexed by digit value, so DIGITS[d] is the numeral for d.
     */
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indices 0 to 2 are the in-group place units for tens, hundreds and thousands; indices 3 and
     * 4 only build the group suffixes.
     */
    private static final String[] UNITS = {"十", "百", "千", "万", "亿"};
    private static String TITLE_MARK_REGEX = "[《》]+";

    /**
     * @param number 正整数
     * @return 268 -> "二百六十八"
     */
    static String toChineseNumber(int number) {
        // Some Java versions give split("") a leading empty element, which start skips so parseInt
        // never sees it.
        String[] digitsValue = (number + "").split("");
        int start = 0;
        if (digitsValue.length > 0 && "".equals(digitsValue[0])) {
            start = 1;
        }
        // Digits are stored reversed: digit[0] is the ones place, so 268 becomes [8, 6, 2].
        int[] digit = new int[digitsValue.length - start];
        for (int i = start; i < digitsValue.length; i++) {
            digit[digitsValue.length - 1 - i] = Integer.parseInt(digitsValue[i]);
        }

        String result = "";
        // 当前四位一组的文字
        String section = "";
        // preZero is set once a zero has been handled in the current run, so a run of zeros writes
        // at most one 零.
        boolean preZero = false;
        // 当前组中出现过非零数字
        boolean allZero = false;
        // digitPos is the place within the current four-digit group (0 to 3); tenThouPos counts
        // the groups begun so far.
        int digitPos = 0;
        String units = "";
        int tenThouPos = 0;

        for (int d : digit) {
            String digitStr = DIGITS[d];
            if (digitPos == 0) {
                // The previous group is flushed only if it had a non-zero digit, so an all-zero
                // group adds neither digits nor its 万/亿 suffix: 100000001 gives 一亿零一.
                if (allZero) {
                    result = section + units + result;
                    section = "";
                }
                // The group suffix comes from the group index: an odd index adds 万 and every full
                // pair adds one 亿, so index 1 is 万, 2 is 亿 and 3 is 万亿.
                int modulo = tenThouPos % 2;
                int time = (tenThouPos - modulo) / 2;
                units = modulo == 1 ? UNITS[3] : "";
                for (int i = 0; i < time; i++) {
                    units = units + UNITS[4];
                }
                tenThouPos++;
                if (d != 0) {
                    allZero = true;
                    preZero = false;
                } else {
                    // A zero in a group's ones place leaves section unchanged and sets preZero, so
                    // trailing zeros stay silent: 100 gives 一百.
                    digitStr = section;
                    allZero = false;
                    preZero = true;
                }
                section = digitStr;
            } else {
                String unit;
                if (d != 0) {
                    unit = UNITS[digitPos - 1];
                    // A 1 in the tens place is dropped when it is the leading digit: 10 -> "十", 15 -> "十五".
                    if (d == 1 && digitPos == 1 && digit.length == (tenThouPos - 1) * 4 + 2) {
                        digitStr = "";
                    }
                    allZero = true;
                    preZero = false;
                } else {
                    // Only the first zero after a non-zero digit writes 零; later zeros in the run
                    // write nothing, so 1005 gives 一千零五.
                    if (!preZero) {
                        unit = "";
                        preZero = true;
                    } else {
                        unit = "";
                        digitStr = "";
                    }
                }
                section = digitStr + unit + section;
            }
            digitPos++;
            if (digitPos == 4) {
                digitPos = 0;
            }
        }
        // The last group is flushed here, since no later group start flushes it inside the loop.
        if (allZero) {
            result = section + units + result;
        }

        // Only 0 ends with an empty result after seeing a zero, so it returns 零.
        if (result.isEmpty() && preZero) {
            return DIGITS[0];
        }
        return result;
    }

    /**
     * @param number 如：123456 -> “一二三四五六”
     */
    static String longToChineseDigits(long number) {
        // Each decimal character is spelled with no place units, so 105 gives 一零五; number must be
        // non-negative, since a minus sign makes parseInt throw.
        String[] digitsValue = (number + "").split("");
        int start = 0;
        if (digitsValue.length > 0 && "".equals(digitsValue[0])) {
            start = 1;
        }
        StringBuilder result = new StringBuilder();

        for (int i = start; i < digitsValue.length; i++) {
            result.append(DIGITS[Integer.parseInt(digitsValue[i])]);
        }

        return result.toString();
    }

    /**
     * @param number 如：123456 -> “一二三四五六”
     */
    static String stringToChineseDigits(String number) {
        // This is the same digit-by-digit spelling for a string; every character must be 0-9 or
        // parseInt throws NumberFormatException.
        String[] digitsValue = number.split("");
        int start = 0;
        if (digitsValue.length > 0 && "".equals(digitsValue[0])) {
            start = 1;
        }
        StringBuilder result = new StringBuilder();

        for (int i = start; i < digitsValue.length; i++) {
            result.append(DIGITS[Integer.parseInt(digitsValue[i])]);
        }

        return result.toString();
    }


    public static boolean stringsEqual(String str1, String str2) {
        // null counts as the empty string, so stringsEqual(null, "") is true.
        if (str1 == null) {
            str1 = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        return str1.equals(str2);
    }

    public static boolean listsEqual(List<String> list1, List<String> list2) {
        boolean r = true;
        // Only list1.size() positions are compared: list2 must be at least that long, its extra
        // elements are ignored, and an empty list1 gives true.
        for (int i = 0; i < list1.size(); i++) {
            r = stringsEqual(list1.get(i), list2.get(i));
            if (!r) {
                r = false;
                break;
            }
        }
        return r;
    }

}
