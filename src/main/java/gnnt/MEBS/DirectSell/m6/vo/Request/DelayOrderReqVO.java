/*
 * Builds a dlvr_order request from ten text fields. String inputs are stored as given and numeric
 * inputs are converted with String.valueOf, so every getter returns a string, or null when that
 * field is unset. getRepVO returns a new DelayOrderRepVO on each call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class DelayOrderReqVO extends ReqVO{
	public DelayOrderReqVO(){
		
	}
	private String U;
	private String COI;
	private String BS;
	private String AQTY;
	private String DDQTY;
	private String PR;
	private String IUM;
	private String DPL;
	private String SI;
	private String TI;
	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sDlvr_order;		
	}

	@Override
	public RepVO getRepVO() {
		return new DelayOrderRepVO();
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

	public String getBuySell() {
		return BS;
	}

	/**
	 * setBuySell(1) stores "1"; the int is not checked against any set of allowed values.
	 */
	public void setBuySell(int buySell) {
		this.BS = String.valueOf(buySell);
	}

	public String getDelayQuantity() {
		return AQTY;
	}

	/**
	 * This parameter is a boxed Long, so passing null stores the text "null" instead of leaving
	 * AQTY unset; setDelayTopQuantity behaves the same way.
	 */
	public void setDelayQuantity(Long delayQuantity) {
		this.AQTY = String.valueOf(delayQuantity);
	}
	public String getDelayTopQuantity() {
		return DDQTY;
	}

	public void setDelayTopQuantity(Long delayTopQuantity) {
		this.DDQTY = String.valueOf(delayTopQuantity);
	}



	public String getPrice() {
		return PR;
	}

	/**
	 * String.valueOf(double) uses Java's double-to-text form, so 12.5 gives "12.5", 100 gives
	 * "100.0" and 10000000 gives "1.0E7".
	 */
	public void setPrice(double price) {
		this.PR = String.valueOf(price);
	}

	public String getIsNotMatch() {
		return IUM;
	}

	public void setIsNotMatch(int isNotMatch) {
		this.IUM = String.valueOf(isNotMatch);
	}

	public String getDelayAttrList() {
		return DPL;
	}

	public void setDelayAttrList(String delayAttrList) {
		this.DPL = delayAttrList;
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
