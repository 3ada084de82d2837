/*
 * Requests commodity_hisprice_query with four text fields. The commodity ID and start date are
 * stored as given, and the two int parameters are converted to decimal text by their setters.
 * getRepVO returns a new CommodityHisPriceQueryRepVO each time.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityHisPriceQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Description:<br>
 * 查询历史成交均价
 */
public class CommodityHisPriceQueryReqVO extends ReqVO {
	private String COI;
	private String SD;
	private String BF;
	private String CNT;
	
	public CommodityHisPriceQueryReqVO(){
		
	}
	
	public void setProtocolName(){
		this.protocolName = ProtocolName.commodity_hisprice_query;
	}

	@Override
	public RepVO getRepVO() {
		return new CommodityHisPriceQueryRepVO();
	}

	public String getCommodityID() {
		return COI;
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	public String getStartDate() {
		return SD;
	}

	public void setStartDate(String startDate) {
		this.SD = startDate;
	}

	public String getBackFront() {
		return BF;
	}

	/**
	 * No range check: setBackFront(-1) stores "-1", and a field that is never set stays null.
	 */
	public void setBackFront(int backFront) {
		this.BF = String.valueOf(backFront);
	}

	public String getRecordNum() {
		return CNT;
	}

	/**
	 * Same conversion as setBackFront, so setRecordNum(30) stores "30".
	 */
	public void setRecordNum(int recordNum) {
		this.CNT = String.valueOf(recordNum);
	}

}
