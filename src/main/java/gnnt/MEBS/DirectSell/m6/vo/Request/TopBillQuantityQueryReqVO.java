/*
 * Request value object for ProtocolName.sGagebill_qty_query with a TopBillQuantityQueryRepVO
 * response, carrying only U and SI as strings.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.TopBillQuantityQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class TopBillQuantityQueryReqVO extends ReqVO {
	
	  private String SI;
	  private String U;
	 
	  protected void setProtocolName() {	    
	    this.protocolName = ProtocolName.sGagebill_qty_query;
	  }
	  
	  public RepVO getRepVO()
	  {
	    return new TopBillQuantityQueryRepVO();
	  }
	  
	    public String getUserID()
	  {
	    return this.U;
	  }
	  
	  public void setUserID(String userID)
	  {
	    this.U = userID;
	  }
	 
	  /**
	   * Returns SI as text without parsing. setSessionID(42) makes this return "42", not the long
	   * that SysStatusQueryReqVO's getter gives.
	   */
	  public String getSessionID() {
		    return this.SI;
		   }

		  public void setSessionID(long sessionID) {
		    this.SI = String.valueOf(sessionID);
		  }
}
