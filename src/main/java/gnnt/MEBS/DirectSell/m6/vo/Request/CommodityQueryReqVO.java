/*
 * Requests commodity_query using four text fields. Numeric inputs are turned into decimal strings
 * on the way in, and the numeric getters parse them back with StrConvertTool.strToLong.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:
 * 品种信息查询
 */
public class CommodityQueryReqVO extends  ReqVO{
	private String U;
	private String COI;
	private String UT;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sCommodity_query;
	}
	
	
	@Override
	public RepVO getRepVO() {
		return new CommodityQueryRepVO();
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
	 * After setUpdateTime(1500), this passes the stored text "1500" to StrConvertTool.strToLong.
	 */
	public long getUpdateTime() {
		return StrConvertTool.strToLong(UT);
	}

	public void setUpdateTime(long updateTime) {
		this.UT = String.valueOf(updateTime);
	}


	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}


	/**
	 * Stores the session as text, so 987 becomes "987".
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	
}
