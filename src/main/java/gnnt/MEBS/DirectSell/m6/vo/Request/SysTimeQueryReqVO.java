/*
 * Request value object for ProtocolName.sSystime_query, answered by a SysTimeQueryRepVO. It holds
 * U, EC and SI as strings. EC and U pass through unchanged, while the session value is converted
 * to text on write and parsed to long on read.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.SysTimeQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SysTimeQueryReqVO extends ReqVO {

	private String U;
	private String EC;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.sSystime_query;
	}

	@Override
	public RepVO getRepVO() {
		return new SysTimeQueryRepVO();
	}

	 public String getUserID()
	  {
	    return this.U;
	  }
	  
	  public void setUserID(String userID)
	  {
	    this.U = userID;
	  }

	public String getEncryptedCode() {
		return EC;
	}

	/**
	 * EC is stored exactly as passed; this class does no encoding or decoding of it.
	 */
	public void setEncryptedCode(String encryptedCode) {
		this.EC = encryptedCode;
	}

	/**
	 * @return SessionID
	 */
	public long getSessionID() {
		// For example, setSessionID(42) stores "42", which this passes to
		// StrConvertTool.strToLong.
		return StrConvertTool.strToLong(SI);
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
