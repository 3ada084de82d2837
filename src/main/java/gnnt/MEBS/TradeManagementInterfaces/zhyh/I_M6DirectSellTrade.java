/*
 * Contract of the direct-sell trade module. It builds screens for the host and answers blocking
 * queries about order direction and tradable commodities. TradeMainFragment makes the blocking
 * calls from worker threads: it asks for the direction first, then the commodity list, and treats
 * a null list as failure. Screen factories receive the trader, the trade and delivery addresses,
 * and the host framework.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.List;

/**
 * 直销交易模块接口
 */
public interface I_M6DirectSellTrade {
    /**
     * 查询挂牌方式（阻塞）：-1失败，0买卖都可，1只买，2只卖
     */
    int getPendingOrderStyle(String tradeUrl);

    Fragment gotoTradeViewByTradeVO(TraderVO traderVO, TimebargainTradeVO timebargainTradeVO,
                                    TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface);

    /**
     * Takes no TraderVO; the TimebargainTradeVO carries its own traderId and sessionID, and only a
     * single trade URL string is passed.
     */
    Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO timebargainTradeVO, String tradeUrl,
                                        I_FrameworkInterface frameworkInterface);

    Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO traderVO, TimebargainURLVO timebargainURLVO,
                                                 I_FrameworkInterface frameworkInterface,
                                                 E_M6DirectSellFunctionKey e_m6DirectSellFunctionKey);

    /**
     * 查询行情用的商品代码列表（阻塞），失败返回null
     */
    List<String> getCommodityListForQuotation(TraderVO traderVO, TimebargainURLVO timebargainURLVO,
                                              I_FrameworkInterface frameworkInterface);

    /**
     * TradeMainFragment does not call this; callers pass a market id string.
     */
    void tradeDataChange(String marketID);

    void destory();
}
