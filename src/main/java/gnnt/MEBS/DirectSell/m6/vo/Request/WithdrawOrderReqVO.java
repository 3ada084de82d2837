/*
 * Request value object for ProtocolName.sDlvr_wd with a WithdrawOrderRepVO response. Its fields
 * ON, SI and U are strings. Only the session setter converts, from long with String.valueOf.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.WithdrawOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class WithdrawOrderReqVO extends ReqVO {
    private String ON;
    private String SI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sDlvr_wd;
    }

    public RepVO getRepVO() {
        return new WithdrawOrderRepVO();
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
        // Uses the same ON field as OrderWDReqVO, but this request goes out under sDlvr_wd rather
        // than sOrder_wd.
        this.ON = orderNum;
    }

    public String getSessionID() {
        // Returns SI as stored text, with no StrConvertTool parse here.
        return this.SI;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
