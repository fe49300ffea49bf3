package lib.core.text.util;

/**
 * Pads text to a fixed width.
 */
public final class StringPadUtil {

    private StringPadUtil() {
    }

    /**
     * {@code str} with {@code padChar} added on the left until it is {@code size} long; unchanged
     * when it is already that long or longer, null for null.
     */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < pads; i++) {
            sb.append(padChar);
        }
        return sb.append(str).toString();
    }
}
