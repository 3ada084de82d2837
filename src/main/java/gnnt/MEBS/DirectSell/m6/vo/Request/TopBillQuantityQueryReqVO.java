package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.Response.TopBillQuantityQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Query that uses only the user and session id.
 */
public class TopBillQuantityQueryReqVO extends ReqVO {
	
	  private String SI;
	  private String U;
	 
	  protected void setProtocolName() {	    
	    this.protocolName = "gagebill_qty_query";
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
	   * Returns the stored text, so callers that need a number must parse it themselves.
	   */
	  public String getSessionID() {
		    return this.SI;
		   }

		  public void setSessionID(long mSessionID) {
		    this.SI = String.valueOf(mSessionID);
		  }
}
