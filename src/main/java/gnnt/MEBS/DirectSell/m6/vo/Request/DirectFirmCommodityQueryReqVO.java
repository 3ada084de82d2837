/*
 * Requests directfirm_commodity_query with the two text fields U and SI, and returns a new
 * DirectFirmCommodityQueryRepVO from each getRepVO call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.DirectFirmCommodityQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Description:<br>
 *  交易商商品查询
 */
public class DirectFirmCommodityQueryReqVO extends ReqVO{
	private String U;
	private String SI;
	
	@Override
    protected void setProtocolName()
    {
        protocolName = ProtocolName.sDirectfirm_commodity_query;
    }



    @Override
    public RepVO getRepVO()
    {
        return new DirectFirmCommodityQueryRepVO();
	}
	
	
	public String getUserID() {
		return U;
	}


	public void setUserID(String userID) {
		this.U = userID;
	}


	/**
	 * SI holds decimal text from setSessionID, such as "1001" for 1001; this getter passes it to
	 * StrConvertTool.strToLong to return a long.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(SI);
	}


	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

}
