/*
 * Holds the reply to a delayed order query. It has a RESULT header with return code and message,
 * and a RESULTLIST of order records carrying quantities, price, frozen funds, status and
 * withdrawal details. The records implement Comparable, so a list can be sorted by order number
 * read as a number. Quantity, price and code fields are converted in their getters, while order
 * numbers and times come back as text.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：延单查询响应VO
 * </p>
 **/
public class DelayOrderQueryRepVO extends RepVO {

	private DelayOrderQueryResult RESULT;

	public DelayOrderQueryResult getResult() {
		return RESULT;
	}

	private DelayOrderQueryResultList RESULTLIST;

	public DelayOrderQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class DelayOrderQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}
	}

	public class DelayOrderQueryResultList {
		private ArrayList<DelayOrderQueryInfo> REC;

		public ArrayList<DelayOrderQueryInfo> getDelayOrderQueryResultList() {
			return REC;
		}
	}

	public class DelayOrderQueryInfo implements Comparable<DelayOrderQueryInfo> {
		private String ON;// 订单号
		private String COI;// 商品ID
		private String DT;// 延单类型(0买方延单、1卖方延单 2协商失败延期（卖方) 3协商失败延期(买方)
		private String BS;// 买卖类型 0买、1卖
		private String OQ;// 委托数量
		private String OGQ;// 委托总数量
		private String OP;// 委托价格
		private String PR;// 持仓金额
		private String FF;// 冻结预交货款
		private String OT;// 订单时间
		private String TQ;// 成交数量
		private String TGQ;// 累计成交数量
		private String OS;// 委托状态,1：新接受 4：已冻结 5：交易成功 6：部分交易 7：强制平仓 8：已撤单 9：已拒绝 10：已失效
		private String OND;// 下架订单号
		private String IUM;// 是否参与正常撮合(0:是，1:否)
		private String WT;// 撤单类型(0:手动撤单,1:即日强平,2:越日强平,3:尾盘强平,4:行权强平,5:IOC自动撤单,6:交易日终)
		private String WDT;// 撤单时间

		public String getOrderNum() {
			return ON;
		}

		public String getCommodityID() {
			return COI;
		}

		public int getDelayType() {
			return StrConvertTool.strToInt(DT);
		}

		public int getBuySell() {
			return StrConvertTool.strToInt(BS);
		}

		/**
		 * Quantities are returned as doubles here, not as longs like in the quote records.
		 */
		public double getOrderQuantity() {
			return StrConvertTool.strToDouble(OQ);
		}

		public double getOrderTopQuantity() {
			return StrConvertTool.strToDouble(OGQ);
		}

		public double getOrderPrice() {
			return StrConvertTool.strToDouble(OP);
		}

		public double getPR() {
			return StrConvertTool.strToDouble(PR);
		}

		public double getFrozenFuds() {
			return StrConvertTool.strToDouble(FF);
		}

		public String getOrderTime() {
			return OT;
		}

		public double getTradeQuantity() {
			return StrConvertTool.strToDouble(TQ);
		}

		public double getTopQuantity() {
			return StrConvertTool.strToDouble(TGQ);
		}

		public int getOrderState() {
			return StrConvertTool.strToInt(OS);
		}

		public String getOrderNumDelist() {
			return OND;
		}

		public int getIsNotMatch() {
			return StrConvertTool.strToInt(IUM);
		}

		/**
		 * Withdrawal type and time are read separately; getWithdrawTime returns WDT unparsed.
		 */
		public int getWithdrawType() {
			return StrConvertTool.strToInt(WT);
		}

		public String getWithdrawTime() {
			return WDT;
		}

		/**
		 * Parses both order numbers as longs and returns -1 when o2 is null or larger, 0 when
		 * equal and 1 when smaller, which sorts records ascending by numeric value. For this order
		 * 105, comparing against 103 gives 1 and against 110 gives -1. Numeric parsing keeps 99
		 * before 100, unlike string order. A null or non-numeric order number makes Long.parseLong
		 * throw NumberFormatException.
		 */
		@Override
		public int compareTo(DelayOrderQueryInfo o2) {
			// 传入一个对象，和之前记录的对象比较，并返回计算结果，正数表示在它之后，0表示相等-
			return o2 != null && Long.parseLong(o2.getOrderNum()) <= Long
					.parseLong(getOrderNum()) ? Long.parseLong(o2.getOrderNum()) == Long
					.parseLong(getOrderNum()) ? 0 : 1
					: -1;
		}
	}

}
