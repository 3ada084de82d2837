/*
 * Request value object for ProtocolName.pending_order_query, answered by a PendingOrderQueryRepVO.
 * Unlike its sibling request classes it has no U or SI fields, only BS, COI, EN, SN and ST. Each
 * int setter stores its value as text, and each getter returns that text unparsed.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.PendingOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class PendingOrderQueryReqVO extends ReqVO {
    private String BS;
    private String COI;
    private String EN;
    private String SN;
    private String ST;

    /**
     * This override is public, while the other request classes keep it protected; Java lets an
     * override widen access.
     */
    public void setProtocolName() {
        this.protocolName = ProtocolName.pending_order_query;
    }

    public RepVO getRepVO() {
        return new PendingOrderQueryRepVO();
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

    public void setBuySell(int buySell) {
        this.BS = String.valueOf(buySell);
    }

    public String getStartNum() {
        return this.SN;
    }

    /**
     * SN and EN are stored as given, with no ordering check. For example, setStartNum(1) with
     * setEndNum(20) leaves "1" and "20".
     */
    public void setStartNum(int startNum) {
        this.SN = String.valueOf(startNum);
    }

    public String getEndNum() {
        return this.EN;
    }

    public void setEndNum(int endNum) {
        this.EN = String.valueOf(endNum);
    }

    public String getSnapshotTime() {
        return this.ST;
    }

    /**
     * Writes ST, which getSnapshotTime reads back.
     */
    public void setSnapshotTime(String snapshotTime) {
        this.ST = snapshotTime;
    }
}
