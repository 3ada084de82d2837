/*
 * Request value object sending ProtocolName.sOrder_wd and expecting an OrderWDRepVO. Its three
 * string fields are set by the caller. The session value is the only one converted: it is written
 * with String.valueOf and read back as long via StrConvertTool.strToLong.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderWDRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderWDReqVO extends ReqVO {
    private String ON;
    private String SI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sOrder_wd;
    }

    public RepVO getRepVO() {
        return new OrderWDRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public String getOrderNum() {
        return this.ON;
    }

    public void setOrderNum(String orderNum) {
        // ON is stored exactly as passed, with no conversion or check, so a null here stays null.
        this.ON = orderNum;
    }

    public long getSessionID() {
        return StrConvertTool.strToLong(this.SI);
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
