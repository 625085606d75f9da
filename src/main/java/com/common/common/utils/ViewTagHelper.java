package com.common.common.utils;

import java.math.BigDecimal;

/**
 * Number text as the ad reports read and write it, and numbers kept in view tags.
 */
public class ViewTagHelper {

    /** The number in text, or def when the text is missing or no number. */
    public static double parseDouble(String text, double def) {
        if (text == null) {
            return def;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The number in plain digits, without exponent or trailing zeros: 2500.0 gives "2500". */
    public static String doubleToString(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A view tag's number, or 0 when the tag holds none. */
    public static int toInt(Object tag) {
        return (int) parseDouble(tag == null ? null : tag.toString(), 0);
    }
}
