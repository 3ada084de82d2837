/*
 * Plain holder of commodity, side and price for a quick order. The setters accept any value, so an
 * unset side reads 0, which matches neither documented code.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 进入交易（快速下单）的参数
 */
public class TradeVO {
    private String commodityId;
    /** 1买 2卖 */
    private int buyOrSell;
    private double price;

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
}
