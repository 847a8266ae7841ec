/*
 * Splits a scanned code into its product code and sequence number by character position. Both
 * methods accept only a code that fully matches one of three forms: X_CODE_PREFIX plus 23 digits,
 * 16 digits, or X_CODE_PREFIX plus 24 digits. String.matches must cover the whole string, so each
 * alternative is a complete form.
 */
package com.quavoro.qyngcom.utils;

import android.text.TextUtils;

import com.quavoro.qyngcom.base.ConstantData;

public class BarCodeUtil {
    public static int getSequenceCode(String barCode){
        String regex = "^"+ ConstantData.X_CODE_PREFIX +"\\d{23}|\\d{16}|"+ ConstantData.X_CODE_PREFIX +"\\d{24}$";
        if (!TextUtils.isEmpty(barCode) && barCode.matches(regex)){
            String sequenceCode;
            // For the all-digit code 1234567890123456, characters 3–9 give 4567890. A code with
            // the prefix is read one character later, from index 4 to 10.
            if (barCode.matches("^\\d*$")) {//数字
                sequenceCode = barCode.substring(3,10);
            } else {//字母
                sequenceCode = barCode.substring(4, 11);
            }
            try {
                return Integer.valueOf(sequenceCode);
            }catch (Exception e){

            }
        }
        // -1 marks a code that fails the pattern or does not parse.
        return -1;
    }

    public static String getProCode(String barCode){
        String regex = "^"+ConstantData.X_CODE_PREFIX+"\\d{23}|\\d{16}|"+ConstantData.X_CODE_PREFIX+"\\d{24}$";
        String productCode = null;
        if (!TextUtils.isEmpty(barCode) && barCode.matches(regex)){
            if (barCode.matches("^\\d*$")) {//数字
                productCode = barCode.substring(0, 3);
            } else {//字母
                productCode = barCode.substring(1, 4);
            }
        }
        // null when the code is empty or matches none of the forms. Otherwise it is the three
        // characters after any prefix, such as 123 for 1234567890123456.
        return productCode;
    }

}
