package com.quavoro.qyngcom.utils;

/**
 * 数字校验: digit checks used by the password rules (a password must hold letters and digits).
 */
public class DigitalCalibration {

    /**
     * Whether str is non-empty and made of digits only.
     */
    public static boolean isDigit(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether str holds at least one digit.
     */
    public static boolean hasDigit(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
