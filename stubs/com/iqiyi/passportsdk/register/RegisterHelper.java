package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: password rules: printable ASCII characters only, a length range, at least
 * two of letters, digits and symbols; and a strength from 0 (empty) to 3 (strong).
 */
public class RegisterHelper {

    public static boolean checkValid(String password) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < 0x21 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the length is within min and max, both included.
     */
    public static boolean checkLength(int min, int max, String password) {
        return password != null && password.length() >= min && password.length() <= max;
    }

    public static boolean checkComplexity(String password) {
        return kinds(password) >= 2;
    }

    /**
     * 0 empty; 1 weak (one kind of character, or shorter than 8); 2 medium (two kinds); 3 strong
     * (letters, digits and symbols).
     */
    public static int judgePasswdStrength(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        int kinds = kinds(password);
        if (kinds <= 1 || password.length() < 8) {
            return 1;
        }
        return kinds == 2 ? 2 : 3;
    }

    private static int kinds(String password) {
        if (password == null) {
            return 0;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                symbol = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
    }
}
