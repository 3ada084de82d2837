/*
 * Holds the reply to a trade query: a RESULT block with the return code, message, total record
 * count and search direction, and a RESULTLIST whose REC list holds one TradeQueryInfo per trade.
 * Fields stay raw strings, and the getters convert the numeric ones through StrConvertTool when
 * called. TradeQueryInfo is Comparable on its trade number, so a list of trades can be sorted with
 * the highest trade number first.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 成交查询 反馈VO
 * 
 *
 */
public class TradeQueryRepVO extends RepVO {

	public class TradeQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 总记录数
		 */
		private String TC;
		
		/**
		 * 查询方向 1:往前  2：往后
		 */
		private String REW;
		
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		/**
		 * Unlike the other numeric fields, the total record count is handed back as the raw string
		 * with no conversion.
		 */
		public String getTotalRecord(){
			return TC;
		}
		
		public int getSearchDirection(){
			return StrConvertTool.strToInt(REW);
		}
	}
	
	public class TradeQueryResultList{
		private ArrayList<TradeQueryInfo> REC;
		
		public ArrayList<TradeQueryInfo> getTradeQueryResultList(){
			return REC;
		}
	}
	
	public class TradeQueryInfo implements Comparable<TradeQueryInfo>{
		/**
		 * 成交号
		 */
		private String TN;
		
		/**
		 * 委托号
		 */
		private String ON;
		
		/**
		 * 成交时间
		 */
		private String TI;
		
		/**
		 * 货物编号
		 */
		private String COI;
		
		/**
		 * 买卖方向 1:买  2：卖
		 */
		private String BS;
		
		/**
		 * 委托变仓标志
		 */
		private String OC;
		
		/**
		 * 成交价格
		 */
		private String TP;
		
		/**
		 * 成交数量
		 */
		private String TQ;
		
		/**
		 * 成交金额
		 */
		private String TFU;
		
		/**
		 * 交易手续费
		 */
		private String TF;
		
		/**
		 * 交收手续费
		 */
		private String ACF;
		
		/**
		 * 平仓盈亏
		 */
		private String CPL;
		
		/**
		 * 交收加收金额
		 */
		private String CAT;
		
		/**
		 * 当前操作类型下持仓号
		 */
		private String HN;
		
		/**
		 * 委托价格
		 */
		private String OP;
		
		/**
		 * 成交方式 1：竞价； 3：二级分配； 37：挂牌二级
		 */
		private String TT;
		
		/**
		 * 最后一次变仓日期
		 */
		private String ATD;
		
		/**
		 * 所属委托类型 3：买 4：卖
		 */
		private String OPT;
		
		/**
		 * 对手委托号
		 */
		private String OB;
		
		/**
		 * 对手委托编码
		 */
		private String OO;
		
		public String getTradeNum(){
			return TN;
		}
		
		public String getOrderNum(){
			return ON;
		}
		
		public String getTradeTime(){
			return TI;
		}
		
		public String getCommodityID(){
			return COI;
		}
		
		public int getBuySell(){
			return StrConvertTool.strToInt(BS);
		}
		
		public int getOrderChangeFlag(){
			return StrConvertTool.strToInt(OC);
		}
		
		public double getTradePrice(){
			return StrConvertTool.strToDouble(TP);
		}
		
		public double getTradeQuantity(){
			return StrConvertTool.strToDouble(TQ);
		}
		
		public double getDealFunds(){
			return StrConvertTool.strToDouble(TFU);
		}
		
		/**
		 * This getter returns TF, which its field note gives as the trading fee, so the value is a
		 * fee despite the getter's name.
		 */
		public double getTradeFunds(){
			return StrConvertTool.strToDouble(TF);
		}
		
		public double getAddCounterFunds(){
			return StrConvertTool.strToDouble(ACF);
		}
		
		public double getChangeProfitLoss(){
			return StrConvertTool.strToDouble(CPL);
		}
		
		public double getChangeAddTax(){
			return StrConvertTool.strToDouble(CAT);
		}
		
		public String getHoldNum(){
			return HN;
		}
		
		public double getOrderPrice(){
			return StrConvertTool.strToDouble(OP);
		}
		
		public int getTradeMode(){
			return StrConvertTool.strToInt(TT);
		}
		
		public String getChangeTradeDate(){
			return ATD;
		}
		
		public int getOperationType(){
			return StrConvertTool.strToInt(OPT);
		}
		
		public String getOppositeNum(){
			return OB;
		}
		
		public String getOppositeOrder(){
			return OO;
		}
		
		/**
		 * Orders trades by descending trade number. The result is 1 when the other trade's number
		 * is larger, so for this=5 and o=7 the call returns 1 and this sorts after o. Both trade
		 * numbers go through Long.parseLong, which throws NumberFormatException on a null or
		 * non-numeric value. A null argument yields 0, as if the two were equal.
		 */
		public int compareTo(TradeQueryInfo o){
			if(o != null){
				if(Long.parseLong(o.getTradeNum()) > Long.parseLong(getTradeNum())){
					return 1;
				}else if(Long.parseLong(o.getTradeNum()) == Long.parseLong(getTradeNum())){
					return 0;
				}else{
					return -1;
				}
			}
			return 0;
		}
	}
	
	/**
	 * Neither block is assigned in this class, so the getters return null until something else
	 * fills them.
	 */
	private TradeQueryResult RESULT;
	
	private TradeQueryResultList RESULTLIST;

	public TradeQueryResult getResult() {
		return RESULT;
	}
	
	public TradeQueryResultList getResultList(){
		return RESULTLIST;
	}
}
