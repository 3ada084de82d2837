/*
 * Names the three reasons a screen's data may be reloaded.
 */
package gnnt.MEBS.DirectSell.m6.vo;

public enum ERefreshDataType {
    /**
     * 刷新按钮点击
     */
    REFRESHBTN,
    /**
     * 页面显示
     */
    SHOW,
    /**
     * 交易数据变化
     */
    TRADE_DATA_CHANGE,
}
