/*
 * Chooses which quotation chart page to open.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey;

/**
 * 行情页面：K线或分时
 */
public enum E_KLineOrMin {
    KLine,
    Min
}
