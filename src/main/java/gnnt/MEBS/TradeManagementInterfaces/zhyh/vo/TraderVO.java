/*
 * Mutable description of a logged-in trader: market id and name, trader id, session number, and a
 * separate display id and name. TradeMainFragment fills it through the subclass TradeMangerExtVO.
 * It sets traderIDForDisplay equal to traderId and takes the display name from the login response.
 * Fields are unchecked, and sessionID reads 0 until set.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 交易员信息
 */
public class TraderVO {
    private String marketId;
    private String marketName;
    private String traderId;
    private long sessionID;
    private String traderIDForDisplay;
    private String traderNameForDisplay;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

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

    public String getTraderIDForDisplay() {
        return traderIDForDisplay;
    }

    public void setTraderIDForDisplay(String traderIDForDisplay) {
        this.traderIDForDisplay = traderIDForDisplay;
    }

    public String getTraderNameForDisplay() {
        return traderNameForDisplay;
    }

    public void setTraderNameForDisplay(String traderNameForDisplay) {
        this.traderNameForDisplay = traderNameForDisplay;
    }
}
