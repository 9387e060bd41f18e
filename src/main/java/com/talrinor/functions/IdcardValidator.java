/*
 * Validates mainland ID card numbers. isValidatedAllIdcard dispatches on length 15 or 18. Both
 * paths require digits, a listed province prefix and a real birth date no later than today, and
 * the 18-character path also verifies the weighted check character. The class keeps no state, so
 * one instance can be reused.
 */
package com.talrinor.functions;

import java.util.Calendar;

/**
 * 身份证号码校验: 15位(一代)与18位(二代,含校验码)
 */
public class IdcardValidator {

    // 省、自治区、直辖市代码
    private static final int[] PROVINCE_CODES = { 11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33,
            34, 35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71,
            81, 82, 91 };
    // 18位身份证前17位的加权因子
    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    // 加权和除以11的余数对应的校验码
    private static final String CHECK_CODES = "10X98765432";

    public IdcardValidator() {
    }

    /**
     * 校验15位或18位身份证号码
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        // Any other length is rejected, including the empty string.
        return false;
    }

    /**
     * 15 digits: province code, yyMMdd birth date in the 1900s, 3-digit sequence.
     */
    private boolean isValidate15Idcard(String idcard) {
        // All digits are confirmed before the parseInt calls below, so none of those calls can
        // throw.
        if (!isDigits(idcard)) {
            return false;
        }
        if (!isProvince(idcard.substring(0, 2))) {
            return false;
        }
        // Characters 7 to 12 hold yyMMdd, and the year is always read as 19yy; for example,
        // "850312" becomes 12 March 1985.
        return isBirthday(1900 + Integer.parseInt(idcard.substring(6, 8)),
                Integer.parseInt(idcard.substring(8, 10)),
                Integer.parseInt(idcard.substring(10, 12)));
    }

    /**
     * 18 characters: 17 digits (province code, yyyyMMdd birth date, sequence) and the ISO 7064
     * MOD 11-2 check character, 0-9 or X.
     */
    private boolean isValidate18Idcard(String idcard) {
        // Only the first 17 characters must be digits. The 18th is checked against the weighted
        // sum and may be 0 to 9, X or x.
        String body = idcard.substring(0, 17);
        if (!isDigits(body)) {
            return false;
        }
        if (!isProvince(body.substring(0, 2))) {
            return false;
        }
        if (!isBirthday(Integer.parseInt(body.substring(6, 10)),
                Integer.parseInt(body.substring(10, 12)),
                Integer.parseInt(body.substring(12, 14)))) {
            return false;
        }
        // Each of the 17 digits is multiplied by its weight at the same index and the products are
        // summed.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        char check = Character.toUpperCase(idcard.charAt(17));
        // The remainder indexes CHECK_CODES. If the sum is 189, then 189 % 11 = 2, so the last
        // character must be X.
        return CHECK_CODES.charAt(sum % 11) == check;
    }

    private boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private boolean isProvince(String code) {
        // A two-digit value such as 10 parses but is not in the table, so it fails.
        int value = Integer.parseInt(code);
        for (int province : PROVINCE_CODES) {
            if (province == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A real calendar date that is not after today.
     */
    private boolean isBirthday(int year, int month, int day) {
        // The month and the lower day bound are checked first. The upper day bound depends on the
        // month and on leap years.
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so the later comparison uses midnight of the birth date.
        birthday.clear();
        birthday.set(year, month - 1, 1);
        // getActualMaximum gives 29 for February 2000 but 28 for February 1900, so a birth date of
        // 1900-02-29 is rejected.
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // Today's date passes because its midnight is not after now; any later date fails.
        return !birthday.after(Calendar.getInstance());
    }

}
