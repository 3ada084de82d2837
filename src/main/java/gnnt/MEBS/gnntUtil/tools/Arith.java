/*
 * Checks whether one double divides another exactly, doing the work in BigDecimal.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;

/**
 * 精确算术
 */
public final class Arith {
    private Arith() {
    }

    /**
     * 被除数是否是除数的整数倍；除数不大于0时视为整除
     */
    public static boolean divideExactly(double dividend, double divisor) {
        if (divisor <= 0) {
            return true;
        }
        // Parsing the String.valueOf text keeps short decimals: 0.3 and 0.1 give remainder 0.0,
        // and compareTo ignores scale, so the result is true.
        BigDecimal d1 = new BigDecimal(String.valueOf(dividend));
        BigDecimal d2 = new BigDecimal(String.valueOf(divisor));
        return d1.remainder(d2).compareTo(BigDecimal.ZERO) == 0;
    }
}
