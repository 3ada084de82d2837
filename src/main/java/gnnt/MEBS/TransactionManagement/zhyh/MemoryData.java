/*
 * Process-wide store shared by the trade screens: the host framework, market settings, the
 * logged-in trade, per-trader commodity lists, and the trade page with its child FragmentManager.
 * getInstance creates the single instance lazily under the class lock. Only the commodity map is a
 * concurrent collection; the other fields are plain references written from both worker and main
 * threads. Setting the current trade to null also empties the commodity map.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易管理的内存数据：框架接口、市场设置、当前交易及其直销商品
 */
public class MemoryData {
    private static MemoryData sInstance;

    private I_FrameworkInterface mFrameworkInterface;
    private NoPhoneTradeManagerVO mNoPhoneTradeManagerVO;
    private TradeMangerExtVO mCurrentTrade;
    /** 交易员ID -> 该交易员的直销商品ID */
    private final Map<String, List<String>> mCommodityMap = new ConcurrentHashMap<>();
    private FragmentManager mTradeFragmentManager;
    private TradeMainFragment mTradeMainFragment;

    private MemoryData() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized MemoryData getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryData();
        }
        return sInstance;
    }

    public I_FrameworkInterface getFrameworkInterface() {
        return mFrameworkInterface;
    }

    public void setFrameworkInterface(I_FrameworkInterface frameworkInterface) {
        mFrameworkInterface = frameworkInterface;
    }

    public NoPhoneTradeManagerVO getNoPhoneTradeManagerVO() {
        return mNoPhoneTradeManagerVO;
    }

    public void setNoPhoneTradeManagerVO(NoPhoneTradeManagerVO vo) {
        mNoPhoneTradeManagerVO = vo;
    }

    public TradeMangerExtVO getCurrentTrade() {
        return mCurrentTrade;
    }

    /**
     * 设置当前交易；null表示退出登录，同时清除商品
     */
    public void setCurrentTrade(TradeMangerExtVO currentTrade) {
        mCurrentTrade = currentTrade;
        if (currentTrade == null) {
            mCommodityMap.clear();
        }
    }

    /**
     * Returns the live map, not a copy; callers put and remove entries directly, as
     * TradeMainFragment.refreshDirectSell does.
     */
    public Map<String, List<String>> getCommodityMap() {
        return mCommodityMap;
    }

    public FragmentManager getTradeFragmentManager() {
        return mTradeFragmentManager;
    }

    public void setTradeFragmentManager(FragmentManager tradeFragmentManager) {
        mTradeFragmentManager = tradeFragmentManager;
    }

    public TradeMainFragment getTradeMainFragment() {
        return mTradeMainFragment;
    }

    public void setTradeMainFragment(TradeMainFragment tradeMainFragment) {
        mTradeMainFragment = tradeMainFragment;
    }

    /**
     * 当前交易的标识：登录后为“市场ID_交易员ID”，未登录为空
     */
    public String getCurrentTradeTag() {
        // Copied to a local so a concurrent logout cannot null it between the check and the reads.
        // For example, market "3" and trader "T01" give "3_T01".
        TradeMangerExtVO trade = mCurrentTrade;
        return trade == null ? "" : trade.getMarketId() + "_" + trade.getTraderId();
    }

    /**
     * True from a stored login until setCurrentTrade(null) is called.
     */
    public boolean isValidate() {
        return mCurrentTrade != null;
    }
}
