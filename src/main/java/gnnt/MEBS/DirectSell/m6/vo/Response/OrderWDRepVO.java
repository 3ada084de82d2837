/*
 * Response holder for an order withdrawal, carrying only a return code, parsed to a long on each
 * call, and a message.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 委托撤单 反馈VO
 *
 *
 */
public class OrderWDRepVO extends RepVO {

	public class OrderWDResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
	}

	private OrderWDResult RESULT;

	public OrderWDResult getResult() {
		return RESULT;
	}
}
