/*
 * Holds a code and its display text, with no setters; toString gives the text, so adapters show it
 * while code reads the key.
 */
package gnnt.MEBS.DirectSell.m6.vo;

/**
 * 下拉框/列表项：key 为代码，value 为显示文本
 */
public class SpinnerItem {
    private String key;
    private String value;

    public SpinnerItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * ArrayAdapter 显示的文本
     */
    @Override
    public String toString() {
        return value;
    }
}
