// Replacement for the base library's com.velreren.cloud.common.utils.StringFuzzyMatcher (the
// library is not available): loose matching of spoken or typed phrases against list items:
// normalizing text (lower case, half-width, no blanks or punctuation), finding a phrase inside a
// text (directly or, when asked, by its pinyin), a 0-100 similarity score (edit distance), and
// Chinese to pinyin through ICU's Han-Latin transliteration.
package com.velreren.cloud.common.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

public class StringFuzzyMatcher {

    /** Where a phrase was found in a text. */
    public static class MatchResult {
        /** The phrase occurs in the text (directly, or by pinyin). */
        public boolean isSubstring;
        /** Where it starts in the text; -1 when found only by pinyin or not at all. */
        public int subPosition = -1;
        private boolean mComplete;

        /** The phrase is the whole text. */
        public boolean isCompleteMatch() {
            return mComplete;
        }
    }

    private static Transliterator sPinyin;

    private StringFuzzyMatcher() {
    }

    /** Lower case, full-width letters and digits made half-width, blanks and punctuation removed. */
    public static String preprocessString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\uFF01' && c <= '\uFF5E') {
                c = (char) (c - 0xFEE0);
            }
            if (Character.isLetterOrDigit(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** Looks for phrase in text; byPinyin also accepts a phrase that only sounds the same. */
    public static MatchResult match(String text, String phrase, boolean byPinyin) {
        MatchResult result = new MatchResult();
        if (text == null || phrase == null || phrase.isEmpty()) {
            return result;
        }
        int pos = text.indexOf(phrase);
        if (pos >= 0) {
            result.isSubstring = true;
            result.subPosition = pos;
            result.mComplete = text.length() == phrase.length();
            return result;
        }
        if (byPinyin) {
            String textPinyin = chinese2Pingyin(text);
            String phrasePinyin = chinese2Pingyin(phrase);
            if (!phrasePinyin.isEmpty() && textPinyin.contains(phrasePinyin)) {
                result.isSubstring = true;
                result.mComplete = textPinyin.equals(phrasePinyin);
            }
        }
        return result;
    }

    /** How alike the two texts are, 0 to 100 (100 for equal texts), from their edit distance. */
    public static int compareTwoString(String a, String b) {
        String x = preprocessString(a);
        String y = preprocessString(b);
        int max = Math.max(x.length(), y.length());
        if (max == 0) {
            return 100;
        }
        int[] prev = new int[y.length() + 1];
        int[] cur = new int[y.length() + 1];
        for (int j = 0; j <= y.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= x.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= y.length(); j++) {
                int cost = x.charAt(i - 1) == y.charAt(j - 1) ? 0 : 1;
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return Math.round(100f * (max - prev[y.length()]) / max);
    }

    /** The pinyin of the text without tones or blanks, e.g. "一" gives "yi"; other characters are kept. */
    public static synchronized String chinese2Pingyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            if (sPinyin == null) {
                sPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return sPinyin.transliterate(text).replace(" ", "").toLowerCase(Locale.US);
        } catch (Throwable e) {
            return text.toLowerCase(Locale.US);
        }
    }
}
