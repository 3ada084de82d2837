/*
 * Converts strings to numbers leniently, giving 0 instead of throwing, and formats decimals and
 * dates in fixed forms.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串转换工具
 */
public final class StrConvertTool {
    private StrConvertTool() {
    }

    /**
     * @return 整数值；null、空串或无法解析时为0
     */
    public static int strToInt(String str) {
        return (int) strToLong(str);
    }

    /**
     * @return 长整数值（"5.0"按5处理）；null、空串或无法解析时为0
     */
    public static long strToLong(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        if (s.length() == 0) {
            return 0;
        }
        try {
            // Plain integers parse directly; anything else goes through BigDecimal, which accepts
            // "5.0" or "1e3" and drops any fraction, so "5.9" gives 5.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(s).longValue();
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * @return 浮点值；null、空串或无法解析时为0
     */
    public static double strToDouble(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        if (s.length() == 0) {
            return 0;
        }
        try {
            // Double.parseDouble also accepts "1e3", "NaN" and "Infinity" and returns them as
            // parsed.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 规范路径：null变为""，反斜杠变为"/"
     */
    public static String strToPath(String str) {
        if (str == null) {
            return "";
        }
        return str.trim().replace('\\', '/');
    }

    /**
     * 按指定小数位数格式化（四舍五入，无千分位，小数点为"."）
     */
    public static String fmtDoublen(double value, int n) {
        // NaN and infinities have no BigDecimal form, so they are formatted as zero.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        // Building from String.valueOf keeps the short decimal, so 2.675 rounds HALF_UP to "2.68";
        // new BigDecimal(2.675) would hold a value just below it and give "2.67".
        return new BigDecimal(String.valueOf(value)).setScale(n, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数
     */
    public static String fmtDouble2(double value) {
        return fmtDoublen(value, 2);
    }

    /**
     * @return yyyy-MM-dd格式的日期
     */
    public static String fmtDate(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared; the default time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
