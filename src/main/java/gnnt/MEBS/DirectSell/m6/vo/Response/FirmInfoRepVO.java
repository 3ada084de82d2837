/*
 * Response holder for the firm's funds query. One result holds the return code, message, firm ID
 * and name, and amounts such as initial, current, usable and frozen funds, margin, fee, and profit
 * and loss. Every field arrives as a string. Only the ID, name and message are returned raw; the
 * rest are converted by StrConvertTool on each getter call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 交易商资金信息查询 反馈VO
 *
 *
 */
public class FirmInfoRepVO extends RepVO {

	public class FirmInfoResult{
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
		 * 交易商名称
		 */
		private String FN;
		
		/**
		 * 期初资金
		 */
		private String IF;
		
		/**
		 * 当前资金余额
		 */
		private String CF;
		
		/**
		 * 可用资金
		 */
		private String UF;
		
		/**
		 * 委托冻结资金
		 */
		private String OFF;
		
		/**
		 * 占用保证金
		 */
		private String MG;
		
		/**
		 * 当日手续费
		 */
		private String FEE;
		
		/**
		 * 当日平仓盈亏
		 */
		private String CPL;
		
		/**
		 * 浮动盈亏
		 */
		private String FPL;
		
		public long getRetcode(){
			// RETCODE is kept as text and parsed to a long on each call.
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getFirmID(){
			return FI;
		}
		
		public String getFirmName(){
			return FN;
		}
		
		public double getInitFunds(){
			// Parsed on each call, not cached; the other amount getters below work the same way.
			return StrConvertTool.strToDouble(IF);
		}
		
		public double getCurrentFunds(){
			return StrConvertTool.strToDouble(CF);
		}
		
		public double getUsableFunds(){
			return StrConvertTool.strToDouble(UF);
		}
		
		public double getOrderFrozenFunds(){
			return StrConvertTool.strToDouble(OFF);
		}
		
		public double getMargin(){
			return StrConvertTool.strToDouble(MG);
		}
		
		public double getFee(){
			return StrConvertTool.strToDouble(FEE);
		}
		
		public double getCloseProfitLoss(){
			return StrConvertTool.strToDouble(CPL);
		}
		
		public double getFloatingProfitLoss(){
			return StrConvertTool.strToDouble(FPL);
		}
	}

	private FirmInfoResult RESULT;

	public FirmInfoResult getResult() {
		return RESULT;
	}
}
