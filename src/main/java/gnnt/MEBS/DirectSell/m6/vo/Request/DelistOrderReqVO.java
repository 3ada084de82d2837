/*
 * Builds a delist_order request from six text fields. The setUserID, setOrderNumDelist and setTI
 * strings are stored as given, while the delist type, quantity and session number are converted
 * with String.valueOf. getRepVO returns a new DelistOrderRepVO on each call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelistOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class DelistOrderReqVO extends ReqVO{
	public DelistOrderReqVO(){
		
	}
	private String U;
	private String SI;
	private String TI;
	private String OND;
	private String DT;

	private String AQTY;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDelist_order;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelistOrderRepVO();
	}

	/**
	 * Returns U, the value given to setUserID.
	 */
	public String getUesrID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getDelistType() {
		return DT;
	}

	public void setDelistType(int delistType) {
		this.DT = String.valueOf(delistType);
	}


	public String getOrderNumDelist() {
		return OND;
	}

	public void setOrderNumDelist(String orderNumDelist) {
		this.OND = orderNumDelist;
	}

	public String getDelistQuantity() {
		return AQTY;
	}

	/**
	 * No range check: setDelistQuantity(0) stores "0", and a negative quantity is kept as is.
	 */
	public void setDelistQuantity(long delistQuantity) {
		this.AQTY = String.valueOf(delistQuantity);
	}

	public String getSessionID() {
		return SI;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public String getTI() {
		return TI;
	}

	public void setTI(String tradeID) {
		this.TI = tradeID;
	}
	

}
