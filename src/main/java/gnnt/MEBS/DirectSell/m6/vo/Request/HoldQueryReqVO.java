/*
 * Requests hold_query with the same four text fields and the same setters as HoldDetailQueryReqVO,
 * and returns a new HoldQueryRepVO from getRepVO.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:<br>
 * 直接查询持仓
 */
public class HoldQueryReqVO extends ReqVO {
	private String U;
	private String COI;
	private String SI;
	private String UT;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sHold_query;
	}

	@Override
	public RepVO getRepVO() {
		return new HoldQueryRepVO();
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
	 * The string is kept unchanged, so "0" stays "0", and getUpdateTime later parses it with
	 * StrConvertTool.strToLong; only setSessionID converts from a long.
	 */
	public void setUpdateTime(String updateTime) {
		this.UT = updateTime;
	}
}
