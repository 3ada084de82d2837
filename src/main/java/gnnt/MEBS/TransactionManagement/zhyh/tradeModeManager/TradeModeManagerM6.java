/*
 * Hands out the module entries for M6 trade modes: each directSellManager call creates a new
 * direct-sell manager, while issueManager returns the issue module's shared instance.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.Issue.m6.IssueM6Manager;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;

/**
 * M6各交易模式的模块入口
 */
public class TradeModeManagerM6 {

    public TradeModeManagerM6() {
    }

    /** 直销（模式12） */
    public I_M6DirectSellTrade directSellManager() {
        return new DirectSellM6Manager();
    }

    /** 发行（模式1、8） */
    public I_M6IssueTrade issueManager() {
        return IssueM6Manager.getInstance();
    }
}
