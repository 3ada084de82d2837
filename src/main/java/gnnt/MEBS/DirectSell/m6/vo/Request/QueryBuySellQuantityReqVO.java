/*
 * Request value object for ProtocolName.sQuery_buyorsell_quantity, paired with a
 * QueryBuySellQuantityRepVO. Six fields are held as strings, and the int and long setters convert
 * with String.valueOf. The getters for BS, OC and SI parse those back through StrConvertTool,
 * while U, COI and P round-trip as plain text.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.QueryBuySellQuantityRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryBuySellQuantityReqVO extends ReqVO {
    private String BS;
    private String COI;
    private String OC;
    private String P;
    private String SI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sQuery_buyorsell_quantity;
    }

    public RepVO getRepVO() {
        return new QueryBuySellQuantityRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public String getCommodityID() {
        return this.COI;
    }

    public void setCommodityID(String commodityID) {
        this.COI = commodityID;
    }

    /**
     * Here BS reads back as an int, whereas OrderReqVO and PendingOrderQueryReqVO return the same
     * field as a String.
     */
    public int getBuySell() {
        return StrConvertTool.strToInt(this.BS);
    }

    public void setBuySell(int buySell) {
        this.BS = String.valueOf(buySell);
    }

    public int getOrderFlag() {
        return StrConvertTool.strToInt(this.OC);
    }

    /**
     * The accessor name differs from the field: setOrderFlag writes OC, and getOrderFlag parses
     * OC.
     */
    public void setOrderFlag(int orderFlag) {
        this.OC = String.valueOf(orderFlag);
    }

    public String getPrice() {
        return this.P;
    }

    /**
     * P is taken as text, not a double, so its format is whatever the caller passes; "10.50" stays
     * "10.50" rather than becoming "10.5".
     */
    public void setPrice(String price) {
        this.P = price;
    }

    public long getSessionID() {
        return StrConvertTool.strToLong(this.SI);
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
