/*
 * Mutable holder for a quick order: who places it (trader and session), the market name, the
 * commodity, the side, the price, and the open/transfer flag. No field is validated. An unset side
 * or openOrClose reads 0, which matches neither documented code, and an unset sessionID reads 0.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 快速下单参数
 */
public class TimebargainTradeVO {
    private String traderId;
    private long sessionID;
    private String marketName;
    private String commodityId;
    /** 1买 2卖 */
    private int buyOrSell;
    /**
     * Stored as a double, so it is binary floating point and some decimal prices are not
     * represented exactly.
     */
    private double price;
    /** 1订立 2转让 */
    private int openOrClose;

    public String getTraderId() {
        return traderId;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getBuyOrSell() {
        return buyOrSell;
    }

    public void setBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getOpenOrClose() {
        return openOrClose;
    }

    public void setOpenOrClose(int openOrClose) {
        this.openOrClose = openOrClose;
    }
}
