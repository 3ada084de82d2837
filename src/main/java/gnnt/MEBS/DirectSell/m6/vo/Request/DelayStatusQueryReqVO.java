/*
 * Requests dlvrstatus_query with the two text fields U and SI, and returns a new
 * DelayStatusQueryRepVO each time getRepVO is called.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayStatusQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class DelayStatusQueryReqVO extends ReqVO{
	public DelayStatusQueryReqVO(){
		
	}
	private String U;
	private String SI;
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDlvrstatus_query;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelayStatusQueryRepVO();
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
	 * The long becomes decimal text, so 77 stores "77"; getSessionID returns that text, not a
	 * number.
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	

}
