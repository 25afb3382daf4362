/*
 * Rounds half up to one decimal from the double's shortest text, so 0.15 gives "0.2", not "0.1".
 */
package com.valrevan.ebao.util;

import java.math.BigDecimal;

public class DigitalUtil {

    /**
     * 1.23 gives "1.2", 1.25 gives "1.3".
     */
    public static String keepOneDecimal(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
