/*
 * Requests commodity_bid_query with a single count value C, and returns a new
 * CommodityBidQueryRepVO from each getRepVO call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class CommodityBidQueryReqVO extends ReqVO {
	private String	C;
	
	public CommodityBidQueryReqVO() {
		
	}
	
	public void setProtocolName(){
		this.protocolName = ProtocolName.commodity_bid_query;
	}
	@Override
	public RepVO getRepVO() {
		return new CommodityBidQueryRepVO();
	}

	public String getCount() {
		return C;
	}

	/**
	 * The long is stored as decimal text, so 20 becomes "20"; there is no range check, so -1 is
	 * kept as "-1".
	 */
	public void setCount(long count) {
		this.C = String.valueOf(count);
	}

	
	

}
