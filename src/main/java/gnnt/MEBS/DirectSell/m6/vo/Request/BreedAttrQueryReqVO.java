/*
 * Builds a request for the breed_prop_query operation from three string fields, U, BI and SI,
 * filled through setters. It supplies an empty BreedAttrQueryRepVO for the reply.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.BreedAttrQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Description:<br>
 * 品种属性查询
 */
public class BreedAttrQueryReqVO extends ReqVO {
	public BreedAttrQueryReqVO(){
		
	}
	private String U;
	private String BI;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sBreed_prop_query;		
	}

	@Override
	public RepVO getRepVO() {
		return new BreedAttrQueryRepVO();
	}
	
	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBreedID() {
		return BI;
	}

	public void setBreedID(String breedID) {
		this.BI = breedID;
	}

	public String getSessionID() {
		return SI;
	}

	/**
	 * Takes a boxed Long, so a null argument is stored as the four-letter text null rather than
	 * left unset.
	 */
	public void setSessionID(Long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
