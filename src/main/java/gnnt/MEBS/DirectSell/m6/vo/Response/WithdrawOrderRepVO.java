/*
 * Holds the reply to an order withdrawal: a single RESULT block with the withdrawal number, return
 * code and message. The code is parsed to long by StrConvertTool when it is read.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易  --- 委托撤单 反馈VO
 * 
 *
 */
public class WithdrawOrderRepVO extends RepVO {

	public class WithdrawOrderResult{
		/**
		 * 委托撤单编号
		 */
		private String EON;
		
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
		public String getEON() {
			return EON;
		}
	}
	
	
	
	private WithdrawOrderResult RESULT;

	public WithdrawOrderResult getResult() {
		return RESULT;
	}
}
