/*
 * Turns raw reply values into display text. The string overload maps empty input to "--", leaves
 * text unchanged when no pattern applies or it is not numeric, and otherwise parses it and
 * delegates to the double overload, which applies the pattern.
 */
package gnnt.MEBS.DirectSell.m6.util;

import android.text.TextUtils;

import gnnt.MEBS.DirectSell.m6.vo.Format;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 页面与列表共用的显示格式化
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /**
     * 格式化显示文本，空值显示"--"
     */
    public static String getFormatResult(String value, Format format) {
        // A null or empty value shows "--" regardless of format.
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        if (format == null || TextUtils.isEmpty(format.getInfo())) {
            return value;
        }
        try {
            // Surrounding spaces are tolerated; non-numeric text such as an order number is
            // returned unchanged.
            return getFormatResult(Double.parseDouble(value.trim()), format);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 按格式化样式格式化数字；样式为空时显示去掉多余0的数字
     */
    public static String getFormatResult(double value, Format format) {
        if (format == null || TextUtils.isEmpty(format.getInfo())) {
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(value);
            }
            // Drops trailing zeros without scientific notation, so 12.500 shows 12.5 and 100.0
            // shows 100.
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        }
        if (format == Format.INTEGER) {
            // The cast truncates toward zero, so 3.9 shows 3 and -3.9 shows -3.
            return String.format(Locale.US, format.getInfo(), (long) value);
        }
        // Locale.US keeps a dot as the decimal separator on every device locale.
        return String.format(Locale.US, format.getInfo(), value);
    }
}
