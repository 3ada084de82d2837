/*
 * Base for a fragment that shows one trade mode's menu in the trade page: subclasses receive the
 * main trade fragment through setTradeMain and keep it with the mode they operate on.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易页中一种交易模式的功能菜单
 */
public abstract class TradeModeBaseFragment extends Fragment {
    protected TradeMainFragment mTradeMainFragment;
    /** 本菜单操作的交易模式，点击时从当前交易中取得 */
    protected TradeModeVO mModeVO;

    public abstract void setTradeMain(TradeMainFragment tradeMainFragment);

    /**
     * 直销挂单方向：0买卖都可，1只买，2只卖，-1未知。只有直销菜单使用。
     */
    public void pendingOrderDirectSell(int pendingOrderStyle) {
    }
}
