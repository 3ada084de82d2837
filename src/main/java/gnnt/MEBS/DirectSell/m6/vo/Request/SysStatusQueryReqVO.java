/*
 * Request value object for ProtocolName.sSysstatus_query with a SysStatusQueryRepVO response. It
 * holds only U and SI, both as strings. The session value is written by String.valueOf and read
 * back as long through StrConvertTool.strToLong.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.SysStatusQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SysStatusQueryReqVO extends ReqVO {
    private String SI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sSysstatus_query;
    }

    public RepVO getRepVO() {
        // Creates a fresh SysStatusQueryRepVO per call; the request keeps no response instance.
        return new SysStatusQueryRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public long getSessionID() {
        return StrConvertTool.strToLong(this.SI);
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
