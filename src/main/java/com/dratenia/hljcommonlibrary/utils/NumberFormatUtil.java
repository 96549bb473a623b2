/*
 * Formats doubles as short decimal text with BigDecimal, so rounding acts on the decimal digits
 * that Double.toString shows rather than on the binary value.
 */
package com.dratenia.hljcommonlibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtil {

    /**
     * At most two decimals (half up), trailing zeros dropped: 12.50 → "12.5", 3.0 → "3",
     * 9.999 → "10".
     */
    public static String formatDouble2String(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and the infinities have no BigDecimal form, so they come back as "NaN",
            // "Infinity" or "-Infinity".
            return String.valueOf(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        // Any value that rounds to zero, such as 0.004 or -0.001, prints as "0", whatever scale
        // that zero keeps.
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
