/*
 * Stateless static helpers for display text and resources: an HTML font-colour string, a span
 * builder that colours ranges and sets one text size, a list joiner, a splitter for eight-digit
 * date strings, and shortcuts that read strings, colours, drawables, dimensions and arrays through
 * the shared Resources from Utils. getStringByLocale builds a Resources for another locale from a
 * copy of the context's configuration and reads a single string from it. The methods can be called
 * in any order.
 */
package common.utils.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import common.utils.generic.Tuple3;

import java.util.List;
import java.util.Locale;

public class StringUtil {

    /**
     * colorStr is hex digits without the leading '#', e.g. ("ff0000", "Hi") gives <font
     * color='#ff0000'>Hi</font>.
     */
    public static String colorTextStr(String colorStr, String finalStr) {
        return String.format("<font color='#%s'>%s</font>", colorStr, finalStr);
    }

    /**
     * Each tuple is (colour int, start, end), and each one adds a foreground colour span over
     * [start, end). The spans are inclusive-inclusive, so text inserted at either edge later takes
     * the colour too.
     */
    public static SpannableStringBuilder createColorSpannable(String sourceContent, Tuple3<Integer, Integer, Integer>... integerIntegerIntegerPair) {
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(sourceContent);
        // With no tuples the builder comes back as plain text, with no size span either.
        if (integerIntegerIntegerPair.length > 0) {
            for (Tuple3<Integer, Integer, Integer> statePosition : integerIntegerIntegerPair) {
                spannableStr.setSpan(new ForegroundColorSpan(statePosition.v1),
                        statePosition.v2, statePosition.v3,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The whole text gets a 15dip absolute size, converted to pixels by Utils.dip2px, once
            // at least one colour span was added.
            spannableStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(15)), 0,
                    sourceContent.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStr;
    }

    /**
     * A null or empty list gives "". Otherwise every item is followed by the symbol, and the last
     * symbol is cut off: ["a","b"] with "," builds "a,b," and returns "a,b".
     */
    public static String join(List<String> stringList, String symbol) {
        if (stringList == null || stringList.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : stringList) {
            stringBuilder.append(item);
            stringBuilder.append(symbol);
        }
        // lastIndexOf finds the trailing symbol just appended, even when an item itself contains
        // the symbol, so only that final separator is dropped.
        return stringBuilder.subSequence(0, stringBuilder.lastIndexOf(symbol)).toString();
    }

    public static Resources getResource() {
        return Utils.getResources();
    }

    public static String getString(int resID) {
        return Utils.getResources().getString(resID);
    }

    public static int getColor(int resID) {
        return Utils.getResources().getColor(resID);
    }

    public static Drawable getDrawable(int resID) {
        return Utils.getResources().getDrawable(resID);
    }

    public static int getDimens(int resID) {
        return Utils.getResources().getDimensionPixelSize(resID);
    }

    public static String[] getStringArray(int resID) {
        return Utils.getResources().getStringArray(resID);
    }

    /**
     * Splits only an eight-character string that doesn't already hold splitText, as 4+2+2
     * characters: "12345678" with "-" gives "1234-56-78". Null, empty or other-length input is
     * returned unchanged.
     */
    public static String addSplitTime(String dateString, String splitText) {
        if (!Utils.isEmptyOrNull(dateString) && !dateString.contains(splitText) && dateString.length() == 8) {
            return new StringBuilder()
                    .append(dateString.substring(0, 4)).append(splitText)
                    .append(dateString.substring(4, 6)).append(splitText)
                    .append(dateString.substring(6)).toString();
        } else {
            return dateString;
        }
    }

    @SuppressLint("NewApi")
    public static String getStringByLocale(Context context, int id, Locale targetLocale) {
        // The copy keeps the context's own configuration untouched while the locale is swapped.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // From API 24 the locale list is set; older releases only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(targetLocale));
        } else {
            configuration.locale = targetLocale;
        }
        Resources resources;
        // From API 17 a configuration context supplies the localized Resources; before that, a
        // Resources is built by hand from the context's assets and display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context configurationContext = context.createConfigurationContext(configuration);
            resources = configurationContext.getResources();
        } else {
            resources = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), configuration);
        }
        if (resources != null) {
            String result = resources.getString(id);
            LogUtil.i(" get string for locale:" + targetLocale.getDisplayName() + " content:" + result);
            return result;
        } else {
            return context.getResources().getString(id);
        }
    }
}
