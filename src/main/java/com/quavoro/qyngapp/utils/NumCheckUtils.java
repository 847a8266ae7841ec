/*
 * Validates numeric and coded identifiers: bank card numbers, 15- or 18-character social credit
 * codes, and ID card numbers. isValidSocialCreditCode picks a checker by exact length: the
 * 15-character path runs a mod-10/mod-11 digit chain, and the 18-character path runs a weighted
 * mod-31 sum over a fixed 31-symbol alphabet. The static tables are built once at class load.
 */
package com.quavoro.qyngapp.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumCheckUtils {

  /**
   * 检查银行卡账号
   *
   * @param bankCardNo 银行卡账号
   * @return 是银行卡账号返回true，否则返回false
   */
  public static boolean isBankNo(String bankCardNo) {
    String bankCard = bankCardNo.trim();
    // Only trimmed lengths from 8 to 30 reach the digit test; everything else is rejected early.
    if (bankCard.length() < 8 || bankCard.length() > 30) {
      return false;
    } else {
      return Pattern.compile("[0-9]*").matcher(bankCard).matches();
    }
  }


  /**
   * 验证统一社会信用代码
   *
   * @param license 15/18位社会信用代码，
   * @return true 合法，false 非法
   */
  public static boolean isValidSocialCreditCode(String license) {
    // No trimming happens here, so surrounding spaces change the length and fail both branches.
    if (license.length() == 15) {
      return isLicense15(license);
    } else if (license.length() == 18) {
      return isLicense18(license);
    }
    return false;
  }

  /**
   * 验证15位统一社会信用代码
   *
   * @param number 统一社会信用代码
   * @return true 合法，false 非法
   */
  private static boolean isLicense15(String number) {
    if (!isNumeric(number)) {
      return false;
    }
    String authCode = number.substring(14);
    String firstCode = number.substring(0, 14);

    char[] ch = firstCode.toCharArray();
    int[] a = new int[ch.length];
    for (int i = 0; i < ch.length; i++) {
      String str = String.valueOf(ch[i]);
      a[i] = Integer.parseInt(str);
    }

    // getCheckCode receives all 15 characters but stops after the 14th, so the check digit never
    // feeds its own computation.
    if (!authCode.equals("" + getCheckCode(number))) {
      return false;
    }

    return true;

  }

  /**
   * 验证数字组成的字符串
   *
   * @param number 数字组成的字符串
   * @return true 满足，false 不满足
   */
  public static boolean isNumeric(String number) {
    // The * quantifier lets an empty string match, so "" counts as numeric.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(number);
    if (!isNum.matches()) {
      return false;
    }
    return true;
  }


  /**
   * 返回最后一位的校验码<br> <br> 不匹配返回-1
   *
   * @return 正确的校验码，如果为-1则不匹配
   */
  private static int getCheckCode(String codes) {
    int c = 10;
    if (codes != null && codes.length() > 1) {
      // Each step adds a digit, folds mod 10 and then doubles mod 11, mapping any zero to 10 so it
      // stays in the range 1..10.
      for (int i = 0; i < codes.length(); i++) {
        c += Integer.parseInt(codes.substring(i, i + 1));
        c %= 10;
        if (c == 0) {
          c = 10;
        }
        c *= 2;
        c %= 11;
        if (c == 0) {
          c = 10;
        }
        if (i == codes.length() - 2) {
          // This maps c to 11-c for c from 2 to 10, and to 0 for c=1; for example, c=3 gives 8.
          c = 1 - c < 0 ? 11 - c : 1 - c;
          c %= 10;
          return c;// 返回校验码
        }
      }
    }
    return -1;
  }

  /** 全国统一代码范围 */
  private static final String BASE_CODE_STRING = "0123456789ABCDEFGHJKLMNPQRTUWXY";

  private static final char[] BASE_CODE_ARRAY = BASE_CODE_STRING.toCharArray();

  /**
   * Mirrors BASE_CODE_ARRAY so that indexOf gives each character's value from 0 to 30.
   */
  private static final List<Character> BASE_CODES = new ArrayList();

  private static final int[] WEIGHT = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30,
      28};

  /** 统一社会信用代码的正则表达式 */
  private static final String BASE_CODE_REGEX = "[" + BASE_CODE_STRING + "]{18}";

  static {
    for (char ch : BASE_CODE_ARRAY) {
      NumCheckUtils.BASE_CODES.add(ch);
    }
  }

  /**
   * 验证18位统一社会信用代码
   *
   * @param number 统一社会信用代码
   * @return true 合法，false 非法
   */
  private static boolean isLicense18(String number) {
    if (!Pattern.matches(BASE_CODE_REGEX, number)) {
      return false;
    }
    char[] values = number.toCharArray();

    char checkCode = values[17];
    int code = 0;
    for (int i = 0; i < 17; i++) {
      char c = values[i];
      int index = NumCheckUtils.BASE_CODES.indexOf(c);
      code += index * NumCheckUtils.WEIGHT[i];
    }
    // If the sum mod 31 is 5, code becomes 26 and the expected check character is 'T'; a remainder
    // of 0 gives 31, which the % 31 below turns into '0'.
    code = 31 - (code % 31);
    return checkCode == NumCheckUtils.BASE_CODE_ARRAY[code % 31];
  }

  /**
   * 校验身份证
   */
  public static boolean isIdCardNum(String idCard) {
      // True means a wrong number: null, or a non-zero isCorrect (an error code).
      if(idCard==null){
          return true;
      }else {
          return new IdCardUtil(idCard).isCorrect()!=0;
      }
  }
}
