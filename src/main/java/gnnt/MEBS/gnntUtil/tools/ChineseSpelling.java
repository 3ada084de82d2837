/*
 * Converts text to lowercase, toneless pinyin through pinyin4j, keeping any character without a
 * reading as it is. One shared instance holds the text: callers set it with setResource and then
 * read the spelling with getSpelling. FirstLetterUtil also calls toPinyin on its own.
 */
package gnnt.MEBS.gnntUtil.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（拼音表来自pinyin4j）。用法：setResource(文字)后getSpelling()取全拼，非汉字原样保留。
 */
public class ChineseSpelling {
    /**
     * Created lazily under the class lock by getInstance; its resource field is shared by every
     * caller, so a setResource and getSpelling pair must not interleave with another caller's.
     */
    private static ChineseSpelling instance;

    /** 小写、无声调、ü写作v */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private String resource;

    private ChineseSpelling() {
    }

    public static synchronized ChineseSpelling getInstance() {
        if (instance == null) {
            instance = new ChineseSpelling();
        }
        return instance;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * @return resource的全拼（小写，无声调；多音字取第一个读音）
     */
    public String getSpelling() {
        if (resource == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < resource.length(); i++) {
            char c = resource.charAt(i);
            String[] pinyin = toPinyin(c);
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings keeps only the first listed one, so "中A" gives
                // "zhongA".
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String[] toPinyin(char c) {
        // ASCII characters have no reading, so they skip the lookup and are appended unchanged.
        if (c < 0x80) {
            return null;
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
