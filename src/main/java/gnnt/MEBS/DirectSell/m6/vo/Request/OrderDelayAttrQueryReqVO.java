/*
 * Request value object for ProtocolName.sOrder_dlvrprop_query, paired with an
 * OrderDelayAttrQueryRepVO response. It carries three string fields written through setters. Only
 * setSessionID takes a number, converting it with String.valueOf.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderDelayAttrQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class OrderDelayAttrQueryReqVO extends ReqVO {
    private String DAI;
    private String SI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sOrder_dlvrprop_query;
    }

    public RepVO getRepVO() {
        return new OrderDelayAttrQueryRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public String getDelayID() {
        return this.DAI;
    }

    public void setDelayID(String delayID) {
        this.DAI = delayID;
    }

    public String getSessionID() {
        // Returns SI as stored text rather than a long, so setSessionID(7) makes this return "7".
        return this.SI;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
