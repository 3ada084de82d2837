package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 交易管理初始化信息
 */
public class TradeManagerVO {
    /** 会员信息 */
    public interface IMemberInfo {
    }

    /** 市场信息 */
    public interface IMarketInfo {
    }
}
