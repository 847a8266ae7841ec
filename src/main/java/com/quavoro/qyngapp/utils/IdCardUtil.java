package com.quavoro.qyngapp.utils;

/**
 * Checks a mainland ID card number: 15 digits, or 17 digits and a check character (0-9 or X)
 * that matches the ISO 7064 MOD 11-2 sum of the first 17.
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * 0 when the number is correct, else what is wrong: 1 the form, 2 the check character (the
     * callers, NumCheckUtils.isIdCardNum and the cert pages, take non-zero as a wrong number).
     */
    public int isCorrect() {
        if (idCard.matches("\\d{15}")) return 0;
        if (!idCard.matches("\\d{17}[0-9X]")) return 1;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        return CHECKS[sum % 11] == idCard.charAt(17) ? 0 : 2;
    }
}
