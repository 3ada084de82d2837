/*
 * Request whose single field name, MARKETID, is used as the XML tag, so renaming the field changes
 * what the server receives.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 前置机：查询市场的交易模式及交易地址（trade_mode_query）
 */
public class TradeModeQueryReqVO extends ReqVO {
    /**
     * Stays null if setMarketId is never called; it is then sent as an empty tag or left out,
     * depending on includeNullTag.
     */
    private String MARKETID;

    public void setMarketId(String marketId) {
        this.MARKETID = marketId;
    }

    @Override
    protected void setProtocolName() {
        protocolName = "trade_mode_query";
    }

    @Override
    public RepVO getRepVO() {
        return new CustomMarketResponseVO();
    }
}
