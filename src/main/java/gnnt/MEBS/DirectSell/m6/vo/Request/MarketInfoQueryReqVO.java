/*
 * Requests market_info_query with the two text fields U and SI; getRepVO returns a new
 * MarketInfoQueryRepVO on every call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.MarketInfoQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description: 市场信息查询
 */
public class MarketInfoQueryReqVO extends ReqVO {
	private String U;
	private String SI;
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sMarket_info_query;		
	}

	@Override
	public RepVO getRepVO() {
		return new MarketInfoQueryRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}

	/**
	 * Writes the long as decimal text, so 12 becomes "12", and getSessionID turns it back through
	 * StrConvertTool.strToLong.
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}


}
