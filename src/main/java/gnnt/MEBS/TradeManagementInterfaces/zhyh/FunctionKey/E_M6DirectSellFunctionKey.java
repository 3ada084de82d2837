/*
 * Direct-sell function keys, each carrying a fixed integer code from 1 to 11 returned by getKey().
 * The codes are explicit, so reordering the constants does not change them.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 直销交易功能键。key：1-5交易，6-7提货，8起为延期
 */
public enum E_M6DirectSellFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_HoldSum(4),
    Trade_Query(5),
    PickBill_AllCommodity(6),
    PickBill_SelectedCommodity(7),
    Delay_Quotation(8),
    Delay_HQ(9),
    Delay_WithDraw(10),
    Delay_Query(11);

    private final int key;

    E_M6DirectSellFunctionKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
