/*
 * Connects the framework to the trade-management module through one process-wide instance. init
 * and initNoPhone store the framework interface, and the market settings, in MemoryData. The two
 * trade-view methods read the logged-in trade from MemoryData and find its direct-sell mode. They
 * then convert the framework's TradeVO into a TimebargainTradeVO and ask a new direct-sell manager
 * for the fragment. displayReLoginDialog reads the main trade fragment from MemoryData as well, so
 * these methods rely on that shared state having been set first.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.WebJumpTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 交易管理模块对框架的接口。直销的下单页由当前登录交易员的直销模式（12）打开。
 * 本应用没有的功能（资金页、发行申购、网页跳转交易）不做任何事。
 */
public class TradeManagementInterface implements I_TradeManagementInterface {
    /**
     * Mode id under which the current trade keeps its direct-sell mode; both trade-view methods
     * return null when the trade lacks it.
     */
    private static final String DIRECT_SELL_MODE = "12";
    private static TradeManagementInterface sInstance;

    private TradeManagementInterface() {
    }

    /**
     * Lazily created; synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized TradeManagementInterface getInstance() {
        if (sInstance == null) {
            sInstance = new TradeManagementInterface();
        }
        return sInstance;
    }

    @Override
    public void init(I_FrameworkInterface frameworkInterface, TradeManagerVO vo) {
        // Only the framework interface is kept; the TradeManagerVO argument is not stored.
        MemoryData.getInstance().setFrameworkInterface(frameworkInterface);
    }

    /**
     * 可重复调用：每次以新的市场设置替换旧的，已登录的交易不变
     */
    @Override
    public void initNoPhone(I_FrameworkInterface frameworkInterface, NoPhoneTradeManagerVO vo) {
        MemoryData.getInstance().setFrameworkInterface(frameworkInterface);
        MemoryData.getInstance().setNoPhoneTradeManagerVO(vo);
    }

    @Override
    public Fragment gotoTradeManagementView() {
        return new TradeMainFragment();
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TradeVO tradeVO) {
        TradeMangerExtVO trade = MemoryData.getInstance().getCurrentTrade();
        // Null means no view can be built: no logged-in trade, no order data, or a trade without
        // mode 12.
        if (trade == null || tradeVO == null || trade.getMode(DIRECT_SELL_MODE) == null) {
            return null;
        }
        // The direct-sell URL set is built from the mode's trade URL by the main fragment, and
        // only its trade URL is passed on here.
        TimebargainURLVO urlVO = TradeMainFragment.getDirectSellURLVO(trade.getMode(DIRECT_SELL_MODE).getTradeUrl());
        return new TradeModeManagerM6().directSellManager().getQuickTradeViewByTradeVO(toTimebargainTradeVO(trade, tradeVO),
                urlVO.getTradeURL(), MemoryData.getInstance().getFrameworkInterface());
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TradeVO tradeVO) {
        TradeMangerExtVO trade = MemoryData.getInstance().getCurrentTrade();
        if (trade == null || tradeVO == null || trade.getMode(DIRECT_SELL_MODE) == null) {
            return null;
        }
        TradeModeVO mode = trade.getMode(DIRECT_SELL_MODE);
        return new TradeModeManagerM6().directSellManager().gotoTradeViewByTradeVO(trade,
                toTimebargainTradeVO(trade, tradeVO), TradeMainFragment.getDirectSellURLVO(mode.getTradeUrl()),
                MemoryData.getInstance().getFrameworkInterface());
    }

    /**
     * Builds the order handed to the direct-sell module: trader id, session and market come from
     * the logged-in trade, while commodity, side and price come from the framework's TradeVO.
     */
    private static TimebargainTradeVO toTimebargainTradeVO(TradeMangerExtVO trade, TradeVO tradeVO) {
        TimebargainTradeVO timebargainTradeVO = new TimebargainTradeVO();
        timebargainTradeVO.setTraderId(trade.getTraderId());
        timebargainTradeVO.setSessionID(trade.getSessionID());
        timebargainTradeVO.setMarketName(trade.getMarketName());
        timebargainTradeVO.setCommodityId(tradeVO.getCommodityId());
        timebargainTradeVO.setBuyOrSell(tradeVO.getBuyOrSell());
        timebargainTradeVO.setPrice(tradeVO.getPrice());
        // 订立
        timebargainTradeVO.setOpenOrClose(1);
        return timebargainTradeVO;
    }

    /**
     * 会话失效：提示后退出当前交易，回到交易页的登录表单
     */
    @Override
    public void displayReLoginDialog(int code, final String errorMsg) {
        final TradeMainFragment tradeMainFragment = MemoryData.getInstance().getTradeMainFragment();
        final Activity activity = tradeMainFragment == null ? null : tradeMainFragment.getActivity();
        // With no live page to show a dialog on, the session is dropped at once by clearing the
        // current trade, and no prompt is shown.
        if (activity == null || activity.isFinishing()) {
            MemoryData.getInstance().setCurrentTrade(null);
            return;
        }
        DialogTool.createMessageDialog(activity, activity.getString(R.string.tm_dialog_title), errorMsg,
                activity.getString(R.string.tm_relogin), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both steps run only after the user taps the button: the logon form is
                        // shown with the same message, then destory is called on a new direct-sell
                        // manager.
                        tradeMainFragment.showLogon(errorMsg);
                        new TradeModeManagerM6().directSellManager().destory();
                    }
                }, -1).show();
    }

    @Override
    public boolean gotoMyFundView(Context sourceActivity) {
        // False reports to the framework that this module has no fund page to open.
        return false;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueSubscribeVO) throws Exception {
        return null;
    }

    @Override
    public void webJumpToTrade(WebJumpTradeVO tradeVO) {
    }
}
