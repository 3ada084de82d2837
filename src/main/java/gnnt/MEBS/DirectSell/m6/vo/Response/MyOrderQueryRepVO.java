/*
 * Response holder for the "my orders" query. It is Serializable, as ObjectOutputStream requires,
 * because OrderSerialization writes MyOrderInfo records to file. It has a status part with a
 * return code, a message and the update time, and a list of orders. Orders sort newest first by
 * order number.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 现货交易 --- 我的委托查询 反馈VO
 *
 *
 */
public class MyOrderQueryRepVO extends RepVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps cached files readable across compatible class changes; an
	 * incompatible change makes old files fail on read, and readTradeBuffer turns that into null.
	 */
	private static final long serialVersionUID = 1L;

	public class MyOrderQueryResult implements Serializable{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 最后更新时间
		 */
		private String UT;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getUpdateTime(){
			return UT;
		}
	}

	public class MyOrderQueryResultList implements Serializable{
		private ArrayList<MyOrderInfo> REC;
		
		public ArrayList<MyOrderInfo> getMyOrderInfoResultList(){
			return REC;
		}
	}

	/**
	 * As an inner class, each record holds a reference to its enclosing MyOrderQueryRepVO, and
	 * Java serialization writes that object too, so the outer class must also be Serializable.
	 */
	public class MyOrderInfo implements Comparable<MyOrderInfo>, Serializable{
		private static final long serialVersionUID = 1L;
		
		/**
		 * 委托单号
		 */
		private String ON;
		
		/**
		 * 商品代码
		 */
		private String COI;
		
		/**
		 * 买卖方向 1:买 2:卖
		 */
		private String BS;
		
		/**
		 * 订立转让标志 1:订立 2:转让
		 */
		private String OC;
		
		/**
		 * 操作类型 1:挂牌 2:摘牌
		 */
		private String OPT;
		
		/**
		 * 委托价格
		 */
		private String OP;
		
		/**
		 * 委托数量
		 */
		private String OQ;
		
		/**
		 * 剩余数量
		 */
		private String RQ;
		
		/**
		 * 委托状态 1:已委托 5:全部成交 6:部分成交 8:已撤单
		 */
		private String OS;
		
		/**
		 * 委托时间
		 */
		private String OT;
		
		/**
		 * 冻结资金
		 */
		private String FF;
		
		/**
		 * 撤单时间
		 */
		private String WDT;
		
		public String getOrderNum(){
			return ON;
		}
		
		public String getCommodityID(){
			return COI;
		}
		
		public int getBuySell(){
			return StrConvertTool.strToInt(BS);
		}
		
		public int getOrderCategory(){
			return StrConvertTool.strToInt(OC);
		}
		
		public int getOperationType(){
			return StrConvertTool.strToInt(OPT);
		}
		
		public double getOrderPrice(){
			return StrConvertTool.strToDouble(OP);
		}
		
		public double getOrderQuantity(){
			return StrConvertTool.strToDouble(OQ);
		}
		
		public double getRemainQuantity(){
			return StrConvertTool.strToDouble(RQ);
		}
		
		/**
		 * State codes from the field comment: 1 placed, 5 fully filled, 6 partly filled, 8
		 * withdrawn. SpinnerUtil.getValueByID can turn them into display names.
		 */
		public int getOrderState(){
			return StrConvertTool.strToInt(OS);
		}
		
		public String getOrderTime(){
			return OT;
		}
		
		public double getFrozenFunds(){
			return StrConvertTool.strToDouble(FF);
		}
		
		public String getWDTime(){
			return WDT;
		}
		
		/**
		 * Descending by order number, as with hold details: orders 105 and 98 give -1, so 105
		 * lists first. A null other compares as equal.
		 */
		public int compareTo(MyOrderInfo o){
			if(o == null){
				return 0;
			}
			long a = StrConvertTool.strToLong(getOrderNum());
			long b = StrConvertTool.strToLong(o.getOrderNum());
			return a == b ? 0 : (a > b ? -1 : 1);
		}
	}

	private MyOrderQueryResult RESULT;

	private MyOrderQueryResultList RESULTLIST;

	public MyOrderQueryResult getResult() {
		return RESULT;
	}

	public MyOrderQueryResultList getResultList(){
		return RESULTLIST;
	}
}
