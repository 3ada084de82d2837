/*
 * Abbreviates text to each character's first pinyin letter, taken from the first reading that
 * ChineseSpelling.toPinyin gives, so "大米" gives "dm" and "A1" stays "A1".
 */
package gnnt.MEBS.gnntUtil.tools;

/**
 * 取汉字拼音首字母
 */
public final class FirstLetterUtil {
    private FirstLetterUtil() {
    }

    /**
     * @return 每个汉字的拼音首字母（小写），非汉字原样保留；null返回""
     */
    public static String getFirstLetter(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyin = ChineseSpelling.toPinyin(c);
            // An empty reading is kept as the character itself instead of being indexed.
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                sb.append(pinyin[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
