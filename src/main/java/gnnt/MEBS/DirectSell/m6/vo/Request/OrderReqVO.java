/*
 * Order request for protocol ProtocolName.sOrder, answered by an OrderRepVO. Fifteen string fields
 * hold the request values. Setters that take int, long or double turn them into text with
 * String.valueOf, while the rest store caller text unchanged. Getters either return that text as
 * is or, for OC, CM, BT and SI, parse it through StrConvertTool, so a getter's return type can
 * differ from its setter's parameter type.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderReqVO extends ReqVO {
    private String BS;
    private String BT;
    private String CM;
    private String COI;
    private String OC;
    private String OP;
    private String OPT;
    private String OQ;
    private String PN;
    private String SH;
    private String SI;
    private String SP;
    private String ST;
    private String TI;
    private String U;

    protected void setProtocolName() {
        this.protocolName = ProtocolName.sOrder;
    }

    public RepVO getRepVO() {
        return new OrderRepVO();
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

    public String getBuySell() {
        return this.BS;
    }

    /**
     * Stores the int as text, so getBuySell returns "1" after setBuySell(1), not an int.
     */
    public void setBuySell(int buySell) {
        this.BS = String.valueOf(buySell);
    }

    public int getOrderChange() {
        return StrConvertTool.strToInt(this.OC);
    }

    public void setOrderChange(int orderChange) {
        this.OC = String.valueOf(orderChange);
    }

    public int getChangeMode() {
        return StrConvertTool.strToInt(this.CM);
    }

    public void setChangeMode(int changeMode) {
        this.CM = String.valueOf(changeMode);
    }

    public String getTimeMark() {
        return this.ST;
    }

    /**
     * setTimeMark(3) leaves ST as "3", which getTimeMark returns as that string.
     */
    public void setTimeMark(int timeMark) {
        this.ST = String.valueOf(timeMark);
    }

    public String getSpecifyPrice() {
        return this.SP;
    }

    /**
     * String.valueOf on a double always keeps a decimal part: 12 becomes "12.0" and 12.5 becomes
     * "12.5". Values of 1e7 or more switch to exponent form, e.g. "1.0E7".
     */
    public void setSpecifyPrice(double specifyPrice) {
        this.SP = String.valueOf(specifyPrice);
    }

    public String getSpecifyHold() {
        return this.SH;
    }

    public void setSpecifyHold(String specifyHold) {
        this.SH = specifyHold;
    }

    public String getOrderPrice() {
        return this.OP;
    }

    /**
     * Same conversion as setSpecifyPrice, so setOrderPrice(100) leaves OP as "100.0".
     */
    public void setOrderPrice(double orderPrice) {
        this.OP = String.valueOf(orderPrice);
    }

    public String getOrderQuantity() {
        return this.OQ;
    }

    /**
     * Converts the long to text, e.g. 500 becomes "500"; getOrderQuantity hands back that string.
     */
    public void setOrderQuantity(long orderQuantity) {
        this.OQ = String.valueOf(orderQuantity);
    }

    /**
     * Reads BT, which setStorageMode writes, and parses it with StrConvertTool.strToInt.
     */
    public int getStorageMode() {
        return StrConvertTool.strToInt(this.BT);
    }

    public void setStorageMode(int storageMode) {
        this.BT = String.valueOf(storageMode);
    }

    public String getOperationType() {
        return this.OPT;
    }

    public void setOperationType(int operationType) {
        this.OPT = String.valueOf(operationType);
    }

    public String getPendingNum() {
        return this.PN;
    }

    public void setPendingNum(String pendingNum) {
        this.PN = pendingNum;
    }

    /**
     * Parses the text setSessionID wrote into SI using StrConvertTool.strToLong.
     */
    public long getSessionID() {
        return StrConvertTool.strToLong(this.SI);
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public String getTI() {
        return this.TI;
    }

    /**
     * The parameter is named tradeID, but it only writes TI, which getTI returns unchanged.
     */
    public void setTI(String tradeID) {
        this.TI = tradeID;
    }
}
