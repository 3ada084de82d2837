/*
 * Requests firm_sum_info with two text fields, U and SI, and returns a new FirmSumInfoRepVO each
 * time getRepVO is called.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.FirmSumInfoRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:<br>
 * 直接查询当日交易商交易汇总信息
 */
public class FirmSumInfoReqVO extends ReqVO{
	private String U;
	private String SI;
	@Override
    protected void setProtocolName()
    {
        protocolName = ProtocolName.sFirm_sum_info;
    }



    @Override
    public RepVO getRepVO()
    {
        return new FirmSumInfoRepVO();
    }
	
	
	public String getUserID() {
		return U;
	}


	public void setUserID(String userID) {
		this.U = userID;
	}


	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}


	/**
	 * Stores String.valueOf of the long, so 250 becomes "250", which getSessionID later hands to
	 * StrConvertTool.strToLong.
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

}
