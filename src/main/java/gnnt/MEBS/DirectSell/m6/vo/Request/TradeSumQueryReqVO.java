/*
 * Request value object for ProtocolName.sTrade_sum_query, answered by a TradeSumQueryRepVO. It
 * holds U as given and SI as the text of a long, which getSessionID parses back through
 * StrConvertTool.strToLong.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeSumQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TradeSumQueryReqVO extends ReqVO {
	private String SI;
	private String U;

	protected void setProtocolName() {
		this.protocolName = ProtocolName.sTrade_sum_query;
	}

	public RepVO getRepVO() {
		// Returns a new TradeSumQueryRepVO on each call, so responses are not shared across
		// requests.
		return new TradeSumQueryRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.SI);
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
