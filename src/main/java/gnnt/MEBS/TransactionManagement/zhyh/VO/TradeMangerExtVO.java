/*
 * Adds the market's trade modes to TraderVO. getMode scans the list in order and matches
 * tradeModeId with equals.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 用户当前的交易：已登录的交易员（直接交给各交易模式模块）及其市场的交易模式
 */
public class TradeMangerExtVO extends TraderVO {
    private List<TradeModeVO> modeList = new ArrayList<>();

    public List<TradeModeVO> getModeList() {
        return modeList;
    }

    /**
     * @return 该ID的第一个模式，没有时为null
     */
    public TradeModeVO getMode(String tradeModeId) {
        for (TradeModeVO mode : modeList) {
            // Modes with a null id are skipped, so getMode(null) returns null.
            if (mode.getTradeModeId() != null && mode.getTradeModeId().equals(tradeModeId)) {
                return mode;
            }
        }
        return null;
    }
}
