package gnnt.MEBS.TransactionManagement.zhyh.VO;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户当前的交易：已登录的交易员及其市场的交易模式
 */
public class TradeMangerExtVO {
    private String marketId;
    private String marketName;
    private String traderId;
    private String traderName;
    private long sessionID;
    private List<TradeModeVO> modeList = new ArrayList<>();

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getTraderId() {
        return traderId;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public List<TradeModeVO> getModeList() {
        return modeList;
    }

    /**
     * @return 该ID的第一个模式，没有时为null
     */
    public TradeModeVO getMode(String tradeModeId) {
        for (TradeModeVO mode : modeList) {
            if (mode.getTradeModeId() != null && mode.getTradeModeId().equals(tradeModeId)) {
                return mode;
            }
        }
        return null;
    }
}
