/*
 * Request with no caller-set fields; its protocol name selects the server operation, and getRepVO
 * supplies the empty reply that the communicator fills.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.request;

import gnnt.MEBS.DirectSell.m6.test.vo.response.QueryTradeServerRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 交易服务器地址查询（query_trade_server），无参数。
 */
public class QueryTradeServerReqVO extends ReqVO {
    private String NOT_NULL = "";

    @Override
    protected void setProtocolName() {
        protocolName = "query_trade_server";
    }

    @Override
    public RepVO getRepVO() {
        return new QueryTradeServerRepVO();
    }
}
