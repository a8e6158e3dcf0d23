/*
 * Validates 15- and 18-digit identity numbers and converts between the two forms. checkIDCard
 * checks length, then the embedded birth date, then the digit pattern and, for 18 digits, a mod-11
 * check character. The converters call it first and return the input unchanged when it fails.
 * isValidLength stores the detected length in the static isEighteenDigit flag, which
 * extractBirthDate and both converters read afterward, so the length check must run before them.
 */
package cn.talreno.esign.tsignlivenesssdk.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class IdCardUtil {
    private final static byte BIRTH_DATE_START = 6;// 15位身份中的生日开始，缺2位年份
    private final static byte CHECK_MODULUS = 11;// 校验和取模的除数
    private final static byte OLD_ID_LENGTH = 15;// 老版本身份证
    private final static byte NEW_ID_LENGTH = 18; // 新版本身份证
    private final static String CENTURY_PREFIX = "19";// 补充缺省的两位年份
    private final static String CHECK_CODES = "10X98765432";// 10个数字和一个字母
    private final static String OLD_ID_PATTERN = new StringBuilder().append("^[1-9]\\d{7}").append("((0\\d)|(1[0-2]))")
            .append("(([0|1|2]\\d)|3[0-1])\\d{3}$").toString();
    private final static String NEW_ID_PATTERN = new StringBuilder().append("^[1-9]\\d{5}[1-9]\\d{3}")
            .append("((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|x|X){1}$").toString();
    private final static String LOG_TAG = IdCardUtil.class.getSimpleName();

    /**
     * initWeights fills this with 2^(17-i) mod 11: 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8,
     * 4, 2.
     */
    private static byte[] WEIGHTS = new byte[17];

    private static boolean isEighteenDigit = false;

    public static String getNewIDCard(String sourceIdentity) {
        initWeights();
        String ret = sourceIdentity;
        if (checkIDCard(sourceIdentity) && !isEighteenDigit) {// 判断是否是15位身份证件
            // 1.添加19到第6位开始
            StringBuilder builder = new StringBuilder();
            // Inserts "19" after the six-digit prefix, making 17 digits; the reused builder then
            // gets the check character appended, giving 18.
            ret = builder.append(sourceIdentity.substring(0, BIRTH_DATE_START)).append(CENTURY_PREFIX)
                    .append(sourceIdentity.substring(BIRTH_DATE_START, sourceIdentity.length())).toString();
            // 2.计算校验码
            ret = builder.append(computeCheckCode(ret)).toString();
        }
        return ret;
    }

    public static String getOldIDCard(String sourceIdCard) {
        initWeights();
        String ret = sourceIdCard;
        if (checkIDCard(sourceIdCard) && isEighteenDigit) {// 判断是否是18位身份证件
            // 1.去掉缺省位前2位年份
            StringBuilder builder = new StringBuilder();
            // Drops the century digits at positions 6 and 7 and the trailing check character: 6 +
            // 9 = 15 chars.
            ret = builder.append(sourceIdCard.substring(0, BIRTH_DATE_START))
                    .append(sourceIdCard.substring(CENTURY_PREFIX.length() + BIRTH_DATE_START, sourceIdCard.length() - 1))
                    .toString();
        }
        return ret;
    }

    public static boolean checkIDCard(String idcard) {
        boolean check = false;
        initWeights();

        if (!isValidLength(idcard)) {
            Log.d(LOG_TAG, "the idCard length exception for data:" + idcard);
            return check;
        }

        // The strict date parse rejects days the regex accepts, such as February 30.
        if (!isValidBirthDate(extractBirthDate(idcard))) {
            Log.d(LOG_TAG, "the idCard date exception for data:" + idcard);

            return check;
        }

        if (isEighteenDigit) {
            check = Pattern.compile(NEW_ID_PATTERN).matcher(idcard).matches();
            if (!check) {
                return check;
            } else {
                // 检查码合法性
                if (computeCheckCode(idcard).equals(idcard.substring(idcard.length() - 1, idcard.length()).toUpperCase())) {
                    check = true;
                } else {
                    Log.d(LOG_TAG, "the idCard valid exception for data:" + idcard);
                    check = false;
                    return check;
                }
            }
        } else {
            check = Pattern.compile(OLD_ID_PATTERN).matcher(idcard).matches();
        }

        return check;
    }

    private static void initWeights() {
        for (int i = 0; i < WEIGHTS.length; i++) {
            int pow = (int) Math.pow(2, WEIGHTS.length - i);
            WEIGHTS[i] = (byte) (pow % CHECK_MODULUS);
        }

    }

    private static String computeCheckCode(String idCard) {
        int total = 0;
        // Each of the first 17 chars must be a digit, which the pattern match or the validated
        // 15-digit source ensures. Example: a weighted sum of 35 gives 35 mod 11 = 2, selecting
        // 'X'.
        for (int i = 0; i < 17; i++) {

            total += Integer.parseInt(idCard.substring(i, i + 1)) * WEIGHTS[i];
        }

        byte mod = (byte) (total % CHECK_MODULUS);
        return CHECK_CODES.substring(mod, mod + 1);
    }

    private static boolean isValidLength(String idCard) {

        boolean ret = idCard.length() == NEW_ID_LENGTH || idCard.length() == OLD_ID_LENGTH;
        if (ret) {
            isEighteenDigit = idCard.length() == NEW_ID_LENGTH ? true : false;
        }
        return ret;
    }

    private static String extractBirthDate(String idCard) {//19790424
        // Yields yyyyMMdd: chars 6 to 13 of 18 digits, or "19" plus chars 6 to 11 of 15.
        return isEighteenDigit ? idCard.substring(BIRTH_DATE_START, 8 + BIRTH_DATE_START) : new StringBuilder().append(CENTURY_PREFIX)
                .append(idCard.substring(BIRTH_DATE_START, OLD_ID_LENGTH - 3)).toString();
    }

    private static boolean isValidBirthDate(String dateString) {
        boolean ret = false;

        StringBuilder dateBuilder = new StringBuilder().append(dateString.substring(0, 4)).append("-")
                .append(dateString.substring(4, 6)).append("-").append(dateString.substring(6, 8));

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects month 13 or day 00 instead of rolling them over.
        format.setLenient(false);
        try {
            ret = format.parse(dateBuilder.toString()) != null;
        } catch (ParseException e) {

            Log.d(LOG_TAG, "error datasource " + " for data:" + dateString + " to parse date");
        }

        return ret;
    }

    /**
     * The static methods set up the weights themselves, so no instance is needed.
     */
    public IdCardUtil() {
        initWeights();
    }

}
