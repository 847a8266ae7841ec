package com.quavoro.qyngapp.utils;

/**
 * 密码规则 for registering and resetting a password: 6-18 characters (checked by the callers),
 * printable ASCII only, with at least one letter and one digit.
 */
public class PasswordRules {

    private PasswordRules() {
    }

    /**
     * Whether the password holds a character outside printable ASCII (spaces, Chinese, control
     * characters).
     */
    public static boolean hasIllegalChars(String password) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < 0x21 || c > 0x7E) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the password holds at least one ASCII letter and at least one digit.
     */
    public static boolean hasLetterAndDigit(String password) {
        if (password == null) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            }
        }
        return letter && digit;
    }
}
