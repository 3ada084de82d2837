/*
 * Requests dlvr_order_query with two text fields, U and SI, and returns a new DelayOrderQueryRepVO
 * on each getRepVO call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class DelayOrderQueryReqVO extends ReqVO{
	public DelayOrderQueryReqVO(){
		
	}
	private String U;
	private String SI;
	
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDlvr_order_query;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelayOrderQueryRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}
	/**
	 * Returns the text form, not a long: after setSessionID(5) this is "5", and it is null until
	 * set.
	 */
	public String getSessionID() {
		return SI;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	

}
