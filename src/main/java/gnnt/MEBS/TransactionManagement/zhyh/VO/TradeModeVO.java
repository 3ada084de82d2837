/*
 * Mutable per-trader copy of one trade mode. TradeMainFragment.buildTrade copies the id, name and
 * module from the market's mode list. It takes tradeUrl from the address entry with the same id,
 * and tradeUrl stays null when no entry matches.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 交易员可用的一种交易模式（12直销，1/8发行）及其交易地址
 */
public class TradeModeVO {
    private String tradeModeId;
    private String name;
    private String moduleId;
    private String tradeUrl;

    public String getTradeModeId() {
        return tradeModeId;
    }

    public void setTradeModeId(String tradeModeId) {
        this.tradeModeId = tradeModeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }
}
