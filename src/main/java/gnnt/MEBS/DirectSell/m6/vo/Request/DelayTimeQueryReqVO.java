/*
 * Requests dlvr_time_query with the two text fields U and SI; each getRepVO call returns a new
 * DelayTimeQueryRepVO.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayTimeQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class DelayTimeQueryReqVO extends ReqVO{
	public DelayTimeQueryReqVO(){
		
	}
	private String U;
	private String SI;
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDlvr_time_query;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelayTimeQueryRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}
	public String getSessionID() {
		return SI;
	}

	/**
	 * Stored as text, so getSessionID returns a String such as "3" after setSessionID(3), or null
	 * before any call.
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	

}
