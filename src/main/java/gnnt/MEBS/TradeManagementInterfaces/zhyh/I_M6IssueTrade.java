/*
 * Contract of the issue-trade module: each method turns an E_M6IssueFunctionKey into a Fragment
 * for the host to display.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;

/**
 * 发行交易模块接口；返回null表示不显示
 */
public interface I_M6IssueTrade {
    Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey key);

    Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey key);

    Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey key);
}
