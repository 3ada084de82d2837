/*
 * Holds the reply to a trade summary query: a RESULT block with a return code and message, and a
 * RESULTLIST whose REC list holds one TradeSumInfo per commodity. Each entry carries order and
 * position-change totals and averages, profit and loss, and a delivery surcharge. Values stay raw
 * strings, and the getters convert them through StrConvertTool on each call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 成交汇总查询 反馈VO
 * 
 *
 */
public class TradeSumQueryRepVO extends RepVO {

	public class TradeSumResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
	}
	
	public class TradeSumResultList{
		private ArrayList<TradeSumInfo> REC;
		
		public ArrayList<TradeSumInfo> getTradeSumResultList(){
			return REC;
		}
	}
	
	public class TradeSumInfo implements Comparable<TradeSumInfo>{
		/**
		 * 货物编号
		 */
		private String COI;
		
		/**
		 * 委托量
		 */
		private String OQ;
		
		/**
		 * 委托资金额
		 */
		private String OF;
		
		/**
		 * 委托均价
		 */
		private String OP;
		
		/**
		 * 变仓量
		 */
		private String CQ;
		
		/**
		 * 变仓资金额
		 */
		private String CF;
		
		/**
		 * 变仓均价
		 */
		private String CP;
		
		/**
		 * 平仓盈亏
		 */
		private String CPL;
		
		/**
		 * 交收加收金额
		 */
		private String CAT;

		public String getCommodityID(){
			return COI;
		}
		
		public double getOrderQuantity(){
			return StrConvertTool.strToDouble(OQ);
		}
		
		public double getOrderFunds(){
			return StrConvertTool.strToDouble(OF);
		}
		
		public double getOrderPrice(){
			return StrConvertTool.strToDouble(OP);
		}
		
		public double getChangeQuantity(){
			return StrConvertTool.strToDouble(CQ);
		}
		
		public double getChangeFunds(){
			return StrConvertTool.strToDouble(CF);
		}
		
		public double getChangeAveragePrice(){
			return StrConvertTool.strToDouble(CP);
		}
		
		public double getChangeProfitLoss(){
			return StrConvertTool.strToDouble(CPL);
		}
		
		public double getChangeAddTax(){
			return StrConvertTool.strToDouble(CAT);
		}
		
		/**
		 * Sorts summaries by commodity ID in ascending String order, so the IDs compare as text
		 * and "10" sorts before "9". A null argument returns -1, which places this entry before
		 * it. A null commodity ID on this entry throws NullPointerException.
		 */
		public int compareTo(TradeSumInfo o){
			if(o != null){
				return getCommodityID().compareTo(o.getCommodityID());
			}
			return -1;
		}
	}
	
	private TradeSumResult RESULT;
	
	private TradeSumResultList RESULTLIST;

	public TradeSumResult getResult() {
		return RESULT;
	}
	
	public TradeSumResultList getResultList(){
		return RESULTLIST;
	}
}
