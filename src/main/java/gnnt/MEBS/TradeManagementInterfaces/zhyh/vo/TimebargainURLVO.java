/*
 * Holds the trade and delivery service addresses. TradeMainFragment.getDirectSellURLVO fills both
 * from one trade-mode URL, using two different fixed paths.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 交易服务地址与交收服务地址
 */
public class TimebargainURLVO {
    private String tradeURL;
    private String deliveryURL;

    public String getTradeURL() {
        return tradeURL;
    }

    public void setTradeURL(String tradeURL) {
        this.tradeURL = tradeURL;
    }

    public String getDeliveryURL() {
        return deliveryURL;
    }

    public void setDeliveryURL(String deliveryURL) {
        this.deliveryURL = deliveryURL;
    }
}
