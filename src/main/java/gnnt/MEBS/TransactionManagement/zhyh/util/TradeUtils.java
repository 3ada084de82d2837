/*
 * Prepares trade-mode modules and puts their pages on screen. Init data bundles a mode's trade
 * URL, the trade and the framework interface from MemoryData. initTradeModeInterface hands that
 * bundle to the shared issue manager, and addFragmentShowOperty shows a page in the content area.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.Issue.m6.IssueM6Manager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;

/**
 * 交易模式模块的初始化数据与页面显示
 */
public class TradeUtils {
    /** 加在当前页面之上并记入回退栈，返回时恢复原页面 */
    public static final int OPERATE_ADD_TO_BACK_STACK = 1;

    /**
     * @return 该模式的交易地址、交易员和框架接口
     */
    public static TradeModeInitDataVO tradeModeInterfaceInitData(TradeMangerExtVO trade, String tradeModeId) {
        // A trade without this mode yields init data with a null URL rather than failing.
        TradeModeVO mode = trade.getMode(tradeModeId);
        return new TradeModeInitDataVO(mode == null ? null : mode.getTradeUrl(), trade,
                MemoryData.getInstance().getFrameworkInterface());
    }

    /**
     * 把交易员、发行模式（1或8）的地址和框架接口交给发行模块
     */
    public static TradeModeInitDataVO initTradeModeInterface(TradeMangerExtVO trade) {
        // Mode 1 is preferred; otherwise 8 is used even if the trade has neither, which leaves the
        // URL null.
        String tradeModeId = trade.getMode("1") != null ? "1" : "8";
        TradeModeInitDataVO initData = tradeModeInterfaceInitData(trade, tradeModeId);
        IssueM6Manager.getInstance().init(initData.getTraderVo(), initData.getUrl(), initData.getFrameworkInterface());
        return initData;
    }

    /**
     * 在交易页的内容区显示模块页面，隐藏其余页面。可在工作线程调用，事务在主线程提交。
     */
    public static void addFragmentShowOperty(final Fragment fragment, final FragmentManager fragmentManager, final int operate) {
        if (fragment == null || fragmentManager == null) {
            return;
        }
        // Posting to the main looper puts the transaction on the UI thread, so even a main-thread
        // call shows the page on a later loop pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment other : fragmentManager.getFragments()) {
                    // Other visible pages are hidden, not removed, so they keep their state and
                    // can be shown again.
                    if (other != fragment && !other.isHidden()) {
                        transaction.hide(other);
                    }
                }
                transaction.add(R.id.tm_fl_content, fragment);
                if (operate == OPERATE_ADD_TO_BACK_STACK) {
                    transaction.addToBackStack(null);
                }
                // Allowing state loss keeps the commit from throwing if the activity's state was
                // saved before the post ran.
                transaction.commitAllowingStateLoss();
            }
        });
    }
}
