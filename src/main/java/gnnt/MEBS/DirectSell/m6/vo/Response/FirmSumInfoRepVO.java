/*
 * Response holder for the firm's daily trade summary. It holds the return code, message and firm
 * ID, plus traded quantity and amount, fee, close profit and loss, and the order and trade counts.
 * StrConvertTool parses each value at every getter call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 当日交易商交易汇总信息 反馈VO
 *
 *
 */
public class FirmSumInfoRepVO extends RepVO {

	public class FirmSumInfoResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 交易商代码
		 */
		private String FI;
		
		/**
		 * 当日成交数量
		 */
		private String TQ;
		
		/**
		 * 当日成交金额
		 */
		private String TFU;
		
		/**
		 * 当日手续费
		 */
		private String FEE;
		
		/**
		 * 当日平仓盈亏
		 */
		private String CPL;
		
		/**
		 * 当日委托笔数
		 */
		private String OC;
		
		/**
		 * 当日成交笔数
		 */
		private String TC;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getFirmID(){
			return FI;
		}
		
		public double getTradeQuantity(){
			return StrConvertTool.strToDouble(TQ);
		}
		
		public double getTradeFunds(){
			return StrConvertTool.strToDouble(TFU);
		}
		
		public double getFee(){
			return StrConvertTool.strToDouble(FEE);
		}
		
		public double getCloseProfitLoss(){
			return StrConvertTool.strToDouble(CPL);
		}
		
		public int getOrderCount(){
			// The two counts use strToInt, while the quantity and the amounts use strToDouble.
			return StrConvertTool.strToInt(OC);
		}
		
		public int getTradeCount(){
			return StrConvertTool.strToInt(TC);
		}
	}

	private FirmSumInfoResult RESULT;

	public FirmSumInfoResult getResult() {
		return RESULT;
	}
}
