/*
 * Holds the reply to a delayed order quote query: a RESULT header and a RESULTLIST of quote
 * records. Unlike the other record types here, each record has setters, so callers can fill in or
 * change entries. The numeric setters store String.valueOf of the argument, which the getters
 * parse back through StrConvertTool.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：延单行情响应VO
 * </p>
 **/
public class DelayQuotationRepVO extends RepVO {
	private DelayQuotationResult RESULT;

	public DelayQuotationResult getResult() {
		return RESULT;
	}

	private DelayQuotationResultList RESULTLIST;

	public DelayQuotationResultList getResultList() {
		return RESULTLIST;
	}

	public class DelayQuotationResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}
	}

	public class DelayQuotationResultList {
		private ArrayList<DelayQuotationInfo> REC;

		public ArrayList<DelayQuotationInfo> getDelayQuotationResultList() {
			return REC;
		}
	}

	public class DelayQuotationInfo implements Comparable<DelayQuotationInfo> {
		private String ON;// 订单号
		private String COI;// 商品ID
		private String BS;// 买卖类型 0买、1卖
		private String OQ;// 委托数量
		private String PR;// 持仓金额(金额)
		private String OT;// 订单时间

		public DelayQuotationInfo() {
		}

		public String getOrderNum() {
			return ON;
		}

		public void setOrderNum(String orderNum) {
			this.ON = orderNum;
		}

		public String getCommodityID() {
			return COI;
		}

		public void setCommodityID(String commodityID) {
			this.COI = commodityID;
		}

		public int getBuySell() {
			return StrConvertTool.strToInt(BS);
		}

		public void setBuySell(int buySell) {
			this.BS = String.valueOf(buySell);
		}

		public double getOrderQuantity() {
			return StrConvertTool.strToDouble(OQ);
		}

		/**
		 * Stores the double's Java text form, so setOrderQuantity(5) keeps "5.0" rather than "5".
		 */
		public void setOrderQuantity(double orderQuantity) {
			this.OQ = String.valueOf(orderQuantity);
		}

		public double getPrice() {
			return StrConvertTool.strToDouble(PR);
		}

		public void setPrice(double price) {
			this.PR = String.valueOf(price);
		}

		public String getOrderTime() {
			return OT;
		}

		public void setOrderTime(String orderTime) {
			this.OT = orderTime;
		}

		/**
		 * Negates o2's comparison against this record, which orders records ascending by commodity
		 * ID as strings; with this ID A02 and o2 A01 the result is positive. A null o2 gives -1,
		 * and a null commodity ID throws NullPointerException.
		 */
		@Override
		public int compareTo(DelayQuotationInfo o2) {
			if (o2 != null)
				return -(o2.getCommodityID().compareTo(getCommodityID()));
			return -1;
		}
	}
}
