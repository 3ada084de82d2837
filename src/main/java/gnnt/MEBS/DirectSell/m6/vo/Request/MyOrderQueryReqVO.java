/*
 * Builds the request for ProtocolName.sMy_order_query, answered by a MyOrderQueryRepVO. Its three
 * fields are stored as strings. getSessionID and getUpdateTime parse them back to long through
 * StrConvertTool.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class MyOrderQueryReqVO extends ReqVO {
    private String SI;
    private String U;
    private String UT;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sMy_order_query;
    }

    public RepVO getRepVO() {
        // Returns a new MyOrderQueryRepVO on every call, so no response object is shared between
        // requests.
        return new MyOrderQueryRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public long getSessionID() {
        // SI holds text. For example, setSessionID(42) stores "42", which this passes to
        // StrConvertTool.strToLong.
        return StrConvertTool.strToLong(this.SI);
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public long getUpdateTime() {
        return StrConvertTool.strToLong(this.UT);
    }

    /**
     * Unlike setSessionID, this stores the caller's text unchanged; getUpdateTime parses it only
     * when read.
     */
    public void setUpdateTime(String updateTime) {
        this.UT = updateTime;
    }
}
