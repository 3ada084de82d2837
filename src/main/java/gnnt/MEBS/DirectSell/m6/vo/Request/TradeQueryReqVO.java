/*
 * Request value object for ProtocolName.sTrade_query with a TradeQueryRepVO response. LTI and U
 * hold caller text unchanged. RECCNT and SI are written from numbers with String.valueOf and
 * parsed back through StrConvertTool when read.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TradeQueryReqVO extends ReqVO {
	private String LTI;
	private String RECCNT;
	private String SI;
	private String U;

	protected void setProtocolName() {
		this.protocolName = ProtocolName.sTrade_query;
	}

	public RepVO getRepVO() {
		return new TradeQueryRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getLastTradeID() {
		return this.LTI;
	}

	/**
	 * LTI is kept as caller text, so no numeric format is imposed on it.
	 */
	public void setLastTradeID(String lastTradeID) {
		this.LTI = lastTradeID;
	}

	public int getRecordAmount() {
		return StrConvertTool.strToInt(this.RECCNT);
	}

	/**
	 * setRecordAmount(50) stores "50" in RECCNT, and getRecordAmount passes that to
	 * StrConvertTool.strToInt.
	 */
	public void setRecordAmount(int recordAmount) {
		this.RECCNT = String.valueOf(recordAmount);
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.SI);
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
