/*
 * Requests firm_info with the text fields U and SI, and supplies a new FirmInfoRepVO from each
 * getRepVO call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.FirmInfoRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:
 * 交易商信息查询
 */
public class FirmInfoReqVO extends ReqVO {
	private String U;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sFirm_info;		
	}

	@Override
	public RepVO getRepVO() {
		return new FirmInfoRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * Parses SI with StrConvertTool.strToLong; before setSessionID runs, SI is null and that null
	 * is what gets passed.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
