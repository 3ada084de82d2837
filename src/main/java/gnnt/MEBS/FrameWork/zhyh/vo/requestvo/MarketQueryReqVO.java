/*
 * Request with no declared fields, so HTTPCommunicate sends an empty REQ named market_query.
 * getRepVO supplies a fresh MarketResponseVO for the reply to fill.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 前置机：查询市场列表（market_query，无请求字段）
 */
public class MarketQueryReqVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        protocolName = "market_query";
    }

    @Override
    public RepVO getRepVO() {
        return new MarketResponseVO();
    }
}
