/*
 * Requests holddetail_query with four text fields. The setUserID, setCommodityID and setUpdateTime
 * strings are stored as given, and only the session number is converted from a long. getRepVO
 * returns a new HoldDetailQueryRepVO.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldDetailQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:<br>
 *  直接查询持仓明细
 */
public class HoldDetailQueryReqVO extends ReqVO {
	private String U;
	private String COI;
	private String SI;
	private String UT;

	@Override
    protected void setProtocolName()
    {
        protocolName = ProtocolName.sHolddetail_query;
    }



    @Override
    public RepVO getRepVO()
    {
        return new HoldDetailQueryRepVO();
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
	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}


	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	public long getUpdateTime() {
		return StrConvertTool.strToLong(UT);
	}

	/**
	 * Takes text, unlike the long-typed setter in CommodityQueryReqVO; getUpdateTime passes this
	 * raw text to StrConvertTool.strToLong.
	 */
	public void setUpdateTime(String updateTime) {
		this.UT = updateTime;
	}
	
	
}
