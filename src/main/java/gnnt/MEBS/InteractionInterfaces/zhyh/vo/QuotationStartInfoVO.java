/*
 * Holder class whose only member is an empty nested ChangeInfo class.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 行情启动信息
 */
public class QuotationStartInfoVO {
    public static class ChangeInfo {
    }
}
