package com.norvelin.baselib.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class ValidateUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13 to 19. Null is not one. */
    public static boolean isRightPhoneStyle(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
