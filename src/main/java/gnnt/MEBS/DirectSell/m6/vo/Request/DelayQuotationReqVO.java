/*
 * Requests dlvr_quotation with the values given to setUserID, setCommodityID and setSessionID, and
 * returns a new DelayQuotationRepVO from each getRepVO call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayQuotationRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DelayQuotationReqVO extends ReqVO{
	public DelayQuotationReqVO(){
		
	}
	private String U;
	private String COI;
	private String SI;
	
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDlvr_quotation;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelayQuotationRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getCommodityID() {
		return COI;
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	/**
	 * Returns a long rather than text by passing the stored text to StrConvertTool.strToLong; the
	 * setter stores String.valueOf of the long.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	
	
}
