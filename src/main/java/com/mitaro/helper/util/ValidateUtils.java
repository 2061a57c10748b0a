/*
 * Static checks that pass straight through to CommonUtils, where the actual rules live.
 */
package com.mitaro.helper.util;

import com.mitaro.helper.CommonUtils;

/**
 * Input checks of the register form.
 */
public final class ValidateUtils {

    /**
     * Gives the same answer as CommonUtils.isPhoneNumber for any input, null included.
     */
    public static boolean isPhoneNumber(String phone) {
        return CommonUtils.isPhoneNumber(phone);
    }

    /** An SMS code is six digits, the pattern CommonUtils.isZipCode checks. */
    public static boolean isVeriCode(String code) {
        return CommonUtils.isZipCode(code);
    }
}
