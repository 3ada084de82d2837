/*
 * Plain holder of a commodity code, its market number and its trade mode. Each field has one
 * getter and setter, and nothing checks the values.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 商品（进入行情页面用）
 */
public class CommodityVO {
    private String commodityId;
    private int marketId;
    /** 交易模式，12为直销 */
    private int tradeMode;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public int getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(int tradeMode) {
        this.tradeMode = tradeMode;
    }
}
